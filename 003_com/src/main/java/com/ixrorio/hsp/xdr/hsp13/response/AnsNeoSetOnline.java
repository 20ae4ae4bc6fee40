/*
 * Serializes and parses a response whose only body is the header sub-message, optionally preceded
 * by an int identifier. The length methods, both Save methods and both Load methods all follow
 * that layout. The sub-message flag must match between writer and reader.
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

public class AnsNeoSetOnline implements IMessage{

	/**
	 * Checked against the first int on load when the sub-message flag is clear.
	 */
	public final static int nMsgID = 144939082;
	
	public AnsHeader header = new AnsHeader();

	private boolean bSubMessageFlag = false;

	public AnsNeoSetOnline() {}

	public int GetID() { return nMsgID; }

	public String GetName() { return "AnsNeoSetOnline"; }

	public int GetLength() throws XDRException {
		int nLength = 0;

		// With no strings here, GetLength and GetMaxLength sum exactly the same parts and return
		// the same value.
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(this.header);
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(this.header);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, this.header);
	}

	public byte[] Save() throws IOException, XDRException {
		// A buffer of the maximum length, trimmed below if the header writes fewer bytes than
		// counted.
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, this.header);

		// Here the copy happens only when the written size falls short of GetMaxLength; otherwise
		// the same array is returned.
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

			// A wrong identifier throws before the header is read.
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsNeoSetOnline.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, this.header);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// Rejects out-of-range offsets, including every offset into an empty array.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
			throw new XDRException("AnsNeoSetOnline.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsNeoSetOnline.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, this.header);

		// Consumed bytes from the offset: four for the identifier, when present, plus whatever the
		// header used.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)  { this.bSubMessageFlag = bSubMessageFlag; }

	public boolean GetSubMessageFlag() { return this.bSubMessageFlag; }
}
