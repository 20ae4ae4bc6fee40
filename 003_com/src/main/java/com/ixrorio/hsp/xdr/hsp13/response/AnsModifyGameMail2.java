/*
 * Encodes and decodes a response message consisting of a single AnsHeader behind an optional int
 * message ID. The two length methods add the same terms, Save writes ID then header to a stream or
 * a byte array, and both Load methods verify the ID before loading the header into the existing
 * field. The sub-message flag must be set identically on the writing and reading side, because it
 * alone decides whether the ID bytes are present.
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

public class AnsModifyGameMail2 implements IMessage {

	public static final int nMsgID = 31562330;

	/**
	 * Set through SetSubMessageFlag; when true the leading ID is skipped by the sizing, saving and
	 * loading code alike.
	 */
	private boolean bSubMessageFlag = false;

	public AnsHeader header = new AnsHeader();

	public int GetID() {
		return 31562330;
	}

	public String GetName() {
		return "AnsModifyGameMail2";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(31562330);
		}

		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}

	/**
	 * Identical to GetLength since the header is the only field; Save() allocates exactly this
	 * many bytes.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(31562330);
		}

		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		// Big-endian writeInt keeps the stream output byte-for-byte equal to the array output of
		// Save().
		if (!bSubMessageFlag) {
			SaveStream.writeInt(31562330);
		}

		Serializer.SaveMessage(SaveStream, header);
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(31562330);
		}

		Serializer.SaveMessage(SaveStream, header);

		// If the header wrote fewer bytes than were reserved, only the written prefix is copied
		// out; an exactly filled buffer is returned directly.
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
			int nTempMsgID = LoadStream.readInt();
			// A wrong identifier throws before reading on, so the header keeps its previous
			// contents.
			if (31562330 != nTempMsgID) {
				throw new XDRException(
						"AnsModifyGameMail2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		// Rejects a negative offset or one that does not point inside the array.
		if ((xdr_member_function_param_offset >= Stream.length)
				|| (xdr_member_function_param_offset < 0)) {
			throw new XDRException(
					"AnsModifyGameMail2.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (31562330 != nTempMsgID) {
				throw new XDRException(
						"AnsModifyGameMail2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		// Reports how many bytes were read: from offset 0 to position 24 gives 24.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
