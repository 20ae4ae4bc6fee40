/*
 * Encodes and decodes a small request holding a nested header and then a single long, memberNo,
 * for streams and byte arrays through Serializer. Unless the sub-message flag is set, nMsgID is
 * written first and is the first thing checked on load.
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

public class ReqNotifySyncMemberInfo implements IMessage {
	public ReqHeader header = new ReqHeader();
	public long memberNo;

	private boolean bSubMessageFlag;

	public static final int nMsgID = 220803834;

	public ReqNotifySyncMemberInfo() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqNotifySyncMemberInfo";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength((IMessage) header);

		nLength += Serializer.GetLongLength(memberNo);

		return nLength;
	}

	/**
	 * This equals GetLength, since the header and the long are sized the same way in both. Save()
	 * uses it as its buffer capacity.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength((IMessage) header);

		nLength += Serializer.GetLongLength(memberNo);

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, (IMessage) header);

		Serializer.SaveLong(SaveStream, memberNo);

	}

	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, (IMessage) header);

		Serializer.SaveLong(SaveStream, memberNo);

		// The buffer is trimmed only when fewer bytes were written than GetMaxLength reported;
		// otherwise the array is returned as is.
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
			// DataInputStream reads the ID big-endian, matching writeInt and ByteBuffer.putInt in
			// the Save methods.
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqNotifySyncMemberInfo.Load() - Invalid message identifier");

		}

		Serializer.LoadMessage(LoadStream, (IMessage) header);

		memberNo = Serializer.LoadLong(LoadStream);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		// An offset equal to Stream.length is invalid, so at least one byte must remain. The reads
		// below can still run out of data.
		if ((xdr_member_function_param_offset >= Stream.length)
				|| (xdr_member_function_param_offset < 0))
			throw new XDRException(
					"ReqNotifySyncMemberInfo.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException(
						"ReqNotifySyncMemberInfo.Load() - Invalid message identifier");

		}

		Serializer.LoadMessage(LoadStream, (IMessage) header);

		memberNo = Serializer.LoadLong(LoadStream);

		// This returns the bytes consumed from the offset, so a caller can step to the next item
		// in the same array.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	// set message flag
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
