package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Response message for the default member number lookup; the field order in GetLength, Save and
 * Load is the wire layout, so all of them must change together.
 */
public class AnsNeoGetDefaultMemberNo implements IMessage {
	// Message constant definitions
	public static final int nMsgID = 170629082;
	// Member variable definitions
	public AnsHeader header;
	public long defaultMemberNo;
	public String defaultNickname;
	public boolean isMapping;
	public String returnMessage;
	public String reserved;
	/**
	 * When true, the message is nested inside another message and the leading message identifier
	 * is neither written nor read.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Default constructor
	 */
	public AnsNeoGetDefaultMemberNo() {
		header = new AnsHeader();
	}

	/**
	 * Get a message identifier
	 */
	public int GetID() {
		return nMsgID;
	}

	/**
	 * Get a message name
	 */
	public String GetName() {
		return "AnsNeoGetDefaultMemberNo";
	}

	/*
	 * Get length of message
	 */
	public int GetLength() throws XDRException {
		// Local variable definitions
		int nLength = 0;

		// Message identifier length
		if (!this.bSubMessageFlag) {
			// The identifier counts only for a top-level message, matching the writes done in
			// Save.
			nLength += Serializer.GetIntLength(nMsgID);
		}

		// Member variable lengths
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.defaultMemberNo);
		// The same "" argument is passed to every string call; keep it identical across length,
		// save and load.
		nLength += Serializer.GetStringLength(this.defaultNickname, "");
		nLength += Serializer.GetBooleanLength(this.isMapping);
		nLength += Serializer.GetStringLength(this.returnMessage, "");
		nLength += Serializer.GetStringLength(this.reserved, "");

		return nLength;
	}

	/*
	 * Get max length of message
	 */
	public int GetMaxLength() throws XDRException {
		// Local variable definitions
		int nLength = 0;

		// Message identifier length
		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		// Member variable lengths
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.defaultMemberNo);
		// Uses the string upper bound rather than the actual size, so Save() can allocate one
		// buffer that is large enough before writing.
		nLength += Serializer.GetStringMaxLength(this.defaultNickname, "");
		nLength += Serializer.GetBooleanLength(this.isMapping);
		nLength += Serializer.GetStringMaxLength(this.returnMessage, "");
		nLength += Serializer.GetStringMaxLength(this.reserved, "");

		return nLength;
	}

	/**
	 * Save message data
	 */
	public void Save(OutputStream Stream) throws java.io.IOException,
			XDRException {
		// Write data to Output Stream
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(
				Stream);

		// Save a message identifier
		if (!this.bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		// Save member variable data
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveLong(SaveStream, this.defaultMemberNo);
		Serializer.SaveString(SaveStream, this.defaultNickname, "");
		Serializer.SaveBoolean(SaveStream, this.isMapping);
		Serializer.SaveString(SaveStream, this.returnMessage, "");
		Serializer.SaveString(SaveStream, this.reserved, "");
	}

	/**
	 * Save message data
	 */
	public byte[] Save() throws java.io.IOException, XDRException {
		// Ready to write data to Byte Array
		byte[] Stream = new byte[GetMaxLength()];
		// The buffer is sized by GetMaxLength, so every write below must stay within that bound or
		// the ByteBuffer throws an overflow exception.
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		// Save a message identifier
		if (!this.bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		// Save member variable data
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveLong(SaveStream, this.defaultMemberNo);
		Serializer.SaveString(SaveStream, this.defaultNickname, "");
		Serializer.SaveBoolean(SaveStream, this.isMapping);
		Serializer.SaveString(SaveStream, this.returnMessage, "");
		Serializer.SaveString(SaveStream, this.reserved, "");

		// Strings usually take less than their maximum, so the result is trimmed to the bytes
		// actually written; the full array is returned only when the two sizes match.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else {
			return Stream;
		}
	}

	/**
	 * Load message data
	 */
	public void Load(InputStream Stream) throws java.io.IOException,
			XDRException {
		// Read data from Input Stream
		java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

		// Load a message identifier
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			// A mismatched identifier stops loading before any field is overwritten.
			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsNeoGetDefaultMemberNo.Load() - Invalid message identifier");
			}
		}

		// Load member variable data
		Serializer.LoadMessage(LoadStream, this.header);
		// Fields are read in exactly the order Save writes them; reordering either side corrupts
		// every later field.
		this.defaultMemberNo = Serializer.LoadLong(LoadStream);
		this.defaultNickname = Serializer.LoadString(LoadStream, "");
		this.isMapping = Serializer.LoadBoolean(LoadStream);
		this.returnMessage = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
	}

	/**
	 * Load Message data
	 */
	public int Load(byte[] Stream, int offset) throws java.io.IOException,
			XDRException {
		// Rejects negative offsets and offsets at or past the end. An empty array is always
		// rejected because any offset is at least 0.
		if ((offset >= Stream.length) || (offset < 0)) {
			throw new XDRException(
					"AnsNeoGetDefaultMemberNo.Load() - Invalid value of offset");
		}

		// Read data from Byte Array
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		// Reading starts at offset, so several messages can be read one after another from the
		// same array.
		LoadStream.position(offset);

		// Load a message identifier
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsNeoGetDefaultMemberNo.Load() - Invalid message identifier");
			}
		}

		// Load member variable data
		Serializer.LoadMessage(LoadStream, this.header);
		this.defaultMemberNo = Serializer.LoadLong(LoadStream);
		this.defaultNickname = Serializer.LoadString(LoadStream, "");
		this.isMapping = Serializer.LoadBoolean(LoadStream);
		this.returnMessage = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");

		// Return the number of loaded bytes
		return LoadStream.position() - offset;
	}

	/**
	 * Set sub-message flag
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	/**
	 * Get sub-message flag
	 */
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
