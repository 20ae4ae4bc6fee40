/*
 * Encodes and decodes a response made of a header, a one-byte relation type and a counted list of
 * profile sub-messages. The length methods size the output, the two Save methods write the fields
 * in one fixed order, and the two Load methods read them back in that same order, so a field
 * change must be made in the same place in all six. Unless the sub-message flag is set, every
 * encoding starts with the message identifier, and every decoding rejects a different one. The
 * flag is per-object state that the caller sets before saving or loading.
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

public class AnsAddInRelationList implements IMessage {

	public static final int nMsgID = 139315578;
	/**
	 * When true, the identifier is left out of the length, is not written by either Save and is
	 * not read by either Load, so writer and reader must agree on it.
	 */
	private boolean bSubMessageFlag = false;

	public AnsHeader header = new AnsHeader();
	public byte relationType;
	/**
	 * Sizing and saving require each element to implement IMessage, while loading always fills the
	 * list with Profile instances.
	 */
	public Vector /* Profile[] */ profileList = new Vector();

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsAddInRelationList";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetByteLength(relationType);

		// Reserves 4 for the element count that Save writes ahead of the elements, so an empty
		// list still adds 4.
		nLength += 4;
		for (int i = 0; i < profileList.size(); i++) {
			Object obj = profileList.elementAt(i);
			// A non-IMessage element aborts the whole size computation with XDRException rather
			// than being skipped.
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsAddInRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			nLength += Serializer.GetMessageLength((IMessage) obj);
		}

		return nLength;
	}

	/**
	 * Adds exactly the same parts as GetLength; Save() uses this figure to allocate its buffer.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetByteLength(relationType);

		nLength += 4;
		for (int i = 0; i < profileList.size(); i++) {
			Object obj = profileList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsAddInRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			nLength += Serializer.GetMessageLength((IMessage) obj);
		}

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!this.bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveByte(SaveStream, relationType);

		Serializer.SaveInt(SaveStream, profileList.size());
		for (int i = 0; i < profileList.size(); i++) {
			Object obj = profileList.elementAt(i);
			// Elements before the bad one have already gone to the stream when this throws, so the
			// output is left partially written.
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsAddInRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			Serializer.SaveMessage(SaveStream, (IMessage) obj);
		}

	}

	public byte[] Save() throws IOException, XDRException {
		// The buffer is reserved up front, and the bytes actually written are measured afterwards
		// by the buffer position.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!this.bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveByte(SaveStream, relationType);

		Serializer.SaveInt(SaveStream, profileList.size());
		for (int i = 0; i < profileList.size(); i++) {
			Object obj = profileList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsAddInRelationList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			Serializer.SaveMessage(SaveStream, (IMessage) obj);
		}

		// Trims when fewer bytes were written than reserved, e.g. 120 reserved and position 100
		// returns a new 100-byte copy; otherwise the buffer itself is returned.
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
						"AnsAddInRelationList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		relationType = Serializer.LoadByte(LoadStream);

		// Clearing first keeps a reused object from appending to the profiles of an earlier load.
		profileList.clear();
		// A count of zero or below leaves the list empty, since the loop body never runs.
		int profileList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < profileList_ItemCount; i++) {
			Profile Item = new Profile();
			Serializer.LoadMessage(LoadStream, Item);
			profileList.addElement(Item);
		}

	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		int xdr_member_function_return_offset;

		// The offset must lie in [0, Stream.length); an offset equal to the length is rejected.
		if (xdr_member_function_param_offset >= Stream.length
				|| xdr_member_function_param_offset < 0) {
			throw new XDRException(
					"AnsAddInRelationList.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsAddInRelationList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		relationType = Serializer.LoadByte(LoadStream);

		profileList.clear();
		int profileList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < profileList_ItemCount; i++) {
			Profile Item = new Profile();
			Serializer.LoadMessage(LoadStream, Item);
			profileList.addElement(Item);
		}

		// Returns bytes consumed, not the end position: starting at offset 10 and ending at
		// position 58 gives 48, which a caller can add to the offset to reach the next message.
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
