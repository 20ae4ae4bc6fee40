/*
 * Holds a login-status answer: a header, nested member data, three int codes and three strings.
 * The layout is fixed by the order in which every method visits them. Save and Load move the
 * answer through Serializer, with the message ID in front unless the sub-message flag is set. The
 * size methods report the exact and the upper-bound byte counts of the same layout, and Save()
 * relies on the upper bound. Any field change has to be repeated in the length, save and load
 * methods together.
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

public class AnsCheckLoginStatus implements IMessage
{
	/**
	 * Checked as the first int by both Load overloads unless the flag is set; a mismatch throws
	 * XDRException.
	 */
	public static final int nMsgID = 242268922;
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	/**
	 * Second nested message, written right after the header; it is created here so Load can fill
	 * it in place.
	 */
	public LoginAnsMemberData memberData = new LoginAnsMemberData();
	/**
	 * The three ints are written as plain ints, so their values take no part in how much space
	 * they use.
	 */
	public int loginStatus;
	public int loginTypeRecommendedByServer;
	public int lastLoggedInIDPCode;
	public String lastLoggedInIDPUserID;
	public String defaultNickname;
	public String returnMessage;

	public AnsCheckLoginStatus()
	{
		bSubMessageFlag = false;
	}

	public int GetID() { return nMsgID; }
	public String GetName() { return "AnsCheckLoginStatus"; }

	/**
	 * Exact size of the current values: the optional ID, the two nested messages, the three ints,
	 * then the three strings as Serializer measures them.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetIntLength(loginStatus);
		nLength += Serializer.GetIntLength(loginTypeRecommendedByServer);
		nLength += Serializer.GetIntLength(lastLoggedInIDPCode);
		nLength += Serializer.GetStringLength(lastLoggedInIDPUserID, "");
		nLength += Serializer.GetStringLength(defaultNickname, "");
		nLength += Serializer.GetStringLength(returnMessage, "");

		return nLength;
	}

	/**
	 * Differs from GetLength only for the three strings, which use GetStringMaxLength; this gives
	 * the upper bound that Save() uses for its buffer.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetIntLength(loginStatus);
		nLength += Serializer.GetIntLength(loginTypeRecommendedByServer);
		nLength += Serializer.GetIntLength(lastLoggedInIDPCode);
		nLength += Serializer.GetStringMaxLength(lastLoggedInIDPUserID, "");
		nLength += Serializer.GetStringMaxLength(defaultNickname, "");
		nLength += Serializer.GetStringMaxLength(returnMessage, "");

		return nLength;
	}

	/**
	 * Writes through a DataOutputStream wrapper left open and unflushed, in the same order the
	 * Load methods read.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if(!bSubMessageFlag) SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, memberData);
		Serializer.SaveInt(SaveStream, loginStatus);
		Serializer.SaveInt(SaveStream, loginTypeRecommendedByServer);
		Serializer.SaveInt(SaveStream, lastLoggedInIDPCode);
		Serializer.SaveString(SaveStream, lastLoggedInIDPUserID, "");
		Serializer.SaveString(SaveStream, defaultNickname, "");
		Serializer.SaveString(SaveStream, returnMessage, "");
	}

	/**
	 * Encodes into a GetMaxLength()-sized array and trims it to the bytes actually written.
	 * Example: a 120-byte bound with 95 bytes written returns a fresh 95-byte array; when the
	 * counts match, the array is returned as is.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if(!bSubMessageFlag) SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, memberData);
		Serializer.SaveInt(SaveStream, loginStatus);
		Serializer.SaveInt(SaveStream, loginTypeRecommendedByServer);
		Serializer.SaveInt(SaveStream, lastLoggedInIDPCode);
		Serializer.SaveString(SaveStream, lastLoggedInIDPUserID, "");
		Serializer.SaveString(SaveStream, defaultNickname, "");
		Serializer.SaveString(SaveStream, returnMessage, "");

		if(SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());

			return result;
		}

		return Stream;
	}

	/**
	 * Overwrites every field of this instance from the stream, and fills the existing header and
	 * member data objects instead of replacing them.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsCheckLoginStatus.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, memberData);
		loginStatus = Serializer.LoadInt(LoadStream);
		loginTypeRecommendedByServer = Serializer.LoadInt(LoadStream);
		lastLoggedInIDPCode = Serializer.LoadInt(LoadStream);
		lastLoggedInIDPUserID = Serializer.LoadString(LoadStream, "");
		defaultNickname = Serializer.LoadString(LoadStream, "");
		returnMessage = Serializer.LoadString(LoadStream, "");
	}

	/**
	 * The offset must be at least 0 and below the array length, and it is checked before any read.
	 * The result is the number of bytes consumed from that offset, so a caller can continue right
	 * after this answer.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsCheckLoginStatus.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsCheckLoginStatus.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, memberData);
		loginStatus = Serializer.LoadInt(LoadStream);
		loginTypeRecommendedByServer = Serializer.LoadInt(LoadStream);
		lastLoggedInIDPCode = Serializer.LoadInt(LoadStream);
		lastLoggedInIDPUserID = Serializer.LoadString(LoadStream, "");
		defaultNickname = Serializer.LoadString(LoadStream, "");
		returnMessage = Serializer.LoadString(LoadStream, "");

		// Example: an offset of 8 and an end position of 208 give 200.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Controls whether the ID prefix is present in the bytes, so the value must match on the
	 * saving and the loading side.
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
