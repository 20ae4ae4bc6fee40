/*
 * Carries an idpCode, an idpId, an expose flag and a reserved string, and converts them to and
 * from bytes through Serializer. Each length, save and load method handles the fields in the order
 * idpCode, idpId, expose, reserved. The four-byte identifier comes first only while the
 * sub-message flag is false. Save() writes into a buffer sized by GetMaxLength and trims the
 * result, while Load(byte[], int) reports the bytes it consumed.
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

public class IdpInfo implements IMessage
{
	/**
	 * Compared with the leading four bytes on load; a mismatch throws XDRException.
	 */
	public static final int nMsgID = 91724554;
	/**
	 * Set to true to leave the identifier out of length, save and load alike.
	 */
	private boolean bSubMessageFlag = false;

	public String idpCode;
	public String idpId;
	public boolean expose;
	public String reserved;

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "IdpInfo";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (this.bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetStringLength(idpCode, "");
		nLength += Serializer.GetStringLength(idpId, "");
		// The boolean sits between the two identity strings and reserved in every method; moving
		// it in one method shifts every later field in the others.
		nLength += Serializer.GetBooleanLength(expose);
		nLength += Serializer.GetStringLength(reserved, "");

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (this.bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetStringMaxLength(idpCode, "");
		nLength += Serializer.GetStringMaxLength(idpId, "");
		nLength += Serializer.GetBooleanLength(expose);
		nLength += Serializer.GetStringMaxLength(reserved, "");

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (this.bSubMessageFlag == false)
			SaveStream.writeInt(nMsgID);

		Serializer.SaveString(SaveStream, idpCode, "");
		Serializer.SaveString(SaveStream, idpId, "");
		Serializer.SaveBoolean(SaveStream, expose);
		Serializer.SaveString(SaveStream, reserved, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// An upper bound, because the string lengths are taken at their maximum.
		byte[] Stream = new byte[this.GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (this.bSubMessageFlag == false)
			SaveStream.putInt(nMsgID);

		Serializer.SaveString(SaveStream, idpCode, "");
		Serializer.SaveString(SaveStream, idpId, "");
		Serializer.SaveBoolean(SaveStream, expose);
		Serializer.SaveString(SaveStream, reserved, "");

		// The result is cut to the written position, for example from 40 allocated bytes down to
		// 29 written. The full array is returned only when the two match.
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
			// readInt consumes four bytes, and EOFException follows if the stream ends first.
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID)
			{
				String what = "IdpInfo.Load() - Invalid message identifier";
				throw new XDRException(what);
			}
		}

		idpCode = Serializer.LoadString(LoadStream, "");
		idpId = Serializer.LoadString(LoadStream, "");
		// Read in the same slot that SaveBoolean writes, between idpId and reserved.
		expose = Serializer.LoadBoolean(LoadStream);
		reserved = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Offsets below 0, or at or beyond the array length, throw before anything is read.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			String what = "IdpInfo.Load() - Invalid value of offset";
			throw new XDRException(what);
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (this.bSubMessageFlag == false)
		{
			// Reading past the array end here raises BufferUnderflowException rather than
			// XDRException.
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
			{
				String what = "IdpInfo.Load() - Invalid message identifier";
				throw new XDRException(what);
			}
		}

		idpCode = Serializer.LoadString(LoadStream, "");
		idpId = Serializer.LoadString(LoadStream, "");
		expose = Serializer.LoadBoolean(LoadStream);
		reserved = Serializer.LoadString(LoadStream, "");

		// Returns the bytes read from the offset onward, so a caller can locate the next item in
		// the same array.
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
