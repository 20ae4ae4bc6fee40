/*
 * Serializes a response that carries only a nested header, optionally preceded by an int
 * identifier. The length methods, the stream and array Save methods, and the stream and array Load
 * methods all handle the identifier and then the header. The private sub-message flag decides
 * whether the identifier is present.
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

public class AnsToastSetOnline implements IMessage  {
	/**
	 * Written before the header and checked first on load. Any other leading value raises
	 * XDRException.
	 */
	public static final int		nMsgID = 154490890;

	// local variables
	private boolean bSubMessageFlag;

	// public variables
	public AnsHeader	header = new AnsHeader();

	public AnsToastSetOnline() {
		bSubMessageFlag = false;
	}


	public int GetID() {
		return nMsgID;
	}


	public String GetName() {
		return "AnsToastSetOnline";
	}


	public int GetLength() throws XDRException {
		int nLength = 0;
		if (bSubMessageFlag == false) {
			nLength+=  Serializer.GetIntLength(nMsgID);
		}
		nLength+=  Serializer.GetMessageLength(header);
		return nLength;
	}


	/**
	 * Same sum as GetLength, since there is no string field whose maximum could differ.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (bSubMessageFlag == false) {
			nLength+=  Serializer.GetIntLength(nMsgID);
		}
		nLength+=  Serializer.GetMessageLength(header);
		return nLength;
	}


	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream	SaveStream = new DataOutputStream(Stream);
		if (bSubMessageFlag == false) {
			SaveStream.writeInt(nMsgID);

		}
		Serializer.SaveMessage(SaveStream, header);
	}


	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (bSubMessageFlag == false) {

			SaveStream.putInt(nMsgID);

		}

		Serializer.SaveMessage(SaveStream, header);

		// The trim is skipped when the identifier and header exactly fill the bound from
		// GetMaxLength.
		if (SaveStream.position() != Stream.length) {
			byte aStream[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, aStream, 0, SaveStream.position());
			return aStream;
		}
		return Stream;
	}


	/**
	 * Reads the identifier, if one is expected, and then the header from wherever the stream
	 * currently is.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream	LoadStream = new DataInputStream(Stream);
		if (bSubMessageFlag == false) {
			int	nTempMsgID = LoadStream.readInt();

			if (AnsToastSetOnline.nMsgID != nTempMsgID) {
				throw new XDRException("AnsToastSetOnline.Load() - Invalid message identifier");
			}

		}
		Serializer.LoadMessage(LoadStream, header);
	}


	/**
	 * Returns the bytes consumed from the offset: starting at 8, a 4-byte identifier and a header
	 * ending at position 40 return 32. With fewer than four bytes left at the offset, getInt
	 * throws BufferUnderflowException.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset ) throws IOException,XDRException  {
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsToastSetOnline.Load() - Invalid value of offset");
		}

		ByteBuffer	LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (bSubMessageFlag == false) {

			int	nTempMsgID = LoadStream.getInt();

			if (AnsToastSetOnline.nMsgID != nTempMsgID) {
				throw new XDRException("AnsToastSetOnline.Load() - Invalid message identifier");
			}

		}

		Serializer.LoadMessage(LoadStream, header);

		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Must match between the saving and loading sides, or the header is read from the wrong
	 * position.
	 */
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
