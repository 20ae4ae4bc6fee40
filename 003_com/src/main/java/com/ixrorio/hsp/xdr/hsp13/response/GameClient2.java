/*
 * Holds a response record with a nested GameInfo, an OS number and five strings, and converts it
 * to and from bytes. The layout matches GameClient's except that marketUrl sits between statusCode
 * and reserved and the message identifier differs, so bytes written by one class fail the
 * identifier check in the other while the header is on. GetLength and GetMaxLength size the
 * layout, the two Save methods write it to a stream or to a trimmed byte array, and the two Load
 * methods read it back into the public fields in the same order.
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

public class GameClient2 implements IMessage
{
	/**
	 * Repeated as a literal in each method below, so a change must be made in every copy.
	 */
	public static final int nMsgID = 104442938;

	public GameInfo info;
	public int osNo;
	public String bundleId;
	public String customUrl;
	public String statusCode;
	/**
	 * Written and read between statusCode and reserved; it must keep that position in all six
	 * methods for saved bytes to load back into the right fields.
	 */
	public String marketUrl;
	public String reserved;

	/**
	 * Set to false in the constructor; when true, no method counts, writes or checks the leading
	 * identifier, so writer and reader must agree on it.
	 */
	private boolean bSubMessageFlag;
	public GameClient2()
	{
		super();

		// Built up front because the length, save and load calls all pass this object to
		// Serializer, and neither Load method assigns a new one.
		info = new GameInfo();
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "GameClient2";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) 
		{
			nLength += Serializer.GetIntLength(104442938);
		}

		nLength += Serializer.GetMessageLength(info);
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetStringLength(bundleId, "");
		nLength += Serializer.GetStringLength(customUrl, "");
		nLength += Serializer.GetStringLength(statusCode, "");
		nLength += Serializer.GetStringLength(marketUrl, "");
		nLength += Serializer.GetStringLength(reserved, "");

		return nLength;
	}

	/**
	 * Only the five strings switch to maximum sizes here; the nested info and osNo are counted as
	 * in GetLength.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) 
		{
			nLength += Serializer.GetIntLength(104442938);
		}

		nLength += Serializer.GetMessageLength(info);
		nLength += Serializer.GetIntLength(osNo);
		nLength += Serializer.GetStringMaxLength(bundleId, "");
		nLength += Serializer.GetStringMaxLength(customUrl, "");
		nLength += Serializer.GetStringMaxLength(statusCode, "");
		nLength += Serializer.GetStringMaxLength(marketUrl, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) 
		{
			SaveStream.writeInt(104442938);
		}

		Serializer.SaveMessage(SaveStream, info);
		Serializer.SaveInt(SaveStream, osNo);
		Serializer.SaveString(SaveStream, bundleId, "");
		Serializer.SaveString(SaveStream, customUrl, "");
		Serializer.SaveString(SaveStream, statusCode, "");
		Serializer.SaveString(SaveStream, marketUrl, "");
		Serializer.SaveString(SaveStream, reserved, "");

	}

	public byte[] Save() throws IOException, XDRException
	{
		// The upper bound from GetMaxLength guarantees room for every field before the exact
		// length is known.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) 
		{
			SaveStream.putInt(104442938);
		}

		Serializer.SaveMessage(SaveStream, info);
		Serializer.SaveInt(SaveStream, osNo);
		Serializer.SaveString(SaveStream, bundleId, "");
		Serializer.SaveString(SaveStream, customUrl, "");
		Serializer.SaveString(SaveStream, statusCode, "");
		Serializer.SaveString(SaveStream, marketUrl, "");
		Serializer.SaveString(SaveStream, reserved, "");

		// Trims only when fewer bytes were written than allocated; for example, 120 allocated and
		// 85 written returns an 85-byte copy, while an exact fit returns the buffer itself.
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

		// The identifier is checked only when the header is on, and a mismatch throws before any
		// field changes.
		if (!bSubMessageFlag) 
		{

			int nTempMsgID = LoadStream.readInt();

			if (104442938 != nTempMsgID) 
			{
				throw new XDRException("GameClient2.Load() - Invalid message identifier");
			}
		}

		// Fields load in write order, and each assignment happens as soon as it is read, so an
		// error part-way leaves earlier fields updated.
		Serializer.LoadMessage(LoadStream, info);
		osNo = Serializer.LoadInt(LoadStream);
		bundleId = Serializer.LoadString(LoadStream, "");
		customUrl = Serializer.LoadString(LoadStream, "");
		statusCode = Serializer.LoadString(LoadStream, "");
		marketUrl = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");

	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		// A 10-byte array accepts offsets 0 through 9 and rejects 10 and any negative value.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("GameClient2.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position( xdr_member_function_param_offset );

		if (!bSubMessageFlag) 
		{
			int nTempMsgID = LoadStream.getInt();

			if (104442938 != nTempMsgID) 
			{
				throw new XDRException("GameClient2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, info);
		osNo = Serializer.LoadInt(LoadStream);
		bundleId = Serializer.LoadString(LoadStream, "");
		customUrl = Serializer.LoadString(LoadStream, "");
		statusCode = Serializer.LoadString(LoadStream, "");
		marketUrl = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");


		// Returns bytes consumed since the offset, so a caller reading consecutive records can
		// advance by this amount.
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
