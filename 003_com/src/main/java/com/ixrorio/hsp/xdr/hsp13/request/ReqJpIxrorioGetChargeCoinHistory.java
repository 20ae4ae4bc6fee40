/*
 * Encodes and decodes one request message made of a header, a long memberNo, the ints pageNo and
 * pageSize and six strings. The length, save and load methods all process the fields in one order
 * (header, chnl, memberNo, coinType, stDt, edDt, pageNo, pageSize, excludePgIds, reserved), and
 * that order is the byte layout. A private sub-message flag, read by all of them, decides whether
 * an int message ID comes first. Save() relies on GetMaxLength for its buffer size, and
 * Load(byte[], int) reports how far it read so a caller can continue after it.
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

public class ReqJpIxrorioGetChargeCoinHistory implements IMessage 
{
		/**
		 * Prefix value written first and checked on load while the flag is off.
		 */
		public static final int nMsgID = 170290714;
		private boolean bSubMessageFlag;
		
		public ReqHeader header;
		public String chnl;
		public long memberNo;
		public String coinType;
		public String stDt;
		public String edDt;
		public int pageNo;
		/**
		 * Written as a plain int right after pageNo; nothing here checks its range, so zero or
		 * negative values pass through unchanged.
		 */
		public int pageSize;
		public String excludePgIds;
		public String reserved;

		
		
		public ReqJpIxrorioGetChargeCoinHistory () {
			header = new ReqHeader();
			bSubMessageFlag = false;
		}

		public int GetID() 
		{
			return nMsgID;
		}
		
		public String GetName() 
		{
			return "ReqJpIxrorioGetChargeCoinHistory";
		}
		
		/**
		 * Adds each field's size in the order Save writes them, plus the ID when the flag is off;
		 * a new field has to go here, into GetMaxLength, and into both Save and both Load methods,
		 * at the same position.
		 */
		public int GetLength() throws XDRException 
		{
			int nLength = 0;
			
			if(!bSubMessageFlag) 
			{
				nLength += Serializer.GetIntLength(nMsgID);
			}
			
			nLength += Serializer.GetMessageLength(header);
			nLength += Serializer.GetStringLength(chnl,"");
			nLength += Serializer.GetLongLength(memberNo);
			nLength += Serializer.GetStringLength(coinType,"");
			nLength += Serializer.GetStringLength(stDt,"");
			nLength += Serializer.GetStringLength(edDt,"");
			nLength += Serializer.GetIntLength(pageNo);
			nLength += Serializer.GetIntLength(pageSize);
			nLength += Serializer.GetStringLength(excludePgIds,"");
			nLength += Serializer.GetStringLength(reserved,"");

			return nLength;
		}

		/**
		 * Upper bound used to size the array in Save(); it uses GetStringMaxLength for each string
		 * while the header, long and int sizes are computed as in GetLength.
		 */
		public int GetMaxLength() throws XDRException 
		{
			int nLength = 0;
			
			if(!bSubMessageFlag) 
			{
				nLength += Serializer.GetIntLength(nMsgID);
			}
			
			nLength += Serializer.GetMessageLength(header);
			nLength += Serializer.GetStringMaxLength(chnl,"");
			nLength += Serializer.GetLongLength(memberNo);
			nLength += Serializer.GetStringMaxLength(coinType,"");
			nLength += Serializer.GetStringMaxLength(stDt,"");
			nLength += Serializer.GetStringMaxLength(edDt,"");
			nLength += Serializer.GetIntLength(pageNo);
			nLength += Serializer.GetIntLength(pageSize);
			nLength += Serializer.GetStringMaxLength(excludePgIds,"");
			nLength += Serializer.GetStringMaxLength(reserved,"");

			return nLength;
		}

		/**
		 * Writes straight to the caller's stream through a DataOutputStream wrapper that is left
		 * open.
		 */
		public void Save(OutputStream Stream) throws IOException, XDRException 
		{
			DataOutputStream SaveStream = new DataOutputStream(Stream);
			
			if(!bSubMessageFlag) 
				SaveStream.writeInt(nMsgID);
			
			Serializer.SaveMessage(SaveStream, header);
			Serializer.SaveString(SaveStream,chnl,"");
			Serializer.SaveLong(SaveStream, memberNo);
			Serializer.SaveString(SaveStream,coinType,"");
			Serializer.SaveString(SaveStream,stDt,"");
			Serializer.SaveString(SaveStream,edDt,"");
			Serializer.SaveInt(SaveStream, pageNo);
			Serializer.SaveInt(SaveStream, pageSize);
			Serializer.SaveString(SaveStream,excludePgIds,"");
			Serializer.SaveString(SaveStream,reserved,"");

		}

		public byte [] Save() throws IOException, XDRException 
		{
			// Writing more than this bound makes ByteBuffer throw BufferOverflowException.
			byte [] Stream = new byte [GetMaxLength()];
			ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
			
			if(!bSubMessageFlag) 
				SaveStream.putInt(nMsgID);
			
			Serializer.SaveMessage(SaveStream, header);
			Serializer.SaveString(SaveStream,chnl,"");
			Serializer.SaveLong(SaveStream, memberNo);
			Serializer.SaveString(SaveStream,coinType,"");
			Serializer.SaveString(SaveStream,stDt,"");
			Serializer.SaveString(SaveStream,edDt,"");
			Serializer.SaveInt(SaveStream, pageNo);
			Serializer.SaveInt(SaveStream, pageSize);
			Serializer.SaveString(SaveStream,excludePgIds,"");
			Serializer.SaveString(SaveStream,reserved,"");

			// Returns only the filled prefix when fewer bytes than the bound were written, e.g.
			// bound 200 and position 150 give a 150-byte copy.
			if(SaveStream.position() != Stream.length) 
			{
				byte [] result = new byte[SaveStream.position()];
				System.arraycopy(Stream, 0, result, 0, SaveStream.position());
				return result;
			}
			return Stream;
		}

		/**
		 * The header object is filled in place while every other field is reassigned, so an early
		 * end of stream leaves the message partly updated.
		 */
		public void Load(InputStream Stream) throws IOException, XDRException {
			DataInputStream LoadStream = new DataInputStream(Stream);
			
			if(!bSubMessageFlag) 
			{ 
				int nTempMsgID = LoadStream.readInt();
				if(nMsgID != nTempMsgID) 
				{
					throw new XDRException("ReqJpIxrorioGetChargeCoinHistory.Load() - Invalid message identifier");
				}
			}
			
			Serializer.LoadMessage(LoadStream, header);
			chnl = Serializer.LoadString(LoadStream,"");
			memberNo = Serializer.LoadLong(LoadStream);
			coinType = Serializer.LoadString(LoadStream,"");
			stDt = Serializer.LoadString(LoadStream,"");
			edDt = Serializer.LoadString(LoadStream,"");
			pageNo = Serializer.LoadInt(LoadStream);
			pageSize = Serializer.LoadInt(LoadStream);
			excludePgIds = Serializer.LoadString(LoadStream,"");
			reserved = Serializer.LoadString(LoadStream,"");

		}

		public int Load(byte [] Stream, int offset) throws IOException, XDRException {
			// Valid offsets run from 0 to length minus one; an empty array fails for every offset.
			if(offset >= Stream.length || offset < 0 ) 
				throw new XDRException("ReqJpIxrorioGetChargeCoinHistory.Load() - Invalid value of offset");
			
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(offset);
			
			if(!bSubMessageFlag) 
			{ 
				// Reads the four bytes at offset; BufferUnderflowException results if fewer than
				// four remain.
				int nTempMsgID = LoadStream.getInt();
				if(nMsgID != nTempMsgID) 
				{
					throw new XDRException("ReqJpIxrorioGetChargeCoinHistory.Load() - Invalid message identifier");
				}
			}
			
			Serializer.LoadMessage(LoadStream, header);
			chnl = Serializer.LoadString(LoadStream,"");
			memberNo = Serializer.LoadLong(LoadStream);
			coinType = Serializer.LoadString(LoadStream,"");
			stDt = Serializer.LoadString(LoadStream,"");
			edDt = Serializer.LoadString(LoadStream,"");
			pageNo = Serializer.LoadInt(LoadStream);
			pageSize = Serializer.LoadInt(LoadStream);
			excludePgIds = Serializer.LoadString(LoadStream,"");
			reserved = Serializer.LoadString(LoadStream,"");

			// Offset 20 and a final position of 96 give 76, the number of bytes this message
			// occupied.
			return LoadStream.position() - offset;
		}

		public void SetSubMessageFlag(boolean bSubMessageFlag) 
		{
			this.bSubMessageFlag = bSubMessageFlag;
		}

		/**
		 * Callers use this to learn whether the ID prefix will be written and expected.
		 */
		public boolean GetSubMessageFlag() 
		{
			return bSubMessageFlag;
		}

}
