/*
 * Encodes and decodes one request that carries a header, a game number, sender and receiver member
 * numbers, a content type and a content string. The two length methods size the encoding. The Save
 * overloads write it to a stream or to a trimmed byte array, and the Load overloads read it back
 * from a stream or from an array at an offset. Each path puts the message ID first unless the
 * sub-message flag is set, and each path must keep the same field order.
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

public class ReqSendGameMail implements IMessage
{
	/**
	 * Both Save overloads write this as a leading int, and both Load overloads compare it; a
	 * mismatch throws XDRException.
	 */
	public static final int nMsgID = 228467354;
	/**
	 * When true, the ID is not counted, written or read, so the encoding starts at the header; the
	 * writer and the reader must use the same setting.
	 */
	private boolean bSubMessageFlag;
	
	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long senderMemberNo;
	public long receiverMemberNo;
	public int contentType;
	public String content;
	
	public ReqSendGameMail()
	{
		bSubMessageFlag = false;
	}
	
	public int GetID() { return nMsgID; }
	public String GetName() { return "ReqSendGameMail"; }
	
	/**
	 * Adds up the size of the ID and of each field, in the order Save writes them.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetStringLength(content, "");
		
		return nLength;
	}

	/**
	 * Differs from GetLength only in calling GetStringMaxLength for content. Save() sizes its
	 * array from this value, so it must cover every byte written, or ByteBuffer throws
	 * BufferOverflowException.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetStringMaxLength(content, "");
		
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		// MessageID
		if(!bSubMessageFlag) SaveStream.writeInt(nMsgID);
		
		// member variables
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, senderMemberNo);
		Serializer.SaveLong(SaveStream, receiverMemberNo);
		Serializer.SaveInt(SaveStream, contentType);
		Serializer.SaveString(SaveStream, content, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// create byte array
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		// MessageID
		if(!bSubMessageFlag) SaveStream.putInt(nMsgID);
		
		// member variables
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, senderMemberNo);
		Serializer.SaveLong(SaveStream, receiverMemberNo);
		Serializer.SaveInt(SaveStream, contentType);
		Serializer.SaveString(SaveStream, content, "");
		
		// remove unused array space
		if(SaveStream.position() != Stream.length)
		{
			// Copies only the bytes written. For example, a 120-byte array filled to position 95
			// gives a new 95-byte array, and a full array is returned as it is.
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else
		{
			return Stream;
		}
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		// MessageID
		if(!bSubMessageFlag)
		{
			// readInt has already taken four bytes from the stream before the check, so a mismatch
			// leaves the stream moved past the ID.
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID) throw new XDRException("ReqSendGameMail.Load() - Invalid message identifier");
		}
		// member variables
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		senderMemberNo = Serializer.LoadLong(LoadStream);
		receiverMemberNo = Serializer.LoadLong(LoadStream);
		contentType = Serializer.LoadInt(LoadStream);
		content = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// invalid offset check
		if( (offset >= Stream.length) || (offset < 0) )
		{
			// Accepts only offsets from 0 to Stream.length - 1, so an empty array always fails
			// here.
			throw new XDRException("ReqSendGameMail.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		// MessageID
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID) throw new XDRException("ReqSendGameMail.Load() - Invalid message identifier");
		}
		// member variables
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		senderMemberNo = Serializer.LoadLong(LoadStream);
		receiverMemberNo = Serializer.LoadLong(LoadStream);
		contentType = Serializer.LoadInt(LoadStream);
		// After this last field, the returned count is the position minus the offset. For example,
		// offset 10 and final position 60 return 50, which lets a caller step to the next message.
		content = Serializer.LoadString(LoadStream, "");
		
		// success, return loaded byte count
		return LoadStream.position() - offset;
	}
	
	/**
	 * Each length, Save and Load call reads the flag when it runs, so set it before those calls.
	 */
	public void SetSubMessageFlag(boolean bSubMessage)
	{
		bSubMessageFlag = bSubMessage;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}


};
