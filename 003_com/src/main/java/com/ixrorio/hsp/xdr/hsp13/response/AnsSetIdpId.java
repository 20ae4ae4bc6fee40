/*
 * Sizes, writes and reads a response message made of an identifier prefix and an AnsHeader. The
 * prefix is dropped when the message is flagged as nested. Save() relies on GetMaxLength to
 * allocate its buffer, and each Load overload checks the prefix, when one is expected, before
 * passing the same header object to Serializer. The nested flag must be set before saving or
 * loading, because every path branches on it.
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

public class AnsSetIdpId implements IMessage
{
	public static final int nMsgID = 156589386;
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();

	public AnsSetIdpId()
	{
		this.bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 156589386;
	}

	public String GetName()
	{
		return "AnsSetIdpId";
	}

	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
		if (!this.bSubMessageFlag)
		{
			// Counts the identifier only for a top-level message, which keeps this total equal to
			// what Save writes.
			nLength += Serializer.GetIntLength(156589386);
		}
		nLength += Serializer.GetMessageLength(this.header);
		return nLength;
	}

	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;
		if (!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(156589386);
		}
		nLength += Serializer.GetMessageLength(this.header);
		return nLength;
	}

	public void Save(OutputStream Stream)
		throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!this.bSubMessageFlag)
		{
			SaveStream.writeInt(156589386);
		}
		Serializer.SaveMessage(SaveStream, this.header);
	}

	public byte[] Save()
		throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!this.bSubMessageFlag)
		{
			// ByteBuffer is big-endian by default, so these four bytes match what
			// DataOutputStream.writeInt emits in the stream overload.
			SaveStream.putInt(156589386);
		}
		Serializer.SaveMessage(SaveStream, this.header);
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else
		{
			return Stream;
		}
	}

	public void Load(InputStream Stream)
		throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!this.bSubMessageFlag)
		{
			// readInt throws EOFException if the stream ends before four bytes arrive.
			int nTempMsgID = LoadStream.readInt();
			if (156589386 != nTempMsgID)
			{
				throw new XDRException("AnsSetIdpId.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);
	}

	public int Load(byte[] Stream, int offset)
		throws IOException, XDRException
	{
		// Rejects offsets outside 0 to length minus 1. A valid offset with fewer than four bytes
		// left makes getInt throw BufferUnderflowException instead when the identifier is
		// expected.
		if ((offset >= Stream.length) || (offset < 0))
		{
			throw new XDRException("AnsSetIdpId.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (!this.bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (156589386 != nTempMsgID)
			{
				throw new XDRException("AnsSetIdpId.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);

		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
