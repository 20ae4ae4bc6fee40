/*
 * Encodes and decodes a request with a header, a game number, a member number, offset and count
 * integers and a setProfile boolean, through streams or byte arrays. Its wire layout is an
 * optional four-byte big-endian identifier followed by the fields in declaration order. Every save
 * path, both load paths and both length methods list those fields in that same sequence, so a
 * change to one must be made in all of them.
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

public class ReqGetGameFollowers implements IMessage {
	/**
	 * Mirrors the literal used in GetID, the length methods, Save and Load; these must stay equal
	 * for a round trip to succeed.
	 */
	public static final int nMsgID = 177042666;
	/**
	 * Setting this true drops the identifier from length, output and input alike, so both ends
	 * must agree on it.
	 */
	private boolean bSubMessageFlag;

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	public int offset;
	public int count;
	public boolean setProfile;

	public ReqGetGameFollowers() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 177042666;
	}

	public String GetName() {
		return "ReqGetGameFollowers";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(177042666);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		nLength += Serializer.GetBooleanLength(setProfile);
		return nLength;
	}

	/**
	 * Gives exactly the same total as GetLength, since it adds the same terms in the same order.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(177042666);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		nLength += Serializer.GetBooleanLength(setProfile);
		return nLength;
	}

	/**
	 * The DataOutputStream wrapper is not closed, so the caller keeps ownership of Stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(177042666);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
		Serializer.SaveBoolean(SaveStream, setProfile);
	}

	public byte[] Save() throws IOException, XDRException {
		// If the final position is below the allocated size, say 30 of 34 bytes, a 30-byte copy is
		// returned; an exact fit returns this array unchanged.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(177042666);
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

		// On an identifier mismatch nothing else is read; an exception partway through the fields
		// leaves the ones already read updated.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (177042666 != nTempMsgID) {
				throw new XDRException(
						"ReqGetGameFollowers.Load() - Invalid message identifier");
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
		// Accepts any startOffset from 0 to length minus 1; whether the remaining bytes suffice is
		// only discovered while reading.
		if ((startOffset >= Stream.length) || (startOffset < 0)) {
			throw new XDRException(
					"ReqGetGameFollowers.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(startOffset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (177042666 != nTempMsgID) {
				throw new XDRException(
						"ReqGetGameFollowers.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);
		setProfile = Serializer.LoadBoolean(LoadStream);

		// Gives bytes read rather than the absolute position, for example 37 when reading runs
		// from offset 3 to 40.
		return LoadStream.position() - startOffset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
