/*
 * Holds one game's record (number, name, identifier, admin member number, redirection URL, two
 * icon strings and a reserved string) and converts it to and from bytes through Serializer.
 * GetLength, GetMaxLength, both Save overloads and both Load overloads all walk the same eight
 * fields in the same order. The message identifier goes in front unless the sub-message flag is
 * set. A field added or moved in one of these methods must be changed in all six, or saved bytes
 * will no longer load.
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

public class GameInfo implements IMessage
{
	/**
	 * Written ahead of the fields and compared on load; a mismatch makes either Load throw
	 * XDRException.
	 */
	public static final int nMsgID = 28960538;
	/**
	 * When true, the identifier is left out of the length, save and load, so the fields begin
	 * right at the current position; false on a new instance.
	 */
	private boolean bSubMessageFlag = false;

	public int gameNo;
	public String gameName;
	public String gameId;
	public long adminMemberNo;
	public String redirectionUrl;
	public String gameIconS;
	public String gameIconL;
	public String reserved;

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "GameInfo";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		// The identifier is counted only under the same condition that Save writes it, so the
		// length always matches what is written.
		if (this.bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(gameName, "");
		nLength += Serializer.GetStringLength(gameId, "");
		nLength += Serializer.GetLongLength(adminMemberNo);
		nLength += Serializer.GetStringLength(redirectionUrl, "");
		nLength += Serializer.GetStringLength(gameIconS, "");
		nLength += Serializer.GetStringLength(gameIconL, "");
		nLength += Serializer.GetStringLength(reserved, "");

		return nLength;
	}

	/**
	 * Same sum as GetLength but with the string maximum sizes. Save() allocates exactly this many
	 * bytes into a fixed array that cannot grow, so this total must never be smaller than what the
	 * save actually writes.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (this.bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(gameName, "");
		nLength += Serializer.GetStringMaxLength(gameId, "");
		nLength += Serializer.GetLongLength(adminMemberNo);
		nLength += Serializer.GetStringMaxLength(redirectionUrl, "");
		nLength += Serializer.GetStringMaxLength(gameIconS, "");
		nLength += Serializer.GetStringMaxLength(gameIconL, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		// writeInt emits four big-endian bytes, the same layout that ByteBuffer.putInt uses by
		// default, so the stream and array forms of Save produce matching bytes.
		if (this.bSubMessageFlag == false)
			SaveStream.writeInt(nMsgID);

		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, gameName, "");
		Serializer.SaveString(SaveStream, gameId, "");
		Serializer.SaveLong(SaveStream, adminMemberNo);
		Serializer.SaveString(SaveStream, redirectionUrl, "");
		Serializer.SaveString(SaveStream, gameIconS, "");
		Serializer.SaveString(SaveStream, gameIconL, "");
		Serializer.SaveString(SaveStream, reserved, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized to the upper bound, because the exact size is only known after the
		// strings are written.
		byte[] Stream = new byte[this.GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (this.bSubMessageFlag == false)
			SaveStream.putInt(nMsgID);

		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, gameName, "");
		Serializer.SaveString(SaveStream, gameId, "");
		Serializer.SaveLong(SaveStream, adminMemberNo);
		Serializer.SaveString(SaveStream, redirectionUrl, "");
		Serializer.SaveString(SaveStream, gameIconS, "");
		Serializer.SaveString(SaveStream, gameIconL, "");
		Serializer.SaveString(SaveStream, reserved, "");

		// If the upper bound overshoots, for example 100 bytes allocated and the position ends at
		// 60, only the first 60 bytes are copied out. When the two are equal, the backing array
		// itself is returned.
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

		if (this.bSubMessageFlag == false)
		{
			// readInt throws EOFException if fewer than four bytes remain.
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID)
			{
				String what = "GameInfo.Load() - Invalid message identifier";
				throw new XDRException(what);
			}
		}

		// The read order must mirror Save exactly, because the byte form carries no field names.
		gameNo = Serializer.LoadInt(LoadStream);
		gameName = Serializer.LoadString(LoadStream, "");
		gameId = Serializer.LoadString(LoadStream, "");
		adminMemberNo = Serializer.LoadLong(LoadStream);
		redirectionUrl = Serializer.LoadString(LoadStream, "");
		gameIconS = Serializer.LoadString(LoadStream, "");
		gameIconL = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// The offset must lie in 0 to length-1. A 10-byte array with offset 10 throws, and an
		// empty array always throws.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			String what = "GameInfo.Load() - Invalid value of offset";
			throw new XDRException(what);
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (this.bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
			{
				String what = "GameInfo.Load() - Invalid message identifier";
				throw new XDRException(what);
			}
		}

		gameNo = Serializer.LoadInt(LoadStream);
		gameName = Serializer.LoadString(LoadStream, "");
		gameId = Serializer.LoadString(LoadStream, "");
		adminMemberNo = Serializer.LoadLong(LoadStream);
		redirectionUrl = Serializer.LoadString(LoadStream, "");
		gameIconS = Serializer.LoadString(LoadStream, "");
		gameIconL = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");

		// Returns the bytes consumed from the offset, so a caller can step to whatever follows in
		// the same array.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean sub_flag)
	{
		this.bSubMessageFlag = sub_flag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
