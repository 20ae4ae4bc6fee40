/*
 * Turns one request into bytes and back: an optional message ID, then header, memberNo, gameNo,
 * gameVersion, deviceInfo and deviceId. The length, Save and Load methods all walk the fields in
 * this one order, so a field moved in one method must move in all six. Besides the fields, the
 * sub-message flag is the only shared state, and it decides whether the leading ID is counted,
 * written and checked.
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

public class ReqCheckPromotion2 implements IMessage
{
	public static final int nMsgID = 159230906;

	/**
	 * False after construction. When true, the ID is skipped everywhere, so writer and reader must
	 * agree or every later field shifts by one int.
	 */
	private boolean bSubMessageFlag;

	/**
	 * Load passes this instance to LoadMessage to be filled, so it must exist before Load runs.
	 */
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	public String gameVersion;
	public int deviceInfo;
	public String deviceId;

	public ReqCheckPromotion2()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqCheckPromotion2";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (false == bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(gameVersion, "");
		nLength += Serializer.GetIntLength(deviceInfo);
		nLength += Serializer.GetStringLength(deviceId, "");

		return nLength;
	}

	/**
	 * Only the two strings use max sizes here. Save() allocates this many bytes, so the result
	 * must cover everything Save writes.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (false == bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(gameVersion, "");
		nLength += Serializer.GetIntLength(deviceInfo);
		nLength += Serializer.GetStringMaxLength(deviceId, "");

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (false == bSubMessageFlag)
		{
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, gameVersion, "");
		Serializer.SaveInt(SaveStream, deviceInfo);
		Serializer.SaveString(SaveStream, deviceId, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (false == bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, gameVersion, "");
		Serializer.SaveInt(SaveStream, deviceInfo);
		Serializer.SaveString(SaveStream, deviceId, "");
		// When fewer bytes were written than allocated, only the used prefix is returned; e.g. a
		// 60-byte buffer left at position 52 yields a 52-byte array.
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

		if (false == bSubMessageFlag)
		{
			// Read big-endian, as writeInt wrote it; a stream that ends before four bytes throws
			// EOFException.
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqCheckPromotion2.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		gameVersion = Serializer.LoadString(LoadStream, "");
		deviceInfo = Serializer.LoadInt(LoadStream);
		deviceId = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// An offset equal to the array length is refused too, so an empty array always throws
		// here.
		if ((offset >= Stream.length) || (offset < 0))
		{
			throw new XDRException("ReqCheckPromotion2.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (false == bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqCheckPromotion2.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		gameVersion = Serializer.LoadString(LoadStream, "");
		deviceInfo = Serializer.LoadInt(LoadStream);
		deviceId = Serializer.LoadString(LoadStream, "");

		// Returns the bytes consumed from offset, so a caller can step to whatever follows; offset
		// 10 ending at position 62 returns 52.
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
