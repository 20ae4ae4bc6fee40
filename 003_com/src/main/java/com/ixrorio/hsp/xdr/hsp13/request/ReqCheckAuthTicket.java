/*
 * Holds one request made of a header, memberNo and authTicket, and converts it to and from bytes
 * through the XDR Serializer, over streams or byte arrays. Each path uses the same field order,
 * preceded by the 4-byte message ID unless the sub-message flag is set, so a change to the order
 * must be made in all six serialising methods at once. The length methods size the byte-array
 * Save; Load(byte[], int) returns the bytes it consumed.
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

public class ReqCheckAuthTicket implements IMessage {

	/**
	 * Leads the encoded form outside sub-message mode and is checked on load, where a different
	 * value throws XDRException.
	 */
	public static final int nMsgID = 228035530;

	/**
	 * Starts false; when true, the ID is neither counted, written nor expected.
	 */
	private boolean bSubMessageFlag;

	public ReqHeader header;

	public long memberNo;

	public String authTicket;

	/**
	 * ReqCheckAuthTicket Constructor
	 */
	public ReqCheckAuthTicket() {
		header = new ReqHeader();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqCheckAuthTicket";
	}

	/**
	 * Adds the ID length only outside sub-message mode, then the header, memberNo and authTicket
	 * lengths in write order.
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
		// The string term uses GetStringMaxLength, the only difference from GetLength.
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
		// Sized by GetMaxLength; the byte count actually written is known only after the writes.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, authTicket, "");

		// Trims to the written prefix: 30 bytes written into a 50-byte buffer yields a new 30-byte
		// array.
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

		// The stream form reads the ID with DataInputStream.readInt, big-endian, matching how both
		// Save forms write it.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"ReqCheckAuthTicket.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		authTicket = Serializer.LoadString(LoadStream, "");

	}

	public int Load(byte[] Stream, int offset) throws IOException,
			XDRException {
		// An offset equal to the array length counts as invalid, as does any negative offset.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException("ReqCheckAuthTicket.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"ReqCheckAuthTicket.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		authTicket = Serializer.LoadString(LoadStream, "");

		// Returns the bytes consumed, not the end position: offset 8 ending at 38 returns 30.
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
