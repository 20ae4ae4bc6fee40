/*
 * Encodes and decodes a request holding a header, sender and receiver member numbers, a game
 * number, a type code and a list of bytes, using streams or byte arrays. Every length, save and
 * load method walks these fields in one fixed order and ends with a count-prefixed run of bytes.
 * The private sub-message flag decides in all of them whether a leading message ID is written and
 * checked, so writer and reader must set it alike. The list is a raw Vector whose elements must
 * all be Byte; any other element type raises XDRException when the list is measured or saved.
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
import java.util.Vector;

public class ReqSendPacket implements IMessage
{
	public static final int		nMsgID			= 41270922;

	/**
	 * When true, the ID prefix is left out of lengths, output and input; the constructor sets it
	 * to false.
	 */
	private boolean				bSubMessageFlag;

	public ReqHeader			header			= new ReqHeader();
	public long					senderMemberNo;
	public long					receiverMemberNo;
	public int					gameNo;
	public int					type;
	/**
	 * A raw Vector that must hold only Byte objects; each Load clears and refills it.
	 */
	public Vector				packet			= new Vector();

	public ReqSendPacket()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqSendPacket";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(senderMemberNo);

		nLength += Serializer.GetLongLength(receiverMemberNo);

		nLength += Serializer.GetIntLength(gameNo);

		nLength += Serializer.GetIntLength(type);

		// Reserves 4 bytes for the element count that Save writes ahead of the bytes.
		nLength += 4;
		for (int i = 0; i < packet.size(); i++)
		{
			Object obj = packet.elementAt(i);
			// A non-Byte element stops the sum with an XDRException rather than failing on the
			// cast below.
			if (obj instanceof Byte == false)
				throw new XDRException("ReqSendPacket.GetLength() - Invalid element type. Element type must be Byte.");

			nLength += Serializer.GetByteLength(((Byte) obj).byteValue());
		}

		return nLength;
	}

	/**
	 * Has no string fields, so it adds up the same sizes as GetLength; Save() allocates its buffer
	 * from this total.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(senderMemberNo);

		nLength += Serializer.GetLongLength(receiverMemberNo);

		nLength += Serializer.GetIntLength(gameNo);

		nLength += Serializer.GetIntLength(type);

		nLength += 4;
		for (int i = 0; i < packet.size(); i++)
		{
			Object obj = packet.elementAt(i);
			if (obj instanceof Byte == false)
				throw new XDRException("ReqSendPacket.GetLength() - Invalid element type. Element type must be Byte.");

			nLength += Serializer.GetByteLength(((Byte) obj).byteValue());
		}

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (bSubMessageFlag == false)
		{
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveLong(SaveStream, senderMemberNo);

		Serializer.SaveLong(SaveStream, receiverMemberNo);

		Serializer.SaveInt(SaveStream, gameNo);

		Serializer.SaveInt(SaveStream, type);

		// The count goes ahead of the bytes so Load knows how many to read; an empty list writes
		// only this count.
		Serializer.SaveInt(SaveStream, packet.size());
		for (int i = 0; i < packet.size(); i++)
		{
			Object obj = packet.elementAt(i);
			// A bad element found here leaves the ID, header, fixed fields and any earlier bytes
			// already written to the stream.
			if (obj instanceof Byte == false)
				throw new XDRException("ReqSendPacket.GetLength() - Invalid element type. Element type must be Byte.");

			Serializer.SaveByte(SaveStream, ((Byte) obj).byteValue());
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (bSubMessageFlag == false)
		{
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveLong(SaveStream, senderMemberNo);

		Serializer.SaveLong(SaveStream, receiverMemberNo);

		Serializer.SaveInt(SaveStream, gameNo);

		Serializer.SaveInt(SaveStream, type);

		Serializer.SaveInt(SaveStream, packet.size());
		for (int i = 0; i < packet.size(); i++)
		{
			Object obj = packet.elementAt(i);
			if (obj instanceof Byte == false)
				throw new XDRException("ReqSendPacket.GetLength() - Invalid element type. Element type must be Byte.");

			Serializer.SaveByte(SaveStream, ((Byte) obj).byteValue());
		}

		// Trims the buffer down to the bytes actually written when it was sized larger than
		// needed.
		if (SaveStream.position() != Stream.length)
		{
			byte TempStream[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, TempStream, 0, SaveStream.position());
			return TempStream;
		}

		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqSendPacket.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		senderMemberNo = Serializer.LoadLong(LoadStream);

		receiverMemberNo = Serializer.LoadLong(LoadStream);

		gameNo = Serializer.LoadInt(LoadStream);

		type = Serializer.LoadInt(LoadStream);

		// Clearing first stops a reused object from appending to bytes left by an earlier load.
		packet.clear();

		// A zero or negative count leaves the list empty; a count of 3 reads exactly three
		// LoadByte values.
		int packet_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < packet_ItemCount; i++)
		{
			Byte Item = new Byte(Serializer.LoadByte(LoadStream));
			packet.addElement(Item);
		}
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// An offset of -1, or one equal to Stream.length, is refused before anything is read.
		if (offset >= Stream.length || offset < 0)
			throw new XDRException("ReqSendPacket.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqSendPacket.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		senderMemberNo = Serializer.LoadLong(LoadStream);

		receiverMemberNo = Serializer.LoadLong(LoadStream);

		gameNo = Serializer.LoadInt(LoadStream);

		type = Serializer.LoadInt(LoadStream);

		packet.clear();

		int packet_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < packet_ItemCount; i++)
		{
			Byte Item = new Byte(Serializer.LoadByte(LoadStream));
			packet.addElement(Item);
		}

		// Bytes consumed from offset, including the ID when the flag is clear.
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
