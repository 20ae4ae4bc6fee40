/*
 * Encodes and decodes a paged query for game clients, filtered by an OS number and a market code
 * string. The message carries the common header, the OS number, the market code, and a start
 * position and count, after an optional message ID. It is the only request here with a string
 * field. Its GetMaxLength counts that string with GetStringMaxLength while GetLength uses
 * GetStringLength, so the buffer that the byte-array Save allocates can exceed what is written.
 * That Save therefore trims its result. The two Save and two Load overloads walk the fields in one
 * fixed order, and the sub-message flag decides whether the ID leads the encoding.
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
 * OS 및 Market type 별 게임 클라이언트 조회
 *
 */
public class ReqGetSvcGameClient2List implements IMessage
{
	public static final int nMsgID = 107035706;
	/**
	 * Starts false; setting it removes the ID from both length counts, both saves and both loads.
	 */
	private boolean bSubMessageFlag;

	public ReqHeader header;// 요청 공통 헤더
	public int osNo;// OS 고유 넘버
	public String marketCode;// 오픈마켓 코드
	public int offset;// offset(from 0)
	public int count;// 리턴받을 목록 개수

	public ReqGetSvcGameClient2List()
	{
		// Only the header is built here; marketCode keeps whatever the caller assigns, and the int
		// fields default to 0.
		this.header = new ReqHeader();

		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 107035706;
	}

	public String GetName()
	{
		return "ReqGetSvcGameClient2List";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(107035706);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(osNo);
		// The same second argument goes with marketCode in every length, save and load call, so a
		// change to it must be made in all of them.
		nLength += Serializer.GetStringLength(marketCode, "");
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(107035706);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(osNo);
		// This is the one line that differs from GetLength: it sizes the string by its maximum
		// instead of its actual encoding, and the byte-array Save relies on it for its buffer.
		nLength += Serializer.GetStringMaxLength(marketCode, "");
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			// Four big-endian bytes written directly by DataOutputStream, before the header that
			// the Serializer writes next.
			SaveStream.writeInt(107035706);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, osNo);
		Serializer.SaveString(SaveStream, marketCode, "");
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Because of the string's maximum sizing this array may be larger than needed; the
		// position check below copies out only the bytes actually written.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(107035706);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, osNo);
		Serializer.SaveString(SaveStream, marketCode, "");
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);

		// When the position falls short of the array length, a copy of just the written prefix is
		// returned; otherwise the backing array itself goes back.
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
			// readInt throws EOFException if fewer than four bytes remain, and a mismatched ID
			// stops the load before osNo or marketCode change.
			int nTempMsgID = LoadStream.readInt();
			if (107035706 != nTempMsgID) {
				throw new XDRException("ReqGetSvcGameClient2List.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		osNo = Serializer.LoadInt(LoadStream);
		marketCode = Serializer.LoadString(LoadStream, "");
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Rejects a negative offset or one at or beyond the array end, so an empty array never
		// loads.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("ReqGetSvcGameClient2List.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (107035706 != nTempMsgID) {
				throw new XDRException("ReqGetSvcGameClient2List.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		osNo = Serializer.LoadInt(LoadStream);
		marketCode = Serializer.LoadString(LoadStream, "");
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);

		// Returns the bytes consumed, which varies with the encoded string: starting at offset 16
		// and ending at position 16 + n returns n.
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
