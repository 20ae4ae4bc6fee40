/*
 * Carries a request that names a requesting member and a profile-holding member, and converts it
 * to and from a binary form. The layout is an optional four-byte message ID, then the header, then
 * the two member numbers, in the same order on every length, save and load path. The length
 * methods size the buffer that Save() fills, and each Load undoes the matching Save. A private
 * sub-message flag decides in all of them whether the ID is counted, written and checked.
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

public class ReqGetProfileDetail implements IMessage
{
	/**
	 * Message ID
	 */
	public static final int nMsgID = 167459338;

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

	public ReqGetProfileDetail()
	{
		// Starting false means a new request writes and expects its ID until
		// SetSubMessageFlag(true) is called.
		bSubMessageFlag = false;
	}


	public int GetID()
	{
		return 167459338;
	}

	public String GetName()
	{
		return "ReqGetProfileDetail";
	}

	/**
	 * Sums the sizes Serializer reports for each part, adding the ID's size only when the flag is
	 * false.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
	
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(167459338);
	
		nLength += Serializer.GetMessageLength(header);
	
		nLength += Serializer.GetLongLength(requesterMemberNo);

		nLength += Serializer.GetLongLength(memberNo);


		return nLength;
	}

	/**
	 * Gives the same sum as GetLength; Save() allocates exactly this many bytes before writing.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
	
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(167459338);
	
		nLength += Serializer.GetMessageLength(header);
	
		nLength += Serializer.GetLongLength(requesterMemberNo);

		nLength += Serializer.GetLongLength(memberNo);


		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
	
		// The ID goes first so that Load can reject bytes that hold a different message type.
		if (!bSubMessageFlag)
			SaveStream.writeInt(167459338);
	
		Serializer.SaveMessage(SaveStream, header);
	
		// Member numbers are written requester first; Load reads them in this order, so swapping
		// them here would swap them on the other side.
		Serializer.SaveLong(SaveStream, requesterMemberNo);

		Serializer.SaveLong(SaveStream, memberNo);

	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
	
		if (!bSubMessageFlag)
			SaveStream.putInt(167459338);
	
		Serializer.SaveMessage(SaveStream, header);
	
		Serializer.SaveLong(SaveStream, requesterMemberNo);

		Serializer.SaveLong(SaveStream, memberNo);


		// A trimmed copy is returned only when fewer bytes were written than allocated; otherwise
		// the buffer itself is returned.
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
	
			if (167459338 != nTempMsgID)
				throw new XDRException("ReqGetProfileDetail.Load() - Invalid message identifier");
		}
	
		Serializer.LoadMessage(LoadStream, header);
	
		requesterMemberNo = Serializer.LoadLong(LoadStream);

		memberNo = Serializer.LoadLong(LoadStream);

	}


	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Only offsets from 0 to length-1 pass; with a 20-byte array, an offset of 20 throws here
		// before anything is read.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqGetProfileDetail.Load() - Invalid value of offset");
		}
	
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
	
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
	
			if (167459338 != nTempMsgID)
				throw new XDRException("ReqGetProfileDetail.Load() - Invalid message identifier");
		}
	
		Serializer.LoadMessage(LoadStream, header);
	
		requesterMemberNo = Serializer.LoadLong(LoadStream);

		memberNo = Serializer.LoadLong(LoadStream);

		// Gives the number of bytes consumed from the offset: starting at 8 and ending at position
		// 40 gives 32, so a caller can step to whatever follows.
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
	 * Must have the same value on the writing and reading side, because it decides whether the
	 * first four bytes are the ID or the start of the header.
	 */
	private boolean bSubMessageFlag;
};
