/*
 * Holds a response record of a member number, two strings and an int result code, and converts it
 * to and from bytes in one fixed order: an optional 4-byte message identifier, then memberNo,
 * bucketName, value and resultCode. GetLength and GetMaxLength size that layout, the two Save
 * methods write it, and the two Load methods read it back into the public fields. The private
 * sub-message flag decides for all six methods whether the identifier is present, so the writer
 * and the reader must set it the same way.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class GameBucketInfo implements IMessage
{
	/**
	 * The same number is repeated as a literal in every method below, so changing the identifier
	 * means changing each of those copies too.
	 */
	public static final int nMsgID = 202589178;

	public long memberNo;
	public String bucketName;
	public String value;
	public int resultCode;

	/**
	 * False by default, so a new instance writes and expects the identifier header; when true,
	 * every method leaves the identifier out of sizing, writing and reading.
	 */
	private boolean bSubMessageFlag = false;
	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "GameBucketInfo";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) 
		{
			nLength += Serializer.GetIntLength(202589178);
		}

		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(bucketName, "");
		nLength += Serializer.GetStringLength(value, "");
		nLength += Serializer.GetIntLength(resultCode);

		return nLength;
	}

	/**
	 * Differs from GetLength only in using the maximum string sizes, and the byte-array Save sizes
	 * its buffer from this result.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) 
		{
			nLength += Serializer.GetIntLength(202589178);
		}

		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(bucketName, "");
		nLength += Serializer.GetStringMaxLength(value, "");
		nLength += Serializer.GetIntLength(resultCode);

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) 
		{
			SaveStream.writeInt(202589178);
		}

		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, bucketName, "");
		Serializer.SaveString(SaveStream, value, "");
		Serializer.SaveInt(SaveStream, resultCode);

	}

	public byte[] Save() throws IOException, XDRException
	{
		// Allocates the upper bound first; with a bound of 100 and 60 bytes written, the 60-byte
		// copy below is returned, while an exact fit returns this array itself.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) 
		{
			SaveStream.putInt(202589178);
		}

		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, bucketName, "");
		Serializer.SaveString(SaveStream, value, "");
		Serializer.SaveInt(SaveStream, resultCode);

		if (SaveStream.position() != Stream.length) 
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream,0, result,0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	public void Load( InputStream Stream ) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag) 
		{

			int nTempMsgID = LoadStream.readInt();

			// A mismatched identifier throws before any field is assigned, so the fields keep
			// their previous values.
			if (202589178 != nTempMsgID) 
			{
				throw new XDRException("GameBucketInfo.Load() - Invalid message identifier");
			}
		}

		// Fields are assigned one at a time, so a failure in a later read leaves the earlier
		// fields already overwritten.
		memberNo = Serializer.LoadLong(LoadStream);
		bucketName = Serializer.LoadString(LoadStream, "");
		value = Serializer.LoadString(LoadStream, "");
		resultCode = Serializer.LoadInt(LoadStream);

	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		// An offset equal to the array length is rejected too, so an empty array always fails
		// here.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("GameBucketInfo.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position( xdr_member_function_param_offset );

		if (!bSubMessageFlag) 
		{
			int nTempMsgID = LoadStream.getInt();

			if (202589178 != nTempMsgID) 
			{
				throw new XDRException("GameBucketInfo.Load() - Invalid message identifier");
			}
		}

		memberNo = Serializer.LoadLong(LoadStream);
		bucketName = Serializer.LoadString(LoadStream, "");
		value = Serializer.LoadString(LoadStream, "");
		resultCode = Serializer.LoadInt(LoadStream);


		// Returns the bytes consumed rather than the new position: starting at offset 8 and
		// stopping at 48 gives 40, which a caller can add to the offset to reach the next record.
		return LoadStream.position() - xdr_member_function_param_offset;

	}

	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
};
