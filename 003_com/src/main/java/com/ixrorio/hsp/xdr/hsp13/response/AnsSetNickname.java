/*
 * Converts a response carrying only an AnsHeader to and from bytes, through either streams or byte
 * arrays. Each path first handles the fixed identifier, skipped when the sub-message flag is set,
 * and then passes the header to Serializer, so the layout is identifier then header. GetMaxLength
 * supplies the array size for Save(), and the array Load reports how many bytes it used.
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

public class AnsSetNickname implements IMessage
{
	public static final int nMsgID = 221192234;
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();

	public AnsSetNickname()
	{
		this.bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 221192234;
	}

	public String GetName()
	{
		return "AnsSetNickname";
	}

	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
		if (!this.bSubMessageFlag)
		{
			// For a top-level message the sum is the identifier's length plus the header's; with
			// the flag set it is the header's length alone.
			nLength += Serializer.GetIntLength(221192234);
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
			nLength += Serializer.GetIntLength(221192234);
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
			SaveStream.writeInt(221192234);
		}
		Serializer.SaveMessage(SaveStream, this.header);
	}

	public byte[] Save()
		throws IOException, XDRException
	{
		// The array size comes from the current header and flag, so both must be final before this
		// call.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!this.bSubMessageFlag)
		{
			SaveStream.putInt(221192234);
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
			// The identifier is consumed even when it does not match, so the stream is four bytes
			// further on when the exception is thrown.
			int nTempMsgID = LoadStream.readInt();
			if (221192234 != nTempMsgID)
			{
				throw new XDRException("AnsSetNickname.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);
	}

	public int Load(byte[] Stream, int offset)
		throws IOException, XDRException
	{
		if ((offset >= Stream.length) || (offset < 0))
		{
			throw new XDRException("AnsSetNickname.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (!this.bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (221192234 != nTempMsgID)
			{
				throw new XDRException("AnsSetNickname.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);

		// The result excludes the starting offset, so adding it to offset gives the index just
		// past this message.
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
