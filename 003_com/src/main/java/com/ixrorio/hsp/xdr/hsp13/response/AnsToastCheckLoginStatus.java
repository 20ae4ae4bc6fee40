/*
 * Encodes and decodes a response holding an AnsHeader, a nested ToastLoginAnsMemberData and two
 * strings, with the message ID in front unless the sub-message flag is set. GetLength gives the
 * exact encoded size and GetMaxLength an upper bound that differs only in the string terms; Save()
 * allocates from the bound and trims afterwards. Save and Load use one field order, ID, header,
 * member data, returnMessage, reserved, and the length methods add their terms in that same
 * sequence, so any field change has to appear in every one of them. The flag must match between
 * writer and reader, since it decides whether four ID bytes lead the data.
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

public class AnsToastCheckLoginStatus implements IMessage
{
	public static final int nMsgID = 159167210;
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	/**
	 * Reused across loads: Serializer.LoadMessage decodes into this existing object.
	 */
	public ToastLoginAnsMemberData memberData = new ToastLoginAnsMemberData();
	public String returnMessage;
	public String reserved;

	public AnsToastCheckLoginStatus()
	{
		bSubMessageFlag=false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsToastCheckLoginStatus";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetStringLength(returnMessage, "");
		nLength += Serializer.GetStringLength(reserved, "");
		return nLength;
	}

	/**
	 * Upper bound for buffer allocation only; GetLength is the one to use when the true encoded
	 * size is needed.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (bSubMessageFlag == false)
			SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, memberData);
		Serializer.SaveString(SaveStream, returnMessage, "");
		Serializer.SaveString(SaveStream, reserved, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The array is sized by the bound, so the trimming check below decides whether a copy is
		// returned.
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (bSubMessageFlag == false)
			SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, memberData);
		Serializer.SaveString(SaveStream, returnMessage, "");
		Serializer.SaveString(SaveStream, reserved, "");

		// With two variable-length strings the write can stop short of the bound, e.g. 64 reserved
		// and 51 written yields a 51-byte copy.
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
		// Stream reads block until data arrives; readInt throws EOFException if fewer than four
		// bytes remain before the end.
		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsToastCheckLoginStatus.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, memberData);
		returnMessage = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Out-of-range offsets, including any offset into an empty array, throw before any byte is
		// read.
		if (offset >= Stream.length || offset < 0)
			throw new XDRException("AnsToastCheckLoginStatus.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsToastCheckLoginStatus.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, memberData);
		returnMessage = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
		// Consumed length, counted from offset; a caller can add it to offset to reach the next
		// message.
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
