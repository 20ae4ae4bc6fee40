/*
 * Serializes a request made of a ReqHeader, a member number, and offset and count ints, to and
 * from streams and byte arrays. The size methods, Save and both Load overloads follow one order:
 * optional 4-byte message id, header, memberNo, offset, count. The private sub-message flag drops
 * the id from all of them, so sender and receiver must set it alike. GetLength and GetMaxLength
 * sum identical terms here, since no field has a variable maximum.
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

public class ReqGetFollowerList implements IMessage
{
	/* MEMBERS */
	public ReqHeader header;
	/**
	 * Fields are public and unchecked; whatever is stored here is written as is.
	 */
	public long memberNo;
	public int offset;
	public int count;

	private boolean bSubMessageFlag;

	/* MESSAGE IDENTIFIER */
	public static final int nMsgID = 236971994;

	/* CONSTRUCTOR */
	public ReqGetFollowerList()
	{
		/* CREATE MEMBERS */
		header = new ReqHeader();

		bSubMessageFlag = false;
	}

	/* GET IDENTIFIER */
	public int GetID()
	{
		return ReqGetFollowerList.nMsgID;
	}

	/* GET NAME STRING */
	public String GetName()
	{
		return "ReqGetFollowerList";
	}

	/* CALSULATE LENGTH OF MESSAGE */
	public int GetLength()
		throws XDRException
	{
		int nLength = 0 ;

		if (false == bSubMessageFlag)
			nLength += Serializer.GetIntLength(236971994);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);

	   return nLength;
	}

	/**
	 * Identical terms to GetLength, because no string or list field needs a separate upper bound.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;

		if (false == bSubMessageFlag)
			nLength += Serializer.GetIntLength(236971994);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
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
			SaveStream.writeInt(236971994);

		Serializer.SaveMessage(SaveStream, header);	
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
	}

	public byte []Save()
		throws IOException, XDRException
	{
		// Allocated from GetMaxLength; the copy below runs only when the written position differs
		// from this size.
		byte []Stream = new byte[this.GetMaxLength()];
		ByteBuffer SaveStream =  ByteBuffer.wrap(Stream);

		if (false == bSubMessageFlag)
			SaveStream.putInt(236971994);

		Serializer.SaveMessage(SaveStream, header);	
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
		
		// Example: 30 bytes allocated and 30 written return the buffer itself; a shorter write
		// returns a trimmed copy.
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
			int nTempMsgID = LoadStream.readInt();
			// The id is compared before reading fields, so a mismatched message fails fast with
			// XDRException.
			if (ReqGetFollowerList.nMsgID != nTempMsgID)
				throw new XDRException("ReqGetFollowerList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);

	}

	public int Load(byte []Stream, int xdr_member_function_param_offset)
		throws IOException, XDRException
	{
		// Offsets below 0 or not inside the array are refused with XDRException.
		if ((xdr_member_function_param_offset < Stream.length) && (xdr_member_function_param_offset >= 0))
		{
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			// Reading begins at the caller's offset, which lets this message be decoded from the
			// middle of a larger array.
			LoadStream.position(xdr_member_function_param_offset);
	
			if (false == bSubMessageFlag) 
			{
				int nTempMsgID = LoadStream.getInt();
				if (ReqGetFollowerList.nMsgID != nTempMsgID)
					throw new XDRException("ReqGetFollowerList.Load() - Invalid message identifier");
			}
			
			Serializer.LoadMessage(LoadStream, header);
			memberNo = Serializer.LoadLong(LoadStream);
			offset = Serializer.LoadInt(LoadStream);
			count = Serializer.LoadInt(LoadStream);
			
			// Bytes consumed from the offset, e.g. offset 0 and end position 28 give 28.
			return LoadStream.position() - xdr_member_function_param_offset;
		}
		else
			throw new XDRException("ReqGetFollowerList.Load() - Invalid value of offset");

	}

	/**
	 * Set it before Save or Load; both sides must agree, or the fields shift by the 4-byte id.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) { this.bSubMessageFlag = bSubMessageFlag; }

	public boolean GetSubMessageFlag() { return this.bSubMessageFlag; }
}
