/*
 * Encodes and decodes a request made of a nested header, nine scalar fields and three nested
 * sub-messages, to and from a stream or a byte array through Serializer. GetLength, GetMaxLength,
 * both Save methods and both Load methods walk the same fields in the same order. Any change must
 * be made to all six, or the reader falls out of step on every field that follows. Unless the
 * sub-message flag is set, each encoding starts with the integer nMsgID, and both Load methods
 * check it before reading anything else.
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

public class ReqNeoUpdateLoginStatus implements IMessage {
	/**
	 * The nested parts are created with the object, so Load fills them in place. The string fields
	 * start as null until they are set or loaded.
	 */
	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String oAuthProvider;
	public String clientID;
	public String clientUUID;
	public String token;
	/**
	 * gameNo is written as an int and memberNo as a long, between token and endpoint. Fields are
	 * read strictly in sequence, so this position matters.
	 */
	public int gameNo;
	public long memberNo;
	public String endpoint;
	public String reserved;
	public NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
	public NeoLoginReqOAuthData oAuthData = new NeoLoginReqOAuthData();
	public NeoLoginReqBiData biData = new NeoLoginReqBiData();

	/**
	 * When true, the leading message ID is not counted, not written and not expected on load. The
	 * constructor sets it to false.
	 */
	private boolean bSubMessageFlag;

	public static final int nMsgID = 114063850;

	public ReqNeoUpdateLoginStatus() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqNeoUpdateLoginStatus";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength((IMessage) header);

		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(oAuthProvider, "");
		nLength += Serializer.GetStringLength(clientID, "");
		nLength += Serializer.GetStringLength(clientUUID, "");
		nLength += Serializer.GetStringLength(token, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(endpoint, "");
		nLength += Serializer.GetStringLength(reserved, "");
		nLength += Serializer.GetMessageLength((IMessage) oAuthProfile);
		nLength += Serializer.GetMessageLength((IMessage) oAuthData);
		nLength += Serializer.GetMessageLength((IMessage) biData);

		return nLength;
	}

	/**
	 * This differs from GetLength only in using GetStringMaxLength for the strings; numbers and
	 * nested messages are sized the same way in both. Save() uses this total as its buffer
	 * capacity.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength((IMessage) header);

		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += Serializer.GetStringMaxLength(clientID, "");
		nLength += Serializer.GetStringMaxLength(clientUUID, "");
		nLength += Serializer.GetStringMaxLength(token, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(endpoint, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		nLength += Serializer.GetMessageLength((IMessage) oAuthProfile);
		nLength += Serializer.GetMessageLength((IMessage) oAuthData);
		nLength += Serializer.GetMessageLength((IMessage) biData);

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, (IMessage) header);

		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, clientUUID, "");
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, endpoint, "");
		Serializer.SaveString(SaveStream, reserved, "");
		Serializer.SaveMessage(SaveStream, (IMessage) oAuthProfile);
		Serializer.SaveMessage(SaveStream, (IMessage) oAuthData);
		Serializer.SaveMessage(SaveStream, (IMessage) biData);

	}

	public byte[] Save() throws IOException, XDRException {

		// The buffer holds the upper bound, so a shorter message leaves unused bytes at the end,
		// which the copy below removes. For example, a 120-byte bound with 87 bytes written
		// returns a new 87-byte array.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		// ByteBuffer.wrap is big-endian by default, matching DataOutputStream.writeInt, so both
		// Save methods write the ID in the same byte order.
		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, (IMessage) header);

		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, clientUUID, "");
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, endpoint, "");
		Serializer.SaveString(SaveStream, reserved, "");
		Serializer.SaveMessage(SaveStream, (IMessage) oAuthProfile);
		Serializer.SaveMessage(SaveStream, (IMessage) oAuthData);
		Serializer.SaveMessage(SaveStream, (IMessage) biData);

		// If the lengths are equal, the bound was exact and the backing array is returned without
		// a copy.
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

		if (!bSubMessageFlag)
		{
			// This consumes four bytes even when they do not match. On a mismatch, no field of
			// this object is changed.
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID )
				throw new XDRException("ReqNeoUpdateLoginStatus.Load() - Invalid message identifier");

		}

		Serializer.LoadMessage(LoadStream, (IMessage) header);

		serviceDomain = Serializer.LoadString(LoadStream, "");
		oAuthProvider = Serializer.LoadString(LoadStream, "");
		clientID = Serializer.LoadString(LoadStream, "");
		clientUUID = Serializer.LoadString(LoadStream, "");
		token = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		endpoint = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, (IMessage) oAuthProfile);
		Serializer.LoadMessage(LoadStream, (IMessage) oAuthData);
		Serializer.LoadMessage(LoadStream, (IMessage) biData);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException 
	{

		// An offset equal to the array length is also rejected, so an empty array always throws
		// here. A valid offset does not ensure that enough bytes remain for the fields.
		if ((xdr_member_function_param_offset >= Stream.length)
				|| (xdr_member_function_param_offset < 0))
			throw new XDRException("ReqNeoUpdateLoginStatus.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			// getInt throws BufferUnderflowException if fewer than four bytes remain after the
			// offset.
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException(
						"ReqNeoUpdateLoginStatus.Load() - Invalid message identifier");

		}

		Serializer.LoadMessage(LoadStream, (IMessage) header);

		serviceDomain = Serializer.LoadString(LoadStream, "");
		oAuthProvider = Serializer.LoadString(LoadStream, "");
		clientID = Serializer.LoadString(LoadStream, "");
		clientUUID = Serializer.LoadString(LoadStream, "");
		token = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		endpoint = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, (IMessage) oAuthProfile);
		Serializer.LoadMessage(LoadStream, (IMessage) oAuthData);
		Serializer.LoadMessage(LoadStream, (IMessage) biData);

		// This returns the number of bytes consumed, not the end position. Starting at offset 10
		// and ending at position 60 gives 50, which a caller can add to the offset to read what
		// follows.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	// set message flag
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		// The flag changes the byte layout, so the writer and the reader must set it the same way
		// before sizing, saving or loading.
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
