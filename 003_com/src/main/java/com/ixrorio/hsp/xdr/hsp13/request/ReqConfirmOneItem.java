/*
 * Encodes and decodes a request naming one item sequence number: an optional message ID, then
 * header, memberNo, gameNo, itemGiveDetailSequence, remark and requestIp. The sizing, Save and
 * Load methods all handle these fields in that order. The sub-message flag, set before any of them
 * runs, decides whether the ID is included. Save() builds a buffer of GetMaxLength bytes and trims
 * it to the bytes written.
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

public class ReqConfirmOneItem implements IMessage
{
	/**
	 * Compared with the first int on load; a mismatch throws XDRException before any field is
	 * touched.
	 */
	public static final int nMsgID = 213433738;

	/**
	 * False from the constructor. When true, no ID is counted, written or expected.
	 */
	private boolean bSubMessageFlag;

	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	public long itemGiveDetailSequence;
	public String remark;
	public String requestIp;

	public ReqConfirmOneItem()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqConfirmOneItem";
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
		nLength += Serializer.GetLongLength(itemGiveDetailSequence);
		nLength += Serializer.GetStringLength(remark, "");
		nLength += Serializer.GetStringLength(requestIp, "");

		return nLength;
	}

	/**
	 * Same sum as GetLength except that the two strings use GetStringMaxLength, giving the size
	 * Save() allocates.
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
		nLength += Serializer.GetLongLength(itemGiveDetailSequence);
		nLength += Serializer.GetStringMaxLength(remark, "");
		nLength += Serializer.GetStringMaxLength(requestIp, "");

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
		Serializer.SaveLong(SaveStream, itemGiveDetailSequence);
		Serializer.SaveString(SaveStream, remark, "");
		Serializer.SaveString(SaveStream, requestIp, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// If this estimate is short, the wrapped buffer throws BufferOverflowException during the
		// writes.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (false == bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, itemGiveDetailSequence);
		Serializer.SaveString(SaveStream, remark, "");
		Serializer.SaveString(SaveStream, requestIp, "");
		// E.g. a 70-byte allocation with 58 bytes written returns a new 58-byte copy; an exact fit
		// returns the buffer itself.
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

		// The ID is read raw with readInt, matching the raw writeInt in Save, not through
		// Serializer.
		if (false == bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqConfirmOneItem.Load() - Invalid message identifier");
			}
		}
		// Fields are overwritten in place. If a read fails midway, earlier fields already hold new
		// values and later ones keep their old values.
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		itemGiveDetailSequence = Serializer.LoadLong(LoadStream);
		remark = Serializer.LoadString(LoadStream, "");
		requestIp = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Rejects negative offsets and offsets at or past the end before wrapping the array.
		if ((offset >= Stream.length) || (offset < 0))
		{
			throw new XDRException("ReqConfirmOneItem.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (false == bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqConfirmOneItem.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		itemGiveDetailSequence = Serializer.LoadLong(LoadStream);
		remark = Serializer.LoadString(LoadStream, "");
		requestIp = Serializer.LoadString(LoadStream, "");

		// Length of this message in the array; e.g. offset 0 ending at position 46 returns 46.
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
