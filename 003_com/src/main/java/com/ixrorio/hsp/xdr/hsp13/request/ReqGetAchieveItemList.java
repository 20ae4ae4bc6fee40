/*
 * Encodes and decodes a request holding a ReqHeader, a long memberNo and an int gameNo, in that
 * order. The length methods size it, the Save overloads write it to a stream or to a trimmed byte
 * array, and the Load overloads read it back field by field. The sub-message flag decides whether
 * a leading int message ID is included. It must match on the writing and reading sides.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ReqGetAchieveItemList implements IMessage
{

	public final static int nMsgID = 25571162; //bit31 is 0 - 0x01862F5A

	public ReqHeader header;

	/** int64, Caller's identifier */
	public long memberNo;

	/** int32, Caller's game identifier */
	public int gameNo;

	/**
	 * When true, the message ID is neither counted, written nor read.
	 */
	private boolean bSubMessageFlag;

	/**
	 * memberNo and gameNo keep Java's default of 0 until set or loaded. The flag starts false, so
	 * the ID is written and expected.
	 */
	public ReqGetAchieveItemList()
	{
		super(); //superclass is empty.

		header = new ReqHeader();

		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqGetAchieveItemList";
	}

	/**
	 * Adds the sizes of the optional ID, the header, memberNo and gameNo, in the order they are
	 * written.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(memberNo);

		nLength += Serializer.GetIntLength(gameNo);

		return nLength;
	}

	/**
	 * Same sum as GetLength; Save() uses it as the size of its buffer.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(memberNo);

		nLength += Serializer.GetIntLength(gameNo);

		return nLength;
	}

	/**
	 * Writes the ID (flag false only), then header, memberNo and gameNo. Load reads in this exact
	 * order, so reordering either side breaks decoding.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream;
		SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)
		{
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveLong(SaveStream, memberNo);

		Serializer.SaveInt(SaveStream, gameNo);

	}

	/**
	 * Fills an array of GetMaxLength bytes through a ByteBuffer.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream;
		SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveLong(SaveStream, memberNo);

		Serializer.SaveInt(SaveStream, gameNo);

		// Cuts the array down to the bytes written when they fall short of the allocation.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	/**
	 * A mismatching leading ID throws XDRException before any field is changed.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream;
		LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetAchieveItemList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header); //IMessage

		memberNo = Serializer.LoadLong(LoadStream);

		gameNo = Serializer.LoadInt(LoadStream);

	}

	/**
	 * Returns the bytes consumed from the offset. For example, with offset 16 and a final position
	 * of 60, it returns 44.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Offsets outside 0 to Stream.length - 1 are rejected before any reading.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("ReqGetAchieveItemList.Load() - Invalid value of offset");

		ByteBuffer LoadStream;
		LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqGetAchieveItemList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header); //IMessage

		memberNo = Serializer.LoadLong(LoadStream);

		gameNo = Serializer.LoadInt(LoadStream);

		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Must match the setting used when the bytes were produced, or the ID check and field
	 * positions go wrong.
	 */
	public void SetSubMessageFlag(boolean bIsSubMSG)
	{
		bSubMessageFlag = bIsSubMSG;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
