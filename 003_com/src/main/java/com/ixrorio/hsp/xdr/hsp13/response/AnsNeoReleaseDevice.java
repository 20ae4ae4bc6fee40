/*
 * Encodes and decodes a short response holding an optional int identifier, the header sub-message
 * and one returnMessage string. Both Save methods write those parts in that order, and both Load
 * methods read them back the same way. GetMaxLength sizes the buffer that Save() fills, and the
 * sub-message flag decides whether the identifier is present at all.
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

public class AnsNeoReleaseDevice implements IMessage{

	/**
	 * Leading int on the wire unless the sub-message flag is set; Load compares the first int it
	 * reads against it.
	 */
	public final static int nMsgID = 127093786;
	
	public AnsHeader header = new AnsHeader();
	public String returnMessage;

	private boolean bSubMessageFlag = false;

	public AnsNeoReleaseDevice() {}

	public int GetID() { return nMsgID; }

	public String GetName() { return "AnsNeoReleaseDevice"; }

	public int GetLength() throws XDRException {
		int nLength = 0;

		// The identifier is counted only when it will also be written, keeping this length equal
		// to what Save emits.
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringLength(this.returnMessage, "");
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringMaxLength(this.returnMessage, "");
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveString(SaveStream, this.returnMessage, "");
	}

	public byte[] Save() throws IOException, XDRException {
		// Sized by the maximum length, so the header and string always fit; any unused tail is
		// dropped below.
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveString(SaveStream, this.returnMessage, "");

		// Example: 40 bytes allocated and 31 written returns a fresh 31-byte array; with all 40
		// used, the original buffer is returned.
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

			// Throws before the header or returnMessage is touched, so a wrong message type leaves
			// this object as it was.
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsNeoReleaseDevice.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, this.header);
		this.returnMessage = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// Any offset below 0 or at or beyond the array length throws XDRException, and an empty
		// array always does.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
			throw new XDRException("AnsNeoReleaseDevice.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsNeoReleaseDevice.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, this.header);
		this.returnMessage = Serializer.LoadString(LoadStream, "");

		// The byte count read, identifier included, which lets a caller advance past this message.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)  { this.bSubMessageFlag = bSubMessageFlag; }

	public boolean GetSubMessageFlag() { return this.bSubMessageFlag; }
}
