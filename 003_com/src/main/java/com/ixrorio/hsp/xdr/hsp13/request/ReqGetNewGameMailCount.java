/*
 * Serializes a request naming a game number, a member number and a content type behind the shared
 * request header. The message id goes in front unless sub-message mode is on. Each of the length,
 * save and load methods walks the fields in the same order: header, gameNo, memberNo, contentType.
 * Reordering the fields in one method breaks agreement on the layout with the others. GetMaxLength
 * sets the array size for Save(), and the byte-array Load returns how far it advanced.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.nio.ByteBuffer;

public class ReqGetNewGameMailCount implements IMessage
{
	/**
	 * Identifies this message on the wire; both Load variants throw XDRException when the first
	 * int read differs.
	 */
	public static final int nMsgID = 198625386;
	/**
	 * Toggles whether the leading id is part of the encoding; the length, save and load methods
	 * all test it, so it must be set before any of them is called.
	 */
	private boolean bSubMessageFlag;

	// ReqHeader header
	public ReqHeader header = new ReqHeader();

	// int gameNo
	public int gameNo;

	// long memberNo
	public long memberNo;

	// int contentType
	public int contentType;

	public ReqGetNewGameMailCount()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqGetNewGameMailCount";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(contentType);
		return nLength;
	}

	/**
	 * Same field-by-field sum as GetLength; Save() treats it as the capacity of its output array.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(contentType);
		return nLength;
	}

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException
	{
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, contentType);
	}

	public byte[] Save() throws java.io.IOException, XDRException
	{
		// The output array is allocated at the computed maximum before any field is written.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, contentType);

		// When fewer bytes were written than allocated, only the written prefix is copied out; for
		// example, position 28 in a 32-byte array returns 28 bytes.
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
			// Stops before reading the header, so a foreign message leaves all fields unchanged.
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqGetNewGameMailCount.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		// gameNo is read before memberNo, matching the save order; swapping these would misread
		// both, since an int and a long are decoded from the wrong bytes.
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		contentType = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte Stream[], int xdr_member_function_param_offset) throws java.io.IOException, XDRException
	{
		// Guards the offset range, 0 up to length minus 1, before positioning the buffer.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("ReqGetNewGameMailCount.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqGetNewGameMailCount.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		contentType = Serializer.LoadInt(LoadStream);

		// The returned count lets a caller advance past this message, for example from offset 0 to
		// the returned value.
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
