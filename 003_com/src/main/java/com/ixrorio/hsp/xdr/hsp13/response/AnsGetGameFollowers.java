/*
 * Carries a response made of a shared header and a list of game mate relation entries, and
 * converts it to and from bytes in a fixed order: message ID (left out when the sub-message flag
 * is set), header, item count, then each item. GetLength and GetMaxLength add up that form by the
 * same steps Save writes it, and the byte-array Save uses GetMaxLength to size its buffer. Both
 * Load methods read the same order back, check the ID and rebuild the list, so Save and Load must
 * change together.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

/**
 * 전체 게임에서 로그인유저를 마이게임으로 지정한 게임메이트 목록을 조회한다.
 */
public class AnsGetGameFollowers implements XDR.IMessage
{

	/**
	 * Same value as the literal used in GetID, both length methods, both Save methods and both
	 * Load methods; changing it means changing every one of them.
	 */
	public static final int nMsgID = 178488762;

	/**
	 * When true, the ID prefix is left out of the length, not written by Save and not read by
	 * Load, so writer and reader must set it the same way.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector: the length and Save methods accept only XDR.IMessage elements and throw
	 * XDRException on anything else, while Load fills it with GameMateRelation objects.
	 */
	public java.util.Vector gameMateRelationList = new java.util.Vector();

	public AnsGetGameFollowers()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 178488762;
	}

	public String GetName()
	{
		return "AnsGetGameFollowers";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(178488762);

		nLength += Serializer.GetMessageLength(header);

		// Four bytes for the item count that Save writes ahead of the items.
		nLength += 4;

		// Each element adds its own serialized size; two items of 20 bytes each add 40 on top of
		// the ID, header and count.
		for (int i = 0; i < gameMateRelationList.size(); i++) {
			Object obj = gameMateRelationList.elementAt(i);

			if (obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage) obj);
			} else
				throw new XDRException(
						"AnsGetGameFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(178488762);

		nLength += Serializer.GetMessageLength(header);

		nLength += 4;

		for (int i = 0; i < gameMateRelationList.size(); i++) {
			Object obj = gameMateRelationList.elementAt(i);

			if (obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage) obj);
			} else
				throw new XDRException(
						"AnsGetGameFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		return nLength;
	}

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException
	{

		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		if (!bSubMessageFlag) SaveStream.writeInt(178488762);

		Serializer.SaveMessage(SaveStream, header);

		// The count is written before any element is type-checked, so a bad element throws after
		// the count and earlier items are already in the stream.
		Serializer.SaveInt(SaveStream, gameMateRelationList.size());

		for (int i = 0; i < gameMateRelationList.size(); i++) {
			Object obj = gameMateRelationList.elementAt(i);

			if (obj instanceof IMessage) {
				Serializer.SaveMessage(SaveStream, (IMessage) obj);
			} else
				throw new XDRException(
						"AnsGetGameFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
	}

	public byte[] Save() throws java.io.IOException, XDRException
	{
		// ByteBuffer throws BufferOverflowException if the puts below go past this size, so the
		// length calculation must cover every field written.
		byte[] Stream = new byte[GetMaxLength()];

		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) SaveStream.putInt(178488762);

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveInt(SaveStream, gameMateRelationList.size());

		for (int i = 0; i < gameMateRelationList.size(); i++) {
			Object obj = gameMateRelationList.elementAt(i);

			if (obj instanceof IMessage) {
				Serializer.SaveMessage(SaveStream, (IMessage) obj);
			} else
				throw new XDRException(
						"AnsGetGameFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		// Trims to the bytes actually written; a 60-byte buffer ending at position 52 yields a
		// 52-byte copy, while an exact fit returns the buffer itself.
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
			if (178488762 != nTempMsgID) throw new XDRException("AnsGetGameFollowers.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		// Cleared first so a reused object ends with only the loaded items rather than appending
		// them to old ones.
		gameMateRelationList.clear();

		int gameMateRelationList_ItemCount = Serializer.LoadInt(LoadStream);

		// A count of zero or less skips the loop and leaves the list empty.
		for (int i = 0; i < gameMateRelationList_ItemCount; i++) {
			GameMateRelation Item = new GameMateRelation();

			Serializer.LoadMessage(LoadStream, Item);

			gameMateRelationList.addElement(Item);
		}
	}

	public int Load(byte[] Stream, int offset) throws java.io.IOException, XDRException
	{
		// Offset must lie from 0 to length-1, so an empty array is rejected for any offset.
		if ((offset >= Stream.length) || (offset < 0))
			throw new XDRException("AnsGetGameFollowers.Load() - Invalid value of offset");

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);

		LoadStream.position(offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (178488762 != nTempMsgID) throw new XDRException("AnsGetGameFollowers.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		gameMateRelationList.clear();

		int gameMateRelationList_ItemCount = Serializer.LoadInt(LoadStream);

		for (int i = 0; i < gameMateRelationList_ItemCount; i++) {
			GameMateRelation Item = new GameMateRelation();

			Serializer.LoadMessage(LoadStream, Item);

			gameMateRelationList.addElement(Item);
		}

		// Bytes consumed from offset, letting a caller move to whatever follows; offset 8 with a
		// final position of 56 returns 48.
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
