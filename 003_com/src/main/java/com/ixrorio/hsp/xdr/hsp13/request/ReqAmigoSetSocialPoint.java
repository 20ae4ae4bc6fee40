/*
 * Encodes and decodes a request carrying a header, six strings (service domain, OAuth provider,
 * game number, member number, an added option and the opponent's member number) and a long
 * social-point value. The length methods, both Save forms and both Load forms all follow this
 * exact field order, with the long last. The sub-message flag controls whether the leading
 * message-ID int is present.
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

/**
 * 사교적 지표 점수를 설정하기 위한 요청 메시지이다.
 */
public class ReqAmigoSetSocialPoint implements IMessage {
	/**
	 * When the sub-message flag is clear, Save writes this first, and Load throws if the first int
	 * read differs.
	 */
	public static final int nMsgID = 106645130;
	private boolean bSubMessageFlag;

	/** 요청 메시지 헤더이다. */
	public ReqHeader header = new com.ixrorio.hsp.xdr.hsp13.request.ReqHeader();
	/** 서비스 도메인 정보이다. */
	public String serviceDomain;
	/** OAuth 제공자 정보이다. */
	public String oauthProvider;
	/** 게임 번호이다. */
	public String gameNo;
	/** 멤버 번호이다. */
	public String memberNo;
	/** 추가 옵션이다. */
	public String addOption;
	/** 요청 대상의 멤버 번호이다. */
	public String opponent;
	/** 설정할 사교적 지표 점수 */
	public long socialPoint;

	public ReqAmigoSetSocialPoint() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqAmigoSetSocialPoint";
	}

	/**
	 * Sums the exact size: optional ID, header, six strings in save order, then the long. Keeping
	 * this order in step with Save and Load is what keeps the sizes right.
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
		nLength += Serializer.GetStringLength(addOption, "");
		nLength += Serializer.GetStringLength(opponent, "");
		// GetMaxLength uses this same fixed-size call, since a long has no variable part; only the
		// strings differ between the two sums.
		nLength += Serializer.GetLongLength(socialPoint);
		return nLength;
	}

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
		nLength += Serializer.GetStringMaxLength(addOption, "");
		nLength += Serializer.GetStringMaxLength(opponent, "");
		nLength += Serializer.GetLongLength(socialPoint);
		return nLength;
	}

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
		Serializer.SaveString(SaveStream, addOption, "");
		Serializer.SaveString(SaveStream, opponent, "");
		Serializer.SaveLong(SaveStream, socialPoint);
	}

	/**
	 * Builds into a GetMaxLength buffer and returns a trimmed copy when the strings took less than
	 * their maximum. For example, if 80 bytes are reserved and 66 are written, a 66-byte array is
	 * returned.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oauthProvider, "");
		Serializer.SaveString(SaveStream, gameNo, "");
		Serializer.SaveString(SaveStream, memberNo, "");
		Serializer.SaveString(SaveStream, addOption, "");
		Serializer.SaveString(SaveStream, opponent, "");
		Serializer.SaveLong(SaveStream, socialPoint);
		if (SaveStream.position() != Stream.length) {
			byte[] newStream = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, newStream, 0, SaveStream.position());
			return newStream;
		} else {
			return Stream;
		}
	}

	/**
	 * The ID is checked before any field is assigned. After that, fields are overwritten one by
	 * one, so an exception partway leaves a mix of old and new values.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqAmigoSetSocialPoint.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oauthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadString(LoadStream, "");
		memberNo = Serializer.LoadString(LoadStream, "");
		addOption = Serializer.LoadString(LoadStream, "");
		opponent = Serializer.LoadString(LoadStream, "");
		// Read last because both Save forms write it last. Reordering either side shifts every
		// later byte.
		socialPoint = Serializer.LoadLong(LoadStream);
	}

	/**
	 * Rejects an offset below 0 or at or past the array end, then returns the bytes consumed,
	 * which is the final position minus offset.
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException("ReqAmigoSetSocialPoint.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqAmigoSetSocialPoint.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oauthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadString(LoadStream, "");
		memberNo = Serializer.LoadString(LoadStream, "");
		addOption = Serializer.LoadString(LoadStream, "");
		opponent = Serializer.LoadString(LoadStream, "");
		socialPoint = Serializer.LoadLong(LoadStream);
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
