/*
 * Carries a response of a shared header and a list of game info entries, and converts it to bytes
 * and back in the order message ID (omitted under the sub-message flag), header, item count,
 * items. GetMaxLength repeats GetLength's steps and sizes the buffer for the byte-array Save,
 * which trims to the bytes written. Each Load checks the ID, loads the header, then rebuilds the
 * list with one new GameInfo per counted entry, so its read order must mirror Save.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

/**
 * 전체 게임 정보를 조회한다.
 */
public class AnsGetGameInfoList implements XDR.IMessage
{

	/**
	 * Same number as the literals in GetID, the length methods, Save and Load; all must be kept
	 * equal.
	 */
	public static final int nMsgID = 227867898;

	/**
	 * When true, no ID is counted, written or read, so sender and receiver must agree on it.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	/**
	 * Accepts any Object, but sizing and saving throw XDRException for non-IMessage elements; Load
	 * fills it with GameInfo objects.
	 */
	public java.util.Vector gameInfoList = new java.util.Vector();

	public AnsGetGameInfoList()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 227867898;
	}

	public String GetName()
	{
		return "AnsGetGameInfoList";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(227867898);

		nLength += Serializer.GetMessageLength(header);

		nLength += 4;

		for (int i = 0; i < gameInfoList.size(); i++) {
			Object obj = gameInfoList.elementAt(i);

			if (obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage) obj);
			} else
				throw new XDRException(
						"AnsGetGameInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		return nLength;
	}

	/**
	 * Same steps as GetLength, so for the current list it returns the same total, which the
	 * byte-array Save uses as its buffer size.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(227867898);

		nLength += Serializer.GetMessageLength(header);

		// Four bytes reserved for the item count written before the entries.
		nLength += 4;

		for (int i = 0; i < gameInfoList.size(); i++) {
			Object obj = gameInfoList.elementAt(i);

			if (obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage) obj);
			} else
				throw new XDRException(
						"AnsGetGameInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		return nLength;
	}

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException
	{

		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		// writeInt puts the ID out as four big-endian bytes, matching what putInt writes in the
		// array form.
		if (!bSubMessageFlag) SaveStream.writeInt(227867898);

		Serializer.SaveMessage(SaveStream, header);

		// The count is written before the elements are checked, so a non-IMessage element throws
		// after earlier bytes have reached the stream.
		Serializer.SaveInt(SaveStream, gameInfoList.size());

		for (int i = 0; i < gameInfoList.size(); i++) {
			Object obj = gameInfoList.elementAt(i);

			if (obj instanceof IMessage) {
				Serializer.SaveMessage(SaveStream, (IMessage) obj);
			} else
				throw new XDRException(
						"AnsGetGameInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
	}

	public byte[] Save() throws java.io.IOException, XDRException
	{
		// ByteBuffer throws BufferOverflowException if the writes below exceed this size.
		byte[] Stream = new byte[GetMaxLength()];

		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) SaveStream.putInt(227867898);

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveInt(SaveStream, gameInfoList.size());

		for (int i = 0; i < gameInfoList.size(); i++) {
			Object obj = gameInfoList.elementAt(i);

			if (obj instanceof IMessage) {
				Serializer.SaveMessage(SaveStream, (IMessage) obj);
			} else
				throw new XDRException(
						"AnsGetGameInfoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		// Returns just the written prefix when the buffer was not filled; a 40-byte buffer ending
		// at position 36 gives a 36-byte array.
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
			// readInt throws EOFException if the stream ends before four bytes are read.
			int nTempMsgID = LoadStream.readInt();
			if (227867898 != nTempMsgID) throw new XDRException("AnsGetGameInfoList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		// Cleared so a reused object holds only what this call loads.
		gameInfoList.clear();

		int gameInfoList_ItemCount = Serializer.LoadInt(LoadStream);

		// A zero or negative count skips the loop and leaves the list empty.
		for (int i = 0; i < gameInfoList_ItemCount; i++) {
			GameInfo Item = new GameInfo();

			Serializer.LoadMessage(LoadStream, Item);

			gameInfoList.addElement(Item);
		}
	}

	public int Load(byte[] Stream, int offset) throws java.io.IOException, XDRException
	{
		// Offset must be from 0 to length-1, so an empty array always throws here.
		if ((offset >= Stream.length) || (offset < 0))
			throw new XDRException("AnsGetGameInfoList.Load() - Invalid value of offset");

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);

		LoadStream.position(offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (227867898 != nTempMsgID) throw new XDRException("AnsGetGameInfoList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		gameInfoList.clear();

		int gameInfoList_ItemCount = Serializer.LoadInt(LoadStream);

		for (int i = 0; i < gameInfoList_ItemCount; i++) {
			GameInfo Item = new GameInfo();

			Serializer.LoadMessage(LoadStream, Item);

			gameInfoList.addElement(Item);
		}

		// Bytes consumed since offset; offset 4 and a final position of 64 give 60.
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
