/*
 * Holds three strings and converts them to and from bytes as an optional 4-byte message identifier
 * followed by gameVer, platformVer and reserved in that order. The length methods size that
 * layout, the Save methods write it to a stream or to a byte array, and the Load methods read it
 * back into the fields, each skipping the identifier when the sub-message flag is set.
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

public class GameClientVersion implements IMessage
{
	/**
	 * The same value appears as a literal in every method below, so all copies must change
	 * together.
	 */
	public static final int nMsgID = 17663946;

	public String gameVer;
	public String platformVer;
	public String reserved;

	/**
	 * False by default, so a new instance writes and checks the identifier; set it to true on both
	 * the writing and reading side to omit it.
	 */
	private boolean bSubMessageFlag = false;
	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "GameClientVersion";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) 
		{
			nLength += Serializer.GetIntLength(17663946);
		}

		nLength += Serializer.GetStringLength(gameVer, "");
		nLength += Serializer.GetStringLength(platformVer, "");
		nLength += Serializer.GetStringLength(reserved, "");

		return nLength;
	}

	/**
	 * Uses maximum string sizes, giving the buffer bound that the byte-array Save allocates.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) 
		{
			nLength += Serializer.GetIntLength(17663946);
		}

		nLength += Serializer.GetStringMaxLength(gameVer, "");
		nLength += Serializer.GetStringMaxLength(platformVer, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) 
		{
			SaveStream.writeInt(17663946);
		}

		Serializer.SaveString(SaveStream, gameVer, "");
		Serializer.SaveString(SaveStream, platformVer, "");
		Serializer.SaveString(SaveStream, reserved, "");

	}

	public byte[] Save() throws IOException, XDRException
	{
		// Allocating the maximum first means the writes below cannot run past the end of the
		// buffer.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) 
		{
			SaveStream.putInt(17663946);
		}

		Serializer.SaveString(SaveStream, gameVer, "");
		Serializer.SaveString(SaveStream, platformVer, "");
		Serializer.SaveString(SaveStream, reserved, "");

		// With a 50-byte bound and 32 bytes written, a 32-byte copy is returned; an exact fit
		// skips the copy.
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

			// Throws EOFException if the stream holds fewer than four bytes.
			int nTempMsgID = LoadStream.readInt();

			if (17663946 != nTempMsgID) 
			{
				throw new XDRException("GameClientVersion.Load() - Invalid message identifier");
			}
		}

		// Each string is assigned as soon as it is read, so an error on a later string leaves the
		// earlier ones already replaced.
		gameVer = Serializer.LoadString(LoadStream, "");
		platformVer = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");

	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		// An offset equal to the length is rejected, so an empty array always throws here.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("GameClientVersion.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position( xdr_member_function_param_offset );

		if (!bSubMessageFlag) 
		{
			int nTempMsgID = LoadStream.getInt();

			if (17663946 != nTempMsgID) 
			{
				throw new XDRException("GameClientVersion.Load() - Invalid message identifier");
			}
		}

		gameVer = Serializer.LoadString(LoadStream, "");
		platformVer = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");


		// For an offset of 4 and a final position of 30, this returns 26, the bytes this record
		// took.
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
