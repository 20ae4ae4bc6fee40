/*
 * Encodes and decodes one request message made of a header, a long memberNo, an int payAmt and ten
 * strings. Every method walks the fields in the same sequence (header, chnl, memberNo, pgId,
 * coinType, payAmt, location, title, memo, mgrId, svcInf, chkDup, reserved), and that sequence
 * alone defines the byte layout. GetLength and GetMaxLength add up Serializer's sizes, Save writes
 * to a stream or a fresh array, and Load reads from a stream or from an array at an offset. A
 * private sub-message flag controls whether an int message ID leads the data; it must be set the
 * same way on the writing and the reading side.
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

public class ReqJpIxrorioChargeCoin implements IMessage 
{
		/**
		 * Constant leading int; Load compares it with what it reads and throws XDRException on any
		 * difference.
		 */
		public static final int nMsgID = 95976346;
		/**
		 * False by default; SetSubMessageFlag turns the ID prefix off in every length, save and
		 * load method at once.
		 */
		private boolean bSubMessageFlag;
		
		public ReqHeader header;
		public String chnl;
		public long memberNo;
		public String pgId;
		public String coinType;
		/**
		 * Held as an int and written with SaveInt, between coinType and location.
		 */
		public int payAmt;
		public String location;
		public String title;
		public String memo;
		public String mgrId;
		public String svcInf;
		public String chkDup;
		public String reserved;

		
		
		public ReqJpIxrorioChargeCoin () {
			header = new ReqHeader();
			bSubMessageFlag = false;
		}

		public int GetID() 
		{
			return nMsgID;
		}
		
		public String GetName() 
		{
			return "ReqJpIxrorioChargeCoin";
		}
		
		/**
		 * Sums the encoded size of the current values; GetMaxLength differs only in using
		 * GetStringMaxLength for the string fields, and Save() sizes its buffer from that bound.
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
			nLength += Serializer.GetStringLength(pgId,"");
			nLength += Serializer.GetStringLength(coinType,"");
			nLength += Serializer.GetIntLength(payAmt);
			nLength += Serializer.GetStringLength(location,"");
			nLength += Serializer.GetStringLength(title,"");
			nLength += Serializer.GetStringLength(memo,"");
			nLength += Serializer.GetStringLength(mgrId,"");
			nLength += Serializer.GetStringLength(svcInf,"");
			nLength += Serializer.GetStringLength(chkDup,"");
			nLength += Serializer.GetStringLength(reserved,"");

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
			nLength += Serializer.GetStringMaxLength(chnl,"");
			nLength += Serializer.GetLongLength(memberNo);
			nLength += Serializer.GetStringMaxLength(pgId,"");
			nLength += Serializer.GetStringMaxLength(coinType,"");
			nLength += Serializer.GetIntLength(payAmt);
			nLength += Serializer.GetStringMaxLength(location,"");
			nLength += Serializer.GetStringMaxLength(title,"");
			nLength += Serializer.GetStringMaxLength(memo,"");
			nLength += Serializer.GetStringMaxLength(mgrId,"");
			nLength += Serializer.GetStringMaxLength(svcInf,"");
			nLength += Serializer.GetStringMaxLength(chkDup,"");
			nLength += Serializer.GetStringMaxLength(reserved,"");

			return nLength;
		}

		/**
		 * The ID is written with writeInt as four big-endian bytes rather than through Serializer;
		 * the wrapper is neither flushed nor closed, so the caller's stream stays open.
		 */
		public void Save(OutputStream Stream) throws IOException, XDRException 
		{
			DataOutputStream SaveStream = new DataOutputStream(Stream);
			
			if(!bSubMessageFlag) 
				SaveStream.writeInt(nMsgID);
			
			Serializer.SaveMessage(SaveStream, header);
			Serializer.SaveString(SaveStream,chnl,"");
			Serializer.SaveLong(SaveStream, memberNo);
			Serializer.SaveString(SaveStream,pgId,"");
			Serializer.SaveString(SaveStream,coinType,"");
			Serializer.SaveInt(SaveStream, payAmt);
			Serializer.SaveString(SaveStream,location,"");
			Serializer.SaveString(SaveStream,title,"");
			Serializer.SaveString(SaveStream,memo,"");
			Serializer.SaveString(SaveStream,mgrId,"");
			Serializer.SaveString(SaveStream,svcInf,"");
			Serializer.SaveString(SaveStream,chkDup,"");
			Serializer.SaveString(SaveStream,reserved,"");

		}

		public byte [] Save() throws IOException, XDRException 
		{
			// One allocation of the upper bound; if the bound were too small, putInt or a
			// Serializer write would hit the end of the ByteBuffer and throw
			// BufferOverflowException.
			byte [] Stream = new byte [GetMaxLength()];
			ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
			
			if(!bSubMessageFlag) 
				SaveStream.putInt(nMsgID);
			
			Serializer.SaveMessage(SaveStream, header);
			Serializer.SaveString(SaveStream,chnl,"");
			Serializer.SaveLong(SaveStream, memberNo);
			Serializer.SaveString(SaveStream,pgId,"");
			Serializer.SaveString(SaveStream,coinType,"");
			Serializer.SaveInt(SaveStream, payAmt);
			Serializer.SaveString(SaveStream,location,"");
			Serializer.SaveString(SaveStream,title,"");
			Serializer.SaveString(SaveStream,memo,"");
			Serializer.SaveString(SaveStream,mgrId,"");
			Serializer.SaveString(SaveStream,svcInf,"");
			Serializer.SaveString(SaveStream,chkDup,"");
			Serializer.SaveString(SaveStream,reserved,"");

			// When fewer bytes than the bound were written, a copy cut to the written length is
			// returned: a bound of 300 and a final position of 212 yield a 212-byte array.
			if(SaveStream.position() != Stream.length) 
			{
				byte [] result = new byte[SaveStream.position()];
				System.arraycopy(Stream, 0, result, 0, SaveStream.position());
				return result;
			}
			return Stream;
		}

		/**
		 * Reads in exactly the order Save writes; a stream that ends early fails with
		 * EOFException, and the fields loaded before that point have already been overwritten.
		 */
		public void Load(InputStream Stream) throws IOException, XDRException {
			DataInputStream LoadStream = new DataInputStream(Stream);
			
			if(!bSubMessageFlag) 
			{ 
				int nTempMsgID = LoadStream.readInt();
				if(nMsgID != nTempMsgID) 
				{
					throw new XDRException("ReqJpIxrorioChargeCoin.Load() - Invalid message identifier");
				}
			}
			
			Serializer.LoadMessage(LoadStream, header);
			chnl = Serializer.LoadString(LoadStream,"");
			memberNo = Serializer.LoadLong(LoadStream);
			pgId = Serializer.LoadString(LoadStream,"");
			coinType = Serializer.LoadString(LoadStream,"");
			payAmt = Serializer.LoadInt(LoadStream);
			location = Serializer.LoadString(LoadStream,"");
			title = Serializer.LoadString(LoadStream,"");
			memo = Serializer.LoadString(LoadStream,"");
			mgrId = Serializer.LoadString(LoadStream,"");
			svcInf = Serializer.LoadString(LoadStream,"");
			chkDup = Serializer.LoadString(LoadStream,"");
			reserved = Serializer.LoadString(LoadStream,"");

		}

		public int Load(byte [] Stream, int offset) throws IOException, XDRException {
			// Rejects negative offsets and offsets at or past the end, which also rejects any
			// empty array.
			if(offset >= Stream.length || offset < 0 ) 
				throw new XDRException("ReqJpIxrorioChargeCoin.Load() - Invalid value of offset");
			
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(offset);
			
			// With the flag off, the four bytes at offset must equal nMsgID; ByteBuffer.getInt
			// throws BufferUnderflowException if fewer than four remain.
			if(!bSubMessageFlag) 
			{ 
				int nTempMsgID = LoadStream.getInt();
				if(nMsgID != nTempMsgID) 
				{
					throw new XDRException("ReqJpIxrorioChargeCoin.Load() - Invalid message identifier");
				}
			}
			
			Serializer.LoadMessage(LoadStream, header);
			chnl = Serializer.LoadString(LoadStream,"");
			memberNo = Serializer.LoadLong(LoadStream);
			pgId = Serializer.LoadString(LoadStream,"");
			coinType = Serializer.LoadString(LoadStream,"");
			payAmt = Serializer.LoadInt(LoadStream);
			location = Serializer.LoadString(LoadStream,"");
			title = Serializer.LoadString(LoadStream,"");
			memo = Serializer.LoadString(LoadStream,"");
			mgrId = Serializer.LoadString(LoadStream,"");
			svcInf = Serializer.LoadString(LoadStream,"");
			chkDup = Serializer.LoadString(LoadStream,"");
			reserved = Serializer.LoadString(LoadStream,"");

			// Number of bytes this message took from the array: offset 0 and final position 212
			// give 212.
			return LoadStream.position() - offset;
		}

		/**
		 * Set this before calling any length, save or load method, since all of them read the
		 * flag.
		 */
		public void SetSubMessageFlag(boolean bSubMessageFlag) 
		{
			this.bSubMessageFlag = bSubMessageFlag;
		}

		public boolean GetSubMessageFlag() 
		{
			return bSubMessageFlag;
		}

}
