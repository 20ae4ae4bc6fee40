/*
 * Encodes and decodes one request made of a header, a member number, a game number and two
 * strings, using either streams or byte arrays. The length methods, both Save overloads and both
 * Load overloads all walk the fields in the same order, so a new field has to go in at the same
 * position in all six. The private sub-message flag is read by every one of them. When it is false
 * a leading message ID is written and checked, and when it is true that ID is skipped, so writer
 * and reader must set it alike.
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

public class ReqSendOneItem implements IMessage
{
	/**
	 * Written as the first int of a standalone message and compared on load, so both sides must
	 * use this same value.
	 */
	public static final int		nMsgID	= 25007546;

	/**
	 * The constructor sets this to false.
	 */
	private boolean				bSubMessageFlag;

	public ReqHeader			header	= new ReqHeader();
	public long					memberNo;
	public int					gameNo;
	public String				remark;
	public String				requestIp;

	public ReqSendOneItem()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqSendOneItem";
	}

	/**
	 * Adds up each field's serialized size in the order Save writes the fields; the ID counts only
	 * when the sub-message flag is clear.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(memberNo);

		nLength += Serializer.GetIntLength(gameNo);

		nLength += Serializer.GetStringLength(remark, "");

		nLength += Serializer.GetStringLength(requestIp, "");

		return nLength;
	}

	/**
	 * Differs from GetLength only in its string-size calls; Save() allocates its buffer from this
	 * total.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(memberNo);

		nLength += Serializer.GetIntLength(gameNo);

		nLength += Serializer.GetStringMaxLength(remark, "");

		nLength += Serializer.GetStringMaxLength(requestIp, "");

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (bSubMessageFlag == false)
		{
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveLong(SaveStream, memberNo);

		Serializer.SaveInt(SaveStream, gameNo);

		Serializer.SaveString(SaveStream, remark, "");

		Serializer.SaveString(SaveStream, requestIp, "");
	}

	/**
	 * Fills a buffer of GetMaxLength bytes and returns a trimmed copy when fewer bytes were used;
	 * e.g. 64 allocated and 50 written gives a 50-byte array.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (bSubMessageFlag == false)
		{
			// ByteBuffer writes big-endian by default, matching DataOutputStream.writeInt in the
			// stream overload.
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveLong(SaveStream, memberNo);

		Serializer.SaveInt(SaveStream, gameNo);

		Serializer.SaveString(SaveStream, remark, "");

		Serializer.SaveString(SaveStream, requestIp, "");

		if (SaveStream.position() != Stream.length)
		{
			byte TempStream[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, TempStream, 0, SaveStream.position());
			return TempStream;
		}

		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqSendOneItem.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		memberNo = Serializer.LoadLong(LoadStream);

		gameNo = Serializer.LoadInt(LoadStream);

		remark = Serializer.LoadString(LoadStream, "");

		requestIp = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Rejects negative offsets and any offset at or past the end, so an empty array always
		// fails here.
		if (offset >= Stream.length || offset < 0)
			throw new XDRException("ReqSendOneItem.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqSendOneItem.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		memberNo = Serializer.LoadLong(LoadStream);

		gameNo = Serializer.LoadInt(LoadStream);

		remark = Serializer.LoadString(LoadStream, "");

		requestIp = Serializer.LoadString(LoadStream, "");

		// Returns the number of bytes consumed from offset, so a caller can step to whatever
		// follows in the same array.
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
