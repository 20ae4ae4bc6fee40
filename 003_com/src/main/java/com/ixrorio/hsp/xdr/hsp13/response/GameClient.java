/*
 * Holds a response record that nests a GameInfo object ahead of an OS number and four strings, and
 * converts it to and from bytes in a fixed order: an optional 4-byte message identifier, then
 * info, osNo, bundleId, customUrl, statusCode and reserved. The nested info is measured, written
 * and read through Serializer's message calls, and the other fields go through the matching Int
 * and String calls. Every length, Save and Load method uses that same order and the same
 * sub-message flag test, so a field added or moved in one must be added or moved in all of them.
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

public class GameClient implements IMessage
{
	/**
	 * Repeated as a literal in each method below; all copies must change together.
	 */
	public static final int nMsgID = 47012378;

	/**
	 * Created once in the constructor; neither Load method assigns this field, both hand the
	 * current object to Serializer.LoadMessage.
	 */
	public GameInfo info;
	public int osNo;
	public String bundleId;
	public String customUrl;
	public String statusCode;
	public String reserved;

	private boolean bSubMessageFlag;
	/**
	 * Creates the nested info up front so that the length, save and load calls have an object to
	 * pass to Serializer, and starts with the identifier header enabled.
	 */
	public GameClient()
	{
		super();

		info = new GameInfo();
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "GameClient";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) 
		{
			nLength += Serializer.GetIntLength(47012378);
		}

		nLength += Serializer.GetMessageLength(info);
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetStringLength(bundleId, "");
		nLength += Serializer.GetStringLength(customUrl, "");
		nLength += Serializer.GetStringLength(statusCode, "");
		nLength += Serializer.GetStringLength(reserved, "");

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) 
		{
			nLength += Serializer.GetIntLength(47012378);
		}

		// The nested message adds the same size here as in GetLength, since no separate maximum
		// call is made for it; only the four strings use their maximum sizes.
		nLength += Serializer.GetMessageLength(info);
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetStringMaxLength(bundleId, "");
		nLength += Serializer.GetStringMaxLength(customUrl, "");
		nLength += Serializer.GetStringMaxLength(statusCode, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) 
		{
			SaveStream.writeInt(47012378);
		}

		Serializer.SaveMessage(SaveStream, info);
		Serializer.SaveInt(SaveStream, osNo);
		Serializer.SaveString(SaveStream, bundleId, "");
		Serializer.SaveString(SaveStream, customUrl, "");
		Serializer.SaveString(SaveStream, statusCode, "");
		Serializer.SaveString(SaveStream, reserved, "");

	}

	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized from GetMaxLength; if fewer bytes are written, the copy below trims
		// the result to exactly the written length, for example 90 allocated and 70 written
		// returns 70 bytes.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) 
		{
			SaveStream.putInt(47012378);
		}

		Serializer.SaveMessage(SaveStream, info);
		Serializer.SaveInt(SaveStream, osNo);
		Serializer.SaveString(SaveStream, bundleId, "");
		Serializer.SaveString(SaveStream, customUrl, "");
		Serializer.SaveString(SaveStream, statusCode, "");
		Serializer.SaveString(SaveStream, reserved, "");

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

			// DataInputStream reads a big-endian int here and throws EOFException if the stream
			// ends before four bytes arrive.
			int nTempMsgID = LoadStream.readInt();

			if (47012378 != nTempMsgID) 
			{
				throw new XDRException("GameClient.Load() - Invalid message identifier");
			}
		}

		// The nested record is read before osNo, matching the write order in both Save methods.
		Serializer.LoadMessage(LoadStream, info);
		osNo = Serializer.LoadInt(LoadStream);
		bundleId = Serializer.LoadString(LoadStream, "");
		customUrl = Serializer.LoadString(LoadStream, "");
		statusCode = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");

	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		// Valid offsets run from 0 to the array length minus one; an empty array is always
		// rejected.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("GameClient.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position( xdr_member_function_param_offset );

		if (!bSubMessageFlag) 
		{
			// ByteBuffer reads big-endian by default and throws an unchecked
			// BufferUnderflowException, not XDRException, if fewer than four bytes remain after
			// the offset.
			int nTempMsgID = LoadStream.getInt();

			if (47012378 != nTempMsgID) 
			{
				throw new XDRException("GameClient.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, info);
		osNo = Serializer.LoadInt(LoadStream);
		bundleId = Serializer.LoadString(LoadStream, "");
		customUrl = Serializer.LoadString(LoadStream, "");
		statusCode = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");


		// Returns the number of bytes consumed from the offset, including the nested record, not
		// the absolute position.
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
