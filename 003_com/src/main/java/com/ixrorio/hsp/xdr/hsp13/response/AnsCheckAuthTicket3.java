/*
 * Holds the answer to an auth-ticket check: a header followed by member, profile and OAuth fields.
 * It converts that answer to bytes and back through the XDR Serializer. The length, save and load
 * methods all walk the same fields in the same fixed order, so that order alone sets the byte
 * layout, and any field added, removed or moved must be changed in all six methods together.
 * Unless the sub-message flag is set, the bytes start with the message ID and loading rejects any
 * other ID. With the flag set, the ID is neither written nor read, so the writer and the reader
 * must agree on the flag.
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

public class AnsCheckAuthTicket3 implements IMessage
{
	/**
	 * Identifier written ahead of the fields and compared when loading; both Load overloads throw
	 * XDRException when the value read differs from this one.
	 */
	public static final int nMsgID = 82837002;
	/**
	 * When true, the ID prefix is left out of the length, save and load paths alike; it is false
	 * after construction and changes only through SetSubMessageFlag.
	 */
	private boolean bSubMessageFlag;

	/**
	 * Serialized first after the optional ID; it is created here so a new instance has a header
	 * object for Load to fill and for Save to write.
	 */
	public AnsHeader header = new AnsHeader();
	public long memberNo;
	/**
	 * Every String field goes through Serializer with the same extra "" argument in the length,
	 * save and load calls, and that argument must stay matched across all of them.
	 */
	public String nickname;
	public String hId;
	public long hNo;
	public String birthdate;
	public String gender;
	public int age;
	public String realnameYN;
	public String oauthProvider;
	public String oauthId;
	public String oauthAccessToken;
	public String photoURL;
	public String thumbnailURL;

	public AnsCheckAuthTicket3()
	{
		bSubMessageFlag = false;
	}

	public int GetID() { return nMsgID; }
	public String GetName() { return "AnsCheckAuthTicket3"; }

	/**
	 * Sums the exact byte count of the current field values: the optional ID, then each field's
	 * size as Serializer reports it, in wire order.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(nickname, "");
		nLength += Serializer.GetStringLength(hId, "");
		nLength += Serializer.GetLongLength(hNo);
		nLength += Serializer.GetStringLength(birthdate, "");
		nLength += Serializer.GetStringLength(gender, "");
		nLength += Serializer.GetIntLength(age);
		nLength += Serializer.GetStringLength(realnameYN, "");
		nLength += Serializer.GetStringLength(oauthProvider, "");
		nLength += Serializer.GetStringLength(oauthId, "");
		nLength += Serializer.GetStringLength(oauthAccessToken, "");
		nLength += Serializer.GetStringLength(photoURL, "");
		nLength += Serializer.GetStringLength(thumbnailURL, "");

		return nLength;
	}

	/**
	 * Walks the same fields as GetLength, but uses GetStringMaxLength for the strings, while
	 * longs, ints and the header count the same; Save() uses this value to size its buffer before
	 * writing.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(nickname, "");
		nLength += Serializer.GetStringMaxLength(hId, "");
		nLength += Serializer.GetLongLength(hNo);
		nLength += Serializer.GetStringMaxLength(birthdate, "");
		nLength += Serializer.GetStringMaxLength(gender, "");
		nLength += Serializer.GetIntLength(age);
		nLength += Serializer.GetStringMaxLength(realnameYN, "");
		nLength += Serializer.GetStringMaxLength(oauthProvider, "");
		nLength += Serializer.GetStringMaxLength(oauthId, "");
		nLength += Serializer.GetStringMaxLength(oauthAccessToken, "");
		nLength += Serializer.GetStringMaxLength(photoURL, "");
		nLength += Serializer.GetStringMaxLength(thumbnailURL, "");

		return nLength;
	}

	/**
	 * Writes through a DataOutputStream wrapper that is neither flushed nor closed here, so the
	 * caller keeps control of the underlying stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if(!bSubMessageFlag) SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, nickname, "");
		Serializer.SaveString(SaveStream, hId, "");
		Serializer.SaveLong(SaveStream, hNo);
		Serializer.SaveString(SaveStream, birthdate, "");
		Serializer.SaveString(SaveStream, gender, "");
		Serializer.SaveInt(SaveStream, age);
		Serializer.SaveString(SaveStream, realnameYN, "");
		Serializer.SaveString(SaveStream, oauthProvider, "");
		Serializer.SaveString(SaveStream, oauthId, "");
		Serializer.SaveString(SaveStream, oauthAccessToken, "");
		Serializer.SaveString(SaveStream, photoURL, "");
		Serializer.SaveString(SaveStream, thumbnailURL, "");
	}

	/**
	 * Encodes into a GetMaxLength()-sized array, then returns only the written prefix. Example:
	 * with a 100-byte bound and 80 bytes written, an 80-byte copy is returned; when the two counts
	 * match, the same array is returned with no copy.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if(!bSubMessageFlag) SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, nickname, "");
		Serializer.SaveString(SaveStream, hId, "");
		Serializer.SaveLong(SaveStream, hNo);
		Serializer.SaveString(SaveStream, birthdate, "");
		Serializer.SaveString(SaveStream, gender, "");
		Serializer.SaveInt(SaveStream, age);
		Serializer.SaveString(SaveStream, realnameYN, "");
		Serializer.SaveString(SaveStream, oauthProvider, "");
		Serializer.SaveString(SaveStream, oauthId, "");
		Serializer.SaveString(SaveStream, oauthAccessToken, "");
		Serializer.SaveString(SaveStream, photoURL, "");
		Serializer.SaveString(SaveStream, thumbnailURL, "");

		if(SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());

			return result;
		}

		return Stream;
	}

	/**
	 * Reads the fields in exactly the order Save writes them and overwrites every field of this
	 * instance; the existing header object is passed to Serializer to be filled.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsCheckAuthTicket3.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		nickname = Serializer.LoadString(LoadStream, "");
		hId = Serializer.LoadString(LoadStream, "");
		hNo = Serializer.LoadLong(LoadStream);
		birthdate = Serializer.LoadString(LoadStream, "");
		gender = Serializer.LoadString(LoadStream, "");
		age = Serializer.LoadInt(LoadStream);
		realnameYN = Serializer.LoadString(LoadStream, "");
		oauthProvider = Serializer.LoadString(LoadStream, "");
		oauthId = Serializer.LoadString(LoadStream, "");
		oauthAccessToken = Serializer.LoadString(LoadStream, "");
		photoURL = Serializer.LoadString(LoadStream, "");
		thumbnailURL = Serializer.LoadString(LoadStream, "");
	}

	/**
	 * Decodes from the array starting at the given offset and returns the number of bytes
	 * consumed, so the caller can step to the data that follows. An offset below zero, or at or
	 * past the array end, is rejected before any read; for example, a 10-byte array accepts
	 * offsets 0 through 9.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsCheckAuthTicket3.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsCheckAuthTicket3.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		nickname = Serializer.LoadString(LoadStream, "");
		hId = Serializer.LoadString(LoadStream, "");
		hNo = Serializer.LoadLong(LoadStream);
		birthdate = Serializer.LoadString(LoadStream, "");
		gender = Serializer.LoadString(LoadStream, "");
		age = Serializer.LoadInt(LoadStream);
		realnameYN = Serializer.LoadString(LoadStream, "");
		oauthProvider = Serializer.LoadString(LoadStream, "");
		oauthId = Serializer.LoadString(LoadStream, "");
		oauthAccessToken = Serializer.LoadString(LoadStream, "");
		photoURL = Serializer.LoadString(LoadStream, "");
		thumbnailURL = Serializer.LoadString(LoadStream, "");

		// Example: starting at offset 4 and ending at position 60 gives 56 bytes consumed.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Sets whether the ID prefix is present in the bytes, so the same value must be used when
	 * saving and when loading.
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
