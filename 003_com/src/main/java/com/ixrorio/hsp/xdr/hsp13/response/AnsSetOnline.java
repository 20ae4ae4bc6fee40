/*
 * Encodes and decodes a response made of an AnsHeader and a firstLogin boolean, preceded by a
 * fixed identifier unless the message is flagged as nested. Every path handles the fields in the
 * same order: identifier, header, then boolean. The length methods add the boolean's size so that
 * Save() allocates room for it. Both Load overloads set firstLogin from the decoded data,
 * overwriting any earlier value.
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

public class AnsSetOnline implements IMessage
{
	public static final int nMsgID = 11451738;
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	/**
	 * Defaults to false after construction and is sent after the header, making it the last field
	 * on the wire.
	 */
	public boolean firstLogin;

	public AnsSetOnline()
	{
		this.bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 11451738;
	}

	public String GetName()
	{
		return "AnsSetOnline";
	}

	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
		if (!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(11451738);
		}
		nLength += Serializer.GetMessageLength(this.header);
		// Adds the boolean's encoded size; leaving it out would make Save() overflow its array
		// when writing firstLogin.
		nLength += Serializer.GetBooleanLength(this.firstLogin);
		return nLength;
	}

	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;
		if (!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(11451738);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetBooleanLength(this.firstLogin);
		return nLength;
	}

	public void Save(OutputStream Stream)
		throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!this.bSubMessageFlag)
		{
			SaveStream.writeInt(11451738);
		}
		Serializer.SaveMessage(SaveStream, this.header);
		// Must follow the header here and in every other path, since Load reads the header before
		// the boolean.
		Serializer.SaveBoolean(SaveStream, this.firstLogin);
	}

	public byte[] Save()
		throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!this.bSubMessageFlag)
		{
			SaveStream.putInt(11451738);
		}
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveBoolean(SaveStream, this.firstLogin);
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
			if (11451738 != nTempMsgID)
			{
				throw new XDRException("AnsSetOnline.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);
		// Read only after the header has been fully loaded, matching the write order of both Save
		// overloads.
		this.firstLogin = Serializer.LoadBoolean(LoadStream);
	}

	public int Load(byte[] Stream, int offset)
		throws IOException, XDRException
	{
		if ((offset >= Stream.length) || (offset < 0))
		{
			throw new XDRException("AnsSetOnline.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (!this.bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (11451738 != nTempMsgID)
			{
				throw new XDRException("AnsSetOnline.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.firstLogin = Serializer.LoadBoolean(LoadStream);

		// The count includes the boolean's bytes, so it covers identifier, header and boolean
		// together, all measured from offset.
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
