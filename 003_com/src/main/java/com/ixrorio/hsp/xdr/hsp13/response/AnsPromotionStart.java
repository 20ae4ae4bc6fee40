/*
 * Serializes a response carrying the common answer header and a single int result, with matching
 * stream and byte-array forms of Save and Load. Each form walks the same sequence: optional
 * message ID, header, then result, and the reader must consume exactly what the writer produced,
 * so that field order is the contract shared by all four methods. Whether the ID is present
 * depends on the private sub-message flag, which starts false and must agree between both ends.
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

/** PromotionStart Answer */
public class AnsPromotionStart implements IMessage {
	public static final int nMsgID = 431226;
	private boolean bSubMessageFlag;
	public AnsHeader header = new AnsHeader();
	/**
	 * Defaults to 0 until assigned or loaded; it is encoded as an int directly after the header.
	 */
	public int result;

	public AnsPromotionStart() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsPromotionStart";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(result);
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(result);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, result);
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, result);

		if (SaveStream.position() != Stream.length) {
			// This local array shadows the result field inside the block; the field was already
			// saved above, and this only holds the trimmed copy of the written bytes.
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag) {
			// Both Load forms read the ID big-endian, the order used by DataOutputStream.writeInt
			// and by a default ByteBuffer.putInt, so the ID written by either Save form reads back
			// the same in either Load form.
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsPromotionStart.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		// The int is assigned to the field, while the header is filled through its existing
		// object; an ID mismatch above throws first and leaves both unchanged.
		result = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		if (xdr_member_function_param_offset >= Stream.length
				|| xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsPromotionStart.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsPromotionStart.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		result = Serializer.LoadInt(LoadStream);

		// Counts from the caller's offset, not from zero, so the value is the encoded size of this
		// message only.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
