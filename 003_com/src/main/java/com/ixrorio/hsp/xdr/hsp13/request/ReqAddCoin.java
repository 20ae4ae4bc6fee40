/*
 * Carries a ReqHeader followed by targetMemberNo, coinTypeCode, itemTypeCode, amount,
 * reasonTypeCode, senderMemberNo, memo, randomKey and checksum, and converts them to and from
 * bytes through the XDR serializer in that fixed order. It works over java.io streams or through a
 * byte array read from an offset, with the message ID int leading unless the sub-message flag is
 * set. Four fields are strings, so the exact and maximum lengths differ and the byte-array Save
 * allocates by the maximum and then trims. No value is checked or computed here; randomKey and
 * checksum are carried exactly as set.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ReqAddCoin implements XDR.IMessage {
	/** 
	 * 메시지 핸들러 식별번호
	 */
	public static final int nMsgID = 69193498;
	/**
	 * Shared by every length, save and load path; if the writing and reading sides disagree on it,
	 * every field is read shifted by the ID's width.
	 */
	private boolean bSubMessageFlag = false;

/**
 * The header is created here and then filled in place by Load, so the field must not be null when
 * a message is read.
 */
public ReqAddCoin()
	{
		header = new ReqHeader();
	}

	public int GetID()
	{
		return 69193498;
	}

	public String GetName()
	{
		return "ReqAddCoin";
	}

	/**
	 * The result reflects the field values at call time, so it must be recomputed after any string
	 * field changes.
	 */
	public int GetLength() throws XDR.XDRException
	{
		int	nLength = 0;

		if (!bSubMessageFlag)	nLength += XDR.Translator.Serializer.GetIntLength(69193498);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetLongLength(targetMemberNo);
		nLength += XDR.Translator.Serializer.GetStringLength(coinTypeCode, "");
		nLength += XDR.Translator.Serializer.GetStringLength(itemTypeCode, "");
		nLength += XDR.Translator.Serializer.GetLongLength(amount);
		nLength += XDR.Translator.Serializer.GetIntLength(reasonTypeCode);
		nLength += XDR.Translator.Serializer.GetLongLength(senderMemberNo);
		nLength += XDR.Translator.Serializer.GetStringLength(memo, "");
		nLength += XDR.Translator.Serializer.GetLongLength(randomKey);
		nLength += XDR.Translator.Serializer.GetStringLength(checksum, "");

		return nLength;
	}

	/**
	 * Mirrors GetLength term for term except that the four strings use GetStringMaxLength, giving
	 * the bound the array Save allocates.
	 */
	public int GetMaxLength() throws XDR.XDRException
	{
		int	nLength = 0;

		if (!bSubMessageFlag)	nLength += XDR.Translator.Serializer.GetIntLength(69193498);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetLongLength(targetMemberNo);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(coinTypeCode, "");
		nLength += XDR.Translator.Serializer.GetStringMaxLength(itemTypeCode, "");
		nLength += XDR.Translator.Serializer.GetLongLength(amount);
		nLength += XDR.Translator.Serializer.GetIntLength(reasonTypeCode);
		nLength += XDR.Translator.Serializer.GetLongLength(senderMemberNo);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(memo, "");
		nLength += XDR.Translator.Serializer.GetLongLength(randomKey);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(checksum, "");

		return nLength;
	}

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDR.XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)	SaveStream.writeInt(69193498);

		XDR.Translator.Serializer.SaveMessage(SaveStream, header);
		XDR.Translator.Serializer.SaveLong(SaveStream, targetMemberNo);
		// Each string passes the same second argument in GetLength, GetMaxLength, Save and Load;
		// changing it in only one place would make the lengths and the wire format disagree.
		XDR.Translator.Serializer.SaveString(SaveStream, coinTypeCode, "");
		XDR.Translator.Serializer.SaveString(SaveStream, itemTypeCode, "");
		XDR.Translator.Serializer.SaveLong(SaveStream, amount);
		XDR.Translator.Serializer.SaveInt(SaveStream, reasonTypeCode);
		XDR.Translator.Serializer.SaveLong(SaveStream, senderMemberNo);
		XDR.Translator.Serializer.SaveString(SaveStream, memo, "");
		XDR.Translator.Serializer.SaveLong(SaveStream, randomKey);
		XDR.Translator.Serializer.SaveString(SaveStream, checksum, "");
	}

	public byte [] Save() throws java.io.IOException, XDR.XDRException
	{
		// Sized by GetMaxLength so the variable-length strings fit; if this bound is too small,
		// the ByteBuffer writes throw BufferOverflowException.
		byte [] Stream = new byte[GetMaxLength()];
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)	SaveStream.putInt(69193498);

		XDR.Translator.Serializer.SaveMessage(SaveStream, header);
		XDR.Translator.Serializer.SaveLong(SaveStream, targetMemberNo);
		XDR.Translator.Serializer.SaveString(SaveStream, coinTypeCode, "");
		XDR.Translator.Serializer.SaveString(SaveStream, itemTypeCode, "");
		XDR.Translator.Serializer.SaveLong(SaveStream, amount);
		XDR.Translator.Serializer.SaveInt(SaveStream, reasonTypeCode);
		XDR.Translator.Serializer.SaveLong(SaveStream, senderMemberNo);
		XDR.Translator.Serializer.SaveString(SaveStream, memo, "");
		XDR.Translator.Serializer.SaveLong(SaveStream, randomKey);
		XDR.Translator.Serializer.SaveString(SaveStream, checksum, "");

		// nMaxLength, nRealLength 가 다를 경우, (가변변수의 경우) 문자열 필드 등의 위해 재할당 한다.
		if (SaveStream.position() != Stream.length)
		{
			// Copies only the written prefix, e.g. a 200-byte buffer ending at position 132 gives
			// a 132-byte array.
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
			// Checks the ID before reading the header, so data for another message type fails
			// without altering any field.
			if (69193498 != nTempMsgID)	throw new XDR.XDRException("ReqAddCoin.Load() - Invalid message identifier");
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, header);
		targetMemberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
		// Strings are read in the same slots they were written, between targetMemberNo and amount,
		// so any reordering of fields must be made in all four methods together.
		coinTypeCode = XDR.Translator.Serializer.LoadString(LoadStream, "");
		itemTypeCode = XDR.Translator.Serializer.LoadString(LoadStream, "");
		amount = XDR.Translator.Serializer.LoadLong(LoadStream);
		reasonTypeCode = XDR.Translator.Serializer.LoadInt(LoadStream);
		senderMemberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
		memo = XDR.Translator.Serializer.LoadString(LoadStream, "");
		randomKey = XDR.Translator.Serializer.LoadLong(LoadStream);
		checksum = XDR.Translator.Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte [] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDR.XDRException
	{
		// The offset must satisfy 0 <= offset < length; an offset at the end of the array, or any
		// offset into an empty array, is refused.
		if ( (xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0) ) {
			throw new XDR.XDRException("ReqAddCoin.Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = 0;
			nTempMsgID = LoadStream.getInt();
			if (69193498 != nTempMsgID)	throw new XDR.XDRException("ReqAddCoin.Load() - Invalid message identifier");
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, header);
		targetMemberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
		coinTypeCode = XDR.Translator.Serializer.LoadString(LoadStream, "");
		itemTypeCode = XDR.Translator.Serializer.LoadString(LoadStream, "");
		amount = XDR.Translator.Serializer.LoadLong(LoadStream);
		reasonTypeCode = XDR.Translator.Serializer.LoadInt(LoadStream);
		senderMemberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
		memo = XDR.Translator.Serializer.LoadString(LoadStream, "");
		randomKey = XDR.Translator.Serializer.LoadLong(LoadStream);
		checksum = XDR.Translator.Serializer.LoadString(LoadStream, "");

		// Gives the number of bytes this message used from the array, letting a caller start the
		// next read at the offset plus this value.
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
	public long targetMemberNo;
	public String coinTypeCode;
	public String itemTypeCode;
	public long amount;
	public int reasonTypeCode;
	public long senderMemberNo;
	public String memo;
	public long randomKey;
	public String checksum;
}

/* End of ReqAddCoin.java */
