/*
 * Encodes and decodes one request holding a header, a game number, a code string and a list of
 * string ids, and checks the message identifier. Every size, save and load method visits the
 * fields in the same order, and a change to one must be mirrored in all of them. Save() relies on
 * GetMaxLength for its buffer size and trims the buffer afterwards. The Load methods overwrite the
 * public fields and rebuild the list from a count followed by that many strings.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

public class ReqGetMemberNoListByIdpIdList implements IMessage {
	public ReqHeader header;
	public int gameNo;
	public String idpCode;
	public Vector idpIdList;
	/**
	 * Written as the first int of a standalone message and compared on load; GetID returns the
	 * same value.
	 */
	public static final int nMsgID = 222375354;
	/**
	 * Read by every size, save and load method; setting it true drops the 4-byte-int identifier
	 * slot from both the encoding and the length sums.
	 */
	private boolean bSubMessageFlag;

	public ReqGetMemberNoListByIdpIdList() {
		this.header = new ReqHeader();
		this.idpIdList = new Vector();
		this.bSubMessageFlag = false;
	}

	public int GetID() {
		return 222375354;
	}

	public String GetName() {
		return "ReqGetMemberNoListByIdpIdList";
	}

	/**
	 * Reports the exact encoded size for the current field values, using the serializer's
	 * per-string length rather than the maximum.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(222375354);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetStringLength(this.idpCode, "");
		// Space for the list size that precedes the ids in the encoding, counted even when
		// idpIdList is empty.
		nLength += 4;
		for (int i = 0; i < this.idpIdList.size(); ++i) {
			Object obj = this.idpIdList.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException(
						"ReqGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			nLength += Serializer.GetStringLength((String) obj, "");
		}

		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(222375354);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetStringMaxLength(this.idpCode, "");
		nLength += 4;
		for (int i = 0; i < this.idpIdList.size(); ++i) {
			Object obj = this.idpIdList.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException(
						"ReqGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			nLength += Serializer.GetStringMaxLength((String) obj, "");
		}

		return nLength;
	}

	/**
	 * The DataOutputStream wraps the caller's stream, and this method writes through it without
	 * closing it.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!this.bSubMessageFlag)
			SaveStream.writeInt(222375354);
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveInt(SaveStream, this.gameNo);
		Serializer.SaveString(SaveStream, this.idpCode, "");
		Serializer.SaveInt(SaveStream, this.idpIdList.size());
		for (int i = 0; i < this.idpIdList.size(); ++i) {
			Object obj = this.idpIdList.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException(
						"ReqGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(SaveStream, (String) obj, "");
		}

	}

	/**
	 * Sizes a new array with GetMaxLength, fills it through a ByteBuffer in the same field order
	 * as the stream form, then returns only the bytes actually written.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!this.bSubMessageFlag)
			SaveStream.putInt(222375354);
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveInt(SaveStream, this.gameNo);
		Serializer.SaveString(SaveStream, this.idpCode, "");
		Serializer.SaveInt(SaveStream, this.idpIdList.size());
		for (int i = 0; i < this.idpIdList.size(); ++i) {
			Object obj = this.idpIdList.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException(
						"ReqGetMemberNoListByIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(SaveStream, (String) obj, "");
		}

		// position() is the byte count written, because the buffer started at 0.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;

		}

		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		// A standalone message must begin with this class's identifier; any other value throws
		// before the header is read.
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (222375354 != nTempMsgID)
				throw new XDRException(
						"ReqGetMemberNoListByIdpIdList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.gameNo = Serializer.LoadInt(LoadStream);
		this.idpCode = Serializer.LoadString(LoadStream, "");
		this.idpIdList.clear();
		// The count read here drives the loop, so the number of ids rebuilt equals the count
		// stored by Save, and zero leaves the list empty.
		int idpIdList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < idpIdList_ItemCount; ++i) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			this.idpIdList.addElement(Item);
		}

	}

	/**
	 * Decodes starting at the given offset within the array and returns how many bytes it
	 * consumed; the offset must index an existing byte.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		if ((xdr_member_function_param_offset >= Stream.length)
				|| (xdr_member_function_param_offset < 0))
			throw new XDRException(
					"ReqGetMemberNoListByIdpIdList.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (222375354 != nTempMsgID)
				throw new XDRException(
						"ReqGetMemberNoListByIdpIdList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.gameNo = Serializer.LoadInt(LoadStream);
		this.idpCode = Serializer.LoadString(LoadStream, "");
		this.idpIdList.clear();
		int idpIdList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < idpIdList_ItemCount; ++i) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			this.idpIdList.addElement(Item);
		}

		// Relative to the offset, so the result is the message's own length, not the absolute end
		// position.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
