/*
 * Encodes and decodes a response made of a header and a single integer mail count, with an
 * optional leading message ID. GetLength and GetMaxLength sum the ID, header and count sizes, and
 * Save() allocates from GetMaxLength. Both Save variants write ID, header, count in that order and
 * both Load variants read them back the same way. The sub-message flag, shared by all methods,
 * decides whether the ID is present.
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

public class AnsGetReceivedGameMailCount implements IMessage {
	public static final int nMsgID = 182199898;
	/**
	 * When true, no ID is counted, written or checked; it starts false in the constructor.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	/**
	 * Written and read as a plain int with no range check, so zero or negative values pass through
	 * unchanged.
	 */
	public int mailCount;

	public AnsGetReceivedGameMailCount() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 182199898;
	}

	public String GetName() {
		return "AnsGetReceivedGameMailCount";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(182199898);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(mailCount);

		return nLength;
	}

	/**
	 * Same fields and result as GetLength, since nothing here varies in size; Save() depends on it
	 * not undercounting.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(182199898);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(mailCount);

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		// Big-endian writeInt, matching the default ByteBuffer order used by the other Save and
		// Load.
		if (!bSubMessageFlag) {
			SaveStream.writeInt(182199898);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, mailCount);

	}

	public byte[] Save() throws IOException, XDRException {
		// The array is allocated from the computed size and then trimmed, so the returned array
		// length equals the bytes actually written.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(182199898);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, mailCount);

		if (SaveStream.position() != Stream.length) {  // trim to the bytes actually written
			byte result[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			// Checked before any field is assigned, so a wrong ID leaves header and mailCount as
			// they were.
			if (182199898 != nTempMsgID) {
				throw new XDRException(
						"AnsGetReceivedGameMailCount.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		// Read after the header, mirroring the save order; swapping them would misalign both
		// fields.
		mailCount = Serializer.LoadInt(LoadStream);

	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		// Rejects negative offsets and offsets at or past the end before wrapping the array.
		if (xdr_member_function_param_offset >= Stream.length
				|| xdr_member_function_param_offset < 0) {
			throw new XDRException(
					"AnsGetReceivedGameMailCount.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		// The whole array is wrapped, so reading may run past this message into any bytes that
		// follow it.
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (182199898 != nTempMsgID) {
				throw new XDRException(
						"AnsGetReceivedGameMailCount.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		mailCount = Serializer.LoadInt(LoadStream);

		// For a message starting at offset 8 and ending at position 28 this returns 20, the size
		// consumed.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Must match the peer's setting; otherwise the first 4 bytes are misread and every later field
	 * shifts.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
