/*
 * Holds a response whose only content is a header and converts it to and from bytes. On the wire
 * it is the optional message ID followed by the header, and GetLength and GetMaxLength both add
 * these two sizes. The stream Save and Load wrap the caller's stream in DataOutputStream or
 * DataInputStream; the array forms use a ByteBuffer, trimming output or reporting consumed bytes
 * by its position. The sub-message flag must be the same when writing and reading, because it
 * decides whether the ID is there.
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

/**
 * 
 * @see XDR.IMessage
 */
public class AnsRegisterPushClientByCountry implements XDR.IMessage {

	/**
	 * Precedes the header unless the sub-message flag is set; Load throws XDRException if the int
	 * it reads is different.
	 */
	public static final int nMsgID = 140744074;
	/**
	 * Starts false; when true, no ID is counted, written or expected.
	 */
	private boolean bSubMessageFlag;
	public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header;

	public AnsRegisterPushClientByCountry() {
		// The header is created here so a new object can be measured and saved at once, and Load
		// fills it in place.
		header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
		bSubMessageFlag = false;
	}

	/**
	 * 
	 * @return int 
	 */
	public int GetID() {
		return nMsgID;
	}

	/**
	 * 
	 * @return String const
	 */
	public String GetName() {
		return "AnsRegisterPushClientByCountry";
	}

	/**
	 * 
	 * @return int const
	 * @throws XDR.XDRException 
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}

	/**
	 * 
	 * @return int 
	 * @throws XDR.XDRException 
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}

	/**
	 * 
	 * @param Stream 
	 * @throws java.io.IOException 
	 * @throws XDR.XDRException 
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, (IMessage) header);
	}

	/**
	 * 
	 * @return byte[] 
	 * @throws java.io.IOException 
	 * @throws XDR.XDRException 
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, (IMessage) header);
		// If the bytes written stop before the end of the GetMaxLength buffer, only that used
		// prefix is copied and returned.
		if( SaveStream.position() != Stream.length ) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
			return result;
		}
		return Stream;
	}

	/**
	 * 
	 * @param Stream 
	 * @throws java.io.IOException 
	 * @throws XDR.XDRException 
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (AnsRegisterPushClientByCountry.nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsRegisterPushClientByCountry.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, (IMessage) header);

	}

	/**
	 * 
	 * @param Stream buffer to be deserialized
	 * @param offset offset of Stream where would be deserialized from
	 * @throws java.io.IOException 
	 * @throws XDR.XDRException 
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		// Negative offsets and offsets at or past the end are refused before reading, so an empty
		// array never gets through.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException(
					"AnsRegisterPushClientByCountry.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (AnsRegisterPushClientByCountry.nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsRegisterPushClientByCountry.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, (IMessage) header);
		// Bytes read from offset, e.g. offset 0 and final position 20 gives 20.
		return LoadStream.position() - offset;
	}

	/**
	 * 
	 * @param bSubMessageFlag 
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	/**
	 * 
	 * @return boolean 
	 */
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

}
