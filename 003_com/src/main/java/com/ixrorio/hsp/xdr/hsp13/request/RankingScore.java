/*
 * Converts a memberNo, rankingFactor, rankingScore and rankingExtra string to and from bytes
 * through the XDR serializer, over java.io streams or through a byte array read from an offset.
 * The wire order is memberNo, rankingFactor, rankingScore, rankingExtra, preceded by the message
 * ID int unless the sub-message flag is set. Because rankingExtra is a string, the exact and
 * maximum lengths can differ, and the array Save relies on the maximum for its buffer size before
 * trimming.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class RankingScore implements XDR.IMessage {
	/** 
	 * 메시지 핸들러 식별번호
	 */
	public static final int nMsgID = 162675546;
	private boolean bSubMessageFlag = false;

public int GetID()
	{
		return 162675546;
	}

	public String GetName()
	{
		return "RankingScore";
	}

	public int GetLength() throws XDR.XDRException
	{
		int	nLength = 0;

		if (!bSubMessageFlag)	nLength += XDR.Translator.Serializer.GetIntLength(162675546);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetIntLength(rankingFactor);
		nLength += XDR.Translator.Serializer.GetDoubleLength(rankingScore);
		nLength += XDR.Translator.Serializer.GetStringLength(rankingExtra, "");

		return nLength;
	}

	/**
	 * Only the string term differs from GetLength: it asks the serializer for the maximum string
	 * length, which bounds the buffer the array Save allocates.
	 */
	public int GetMaxLength() throws XDR.XDRException
	{
		int	nLength = 0;

		if (!bSubMessageFlag)	nLength += XDR.Translator.Serializer.GetIntLength(162675546);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetIntLength(rankingFactor);
		nLength += XDR.Translator.Serializer.GetDoubleLength(rankingScore);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(rankingExtra, "");

		return nLength;
	}

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDR.XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)	SaveStream.writeInt(162675546);

		XDR.Translator.Serializer.SaveLong(SaveStream, memberNo);
		XDR.Translator.Serializer.SaveInt(SaveStream, rankingFactor);
		XDR.Translator.Serializer.SaveDouble(SaveStream, rankingScore);
		XDR.Translator.Serializer.SaveString(SaveStream, rankingExtra, "");
	}

	public byte [] Save() throws java.io.IOException, XDR.XDRException
	{
		// If this is smaller than the bytes the writes need, the ByteBuffer puts throw
		// BufferOverflowException, so the maximum must remain an upper bound.
		byte [] Stream = new byte[GetMaxLength()];
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)	SaveStream.putInt(162675546);

		XDR.Translator.Serializer.SaveLong(SaveStream, memberNo);
		XDR.Translator.Serializer.SaveInt(SaveStream, rankingFactor);
		XDR.Translator.Serializer.SaveDouble(SaveStream, rankingScore);
		XDR.Translator.Serializer.SaveString(SaveStream, rankingExtra, "");

		// nMaxLength, nRealLength 가 다를 경우, (가변변수의 경우) 문자열 필드 등의 위해 재할당 한다.
		if (SaveStream.position() != Stream.length)
		{
			// Trims to the bytes actually written, e.g. a 60-byte buffer ending at position 45
			// yields a 45-byte copy; when they match, the buffer itself is returned.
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
			if (162675546 != nTempMsgID)	throw new XDR.XDRException("RankingScore.Load() - Invalid message identifier");
		}

		memberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
		rankingFactor = XDR.Translator.Serializer.LoadInt(LoadStream);
		rankingScore = XDR.Translator.Serializer.LoadDouble(LoadStream);
		rankingExtra = XDR.Translator.Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte [] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDR.XDRException
	{
		if ( (xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0) ) {
			throw new XDR.XDRException("RankingScore.Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = 0;
			// ByteBuffer.getInt throws BufferUnderflowException when fewer than four bytes remain
			// after the offset, rather than an XDRException.
			nTempMsgID = LoadStream.getInt();
			if (162675546 != nTempMsgID)	throw new XDR.XDRException("RankingScore.Load() - Invalid message identifier");
		}

		memberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
		rankingFactor = XDR.Translator.Serializer.LoadInt(LoadStream);
		rankingScore = XDR.Translator.Serializer.LoadDouble(LoadStream);
		rankingExtra = XDR.Translator.Serializer.LoadString(LoadStream, "");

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

	public long memberNo;
	public int rankingFactor;
	public double rankingScore;
	public String rankingExtra;
}

/* End of RankingScore.java */
