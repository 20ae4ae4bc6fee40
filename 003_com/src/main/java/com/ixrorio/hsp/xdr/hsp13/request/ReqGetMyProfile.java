/*
 * Carries a request header and one member number. It writes them after an optional message id,
 * either to an OutputStream or into a byte array, and reads them back the same way. GetMaxLength
 * sizes the array that Save() fills. The byte-array Load reports how many bytes it consumed, so a
 * caller can continue reading after it.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.nio.ByteBuffer;

public class ReqGetMyProfile implements IMessage
{
	/**
	 * Written ahead of the header and required to match on load unless sub-message mode is on.
	 */
	public static final int nMsgID = 229191402;
	/**
	 * False by default; when true, the id is neither counted, written nor expected, so both ends
	 * must use the same setting.
	 */
	private boolean bSubMessageFlag;

	// ReqHeader header
	public ReqHeader header = new ReqHeader();

	// long memberNo
	public long memberNo;

	public ReqGetMyProfile()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqGetMyProfile";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		return nLength;
	}

	/**
	 * Identical to GetLength; kept as the size Save() allocates before writing.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		return nLength;
	}

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException
	{
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
	}

	public byte[] Save() throws java.io.IOException, XDRException
	{
		// Allocates GetMaxLength bytes, writes into them, then returns either this array or a copy
		// cut to the final position.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);

		if (SaveStream.position() != Stream.length)
		{
			byte Result[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, Result, 0, SaveStream.position());
			return Result;
		}
		else
			return Stream;
	}

	public void Load(java.io.InputStream Stream) throws java.io.IOException, XDRException
	{
		java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			// The id check runs before the header is loaded, so a wrong id leaves header and
			// memberNo as they were.
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqGetMyProfile.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
	}

	public int Load(byte Stream[], int xdr_member_function_param_offset) throws java.io.IOException, XDRException
	{
		// The offset must lie inside the array; otherwise XDRException is thrown before any read.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("ReqGetMyProfile.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqGetMyProfile.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);

		// Reports consumed bytes relative to the starting offset rather than the absolute
		// position.
		return LoadStream.position() - xdr_member_function_param_offset;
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
