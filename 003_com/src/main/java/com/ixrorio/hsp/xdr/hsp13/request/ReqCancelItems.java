/*
 * Encodes and decodes a cancel request as a fixed sequence. The sequence is an int message ID
 * unless the sub-message flag is set, the header sub-message, memberNo as a long, gameNo as an
 * int, a 4-byte count followed by each Long sequence value, then remark and requestIp. GetLength
 * and GetMaxLength size the sequence, the Save methods write it and the Load methods read it back,
 * all walking the fields in the same order.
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

/*
 * struct   ReqCancelItems{
    ReqHeader           header;
	long                memberNo;			// 유저번호
	int					gameNo;
    T.Array(T.ULong)    itemGiveDetailSequences;
    T.           String  remark;                      // 기타 사항
	T.           String  requestIp;
};
 */
public class ReqCancelItems implements IMessage {
	/**
	 * Leads every standalone encoding and is checked on load; a different value makes Load throw
	 * before any field changes.
	 */
	static public final int nMsgID = 183999562;

	public ReqHeader header = new ReqHeader();

	public long memberNo;
	public int gameNo;
	/**
	 * Elements must be Long objects; a null or any other type makes the sizing and Save methods
	 * throw XDRException.
	 */
	public Vector itemGiveDetailSequences = new Vector();
	public String remark;                      // 기타 사항
	public String requestIp;

	/**
	 * When true, the leading message ID is neither counted, written nor expected, so both ends
	 * must set it the same way.
	 */
	private boolean bSubMessageFlag = false;

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqCancelItems";
	}

	/**
	 * Adds the size of each field in write order, with 4 bytes for the list count, so an empty
	 * list still contributes 4. The list is type-checked here, so calling this first catches a bad
	 * element before anything is written.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(memberNo);

		nLength += Serializer.GetIntLength(gameNo);

		nLength += 4; // xdr_member_param_ItemCount_itemGiveDetailSequences

		for (int i = 0; i < itemGiveDetailSequences.size(); ++i) {
			Object obj = itemGiveDetailSequences.elementAt(i);

			if (!(obj instanceof Long)) {
				throw new XDRException("ReqCancelItems.GetLength() - Invalid element type. Element type must be Long.");
			}

			nLength += Serializer.GetLongLength((((Long) obj).longValue()));
		}

		nLength += Serializer.GetStringLength(remark, "");
		nLength += Serializer.GetStringLength(requestIp, "");
		return nLength;
	}

	/**
	 * Differs from GetLength only in sizing the two strings with GetStringMaxLength; Save() uses
	 * the result as its buffer size and trims the unused remainder afterwards.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(memberNo);

		nLength += Serializer.GetIntLength(gameNo);

		nLength += 4; // xdr_member_param_ItemCount_itemGiveDetailSequences

		for (int i = 0; i < itemGiveDetailSequences.size(); ++i) {
			Object obj = itemGiveDetailSequences.elementAt(i);

			if (!(obj instanceof Long)) {
				throw new XDRException("ReqCancelItems.GetLength() - Invalid element type. Element type must be Long.");
			}

			nLength += Serializer.GetLongLength((((Long) obj).longValue()));
		}

		nLength += Serializer.GetStringMaxLength(remark, "");
		nLength += Serializer.GetStringMaxLength(requestIp, "");
		return nLength;
	}

	/**
	 * Writes through a DataOutputStream wrapper that is not flushed or closed here; a bad list
	 * element throws after the ID, header and numbers have already gone to the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveLong(SaveStream, memberNo);

		Serializer.SaveInt(SaveStream, gameNo);

		Serializer.SaveInt(SaveStream, itemGiveDetailSequences.size());

		for (int i = 0; i < itemGiveDetailSequences.size(); ++i) {
			Object obj = itemGiveDetailSequences.elementAt(i);

			if (!(obj instanceof Long)) {
				throw new XDRException("ReqCancelItems.GetLength() - Invalid element type. Element type must be Long.");
			}

			Serializer.SaveLong(SaveStream, (((Long) obj).longValue()));
		}

		Serializer.SaveString(SaveStream, remark, "");
		Serializer.SaveString(SaveStream, requestIp, "");
	}

	/**
	 * Encodes into a GetMaxLength-sized array and returns a copy cut to the written length when
	 * the two differ; for example, 64 bytes allocated and 52 written returns a 52-byte array.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveLong(SaveStream, memberNo);

		Serializer.SaveInt(SaveStream, gameNo);

		Serializer.SaveInt(SaveStream, itemGiveDetailSequences.size());

		for (int i = 0; i < itemGiveDetailSequences.size(); ++i) {
			Object obj = itemGiveDetailSequences.elementAt(i);

			if (!(obj instanceof Long)) {
				throw new XDRException("ReqCancelItems.GetLength() - Invalid element type. Element type must be Long.");
			}

			Serializer.SaveLong(SaveStream, (((Long) obj).longValue()));
		}
		Serializer.SaveString(SaveStream, remark, "");
		Serializer.SaveString(SaveStream, requestIp, "");

		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	/**
	 * Clears the list before refilling, so a reused instance holds only the loaded values; a
	 * negative count read from the stream leaves the list empty.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqCancelItems.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);

		itemGiveDetailSequences.clear();
		int itemGiveDetailSequences_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < itemGiveDetailSequences_ItemCount; ++i) {
			Long Item;

			Item = new Long(Serializer.LoadLong(LoadStream));

			itemGiveDetailSequences.addElement(Item);
		}
		remark = Serializer.LoadString(LoadStream, "");
		requestIp = Serializer.LoadString(LoadStream, "");
	}

	/**
	 * Rejects a negative offset or one at or past the array end, then returns the bytes consumed
	 * from that offset; for example, starting at 10 and finishing at position 70 returns 60.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("ReqCancelItems.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqCancelItems.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		itemGiveDetailSequences.clear();
		int itemGiveDetailSequences_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < itemGiveDetailSequences_ItemCount; ++i) {
			Long Item;

			Item = new Long(Serializer.LoadLong(LoadStream));

			itemGiveDetailSequences.addElement(Item);
		}
		remark = Serializer.LoadString(LoadStream, "");
		requestIp = Serializer.LoadString(LoadStream, "");

		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Set this before any sizing, saving or loading call, since each of them reads it.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
