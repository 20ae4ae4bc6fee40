/*
 * Encodes and decodes a response carrying a header, a game number and a list of ranking entries,
 * always in one order: optional message ID, header, game number, item count, then each item.
 * GetLength and GetMaxLength add up the sizes of these parts, and Save() uses GetMaxLength to size
 * its array. Both Save methods emit the same field sequence and both Load methods read it back in
 * that order, so a field change has to be made in all of them together. The sub-message flag is
 * the only state every method consults; it decides whether the leading ID is written, counted and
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

public class AnsGetRankingListNearMember implements IMessage {
	/**
	 * Same value as the literals used in every method below; changing the ID means changing each
	 * literal as well.
	 */
	public static final int nMsgID = 224709354;
	/**
	 * When true, no message ID is written, counted or expected; the constructor starts it at
	 * false.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	public int gameNo;
	/**
	 * Raw Vector: Save accepts any IMessage element, but Load always refills it with RankingItem
	 * objects.
	 */
	public Vector rankingList = new Vector();

	public AnsGetRankingListNearMember() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 224709354;
	}

	public String GetName() {
		return "AnsGetRankingListNearMember";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(224709354);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);

		// Fixed 4 for the item count that Save writes ahead of the items, so even an empty list
		// adds these bytes.
		nLength += 4;
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			// A non-IMessage element cannot be sized, so sizing fails here rather than returning
			// an under-count.
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingListNearMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage) obj);
		}

		return nLength;
	}

	/**
	 * Returns exactly the same sum as GetLength; Save() allocates its array from this value, so it
	 * must never be smaller than what Save() writes.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(224709354);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);

		nLength += 4;
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingListNearMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage) obj);
		}

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(224709354);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);

		// The count goes before the items so Load knows how many entries to read back.
		Serializer.SaveInt(SaveStream, rankingList.size());
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			// When this check fails, the ID, header, game number, count and earlier elements have
			// already been handed to the stream, so the output holds a partial message.
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingListNearMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage) obj);
		}

	}

	public byte[] Save() throws IOException, XDRException {
		// ByteBuffer writes big-endian by default, as DataOutputStream does, so both Save variants
		// lay out the ID bytes the same way.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(224709354);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);

		Serializer.SaveInt(SaveStream, rankingList.size());
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingListNearMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
			// Rejects bytes of another message type before any field of this object is
			// overwritten.
			if (224709354 != nTempMsgID) {
				throw new XDRException(
						"AnsGetRankingListNearMember.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);

		// Clearing first stops a reused instance from appending to entries from an earlier load; a
		// count of zero or less leaves the list empty.
		rankingList.clear();
		int rankingList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < rankingList_ItemCount; i++) {
			RankingItem Item = new RankingItem();
			// If this throws, header and gameNo are already replaced and the list holds only the
			// items read so far.
			Serializer.LoadMessage(LoadStream, Item);
			rankingList.addElement(Item);
		}

	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		// Only offsets 0 through length-1 pass; if fewer than 4 bytes remain, the ID read below
		// throws ByteBuffer's BufferUnderflowException instead of an XDRException.
		if (xdr_member_function_param_offset >= Stream.length
				|| xdr_member_function_param_offset < 0) {
			throw new XDRException(
					"AnsGetRankingListNearMember.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (224709354 != nTempMsgID) {
				throw new XDRException(
						"AnsGetRankingListNearMember.Load() - Invalid message identifier");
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

		// Returns the bytes consumed, not the end position: offset 10 and final position 58 give
		// 48, so a caller can step to whatever follows.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Writer and reader must agree on this; a mismatch shifts every later field by the 4 ID bytes.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
