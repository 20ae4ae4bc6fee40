/*
 * Encodes and decodes a social-data request made of the common header, a game number and two
 * member numbers, written in that fixed order after an optional message ID. The two Save overloads
 * and the two Load overloads walk the fields in the same sequence, and GetLength and GetMaxLength
 * add up the same fields. Adding or reordering a field therefore means changing all six methods
 * together. The byte-array Save sizes its buffer from GetMaxLength. The byte-array Load returns
 * how many bytes it consumed from the given offset. The sub-message flag decides whether the ID is
 * counted, written and read, and it must agree on both ends.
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
 * 특정사용자의 소셜 정보 조회에 대한 추가 정보
 *
 */
public class ReqGetSocialExtraData implements IMessage
{
	public static final int nMsgID = 127963258;
	/**
	 * Starts false; setting it drops the leading ID from every length, save and load method of
	 * this object.
	 */
	private boolean bSubMessageFlag;

	public ReqHeader header;// 요청 공통 헤더
	public int gameNo;// 게임 고유 번호
	public long memberNo;// 본인 회원 고유 번호
	public long opponent;// 상대방 회원 고유 번호

	public ReqGetSocialExtraData()
	{
		// Only the header needs construction; the primitive fields default to 0 and are written as
		// such if the caller never sets them.
		this.header = new ReqHeader();

		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 127963258;
	}

	public String GetName()
	{
		return "ReqGetSocialExtraData";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(127963258);
		}
		nLength += Serializer.GetMessageLength(header);
		// The fields carry no tags on the wire, so this header, int, long, long order must match
		// the save and load methods exactly.
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetLongLength(opponent);

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(127963258);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetLongLength(opponent);

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			// Written as four big-endian bytes by DataOutputStream itself; the fields after it go
			// through the Serializer on the same wrapped stream.
			SaveStream.writeInt(127963258);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, opponent);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The array is sized from GetMaxLength; after writing, a shorter result is copied out, and
		// an exact fit returns this backing array with no copy.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(127963258);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, opponent);

		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else {
			return Stream;
		}
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag) {
			// readInt throws EOFException if the stream ends within these four bytes, and a wrong
			// ID throws before any field is read.
			int nTempMsgID = LoadStream.readInt();
			if (127963258 != nTempMsgID) {
				throw new XDRException("ReqGetSocialExtraData.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		opponent = Serializer.LoadLong(LoadStream);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Rejects negative offsets and any offset at or past the end, so an empty array always
		// fails here.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("ReqGetSocialExtraData.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (127963258 != nTempMsgID) {
				throw new XDRException("ReqGetSocialExtraData.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		opponent = Serializer.LoadLong(LoadStream);

		// For example, loading from offset 4 and ending at position 4 + n returns n, the number of
		// bytes this message used.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
