/*
 * Encodes and decodes an answer holding the common answer header plus a payment result, using
 * stream or byte-array forms of Save and Load. Every form follows one order: optional message ID,
 * header, then paymentResult, and the matching Load must read them in that same order. The private
 * sub-message flag, false by default, controls whether the ID is written, counted and expected, so
 * it must match on both ends before any call.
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

/** Redemption Answer */
public class AnsRedemption implements IMessage {
	/**
	 * Checked against the first int read on load while the flag is false; a different value raises
	 * XDRException and no field is filled.
	 */
	public static final int nMsgID = 113532458;
	private boolean bSubMessageFlag;
	public AnsHeader header = new AnsHeader();
	/**
	 * Allocated with the object, so a default answer can be saved without setup; Load passes this
	 * instance to the serializer rather than replacing it.
	 */
	public PaymentResult paymentResult = new PaymentResult();

	public AnsRedemption() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsRedemption";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(paymentResult);
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(paymentResult);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, paymentResult);
	}

	public byte[] Save() throws IOException, XDRException {
		// Sized from GetMaxLength, which adds the same parts Save writes: optional ID, header and
		// paymentResult.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, paymentResult);

		// Hands back a copy cut to the written length only when the writes end before the buffer
		// does; otherwise the full buffer is returned as is.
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
			// Only reached when the flag is false; with the flag true the first bytes are taken as
			// the header itself.
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsRedemption.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, paymentResult);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// An offset below 0 or at or past the array end is refused here, e.g. a 12-byte array
		// accepts 0 to 11.
		if (xdr_member_function_param_offset >= Stream.length
				|| xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsRedemption.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsRedemption.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, paymentResult);

		// Returns how many bytes this message occupied from the offset, letting a caller chain the
		// next read.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
