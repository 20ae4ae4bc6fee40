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
 * 전체 게임 목록을 취득한다
 */
public class AnsGetReleasedGameClientList implements IMessage {

    /**
     * Load checks this ID against the first int unless the sub-message flag is set.
     */
    @Override
	public int GetID() { return nMsgID; }

	@Override
	public String GetName() { return "AnsGetReleasedGameClientList"; }

	public AnsGetReleasedGameClientList() {
		// Standalone by default, so the message ID comes first on the wire.
		bSubMessageFlag = false;
	}

	/**
	 * 메시지 식별자
	 */
	public static final int nMsgID = 255174074;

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
	public java.util.Vector gameClientList = new java.util.Vector();

	/**
	 * Length of message
	 */
	@Override
	public int GetLength() throws XDR.XDRException
	{
		int nLength = 0;

		// The ID is counted only when not nested, matching the condition in both Save methods.
		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// Length of gameClientList
		nLength += 4;
		// Check item type and get length of item
		for (int i = 0; i < gameClientList.size(); i++) {
			// Get Object
			Object obj = gameClientList.elementAt(i);
			// Element type must be IMessage
			if (!(obj instanceof IMessage)) throw new XDR.XDRException("AnsGetReleasedGameClientList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			// Elements are type-checked before the buffer is sized; a null element fails the
			// check.
			nLength += Serializer.GetMessageLength((IMessage) obj);
		}
		return nLength;
	}

	/**
	 * Length of message
	 */
	public int GetMaxLength() throws XDR.XDRException
	{
		// Must equal the bytes Save() writes, or the preallocated ByteBuffer overflows.
		int nLength = 0;

		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// Length of gameClientList
		nLength += 4;
		// Check item type and get length of item
		for (int i = 0; i < gameClientList.size(); i++) {
			// Get Object
			Object obj = gameClientList.elementAt(i);
			// Element type must be IMessage
			if (!(obj instanceof IMessage)) throw new XDR.XDRException("AnsGetReleasedGameClientList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nLength += Serializer.GetMessageLength((IMessage) obj);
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

		// Save the length of gameClientList. 
		Serializer.SaveInt(SaveStream, gameClientList.size());

		// Save the items of gameClientList
		for (int i = 0; i < gameClientList.size(); i++) {
			// Get Object
			Object obj = gameClientList.elementAt(i);
			// Element type must be IMessage
			if (!(obj instanceof IMessage)) throw new XDR.XDRException("AnsGetReleasedGameClientList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			// Save Item
			Serializer.SaveMessage(SaveStream, (IMessage) obj);
		}
	}

	/**
	 * Save message to raw format.
	 */
	@Override
	public byte[] Save() throws IOException, XDRException {
		// Preallocated from GetMaxLength; any extra bytes written would overflow it.
		byte[] Stream = new byte[GetMaxLength()];

		// Converts the byte-array to ByteBuffer.
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		// Message ID
		if (!bSubMessageFlag) SaveStream.putInt(nMsgID);

		// Save member variables.
		Serializer.SaveMessage(SaveStream, header);

		// Save the length of gameClientList. 
		Serializer.SaveInt(SaveStream, gameClientList.size());

		// Save the items of gameClientList
		for (int i = 0; i < gameClientList.size(); i++) {
			// Get Object
			Object obj = gameClientList.elementAt(i);
			// Element type must be IMessage
			if (!(obj instanceof IMessage)) throw new XDR.XDRException("AnsGetReleasedGameClientList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			// Save Item
			Serializer.SaveMessage(SaveStream, (IMessage) obj);
		}

		// Trims the unused space so only written bytes are returned.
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

		if (!bSubMessageFlag)
		{
			int lID = LoadStream.readInt();
			if (nMsgID != lID) throw new XDR.XDRException("AnsGetReleasedGameClientList.Load() - Invalid message identifier");
		}

		// Load member variables
		Serializer.LoadMessage(LoadStream, header);

		// Remove all items in gameClientList
		gameClientList.clear();
		// Load the length of gameClientList 
		int gameClientList_ItemCount = Serializer.LoadInt(LoadStream);
		// Each element is read as a GameClient regardless of the saved type; a negative or zero
		// count leaves the list empty.
		for (int i = 0; i < gameClientList_ItemCount; i++) {
			// Get Object
			GameClient Item = new GameClient();
			Serializer.LoadMessage(LoadStream, Item);
			// Save Item to Vector
			gameClientList.addElement(Item);
		}
	}

	/**
	 * Parses message from raw format.
	 */
	@Override
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// Offsets outside [0, length) are rejected before the buffer is positioned.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDR.XDRException("AnsGetReleasedGameClientList.Load() - Invalid value of offset");

		// Converts the byte-array to ByteBuffer.
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		// Start reading at the given offset.
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int lID = LoadStream.getInt();
			if (nMsgID != lID) throw new XDR.XDRException("AnsGetReleasedGameClientList.Load() - Invalid message identifier");
		}

		// Load member variables
		Serializer.LoadMessage(LoadStream, header);

		// Remove all items in gameClientList
		gameClientList.clear();
		// Load the length of gameClientList 
		int gameClientList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < gameClientList_ItemCount; i++) {
			// Get Object
			GameClient Item = new GameClient();
			Serializer.LoadMessage(LoadStream, Item);
			// Save Item to Vector
			gameClientList.addElement(Item);
		}

		// Bytes consumed from the offset, so the caller can continue with whatever follows in the
		// array.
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
