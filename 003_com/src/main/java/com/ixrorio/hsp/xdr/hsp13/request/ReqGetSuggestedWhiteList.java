/*
 * Encodes and decodes a request for a page of suggested users. It carries the common header, the
 * requesting member number, a game number, and a start position and count into the result list,
 * after an optional message ID. Unlike the social requests in this package, the member number
 * comes before the game number, so the two layouts are not interchangeable. The two Save and two
 * Load overloads, and both length methods, walk the fields in this same order. The byte-array Load
 * returns the bytes it used, so a caller can continue reading after it.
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

/** 사용자가 사용자를 추천할 목록 가져오기. */
public class ReqGetSuggestedWhiteList implements IMessage
{
	public static final int nMsgID = 190808666;
	/**
	 * Starts false; when true, the leading ID is skipped everywhere, so writer and reader must set
	 * it alike.
	 */
	private boolean bSubMessageFlag;

	public ReqHeader header;// 요청 공통 헤더
	public long memberNo;// 본인 회원 고유 번호
	public int gameNo;// 게임 고유 번호
	/**
	 * This list position is a request field sent to the server; it is not the byte offset that the
	 * array Load takes as a parameter.
	 */
	public int offset;// 사용자 목록에서 시작 위치 (from 0)
	public int count;// 리턴받을 유저 목록 개수

	public ReqGetSuggestedWhiteList()
	{
		this.header = new ReqHeader();

		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 190808666;
	}

	public String GetName()
	{
		return "ReqGetSuggestedWhiteList";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(190808666);
		}
		nLength += Serializer.GetMessageLength(header);
		// The long member number is counted before the three ints, matching the write and read
		// order below.
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(190808666);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			// The ID goes out as four big-endian bytes through DataOutputStream before anything
			// else, because both Load overloads read it first.
			SaveStream.writeInt(190808666);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The buffer length comes from GetMaxLength; an exact fit returns this array itself, and a
		// shorter write returns a trimmed copy.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(190808666);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);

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
			// readInt throws EOFException on a stream that ends too early; a wrong ID throws
			// before header, memberNo or the paging fields change.
			int nTempMsgID = LoadStream.readInt();
			if (190808666 != nTempMsgID) {
				throw new XDRException("ReqGetSuggestedWhiteList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// The byte offset must lie in 0 to length minus one, so an empty array always throws.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("ReqGetSuggestedWhiteList.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		// Reading starts at the given byte offset rather than at 0, which allows this message to
		// sit inside a larger array.
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (190808666 != nTempMsgID) {
				throw new XDRException("ReqGetSuggestedWhiteList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);

		// For example, starting at byte offset 6 and finishing at position 6 + n returns n, the
		// size of this encoded message.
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
