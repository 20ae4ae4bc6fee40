/*
 * Encodes and decodes a paged ranking request made of a header, a member number, a game number, a
 * nested ranking key, and an offset and count pair. Each size and save path starts with the
 * four-byte identifier unless the sub-message flag is set, then handles the fields in declaration
 * order. Each load path reads back that same order. The order puts memberNo before gameNo, unlike
 * the request that carries only these two numbers, so code shared between the message types must
 * not assume one field layout.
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

public class ReqGetGameMateRankingListByRankingKey implements IMessage {
	public static final int nMsgID = 0x09BF0CFA;
	/**
	 * When true, the identifier is neither counted, written nor checked, and the encoding starts
	 * at the header.
	 */
	private boolean bSubMessageFlag;
	public ReqHeader header;
	public long memberNo;
	public int gameNo;
	public RankingKey rankingKey;
	/**
	 * A value carried in the message body, unrelated to the startOffset parameter of Load(byte[],
	 * int), which marks where decoding begins in the array.
	 */
	public int offset;
	public int count;
	public ReqGetGameMateRankingListByRankingKey() {
		bSubMessageFlag = false;
		header = new ReqHeader();
		// The nested key is created here because the load paths fill the existing object instead
		// of assigning a new one.
		rankingKey = new RankingKey();
	}
	public int GetID() { return 0x09BF0CFA; }
	public String GetName() { return "ReqGetGameMateRankingListByRankingKey"; }
	public int GetLength() throws XDRException {
		int nLength = 0;
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(0x09BF0CFA);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		// The nested key's length is whatever its own fields encode to, so this total changes
		// whenever RankingKey's content changes.
		nLength += Serializer.GetMessageLength(rankingKey);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(0x09BF0CFA);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetMessageLength(rankingKey);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag) SaveStream.writeInt(0x09BF0CFA);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveMessage(SaveStream, rankingKey);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
	}
	public byte[] Save() throws IOException, XDRException {
		// The array size comes from GetMaxLength, which here sums the same terms as GetLength.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag) SaveStream.putInt(0x09BF0CFA);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveMessage(SaveStream, rankingKey);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
		// When the bytes written fall short of the computed size, only the written prefix is
		// copied out and returned.
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			// The identifier is checked before any field is read, so a mismatch leaves every field
			// unchanged.
			if(0x09BF0CFA != nTempMsgID) throw new XDRException("ReqGetGameMateRankingListByRankingKey.Load() - Invalid message identifier");
		}
		// The read order must mirror Save: header, memberNo, gameNo, rankingKey, offset, count;
		// reading gameNo first would mix up the two numbers.
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		Serializer.LoadMessage(LoadStream, rankingKey);
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);
	}
	public int Load(byte[] Stream, int startOffset) throws IOException, XDRException {
		// Offset checks happen before wrapping; a 16-byte array with startOffset 16 or -1 throws
		// here.
		if(startOffset >= Stream.length || startOffset < 0) throw new XDRException("ReqGetGameMateRankingListByRankingKey.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(startOffset);
		if(!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if(0x09BF0CFA != nTempMsgID) throw new XDRException("ReqGetGameMateRankingListByRankingKey.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		Serializer.LoadMessage(LoadStream, rankingKey);
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);
		// Returns bytes consumed from startOffset, letting a caller decode several messages from
		// one array in sequence.
		return LoadStream.position() - startOffset;
	}
	public void SetSubMessageFlag(boolean bSubMessageFlag) { this.bSubMessageFlag = bSubMessageFlag; }
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
}
