package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Logout response carrying only a header and a return message, in that wire order.
 */
public class AnsNeoLogout implements IMessage {
	// Message constant definitions
	public static final int nMsgID = 144747914;
	// Member variable definitions
	public AnsHeader header;
	public String returnMessage;
	/**
	 * When true, the identifier is neither written nor read, so the message can be nested in
	 * another.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Default constructor
	 */
	public AnsNeoLogout() {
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
		return "AnsNeoLogout";
	}

	/*
	 * Get length of message
	 */
	public int GetLength() throws XDRException {
		// Local variable definitions
		int nLength = 0;

		// Message identifier length
		if (!this.bSubMessageFlag) {
			// The identifier adds to the length only at top level, matching Save.
			nLength += Serializer.GetIntLength(nMsgID);
		}

		// Member variable lengths
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringLength(this.returnMessage, "");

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
		// The maximum string size is used so Save() can allocate its buffer before writing.
		nLength += Serializer.GetStringMaxLength(this.returnMessage, "");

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
		Serializer.SaveString(SaveStream, this.returnMessage, "");
	}

	/**
	 * Save message data
	 */
	public byte[] Save() throws java.io.IOException, XDRException {
		// Ready to write data to Byte Array
		byte[] Stream = new byte[GetMaxLength()];
		// The capacity comes from GetMaxLength; both fields must be covered there or the put calls
		// overflow.
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		// Save a message identifier
		if (!this.bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		// Save member variable data
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveString(SaveStream, this.returnMessage, "");

		// Returns only the bytes written and copies them when the strings were shorter than their
		// maximum.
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
			// The identifier check runs before any field changes, so a mismatch leaves the object
			// unchanged.
			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsNeoLogout.Load() - Invalid message identifier");
			}
		}

		// Load member variable data
		Serializer.LoadMessage(LoadStream, this.header);
		this.returnMessage = Serializer.LoadString(LoadStream, "");
	}

	/**
	 * Load Message data
	 */
	public int Load(byte[] Stream, int offset) throws java.io.IOException,
			XDRException {
		// Negative or out-of-range offsets, and any offset into an empty array, are rejected.
		if ((offset >= Stream.length) || (offset < 0)) {
			throw new XDRException(
					"AnsNeoLogout.Load() - Invalid value of offset");
		}

		// Read data from Byte Array
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		// Reading begins at offset; the method returns the bytes consumed from that point on.
		LoadStream.position(offset);

		// Load a message identifier
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsNeoLogout.Load() - Invalid message identifier");
			}
		}

		// Load member variable data
		Serializer.LoadMessage(LoadStream, this.header);
		// Header first, then returnMessage, the same order in which Save writes them.
		this.returnMessage = Serializer.LoadString(LoadStream, "");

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
