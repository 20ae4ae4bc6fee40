/*
 * Encodes and decodes a request holding a header, a receiver member number, a game number, an
 * opponent member number and a one-byte event type. No field has a variable size, so GetLength and
 * GetMaxLength make the same calls and reach the same total. Save() sizes its array from that
 * total and trims it only if the written position falls short. Save and Load take the fields in
 * one fixed order, led by the message ID unless the sub-message flag is set.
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

public class ReqSendGameMateEvent implements IMessage
{
	/**
	 * Written first and checked first when the sub-message flag is clear; a different value makes
	 * Load throw XDRException.
	 */
	public static final int nMsgID = 114790602;
	private boolean bSubMessageFlag;
	
	public ReqHeader header = new ReqHeader();
	public long receiverMemberNo;
	public int gameNo;
	public long opponentMemberNo;
	/**
	 * As a Java byte, its range is -128 to 127.
	 */
	public byte gameMateEventType;
	
	public ReqSendGameMateEvent()
	{
		bSubMessageFlag = false;
	}
	
	public int GetID() { return nMsgID; }
	public String GetName() { return "ReqSendGameMateEvent"; }
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// Here receiverMemberNo comes before gameNo, and Save and Load keep that order; swapping
		// it in one place only would misread every later field.
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(opponentMemberNo);
		nLength += Serializer.GetByteLength(gameMateEventType);
		
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(opponentMemberNo);
		// The sum is the same as in GetLength because no string or list field is involved.
		nLength += Serializer.GetByteLength(gameMateEventType);
		
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		// MessageID
		if(!bSubMessageFlag) SaveStream.writeInt(nMsgID);
		
		// member variables
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, receiverMemberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, opponentMemberNo);
		Serializer.SaveByte(SaveStream, gameMateEventType);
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
		Serializer.SaveLong(SaveStream, receiverMemberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, opponentMemberNo);
		Serializer.SaveByte(SaveStream, gameMateEventType);
		
		// remove unused array space
		if(SaveStream.position() != Stream.length)
		{
			// Runs only when the header or a field wrote fewer bytes than were allocated;
			// otherwise the backing array is returned directly.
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
			int nTempMsgID = LoadStream.readInt();
			// The four ID bytes are already read when this check fails.
			if(nMsgID != nTempMsgID) throw new XDRException("ReqSendGameMateEvent.Load() - Invalid message identifier");
		}
		// member variables
		Serializer.LoadMessage(LoadStream, header);
		receiverMemberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		opponentMemberNo = Serializer.LoadLong(LoadStream);
		gameMateEventType = Serializer.LoadByte(LoadStream);
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// invalid offset check
		if( (offset >= Stream.length) || (offset < 0) )
		{
			// Accepts offsets from 0 to Stream.length - 1 only; running out of bytes later
			// surfaces from the ByteBuffer reads.
			throw new XDRException("ReqSendGameMateEvent.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		// MessageID
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID) throw new XDRException("ReqSendGameMateEvent.Load() - Invalid message identifier");
		}
		// member variables
		Serializer.LoadMessage(LoadStream, header);
		receiverMemberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		opponentMemberNo = Serializer.LoadLong(LoadStream);
		// Read last, matching Save; the returned count is the position minus the offset, for
		// example 40 for offset 0 ending at position 40.
		gameMateEventType = Serializer.LoadByte(LoadStream);
		
		// success, return loaded byte count
		return LoadStream.position() - offset;
	}
	
	/**
	 * Set the flag the same way on the writer and the reader, or the reader will take header bytes
	 * as the ID or the reverse.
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
