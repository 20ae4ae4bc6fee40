/*
 * Encodes and decodes a request made of a header, a game number, a member number, offset and count
 * integers and a setProfile boolean. It works with either streams or byte arrays. Each Save and
 * Load pair handles the same fields in the same order. Unless the sub-message flag is set, those
 * fields are preceded by a four-byte big-endian message identifier. GetMaxLength sizes the array
 * that Save() fills before trimming it to what was actually written.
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

public class ReqGetGameFollowees implements IMessage {
	/**
	 * Equals the literal repeated in GetID, the length methods, Save and Load; changing one
	 * without the others makes Load reject data that Save wrote.
	 */
	public static final int nMsgID = 182295018;
	/**
	 * When true, the identifier is neither counted, written nor checked, so the reader must
	 * already know the message type; writer and reader must use the same setting.
	 */
	private boolean bSubMessageFlag;

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	public int offset;
	public int count;
	public boolean setProfile;

	public ReqGetGameFollowees() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 182295018;
	}

	public String GetName() {
		return "ReqGetGameFollowees";
	}

	/**
	 * Adds each field's size in write order; GetMaxLength performs the identical sum term for
	 * term.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(182295018);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		nLength += Serializer.GetBooleanLength(setProfile);
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(182295018);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		nLength += Serializer.GetBooleanLength(setProfile);
		return nLength;
	}

	/**
	 * Writes to the caller's stream without closing it; the field order here must match both Load
	 * methods and Save().
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(182295018);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
		Serializer.SaveBoolean(SaveStream, setProfile);
	}

	public byte[] Save() throws IOException, XDRException {
		// Sized by GetMaxLength; if writing stops short, for example 40 bytes in a 44-byte array,
		// only the first 40 are copied out, otherwise the array itself is returned.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(182295018);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
		Serializer.SaveBoolean(SaveStream, setProfile);

		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		// A mismatched identifier throws before any field is read, so the object keeps its
		// previous values; a failure later leaves the earlier fields already overwritten.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (182295018 != nTempMsgID) {
				throw new XDRException(
						"ReqGetGameFollowees.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);
		setProfile = Serializer.LoadBoolean(LoadStream);
	}

	public int Load(byte[] Stream, int startOffset) throws IOException,
			XDRException {
		// Rejects a negative start or one at or past the end, such as startOffset 10 on a 10-byte
		// array; a start inside the array with too few bytes left still fails while reading.
		if ((startOffset >= Stream.length) || (startOffset < 0)) {
			throw new XDRException(
					"ReqGetGameFollowees.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(startOffset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (182295018 != nTempMsgID) {
				throw new XDRException(
						"ReqGetGameFollowees.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);
		setProfile = Serializer.LoadBoolean(LoadStream);

		// Returns the bytes consumed, not the end position: starting at 3 and ending at 40 gives
		// 37, which lets a caller step to whatever follows.
		return LoadStream.position() - startOffset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
