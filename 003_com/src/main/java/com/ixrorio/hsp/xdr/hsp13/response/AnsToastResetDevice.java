/*
 * Converts a response holding a nested header and one string to and from bytes, optionally
 * preceded by an int identifier. Sizing, the two Save variants and the two Load variants each
 * process the identifier, the header and returnMessage in that order. Each of them first checks
 * the same private sub-message flag to decide whether the identifier is included.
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

public class AnsToastResetDevice  implements IMessage  {
	/**
	 * Load throws XDRException when the first int differs from this value. When the sub-message
	 * flag is set, no int is read and no check is made.
	 */
	public static final int		nMsgID = 222649034;
	// local variables
	private boolean bSubMessageFlag = false;

	// public variables
	public AnsHeader	header = new AnsHeader();
	/**
	 * Starts as null. It is written and read right after the header.
	 */
	public String		returnMessage;

	/**
	 * The flag already starts false from its initializer, so a new instance writes and expects the
	 * identifier.
	 */
	public AnsToastResetDevice() {
	}


	public int GetID() {
		return nMsgID;
	}


	public String GetName() {
		return "AnsToastResetDevice";
	}


	public int GetLength() throws XDRException {
		int nLength = 0;
		if (bSubMessageFlag == false) {
			nLength+=  Serializer.GetIntLength(nMsgID);
		}
		nLength+=  Serializer.GetMessageLength(header);
		nLength+=  Serializer.GetStringLength(returnMessage, "");
		return nLength;
	}


	/**
	 * Save() sizes its array from this bound, and returnMessage contributes its maximum rather
	 * than its current length.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (bSubMessageFlag == false) {
			nLength+=  Serializer.GetIntLength(nMsgID);
		}
		nLength+=  Serializer.GetMessageLength(header);
		nLength+=  Serializer.GetStringMaxLength(returnMessage, "");
		return nLength;
	}


	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream	SaveStream = new DataOutputStream(Stream);
		if (bSubMessageFlag == false) {
			SaveStream.writeInt(nMsgID);

		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, returnMessage, "");
	}


	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (bSubMessageFlag == false) {

			SaveStream.putInt(nMsgID);

		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, returnMessage, "");

		// The position is the count of bytes actually written, so the copy below holds exactly the
		// encoding and none of the unused tail.
		if (SaveStream.position() != Stream.length) {
			byte aStream[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, aStream, 0, SaveStream.position());
			return aStream;
		}
		return Stream;
	}


	/**
	 * A mismatched identifier stops loading before header or returnMessage is changed.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream	LoadStream = new DataInputStream(Stream);
		if (bSubMessageFlag == false) {
			int	nTempMsgID = LoadStream.readInt();

			if (AnsToastResetDevice.nMsgID != nTempMsgID) {
				throw new XDRException("AnsToastResetDevice.Load() - Invalid message identifier");
			}

		}
		Serializer.LoadMessage(LoadStream, header);
		returnMessage = Serializer.LoadString(LoadStream, "");
	}


	/**
	 * Returns the consumed-byte count so callers can step through a larger array. An offset equal
	 * to the array length makes the call throw before reading.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset ) throws IOException,XDRException  {
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsToastResetDevice.Load() - Invalid value of offset");
		}

		ByteBuffer	LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (bSubMessageFlag == false) {

			int	nTempMsgID = LoadStream.getInt();

			if (AnsToastResetDevice.nMsgID != nTempMsgID) {
				throw new XDRException("AnsToastResetDevice.Load() - Invalid message identifier");
			}

		}

		Serializer.LoadMessage(LoadStream, header);
		returnMessage = Serializer.LoadString(LoadStream, "");

		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
