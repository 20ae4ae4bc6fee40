/*
 * Holds the fields of one request and converts them to and from a binary form through the XDR
 * Serializer, over streams or over byte arrays. Every path handles the same sequence: an optional
 * 4-byte message ID, then header, memberNo, gameNo, itemGiveDetailSequence, remark and requestIp.
 * The bSubMessageFlag field is false after construction and decides whether the ID is written,
 * counted and checked, so writer and reader must agree on it. The length methods size the
 * byte-array Save, and Load(byte[], int) reports how many bytes it consumed so a caller can keep
 * reading after it.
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

public class ReqCancelOneItem implements IMessage {

	/**
	 * Written first unless the sub-message flag is set; both Load forms compare the value read
	 * against it and throw XDRException on a mismatch.
	 */
	public static final int nMsgID = 263934138;

	/**
	 * When true, the leading message ID is left out of both length methods, both Save forms and
	 * both Load forms.
	 */
	private boolean bSubMessageFlag;

	public ReqHeader header;

	public long memberNo;

	public int gameNo;

	public long itemGiveDetailSequence;

	public String remark;

	public String requestIp;

	/**
	 * ReqCancelOneItem Constructor
	 */
	public ReqCancelOneItem() {
		header = new ReqHeader();
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqCancelOneItem";
	}

	/**
	 * Sums the Serializer length of each field in the order Save writes them; the ID adds its int
	 * length only when this is not a sub-message.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(itemGiveDetailSequence);
		nLength += Serializer.GetStringLength(remark, "");
		nLength += Serializer.GetStringLength(requestIp, "");

		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(itemGiveDetailSequence);
		// Only the two string terms differ from GetLength: they use GetStringMaxLength.
		nLength += Serializer.GetStringMaxLength(remark, "");
		nLength += Serializer.GetStringMaxLength(requestIp, "");

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		// DataOutputStream.writeInt emits the ID big-endian, the same byte order as the default of
		// the ByteBuffer in the array form, so both Save forms start with the same ID bytes.
		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, itemGiveDetailSequence);
		Serializer.SaveString(SaveStream, remark, "");
		Serializer.SaveString(SaveStream, requestIp, "");

	}

	public byte[] Save() throws IOException, XDRException {
		// The buffer is sized from GetMaxLength, so every write below has to fit in it.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, itemGiveDetailSequence);
		Serializer.SaveString(SaveStream, remark, "");
		Serializer.SaveString(SaveStream, requestIp, "");

		// If the writes stop short, say at 40 of 56 bytes, a 40-byte copy is returned; an exactly
		// filled buffer is returned as is.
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
						"ReqCancelOneItem.Load() - Invalid message identifier");
			}
		}

		// The header field is not reassigned; the instance made by the constructor is the one
		// handed to LoadMessage.
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		itemGiveDetailSequence = Serializer.LoadLong(LoadStream);
		remark = Serializer.LoadString(LoadStream, "");
		requestIp = Serializer.LoadString(LoadStream, "");

	}

	public int Load(byte[] Stream, int offset) throws IOException,
			XDRException {
		// Offsets outside 0 to length - 1 are rejected before any read, so an empty array always
		// throws.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException("ReqCancelOneItem.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"ReqCancelOneItem.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		itemGiveDetailSequence = Serializer.LoadLong(LoadStream);
		remark = Serializer.LoadString(LoadStream, "");
		requestIp = Serializer.LoadString(LoadStream, "");

		// Bytes consumed from offset: starting at 10 and ending at 52 gives 42.
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
