/*
 * Holds one request of a header, memberNo and authTicket and moves it between objects and bytes
 * through the XDR Serializer, over streams or byte arrays. It shares its layout with
 * ReqCheckAuthTicket and ReqCheckAuthTicket2, differing in the message ID that Load checks. Unless
 * the sub-message flag is set, the 4-byte ID comes first, followed by the fields in one fixed
 * order used by every length, save and load method.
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

public class ReqCheckAuthTicket3 implements IMessage {

	/**
	 * Put at the front outside sub-message mode; a different value read back makes Load throw
	 * XDRException.
	 */
	public static final int nMsgID = 254685690;

	/**
	 * Once set to true, this message is read and written without its ID, so the surrounding data
	 * must say which message follows.
	 */
	private boolean bSubMessageFlag;

	public ReqHeader header;

	public long memberNo;

	public String authTicket;

	/**
	 * ReqCheckAuthTicket3 Constructor
	 */
	public ReqCheckAuthTicket3() {
		header = new ReqHeader();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqCheckAuthTicket3";
	}

	/**
	 * Adds the lengths in the order Save writes the fields, counting the ID only outside
	 * sub-message mode.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(authTicket, "");

		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		// Uses GetStringMaxLength for authTicket, so this can exceed GetLength.
		nLength += Serializer.GetStringMaxLength(authTicket, "");

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, authTicket, "");

	}

	public byte[] Save() throws IOException, XDRException {
		// Capacity comes from GetMaxLength; the writes below must fit in it.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, authTicket, "");

		// Returns just the written bytes: 22 written of a 40-byte buffer gives a 22-byte copy,
		// while a full buffer is returned itself.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];

			System.arraycopy(Stream, 0, result, 0, SaveStream.position());

			return result;
		} else {
			return Stream;
		}
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		// The ID is read with DataInputStream.readInt, big-endian, matching what both Save forms
		// write.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"ReqCheckAuthTicket3.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		authTicket = Serializer.LoadString(LoadStream, "");

	}

	public int Load(byte[] Stream, int offset) throws IOException,
			XDRException {
		// Offsets below 0 or at or past the array length throw before the buffer is touched.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException("ReqCheckAuthTicket3.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"ReqCheckAuthTicket3.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		authTicket = Serializer.LoadString(LoadStream, "");

		// Bytes consumed: starting at 12 and ending at 50 returns 38.
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
