/*
 * Encodes and decodes a response that carries only a header, preceded by the message identifier
 * unless the sub-message flag is set. GetLength and GetMaxLength add up the same two parts, Save
 * writes them either to a stream or into a buffer sized by GetMaxLength, and Load reads them back
 * in the same order, checking the identifier before the header.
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

public class AnsAddSocialPoint implements IMessage {

	public static final int nMsgID = 54987786;
	/**
	 * When true, the identifier is skipped in sizing, saving and loading, so both sides must use
	 * the same setting.
	 */
	private boolean bSubMessageFlag = false;

	public AnsHeader header = new AnsHeader();

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsAddSocialPoint";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!this.bSubMessageFlag) {
			// DataOutputStream writes the identifier as 4 big-endian bytes, the same layout
			// ByteBuffer's default byte order produces in Save().
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

	}

	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!this.bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		// A trimmed copy is made only if the header wrote fewer bytes than GetMaxLength reserved.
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

		if (!this.bSubMessageFlag) {
			// readInt throws EOFException when fewer than 4 bytes remain, before the identifier is
			// compared.
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsAddSocialPoint.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		int xdr_member_function_return_offset;

		// A negative offset, or one at or past the end of the array, throws here instead of
		// failing later inside the buffer.
		if (xdr_member_function_param_offset >= Stream.length
				|| xdr_member_function_param_offset < 0) {
			throw new XDRException(
					"AnsAddSocialPoint.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsAddSocialPoint.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		// The result is the number of bytes this message occupied, counted from the given offset.
		xdr_member_function_return_offset = LoadStream.position()
				- xdr_member_function_param_offset;
		return xdr_member_function_return_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

}
