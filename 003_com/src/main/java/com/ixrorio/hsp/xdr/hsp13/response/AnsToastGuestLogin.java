/*
 * Holds a guest-login reply made of a header, a nested member-data message, a token, a return
 * message and a reserved string, and converts it to and from bytes. Every length, save and load
 * method walks these fields in one fixed order, with both nested messages delegated to
 * Serializer's message routines. The private sub-message flag decides whether nMsgID leads the
 * encoding and is checked on load, so writer and reader must agree on it.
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

public class AnsToastGuestLogin implements IMessage
{
	/**
	 * Compared against the first int on load; a mismatch stops loading with an XDRException.
	 */
	public static final int nMsgID = 68008890;
	private boolean bSubMessageFlag;
	public AnsHeader header;
	public ToastLoginAnsMemberData memberData;
	public String token;
	public String returnMessage;
	public String reserved;

	/**
	 * Both nested messages are allocated up front because the length, save and load paths hand
	 * these objects to Serializer and Load fills them in place.
	 */
	public AnsToastGuestLogin()
	{
		header = new AnsHeader();
		memberData = new ToastLoginAnsMemberData();
		bSubMessageFlag = false;
	}


	public int GetID()
	{
		return AnsToastGuestLogin.nMsgID;
	}

	public String GetName()
	{
		return "AnsToastGuestLogin";
	}
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetMessageLength(this.memberData);
		nLength += Serializer.GetStringLength(this.token, "");
		nLength += Serializer.GetStringLength(this.returnMessage, "");
		nLength += Serializer.GetStringLength(this.reserved, "");
		return nLength;
	}

	/**
	 * Only the strings use a maximum-length measure here; the nested messages count their own
	 * length. The result sizes the buffer in Save(), which is never grown.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetMessageLength(this.memberData);
		nLength += Serializer.GetStringMaxLength(this.token, "");
		nLength += Serializer.GetStringMaxLength(this.returnMessage, "");
		nLength += Serializer.GetStringMaxLength(this.reserved, "");
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveMessage(SaveStream, this.memberData);
		Serializer.SaveString(SaveStream, this.token, "");
		Serializer.SaveString(SaveStream, this.returnMessage, "");
		Serializer.SaveString(SaveStream, this.reserved, "");
	}

	/**
	 * The array is sized from GetMaxLength() and cut down to the final position when that is
	 * shorter. For example, a 70-byte maximum with 52 bytes written returns a 52-byte copy.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveMessage(SaveStream, this.memberData);
		Serializer.SaveString(SaveStream, this.token, "");
		Serializer.SaveString(SaveStream, this.returnMessage, "");
		Serializer.SaveString(SaveStream, this.reserved, "");
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else
			return Stream;
	}
	/**
	 * Reads in save order, so the member data must come right after the header in the stream.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (AnsToastGuestLogin.nMsgID != nTempMsgID)
				throw new XDRException("AnsToastGuestLogin.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, this.header);
		Serializer.LoadMessage(LoadStream, this.memberData);
		this.token = Serializer.LoadString(LoadStream, "");
		this.returnMessage = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
	}
	/**
	 * Returns the bytes used after the offset, so a caller can move on to the next message in the
	 * same array. For example, offset 12 ending at position 90 returns 78. Offsets below zero or
	 * at or past the end throw.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsToastGuestLogin.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (AnsToastGuestLogin.nMsgID != nTempMsgID)
				throw new XDRException("AnsToastGuestLogin.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, this.header);
		Serializer.LoadMessage(LoadStream, this.memberData);
		this.token = Serializer.LoadString(LoadStream, "");
		this.returnMessage = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Read by every length, save and load method, so change it before calling them, not between a
	 * save and its matching load.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
