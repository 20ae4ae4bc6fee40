/*
 * Encodes and decodes a reply holding a header, a list of mail messages and a trailing integer
 * total, always in the same field order. That order is: message id (omitted for a sub-message),
 * header, element count, each element, totalCount. GetLength and GetMaxLength sum those parts,
 * Save() sizes its buffer from GetMaxLength, and both Load overloads read the fields back in the
 * identical sequence. The sub-message flag must match on both ends, or the id word will be misread
 * as header data.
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

public class AnsGetReceivedGameMails5 implements IMessage
{
	/**
	 * Leads the encoding when not a sub-message; Load throws if the first integer read differs.
	 */
	public static final int nMsgID = 58777674;

	public AnsGetReceivedGameMails5()
	{
		_bSubMessage = false;
	}

	public AnsHeader header = new AnsHeader();
	/**
	 * Elements must implement IMessage to be sized or saved; loading fills the list only with Mail
	 * objects.
	 */
	public Vector mailList = new Vector();
	/**
	 * Stored and sent independently of mailList.size(), placed after the last list element on the
	 * wire.
	 */
	public int totalCount;

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsGetReceivedGameMails5";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!_bSubMessage)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// Four bytes reserved for the element count preceding the list.
		nLength += 4;
		for (int i = 0; i < mailList.size(); i++) {
			Object obj = mailList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetReceivedGameMails5.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage) obj);
		}
		// The total comes last, in the same place the save methods write it.
		nLength += Serializer.GetIntLength(totalCount);

		return nLength;
	}

	/**
	 * Identical to GetLength, so the byte array allocated in Save() matches the encoded size.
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
						"AnsGetReceivedGameMails5.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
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
			// Validation runs during the write, so an invalid element leaves a partial message
			// already written to the stream.
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetReceivedGameMails5.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage) obj);
		}
		// Written after the elements; both Load methods expect it in this position.
		Serializer.SaveInt(SaveStream, totalCount);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The default big-endian order of ByteBuffer keeps this overload byte-compatible with the
		// DataOutputStream path.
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
						"AnsGetReceivedGameMails5.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage) obj);
		}
		Serializer.SaveInt(SaveStream, totalCount);

		// A shorter write returns a trimmed copy of the written bytes; an exact fit returns the
		// buffer unchanged.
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
				throw new XDRException("AnsGetReceivedGameMails5.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		// Cleared so that loading into a reused instance replaces its items; a non-positive count
		// leaves it empty.
		mailList.clear();
		int mailList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < mailList_ItemCount; i++) {
			Mail Item = new Mail();
			Serializer.LoadMessage(LoadStream, Item);
			mailList.addElement(Item);
		}
		// Read only after all elements, matching the order in which Save writes it.
		totalCount = Serializer.LoadInt(LoadStream);
	}

	// 일부 데이터만 로드하려는 경우
	// offset : 데이터의 시작 offset
	// return : 데이터를 읽어들인 byte 수를 반환, 로드 후 다음 데이터의 위치는 offset+{return value}가 된다.
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// The offset must be in [0, Stream.length). For example, offset 4 with reading stopping at
		// position 40 returns 36, and the next data starts at 40.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsGetReceivedGameMails5.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!_bSubMessage) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsGetReceivedGameMails5.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		mailList.clear();
		int mailList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < mailList_ItemCount; i++) {
			Mail Item = new Mail();
			Serializer.LoadMessage(LoadStream, Item);
			mailList.addElement(Item);
		}
		// Consumed last, so the returned length includes these bytes.
		totalCount = Serializer.LoadInt(LoadStream);

		return LoadStream.position() - xdr_member_function_param_offset;

	}

	/**
	 * Controls whether the message id is written, counted and expected; the writer and reader must
	 * set it the same way.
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
