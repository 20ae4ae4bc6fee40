/*
 * Encodes and decodes the auto-login request as one flat sequence. The sequence is an int message
 * ID (unless the sub-message flag is set), the header and commonData sub-messages, the biData and
 * extraData string maps as a count followed by key/value pairs, the ticket ID, the ticket as a
 * count followed by one byte each, and finally the endpoint and extraDataInfo strings. GetLength
 * and GetMaxLength size that sequence, the two Save methods write it to a stream or to a trimmed
 * byte array, and the two Load methods read it back into the public fields. Every method walks the
 * fields in the same order, so adding or moving a field means changing all six together.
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
import java.util.HashMap;
import java.util.Vector;

public class ReqAutoLogin implements IMessage {
	/**
	 * Written as the first int of a standalone message and compared on load; a mismatch makes Load
	 * throw, so the writing and reading sides must use the same value.
	 */
	static public final int nMsgID = 547882;

	public ReqHeader header = new ReqHeader();
	public LoginReqCommonData commonData = new LoginReqCommonData();
	/** 추가 파라미터 데이터 */
	public HashMap biData = new HashMap();
	/** extra parameter data */
	public HashMap extraData = new HashMap();
	/** 자동 로그인 티켓 ID */
	public long autoLoginTicketID;
	/** 자동 로그인 티켓 */
	public Vector autoLoginTicket = new Vector();
	/** 서비스 엔드 포인트 */
	public String endpoint;
	/** 부가 데이터 */
	public String extraDataInfo;

	/**
	 * When true, the message ID is left out of the size, the written bytes and the bytes read, so
	 * both ends must agree on this flag for the same bytes to decode.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqAutoLogin";
	}

	/**
	 * Sums the encoded size of every field in write order. Each map and the ticket add a fixed 4
	 * for their entry count plus the size of each entry, so an empty collection still costs 4
	 * bytes. A null or non-String map key or value, or a null or non-Byte ticket element, fails
	 * the instanceof check and throws XDRException here.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetMessageLength(commonData);

		nLength += 4; // xdr_member_param_ItemCount_biData

		// Keys are copied into a Vector so the entries can be walked by index; the order is the
		// HashMap's iteration order, which Save also snapshots the same way.
		Vector vecKeys_biData = new Vector(biData.keySet());

		for (int i = 0; i < vecKeys_biData.size(); ++i) {
			Object objKey = vecKeys_biData.elementAt(i);
			Object objValue = biData.get(objKey);

			if (!(objKey instanceof String)) {
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid key type. Key must be String.");
			}

			nLength += Serializer.GetStringLength(((String) objKey), "");

			if (!(objValue instanceof String)) {
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid value type. Value must be String.");
			}
			nLength += Serializer.GetStringLength(((String) objValue), "");
		}

		nLength += 4; // xdr_member_param_ItemCount_extraData

		Vector vecKeys_extraData = new Vector(extraData.keySet());

		for (int i = 0; i < vecKeys_extraData.size(); ++i) {
			Object objKey = vecKeys_extraData.elementAt(i);
			Object objValue = extraData.get(objKey);

			if (!(objKey instanceof String)) {
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid key type. Key must be String.");
			}

			nLength += Serializer.GetStringLength(((String) objKey), "");

			if (!(objValue instanceof String)) {
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid value type. Value must be String.");
			}
			nLength += Serializer.GetStringLength(((String) objValue), "");
		}

		nLength += Serializer.GetLongLength(autoLoginTicketID);

		nLength += 4; // xdr_member_param_ItemCount_autoLoginTicket

		for (int i = 0; i < autoLoginTicket.size(); ++i) {
			Object obj = autoLoginTicket.elementAt(i);

			if (!(obj instanceof Byte)) {
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
			}

			nLength += Serializer.GetByteLength((((Byte) obj).byteValue()));
		}

		nLength += Serializer.GetStringLength(endpoint, "");
		nLength += Serializer.GetStringLength(extraDataInfo, "");

		return nLength;
	}

	/**
	 * Same walk as GetLength, but strings are sized with GetStringMaxLength, and the result
	 * becomes the buffer size in Save(). If it came out smaller than the bytes actually written,
	 * the ByteBuffer puts in Save() would overflow, so it must never undercount.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetMessageLength(commonData);

		nLength += 4; // xdr_member_param_ItemCount_biData

		Vector vecKeys_biData = new Vector(biData.keySet());

		for (int i = 0; i < vecKeys_biData.size(); ++i) {
			Object objKey = vecKeys_biData.elementAt(i);
			Object objValue = biData.get(objKey);

			if (!(objKey instanceof String)) {
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid key type. Key must be String.");
			}

			nLength += Serializer.GetStringMaxLength(((String) objKey), "");

			if (!(objValue instanceof String)) {
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid value type. Value must be String.");
			}
			nLength += Serializer.GetStringMaxLength(((String) objValue), "");
		}

		nLength += 4; // xdr_member_param_ItemCount_extraData

		Vector vecKeys_extraData = new Vector(extraData.keySet());

		for (int i = 0; i < vecKeys_extraData.size(); ++i) {
			Object objKey = vecKeys_extraData.elementAt(i);
			Object objValue = extraData.get(objKey);

			if (!(objKey instanceof String)) {
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid key type. Key must be String.");
			}

			nLength += Serializer.GetStringMaxLength(((String) objKey), "");

			if (!(objValue instanceof String)) {
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid value type. Value must be String.");
			}
			nLength += Serializer.GetStringMaxLength(((String) objValue), "");
		}

		nLength += Serializer.GetLongLength(autoLoginTicketID);

		nLength += 4; // xdr_member_param_ItemCount_autoLoginTicket

		for (int i = 0; i < autoLoginTicket.size(); ++i) {
			Object obj = autoLoginTicket.elementAt(i);

			if (!(obj instanceof Byte)) {
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
			}

			nLength += Serializer.GetByteLength((((Byte) obj).byteValue()));
		}

		nLength += Serializer.GetStringMaxLength(endpoint, "");
		nLength += Serializer.GetStringMaxLength(extraDataInfo, "");

		return nLength;
	}

	/**
	 * Writes straight to the caller's stream through a DataOutputStream wrapper that is neither
	 * flushed nor closed here. Type checks run while writing, so a bad map entry or ticket element
	 * throws after earlier fields have already reached the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			// writeInt emits the ID as 4 big-endian bytes.
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveMessage(SaveStream, commonData);

		Vector vecKeys_biData = new Vector(biData.keySet());

		// The count comes from the same key snapshot the loop walks, so when no entry throws it
		// equals the number of pairs written.
		Serializer.SaveInt(SaveStream, vecKeys_biData.size());

		for (int i = 0; i < vecKeys_biData.size(); ++i) {
			Object objKey = vecKeys_biData.elementAt(i);
			Object objValue = biData.get(objKey);

			if (!(objKey instanceof String)) {
				throw new XDRException("ReqAutoLogin.Save() - Invalid key type. Key must be String.");
			}

			Serializer.SaveString(SaveStream, ((String) objKey), "");

			if (!(objValue instanceof String)) {
				throw new XDRException("ReqAutoLogin.Save() - Invalid value type. Value must be String.");
			}

			Serializer.SaveString(SaveStream, ((String) objValue), "");
		}

		Vector vecKeys_extraData = new Vector(extraData.keySet());

		Serializer.SaveInt(SaveStream, vecKeys_extraData.size());

		for (int i = 0; i < vecKeys_extraData.size(); ++i) {
			Object objKey = vecKeys_extraData.elementAt(i);
			Object objValue = extraData.get(objKey);

			if (!(objKey instanceof String)) {
				throw new XDRException("ReqAutoLogin.Save() - Invalid key type. Key must be String.");
			}

			Serializer.SaveString(SaveStream, ((String) objKey), "");

			if (!(objValue instanceof String)) {
				throw new XDRException("ReqAutoLogin.Save() - Invalid value type. Value must be String.");
			}

			Serializer.SaveString(SaveStream, ((String) objValue), "");
		}

		Serializer.SaveLong(SaveStream, autoLoginTicketID);

		// The ticket goes out as its element count followed by each Byte, matching the
		// 4-plus-per-element sizing in GetLength.
		Serializer.SaveInt(SaveStream, autoLoginTicket.size());

		for (int i = 0; i < autoLoginTicket.size(); ++i) {
			Object obj = autoLoginTicket.elementAt(i);

			if (!(obj instanceof Byte)) {
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
			}

			Serializer.SaveByte(SaveStream, (((Byte) obj).byteValue()));
		}

		Serializer.SaveString(SaveStream, endpoint, "");
		Serializer.SaveString(SaveStream, extraDataInfo, "");
	}

	/**
	 * Encodes into a buffer of GetMaxLength bytes. If the buffer was filled exactly it is returned
	 * as is; otherwise a copy cut to the bytes written is returned. Example: a 120-byte maximum
	 * with 100 bytes written returns a new 100-byte array.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			// ByteBuffer.wrap starts out big-endian, so this ID has the same byte order as
			// writeInt in the stream variant.
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveMessage(SaveStream, commonData);

		Vector vecKeys_biData = new Vector(biData.keySet());

		Serializer.SaveInt(SaveStream, vecKeys_biData.size());

		for (int i = 0; i < vecKeys_biData.size(); ++i) {
			Object objKey = vecKeys_biData.elementAt(i);
			Object objValue = biData.get(objKey);

			if (!(objKey instanceof String)) {
				throw new XDRException("ReqAutoLogin.Save() - Invalid key type. Key must be String.");
			}

			Serializer.SaveString(SaveStream, ((String) objKey), "");

			if (!(objValue instanceof String)) {
				throw new XDRException("ReqAutoLogin.Save() - Invalid value type. Value must be String.");
			}

			Serializer.SaveString(SaveStream, ((String) objValue), "");
		}

		Vector vecKeys_extraData = new Vector(extraData.keySet());

		Serializer.SaveInt(SaveStream, vecKeys_extraData.size());

		for (int i = 0; i < vecKeys_extraData.size(); ++i) {
			Object objKey = vecKeys_extraData.elementAt(i);
			Object objValue = extraData.get(objKey);

			if (!(objKey instanceof String)) {
				throw new XDRException("ReqAutoLogin.Save() - Invalid key type. Key must be String.");
			}

			Serializer.SaveString(SaveStream, ((String) objKey), "");

			if (!(objValue instanceof String)) {
				throw new XDRException("ReqAutoLogin.Save() - Invalid value type. Value must be String.");
			}

			Serializer.SaveString(SaveStream, ((String) objValue), "");
		}

		Serializer.SaveLong(SaveStream, autoLoginTicketID);

		Serializer.SaveInt(SaveStream, autoLoginTicket.size());

		for (int i = 0; i < autoLoginTicket.size(); ++i) {
			Object obj = autoLoginTicket.elementAt(i);

			if (!(obj instanceof Byte)) {
				throw new XDRException("ReqAutoLogin.GetLength() - Invalid element type. Element type must be Byte.");
			}

			Serializer.SaveByte(SaveStream, (((Byte) obj).byteValue()));
		}

		Serializer.SaveString(SaveStream, endpoint, "");
		Serializer.SaveString(SaveStream, extraDataInfo, "");


		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	/**
	 * Reads fields in the order Save writes them and overwrites this instance. The maps and the
	 * ticket are cleared before refilling, so a reused object does not mix old and new entries. A
	 * negative count read from the stream leaves that collection empty, and a repeated key keeps
	 * the last value read.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag) {
			// Without the sub-message flag the first 4 bytes must be this message's ID; anything
			// else stops the load before any field is changed.
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqAutoLogin.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		Serializer.LoadMessage(LoadStream, commonData);

		biData.clear();
		int biData_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < biData_ItemCount; ++i) {
			String KeyItem;
			String ValueItem;

			KeyItem = Serializer.LoadString(LoadStream, "");
			ValueItem = Serializer.LoadString(LoadStream, "");

			biData.put(KeyItem, ValueItem);
		}

		extraData.clear();
		int extraData_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < extraData_ItemCount; ++i) {
			String KeyItem;
			String ValueItem;

			KeyItem = Serializer.LoadString(LoadStream, "");
			ValueItem = Serializer.LoadString(LoadStream, "");

			extraData.put(KeyItem, ValueItem);
		}

		autoLoginTicketID = Serializer.LoadLong(LoadStream);

		autoLoginTicket.clear();
		int autoLoginTicket_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < autoLoginTicket_ItemCount; ++i) {
			Byte Item;

			Item = new Byte(Serializer.LoadByte(LoadStream));

			autoLoginTicket.addElement(Item);
		}

		endpoint = Serializer.LoadString(LoadStream, "");
		extraDataInfo = Serializer.LoadString(LoadStream, "");
	}

	/**
	 * Decodes from the given offset and returns the number of bytes consumed, so a caller can step
	 * to whatever follows; for example, starting at 16 and ending at position 116 returns 100. A
	 * negative offset, or one equal to or past the array length, is rejected, so an empty array
	 * always throws.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("ReqAutoLogin.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqAutoLogin.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		Serializer.LoadMessage(LoadStream, commonData);

		biData.clear();
		int biData_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < biData_ItemCount; ++i) {
			String KeyItem;
			String ValueItem;

			KeyItem = Serializer.LoadString(LoadStream, "");
			ValueItem = Serializer.LoadString(LoadStream, "");

			biData.put(KeyItem, ValueItem);
		}

		extraData.clear();
		int extraData_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < extraData_ItemCount; ++i) {
			String KeyItem;
			String ValueItem;

			KeyItem = Serializer.LoadString(LoadStream, "");
			ValueItem = Serializer.LoadString(LoadStream, "");

			extraData.put(KeyItem, ValueItem);
		}

		autoLoginTicketID = Serializer.LoadLong(LoadStream);

		autoLoginTicket.clear();
		int autoLoginTicket_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < autoLoginTicket_ItemCount; ++i) {
			Byte Item;

			Item = new Byte(Serializer.LoadByte(LoadStream));

			autoLoginTicket.addElement(Item);
		}

		endpoint = Serializer.LoadString(LoadStream, "");
		extraDataInfo = Serializer.LoadString(LoadStream, "");

		// The buffer position is absolute within the wrapped array, so the starting offset is
		// subtracted to get this message's own length.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Must be set before sizing, saving or loading, since every one of those methods checks it.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
