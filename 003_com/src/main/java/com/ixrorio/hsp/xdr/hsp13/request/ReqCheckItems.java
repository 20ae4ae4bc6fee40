/*
 * Holds one request of a header, memberNo and gameNo and converts it to and from bytes through the
 * XDR Serializer, over streams or byte arrays. With no string fields, GetLength and GetMaxLength
 * add the same terms, so both report one size. The 4-byte message ID leads the data unless the
 * sub-message flag is set, and every save, load and length method follows the same field order.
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

public class ReqCheckItems implements IMessage {

	/**
	 * Written first outside sub-message mode; Load throws XDRException if the ID it reads is
	 * different.
	 */
	public static final int nMsgID = 121057530;

	/**
	 * False until SetSubMessageFlag is called; when true, the ID is skipped in lengths, writes and
	 * reads.
	 */
	private boolean bSubMessageFlag;

	public ReqHeader header;

	public long memberNo;

	public int gameNo;

	/**
	 * ReqCheckItems Constructor
	 */
	public ReqCheckItems() {
		header = new ReqHeader();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqCheckItems";
	}

	/**
	 * Counts the ID only outside sub-message mode, then header, memberNo and gameNo in write
	 * order.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);

		return nLength;
	}

	/**
	 * Calls the same Serializer length methods as GetLength, because no field here has a separate
	 * maximum form.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);

	}

	public byte[] Save() throws IOException, XDRException {
		// Sized by GetMaxLength, which here is the same sum as GetLength.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);

		// A written count below the buffer size is copied into a shorter array; otherwise the
		// buffer itself is returned.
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

		// readInt reads the ID big-endian, the order both Save forms write it in.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"ReqCheckItems.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);

	}

	public int Load(byte[] Stream, int offset) throws IOException,
			XDRException {
		// Negative offsets and offsets at or beyond the array end are rejected up front.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException("ReqCheckItems.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"ReqCheckItems.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);

		// Returns the bytes consumed from offset: starting at 0 and ending at 20 gives 20.
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
