/*
 * Encodes and decodes a reply made of a header, a list of mail messages and a trailing integer
 * total. The fields are written in a fixed order: message id (unless the sub-message flag is set),
 * header, element count, each element, then totalCount. GetMaxLength sizes the buffer for Save(),
 * and both Load overloads read the fields back in that same order. Because totalCount sits after
 * the list, a reader must consume every element before it can reach the total.
 */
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
import java.util.Vector;

public class AnsGetReceivedGameMails4 implements IMessage
{
	/**
	 * Prefixed on the wire unless this is a sub-message; Load rejects any other value read in that
	 * position.
	 */
	public static final int nMsgID = 73847210;

	public AnsGetReceivedGameMails4()
	{
		_bSubMessage = false;
	}

	public AnsHeader header = new AnsHeader();
	/**
	 * Holds IMessage elements when saving; after a load every element is a new Mail.
	 */
	public Vector mailList = new Vector();
	/**
	 * Serialized after the list and never derived from mailList.size(), so it can differ from the
	 * number of elements carried.
	 */
	public int totalCount;

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsGetReceivedGameMails4";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!_bSubMessage)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// Four bytes for the element count written ahead of the list.
		nLength += 4;
		for (int i = 0; i < mailList.size(); i++) {
			Object obj = mailList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetReceivedGameMails4.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage) obj);
		}
		// The trailing total is sized last, matching its position in the save methods.
		nLength += Serializer.GetIntLength(totalCount);

		return nLength;
	}

	/**
	 * Produces the same sum as GetLength, so Save() allocates exactly the encoded size for the
	 * current state.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!_bSubMessage)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += 4;
		for (int i = 0; i < mailList.size(); i++) {
			Object obj = mailList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetReceivedGameMails4.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage) obj);
		}
		nLength += Serializer.GetIntLength(totalCount);

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!_bSubMessage)
			SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, mailList.size());
		for (int i = 0; i < mailList.size(); i++) {
			Object obj = mailList.elementAt(i);
			// Checked while writing, so a bad element aborts after earlier fields have already
			// reached the stream.
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetReceivedGameMails4.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage) obj);
		}
		// Must follow the elements: both Load methods read totalCount only after the last Mail.
		Serializer.SaveInt(SaveStream, totalCount);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// ByteBuffer.wrap defaults to big-endian, which matches the byte order DataOutputStream
		// uses in the stream overload.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!_bSubMessage)
			SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, mailList.size());
		for (int i = 0; i < mailList.size(); i++) {
			Object obj = mailList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetReceivedGameMails4.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage) obj);
		}
		Serializer.SaveInt(SaveStream, totalCount);

		// If the write stopped short of the allocated size, a copy of just the written prefix is
		// returned; otherwise the original array is returned.
		if (SaveStream.position() != Stream.length) {
			byte buf[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, buf, 0, SaveStream.position());
			return buf;
		} else {
			return Stream;
		}
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!_bSubMessage) {
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsGetReceivedGameMails4.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		// Cleared before refilling so a reused object holds only the newly read items; a count of
		// zero or less leaves it empty.
		mailList.clear();
		int mailList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < mailList_ItemCount; i++) {
			Mail Item = new Mail();
			Serializer.LoadMessage(LoadStream, Item);
			mailList.addElement(Item);
		}
		// Read last, after every element, mirroring the save order.
		totalCount = Serializer.LoadInt(LoadStream);
	}

	// 일부 데이터만 로드하려는 경우
	// offset : 데이터의 시작 offset
	// return : 데이터를 읽어들인 byte 수를 반환, 로드 후 다음 데이터의 위치는 offset+{return value}가 된다.
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// The offset must be within [0, Stream.length). For example, offset 0 with the buffer
		// ending at position 72 returns 72, the offset of whatever follows.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsGetReceivedGameMails4.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!_bSubMessage) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsGetReceivedGameMails4.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		mailList.clear();
		int mailList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < mailList_ItemCount; i++) {
			Mail Item = new Mail();
			Serializer.LoadMessage(LoadStream, Item);
			mailList.addElement(Item);
		}
		// The total is consumed last, so the returned byte count covers it too.
		totalCount = Serializer.LoadInt(LoadStream);

		return LoadStream.position() - xdr_member_function_param_offset;

	}

	/**
	 * True omits the message id in sizing, saving and loading alike; both sides must use the same
	 * setting.
	 */
	public void SetSubMessageFlag(boolean b)
	{
		_bSubMessage = b;
	}

	public boolean GetSubMessageFlag()
	{
		return _bSubMessage;
	}

	private boolean _bSubMessage;
}
