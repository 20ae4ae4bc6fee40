/*
 * Moves an int rankingFactor and a byte rankingPeriod to and from bytes through the XDR
 * serializer, either over java.io streams (Save/Load) or via a byte array (Save returning an
 * array, Load reading from an offset). Unless the sub-message flag is set, every path first writes
 * or checks the message ID as a leading int, so a message nested in another can drop that prefix.
 * The length methods, Save and Load must all visit the fields in the same order, factor then
 * period, for the bytes to round-trip.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class RankingKey implements XDR.IMessage {
	/** 
	 * 메시지 핸들러 식별번호
	 */
	public static final int nMsgID = 131769338;
	/**
	 * When true the leading ID is neither counted, written nor checked; the writing and reading
	 * objects must agree on it or every field is read shifted by the ID's width.
	 */
	private boolean bSubMessageFlag = false;

public int GetID()
	{
		return 131769338;
	}

	public String GetName()
	{
		return "RankingKey";
	}

	public int GetLength() throws XDR.XDRException
	{
		int	nLength = 0;

		if (!bSubMessageFlag)	nLength += XDR.Translator.Serializer.GetIntLength(131769338);
		nLength += XDR.Translator.Serializer.GetIntLength(rankingFactor);
		nLength += XDR.Translator.Serializer.GetByteLength(rankingPeriod);

		return nLength;
	}

	/**
	 * Same sum as GetLength here because no field has a variable size; the byte-array Save sizes
	 * its buffer from this value.
	 */
	public int GetMaxLength() throws XDR.XDRException
	{
		int	nLength = 0;

		if (!bSubMessageFlag)	nLength += XDR.Translator.Serializer.GetIntLength(131769338);
		nLength += XDR.Translator.Serializer.GetIntLength(rankingFactor);
		nLength += XDR.Translator.Serializer.GetByteLength(rankingPeriod);

		return nLength;
	}

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDR.XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)	SaveStream.writeInt(131769338);

		XDR.Translator.Serializer.SaveInt(SaveStream, rankingFactor);
		XDR.Translator.Serializer.SaveByte(SaveStream, rankingPeriod);
	}

	public byte [] Save() throws java.io.IOException, XDR.XDRException
	{
		byte [] Stream = new byte[GetMaxLength()];
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)	SaveStream.putInt(131769338);

		XDR.Translator.Serializer.SaveInt(SaveStream, rankingFactor);
		XDR.Translator.Serializer.SaveByte(SaveStream, rankingPeriod);

		// nMaxLength, nRealLength 가 다를 경우, (가변변수의 경우) 문자열 필드 등의 위해 재할당 한다.
		if (SaveStream.position() != Stream.length)
		{
			byte [] result = new byte[SaveStream.position()];
			System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
			return result;
		}
		return Stream;
	}

	public void Load(java.io.InputStream Stream) throws java.io.IOException, XDR.XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = 0;
			nTempMsgID = LoadStream.readInt();
			// Rejects data for another message type before any field is assigned, so a mismatch
			// leaves this object unchanged.
			if (131769338 != nTempMsgID)	throw new XDR.XDRException("RankingKey.Load() - Invalid message identifier");
		}

		rankingFactor = XDR.Translator.Serializer.LoadInt(LoadStream);
		rankingPeriod = XDR.Translator.Serializer.LoadByte(LoadStream);
	}

	public int Load(byte [] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDR.XDRException
	{
		// An offset equal to the array length is refused as well, so an empty array always fails
		// here.
		if ( (xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0) ) {
			throw new XDR.XDRException("RankingKey.Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = 0;
			nTempMsgID = LoadStream.getInt();
			if (131769338 != nTempMsgID)	throw new XDR.XDRException("RankingKey.Load() - Invalid message identifier");
		}

		rankingFactor = XDR.Translator.Serializer.LoadInt(LoadStream);
		rankingPeriod = XDR.Translator.Serializer.LoadByte(LoadStream);

		// Returns the bytes consumed, e.g. a start offset of 8 ending at position 17 gives 9, so a
		// caller can advance to the next message.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag( boolean bFlag)
	{
		this.bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	public int rankingFactor;
	public byte rankingPeriod;
}

/* End of RankingKey.java */
