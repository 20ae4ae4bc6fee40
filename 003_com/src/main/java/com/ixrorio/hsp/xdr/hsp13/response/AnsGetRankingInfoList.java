/*
 * Converts a ranking-list response between objects and a binary layout. Each method visits the
 * fields in the same order: the message ID unless the sub-message flag is set, then the header,
 * the game number, a single default ranking, and finally a counted list of ranking entries.
 * GetMaxLength returns the same sum as GetLength, and Save() uses it to size a byte array. Load
 * reads the single default ranking into the existing object and builds a new RankingInfo for each
 * list entry.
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

public class AnsGetRankingInfoList implements IMessage {
	/**
	 * The methods repeat this literal instead of reading the field, so a new ID has to be written
	 * everywhere at once.
	 */
	public static final int nMsgID = 124252474;
	private boolean bSubMessageFlag = false;
	public AnsHeader header;
	public int gameNo;
	/**
	 * This single ranking is encoded on its own, ahead of the list count, and is not counted among
	 * the list entries.
	 */
	public RankingInfo defaultRanking;
	/**
	 * Saving needs every element to be an IMessage; Load fills the list with RankingInfo objects
	 * only.
	 */
	public Vector rankingInfoList;

	public AnsGetRankingInfoList() {
		this.header = new AnsHeader();
		this.defaultRanking = new RankingInfo();
		this.rankingInfoList = new Vector();
	}

	public int GetID() {
		return 124252474;
	}

	public String GetName() {
		return "AnsGetRankingInfoList";
	}

	/**
	 * Adds the fixed-position fields, then 4 bytes for the list count, then each element's length,
	 * throwing on the first element that is not an IMessage.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(124252474);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetMessageLength(this.defaultRanking);
		nLength += 4;
		for (int i = 0; i < this.rankingInfoList.size(); ++i) {
			Object obj = this.rankingInfoList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			nLength += Serializer.GetMessageLength((IMessage) obj);
		}

		return nLength;
	}

	/**
	 * Identical to GetLength; the result becomes the buffer size in Save().
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(124252474);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetMessageLength(this.defaultRanking);
		nLength += 4;
		for (int i = 0; i < this.rankingInfoList.size(); ++i) {
			Object obj = this.rankingInfoList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			nLength += Serializer.GetMessageLength((IMessage) obj);
		}

		return nLength;
	}

	/**
	 * A mistyped list element throws only after the header, game number, default ranking and count
	 * have been written to the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!this.bSubMessageFlag) {
			SaveStream.writeInt(124252474);
		}
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveInt(SaveStream, this.gameNo);
		Serializer.SaveMessage(SaveStream, this.defaultRanking);
		Serializer.SaveInt(SaveStream, this.rankingInfoList.size());
		for (int i = 0; i < this.rankingInfoList.size(); ++i) {
			Object obj = this.rankingInfoList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			Serializer.SaveMessage(SaveStream, (IMessage) obj);
		}
	}

	/**
	 * Writes into a ByteBuffer over an array of GetMaxLength bytes, in the same field order as the
	 * stream form.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!this.bSubMessageFlag) {
			SaveStream.putInt(124252474);
		}
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveInt(SaveStream, this.gameNo);
		Serializer.SaveMessage(SaveStream, this.defaultRanking);
		Serializer.SaveInt(SaveStream, this.rankingInfoList.size());
		for (int i = 0; i < this.rankingInfoList.size(); ++i) {
			Object obj = this.rankingInfoList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetRankingInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			Serializer.SaveMessage(SaveStream, (IMessage) obj);
		}

		// Returns a shorter copy if the write stopped before the end of the buffer, otherwise the
		// array itself.
		if (SaveStream.position() != Stream.length) {
			byte[] tempBytes = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, tempBytes, 0, SaveStream.position());
			return tempBytes;
		}
		return Stream;
	}

	/**
	 * Checks the leading ID when not a sub-message, then overwrites the fields in place; the list
	 * is cleared so old entries never mix with new ones.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (124252474 != nTempMsgID) {
				throw new XDRException(
						"AnsGetRankingInfoList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.gameNo = Serializer.LoadInt(LoadStream);
		Serializer.LoadMessage(LoadStream, this.defaultRanking);
		this.rankingInfoList.clear();
		int rankingInfoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < rankingInfoList_ItemCount; ++i) {
			RankingInfo Item = new RankingInfo();

			Serializer.LoadMessage(LoadStream, Item);

			this.rankingInfoList.addElement(Item);
		}
	}

	/**
	 * Rejects an offset below 0 or at or past the array end, then reads from that position.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		if ((xdr_member_function_param_offset >= Stream.length)
				|| (xdr_member_function_param_offset < 0)) {
			throw new XDRException(
					"AnsGetRankingInfoList.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (124252474 != nTempMsgID) {
				throw new XDRException(
						"AnsGetRankingInfoList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.gameNo = Serializer.LoadInt(LoadStream);
		Serializer.LoadMessage(LoadStream, this.defaultRanking);
		this.rankingInfoList.clear();
		int rankingInfoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < rankingInfoList_ItemCount; ++i) {
			RankingInfo Item = new RankingInfo();

			Serializer.LoadMessage(LoadStream, Item);

			this.rankingInfoList.addElement(Item);
		}
		// Bytes read from the offset; for instance, starting at 4 and finishing at 100 returns 96.
		return (LoadStream.position() - xdr_member_function_param_offset);
	}

	/**
	 * Governs whether the leading ID is counted, written and expected, so it must match on both
	 * ends.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
