/*
 * Encodes and decodes a response with the same layout as AnsGetRankingListNearMember: optional
 * message ID 152035002, then header, game number, item count and the items. Sizing, both Save
 * variants and both Load variants walk these fields in the same order, and Save() sizes its array
 * from GetMaxLength. The sub-message flag, set before saving or loading, controls whether the ID
 * is present, and it is the one piece of state all methods share. Loading always rebuilds the list
 * from RankingItem objects, whatever element type was saved.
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

public class AnsGetRankingListNearMember2 implements IMessage {
	/**
	 * Must stay equal to the literal ID written in Save and checked in Load, since those do not
	 * read this constant.
	 */
	public static final int nMsgID = 152035002;
	/**
	 * False by default; set it to true only when both sides exchange the body without its leading
	 * ID.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	public int gameNo;
	/**
	 * Elements must implement IMessage or sizing and saving throw; Load fills it only with
	 * RankingItem instances.
	 */
	public Vector rankingList = new Vector();

	public AnsGetRankingListNearMember2() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 152035002;
	}

	public String GetName() {
		return "AnsGetRankingListNearMember2";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(152035002);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);

		// Reserves 4 bytes for the item count; with two items of sizes 20 and 24 the list part is
		// 4 + 20 + 24 = 48.
		nLength += 4;
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			// The type is checked per element, so a bad entry is found only when the loop reaches
			// it.
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingListNearMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage) obj);
		}

		return nLength;
	}

	/**
	 * Identical to GetLength; Save() relies on it as the buffer size, so the two must keep
	 * counting the same fields.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(152035002);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);

		nLength += 4;
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingListNearMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage) obj);
		}

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(152035002);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);

		// The count is taken from size() here and the loop below iterates size() elements, so
		// changing the list during a save breaks the count-to-items match.
		Serializer.SaveInt(SaveStream, rankingList.size());
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			// Failing here leaves the ID, header, game number, count and earlier items already
			// written to the stream.
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingListNearMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage) obj);
		}

	}

	public byte[] Save() throws IOException, XDRException {
		// If GetMaxLength were to undercount, the writes below would overflow this fixed array.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(152035002);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);

		Serializer.SaveInt(SaveStream, rankingList.size());
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingListNearMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage) obj);
		}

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
			// The ID is checked before header or list are touched, so a wrong message type leaves
			// this object unchanged.
			if (152035002 != nTempMsgID) {
				throw new XDRException(
						"AnsGetRankingListNearMember2.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);

		// Dropping old entries first keeps a reused object from mixing two loads; a non-positive
		// count yields an empty list.
		rankingList.clear();
		int rankingList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < rankingList_ItemCount; i++) {
			RankingItem Item = new RankingItem();
			// The item count is trusted as read; each iteration needs a full RankingItem in the
			// stream, or loading fails partway with the list half filled.
			Serializer.LoadMessage(LoadStream, Item);
			rankingList.addElement(Item);
		}

	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		// An offset outside 0 to length-1 is rejected before the buffer is wrapped.
		if (xdr_member_function_param_offset >= Stream.length
				|| xdr_member_function_param_offset < 0) {
			throw new XDRException(
					"AnsGetRankingListNearMember2.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (152035002 != nTempMsgID) {
				throw new XDRException(
						"AnsGetRankingListNearMember2.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);

		rankingList.clear();
		int rankingList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < rankingList_ItemCount; i++) {
			RankingItem Item = new RankingItem();
			Serializer.LoadMessage(LoadStream, Item);
			rankingList.addElement(Item);
		}

		// Gives the number of bytes this message occupied from the offset, which the caller can
		// add to the offset to find the next message.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Call before Save or Load; the flag changes both the byte layout and the result of the length
	 * methods.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
