/*
 * Carries a request that names a requesting member, a profile-holding member and a game number,
 * and converts it to and from a binary form. The layout is an optional four-byte message ID, then
 * the header, the two member numbers and the game number as an int, in that order on every length,
 * save and load path. GetMaxLength sizes the buffer that Save() fills, and each Load reads the
 * fields back in the order Save wrote them. A private sub-message flag decides in all of these
 * whether the ID is counted, written and checked.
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

public class ReqGetProfileDetail2 implements IMessage
{
	/**
	 * Message ID
	 */
	public static final int nMsgID = 111393546;

	/**
	 * Header
	 */
	public ReqHeader header = new ReqHeader();

	/**
	 * Profile Requester Member No.
	 */
	public long requesterMemberNo;

	/**
	 * Profile Holder Member No.
	 */
	public long memberNo;

	/**
	 * Game No.
	 */
	public int gameNo;

	public ReqGetProfileDetail2()
	{
		// With the flag false by default, the ID is part of the encoding until a caller turns it
		// off.
		bSubMessageFlag = false;
	}


	public int GetID()
	{
		return 111393546;
	}

	public String GetName()
	{
		return "ReqGetProfileDetail2";
	}

	/**
	 * Adds the ID's size only without the flag, then the header, two longs and the int game number
	 * as Serializer sizes them.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
	
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(111393546);
	
		nLength += Serializer.GetMessageLength(header);
	
		nLength += Serializer.GetLongLength(requesterMemberNo);

		nLength += Serializer.GetLongLength(memberNo);

		nLength += Serializer.GetIntLength(gameNo);


		return nLength;
	}

	/**
	 * Gives the same total as GetLength; Save() uses it as the exact allocation before writing.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
	
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(111393546);
	
		nLength += Serializer.GetMessageLength(header);
	
		nLength += Serializer.GetLongLength(requesterMemberNo);

		nLength += Serializer.GetLongLength(memberNo);

		nLength += Serializer.GetIntLength(gameNo);


		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
	
		// Writing the ID first lets Load tell this message apart from others sent over the same
		// stream.
		if (!bSubMessageFlag)
			SaveStream.writeInt(111393546);
	
		Serializer.SaveMessage(SaveStream, header);
	
		Serializer.SaveLong(SaveStream, requesterMemberNo);

		Serializer.SaveLong(SaveStream, memberNo);

		// The game number is written last, after both member numbers; Load reads it last, so the
		// two must change together.
		Serializer.SaveInt(SaveStream, gameNo);

	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
	
		if (!bSubMessageFlag)
			SaveStream.putInt(111393546);
	
		Serializer.SaveMessage(SaveStream, header);
	
		Serializer.SaveLong(SaveStream, requesterMemberNo);

		Serializer.SaveLong(SaveStream, memberNo);

		Serializer.SaveInt(SaveStream, gameNo);


		// If the writes stopped short of the allocated size, only the written prefix is copied
		// out; otherwise the whole buffer is returned.
		if (SaveStream.position() != Stream.length) 
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		
		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
	
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
	
			// A mismatched ID throws before the header is read, so the fields keep their earlier
			// values.
			if (111393546 != nTempMsgID)
				throw new XDRException("ReqGetProfileDetail2.Load() - Invalid message identifier");
		}
	
		Serializer.LoadMessage(LoadStream, header);
	
		requesterMemberNo = Serializer.LoadLong(LoadStream);

		memberNo = Serializer.LoadLong(LoadStream);

		gameNo = Serializer.LoadInt(LoadStream);

	}


	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Rejects a negative offset or one at or past the end of the array; an offset equal to the
		// length of a 16-byte array throws.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqGetProfileDetail2.Load() - Invalid value of offset");
		}
	
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
	
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
	
			if (111393546 != nTempMsgID)
				throw new XDRException("ReqGetProfileDetail2.Load() - Invalid message identifier");
		}
	
		Serializer.LoadMessage(LoadStream, header);
	
		requesterMemberNo = Serializer.LoadLong(LoadStream);

		memberNo = Serializer.LoadLong(LoadStream);

		gameNo = Serializer.LoadInt(LoadStream);

		// Bytes read from the offset to the final position; from offset 0 to position 36 this
		// returns 36.
		int xdr_member_function_param_totalreaded_length = (LoadStream.position() - xdr_member_function_param_offset);
	
		return xdr_member_function_param_totalreaded_length;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	/**
	 * Writer and reader must agree on it, since it alone decides whether four ID bytes lead the
	 * encoding.
	 */
	private boolean bSubMessageFlag;
};
