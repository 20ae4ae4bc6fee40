/*
 * Encodes and decodes a response made of a header followed by one mail record, both handled as
 * nested messages, with an optional leading message ID. The length methods sum the ID, header and
 * mail sizes; Save() allocates from GetMaxLength, and both Save and Load handle ID, header, mail
 * in that order. The sub-message flag decides whether the ID is written and checked.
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

public class AnsGetReceivedGameMail implements IMessage {
	public static final int nMsgID = 150413258;
	/**
	 * When true, the 4-byte ID is left out of sizing, saving and loading alike.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	/**
	 * Created with the object so sizing and saving have a mail to work on; Load fills this same
	 * instance rather than creating a new one.
	 */
	public Mail mail = new Mail();

	public AnsGetReceivedGameMail() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 150413258;
	}

	public String GetName() {
		return "AnsGetReceivedGameMail";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(150413258);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(mail);

		return nLength;
	}

	/**
	 * Same sum as GetLength, as no part of this message varies in count; Save() uses it to size
	 * its array.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(150413258);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(mail);

		return nLength;
	}

	/**
	 * Writes directly through a DataOutputStream wrapper, so an exception from the mail leaves the
	 * ID and header already written.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(150413258);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, mail);

	}

	public byte[] Save() throws IOException, XDRException {
		// Sized from GetMaxLength; the trim below returns a shorter copy only if fewer bytes were
		// written than the array holds.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(150413258);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, mail);

		if (SaveStream.position() != Stream.length) {  // trim to the bytes actually written
			byte result[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			// A mismatched ID stops the load before header or mail are changed.
			if (150413258 != nTempMsgID) {
				throw new XDRException(
						"AnsGetReceivedGameMail.Load() - Invalid message identifier");
			}
		}
		// Header before mail, matching the order Save writes them.
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, mail);

	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		// Offsets from 0 to length-1 are accepted; anything else throws before reading.
		if (xdr_member_function_param_offset >= Stream.length
				|| xdr_member_function_param_offset < 0) {
			throw new XDRException(
					"AnsGetReceivedGameMail.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (150413258 != nTempMsgID) {
				throw new XDRException(
						"AnsGetReceivedGameMail.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, mail);

		// Bytes consumed from the offset, for example 16 when reading starts at 4 and ends at 20.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
