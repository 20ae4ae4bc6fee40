/*
 * Serializes a request that carries a range of content types plus paging, and reads it back.
 * Fields go in one fixed order: a four-byte identifier unless this is a sub-message, then the
 * header, gameNo, senderMemberNo, beginContentType, endContentType, the string basisYmdt, pageNo
 * and pageSize. Load checks the identifier before filling fields, and the byte-array variant
 * reports how many bytes it used. GetMaxLength reserves room for the string so that Save() can
 * allocate once and trim to what it actually wrote. The sub-message flag must match on both ends.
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

public class ReqGetSentGameMails3 implements IMessage
{	
	//1. message identifier
	public static final int nMsgID = 197617882;
	
	//2. request
	public ReqHeader header = new ReqHeader();
	/**
	 * Declaration order is wire order. beginContentType must stay ahead of endContentType in every
	 * length, Save and Load method, since swapping them in one place only would silently exchange
	 * the two values.
	 */
	public int gameNo;
	public long senderMemberNo;
	/**
	 * Nothing here checks that beginContentType is not greater than endContentType. Both values
	 * are sent exactly as set.
	 */
	public int beginContentType;
	public int endContentType;
	public String basisYmdt;
	public int pageNo;
	public int pageSize;

	
	
	//5. whether sub message or not
	private boolean bSubMessageFlag = false;	
	
	//1. GetID
	public int GetID() 
	{
		// Save writes this constant first, and Load compares the first int it reads against it.
		return nMsgID;
	}

	//3. GetName
	public String GetName() 
	{
		return "ReqGetSentGameMails3";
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
		nLength += Serializer.GetIntLength(beginContentType);
		nLength += Serializer.GetIntLength(endContentType);
		// For basisYmdt this sum uses the string's actual length, while GetMaxLength uses
		// GetStringMaxLength. That is the only source of difference between the two.
		nLength += Serializer.GetStringLength(basisYmdt, "");
		nLength += Serializer.GetIntLength(pageNo);
		nLength += Serializer.GetIntLength(pageSize);
		return nLength;
	}
	
	//5. GetMaxLength
	public int GetMaxLength() throws XDRException 
	{
		// Save() allocates exactly this many bytes, so it must never be smaller than what the save
		// calls below actually write.
		int nLength = 0;
		if(!bSubMessageFlag) 
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetIntLength(beginContentType);
		nLength += Serializer.GetIntLength(endContentType);
		nLength += Serializer.GetStringMaxLength(basisYmdt, "");
		nLength += Serializer.GetIntLength(pageNo);
		nLength += Serializer.GetIntLength(pageSize);
		return nLength;
	}

	//6. Save
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		// The wrapper is left open, so closing the underlying stream remains the caller's job.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag) 
		{
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);		
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, senderMemberNo);
		Serializer.SaveInt(SaveStream, beginContentType);
		Serializer.SaveInt(SaveStream, endContentType);
		// The "" argument given here must stay the same as the one given to GetStringLength,
		// GetStringMaxLength and LoadString for this field.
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
		Serializer.SaveInt(SaveStream, beginContentType);
		Serializer.SaveInt(SaveStream, endContentType);
		Serializer.SaveString(SaveStream, basisYmdt, "");
		Serializer.SaveInt(SaveStream, pageNo);
		Serializer.SaveInt(SaveStream, pageSize);
		// For example, with 60 bytes reserved and 52 written, a 52-byte copy is returned. With 60
		// written, the original array goes back uncopied.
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
		// Each field is set as soon as it is read, so an exception partway leaves some fields new
		// and some old.
		DataInputStream LoadStream = new DataInputStream(Stream);	
		if(!bSubMessageFlag) 
		{
			int nTempMsgID = 0;
			nTempMsgID = LoadStream.readInt();
			// A wrong identifier is rejected before anything is loaded into this object.
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetSentGameMails3.Load() - Invalid message identifier");
			}
		}
		// Loading goes into the existing header object rather than a new one.
		Serializer.LoadMessage(LoadStream, header);
		this.gameNo = Serializer.LoadInt(LoadStream);	
		this.senderMemberNo = Serializer.LoadLong(LoadStream);	
		this.beginContentType = Serializer.LoadInt(LoadStream);	
		this.endContentType = Serializer.LoadInt(LoadStream);
		this.basisYmdt = Serializer.LoadString(LoadStream, "");
		this.pageNo = Serializer.LoadInt(LoadStream);
		this.pageSize = Serializer.LoadInt(LoadStream);
	}
	
	//9. Load
	public int Load(byte[] Stream, int offset) throws IOException, XDRException 
	{
		// This rejects negative offsets and offsets at or past the end, so an empty array always
		// fails. A valid offset with too few bytes after it fails later with
		// BufferUnderflowException.
		if(offset >= Stream.length || offset < 0)
		{
			throw new XDRException("ReqGetSentGameMails3.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if(!bSubMessageFlag) 
		{
			int nTempMsgID = 0;
			nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetSentGameMails3.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		this.gameNo = Serializer.LoadInt(LoadStream);
		this.senderMemberNo = Serializer.LoadLong(LoadStream);
		this.beginContentType = Serializer.LoadInt(LoadStream);	
		this.endContentType = Serializer.LoadInt(LoadStream);
		this.basisYmdt = Serializer.LoadString(LoadStream, "");
		this.pageNo = Serializer.LoadInt(LoadStream);
		this.pageSize = Serializer.LoadInt(LoadStream);
		// This is the byte count consumed from offset, identifier included when present, so the
		// next message starts at offset plus this value.
		return LoadStream.position() - offset;
	}

	//10. SetSubMessageFlag (whether sub message or not)
	public void SetSubMessageFlag(boolean bSubMessageFlag) 
	{
		// The flag controls whether the identifier is counted, written and read, so set it before
		// sizing, saving or loading.
		this.bSubMessageFlag = bSubMessageFlag;
	}

	//11. GetSubMessageFlag (whether sub message or not)
	public boolean GetSubMessageFlag() 
	{
		return bSubMessageFlag;
	}
}
