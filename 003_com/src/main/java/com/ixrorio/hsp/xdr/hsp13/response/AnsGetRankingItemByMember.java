/*
 * Converts a response for one member's ranking entry between objects and a binary layout. All
 * members use the same fixed field order: the message ID unless the sub-message flag is set, then
 * the header, the game number, one ranking item and a total count. There are no collections, so
 * the size depends only on the nested messages. Save() encodes into an array sized by
 * GetMaxLength, and the offset-based Load reports how many bytes it consumed.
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

public class AnsGetRankingItemByMember implements IMessage {
	/**
	 * The literal value is repeated in every method rather than read from this field.
	 */
	public static final int nMsgID = 228560026;
	private boolean bSubMessageFlag = false;
	public AnsHeader header;
	public int gameNo;
	public RankingItem rankingItem;
	/**
	 * Written after the ranking item, so readers that need it must parse the nested item first.
	 */
	public int totalCount;

	public AnsGetRankingItemByMember() {
		this.header = new AnsHeader();
		this.rankingItem = new RankingItem();
	}

	public int GetID() {
		return 228560026;
	}

	public String GetName() {
		return "AnsGetRankingItemByMember";
	}

	/**
	 * Sums the optional ID, the header, the game number, the nested item and the total count;
	 * there are no collections, so there is no element validation and no count field.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(228560026);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetMessageLength(this.rankingItem);
		nLength += Serializer.GetIntLength(this.totalCount);
		return nLength;
	}

	/**
	 * Returns the same sum as GetLength.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(228560026);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetMessageLength(this.rankingItem);
		nLength += Serializer.GetIntLength(this.totalCount);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!this.bSubMessageFlag) {
			SaveStream.writeInt(228560026);
		}
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveInt(SaveStream, this.gameNo);
		Serializer.SaveMessage(SaveStream, this.rankingItem);
		Serializer.SaveInt(SaveStream, this.totalCount);
	}

	/**
	 * Encodes into a buffer of GetMaxLength bytes and returns a trimmed copy only if fewer bytes
	 * were written.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!this.bSubMessageFlag) {
			SaveStream.putInt(228560026);
		}
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveInt(SaveStream, this.gameNo);
		Serializer.SaveMessage(SaveStream, this.rankingItem);
		Serializer.SaveInt(SaveStream, this.totalCount);
		if (SaveStream.position() != Stream.length) {
			byte[] tempBytes = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, tempBytes, 0, SaveStream.position());
			return tempBytes;
		}
		return Stream;
	}

	/**
	 * Throws XDRException when the leading ID differs, before anything is read into the header;
	 * the nested item is loaded into the existing object.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (228560026 != nTempMsgID) {
				throw new XDRException(
						"AnsGetRankingItemByMember.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.gameNo = Serializer.LoadInt(LoadStream);
		Serializer.LoadMessage(LoadStream, this.rankingItem);
		this.totalCount = Serializer.LoadInt(LoadStream);
	}

	/**
	 * An offset must lie between 0 and the array length minus one; anything else throws before any
	 * parsing starts.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		if ((xdr_member_function_param_offset >= Stream.length)
				|| (xdr_member_function_param_offset < 0)) {
			throw new XDRException(
					"AnsGetRankingItemByMember.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (228560026 != nTempMsgID) {
				throw new XDRException(
						"AnsGetRankingItemByMember.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.gameNo = Serializer.LoadInt(LoadStream);
		Serializer.LoadMessage(LoadStream, this.rankingItem);
		this.totalCount = Serializer.LoadInt(LoadStream);
		// Gives the bytes consumed from the offset; starting at 0 and ending at position 52
		// returns 52.
		return (LoadStream.position() - xdr_member_function_param_offset);
	}

	/**
	 * Callers must set this the same way on both ends, because it decides whether the four-byte ID
	 * is expected at the front.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
