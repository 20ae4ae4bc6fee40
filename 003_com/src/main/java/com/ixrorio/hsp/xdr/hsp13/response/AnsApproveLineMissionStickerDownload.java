/*
 * Encodes and decodes a response whose only payload is a header, with the message identifier
 * written first unless the sub-message flag is set. Both length methods count the same parts, the
 * stream and byte-array Save methods write identifier then header, and the matching Load methods
 * read them in that order and reject any other identifier.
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

public class AnsApproveLineMissionStickerDownload implements IMessage {

	public static final int nMsgID = 176059338;
	/**
	 * When set, the identifier is neither counted, written nor expected, so this object's flag
	 * must match the one used when the bytes were produced.
	 */
	private boolean bSubMessageFlag = false;

	public AnsHeader header = new AnsHeader();

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsApproveLineMissionStickerDownload";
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
			// Written as 4 big-endian bytes, which is what the Load methods read back before the
			// header.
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

		// The buffer from GetMaxLength is returned as is when it was filled exactly, otherwise
		// only the written prefix is copied out.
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
			int nTempMsgID = LoadStream.readInt();

			// The 4 identifier bytes are already consumed from the stream when a mismatch throws
			// here.
			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsApproveLineMissionStickerDownload.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		int xdr_member_function_return_offset;

		if (xdr_member_function_param_offset >= Stream.length
				|| xdr_member_function_param_offset < 0) {
			throw new XDRException(
					"AnsApproveLineMissionStickerDownload.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		// Reading begins at the offset, and bytes before it are ignored.
		LoadStream.position(xdr_member_function_param_offset);

		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsApproveLineMissionStickerDownload.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		// Subtracting the start offset gives the bytes read, e.g. offset 0 ending at position 24
		// returns 24.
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
