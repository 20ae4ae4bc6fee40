/*
 * Encodes and decodes a reply carrying a header and a list of mail messages in a fixed field
 * order: message id (left out when the sub-message flag is set), header, element count, then each
 * element. GetLength and GetMaxLength size that layout, and Save() uses GetMaxLength to size its
 * buffer. Both Load overloads read the fields back in the same order, so writer and reader must
 * agree on the sub-message flag.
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

public class AnsGetReceivedGameMails3 implements IMessage
{
	/**
	 * Written first and compared on load whenever this is not a sub-message; a mismatch makes Load
	 * throw XDRException.
	 */
	public static final int nMsgID = 88353418;

	public AnsGetReceivedGameMails3()
	{
		_bSubMessage = false;
	}

	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector: saving and sizing accept any IMessage element, but both Load methods refill it
	 * only with Mail instances.
	 */
	public Vector mailList = new Vector();

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsGetReceivedGameMails3";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!_bSubMessage)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// Four bytes for the element count that both Save overloads write ahead of the elements.
		nLength += 4;
		for (int i = 0; i < mailList.size(); i++) {
			Object obj = mailList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetReceivedGameMails3.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage) obj);
		}

		return nLength;
	}

	/**
	 * Sums the same fields as GetLength, so the buffer that Save() allocates fits the encoding for
	 * the current state.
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
						"AnsGetReceivedGameMails3.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage) obj);
		}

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
			// The type check happens element by element while writing, so a bad element aborts
			// after the id, header, count and earlier elements are already on the stream.
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetReceivedGameMails3.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage) obj);
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		// ByteBuffer.wrap is big-endian by default, so putInt writes the id in the same byte order
		// as DataOutputStream.writeInt in the stream overload.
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
						"AnsGetReceivedGameMails3.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage) obj);
		}

		// When fewer bytes were written than allocated, a trimmed copy of the first position()
		// bytes is returned; otherwise the allocated array itself is returned.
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
				throw new XDRException("AnsGetReceivedGameMails3.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		// Cleared first so reloading the same object replaces earlier items rather than appending
		// to them; a zero or negative count leaves the list empty.
		mailList.clear();
		int mailList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < mailList_ItemCount; i++) {
			Mail Item = new Mail();
			Serializer.LoadMessage(LoadStream, Item);
			mailList.addElement(Item);
		}
	}

	// 일부 데이터만 로드하려는 경우
	// offset : 데이터의 시작 offset
	// return : 데이터를 읽어들인 byte 수를 반환, 로드 후 다음 데이터의 위치는 offset+{return value}가 된다.
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// The offset must lie in [0, Stream.length). For example, starting at offset 10 and
		// finishing at position 58 returns 48, so the next message begins at 58.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsGetReceivedGameMails3.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!_bSubMessage) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsGetReceivedGameMails3.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		mailList.clear();
		int mailList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < mailList_ItemCount; i++) {
			Mail Item = new Mail();
			Serializer.LoadMessage(LoadStream, Item);
			mailList.addElement(Item);
		}

		return LoadStream.position() - xdr_member_function_param_offset;

	}

	/**
	 * Must match between writer and reader: true drops the leading message id from every length,
	 * save and load method, as when this message is nested in another.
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
