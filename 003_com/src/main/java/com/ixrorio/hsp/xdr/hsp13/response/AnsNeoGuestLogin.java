package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Response to a guest login. The wire order is header, memberData, token, returnMessage and
 * reserved, and it must be the same in every method.
 */
public class AnsNeoGuestLogin implements IMessage {
	// Message constant definitions
	public static final int nMsgID = 48000970;
	// Member variable definitions
	public AnsHeader header;
	public NeoLoginAnsMemberData memberData;
	public String token;
	public String returnMessage;
	public String reserved;
	/**
	 * When true, the message is embedded in another message and the identifier is left out on
	 * write and not expected on read.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Default constructor
	 */
	public AnsNeoGuestLogin() {
		header = new AnsHeader();
		// memberData is created here because Load fills the existing instance in place instead of
		// assigning a new one.
		memberData = new NeoLoginAnsMemberData();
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
		return "AnsNeoGuestLogin";
	}

	/*
	 * Get length of message
	 */
	public int GetLength() throws XDRException {
		// Local variable definitions
		int nLength = 0;

		// Message identifier length
		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		// Member variable lengths
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetMessageLength(this.memberData);
		nLength += Serializer.GetStringLength(this.token, "");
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
		// Nested messages contribute their own length, and only the strings use their maximum size
		// here.
		nLength += Serializer.GetMessageLength(this.memberData);
		nLength += Serializer.GetStringMaxLength(this.token, "");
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
		Serializer.SaveMessage(SaveStream, this.memberData);
		Serializer.SaveString(SaveStream, this.token, "");
		Serializer.SaveString(SaveStream, this.returnMessage, "");
		Serializer.SaveString(SaveStream, this.reserved, "");
	}

	/**
	 * Save message data
	 */
	public byte[] Save() throws java.io.IOException, XDRException {
		// Ready to write data to Byte Array
		byte[] Stream = new byte[GetMaxLength()];
		// The buffer capacity comes from GetMaxLength; a field added to Save but not to
		// GetMaxLength would overflow it.
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		// Save a message identifier
		if (!this.bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		// Save member variable data
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveMessage(SaveStream, this.memberData);
		Serializer.SaveString(SaveStream, this.token, "");
		Serializer.SaveString(SaveStream, this.returnMessage, "");
		Serializer.SaveString(SaveStream, this.reserved, "");

		// Returns a copy holding only the bytes written when the strings were shorter than their
		// bound.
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
			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsNeoGuestLogin.Load() - Invalid message identifier");
			}
		}

		// Load member variable data
		Serializer.LoadMessage(LoadStream, this.header);
		// header and memberData must already be non-null, since they are loaded into the existing
		// objects. The constructor ensures this unless the fields are replaced with null.
		Serializer.LoadMessage(LoadStream, this.memberData);
		this.token = Serializer.LoadString(LoadStream, "");
		this.returnMessage = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
	}

	/**
	 * Load Message data
	 */
	public int Load(byte[] Stream, int offset) throws java.io.IOException,
			XDRException {
		// Any offset that is not inside the array is refused, including every offset when the
		// array is empty.
		if ((offset >= Stream.length) || (offset < 0)) {
			throw new XDRException(
					"AnsNeoGuestLogin.Load() - Invalid value of offset");
		}

		// Read data from Byte Array
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		// Load a message identifier
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsNeoGuestLogin.Load() - Invalid message identifier");
			}
		}

		// Load member variable data
		Serializer.LoadMessage(LoadStream, this.header);
		Serializer.LoadMessage(LoadStream, this.memberData);
		this.token = Serializer.LoadString(LoadStream, "");
		this.returnMessage = Serializer.LoadString(LoadStream, "");
		// Position minus offset gives the bytes consumed, so a caller can move on to the next
		// message in the array.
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
