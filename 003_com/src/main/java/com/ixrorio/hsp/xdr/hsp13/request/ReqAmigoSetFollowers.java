/*
 * Encodes and decodes a request made of a header, four strings (service domain, OAuth provider,
 * game number, member number) and a list of opponent member-number strings. GetLength and
 * GetMaxLength size the encoding, the two Save methods write it to a stream or to a new byte
 * array, and the two Load methods read it back into the same public fields. All six walk the
 * fields in one fixed order, so adding or moving a field means changing every one of them
 * together.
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

/**
 * 팔로워 목록을 설정하기 위한 요청 메시지이다.
 */
public class ReqAmigoSetFollowers implements IMessage {
	public static final int nMsgID = 127700906;
	/**
	 * When true, the leading message-ID int is left out of both length sums, both writes and both
	 * reads. The constructor starts it as false.
	 */
	private boolean bSubMessageFlag;

	/** 요청 메시지 헤더이다. */
	public ReqHeader header = new com.ixrorio.hsp.xdr.hsp13.request.ReqHeader();
	/** 서비스 도메인 정보이다. */
	public String serviceDomain;
	/** OAuth 제공자 정보이다. */
	public String oauthProvider;
	/** 게임 번호이다. */
	public String gameNo;
	/** 친구 관계 주체의 멤버 번호이다. */
	public String memberNo;
	/** 친구 관계 상대(follower)의 멤버 번호 목록이다. */
	public Vector opponents = new Vector();

	public ReqAmigoSetFollowers() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqAmigoSetFollowers";
	}

	/**
	 * Sums the encoded size in the same order Save writes: optional ID, header, the four strings,
	 * the 4-byte count, then each opponent. A non-String element throws instead of being skipped.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(oauthProvider, "");
		nLength += Serializer.GetStringLength(gameNo, "");
		nLength += Serializer.GetStringLength(memberNo, "");
		// The 4 matches the element count that Save writes with SaveInt before the strings, so an
		// empty list still adds 4.
		nLength += 4;
		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (!(obj instanceof String)) {
				throw new XDRException("ReqAmigoSetFollowers.GetLength() - Invalid element type. Element type must be String.");
			}
			nLength += Serializer.GetStringLength((String)obj, "");
		}
		return nLength;
	}

	/**
	 * Same walk as GetLength but with GetStringMaxLength, giving the upper bound that Save() uses
	 * to size its array.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(oauthProvider, "");
		nLength += Serializer.GetStringMaxLength(gameNo, "");
		nLength += Serializer.GetStringMaxLength(memberNo, "");
		nLength += 4;
		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (!(obj instanceof String)) {
				throw new XDRException("ReqAmigoSetFollowers.GetLength() - Invalid element type. Element type must be String.");
			}
			nLength += Serializer.GetStringMaxLength((String)obj, "");
		}
		return nLength;
	}

	/**
	 * Elements are checked only as they are reached, so a non-String element throws after
	 * everything before it is already on the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException  {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oauthProvider, "");
		Serializer.SaveString(SaveStream, gameNo, "");
		Serializer.SaveString(SaveStream, memberNo, "");
		Serializer.SaveInt(SaveStream, opponents.size());
		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (!(obj instanceof String)) {
				throw new XDRException("ReqAmigoSetFollowers.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(SaveStream, (String)obj, "");
		}
	}

	/**
	 * Writes into a GetMaxLength-sized array, then trims it. For example, with a maximum of 120
	 * and writing stopping at position 104, a new 104-byte copy is returned; otherwise the full
	 * array is returned.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		// ByteBuffer is big-endian by default, like DataOutputStream, so both Save forms write the
		// ID int in the same byte order.
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oauthProvider, "");
		Serializer.SaveString(SaveStream, gameNo, "");
		Serializer.SaveString(SaveStream, memberNo, "");
		Serializer.SaveInt(SaveStream, opponents.size());
		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (!(obj instanceof String)) {
				throw new XDRException("ReqAmigoSetFollowers.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(SaveStream, (String)obj, "");
		}
		if (SaveStream.position() != Stream.length) {
			byte[] newStream = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, newStream, 0, SaveStream.position());
			return newStream;
		} else {
			return Stream;
		}
	}

	/**
	 * The ID check runs before any field changes, so a mismatch leaves the object untouched,
	 * though four bytes are already consumed from the stream.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqAmigoSetFollowers.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oauthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadString(LoadStream, "");
		memberNo = Serializer.LoadString(LoadStream, "");
		// Cleared before refilling so a reused instance keeps no opponents from an earlier load. A
		// count of zero or below leaves the list empty.
		opponents.clear();
		int opponents_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < opponents_ItemCount; ++i) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			opponents.addElement(Item);
		}
	}

	/**
	 * Offset must lie from 0 to length minus 1. Returns the bytes consumed, so starting at 10 and
	 * ending at 58 returns 48. A failure partway leaves the earlier fields already overwritten.
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException("ReqAmigoSetFollowers.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqAmigoSetFollowers.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oauthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadString(LoadStream, "");
		memberNo = Serializer.LoadString(LoadStream, "");
		opponents.clear();
		int opponents_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < opponents_ItemCount; ++i) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			opponents.addElement(Item);
		}
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
