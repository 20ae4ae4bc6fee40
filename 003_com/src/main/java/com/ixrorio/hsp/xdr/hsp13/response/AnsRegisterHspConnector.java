/*
 * Serializes a response made of the common answer header and an int registerPeriod, through stream
 * or byte-array forms of Save and Load. Each method follows the same order: an optional message
 * ID, then header, then registerPeriod, so any field added later must go into the length methods,
 * both Saves and both Loads in the same place. The private sub-message flag, false by default,
 * decides whether the ID is included, and writer and reader must agree on it.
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

/** RegisterHspConnector Answer */
public class AnsRegisterHspConnector implements IMessage {
	public static final int nMsgID = 143020458;
	private boolean bSubMessageFlag;
	public AnsHeader header = new AnsHeader();
	/**
	 * Sent as an int after the header; the code attaches no unit or range to it, so any int value
	 * round-trips unchanged.
	 */
	public int registerPeriod;

	public AnsRegisterHspConnector() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsRegisterHspConnector";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		// The int's size is added last, matching its place after the header in Save and Load.
		nLength += Serializer.GetIntLength(registerPeriod);
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(registerPeriod);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, registerPeriod);
	}

	public byte[] Save() throws IOException, XDRException {
		// The buffer length comes from GetMaxLength; if the serializer writes less, the trim below
		// returns only the written bytes.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, registerPeriod);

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
				throw new XDRException("AnsRegisterHspConnector.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		// Read only after the ID check and header succeed, so a mismatched ID leaves the previous
		// registerPeriod in place.
		registerPeriod = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// Rejects offsets outside [0, Stream.length); an empty array can never be loaded through
		// this method.
		if (xdr_member_function_param_offset >= Stream.length
				|| xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsRegisterHspConnector.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsRegisterHspConnector.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		registerPeriod = Serializer.LoadInt(LoadStream);

		// Bytes consumed from the offset, e.g. offset 8 ending at position 32 returns 24.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Changes the encoding used by every later call; saving with one setting and loading with the
	 * other shifts the reader by the ID's length.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
