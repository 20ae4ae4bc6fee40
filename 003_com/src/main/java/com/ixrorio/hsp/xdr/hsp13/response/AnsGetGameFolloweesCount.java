/*
 * Encodes and decodes a response made of a header and a single followee count, through streams or
 * a byte array. Every path uses one order: an optional message ID, the header, then count. The
 * sub-message flag decides whether the ID is present, so both ends must set it the same way.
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

public class AnsGetGameFolloweesCount implements IMessage
{
	public AnsHeader header;
	/* count of game followees. */
	public int count;
	public static final int nMsgID = 228555914;
	/**
	 * When true, the leading ID is not counted, written or read; false by default.
	 */
	private boolean bSubMessageFlag;
	
	public AnsGetGameFolloweesCount()
	{
		header = new AnsHeader();
		bSubMessageFlag = false;
	}
	
	public int GetID()
	{
		return 228555914;
	}
	
	public String GetName()
	{
		return "AnsGetGameFolloweesCount";
	}
	
	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(228555914);
		// The header's length is taken from the header itself, so the total follows whatever the
		// header contains.
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	/**
	 * Identical to GetLength; Save() allocates exactly this size, and ByteBuffer throws
	 * BufferOverflowException if it writes past it.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(228555914);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	public void Save(OutputStream Stream)
		throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag)
			SaveStream.writeInt(228555914);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, count);
	}

	public byte[] Save()
		throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag)
			SaveStream.putInt(228555914);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, count);
		
		// Trims the output to the written length when it falls short of the allocation; otherwise
		// it returns the buffer unchanged.
		if(SaveStream.position() != Stream.length) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }
		return Stream;
	}
	
	public void Load(InputStream Stream)
		throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			// A wrong identifier throws before header or count is changed.
			if (228555914 != nTempMsgID)
				throw new XDRException("AnsGetGameFolloweesCount.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		count = Serializer.LoadInt(LoadStream);
	}
	
	public int Load(byte[] Stream, int offset)
			throws IOException, XDRException {
		// The offset must lie in [0, length), so an empty array is always rejected.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException("AnsGetGameFolloweesCount.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (228555914 != nTempMsgID)
				throw new XDRException("AnsGetGameFolloweesCount.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		count = Serializer.LoadInt(LoadStream);

		// Returns the bytes read from offset, letting a caller move on to the data that follows.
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
