/*
 * Holds the fields of one request and turns them into bytes and back, always in the same order.
 * That order is a four-byte message identifier (left out when the sub-message flag is set), then
 * the header, gameNo, senderMemberNo, contentType, mailNoOffset and count. Both Save methods write
 * that order, and both Load methods read it back and reject a wrong identifier. GetLength and
 * GetMaxLength add up the same pieces to size the output. Writer and reader must agree on the
 * flag, or every later field is read from the wrong place.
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

public class ReqGetSentGameMails implements IMessage
{	
	//1. message identifier
	public static final int nMsgID = 174148218;
	
	//2. request
	public ReqHeader header = new ReqHeader();
	/**
	 * These fields go on the wire in declaration order. Adding, removing or reordering one means
	 * changing GetLength, GetMaxLength, both Save methods and both Load methods the same way.
	 */
	public int gameNo;
	public long senderMemberNo;
	public int contentType;
	public long mailNoOffset;
	public int count;
	
	
	
	//5. whether sub message or not
	private boolean bSubMessageFlag = false;	
	
	//1. GetID
	public int GetID() 
	{
		// This constant is also what Save writes first and what Load compares against.
		return nMsgID;
	}

	//3. GetName
	public String GetName() 
	{
		return "ReqGetSentGameMails";
	}

	//4. GetLength
	public int GetLength() throws XDRException 
	{
		int nLength = 0;
		// The identifier is counted only when it is also written, so a sub-message's length leaves
		// it out.
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetLongLength(mailNoOffset);
		nLength += Serializer.GetIntLength(count);

		return nLength;
	}
	
	//5. GetMaxLength
	public int GetMaxLength() throws XDRException 
	{
		// This adds exactly the same pieces as GetLength, so here both methods give the same
		// number. Save() uses this one to size its array.
		int nLength = 0;
		if(!bSubMessageFlag) 
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetLongLength(mailNoOffset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	//6. Save
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		// The wrapper is neither closed nor flushed, so the caller's stream stays open and under
		// the caller's control.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag) 
		{
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);		
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, senderMemberNo);
		Serializer.SaveInt(SaveStream, contentType);
		Serializer.SaveLong(SaveStream, mailNoOffset);
		Serializer.SaveInt(SaveStream, count);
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
		Serializer.SaveLong(SaveStream, mailNoOffset);
		Serializer.SaveInt(SaveStream, count);
		// The array is trimmed only when fewer bytes were written than GetMaxLength reserved.
		// Otherwise the backing array itself is returned.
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
		// Each field is assigned as soon as it is read. A failure partway, such as an EOFException
		// from a short stream, leaves the header and earlier fields already overwritten.
		DataInputStream LoadStream = new DataInputStream(Stream);	
		if(!bSubMessageFlag) 
		{
			int nTempMsgID = 0;
			nTempMsgID = LoadStream.readInt();
			// The identifier is checked before anything is loaded into this object, so a wrong
			// message leaves it untouched.
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetSentGameMails.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		this.gameNo = Serializer.LoadInt(LoadStream);	
		this.senderMemberNo = Serializer.LoadLong(LoadStream);	
		this.contentType = Serializer.LoadInt(LoadStream);
		this.mailNoOffset = Serializer.LoadLong(LoadStream);
		this.count = Serializer.LoadInt(LoadStream);
	}
	
	//9. Load
	public int Load(byte[] Stream, int offset) throws IOException, XDRException 
	{
		// Accepted offsets run from 0 to Stream.length - 1, and an empty array is always rejected.
		// An offset close to the end still passes, and getInt then throws BufferUnderflowException
		// rather than XDRException.
		if(offset >= Stream.length || offset < 0)
		{
			throw new XDRException("ReqGetSentGameMails.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if(!bSubMessageFlag) 
		{
			int nTempMsgID = 0;
			nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetSentGameMails.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		this.gameNo = Serializer.LoadInt(LoadStream);
		this.senderMemberNo = Serializer.LoadLong(LoadStream);
		this.contentType = Serializer.LoadInt(LoadStream);
		this.mailNoOffset = Serializer.LoadLong(LoadStream);
		this.count = Serializer.LoadInt(LoadStream);
		// This returns the bytes consumed, not the end position. Starting at offset 10 and
		// stopping at position 50 gives 40, which a caller can add to step past this message.
		return LoadStream.position() - offset;
	}

	//10. SetSubMessageFlag (whether sub message or not)
	public void SetSubMessageFlag(boolean bSubMessageFlag) 
	{
		// The flag changes what GetLength, GetMaxLength, Save and Load do with the identifier, so
		// set it before calling any of them.
		this.bSubMessageFlag = bSubMessageFlag;
	}

	//11. GetSubMessageFlag (whether sub message or not)
	public boolean GetSubMessageFlag() 
	{
		return bSubMessageFlag;
	}
}
