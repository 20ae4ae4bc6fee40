/*
 * Carries one int count after a shared AnsHeader and turns it into and back from binary through
 * the XDR Serializer, in the order ID, header, count. Sizing, both Save forms and both Load forms
 * leave out the leading message ID when the sub-message flag is set, so the writer and the reader
 * must agree on that flag.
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

public class AnsGetRelationCount implements IMessage
{
	/**
	 * Must equal the literal returned by GetID; Load rejects input whose first int differs unless
	 * the sub-message flag is set.
	 */
	public static final int nMsgID = 69758730;
	public AnsHeader header = new AnsHeader();
	public int count;
	private boolean bSubMessageFlag;

	public AnsGetRelationCount()
	{
		this.bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 69758730;
	}

	public String GetName()
	{
		return "AnsGetRelationCount";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!(this.bSubMessageFlag))
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.count);

		return nLength;
	}

	/**
	 * Same computation as GetLength, since there are no strings whose maximum size could differ.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!(this.bSubMessageFlag))
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.count);

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!(this.bSubMessageFlag))
		{
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveInt(SaveStream, this.count);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Allocates the upper bound from GetMaxLength and returns a trimmed copy only if fewer
		// bytes were written.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!(this.bSubMessageFlag))
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveInt(SaveStream, this.count);

		if (SaveStream.position() != Stream.length)
		{
			byte result[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!(this.bSubMessageFlag))
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetRelationCount.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.count = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte Stream[], int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Offsets outside 0 to length minus 1 throw before any buffer is created.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
		{
			throw new XDRException("AnsGetRelationCount.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!(this.bSubMessageFlag))
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetRelationCount.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.count = Serializer.LoadInt(LoadStream);

		// The caller can add this returned count to its offset to reach the bytes that follow this
		// message in the same array.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bFlag)
	{
		this.bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
