/*
 * Encodes and decodes a login response built from an AnsHeader, a nested ToastLoginAnsMemberData
 * and four strings, preceded by the message ID unless the sub-message flag is set. GetLength sums
 * exact string sizes while GetMaxLength uses Serializer's maximum string sizes, and Save()
 * allocates from the latter and then trims to what was actually written. Every method walks the
 * fields in one fixed order: ID, header, member data, oAuthAccessToken, token, returnMessage,
 * reserved. Each string goes through Serializer with the same extra argument on length, save and
 * load, and any field change has to be repeated in all six methods to keep the layout aligned.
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

public class AnsToastAutoLogin implements IMessage
{
	public static final int nMsgID = 75774378;
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	/**
	 * Nested message saved and loaded in place right after the header; Load fills this same
	 * instance rather than replacing it.
	 */
	public ToastLoginAnsMemberData memberData = new ToastLoginAnsMemberData();
	/**
	 * These four strings start out null and stay so until a Load assigns them or a caller sets
	 * them.
	 */
	public String oAuthAccessToken;
	public String token;
	public String returnMessage;
	public String reserved;

	public AnsToastAutoLogin()
	{
		bSubMessageFlag=false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsToastAutoLogin";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetStringLength(oAuthAccessToken, "");
		nLength += Serializer.GetStringLength(token, "");
		nLength += Serializer.GetStringLength(returnMessage, "");
		nLength += Serializer.GetStringLength(reserved, "");
		return nLength;
	}

	/**
	 * Unlike GetLength this asks for maximum string sizes, so the result can exceed the bytes Save
	 * writes; it is only used to size the buffer in Save().
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetStringMaxLength(oAuthAccessToken, "");
		nLength += Serializer.GetStringMaxLength(token, "");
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
		Serializer.SaveString(SaveStream, oAuthAccessToken, "");
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveString(SaveStream, returnMessage, "");
		Serializer.SaveString(SaveStream, reserved, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Reserves the upper bound, because the exact size of the strings is not known until they
		// are written.
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (bSubMessageFlag == false)
			SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, memberData);
		Serializer.SaveString(SaveStream, oAuthAccessToken, "");
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveString(SaveStream, returnMessage, "");
		Serializer.SaveString(SaveStream, reserved, "");

		// After strings the written size is often below the bound; e.g. 120 reserved and 97
		// written returns a 97-byte copy.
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
		// When the flag is false the first four bytes must equal nMsgID; otherwise XDRException is
		// thrown before any field changes.
		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsToastAutoLogin.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, memberData);
		// Strings are assigned in the same order Save wrote them; swapping two lines here would
		// silently swap their contents.
		oAuthAccessToken = Serializer.LoadString(LoadStream, "");
		token = Serializer.LoadString(LoadStream, "");
		returnMessage = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Rejects offsets outside the array before wrapping it; an empty array or an offset at its
		// end always throws.
		if (offset >= Stream.length || offset < 0)
			throw new XDRException("AnsToastAutoLogin.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsToastAutoLogin.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, memberData);
		oAuthAccessToken = Serializer.LoadString(LoadStream, "");
		token = Serializer.LoadString(LoadStream, "");
		returnMessage = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
		// Returns bytes consumed from offset; with offset 8 and final position 105 the result is
		// 97.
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
