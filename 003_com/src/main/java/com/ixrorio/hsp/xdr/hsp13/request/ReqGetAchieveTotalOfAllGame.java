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
 * 전체 게임에 대한 회원의 업적 집계 정보 요청
 */
public class ReqGetAchieveTotalOfAllGame implements IMessage
{
	/**
	 * Message Identifier of the class
	 */
	public static final int nMsgID = 232240618;
	/**
	 * Variable to indicate the message is sub message or not
	 */
	private boolean bSubMessageFlag;
	/**
	 * Header Information
	 */
	public ReqHeader header = new ReqHeader();
	/**
	 * 조회할 회원번호
	 */
	public long memberNo;

	/**
	 * Constructor of the class
	 */
	public ReqGetAchieveTotalOfAllGame()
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
		return "ReqGetAchieveTotalOfAllGame";
	}

	/**
	 * Message Length
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		// The ID is counted only when this is not a sub message, matching what Save writes.
		if (false == bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		// The body is the header plus one long, so the length is the same for every member number
		// value.
		nLength += Serializer.GetLongLength(memberNo);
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
		// No variable-length fields, so the maximum length equals the exact length from GetLength.
		nLength += Serializer.GetLongLength(memberNo);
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
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
	}

	/**
	 * to save the data in byte array
	 */
	public byte[] Save() throws IOException, XDRException
	{
		// Sized from GetMaxLength; since that equals the exact length, the trim below normally
		// does not copy.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (false == bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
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
			// A mismatched ID throws before the header is read, so a wrong message type leaves
			// header and memberNo untouched.
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetAchieveTotalOfAllGame.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream,header);
		memberNo = Serializer.LoadLong(LoadStream);
	}

	/**
	 * to load the data from byte array
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// The offset must lie inside the array; otherwise an XDRException is thrown instead of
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
					throw new XDRException("ReqGetAchieveTotalOfAllGame.Load() - Invalid message identifier");
				}
			}
			Serializer.LoadMessage(LoadStream,header);
			memberNo = Serializer.LoadLong(LoadStream);
			// Bytes read from the offset, e.g. a 4-byte ID, the header and an 8-byte long give
			// header length plus 12.
			return LoadStream.position() - xdr_member_function_param_offset;
		}
		else
		{
			throw new XDRException("ReqGetAchieveTotalOfAllGame.Load() - Invalid value of offset");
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
