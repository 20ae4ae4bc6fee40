/*
 * Carries a response holding a shared header and a single int count, written as message ID (unless
 * the sub-message flag is set), header, then count, and read back in that same order. GetMaxLength
 * gives the same figure as GetLength and sizes the byte-array Save's buffer, which is trimmed to
 * what was written. Both Load methods check the ID before filling header and count.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.Translator.Serializer;
import XDR.XDRException;

/**
 * 전체 게임에서 로그인유저를 마이게임으로 지정한 게임메이트 총합을 조회한다.
 */
public class AnsGetGameFollowersCount implements XDR.IMessage
{

	public static final int nMsgID = 256816522;

	/**
	 * When true, no ID is counted, written or expected, so both ends must agree on the setting.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	public int count;

	public AnsGetGameFollowersCount()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 256816522;
	}

	public String GetName()
	{
		return "AnsGetGameFollowersCount";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(256816522);

		nLength += Serializer.GetMessageLength(header);

		// The count is sized through Serializer, as the other fields are, rather than with the
		// fixed 4 the list responses add for their item counts.
		nLength += Serializer.GetIntLength(count);

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(256816522);

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetIntLength(count);

		return nLength;
	}

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException
	{

		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		// DataOutputStream.writeInt emits the ID as four big-endian bytes, the same layout
		// ByteBuffer.putInt gives in the array form, so both Save methods agree on the ID bytes.
		if (!bSubMessageFlag) SaveStream.writeInt(256816522);

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveInt(SaveStream, count);
	}

	public byte[] Save() throws java.io.IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];

		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) SaveStream.putInt(256816522);

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveInt(SaveStream, count);

		// Copies out only the written bytes when fewer than the buffer size were used; otherwise
		// the buffer is returned as is.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());

			return result;
		}

		return Stream;
	}

	public void Load(java.io.InputStream Stream) throws java.io.IOException, XDRException
	{
		java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			// A mismatch throws before the header is read, leaving header and count unchanged,
			// though four bytes have already been taken from the stream.
			if (256816522 != nTempMsgID)
				throw new XDRException("AnsGetGameFollowersCount.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		count = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte[] Stream, int offset) throws java.io.IOException, XDRException
	{
		// Rejects a negative offset or one at or past the end, which also rejects any empty array.
		if ((offset >= Stream.length) || (offset < 0))
			throw new XDRException("AnsGetGameFollowersCount.Load() - Invalid value of offset");

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);

		LoadStream.position(offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (256816522 != nTempMsgID)
				throw new XDRException("AnsGetGameFollowersCount.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		count = Serializer.LoadInt(LoadStream);

		// Number of bytes this message took, counted from offset; offset 0 with a final position
		// of 20 returns 20.
		return (LoadStream.position() - offset);
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
