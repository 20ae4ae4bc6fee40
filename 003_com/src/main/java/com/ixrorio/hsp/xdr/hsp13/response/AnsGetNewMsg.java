/*
 * Encodes and decodes a response message holding an AnsHeader and one int, msgCount, behind an
 * optional message identifier. Sizing, the stream and byte-array Save overloads and the matching
 * Load overloads all follow one field order, identifier then header then count. bSubMessageFlag
 * drops the identifier on both sides, so a flag set only on the writer would make the reader
 * misparse.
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

public class AnsGetNewMsg implements IMessage
{
	/**
	 * Leads the encoding unless the sub-message flag is set; Load compares the value it reads
	 * against this.
	 */
	public static final int nMsgID = 124241722;

	/**
	 * Shared by every length, save and load method; change it only before those calls, not between
	 * saving and loading one encoding.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	public int msgCount;


	public AnsGetNewMsg()
	{
		this.bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsGetNewMsg";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(msgCount);

		return nLength;
	}

	/**
	 * Identical to GetLength here because the message holds only fixed fields; the byte-array Save
	 * relies on it for the buffer size.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(msgCount);

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if(!bSubMessageFlag)
		{
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, msgCount);

		return;
	}

	/**
	 * The buffer is GetMaxLength bytes; when the final position is below that, only the written
	 * prefix is copied out, otherwise the whole array is returned unchanged.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if(!bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, msgCount);

		if(SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	/**
	 * readInt throws EOFException if the stream ends before four bytes arrive; the header is
	 * loaded into the existing AnsHeader object rather than a new one.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetNewMsg.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		msgCount = Serializer.LoadInt(LoadStream);
	}

	/**
	 * Returns how far the buffer advanced from offset, e.g. 4 to 24 gives 20, so a caller can find
	 * where the next message starts.
	 */
	public int Load(byte[] Stream, int offset ) throws IOException, XDRException
	{
		if(offset >= Stream.length || offset < 0)
		{
			throw new XDRException("AnsGetNewMsg.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetNewMsg.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		msgCount = Serializer.LoadInt(LoadStream);

		return (LoadStream.position() - offset);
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
