/*
 * Handles a response that carries nothing but the common answer header, writing it to a stream or
 * a byte array and reading it back. Save and Load mirror each other: an optional message ID, then
 * the header, with the ID present only while the private sub-message flag is false. Both sides
 * must agree on the flag, because the reader otherwise treats header bytes as an ID or an ID as
 * header.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/** ProposeGameMate Answer */
public class AnsProposeGameMate implements IMessage {
	public static final int nMsgID = 206694218;
	private boolean bSubMessageFlag;
	/**
	 * The only payload field; it is created at construction so Save never has to deal with a
	 * missing header.
	 */
	public AnsHeader header = new AnsHeader();

	public AnsProposeGameMate() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsProposeGameMate";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
	}

	public byte[] Save() throws IOException, XDRException {
		// GetMaxLength here counts just the optional ID and the header, so the buffer holds
		// exactly those parts; the check below returns a trimmed copy if the writes fall short.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag) {
			// On a stream the ID bytes are consumed before the comparison, so after a mismatch the
			// stream is no longer positioned at the message start.
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsProposeGameMate.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// Valid offsets run from 0 to Stream.length minus 1; anything else throws before any byte
		// is read.
		if (xdr_member_function_param_offset >= Stream.length
				|| xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsProposeGameMate.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsProposeGameMate.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		// With the flag set, the returned count equals just the header's encoded size, since no ID
		// was read.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
