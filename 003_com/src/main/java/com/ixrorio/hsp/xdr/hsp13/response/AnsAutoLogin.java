/*
 * Encodes and decodes the auto-login response: a header, member-data and encrypt-data
 * sub-messages, an extra string, a long ticket identifier, a counted list of ticket bytes, a
 * return message, a first-login flag and an item-delivery string. Sizing, both Save methods and
 * both Load methods walk these fields in one fixed order, which is the wire layout, so any field
 * change must be made in all six in the same position. Save() allocates by GetMaxLength and trims
 * to what was written, and the sub-message flag decides whether the identifier is written and
 * checked.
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

public class AnsAutoLogin implements IMessage {

	public static final int nMsgID = 22535306;
	/**
	 * Set before sizing, saving or loading; saving with one setting and loading with the other
	 * misreads the identifier bytes.
	 */
	private boolean bSubMessageFlag = false;

	public AnsHeader header = new AnsHeader();
	public LoginAnsMemberData memberData = new LoginAnsMemberData();
	public LoginAnsEncryptData encryptData = new LoginAnsEncryptData();
	public String extra;
	public long nextAutoLoginTicketID;
	/**
	 * Holds one boxed Byte per ticket byte; any other element type makes sizing and saving throw.
	 */
	public Vector nextAutoLoginTicket = new Vector(); /* byte[] */
	public String returnMessage;
	public boolean firstLogin;
	public String itemDeliveryInfo;

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsAutoLogin";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetMessageLength(memberData);

		nLength += Serializer.GetMessageLength(encryptData);

		nLength += Serializer.GetStringLength(extra, "");

		nLength += Serializer.GetLongLength(nextAutoLoginTicketID);

		// Reserves 4 for the count prefix, then adds one byte length per element, so a 16-byte
		// ticket adds 4 plus sixteen GetByteLength results.
		nLength += 4;
		for (int i = 0; i < nextAutoLoginTicket.size(); i++) {
			Object obj = nextAutoLoginTicket.elementAt(i);
			if (!(obj instanceof Byte)) {
				throw new XDRException(
						"AnsAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
			}

			nLength += Serializer.GetByteLength(((Byte) obj).byteValue());
		}

		nLength += Serializer.GetStringLength(returnMessage, "");

		nLength += Serializer.GetBooleanLength(firstLogin);

		nLength += Serializer.GetStringLength(itemDeliveryInfo, "");

		return nLength;
	}

	/**
	 * Uses GetStringMaxLength for the three strings where GetLength uses GetStringLength, and
	 * counts every other part the same way.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetMessageLength(memberData);

		nLength += Serializer.GetMessageLength(encryptData);

		nLength += Serializer.GetStringMaxLength(extra, "");

		nLength += Serializer.GetLongLength(nextAutoLoginTicketID);

		nLength += 4;
		for (int i = 0; i < nextAutoLoginTicket.size(); i++) {
			Object obj = nextAutoLoginTicket.elementAt(i);
			if (!(obj instanceof Byte)) {
				throw new XDRException(
						"AnsAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
			}

			nLength += Serializer.GetByteLength(((Byte) obj).byteValue());
		}

		nLength += Serializer.GetStringMaxLength(returnMessage, "");

		nLength += Serializer.GetBooleanLength(firstLogin);

		nLength += Serializer.GetStringMaxLength(itemDeliveryInfo, "");

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!this.bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveMessage(SaveStream, memberData);

		Serializer.SaveMessage(SaveStream, encryptData);

		Serializer.SaveString(SaveStream, extra, "");

		Serializer.SaveLong(SaveStream, nextAutoLoginTicketID);

		// The element count precedes the bytes so Load knows how many to read back.
		Serializer.SaveInt(SaveStream, nextAutoLoginTicket.size());
		for (int i = 0; i < nextAutoLoginTicket.size(); i++) {
			Object obj = nextAutoLoginTicket.elementAt(i);
			// The fields before the ticket list are already on the stream when a bad element
			// throws, leaving a partial message.
			if (!(obj instanceof Byte)) {
				throw new XDRException(
						"AnsAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
			}

			Serializer.SaveByte(SaveStream, ((Byte) obj).byteValue());
		}

		Serializer.SaveString(SaveStream, returnMessage, "");

		Serializer.SaveBoolean(SaveStream, firstLogin);

		Serializer.SaveString(SaveStream, itemDeliveryInfo, "");

	}

	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!this.bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveMessage(SaveStream, memberData);

		Serializer.SaveMessage(SaveStream, encryptData);

		Serializer.SaveString(SaveStream, extra, "");

		Serializer.SaveLong(SaveStream, nextAutoLoginTicketID);

		Serializer.SaveInt(SaveStream, nextAutoLoginTicket.size());
		for (int i = 0; i < nextAutoLoginTicket.size(); i++) {
			Object obj = nextAutoLoginTicket.elementAt(i);
			if (!(obj instanceof Byte)) {
				throw new XDRException(
						"AnsAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
			}

			Serializer.SaveByte(SaveStream, ((Byte) obj).byteValue());
		}

		Serializer.SaveString(SaveStream, returnMessage, "");

		Serializer.SaveBoolean(SaveStream, firstLogin);

		Serializer.SaveString(SaveStream, itemDeliveryInfo, "");

		// Returns a trimmed copy when the strings or other fields used less than the reserved
		// size, otherwise the full buffer.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else {
			return Stream;
		}
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsAutoLogin.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		Serializer.LoadMessage(LoadStream, memberData);

		Serializer.LoadMessage(LoadStream, encryptData);

		extra = Serializer.LoadString(LoadStream, "");

		nextAutoLoginTicketID = Serializer.LoadLong(LoadStream);

		// Clearing before reading stops a reused object from appending ticket bytes from an
		// earlier load.
		nextAutoLoginTicket.clear();
		// A count of zero or below leaves the ticket empty, and reading continues with the return
		// message.
		int nextAutoLoginTicket_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < nextAutoLoginTicket_ItemCount; i++) {
			// Each byte is boxed into a Byte so the Vector holds the element type that sizing and
			// saving check for.
			Byte Item = new Byte(Serializer.LoadByte(LoadStream));
			nextAutoLoginTicket.addElement(Item);
		}

		returnMessage = Serializer.LoadString(LoadStream, "");

		firstLogin = Serializer.LoadBoolean(LoadStream);

		itemDeliveryInfo = Serializer.LoadString(LoadStream, "");

	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		int xdr_member_function_return_offset;

		// The offset must be within [0, Stream.length), otherwise nothing is read.
		if (xdr_member_function_param_offset >= Stream.length
				|| xdr_member_function_param_offset < 0) {
			throw new XDRException(
					"AnsAutoLogin.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		// The position now sits at the offset, so the identifier is taken from the 4 bytes
		// starting there.
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsAutoLogin.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		Serializer.LoadMessage(LoadStream, memberData);

		Serializer.LoadMessage(LoadStream, encryptData);

		extra = Serializer.LoadString(LoadStream, "");

		nextAutoLoginTicketID = Serializer.LoadLong(LoadStream);

		nextAutoLoginTicket.clear();
		int nextAutoLoginTicket_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < nextAutoLoginTicket_ItemCount; i++) {
			Byte Item = new Byte(Serializer.LoadByte(LoadStream));
			nextAutoLoginTicket.addElement(Item);
		}

		returnMessage = Serializer.LoadString(LoadStream, "");

		firstLogin = Serializer.LoadBoolean(LoadStream);

		itemDeliveryInfo = Serializer.LoadString(LoadStream, "");

		// Returns the span this message used: offset 8 with the last field ending at position 208
		// returns 200.
		xdr_member_function_return_offset = LoadStream.position()
				- xdr_member_function_param_offset;
		return xdr_member_function_return_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}

}
