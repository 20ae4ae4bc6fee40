/*
 * Carries three strings (idpCode, idpId and idpAuthTicket) and converts them to and from bytes
 * through Serializer. The length, save and load methods all handle these strings in that same
 * order, behind a four-byte message identifier unless the sub-message flag is set. Save() sizes
 * its array with GetMaxLength and trims it to the written length. Load(byte[], int) validates the
 * offset and returns how many bytes it read.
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

public class IdpAuthTicketItem implements IMessage
{
	/**
	 * Written first and compared on load; any other value makes Load throw XDRException.
	 */
	public static final int nMsgID = 151975178;
	/**
	 * When true, no identifier is counted, written or expected.
	 */
	private boolean bSubMessageFlag = false;

	public String idpCode;
	public String idpId;
	public String idpAuthTicket;

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "IdpAuthTicketItem";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (this.bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetStringLength(idpCode, "");
		nLength += Serializer.GetStringLength(idpId, "");
		nLength += Serializer.GetStringLength(idpAuthTicket, "");

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (this.bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetStringMaxLength(idpCode, "");
		nLength += Serializer.GetStringMaxLength(idpId, "");
		nLength += Serializer.GetStringMaxLength(idpAuthTicket, "");

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (this.bSubMessageFlag == false)
			SaveStream.writeInt(nMsgID);

		Serializer.SaveString(SaveStream, idpCode, "");
		Serializer.SaveString(SaveStream, idpId, "");
		Serializer.SaveString(SaveStream, idpAuthTicket, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// GetMaxLength sums the string upper bounds, so writing into this fixed array needs that
		// sum to cover every byte written.
		byte[] Stream = new byte[this.GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (this.bSubMessageFlag == false)
			SaveStream.putInt(nMsgID);

		Serializer.SaveString(SaveStream, idpCode, "");
		Serializer.SaveString(SaveStream, idpId, "");
		Serializer.SaveString(SaveStream, idpAuthTicket, "");

		// Trims the array when the strings took less than their maximum. For example, with 50
		// bytes allocated and 38 written, a new 38-byte array is returned.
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

		if (this.bSubMessageFlag == false)
		{
			// With the flag unset, the first four bytes must be the identifier; a short stream
			// ends in EOFException from readInt.
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID)
			{
				String what = "IdpAuthTicketItem.Load() - Invalid message identifier";
				throw new XDRException(what);
			}
		}

		idpCode = Serializer.LoadString(LoadStream, "");
		idpId = Serializer.LoadString(LoadStream, "");
		idpAuthTicket = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// The offset must satisfy 0 <= offset < length, so offset 5 in a 5-byte array throws.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			String what = "IdpAuthTicketItem.Load() - Invalid value of offset";
			throw new XDRException(what);
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (this.bSubMessageFlag == false)
		{
			// A ByteBuffer with fewer than four bytes left throws BufferUnderflowException here,
			// not XDRException.
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
			{
				String what = "IdpAuthTicketItem.Load() - Invalid message identifier";
				throw new XDRException(what);
			}
		}

		idpCode = Serializer.LoadString(LoadStream, "");
		idpId = Serializer.LoadString(LoadStream, "");
		idpAuthTicket = Serializer.LoadString(LoadStream, "");

		// The result is the bytes consumed after the offset, including the identifier when it was
		// read.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean sub_flag)
	{
		this.bSubMessageFlag = sub_flag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
