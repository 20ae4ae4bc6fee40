/*
 * Encodes and decodes a short request carrying only a header, a game number and a member number.
 * It uses the same layout as the longer requests: a four-byte big-endian identifier first unless
 * the sub-message flag is set, then the fields in fixed order. The stream and byte-array versions
 * of Save and Load must stay in step field by field.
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

public class ReqGetGameFolloweesCount implements IMessage {
	/**
	 * Must equal the literal used throughout the class, or Load rejects what Save produced.
	 */
	public static final int nMsgID = 258417786;
	private boolean bSubMessageFlag;

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;

	public ReqGetGameFolloweesCount() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 258417786;
	}

	public String GetName() {
		return "ReqGetGameFolloweesCount";
	}

	/**
	 * Sums the identifier when present, then the header, int and long sizes; this matches
	 * GetMaxLength term for term, which Save() relies on to size its array.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(258417786);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(258417786);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(258417786);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
	}

	/**
	 * Trims only when fewer bytes were written than allocated; when the counts match, the backing
	 * array is returned without a copy.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(258417786);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);

		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		// readInt needs four bytes; a stream that ends sooner raises EOFException before any
		// comparison happens.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (258417786 != nTempMsgID) {
				throw new XDRException(
						"ReqGetGameFolloweesCount.Load() - Invalid message identifier");
			}
		}
		// The header object is passed rather than reassigned, so loading depends on the existing
		// instance created at construction.
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
	}

	public int Load(byte[] Stream, int startOffset) throws IOException,
			XDRException {
		// Checks only that startOffset lies inside the array; it does not confirm that enough
		// bytes remain for the whole message.
		if ((startOffset >= Stream.length) || (startOffset < 0)) {
			throw new XDRException(
					"ReqGetGameFolloweesCount.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(startOffset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (258417786 != nTempMsgID) {
				throw new XDRException(
						"ReqGetGameFolloweesCount.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);

		// Counts the bytes read from startOffset, including the four identifier bytes when the
		// flag is false.
		return LoadStream.position() - startOffset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
