/*
 * Encodes and decodes one message record through the XDR IMessage contract: three long numbers, an
 * int content type, and three strings holding content, timestamp and related name. GetLength sums
 * the exact encoded size, and GetMaxLength sums upper bounds for the strings; Save() allocates
 * from the upper bound and then trims to what was actually written. Both Save overloads and both
 * Load overloads walk the fields in one fixed order. bSubMessageFlag decides whether the leading
 * message ID is written and checked.
 */
package com.ixrorio.hsp.xdr.serverpush;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class MsgInfo implements IMessage
 {
	/**
	 * Leads the encoding unless the sub-message flag is set; Load throws if the first int it reads
	 * differs.
	 */
	public static final int nMsgID = 53663802;

	public long messageNo;
	public long senderMemberNo;
	public long receiverMemberNo;
	public int messageContentType;
	public String messageContent;
	public String timestamp;
	public String relatedName;

	/**
	 * Set through SetSubMessageFlag before Save or Load; the writer and the reader must agree, or
	 * the ID check fails or every later field is read from the wrong position.
	 */
	private boolean bSubMessageFlag;

	public MsgInfo()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "MsgInfo";
	}

	/**
	 * Exact size of what Save writes for the current field values, with the ID prefix counted only
	 * when this is not a sub-message.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetLongLength(messageNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetIntLength(messageContentType);
		nLength += Serializer.GetStringLength(messageContent, "");
		nLength += Serializer.GetStringLength(timestamp, "");
		nLength += Serializer.GetStringLength(relatedName, "");
		return nLength;
	}

	/**
	 * Differs from GetLength only in the string terms, which use the Serializer's maximum-length
	 * calculation, so the total may exceed the bytes actually written.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetLongLength(messageNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetIntLength(messageContentType);
		nLength += Serializer.GetStringMaxLength(messageContent, "");
		nLength += Serializer.GetStringMaxLength(timestamp, "");
		nLength += Serializer.GetStringMaxLength(relatedName, "");
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);

		// Three longs, one int, then three strings, in the order both Load overloads expect.
		Serializer.SaveLong(SaveStream, messageNo);
		Serializer.SaveLong(SaveStream, senderMemberNo);
		Serializer.SaveLong(SaveStream, receiverMemberNo);
		Serializer.SaveInt(SaveStream, messageContentType);
		Serializer.SaveString(SaveStream, messageContent, "");
		Serializer.SaveString(SaveStream, timestamp, "");
		Serializer.SaveString(SaveStream, relatedName, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveLong(SaveStream, messageNo);
		Serializer.SaveLong(SaveStream, senderMemberNo);
		Serializer.SaveLong(SaveStream, receiverMemberNo);
		Serializer.SaveInt(SaveStream, messageContentType);
		Serializer.SaveString(SaveStream, messageContent, "");
		Serializer.SaveString(SaveStream, timestamp, "");
		Serializer.SaveString(SaveStream, relatedName, "");
		// Trims the oversized buffer: with 80 bytes reserved and 62 written, a new 62-byte copy is
		// returned; if the sizes match, the working array is returned without copying.
		if(SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else
		{
			return Stream;
		}
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("MsgInfo.Load() - Invalid message identifier");
		}

		// Reads the fields back in Save order, overwriting every earlier value held by this
		// object.
		messageNo = Serializer.LoadLong(LoadStream);
		senderMemberNo = Serializer.LoadLong(LoadStream);
		receiverMemberNo = Serializer.LoadLong(LoadStream);
		messageContentType = Serializer.LoadInt(LoadStream);
		messageContent = Serializer.LoadString(LoadStream, "");
		timestamp = Serializer.LoadString(LoadStream, "");
		relatedName = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// The offset must lie inside the array; an offset equal to the array length is rejected
		// even before anything is read.
		if(offset >= Stream.length || offset < 0)
			throw new XDRException("MsgInfo.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("MsgInfo.Load() - Invalid message identifier");
		}

		messageNo = Serializer.LoadLong(LoadStream);
		senderMemberNo = Serializer.LoadLong(LoadStream);
		receiverMemberNo = Serializer.LoadLong(LoadStream);
		messageContentType = Serializer.LoadInt(LoadStream);
		messageContent = Serializer.LoadString(LoadStream, "");
		timestamp = Serializer.LoadString(LoadStream, "");
		relatedName = Serializer.LoadString(LoadStream, "");
		// Bytes consumed starting from offset, e.g. 100 minus 20 gives 80, so a caller can advance
		// past this record.
		return LoadStream.position() - offset;
	}

	/**
	 * Must be called before Save or Load to take effect for that call, since every method reads
	 * the flag when it runs.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
