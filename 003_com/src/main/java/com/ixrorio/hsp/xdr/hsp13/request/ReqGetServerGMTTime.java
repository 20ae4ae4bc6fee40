/*
 * Encodes and decodes a server-time request that carries only the common request header, preceded
 * by this class's message ID unless the sub-message flag is set. GetLength and GetMaxLength count
 * the same parts that the two Save overloads write. The two Load overloads read that layout back,
 * checking the ID before the header. Both ends must use the same flag setting, since it decides
 * whether the ID sits at the front of the encoding.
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
 * 서버 시간 가져오기 요청
 *
 */
public class ReqGetServerGMTTime implements IMessage
{
	public static final int nMsgID = 179931930;
	/**
	 * Starts false; when true, the ID is left out of both length counts, both saves and both
	 * loads, so the header is the first thing on the wire.
	 */
	private boolean bSubMessageFlag;

	public ReqHeader header;// 요청 공통 헤더

	public ReqGetServerGMTTime()
	{
		// Created here because every save, load and length call hands this object to the
		// Serializer, and the loads pass it in rather than assigning a new header.
		this.header = new ReqHeader();

		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 179931930;
	}

	public String GetName()
	{
		return "ReqGetServerGMTTime";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(179931930);
		}
		nLength += Serializer.GetMessageLength(header);

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(179931930);
		}
		nLength += Serializer.GetMessageLength(header);

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			// The ID is written directly as four big-endian bytes by DataOutputStream, not through
			// the Serializer.
			SaveStream.writeInt(179931930);
		}
		Serializer.SaveMessage(SaveStream, header);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized from GetMaxLength, so the writes below must fit in it; the check
		// after them returns either this array itself or a trimmed copy.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(179931930);
		}
		Serializer.SaveMessage(SaveStream, header);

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
			int nTempMsgID = LoadStream.readInt();
			// A mismatched ID aborts before the header is touched, so a wrong message type leaves
			// the header unchanged.
			if (179931930 != nTempMsgID) {
				throw new XDRException("ReqGetServerGMTTime.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Offsets must lie in 0 to length minus one, so an empty array always throws here,
		// whatever the offset.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("ReqGetServerGMTTime.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (179931930 != nTempMsgID) {
				throw new XDRException("ReqGetServerGMTTime.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);

		// Returns the bytes consumed: starting at offset 8 and ending at position 8 + n gives n,
		// which lets a caller step to whatever follows in the same array.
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
