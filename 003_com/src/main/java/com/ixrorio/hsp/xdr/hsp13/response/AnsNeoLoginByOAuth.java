package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Response to an OAuth login. It is laid out like the guest login response, with oAuthAccessToken
 * placed between token and returnMessage.
 */
public class AnsNeoLoginByOAuth implements IMessage {
	// Message constant definitions
	public static final int nMsgID = 108172730;
	// Member variable definitions
	public AnsHeader header;
	public NeoLoginAnsMemberData memberData;
	public String token;
	public String oAuthAccessToken;
	public String returnMessage;
	public String reserved;
	/**
	 * Sub-message mode leaves out the leading identifier on both save and load; both ends must
	 * agree on this setting.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Default constructor
	 */
	public AnsNeoLoginByOAuth() {
		header = new AnsHeader();
		// Load reads into these existing objects, so they must not be null when Load is called.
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
		return "AnsNeoLoginByOAuth";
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
		// oAuthAccessToken sits in the same position here as in Save and Load; keep all five
		// methods consistent.
		nLength += Serializer.GetStringLength(this.oAuthAccessToken, "");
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
		nLength += Serializer.GetMessageLength(this.memberData);
		nLength += Serializer.GetStringMaxLength(this.token, "");
		// Maximum string sizes let Save() allocate one buffer in advance before trimming it.
		nLength += Serializer.GetStringMaxLength(this.oAuthAccessToken, "");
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
		Serializer.SaveString(SaveStream, this.oAuthAccessToken, "");
		Serializer.SaveString(SaveStream, this.returnMessage, "");
		Serializer.SaveString(SaveStream, this.reserved, "");
	}

	/**
	 * Save message data
	 */
	public byte[] Save() throws java.io.IOException, XDRException {
		// Ready to write data to Byte Array
		byte[] Stream = new byte[GetMaxLength()];
		// Writes past GetMaxLength() bytes would throw, which is why both sizing methods must list
		// the same fields.
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		// Save a message identifier
		if (!this.bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		// Save member variable data
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveMessage(SaveStream, this.memberData);
		Serializer.SaveString(SaveStream, this.token, "");
		Serializer.SaveString(SaveStream, this.oAuthAccessToken, "");
		Serializer.SaveString(SaveStream, this.returnMessage, "");
		Serializer.SaveString(SaveStream, this.reserved, "");

		// Trims the array to the written length so callers never receive unused trailing bytes.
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
				// A wrong identifier means the bytes belong to another message type, so loading
				// stops.
				throw new XDRException(
						"AnsNeoLoginByOAuth.Load() - Invalid message identifier");
			}
		}

		// Load member variable data
		Serializer.LoadMessage(LoadStream, this.header);
		Serializer.LoadMessage(LoadStream, this.memberData);
		this.token = Serializer.LoadString(LoadStream, "");
		this.oAuthAccessToken = Serializer.LoadString(LoadStream, "");
		this.returnMessage = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
	}

	/**
	 * Load Message data
	 */
	public int Load(byte[] Stream, int offset) throws java.io.IOException,
			XDRException {
		// Offsets outside the array are refused before the buffer is touched.
		if ((offset >= Stream.length) || (offset < 0)) {
			throw new XDRException(
					"AnsNeoLoginByOAuth.Load() - Invalid value of offset");
		}

		// Read data from Byte Array
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		// Starting at offset lets a caller read consecutive messages from one array.
		LoadStream.position(offset);

		// Load a message identifier
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsNeoLoginByOAuth.Load() - Invalid message identifier");
			}
		}

		// Load member variable data
		Serializer.LoadMessage(LoadStream, this.header);
		Serializer.LoadMessage(LoadStream, this.memberData);
		this.token = Serializer.LoadString(LoadStream, "");
		this.oAuthAccessToken = Serializer.LoadString(LoadStream, "");
		this.returnMessage = Serializer.LoadString(LoadStream, "");
		// reserved is the last field; anything added after it must be appended in the same place
		// everywhere.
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
