/*
 * Encodes and decodes a request made of a header, a long memberNo and a string todayWord, in that
 * order after an optional message ID. The length methods size this layout, and the Save pair
 * writes it to a stream or to a trimmed byte array. The Load pair reads the same order back into
 * the public fields. The private sub-message flag drops the ID from every path at once, so both
 * sides must set it alike.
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

public class ReqSetTodayWord implements IMessage
{
	public static final int nMsgID = 48290874;
	private boolean bSubMessageFlag;
	public ReqHeader header;
	public long memberNo;
	/**
	 * The constructor does not set this, so it is null until assigned or loaded.
	 */
	public String todayWord;

	public ReqSetTodayWord()
	{
		header = new ReqHeader();
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 48290874;
	}

	public String GetName()
	{
		return "ReqSetTodayWord";
	}

	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(48290874);
		nLength += 0x0 + Serializer.GetMessageLength(header);
		nLength += 0x0 + Serializer.GetLongLength(memberNo);
		// GetMaxLength uses GetStringMaxLength at this point; that is the only difference between
		// the two sums.
		nLength += Serializer.GetStringLength(todayWord, "");
		return nLength;
	}

	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(48290874);
		nLength += 0x0 + Serializer.GetMessageLength(header);
		nLength += 0x0 + Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(todayWord, "");
		return nLength;
	}

	public void Save(OutputStream Stream)
		throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		// The message ID goes first unless the flag marks this as a nested sub-message.
		if(!bSubMessageFlag)
			SaveStream.writeInt(48290874);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, todayWord, "");
	}

	public byte[] Save()
		throws IOException, XDRException
	{
		// Sized from GetMaxLength; the check below returns a shorter copy when fewer bytes were
		// written.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag)
			SaveStream.putInt(48290874);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, todayWord, "");
		if(SaveStream.position() != Stream.length)
		{
			byte result[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else
		{
			return Stream;
		}
	}

	public void Load(InputStream Stream)
		throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			// A mismatched ID throws before any field is overwritten.
			if(48290874 != nTempMsgID)
				throw new XDRException((new StringBuilder()).append("ReqSetTodayWord.Load() - Invalid message identifier").toString());
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		// A failure reading the string leaves header and memberNo already replaced.
		todayWord = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte Stream[], int xdr_member_function_param_offset)
		throws IOException, XDRException
	{
		// Offsets outside 0 to length-1 are rejected, so an empty array always throws.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException((new StringBuilder()).append("ReqSetTodayWord.Load() - Invalid value of offset").toString());
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(48290874 != nTempMsgID)
				throw new XDRException((new StringBuilder()).append("ReqSetTodayWord.Load() - Invalid message identifier").toString());
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		todayWord = Serializer.LoadString(LoadStream, "");
		// Bytes consumed from the offset, so a caller can continue reading at offset + nRead.
		int nRead = LoadStream.position() - xdr_member_function_param_offset;
		return nRead;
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
