/*
 * Encodes and decodes an answer made of the common answer header followed by a payment result.
 * Save writes to an output stream or a byte array, and Load reads from an input stream or a byte
 * array at an offset. Every path uses the same order: an optional message ID, then header, then
 * paymentResult, so a change to any Save or Load must be mirrored in the other three. The private
 * sub-message flag starts false and decides whether the ID is part of the encoding, so sender and
 * receiver must set it the same way before any call.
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

/** PreparePayment Answer */
public class AnsPreparePayment implements IMessage {
	/**
	 * Written first on the wire when the flag is false, and compared on load; any other value at
	 * that position makes Load throw before the header is read.
	 */
	public static final int nMsgID = 87196842;
	private boolean bSubMessageFlag;
	public AnsHeader header = new AnsHeader();
	/**
	 * Created eagerly so a fresh object can be saved at once; Load hands this same instance to the
	 * serializer instead of assigning a new one, so references held by callers stay valid.
	 */
	public PaymentResult paymentResult = new PaymentResult();

	public AnsPreparePayment() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsPreparePayment";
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
		// The buffer is sized by GetMaxLength; if the writes stop short of that, the block below
		// copies only the written prefix, so the returned array's length always equals the bytes
		// written.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, paymentResult);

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

			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsPreparePayment.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, paymentResult);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// The offset must lie in [0, Stream.length); an empty array therefore always fails, and
		// for a 10-byte array offset 10 is rejected while offset 9 passes.
		if (xdr_member_function_param_offset >= Stream.length
				|| xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsPreparePayment.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsPreparePayment.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, paymentResult);

		// Reports the bytes consumed, e.g. starting at offset 4 and ending at position 40 returns
		// 36, so a caller can step to whatever follows in the same array.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
