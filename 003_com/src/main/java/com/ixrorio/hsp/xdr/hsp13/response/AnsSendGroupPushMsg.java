/*
 * Encodes and decodes a response message whose body is only an AnsHeader, optionally preceded by
 * its message ID as a big-endian int. The length methods size the output, the two Save methods
 * write the ID and then the header through Serializer, and the two Load methods read them back in
 * the same order, checking the ID first. The sub-message flag is the only mutable state besides
 * the header: when it is true the ID is left out of the length, the output and the input alike, so
 * writer and reader must agree on it.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsSendGroupPushMsg implements IMessage
{
	/**
	 * Written ahead of the body and compared on every load while the sub-message flag is false; a
	 * peer expecting another value rejects the message.
	 */
	public static final int nMsgID = 30488042;
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();

	public AnsSendGroupPushMsg()
	{
		bSubMessageFlag=false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsSendGroupPushMsg";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}

	/**
	 * Same sum as GetLength; Save() uses it as the exact array size, so it must never be smaller
	 * than what the writes produce, or the wrapped ByteBuffer throws BufferOverflowException.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (bSubMessageFlag == false)
			SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (bSubMessageFlag == false)
			SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);

		// Trims the array when fewer bytes were written than reserved, e.g. 40 reserved and 32
		// written gives a 32-byte copy; on an exact fit the array itself is returned.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsSendGroupPushMsg.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Rejects a negative offset or one at or past the end, so an empty array always fails
		// here; a valid offset with fewer than four bytes left makes getInt throw
		// BufferUnderflowException instead.
		if (offset >= Stream.length || offset < 0)
			throw new XDRException("AnsSendGroupPushMsg.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsSendGroupPushMsg.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		// Returns the bytes consumed, not the new position: starting at offset 10 and ending at
		// position 30 gives 20.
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
