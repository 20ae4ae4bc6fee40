/*
 * Serializes a paged request naming a member, made of a header, member number, offset and count,
 * to an OutputStream or into a byte array. It parses the same layout back from an InputStream or
 * from a position in an array. The field order is fixed across all paths: optional message id,
 * header, memberNo, offset, count. Any field added must be placed identically in the length, save
 * and load methods. The sub-message flag only decides whether the id is present.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.nio.ByteBuffer;

public class ReqGetMutualFollowers implements IMessage
{
	/**
	 * Compared against the first int read by either Load; a mismatch raises XDRException before
	 * any field is assigned.
	 */
	public static final int nMsgID = 264035818;
	/**
	 * Set through SetSubMessageFlag; if writer and reader disagree, the reader either takes header
	 * bytes for the id or reads the id as part of the header.
	 */
	private boolean bSubMessageFlag;

	// ReqHeader header
	public ReqHeader header = new ReqHeader();

	// long memberNo
	public long memberNo;

	// int offset
	public int offset;

	// int count
	public int count;

	public ReqGetMutualFollowers()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqGetMutualFollowers";
	}

	/**
	 * Sums the Serializer length of each field in write order, plus the id only when not in
	 * sub-message mode.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	/**
	 * Returns the same sum as GetLength; Save() relies on it to allocate its array.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException
	{
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
	}

	public byte[] Save() throws java.io.IOException, XDRException
	{
		// The array is sized from GetMaxLength, and the position check below returns a trimmed
		// copy only if fewer bytes were written.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);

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
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqGetMutualFollowers.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		// Fields are assigned as they are read, so if a read fails partway, the fields already
		// assigned keep their new values and the rest keep their old ones.
		memberNo = Serializer.LoadLong(LoadStream);
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte Stream[], int xdr_member_function_param_offset) throws java.io.IOException, XDRException
	{
		// Rejects negative offsets and offsets at or past the end of the array before wrapping it.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("ReqGetMutualFollowers.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqGetMutualFollowers.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);

		// The difference between the final position and the starting offset is the number of bytes
		// this message occupied; for example, 12 to 52 gives 40.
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
