/*
 * Encodes and decodes a request made of a header and five fixed fields: a target member number, a
 * coin type code string, a history type code, a sequence offset and a count. Each length, save and
 * load method walks those fields in the same order, preceded by the 4-byte message ID unless the
 * sub-message flag is set, so a change to any field must be made in all six methods together.
 * Save() builds its array from GetMaxLength and trims it to the bytes written; Load(byte[], int)
 * reports how many bytes it consumed.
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

/**
 * 적립 코인 히스토리 조회
 */
public class ReqGetAddCoinHistory implements IMessage
{
	/**
	 * Message Identifier of the class
	 */
	public static final int nMsgID = 220468730;
	/**
	 * Variable to indicate the message is sub message or not
	 */
	private boolean bSubMessageFlag;
	/**
	 * Header Information
	 */
	public ReqHeader header = new ReqHeader();
	/**
	 * 조회 대상 회원번호
	 */
	public long targetMemberNo;
	/**
	 * 코인 종류 코드
	 */
	public String coinTypeCode;
	/**
	 * 히스토리 구분 코드
	 */
	public int historyTypeCode;
	/**
	 * 시작 히스토리 일련번호
	 */
	public long seqOffset;
	/**
	 * 조회할 갯수
	 */
	public int count;

	/**
	 * Constructor of the class
	 */
	public ReqGetAddCoinHistory()
	{
		this.bSubMessageFlag = false;
	}

	/**
	 * Message Identifier
	 */
	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Message Name
	 */
	public String GetName()
	{
		return "ReqGetAddCoinHistory";
	}

	/**
	 * Message Length
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (false == bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(targetMemberNo);
		// Only the string varies in size; the other fields add fixed lengths.
		nLength += Serializer.GetStringLength(coinTypeCode,"");
		nLength += Serializer.GetIntLength(historyTypeCode);
		nLength += Serializer.GetLongLength(seqOffset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	/**
	 * Maximum Length of the data to be saved
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (false == bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(targetMemberNo);
		// The string's maximum length is used here, which is the one place where this sum can
		// differ from GetLength.
		nLength += Serializer.GetStringMaxLength(coinTypeCode,"");
		nLength += Serializer.GetIntLength(historyTypeCode);
		nLength += Serializer.GetLongLength(seqOffset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	/**
	 * to save the data in out stream
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (false == bSubMessageFlag)
		{
			SaveStream.writeInt(nMsgID);
		}
		// The field order here is the order Load expects: header, targetMemberNo, coinTypeCode,
		// historyTypeCode, seqOffset, count.
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, targetMemberNo);
		Serializer.SaveString(SaveStream,coinTypeCode,"");
		Serializer.SaveInt(SaveStream, historyTypeCode);
		Serializer.SaveLong(SaveStream, seqOffset);
		Serializer.SaveInt(SaveStream, count);
	}

	/**
	 * to save the data in byte array
	 */
	public byte[] Save() throws IOException, XDRException
	{
		// The buffer comes from GetMaxLength; if the string needed less than its maximum, the copy
		// below shortens the result.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (false == bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, targetMemberNo);
		Serializer.SaveString(SaveStream,coinTypeCode,"");
		Serializer.SaveInt(SaveStream, historyTypeCode);
		Serializer.SaveLong(SaveStream, seqOffset);
		Serializer.SaveInt(SaveStream, count);
		// Example: a 60-byte buffer whose position is 52 after the last SaveInt returns a 52-byte
		// copy.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result  = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			Stream = result;
		}
		return Stream;
	}

	/**
	 * to load the data from in stream
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (false == bSubMessageFlag)
		{
			// Reads and checks the 4-byte ID before any field; a mismatch throws before the header
			// or fields are touched, so they keep their previous values.
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetAddCoinHistory.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream,header);
		targetMemberNo = Serializer.LoadLong(LoadStream);
		coinTypeCode = Serializer.LoadString(LoadStream,"");
		historyTypeCode = Serializer.LoadInt(LoadStream);
		seqOffset = Serializer.LoadLong(LoadStream);
		count = Serializer.LoadInt(LoadStream);
	}

	/**
	 * to load the data from byte array
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Only offsets from 0 to length-1 are accepted; anything else throws XDRException before
		// reading.
		if (xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0)
		{
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
			if (false == bSubMessageFlag)
			{
				int nTempMsgID = LoadStream.getInt();
				if (nMsgID != nTempMsgID)
				{
					throw new XDRException("ReqGetAddCoinHistory.Load() - Invalid message identifier");
				}
			}
			Serializer.LoadMessage(LoadStream,header);
			targetMemberNo = Serializer.LoadLong(LoadStream);
			coinTypeCode = Serializer.LoadString(LoadStream,"");
			historyTypeCode = Serializer.LoadInt(LoadStream);
			seqOffset = Serializer.LoadLong(LoadStream);
			count = Serializer.LoadInt(LoadStream);
			// Returns the number of bytes consumed: with offset 0 and a message ending at position
			// 44, the result is 44.
			return LoadStream.position() - xdr_member_function_param_offset;
		}
		else
		{
			throw new XDRException("ReqGetAddCoinHistory.Load() - Invalid value of offset");
		}
	}

	/**
	 * Set the Sub Message Flag
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	/**
	 * Get the Sub Message Flag
	 */
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
