/*
 * Encodes a ReqHeader followed by a gameNo and two member numbers, memberNo and opponent, and
 * decodes them back, over java.io streams or from a byte array at an offset. The header is nested
 * through the serializer's message helpers, placed after the ID int (present unless the
 * sub-message flag is set) and before the scalar fields. Load fills the header object already held
 * in the field rather than assigning a new one, so that object must exist before loading.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ReqAcceptGameMate implements XDR.IMessage {
	/** 
	 * 메시지 핸들러 식별번호
	 */
	public static final int nMsgID = 14371754;
	private boolean bSubMessageFlag = false;

/**
 * Creates the header up front because both Load methods hand the existing header to the serializer
 * and never assign the field themselves.
 */
public ReqAcceptGameMate()
	{
		header = new ReqHeader();
	}

	public int GetID()
	{
		return 14371754;
	}

	public String GetName()
	{
		return "ReqAcceptGameMate";
	}

	public int GetLength() throws XDR.XDRException
	{
		int	nLength = 0;

		if (!bSubMessageFlag)	nLength += XDR.Translator.Serializer.GetIntLength(14371754);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetLongLength(opponent);

		return nLength;
	}

	/**
	 * Identical to GetLength; any change in size comes only from what GetMessageLength reports for
	 * the header.
	 */
	public int GetMaxLength() throws XDR.XDRException
	{
		int	nLength = 0;

		if (!bSubMessageFlag)	nLength += XDR.Translator.Serializer.GetIntLength(14371754);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetLongLength(opponent);

		return nLength;
	}

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDR.XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)	SaveStream.writeInt(14371754);

		// The header goes first after the ID and both Load methods read it in the same slot, so
		// this order must match theirs.
		XDR.Translator.Serializer.SaveMessage(SaveStream, header);
		XDR.Translator.Serializer.SaveInt(SaveStream, gameNo);
		XDR.Translator.Serializer.SaveLong(SaveStream, memberNo);
		XDR.Translator.Serializer.SaveLong(SaveStream, opponent);
	}

	public byte [] Save() throws java.io.IOException, XDR.XDRException
	{
		byte [] Stream = new byte[GetMaxLength()];
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)	SaveStream.putInt(14371754);

		XDR.Translator.Serializer.SaveMessage(SaveStream, header);
		XDR.Translator.Serializer.SaveInt(SaveStream, gameNo);
		XDR.Translator.Serializer.SaveLong(SaveStream, memberNo);
		XDR.Translator.Serializer.SaveLong(SaveStream, opponent);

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
			// Thrown before the header or any field is read, so a mismatched message leaves this
			// object unchanged.
			if (14371754 != nTempMsgID)	throw new XDR.XDRException("ReqAcceptGameMate.Load() - Invalid message identifier");
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, header);
		gameNo = XDR.Translator.Serializer.LoadInt(LoadStream);
		memberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
		opponent = XDR.Translator.Serializer.LoadLong(LoadStream);
	}

	public int Load(byte [] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDR.XDRException
	{
		// Checks only that the offset lies inside the array; too few remaining bytes surface later
		// as a ByteBuffer underflow.
		if ( (xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0) ) {
			throw new XDR.XDRException("ReqAcceptGameMate.Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = 0;
			nTempMsgID = LoadStream.getInt();
			if (14371754 != nTempMsgID)	throw new XDR.XDRException("ReqAcceptGameMate.Load() - Invalid message identifier");
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, header);
		gameNo = XDR.Translator.Serializer.LoadInt(LoadStream);
		memberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
		opponent = XDR.Translator.Serializer.LoadLong(LoadStream);

		// Counts the ID, header and three scalars read, e.g. a start of 100 and a final position
		// of 136 returns 36.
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

	public ReqHeader header;
	public int gameNo;
	public long memberNo;
	public long opponent;
}

/* End of ReqAcceptGameMate.java */
