/*
 * Encodes and decodes a response message made of a leading message identifier, an AnsHeader and
 * one int, mailCount. The length methods size the encoding, the two Save overloads write it to a
 * stream or to a byte array, and the two Load overloads read it back in the same order:
 * identifier, header, count. The identifier is written and checked only while bSubMessageFlag is
 * false, so the saving side and the loading side must agree on the flag.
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

public class AnsGetNewGameMailCount4 implements IMessage
{
	/**
	 * Written first on save and compared on load; a mismatch makes Load throw before the header is
	 * read.
	 */
	public static final int nMsgID = 97253146;

	/**
	 * False from the constructor; set it through SetSubMessageFlag before any length, save or load
	 * call, since all of them branch on it.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	public int mailCount;


	public AnsGetNewGameMailCount4()
	{
		this.bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsGetNewGameMailCount4";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(mailCount);

		return nLength;
	}

	/**
	 * Same sum as GetLength, because no field here is measured differently for a maximum; Save()
	 * sizes its buffer from this value.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(mailCount);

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
		Serializer.SaveInt(SaveStream, mailCount);

		return;
	}

	/**
	 * Fills a buffer of GetMaxLength bytes; if the writes stop short, a trimmed copy is returned,
	 * e.g. a final position of 20 in a 24-byte buffer yields a new 20-byte array, otherwise the
	 * buffer itself is returned.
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
		Serializer.SaveInt(SaveStream, mailCount);

		if(SaveStream.position() != Stream.length)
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

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetNewGameMailCount4.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		mailCount = Serializer.LoadInt(LoadStream);
	}

	/**
	 * Any offset outside the array is rejected, and since an offset equal to the length is
	 * rejected too, an empty array always throws; the result is the bytes consumed, e.g. starting
	 * at 8 and ending at 28 returns 20.
	 */
	public int Load(byte[] Stream, int offset ) throws IOException, XDRException
	{
		if(offset >= Stream.length || offset < 0)
		{
			throw new XDRException("AnsGetNewGameMailCount4.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetNewGameMailCount4.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		mailCount = Serializer.LoadInt(LoadStream);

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
