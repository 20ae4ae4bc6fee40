/*
 * Serializes a response whose content is just an AnsHeader, preceded on the wire by its identifier
 * when it is sent as a top-level message. GetLength and GetMaxLength compute the same sum, and
 * Save() uses it to size its array. The stream and array overloads of Save and Load write and read
 * the same layout. The sub-message flag, false after construction, decides for all of them whether
 * the identifier is present.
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

public class AnsSetMemberLocation implements IMessage
{
	/**
	 * Written first and checked first on load; a mismatch raises XDRException before the header is
	 * read.
	 */
	public static final int nMsgID = 144928810;
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();

	public AnsSetMemberLocation()
	{
		this.bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 144928810;
	}

	public String GetName()
	{
		return "AnsSetMemberLocation";
	}

	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
		if (!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(144928810);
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
			nLength += Serializer.GetIntLength(144928810);
		}
		nLength += Serializer.GetMessageLength(this.header);
		return nLength;
	}

	public void Save(OutputStream Stream)
		throws IOException, XDRException
	{
		// Wraps the caller's stream without closing it, so the caller keeps ownership of Stream.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!this.bSubMessageFlag)
		{
			SaveStream.writeInt(144928810);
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
			SaveStream.putInt(144928810);
		}
		Serializer.SaveMessage(SaveStream, this.header);
		// A position short of the array length means fewer bytes were written than reported, so
		// only the written prefix is returned. Otherwise the array itself is returned.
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
			int nTempMsgID = LoadStream.readInt();
			if (144928810 != nTempMsgID)
			{
				throw new XDRException("AnsSetMemberLocation.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);
	}

	public int Load(byte[] Stream, int offset)
		throws IOException, XDRException
	{
		if ((offset >= Stream.length) || (offset < 0))
		{
			throw new XDRException("AnsSetMemberLocation.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		// Reading starts at offset, so several messages can sit in one array and be read one after
		// another by adding the returned counts.
		LoadStream.position(offset);
		if (!this.bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (144928810 != nTempMsgID)
			{
				throw new XDRException("AnsSetMemberLocation.Load() - Invalid message identifier");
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
