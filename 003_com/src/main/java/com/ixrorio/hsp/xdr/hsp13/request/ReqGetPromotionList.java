/*
 * Encodes and decodes one request message made of a header, a long memberNo, the ints gameNo and
 * deviceInfo, and the strings gameVersion, deviceId and countryCode. GetLength and GetMaxLength
 * add up per-field sizes from Serializer, the two Save methods write the fields, and the two Load
 * methods read them back. All of these use one fixed order: header, memberNo, gameNo, gameVersion,
 * deviceInfo, deviceId, countryCode. A private sub-message flag, read by every one of them,
 * decides whether an int message ID leads the data, so the writing and the reading side must set
 * it the same way.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ReqGetPromotionList implements IMessage 
{
		/**
		 * Written ahead of the fields when the flag is off and compared with the first int on
		 * load; a mismatch aborts the load with XDRException.
		 */
		public static final int nMsgID = 133036266;
		/**
		 * When true, the ID prefix is skipped in length, save and load alike, so a reader must
		 * already know which message the bytes hold.
		 */
		private boolean bSubMessageFlag;
		
		/**
		 * Created by the constructor and filled in place by Load rather than replaced.
		 */
		public ReqHeader header;
		public long memberNo;
		public int gameNo;
		public String gameVersion;
		public int deviceInfo;
		public String deviceId;
		public String countryCode;

		
		
		public ReqGetPromotionList () {
			header = new ReqHeader();
			bSubMessageFlag = false;
		}

		public int GetID() 
		{
			return nMsgID;
		}
		
		public String GetName() 
		{
			return "ReqGetPromotionList";
		}
		
		/**
		 * Adding or reordering a field means editing this sum, GetMaxLength, both Save methods and
		 * both Load methods the same way, or sizes and offsets stop matching.
		 */
		public int GetLength() throws XDRException 
		{
			int nLength = 0;
			
			if(!bSubMessageFlag) 
			{
				nLength += Serializer.GetIntLength(nMsgID);
			}
			
			nLength += Serializer.GetMessageLength(header);
			nLength += Serializer.GetLongLength(memberNo);
			nLength += Serializer.GetIntLength(gameNo);
			nLength += Serializer.GetStringLength(gameVersion,"");
			nLength += Serializer.GetIntLength(deviceInfo);
			nLength += Serializer.GetStringLength(deviceId,"");
			nLength += Serializer.GetStringLength(countryCode,"");

			return nLength;
		}

		public int GetMaxLength() throws XDRException 
		{
			int nLength = 0;
			
			if(!bSubMessageFlag) 
			{
				nLength += Serializer.GetIntLength(nMsgID);
			}
			
			nLength += Serializer.GetMessageLength(header);
			nLength += Serializer.GetLongLength(memberNo);
			nLength += Serializer.GetIntLength(gameNo);
			nLength += Serializer.GetStringMaxLength(gameVersion,"");
			nLength += Serializer.GetIntLength(deviceInfo);
			nLength += Serializer.GetStringMaxLength(deviceId,"");
			nLength += Serializer.GetStringMaxLength(countryCode,"");

			return nLength;
		}

		public void Save(OutputStream Stream) throws IOException, XDRException 
		{
			DataOutputStream SaveStream = new DataOutputStream(Stream);
			
			if(!bSubMessageFlag) 
				SaveStream.writeInt(nMsgID);
			
			Serializer.SaveMessage(SaveStream, header);
			Serializer.SaveLong(SaveStream, memberNo);
			Serializer.SaveInt(SaveStream, gameNo);
			Serializer.SaveString(SaveStream,gameVersion,"");
			Serializer.SaveInt(SaveStream, deviceInfo);
			Serializer.SaveString(SaveStream,deviceId,"");
			Serializer.SaveString(SaveStream,countryCode,"");

		}

		public byte [] Save() throws IOException, XDRException 
		{
			// The array is sized by the upper bound; if writing ran past it, ByteBuffer would
			// throw BufferOverflowException.
			byte [] Stream = new byte [GetMaxLength()];
			ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
			
			if(!bSubMessageFlag) 
				SaveStream.putInt(nMsgID);
			
			Serializer.SaveMessage(SaveStream, header);
			Serializer.SaveLong(SaveStream, memberNo);
			Serializer.SaveInt(SaveStream, gameNo);
			Serializer.SaveString(SaveStream,gameVersion,"");
			Serializer.SaveInt(SaveStream, deviceInfo);
			Serializer.SaveString(SaveStream,deviceId,"");
			Serializer.SaveString(SaveStream,countryCode,"");

			// Trims to the bytes actually written: with a bound of 120 and a final position of 90,
			// a new 90-byte array is returned; when they match, the buffer itself is returned.
			if(SaveStream.position() != Stream.length) 
			{
				byte [] result = new byte[SaveStream.position()];
				System.arraycopy(Stream, 0, result, 0, SaveStream.position());
				return result;
			}
			return Stream;
		}

		/**
		 * Fields are assigned one by one, so a failure part-way leaves earlier fields holding new
		 * values; a stream that ends early fails with EOFException from DataInputStream.
		 */
		public void Load(InputStream Stream) throws IOException, XDRException {
			DataInputStream LoadStream = new DataInputStream(Stream);
			
			if(!bSubMessageFlag) 
			{ 
				int nTempMsgID = LoadStream.readInt();
				if(nMsgID != nTempMsgID) 
				{
					throw new XDRException("ReqGetPromotionList.Load() - Invalid message identifier");
				}
			}
			
			Serializer.LoadMessage(LoadStream, header);
			memberNo = Serializer.LoadLong(LoadStream);
			gameNo = Serializer.LoadInt(LoadStream);
			gameVersion = Serializer.LoadString(LoadStream,"");
			deviceInfo = Serializer.LoadInt(LoadStream);
			deviceId = Serializer.LoadString(LoadStream,"");
			countryCode = Serializer.LoadString(LoadStream,"");

		}

		public int Load(byte [] Stream, int offset) throws IOException, XDRException {
			// Offsets outside 0 to length minus one are rejected, so an empty array always fails
			// here.
			if(offset >= Stream.length || offset < 0 ) 
				throw new XDRException("ReqGetPromotionList.Load() - Invalid value of offset");
			
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(offset);
			
			if(!bSubMessageFlag) 
			{ 
				int nTempMsgID = LoadStream.getInt();
				if(nMsgID != nTempMsgID) 
				{
					throw new XDRException("ReqGetPromotionList.Load() - Invalid message identifier");
				}
			}
			
			Serializer.LoadMessage(LoadStream, header);
			memberNo = Serializer.LoadLong(LoadStream);
			gameNo = Serializer.LoadInt(LoadStream);
			gameVersion = Serializer.LoadString(LoadStream,"");
			deviceInfo = Serializer.LoadInt(LoadStream);
			deviceId = Serializer.LoadString(LoadStream,"");
			countryCode = Serializer.LoadString(LoadStream,"");

			// Returns the bytes consumed: starting at offset 10 and ending at position 74 gives
			// 64, which a caller can add to the offset to reach whatever follows.
			return LoadStream.position() - offset;
		}

		public void SetSubMessageFlag(boolean bSubMessageFlag) 
		{
			this.bSubMessageFlag = bSubMessageFlag;
		}

		public boolean GetSubMessageFlag() 
		{
			return bSubMessageFlag;
		}

}
