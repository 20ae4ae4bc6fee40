/*
 * Encodes and decodes a request made of a nested header and four strings, in a fixed order, for
 * streams and byte arrays through Serializer. The size methods, both Save methods and both Load
 * methods walk the same field list. Unless the sub-message flag is set, each encoding starts with
 * nMsgID, and Load checks it first.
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

public class ReqNeoWithdrawAccount implements IMessage {
	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String clientID;
	public String clientUUID;
	public String token;

	/**
	 * The flag is set here and again in the constructor, so a new object always writes and expects
	 * the ID.
	 */
	private boolean bSubMessageFlag = false;
	public static final int nMsgID = 49012858;

	public ReqNeoWithdrawAccount() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqNeoWithdrawAccount";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength((IMessage) header);

		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(clientID, "");
		nLength += Serializer.GetStringLength(clientUUID, "");
		nLength += Serializer.GetStringLength(token, "");

		return nLength;
	}

	/**
	 * Save() uses this as its buffer capacity. Only the string terms differ from GetLength: each
	 * string is counted at its maximum size rather than its current one.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength((IMessage) header);

		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(clientID, "");
		nLength += Serializer.GetStringMaxLength(clientUUID, "");
		nLength += Serializer.GetStringMaxLength(token, "");

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, (IMessage) header);

		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, clientUUID, "");
		Serializer.SaveString(SaveStream, token, "");
	}

	public byte[] Save() throws IOException, XDRException {

		// Allocating the upper bound lets one pass write every field. The check below then shrinks
		// the array to the bytes actually written.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, (IMessage) header);

		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, clientUUID, "");
		Serializer.SaveString(SaveStream, token, "");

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
			// A wrong ID throws before the header is read, so on that path no field of this object
			// is overwritten.
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqNeoWithdrawAccount.Load() - Invalid message identifier");

		}

		Serializer.LoadMessage(LoadStream, (IMessage) header);

		serviceDomain = Serializer.LoadString(LoadStream, "");
		clientID = Serializer.LoadString(LoadStream, "");
		clientUUID = Serializer.LoadString(LoadStream, "");
		token = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {

		// This rejects negative offsets and any offset at or past the end, which covers every
		// offset into an empty array.
		if ((xdr_member_function_param_offset >= Stream.length)
				|| (xdr_member_function_param_offset < 0))
			throw new XDRException(
					"ReqNeoWithdrawAccount.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException(
						"ReqNeoWithdrawAccount.Load() - Invalid message identifier");

		}

		Serializer.LoadMessage(LoadStream, (IMessage) header);

		serviceDomain = Serializer.LoadString(LoadStream, "");
		clientID = Serializer.LoadString(LoadStream, "");
		clientUUID = Serializer.LoadString(LoadStream, "");
		token = Serializer.LoadString(LoadStream, "");

		// This gives the number of bytes the message used from the offset; for example, reading
		// from offset 8 and ending at position 48 returns 40.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	// set message flag
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		// A message saved with the flag has no ID, so an unflagged Load would read its first
		// header bytes as the ID and reject it.
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
