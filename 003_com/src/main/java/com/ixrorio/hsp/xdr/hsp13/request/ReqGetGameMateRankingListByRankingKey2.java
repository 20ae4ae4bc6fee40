/*
 * Encodes and decodes a paged ranking request like the version without the trailing 2. A boolean
 * past sits between the nested ranking key and the offset and count pair. Each size and save path
 * writes the four-byte identifier first unless the sub-message flag is set, then header, memberNo,
 * gameNo, rankingKey, past, offset and count. Each load path consumes them in exactly that order.
 * Both the field set and the identifier differ from the other version, so the two encodings cannot
 * be read as each other.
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

public class ReqGetGameMateRankingListByRankingKey2 implements IMessage {
	public static final int nMsgID = 0x0373CBBA;
	/**
	 * When true, the identifier is left out of the size, the save and the load, and the encoding
	 * starts with the header.
	 */
	private boolean bSubMessageFlag;
	public ReqHeader header;
	public long memberNo;
	public int gameNo;
	public RankingKey rankingKey;
	/**
	 * Encoded between rankingKey and offset; moving it in any one method would shift every later
	 * field for the reader.
	 */
	public boolean past;
	/**
	 * A body value, distinct from the startOffset used by Load(byte[], int) to locate the message
	 * in the array.
	 */
	public int offset;
	public int count;
	public ReqGetGameMateRankingListByRankingKey2() {
		bSubMessageFlag = false;
		header = new ReqHeader();
		// Created up front so the load paths can fill this object in place; header is handled the
		// same way.
		rankingKey = new RankingKey();
	}
	public int GetID() { return 0x0373CBBA; }
	public String GetName() { return "ReqGetGameMateRankingListByRankingKey2"; }
	public int GetLength() throws XDRException {
		int nLength = 0;
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(0x0373CBBA);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetMessageLength(rankingKey);
		// The boolean's encoded size comes from Serializer and is counted in the same slot it is
		// written and read.
		nLength += Serializer.GetBooleanLength(past);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(0x0373CBBA);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetMessageLength(rankingKey);
		nLength += Serializer.GetBooleanLength(past);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag) SaveStream.writeInt(0x0373CBBA);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveMessage(SaveStream, rankingKey);
		Serializer.SaveBoolean(SaveStream, past);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
	}
	public byte[] Save() throws IOException, XDRException {
		// The array is sized from GetMaxLength; a Serializer call that writes beyond it makes the
		// wrapped ByteBuffer fail.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag) SaveStream.putInt(0x0373CBBA);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveMessage(SaveStream, rankingKey);
		Serializer.SaveBoolean(SaveStream, past);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
		// If fewer bytes were written than allocated, the written prefix is returned as a new
		// array of exactly that length.
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		// A load with the flag clear reads the identifier first, so a sub-message saved without
		// the identifier must be loaded with the flag set.
		if(!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if(0x0373CBBA != nTempMsgID) throw new XDRException("ReqGetGameMateRankingListByRankingKey2.Load() - Invalid message identifier");
		}
		// Fields are replaced in place one by one, so a failure at past or later leaves the
		// header, memberNo, gameNo and rankingKey already overwritten.
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		Serializer.LoadMessage(LoadStream, rankingKey);
		past = Serializer.LoadBoolean(LoadStream);
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);
	}
	public int Load(byte[] Stream, int startOffset) throws IOException, XDRException {
		// Any startOffset outside 0 to length minus 1 is refused, which also makes every load of
		// an empty array fail.
		if(startOffset >= Stream.length || startOffset < 0) throw new XDRException("ReqGetGameMateRankingListByRankingKey2.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(startOffset);
		if(!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if(0x0373CBBA != nTempMsgID) throw new XDRException("ReqGetGameMateRankingListByRankingKey2.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		Serializer.LoadMessage(LoadStream, rankingKey);
		past = Serializer.LoadBoolean(LoadStream);
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);
		// Bytes consumed from startOffset; for example a start of 4 with the position ending at 40
		// returns 36.
		return LoadStream.position() - startOffset;
	}
	public void SetSubMessageFlag(boolean bSubMessageFlag) { this.bSubMessageFlag = bSubMessageFlag; }
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
}
