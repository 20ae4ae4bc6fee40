/*
 * Serializes and parses a paging request holding a request header, the requester's member number,
 * a game number, an offset and a count. It can write to a stream or to a trimmed byte array, and
 * read from a stream or from a byte array at a given offset. The nMsgID identifier leads the data
 * only while the sub-message flag is clear, and a decode that finds a different leading integer
 * throws XDRException. The wire order is header, requesterMemberNo, gameNo, offset, then count,
 * and each length, save and load method follows it.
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


public class ReqGetGameUserList implements IMessage
{
	public static final int nMsgID = 52263050;

	private boolean bSubMessageFlag;
	
	public ReqHeader header = new ReqHeader();
	/**
	 * Written as a long directly after the header, so it is the first body field a reader decodes
	 * after the header.
	 */
	public long requesterMemberNo;
	public int gameNo;
	public int offset;
	public int count;

	public ReqGetGameUserList() { bSubMessageFlag = false; }
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName() 
	{
		return "ReqGetGameUserList";
	}

	/**
	 * Counts the identifier only when the flag is clear, then each field's Serializer-reported
	 * size; the total must equal what Save writes.
	 */
	public int GetLength()
			throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(requesterMemberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	public int GetMaxLength()
			throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(requesterMemberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	/**
	 * The wrapper is left open, so the stream remains the caller's to flush and close.
	 */
	public void Save(OutputStream Stream)
			throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)
		{

			SaveStream.writeInt(nMsgID);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, requesterMemberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
	}
	
	/**
	 * Allocates GetMaxLength bytes, writes in wire order, and copies out only the written prefix
	 * if the position falls short of the array length.
	 */
	public byte [] Save()
		throws IOException, XDRException
	{
		byte [] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if (!bSubMessageFlag)
		{

			SaveStream.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, requesterMemberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
		
		if(SaveStream.position() != Stream.length){
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	/**
	 * readInt throws EOFException if the stream ends before four bytes, so a truncated stream
	 * fails before the header is touched.
	 */
	public void Load(InputStream Stream)
			throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetGameUserList.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		requesterMemberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);
	}

	/**
	 * The offset is validated before wrapping, and reading starts there. Fields are assigned in
	 * wire order, so a mismatch partway through can leave earlier fields already overwritten.
	 */
	public int Load(byte [] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException
	{
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqGetGameUserList.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetGameUserList.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		requesterMemberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);

		// The bytes consumed from the offset, which the caller can add to reach any following
		// data.
		return (LoadStream.position() - xdr_member_function_param_offset);
	}

	/**
	 * Both sides must set the same value before Save or Load, or the reader will take the first
	 * body bytes as the identifier or miss it.
	 */
	public void SetSubMessageFlag(boolean flag) {	bSubMessageFlag = flag;	}
	public boolean GetSubMessageFlag() {	return bSubMessageFlag;	}
}
