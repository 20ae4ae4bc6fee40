/*
 * Turns one response message into a flat byte sequence and back. The sequence is an optional int
 * identifier, then the header and memberData sub-messages, then the token, oAuthAccessToken,
 * returnMessage and reserved strings, always in that order. GetLength and GetMaxLength add up the
 * same parts that both Save methods write, and each Save has a Load twin that reads them back in
 * the same order. Adding, removing or reordering a field therefore means changing all six methods
 * together.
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

public class AnsNeoMappingByOAuth implements IMessage{

	/**
	 * Written first and checked first on load unless the sub-message flag is set; bytes that start
	 * with any other int are rejected with XDRException.
	 */
	public final static int nMsgID = 56710138;
	
	public AnsHeader header = new AnsHeader();
	public NeoLoginAnsMemberData memberData = new NeoLoginAnsMemberData();
	public String token;
	public String oAuthAccessToken;
	public String returnMessage;
	public String reserved;

	/**
	 * When true, the identifier is left out of the length, save and load methods alike, so the
	 * writer and the reader must agree on this flag or every later field is read four bytes out of
	 * place.
	 */
	private boolean bSubMessageFlag = false;

	public AnsNeoMappingByOAuth() {}

	public int GetID() { return nMsgID; }

	public String GetName() { return "AnsNeoMappingByOAuth"; }

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetMessageLength(this.memberData);
		nLength += Serializer.GetStringLength(this.token, "");
		nLength += Serializer.GetStringLength(this.oAuthAccessToken, "");
		nLength += Serializer.GetStringLength(this.returnMessage, "");
		nLength += Serializer.GetStringLength(this.reserved, "");
		return nLength;
	}

	/**
	 * Save() uses this sum, not GetLength, as the size of its working buffer.
	 */
	public int GetMaxLength() throws XDRException {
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

	public void Save(OutputStream Stream) throws IOException, XDRException {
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

	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		// ByteBuffer.wrap starts out big-endian, the same byte order DataOutputStream.writeInt
		// uses, so both Save variants lay the identifier down identically.
		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveMessage(SaveStream, this.memberData);
		Serializer.SaveString(SaveStream, this.token, "");
		Serializer.SaveString(SaveStream, this.oAuthAccessToken, "");
		Serializer.SaveString(SaveStream, this.returnMessage, "");
		Serializer.SaveString(SaveStream, this.reserved, "");

		// Trims to what was actually written. For example, a maximum of 120 with 95 bytes written
		// returns a new 95-byte copy, while a full 120 returns the buffer itself with no copy.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else
			return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();

			// A mismatch throws before any field is assigned, so this object keeps its old values;
			// a failure in a later step leaves the earlier fields already overwritten.
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsNeoMappingByOAuth.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, this.header);
		Serializer.LoadMessage(LoadStream, this.memberData);
		this.token = Serializer.LoadString(LoadStream, "");
		this.oAuthAccessToken = Serializer.LoadString(LoadStream, "");
		this.returnMessage = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// The offset must lie in [0, Stream.length), so an empty array is rejected even at offset
		// 0.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
			throw new XDRException("AnsNeoMappingByOAuth.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsNeoMappingByOAuth.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, this.header);
		Serializer.LoadMessage(LoadStream, this.memberData);
		this.token = Serializer.LoadString(LoadStream, "");
		this.oAuthAccessToken = Serializer.LoadString(LoadStream, "");
		this.returnMessage = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");

		// Bytes consumed from the offset, identifier included. For example, offset 8 and final
		// position 70 give 62, which a caller can add to the offset to reach whatever follows.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)  { this.bSubMessageFlag = bSubMessageFlag; }

	public boolean GetSubMessageFlag() { return this.bSubMessageFlag; }
}
