/*
 * Serialises and parses one request made of a header, an int game number and two long member
 * numbers, memberNo and opponent. The wire layout is an optional message ID followed by header,
 * gameNo, memberNo and opponent. Both Save overloads write in that order and both Load overloads
 * read in it, so a field change must be made in all four and in the two length methods. The
 * sub-message flag, set before any of these calls, drops the leading ID from sizing, writing and
 * checking when the message is nested. With no variable-length fields, GetLength and GetMaxLength
 * compute the same sum.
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

public class ReqRejectGameMate implements IMessage
{
	public static final int nMsgID = 262054314;
	
	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	public long opponent;

	/**
	 * When true, no leading message ID is counted, written or expected.
	 */
	private boolean bSubMessageFlag = false;

	public ReqRejectGameMate()
	{
	}

	public int GetID()
	{
		return ReqRejectGameMate.nMsgID;
	}

	public String GetName()
	{
		return "ReqRejectGameMate";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ReqRejectGameMate.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetLongLength(opponent);
		return nLength;
	}

	/**
	 * Same sum as GetLength because every field here is fixed size; Save() relies on it for its
	 * buffer size.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ReqRejectGameMate.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetLongLength(opponent);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		// The wrapper is not closed, so the caller keeps ownership of Stream.
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)
		{
			SaveStream.writeInt(ReqRejectGameMate.nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, opponent);
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag)
		{
			SaveStream.putInt(ReqRejectGameMate.nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, opponent);
		// With only fixed-size fields the position normally equals the buffer length and the array
		// is returned as is; the copy path applies only if fewer bytes were written than were
		// sized.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[ SaveStream.position() ];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		int nTempMsgID;
		if (!bSubMessageFlag)
		{
			// readInt throws EOFException if the stream ends before four bytes arrive.
			nTempMsgID = LoadStream.readInt();

			if (ReqRejectGameMate.nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqRejectGameMate.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		// memberNo comes before opponent on the wire; swapping the two reads would silently
		// exchange them, since both are longs.
		memberNo = Serializer.LoadLong(LoadStream);
		opponent = Serializer.LoadLong(LoadStream);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Offsets must lie inside the array; an offset equal to Stream.length is rejected.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqRejectGameMate.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		int nTempMsgID;
		if (!bSubMessageFlag)
		{
			// getInt reads four bytes at the offset and throws BufferUnderflowException if fewer
			// remain.
			nTempMsgID = LoadStream.getInt();
			// 헤더 후 메시지 아이디를 읽고 메시지의 종류가 자신과 일치하는지 검사한다.
			if (ReqRejectGameMate.nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqRejectGameMate.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		opponent = Serializer.LoadLong(LoadStream);
		// Returns the bytes consumed, e.g. starting at 4 and ending at 60 returns 56.
		int nRealLengthOfLoaded = LoadStream.position() - xdr_member_function_param_offset;
		return nRealLengthOfLoaded;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}


}
