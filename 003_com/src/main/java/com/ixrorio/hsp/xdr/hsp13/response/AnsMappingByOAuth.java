/*
 * Encodes and decodes one response message holding an AnsHeader, a LoginAnsMemberData, two
 * strings, a long and a Vector of Byte values. All four read and write paths use one field order.
 * GetLength and GetMaxLength size the encoding. Save writes it either to a stream or to a trimmed
 * byte array, and the two Load methods read the same order back into the public fields. The
 * sub-message flag decides whether an int message ID leads the encoding, so writer and reader must
 * use the same setting or every field shifts by that prefix.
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
import java.util.Vector;

public class AnsMappingByOAuth implements IMessage {

	public static final int nMsgID = 156468346;

	/**
	 * When true, the message ID prefix is left out of the length sums, out of both Save methods
	 * and out of the check in both Load methods; it changes only through SetSubMessageFlag.
	 */
	private boolean bSubMessageFlag = false;

	public AnsHeader header = new AnsHeader();

	public LoginAnsMemberData memberData = new LoginAnsMemberData();

	public String extra;

	public long nextAutoLoginTicketID;

	/**
	 * Raw Vector whose elements must each be a java.lang.Byte; the length and save methods throw
	 * XDRException on any other element, and both Load methods refill it with Byte objects.
	 */
	public Vector nextAutoLoginTicket = new Vector();

	public String returnMessage;

	public int GetID() {
		return 156468346;
	}

	public String GetName() {
		return "AnsMappingByOAuth";
	}

	/**
	 * Exact encoded size: the ID prefix unless this is a sub-message, then each field in save
	 * order; for example, a ticket of three bytes adds 4 for the count plus three GetByteLength
	 * terms.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(156468346);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetStringLength(extra, "");
		nLength += Serializer.GetLongLength(nextAutoLoginTicketID);
		// element count prefix
		nLength += 4;
		for (int i = 0; i < nextAutoLoginTicket.size(); i++) {
			Object obj = nextAutoLoginTicket.elementAt(i);
			if (!(obj instanceof Byte)) {
				throw new XDRException(
						"AnsMappingByOAuth.GetLength() - Invalid element type. Element type must be Byte.");
			}
			nLength += Serializer.GetByteLength(((Byte) obj).byteValue());
		}

		nLength += Serializer.GetStringLength(returnMessage, "");
		return nLength;
	}

	/**
	 * Same sum as GetLength except that both strings use GetStringMaxLength, giving the upper
	 * bound that Save() uses to allocate its buffer.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(156468346);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetStringMaxLength(extra, "");
		nLength += Serializer.GetLongLength(nextAutoLoginTicketID);
		// element count prefix
		nLength += 4;
		for (int i = 0; i < nextAutoLoginTicket.size(); i++) {
			Object obj = nextAutoLoginTicket.elementAt(i);
			if (!(obj instanceof Byte)) {
				throw new XDRException(
						"AnsMappingByOAuth.GetLength() - Invalid element type. Element type must be Byte.");
			}
			nLength += Serializer.GetByteLength(((Byte) obj).byteValue());
		}

		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		return nLength;
	}

	/**
	 * Writes fields in the order both Load methods read them; writeInt is big-endian, as is a
	 * freshly wrapped ByteBuffer, so the ID bytes match the array form. If a non-Byte element is
	 * met, the bytes before it are already in the stream when the exception is thrown.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) {
			SaveStream.writeInt(156468346);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, memberData);
		Serializer.SaveString(SaveStream, extra, "");
		Serializer.SaveLong(SaveStream, nextAutoLoginTicketID);
		// The count goes ahead of the elements so the reader knows how many bytes to take before
		// returnMessage.
		Serializer.SaveInt(SaveStream, nextAutoLoginTicket.size());
		for (int i = 0; i < nextAutoLoginTicket.size(); i++) {
			Object obj = nextAutoLoginTicket.elementAt(i);
			if (!(obj instanceof Byte)) {
				throw new XDRException(
						"AnsMappingByOAuth.GetLength() - Invalid element type. Element type must be Byte.");
			}
			Serializer.SaveByte(SaveStream, ((Byte) obj).byteValue());
		}

		Serializer.SaveString(SaveStream, returnMessage, "");
	}

	public byte[] Save() throws IOException, XDRException {
		// Sized by the upper bound, so strings shorter than their maximum leave unused bytes at
		// the tail, which are cut off below.
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(156468346);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, memberData);
		Serializer.SaveString(SaveStream, extra, "");
		Serializer.SaveLong(SaveStream, nextAutoLoginTicketID);
		Serializer.SaveInt(SaveStream, nextAutoLoginTicket.size());
		for (int i = 0; i < nextAutoLoginTicket.size(); i++) {
			Object obj = nextAutoLoginTicket.elementAt(i);
			if (!(obj instanceof Byte)) {
				throw new XDRException(
						"AnsMappingByOAuth.GetLength() - Invalid element type. Element type must be Byte.");
			}
			Serializer.SaveByte(SaveStream, ((Byte) obj).byteValue());
		}

		Serializer.SaveString(SaveStream, returnMessage, "");

		// Example: a 120-byte buffer filled up to position 96 yields a new 96-byte copy, while a
		// buffer filled exactly is returned without copying.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			// A wrong ID stops the load before any field is assigned, so the fields keep their
			// earlier values.
			if (156468346 != nTempMsgID) {
				throw new XDRException(
						"AnsMappingByOAuth.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, memberData);
		extra = Serializer.LoadString(LoadStream, "");
		nextAutoLoginTicketID = Serializer.LoadLong(LoadStream);
		// Cleared first so that a reused instance holds only the elements just read instead of
		// appending them to an earlier load.
		nextAutoLoginTicket.clear();
		int nextAutoLoginTicket_ItemCount = Serializer.LoadInt(LoadStream);
		// A zero or negative count leaves the Vector empty.
		for (int i = 0; i < nextAutoLoginTicket_ItemCount; i++) {
			Byte Item = new Byte(Serializer.LoadByte(LoadStream));
			nextAutoLoginTicket.addElement(Item);
		}

		returnMessage = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		// The offset must index inside the array, so an offset equal to the length is rejected
		// even though no bytes would remain anyway.
		if ((xdr_member_function_param_offset >= Stream.length)
				|| (xdr_member_function_param_offset < 0)) {
			throw new XDRException(
					"AnsMappingByOAuth.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (156468346 != nTempMsgID) {
				throw new XDRException(
						"AnsMappingByOAuth.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, memberData);
		extra = Serializer.LoadString(LoadStream, "");
		nextAutoLoginTicketID = Serializer.LoadLong(LoadStream);
		nextAutoLoginTicket.clear();
		int nextAutoLoginTicket_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < nextAutoLoginTicket_ItemCount; i++) {
			Byte Item = new Byte(Serializer.LoadByte(LoadStream));
			nextAutoLoginTicket.addElement(Item);
		}

		returnMessage = Serializer.LoadString(LoadStream, "");
		// Returns the bytes consumed, not the end position: starting at offset 10 and ending at 58
		// gives 48, which a caller can add to step past this message.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
