/*
 * Serializes and parses one request made of a header, a game number, a code string and a list of
 * string ids, in one field order shared by the length, save and load methods. GetLength and
 * GetMaxLength predict the encoded size. Save writes the fields to a stream or into an array sized
 * by GetMaxLength, and the two Load overloads read the same layout back into the public fields.
 * The sub-message flag decides in every method whether a leading message identifier is written and
 * checked, so both ends must set it alike.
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

public class ReqGetMemberNoListByGameIdpIdList implements IMessage {
	public ReqHeader header;
	public int gameNo;
	public String idpCode;
	public Vector idpIdList;
	public static final int nMsgID = 67497866;
	private boolean bSubMessageFlag;

	public ReqGetMemberNoListByGameIdpIdList() {
		// Built here so the length and save methods always have a header to encode; Load hands
		// this same object to the serializer rather than assigning a new one.
		this.header = new ReqHeader();
		// Raw Vector whose elements must all be String; any other element makes the length and
		// save methods throw XDRException.
		this.idpIdList = new Vector();
		// False means the message stands alone and carries its identifier; true means it is
		// embedded in another message and the identifier is neither written nor expected.
		this.bSubMessageFlag = false;
	}

	public int GetID() {
		return 67497866;
	}

	public String GetName() {
		return "ReqGetMemberNoListByGameIdpIdList";
	}

	/**
	 * Adds each field's encoded size in the same order Save writes them, so it type-checks every
	 * element before any bytes are produced.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(67497866);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetStringLength(this.idpCode, "");
		// The fixed 4 counts the item-count int that Save writes before the ids; with three ids
		// the list costs 4 plus the three string lengths, and an empty list still costs 4.
		nLength += 4;
		for (int i = 0; i < this.idpIdList.size(); ++i) {
			Object obj = this.idpIdList.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException(
						"ReqGetMemberNoListByGameIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			nLength += Serializer.GetStringLength((String) obj, "");
		}

		return nLength;
	}

	/**
	 * Same walk as GetLength, but it uses the serializer's maximum string sizes to give the upper
	 * bound that Save() allocates.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(67497866);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetStringMaxLength(this.idpCode, "");
		nLength += 4;
		for (int i = 0; i < this.idpIdList.size(); ++i) {
			Object obj = this.idpIdList.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException(
						"ReqGetMemberNoListByGameIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			nLength += Serializer.GetStringMaxLength((String) obj, "");
		}

		return nLength;
	}

	/**
	 * Writes the identifier, header, gameNo, idpCode, count and ids in that order; a non-String
	 * element throws partway, after the earlier fields have already reached Stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!this.bSubMessageFlag)
			SaveStream.writeInt(67497866);
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveInt(SaveStream, this.gameNo);
		Serializer.SaveString(SaveStream, this.idpCode, "");
		Serializer.SaveInt(SaveStream, this.idpIdList.size());
		for (int i = 0; i < this.idpIdList.size(); ++i) {
			Object obj = this.idpIdList.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException(
						"ReqGetMemberNoListByGameIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(SaveStream, (String) obj, "");
		}

	}

	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];

		// ByteBuffer.wrap is big-endian by default, as is DataOutputStream.writeInt, so both Save
		// forms produce the same identifier bytes.
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!this.bSubMessageFlag)
			SaveStream.putInt(67497866);
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveInt(SaveStream, this.gameNo);
		Serializer.SaveString(SaveStream, this.idpCode, "");
		Serializer.SaveInt(SaveStream, this.idpIdList.size());
		for (int i = 0; i < this.idpIdList.size(); ++i) {
			Object obj = this.idpIdList.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException(
						"ReqGetMemberNoListByGameIdpIdList.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(SaveStream, (String) obj, "");
		}

		// The array was sized by the upper bound, so when fewer bytes were used only the written
		// prefix is copied out; an exact fit returns the array itself.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;

		}

		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (67497866 != nTempMsgID)
				throw new XDRException(
						"ReqGetMemberNoListByGameIdpIdList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.gameNo = Serializer.LoadInt(LoadStream);
		this.idpCode = Serializer.LoadString(LoadStream, "");
		// Cleared first so a reused instance holds only the loaded ids instead of appending them
		// to old ones.
		this.idpIdList.clear();
		int idpIdList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < idpIdList_ItemCount; ++i) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			this.idpIdList.addElement(Item);
		}

	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		// Offsets from 0 to Stream.length - 1 are accepted; for a 10-byte array, 10 or -1 throws
		// before anything is read.
		if ((xdr_member_function_param_offset >= Stream.length)
				|| (xdr_member_function_param_offset < 0))
			throw new XDRException(
					"ReqGetMemberNoListByGameIdpIdList.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (67497866 != nTempMsgID)
				throw new XDRException(
						"ReqGetMemberNoListByGameIdpIdList.Load() - Invalid message identifier");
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

		// Bytes consumed by this message: starting at 8 and ending at position 40 gives 32, which
		// lets a caller step to the next item in the same array.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
