/*
 * Carries a response header and a single token string, and turns them into bytes and back. The
 * length methods size the same fields that Save writes, and Save(byte[]) uses GetMaxLength to size
 * its buffer. Both Load methods read the fields back in the same order Save writes them: the
 * message ID (unless the sub-message flag is set), then the header, then the token.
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

public class AnsGetAccessTokenByMemberNo implements IMessage {
	/**
	 * Save writes this ID first and Load compares against it whenever the sub-message flag is off.
	 * GetID returns the same literal, so the two values must change together.
	 */
	public static final int nMsgID = 242759722;

	public AnsHeader header;
	public String accessToken;

	public AnsGetAccessTokenByMemberNo()
	{
		this.header = new AnsHeader();
		this.bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 242759722;
	}
	
	public String GetName()
	{
		return "AnsGetAccessTokenByMemberNo";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		// A nested message carries no ID prefix, so the length leaves it out too; counting it here
		// would make the length disagree with what Save writes.
		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(242759722);
		}

		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringLength(this.accessToken, "");
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(242759722);
		}

		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringMaxLength(this.accessToken, "");
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!this.bSubMessageFlag) {
			SaveStream.writeInt(AnsGetAccessTokenByMemberNo.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveString(SaveStream, this.accessToken, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized from the upper bound, and the check below trims it if fewer bytes
		// were actually written.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!this.bSubMessageFlag) {
			SaveStream.putInt(AnsGetAccessTokenByMemberNo.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveString(SaveStream, this.accessToken, "");
		// For example, if GetMaxLength gives 120 and writing stops at position 96, the caller gets
		// a fresh 96-byte copy rather than an array with 24 unused trailing bytes.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!this.bSubMessageFlag) {
			// The ID is read before any field, so a stream holding another message type fails here
			// without changing the header or the token.
			int nTempMsgID = LoadStream.readInt();
			if (AnsGetAccessTokenByMemberNo.nMsgID != nTempMsgID) {
				throw new XDRException("AnsGetAccessTokenByMemberNo.Load() - Invalid message identifier");
			}		}

		Serializer.LoadMessage(LoadStream, this.header);
		this.accessToken = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// The offset must lie between 0 and length-1. For a 10-byte array, an offset of 10 or -1
		// throws before anything is read.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsGetAccessTokenByMemberNo.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (AnsGetAccessTokenByMemberNo.nMsgID != nTempMsgID) {
				throw new XDRException("AnsGetAccessTokenByMemberNo.Load() - Invalid message identifier");
			}		}

		Serializer.LoadMessage(LoadStream, this.header);
		this.accessToken = Serializer.LoadString(LoadStream, "");
		// The return value is the number of bytes consumed, so a caller can add it to the offset
		// to reach whatever follows in the same array.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Set this before calling any length, Save or Load method, since each of them branches on it.
	 * Writer and reader must use the same setting, or the ID read would take the first header
	 * bytes.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}

	private boolean bSubMessageFlag;
}
