/*
 * Reads and writes a response whose layout is the common answer header followed by one int result,
 * through a stream or a byte array. All four Save and Load methods keep one fixed order, optional
 * ID then header then result, and each Load relies on the matching Save having used the same
 * sub-message flag. The flag is private, defaults to false, and is changed only through
 * SetSubMessageFlag.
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

/** PromotionStart2 Answer */
public class AnsPromotionStart2 implements IMessage {
	/**
	 * AnsPromotionStart has the same field layout, so when the flag is false this value alone
	 * tells the two apart; loading bytes of the other class into this one throws at the ID check.
	 */
	public static final int nMsgID = 77244666;
	private boolean bSubMessageFlag;
	public AnsHeader header = new AnsHeader();
	public int result;

	public AnsPromotionStart2() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsPromotionStart2";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		// When the flag is true the length covers only header and result, matching Save, which
		// then writes no ID.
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
		// Allocates exactly GetMaxLength bytes up front; if fewer are written, the trim below
		// returns a shorter copy instead of trailing zero bytes.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, result);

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
				throw new XDRException("AnsPromotionStart2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		result = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// Rejects an offset outside [0, Stream.length) before wrapping; an empty array fails even
		// at offset 0, because 0 >= 0.
		if (xdr_member_function_param_offset >= Stream.length
				|| xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsPromotionStart2.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsPromotionStart2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		result = Serializer.LoadInt(LoadStream);

		// Position after the last field minus the start offset gives the bytes read, e.g. offset 0
		// ending at position 24 returns 24.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
