/*
 * Encodes and decodes a request holding only a header, a game number and a member number. The
 * optional four-byte big-endian identifier comes first, then those three fields in order. The
 * length methods, both Save forms and both Load forms must all agree on that order.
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

public class ReqGetGameFollowersCount implements IMessage {
	/**
	 * Has to match the literal in every method, otherwise data written by Save fails the
	 * identifier check in Load.
	 */
	public static final int nMsgID = 212758362;
	private boolean bSubMessageFlag;

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;

	public ReqGetGameFollowersCount() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 212758362;
	}

	public String GetName() {
		return "ReqGetGameFollowersCount";
	}

	/**
	 * Sums the identifier when the flag is false, then the header, the int and the long;
	 * GetMaxLength repeats this exactly.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(212758362);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(212758362);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(212758362);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
	}

	/**
	 * Returns the allocated array when it was filled exactly, or a trimmed copy up to the write
	 * position otherwise.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(212758362);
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

		// The four identifier bytes are consumed even when they do not match, and the exception
		// then leaves the fields untouched.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (212758362 != nTempMsgID) {
				throw new XDRException(
						"ReqGetGameFollowersCount.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
	}

	public int Load(byte[] Stream, int startOffset) throws IOException,
			XDRException {
		// Fails on a negative start or one at or beyond the array length, such as 8 on an 8-byte
		// array.
		if ((startOffset >= Stream.length) || (startOffset < 0)) {
			throw new XDRException(
					"ReqGetGameFollowersCount.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(startOffset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (212758362 != nTempMsgID) {
				throw new XDRException(
						"ReqGetGameFollowersCount.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);

		// Reports how many bytes this message occupied starting at startOffset, so a caller can
		// advance past it.
		return LoadStream.position() - startOffset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
