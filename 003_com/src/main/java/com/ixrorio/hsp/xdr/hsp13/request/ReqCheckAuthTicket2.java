/*
 * Holds one request of a header, memberNo and authTicket and converts it to and from bytes via the
 * XDR Serializer, either through streams or byte arrays. Its field layout matches
 * ReqCheckAuthTicket; only the message ID and the names in error text differ, so the ID is what
 * lets Load tell the two apart. The 4-byte ID leads the data unless the sub-message flag is set,
 * and every read and write path follows the same field order.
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

public class ReqCheckAuthTicket2 implements IMessage {

	/**
	 * Written before the fields outside sub-message mode; Load throws XDRException when the ID
	 * read differs.
	 */
	public static final int nMsgID = 159336826;

	/**
	 * False after construction; setting it drops the ID from lengths, writes and reads, so both
	 * ends must use the same setting.
	 */
	private boolean bSubMessageFlag;

	public ReqHeader header;

	public long memberNo;

	public String authTicket;

	/**
	 * ReqCheckAuthTicket2 Constructor
	 */
	public ReqCheckAuthTicket2() {
		header = new ReqHeader();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqCheckAuthTicket2";
	}

	/**
	 * Counts each field in the order Save writes it, with the ID term only when this is not a
	 * sub-message.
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
		// GetStringMaxLength replaces GetStringLength here, so this result is the one used to size
		// the byte-array Save.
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
		// Every write below must fit inside this buffer, whose size comes from GetMaxLength.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, authTicket, "");

		// A shorter write is copied out: 26 bytes written into a 48-byte buffer returns 26 bytes.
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

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"ReqCheckAuthTicket2.Load() - Invalid message identifier");
			}
		}

		// The header instance from the constructor is passed to LoadMessage rather than replaced.
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		authTicket = Serializer.LoadString(LoadStream, "");

	}

	public int Load(byte[] Stream, int offset) throws IOException,
			XDRException {
		// Rejects negative offsets and offsets at or past the end before reading anything.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException("ReqCheckAuthTicket2.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"ReqCheckAuthTicket2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		authTicket = Serializer.LoadString(LoadStream, "");

		// Gives the bytes read from offset, letting the caller step past this message: offset 4
		// ending at 40 returns 36.
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
