/*
 * Holds a response made of a header message followed by one string key, and converts it to and
 * from bytes through Serializer. GetLength, GetMaxLength, both Save methods and both Load methods
 * handle the fields in the same order, so a new field must be added to all six in step. Unless the
 * sub-message flag is set, the message ID comes first and Load checks it.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

public class AnsToastGetValidDeviceKey implements IMessage
{
	public static final int nMsgID = 0x04708B1A;
	/**
	 * When true, the ID is neither counted, written nor expected, so the fields can sit inside an
	 * enclosing message; saver and loader must agree on it.
	 */
	private boolean bSubMessageFlag = false;
	
	public AnsHeader header = new AnsHeader();
	public java.lang.String validDeviceKey;

	public AnsToastGetValidDeviceKey() {
	}

	public int GetID() {
		return nMsgID;
	}
	public java.lang.String GetName() {
		return "AnsToastGetValidDeviceKey";
	}

	public int GetLength() throws XDR.XDRException {
		int nLength = 0;

		if(false == bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(validDeviceKey,"");

		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException {
		int nLength = 0;

		if(false == bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(validDeviceKey,"");

		return nLength;
	}

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDR.XDRException {
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		if(false == bSubMessageFlag) SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, validDeviceKey, "");
	}

	public byte[] Save() throws java.io.IOException, XDR.XDRException {
		// The buffer is sized by the upper bound; if only 60 of 100 bytes get written, the check
		// below returns a 60-byte copy.
		byte[] Stream = new byte[GetMaxLength()];
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if(false == bSubMessageFlag) SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, validDeviceKey, "");

		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	public void Load(java.io.InputStream Stream) throws java.io.IOException, XDR.XDRException {
		java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

		if(false == bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID) {
				throw new XDRException("AnsToastGetValidDeviceKey.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		validDeviceKey = Serializer.LoadString(LoadStream, "");


	}

	public int Load(byte[] Stream, int offset) throws java.io.IOException, XDR.XDRException {
		// An offset equal to the array length is rejected as well, so an empty array fails here
		// whatever offset is given.
		if( (offset >= Stream.length) || (offset < 0) ) {
			throw new XDRException("AnsToastGetValidDeviceKey.Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if(false == bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID) {
				throw new XDRException("AnsToastGetValidDeviceKey.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		validDeviceKey = Serializer.LoadString(LoadStream, "");


		// Returns the bytes consumed, not the end position: starting at 8 and ending at 48 gives
		// 40, which a caller can add to step past this message.
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}


}
