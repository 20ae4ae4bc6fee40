package com.ixrorio.hsp.xdr.hsp13.response;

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
 * 게임번호로 게임클라이언트 객체를 취득한 결과
 */
public class AnsGetReleasedGameClientByGameNo implements IMessage {

    /**
     * Identifies this message on the wire; Load rejects input whose leading int differs from
     * nMsgID unless the sub-message flag is set.
     */
    @Override
	public int GetID() { return nMsgID; }

	@Override
	public String GetName() { return "AnsGetReleasedGameClientByGameNo"; }

	public AnsGetReleasedGameClientByGameNo() {
		// A standalone message by default, so the message ID is written and expected as the first
		// int.
		bSubMessageFlag = false;
	}

	/**
	 * 메시지 식별자
	 */
	public static final int nMsgID = 246832858;

	/**
	 * Library에서 사용하는 멤버변수 입니다.
	 */
	private boolean bSubMessageFlag;

	/**
	 * 사용자요청 결과
	 */
	public AnsHeader header = new AnsHeader();
	/**
	 * 사용자요청 결과
	 */
	public java.util.Vector gameNoList = new java.util.Vector();
	/**
	 * 사용자요청 결과
	 */
	public java.util.HashMap gameClientMap = new java.util.HashMap();

	/**
	 * Length of message
	 */
	@Override
	public int GetLength() throws XDR.XDRException
	{
		int nLength = 0;

		// The ID is counted only for a top-level message; a nested message is written without it,
		// so this test must match the one in both Save methods.
		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// Length of gameNoList
		nLength += 4;
		// Check item type and get length of item
		for (int i = 0; i < gameNoList.size(); i++) {
			// Elements are checked here as well as in Save, so a wrong type fails before any
			// buffer is allocated.
			Object obj = gameNoList.elementAt(i);
			// Element type must be Integer
			if (!(obj instanceof Integer)) throw new XDR.XDRException("AnsGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			nLength += Serializer.GetIntLength((Integer) obj);
		}
		// Length of gameClientMap
		nLength += 4;
		// Check type of key and value and get length of map
		java.util.Vector vecKeys_gameClientMap = new java.util.Vector(gameClientMap.keySet());
		// Keys are snapshotted into a Vector so the count and the iteration order stay the same
		// while the map is read; GetLength, Save(OutputStream) and Save() each take their own
		// snapshot, so the map must not change between them.
		for (int i = 0; i < vecKeys_gameClientMap.size(); i++) {
			Object objKey = vecKeys_gameClientMap.elementAt(i);
			Object objValue = gameClientMap.get(objKey);
			// Key type must be Integer
			if (!(objKey instanceof Integer)) throw new XDR.XDRException("AnsGetReleasedGameClientByGameNo.GetLength() - Invalid key type. Key must be Integer.");
			nLength += Serializer.GetIntLength((Integer) objKey);
			// Value type must be IMessage
			if (!(objValue instanceof IMessage)) throw new XDR.XDRException("AnsGetReleasedGameClientByGameNo.GetLength() - Invalid value type. Value must be IMessage.");
			// A key mapped to null fails the IMessage check, since instanceof is false for null.
			nLength += Serializer.GetMessageLength((IMessage) objValue);
		}
		return nLength;
	}

	/**
	 * Length of message
	 */
	public int GetMaxLength() throws XDR.XDRException
	{
		// Computes the same sum as GetLength; Save() uses it to size its buffer, so both must
		// count exactly the bytes that Save writes.
		int nLength = 0;

		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// Length of gameNoList
		nLength += 4;
		// Check item type and get length of item
		for (int i = 0; i < gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt(i);
			// Element type must be Integer
			if (!(obj instanceof Integer)) throw new XDR.XDRException("AnsGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			nLength += Serializer.GetIntLength((Integer) obj);
		}
		// Length of gameClientMap
		nLength += 4;
		// Check type of key and value and get length of map
		java.util.Vector vecKeys_gameClientMap = new java.util.Vector(gameClientMap.keySet());
		for (int i = 0; i < vecKeys_gameClientMap.size(); i++) {
			Object objKey = vecKeys_gameClientMap.elementAt(i);
			Object objValue = gameClientMap.get(objKey);
			// Key type must be Integer
			if (!(objKey instanceof Integer)) throw new XDR.XDRException("AnsGetReleasedGameClientByGameNo.GetLength() - Invalid key type. Key must be Integer.");
			nLength += Serializer.GetIntLength((Integer) objKey);
			// Value type must be IMessage
			if (!(objValue instanceof IMessage)) throw new XDR.XDRException("AnsGetReleasedGameClientByGameNo.GetLength() - Invalid value type. Value must be IMessage.");
			nLength += Serializer.GetMessageLength((IMessage) objValue);
		}
		return nLength;
	}

	/**
	 * Save message to raw format.
	 */
	@Override
	public void Save(OutputStream Stream) throws IOException, XDRException {
		// Wraps the OutputStream in a DataOutputStream.
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		// Message ID
		if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);

		// Save member variables.
		Serializer.SaveMessage(SaveStream, header);

		// Save the length of gameNoList. 
		Serializer.SaveInt(SaveStream, gameNoList.size());

		// Save the items of gameNoList. 
		for (int i = 0; i < gameNoList.size(); i++) {
			// Get Object
			Object obj = gameNoList.elementAt(i);

			// Element type must be Integer.
			if (!(obj instanceof Integer)) throw new XDR.XDRException("AnsGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");

			// Each game number is written as an int through Serializer, the same call Load reads
			// it back with.
			Serializer.SaveInt(SaveStream, ((Integer) obj).intValue());
		}

		// Get keys in gameClientMap.
		java.util.Vector vecKeys_gameClientMap = new java.util.Vector(gameClientMap.keySet());

		// Save the length of gameClientMap
		Serializer.SaveInt(SaveStream, vecKeys_gameClientMap.size());

		// Save the items of gameClientMap
		for (int i = 0; i < vecKeys_gameClientMap.size(); i++) {
			// Get Object
			Object objKey = vecKeys_gameClientMap.elementAt(i);
			// A null value here also fails the IMessage check below, and the key has already been
			// written by then, so a failure can leave a partial record in the stream.
			Object objValue = gameClientMap.get(objKey);

			// Key type must be Integer
			if (!(objKey instanceof Integer)) throw new XDR.XDRException("AnsGetReleasedGameClientByGameNo.Save() - Invalid key type. Key must be Integer.");
			// Save Key
			Serializer.SaveInt(SaveStream, ((Integer) objKey).intValue());

			// Value type must be IMessage
			if (!(objValue instanceof IMessage)) throw new XDR.XDRException("AnsGetReleasedGameClientByGameNo.Save() - Invalid value type. Value must be IMessage.");
			// Save Value
			Serializer.SaveMessage(SaveStream, (IMessage) objValue);
		}
	}

	/**
	 * Save message to raw format.
	 */
	@Override
	public byte[] Save() throws IOException, XDRException {
		// The buffer is sized in advance; if Save writes more than GetMaxLength counted, the
		// ByteBuffer throws on overflow.
		byte[] Stream = new byte[GetMaxLength()];

		// Converts the byte-array to ByteBuffer.
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		// Message ID
		if (!bSubMessageFlag) SaveStream.putInt(nMsgID);

		// Save member variables.
		Serializer.SaveMessage(SaveStream, header);

		// Save the length of gameNoList. 
		Serializer.SaveInt(SaveStream, gameNoList.size());

		// Save the items of gameNoList. 
		for (int i = 0; i < gameNoList.size(); i++) {
			// Get Object
			Object obj = gameNoList.elementAt(i);

			// Element type must be Integer.
			if (!(obj instanceof Integer)) throw new XDR.XDRException("AnsGetReleasedGameClientByGameNo.GetLength() - Invalid element type. Element type must be Integer.");

			Serializer.SaveInt(SaveStream, ((Integer) obj).intValue());
		}

		// Get keys in gameClientMap.
		java.util.Vector vecKeys_gameClientMap = new java.util.Vector(gameClientMap.keySet());

		// Save the length of gameClientMap
		Serializer.SaveInt(SaveStream, vecKeys_gameClientMap.size());

		// Save the items of gameClientMap
		for (int i = 0; i < vecKeys_gameClientMap.size(); i++) {
			// Get Object
			Object objKey = vecKeys_gameClientMap.elementAt(i);
			Object objValue = gameClientMap.get(objKey);

			// Key type must be Integer
			if (!(objKey instanceof Integer)) throw new XDR.XDRException("AnsGetReleasedGameClientByGameNo.Save() - Invalid key type. Key must be Integer.");
			// Save Key
			Serializer.SaveInt(SaveStream, ((Integer) objKey).intValue());

			// Value type must be IMessage
			if (!(objValue instanceof IMessage)) throw new XDR.XDRException("AnsGetReleasedGameClientByGameNo.Save() - Invalid value type. Value must be IMessage.");
			// Save Value
			Serializer.SaveMessage(SaveStream, (IMessage) objValue);
		}

		// If fewer bytes were written than were reserved, the result is trimmed to the written
		// length so callers never see trailing zero bytes.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	/**
	 * Parses message from raw format.
	 */
	@Override
	public void Load(InputStream Stream) throws IOException, XDRException {
		// Converts InputStream to DataInputStream.
		DataInputStream LoadStream = new DataInputStream(Stream);

		// The ID is read only for a top-level message; a nested one starts straight with the
		// header.
		if (!bSubMessageFlag)
		{
			int lID = LoadStream.readInt();
			if (nMsgID != lID) throw new XDR.XDRException("AnsGetReleasedGameClientByGameNo.Load() - Invalid message identifier");
		}

		// Load member variables
		Serializer.LoadMessage(LoadStream, header);

		// Load the length of gameNoList 
		gameNoList.clear();
		// Reads the count written by Save; zero yields an empty list, and a negative count skips
		// the loop.
		int gameNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < gameNoList_ItemCount; i++) {
			// Get Object
			Integer Item = new Integer(Serializer.LoadInt(LoadStream));
			// Save Item to Vector
			gameNoList.addElement(Item);
		}

		// Remove all items in gameClientMap
		gameClientMap.clear();

		// Load the size of gameClientMap
		int gameClientMap_ItemCount = Serializer.LoadInt(LoadStream);
		// Values are always read back as GameClient, whatever IMessage type was saved; duplicate
		// keys in the input keep the last value.
		for (int i = 0; i < gameClientMap_ItemCount; i++) {
			// Get Key
			Integer KeyItem = new Integer(Serializer.LoadInt(LoadStream));
			// Get Value
			GameClient ValueItem = new GameClient();
			// The whole GameClient body must be read before the next key, since entries are laid
			// out key, value, key, value.
			Serializer.LoadMessage(LoadStream, ValueItem);
			// Save Key-Value to HashMap
			gameClientMap.put(KeyItem, ValueItem);
		}
	}

	/**
	 * Parses message from raw format.
	 */
	@Override
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// An offset equal to Stream.length is rejected too, so an empty array can never be loaded.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDR.XDRException("AnsGetReleasedGameClientByGameNo.Load() - Invalid value of offset");

		// Converts the byte-array to ByteBuffer.
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		// Start reading at the given offset.
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			// ByteBuffer reads are big-endian by default, matching DataOutputStream.writeInt in
			// the stream Save.
			int lID = LoadStream.getInt();
			if (nMsgID != lID) throw new XDR.XDRException("AnsGetReleasedGameClientByGameNo.Load() - Invalid message identifier");
		}

		// Load member variables
		Serializer.LoadMessage(LoadStream, header);

		// Load the length of gameNoList 
		gameNoList.clear();
		int gameNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < gameNoList_ItemCount; i++) {
			// Get Object
			Integer Item = new Integer(Serializer.LoadInt(LoadStream));
			// Save Item to Vector
			gameNoList.addElement(Item);
		}

		// Remove all items in gameClientMap
		gameClientMap.clear();

		// Load the size of gameClientMap
		int gameClientMap_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < gameClientMap_ItemCount; i++) {
			// Get Key
			Integer KeyItem = new Integer(Serializer.LoadInt(LoadStream));
			// Get Value
			GameClient ValueItem = new GameClient();
			Serializer.LoadMessage(LoadStream, ValueItem);
			// Save Key-Value to HashMap
			gameClientMap.put(KeyItem, ValueItem);
		}

		// Returns the number of bytes consumed, e.g. offset 10 and final position 58 gives 48, so
		// a caller can move on to the next message.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
