/*
 * Writes and reads a response laid out as an optional int identifier, the header and memberData
 * sub-messages, then the returnMessage and reserved strings. GetLength and GetMaxLength count
 * those parts, and Save() relies on GetMaxLength to size its buffer. Both Load overloads read the
 * parts back in the same order. Every method checks the sub-message flag to decide whether the
 * identifier belongs to the bytes, so the flag must be set the same way on both sides.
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

public class AnsNeoUpdateLoginStatus implements IMessage{

	/**
	 * The int that opens the message when the sub-message flag is false; Load refuses any other
	 * leading value.
	 */
	public final static int nMsgID = 10363370;
	
	public AnsHeader header = new AnsHeader();
	public NeoLoginAnsMemberData memberData = new NeoLoginAnsMemberData();
	public String returnMessage;
	public String reserved;

	/**
	 * Defaults to false, so a freshly built instance writes and expects the identifier.
	 */
	private boolean bSubMessageFlag = false;

	public AnsNeoUpdateLoginStatus() {}

	public int GetID() { return nMsgID; }

	public String GetName() { return "AnsNeoUpdateLoginStatus"; }

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetMessageLength(this.memberData);
		nLength += Serializer.GetStringLength(this.returnMessage, "");
		nLength += Serializer.GetStringLength(this.reserved, "");
		return nLength;
	}

	/**
	 * Unlike GetLength, the strings are counted with GetStringMaxLength; the sub-messages use
	 * GetMessageLength in both.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetMessageLength(this.memberData);
		nLength += Serializer.GetStringMaxLength(this.returnMessage, "");
		nLength += Serializer.GetStringMaxLength(this.reserved, "");
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveMessage(SaveStream, this.memberData);
		Serializer.SaveString(SaveStream, this.returnMessage, "");
		Serializer.SaveString(SaveStream, this.reserved, "");
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		// Uses the buffer's default big-endian order, the same order DataOutputStream uses in the
		// stream Save.
		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveMessage(SaveStream, this.memberData);
		Serializer.SaveString(SaveStream, this.returnMessage, "");
		Serializer.SaveString(SaveStream, this.reserved, "");

		// Example: 80 bytes reserved and 64 written returns a new 64-byte array holding just those
		// bytes.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else
			return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();

			// The identifier check comes before any field is loaded; a later failure leaves the
			// header, memberData and any strings already read replaced.
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsNeoUpdateLoginStatus.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, this.header);
		Serializer.LoadMessage(LoadStream, this.memberData);
		this.returnMessage = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// The offset must index an existing byte, so a zero-length array always throws here.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
			throw new XDRException("AnsNeoUpdateLoginStatus.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsNeoUpdateLoginStatus.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, this.header);
		Serializer.LoadMessage(LoadStream, this.memberData);
		this.returnMessage = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");

		// The offset is subtracted, so the result is this message's own size, not the absolute end
		// position.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Change this before calling Save or Load, since each method reads the flag as it runs.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)  { this.bSubMessageFlag = bSubMessageFlag; }

	public boolean GetSubMessageFlag() { return this.bSubMessageFlag; }
}
