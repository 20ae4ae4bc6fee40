/*
 * Encodes and decodes a request for social points between two members of a game. It uses the
 * common header, a game number and two member numbers after an optional message ID. The field
 * layout is the same as the social extra-data request in this package, so only the leading ID
 * tells the two apart. With the sub-message flag set, nothing on the wire distinguishes them.
 * Every length, save and load method walks the fields in the same order, and both Load overloads
 * reject a mismatched ID before reading any field.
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
 * 사용자별 소셜 점수 조회
 *
 */
public class ReqGetSocialPoint implements IMessage
{
	public static final int nMsgID = 106795562;
	/**
	 * Starts false; when true, the ID is neither counted, written nor checked, so the reader must
	 * already know the message type.
	 */
	private boolean bSubMessageFlag;

	public ReqHeader header;// 요청 공통 헤더
	public int gameNo;// 게임 고유 번호
	public long memberNo;// 본인 회원 고유 번호
	public long opponent;// 상대방 회원 고유 번호

	public ReqGetSocialPoint()
	{
		// Loads fill the header passed to the Serializer rather than assigning a new one, so this
		// object must exist before any call.
		this.header = new ReqHeader();

		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 106795562;
	}

	public String GetName()
	{
		return "ReqGetSocialPoint";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(106795562);
		}
		nLength += Serializer.GetMessageLength(header);
		// The order here must stay header, gameNo, memberNo, opponent to agree with both save and
		// both load methods.
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetLongLength(opponent);

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(106795562);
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
			// Four big-endian bytes from DataOutputStream, written before the header so that Load
			// can check them first.
			SaveStream.writeInt(106795562);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, opponent);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Sized from GetMaxLength; if the writes leave the position short of the end, only the
		// written prefix is copied out and returned.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(106795562);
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
			// A stream shorter than four bytes ends in EOFException from readInt; any other value
			// than this class's ID throws XDRException.
			int nTempMsgID = LoadStream.readInt();
			if (106795562 != nTempMsgID) {
				throw new XDRException("ReqGetSocialPoint.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		opponent = Serializer.LoadLong(LoadStream);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Offsets must be in 0 to length minus one; with an empty array no offset passes.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("ReqGetSocialPoint.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (106795562 != nTempMsgID) {
				throw new XDRException("ReqGetSocialPoint.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		opponent = Serializer.LoadLong(LoadStream);

		// Bytes consumed from the offset: starting at 12 and ending at position 12 + n returns n.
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
