/*
 * Serializes one paged request to bytes and back in a fixed order. That order is a four-byte
 * identifier unless the sub-message flag is set, then the header, gameNo, senderMemberNo,
 * contentType, the string basisYmdt, pageNo and pageSize. The two Save methods write to a stream
 * or to a new byte array, and the two Load methods read the same order and check the identifier
 * first. Because basisYmdt is a string, GetLength and GetMaxLength can differ. Save() sizes its
 * array from the larger figure and trims afterwards.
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

public class ReqGetSentGameMails2 implements IMessage
{	
	//1. message identifier
	public static final int nMsgID = 138322410;
	
	//2. request
	public ReqHeader header = new ReqHeader();
	/**
	 * Wire order follows this declaration order. Any change here must be mirrored in both length
	 * methods, both Save methods and both Load methods.
	 */
	public int gameNo;
	public long senderMemberNo;
	public int contentType;
	public String basisYmdt;
	public int pageNo;
	public int pageSize;
	
	
	
	//5. whether sub message or not
	private boolean bSubMessageFlag = false;	
	
	//1. GetID
	public int GetID() 
	{
		// Save writes this constant as the prefix, and Load compares the incoming prefix against
		// it.
		return nMsgID;
	}

	//3. GetName
	public String GetName() 
	{
		return "ReqGetSentGameMails2";
	}

	//4. GetLength
	public int GetLength() throws XDRException 
	{
		int nLength = 0;
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetIntLength(contentType);
		// The string is measured with GetStringLength here and GetStringMaxLength in GetMaxLength.
		// That is the only difference between the two sums.
		nLength += Serializer.GetStringLength(basisYmdt, "");
		nLength += Serializer.GetIntLength(pageNo);
		nLength += Serializer.GetIntLength(pageSize);

		return nLength;
	}
	
	//5. GetMaxLength
	public int GetMaxLength() throws XDRException 
	{
		// This is the reserved size Save() allocates. It differs from GetLength only through
		// GetStringMaxLength for basisYmdt.
		int nLength = 0;
		if(!bSubMessageFlag) 
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetStringMaxLength(basisYmdt, "");
		nLength += Serializer.GetIntLength(pageNo);
		nLength += Serializer.GetIntLength(pageSize);
		return nLength;
	}

	//6. Save
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		// The caller keeps ownership of Stream, since the wrapper is not closed here.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag) 
		{
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);		
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, senderMemberNo);
		Serializer.SaveInt(SaveStream, contentType);
		// The same "" second argument is passed to GetStringLength, GetStringMaxLength, SaveString
		// and LoadString for basisYmdt. Keep it identical across all of them so the sizes and the
		// bytes match.
		Serializer.SaveString(SaveStream, basisYmdt, "");
		Serializer.SaveInt(SaveStream, pageNo);
		Serializer.SaveInt(SaveStream, pageSize);
	}
	
	//7. Save
	public byte[] Save() throws IOException, XDRException 
	{
		byte[] Stream = new byte[this.GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag) 
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, senderMemberNo);
		Serializer.SaveInt(SaveStream, contentType);
		Serializer.SaveString(SaveStream, basisYmdt, "");
		Serializer.SaveInt(SaveStream, pageNo);
		Serializer.SaveInt(SaveStream, pageSize);
		// When the string takes less than its reserved room, the written prefix is copied into a
		// right-sized array. When it fills the room exactly, the backing array is returned as is.
		if(SaveStream.position() != Stream.length) 
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	//8. Load
	public void Load(InputStream Stream) throws IOException, XDRException {
		// Fields are overwritten one at a time. An EOFException or XDRException partway leaves
		// this object holding a mix of old and new values.
		DataInputStream LoadStream = new DataInputStream(Stream);	
		if(!bSubMessageFlag) 
		{
			int nTempMsgID = 0;
			nTempMsgID = LoadStream.readInt();
			// The mismatch throws before the header or any field is touched.
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetSentGameMails2.Load() - Invalid message identifier");
			}
		}
		// The existing header instance is passed in and not replaced.
		Serializer.LoadMessage(LoadStream, header);
		this.gameNo = Serializer.LoadInt(LoadStream);	
		this.senderMemberNo = Serializer.LoadLong(LoadStream);	
		this.contentType = Serializer.LoadInt(LoadStream);	
		this.basisYmdt = Serializer.LoadString(LoadStream, "");
		this.pageNo = Serializer.LoadInt(LoadStream);
		this.pageSize = Serializer.LoadInt(LoadStream);
	}
	
	//9. Load
	public int Load(byte[] Stream, int offset) throws IOException, XDRException 
	{
		// Only offsets from 0 to Stream.length - 1 pass, so an empty array is rejected. Running
		// out of bytes later surfaces as the unchecked BufferUnderflowException from ByteBuffer,
		// not as XDRException.
		if(offset >= Stream.length || offset < 0)
		{
			throw new XDRException("ReqGetSentGameMails2.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if(!bSubMessageFlag) 
		{
			int nTempMsgID = 0;
			nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetSentGameMails2.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		this.gameNo = Serializer.LoadInt(LoadStream);
		this.senderMemberNo = Serializer.LoadLong(LoadStream);
		this.contentType = Serializer.LoadInt(LoadStream);
		this.basisYmdt = Serializer.LoadString(LoadStream, "");
		this.pageNo = Serializer.LoadInt(LoadStream);
		this.pageSize = Serializer.LoadInt(LoadStream);
		// This is the number of bytes read from offset, including the identifier when present.
		// Starting at 4 and ending at 60 returns 56.
		return LoadStream.position() - offset;
	}

	//10. SetSubMessageFlag (whether sub message or not)
	public void SetSubMessageFlag(boolean bSubMessageFlag) 
	{
		// The writer and the reader must set the same value, because it decides whether the
		// four-byte identifier is present at all.
		this.bSubMessageFlag = bSubMessageFlag;
	}

	//11. GetSubMessageFlag (whether sub message or not)
	public boolean GetSubMessageFlag() 
	{
		return bSubMessageFlag;
	}
}
