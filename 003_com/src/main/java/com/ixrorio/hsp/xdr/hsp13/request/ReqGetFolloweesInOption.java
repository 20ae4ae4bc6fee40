/*
 * Encodes and decodes a request holding a ReqHeader, a member number, a filter string and three
 * ints named sortOption, offset and count. GetLength, GetMaxLength, Save and both Load overloads
 * walk the fields in one fixed order: optional 4-byte id, header, memberNo, filterOption,
 * sortOption, offset, count. The private sub-message flag removes the id from every one of them,
 * so both sides must agree on it. A field added or moved has to change all five methods the same
 * way, or the bytes no longer line up.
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

public class ReqGetFolloweesInOption implements IMessage
{
	/* MEMBERS */
	public ReqHeader header;
	public long memberNo;
	/**
	 * The constructor does not set it, so it stays null until assigned or loaded.
	 */
	public String filterOption;
	public int sortOption;
	public int offset;
	public int count;

	private boolean bSubMessageFlag;

	/* MESSAGE IDENTIFIER */
	public static final int nMsgID = 107769706;

	/* CONSTRUCTOR */
	public ReqGetFolloweesInOption()
	{
		/* CREATE MEMBERS */
		header = new ReqHeader();

		bSubMessageFlag = false;
	}

	/* GET IDENTIFIER */
	public int GetID()
	{
		return ReqGetFolloweesInOption.nMsgID;
	}

	/* GET NAME STRING */
	public String GetName()
	{
		return "ReqGetFolloweesInOption";
	}

	/* CALSULATE LENGTH OF MESSAGE */
	public int GetLength()
		throws XDRException
	{
		int nLength = 0 ;

		if (false == bSubMessageFlag)
			nLength += Serializer.GetIntLength(107769706);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(filterOption, "");
		nLength += Serializer.GetIntLength(sortOption);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);

	   return nLength;
	}

	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;

		if (false == bSubMessageFlag)
			nLength += Serializer.GetIntLength(107769706);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		// This is the only term that differs from GetLength: the string's maximum size is counted,
		// which gives the upper bound Save() needs for its buffer.
		nLength += Serializer.GetStringMaxLength(filterOption, "");
		nLength += Serializer.GetIntLength(sortOption);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);

	   return nLength;

	}

	/* SAVE MESSAGE TO STREAM */
	public void Save(OutputStream Stream)
		throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (false == bSubMessageFlag)
			SaveStream.writeInt(107769706);

		Serializer.SaveMessage(SaveStream, header);	
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, filterOption, "");
		Serializer.SaveInt(SaveStream, sortOption);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
	}

	public byte []Save()
		throws IOException, XDRException
	{
		// Sized from GetMaxLength because the encoded string may take less room than its maximum;
		// the excess is trimmed below.
		byte []Stream = new byte[this.GetMaxLength()];
		ByteBuffer SaveStream =  ByteBuffer.wrap(Stream);

		if (false == bSubMessageFlag)
			SaveStream.putInt(107769706);

		Serializer.SaveMessage(SaveStream, header);	
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, filterOption, "");
		Serializer.SaveInt(SaveStream, sortOption);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
		
		// Example: with a 60-byte bound and 52 bytes written, a 52-byte copy is returned; when
		// they match, the buffer itself is returned.
		if (SaveStream.position() != Stream.length)
		{
			byte []result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		
		return Stream;
	}


	/* LOAD MESSAGE FROM STREAM */
	public void Load(InputStream Stream)
		throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (false == bSubMessageFlag)
		{
			// The id is checked before any field is read; on a mismatch XDRException is thrown and
			// this call has changed no field.
			int nTempMsgID = LoadStream.readInt();
			if (ReqGetFolloweesInOption.nMsgID != nTempMsgID)
				throw new XDRException("ReqGetFolloweesInOption.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		filterOption = Serializer.LoadString(LoadStream, "");
		sortOption = Serializer.LoadInt(LoadStream);
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);

	}

	public int Load(byte []Stream, int xdr_member_function_param_offset)
		throws IOException, XDRException
	{
		// Negative offsets and offsets at or past the end of the array raise XDRException instead
		// of being read.
		if ((xdr_member_function_param_offset < Stream.length) && (xdr_member_function_param_offset >= 0))
		{
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			// Reading starts at the caller's offset, so a message can be decoded from inside a
			// larger buffer.
			LoadStream.position(xdr_member_function_param_offset);
	
			if (false == bSubMessageFlag) 
			{
				int nTempMsgID = LoadStream.getInt();
				if (ReqGetFolloweesInOption.nMsgID != nTempMsgID)
					throw new XDRException("ReqGetFolloweesInOption.Load() - Invalid message identifier");
			}
			
			Serializer.LoadMessage(LoadStream, header);
			memberNo = Serializer.LoadLong(LoadStream);
			filterOption = Serializer.LoadString(LoadStream, "");
			sortOption = Serializer.LoadInt(LoadStream);
			offset = Serializer.LoadInt(LoadStream);
			count = Serializer.LoadInt(LoadStream);
			
			// Bytes consumed from the offset: offset 4 and end position 64 give 60.
			return LoadStream.position() - xdr_member_function_param_offset;
		}
		else
			throw new XDRException("ReqGetFolloweesInOption.Load() - Invalid value of offset");

	}

	/**
	 * Must match on both sides: with the flag set only on the writer, the reader takes the first
	 * header bytes as the id and throws.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) { this.bSubMessageFlag = bSubMessageFlag; }

	public boolean GetSubMessageFlag() { return this.bSubMessageFlag; }
}
