/*
 * Holds an OAuth login reply: a header, a nested member-data message, a session token, an OAuth
 * access token, a return message and a reserved string. It serializes and deserializes them in one
 * fixed order. All six length, save and load methods must list the fields identically, and the two
 * tokens in particular must keep their relative order, since both are strings and a swap would
 * still load without error. The private sub-message flag controls whether nMsgID leads the bytes
 * and is verified when reading.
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

public class AnsToastLoginByOAuth implements IMessage
{
	/**
	 * Checked against the leading int on load unless the sub-message flag is set; any other value
	 * makes Load throw.
	 */
	public static final int nMsgID = 209601722;
	private boolean bSubMessageFlag;
	public AnsHeader header;
	public ToastLoginAnsMemberData memberData;
	public String token;
	public String oAuthAccessToken;
	public String returnMessage;
	public String reserved;

	/**
	 * Load reuses these instances, so replacing either with null before loading would pass null to
	 * Serializer.LoadMessage.
	 */
	public AnsToastLoginByOAuth()
	{
		header = new AnsHeader();
		memberData = new ToastLoginAnsMemberData();
		bSubMessageFlag = false;
	}


	public int GetID()
	{
		return AnsToastLoginByOAuth.nMsgID;
	}

	public String GetName()
	{
		return "AnsToastLoginByOAuth";
	}
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetMessageLength(this.memberData);
		nLength += Serializer.GetStringLength(this.token, "");
		// The token comes before the OAuth access token here and in every other method; keep that
		// order aligned everywhere.
		nLength += Serializer.GetStringLength(this.oAuthAccessToken, "");
		nLength += Serializer.GetStringLength(this.returnMessage, "");
		nLength += Serializer.GetStringLength(this.reserved, "");
		return nLength;
	}

	/**
	 * This upper bound becomes the size of the array in Save(), so it must cover every byte the
	 * save steps write.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetMessageLength(this.memberData);
		nLength += Serializer.GetStringMaxLength(this.token, "");
		nLength += Serializer.GetStringMaxLength(this.oAuthAccessToken, "");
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
		Serializer.SaveString(SaveStream, this.oAuthAccessToken, "");
		Serializer.SaveString(SaveStream, this.returnMessage, "");
		Serializer.SaveString(SaveStream, this.reserved, "");
	}

	/**
	 * Fills a buffer of GetMaxLength() bytes, then returns either that buffer or a copy trimmed to
	 * the bytes written. For example, a maximum of 120 with the position ending at 97 gives a
	 * 97-byte array.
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
		Serializer.SaveString(SaveStream, this.oAuthAccessToken, "");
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
	 * With the flag off, the first four bytes must be this class's id, or loading stops before any
	 * field is changed.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (AnsToastLoginByOAuth.nMsgID != nTempMsgID)
				throw new XDRException("AnsToastLoginByOAuth.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, this.header);
		Serializer.LoadMessage(LoadStream, this.memberData);
		this.token = Serializer.LoadString(LoadStream, "");
		this.oAuthAccessToken = Serializer.LoadString(LoadStream, "");
		this.returnMessage = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
	}
	/**
	 * Starts reading at the given offset and returns how far it advanced: offset 0 ending at
	 * position 64 returns 64. An offset that is negative or not below the array length throws
	 * before anything is read.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsToastLoginByOAuth.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (AnsToastLoginByOAuth.nMsgID != nTempMsgID)
				throw new XDRException("AnsToastLoginByOAuth.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, this.header);
		Serializer.LoadMessage(LoadStream, this.memberData);
		this.token = Serializer.LoadString(LoadStream, "");
		this.oAuthAccessToken = Serializer.LoadString(LoadStream, "");
		this.returnMessage = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Set this the same way on both ends; a mismatch makes the reader treat id bytes as header
	 * data, or header data as an id.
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
