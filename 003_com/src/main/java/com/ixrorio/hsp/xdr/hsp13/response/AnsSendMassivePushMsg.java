/*
 * Serializes a response that carries only an AnsHeader, with the message ID prepended unless the
 * sub-message flag is set. GetLength and GetMaxLength compute the same size, Save writes ID then
 * header to a stream or to a freshly sized byte array, and Load reads them back in that order,
 * failing with XDRException when the leading ID does not match. The flag must be set identically
 * on both sides, because it decides whether the first four bytes are an ID or already the header.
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

public class AnsSendMassivePushMsg implements IMessage
{
	/**
	 * Compared against the first int read by both Load methods; any other value aborts the load
	 * before the header is touched.
	 */
	public static final int nMsgID = 48936090;
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();

	public AnsSendMassivePushMsg()
	{
		bSubMessageFlag=false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsSendMassivePushMsg";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}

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
		// Sized from GetMaxLength, so that method must cover every byte written below or putInt
		// and the header write overflow the wrapped buffer.
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (bSubMessageFlag == false)
			SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);

		// When the reserved size was larger than needed, only the written prefix is copied out;
		// with an exact fit the original array is returned without copying.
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
		// With the flag set nothing is consumed for the ID, so the header load starts at the
		// stream's first byte.
		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsSendMassivePushMsg.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Offsets below zero or at or beyond the array length are refused up front; an empty array
		// therefore always throws here.
		if (offset >= Stream.length || offset < 0)
			throw new XDRException("AnsSendMassivePushMsg.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsSendMassivePushMsg.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		// Byte count read from offset to end; with offset 0 and a final position of 24 the caller
		// gets 24.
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
