/*
 * Encodes and decodes a push message that carries a nested answer header, a source member number,
 * a game number, a type code and a variable-length run of bytes, through the XDR IMessage
 * contract. The two length methods size the encoding. The two Save overloads write the fields in
 * one fixed order, to a stream or to a new array, and the two Load overloads read them back in
 * that same order. The shared bSubMessageFlag decides whether the leading message ID is written
 * and checked, so the writer and the reader must set it the same way.
 */
package com.ixrorio.hsp.xdr.serverpush;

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

public class AnsServerPushPacket implements IMessage
 {
	/**
	 * Written first on the wire unless the sub-message flag is set, and compared on load so that a
	 * message of another kind is rejected.
	 */
	public static final int nMsgID = 235854330;

	public com.ixrorio.hsp.xdr.serverpush.AnsHeader header = new com.ixrorio.hsp.xdr.serverpush.AnsHeader();
	public long sourceMemberNo;
	public int gameNo;
	public int type;
	/**
	 * Raw vector whose elements must each be a Byte; any other element makes the length and save
	 * methods throw XDRException.
	 */
	public Vector packet = new Vector();

	/**
	 * When true, the ID prefix is left out on save and is not read on load; the constructor starts
	 * it as false.
	 */
	private boolean bSubMessageFlag;

	public AnsServerPushPacket()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsServerPushPacket";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(sourceMemberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(type);
		// Fixed 4 reserved for the element count that Save writes ahead of the bytes, so an empty
		// vector still adds 4.
		nLength += 4;

		for(int i = 0; i < packet.size(); i++)
		{
			Object obj = packet.elementAt(i);
			if((obj instanceof Byte))
				nLength += Serializer.GetByteLength(((Byte)obj).byteValue());
			else
				throw new XDRException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");
		}

		return nLength;
	}

	/**
	 * Sums the same terms as GetLength; Save() uses this total to size its working array.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(sourceMemberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(type);
		nLength += 4;

		for(int i = 0; i < packet.size(); i++)
		{
			Object obj = packet.elementAt(i);
			if((obj instanceof Byte))
				nLength += Serializer.GetByteLength(((Byte)obj).byteValue());
			else
				throw new XDRException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");
		}

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);

		// This field order must match both Load overloads exactly, since nothing on the wire names
		// the fields.
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, sourceMemberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, type);

		// The count goes first so Load knows how many bytes follow; a non-Byte element throws
		// partway through, after earlier fields have already reached the stream.
		Serializer.SaveInt(SaveStream, packet.size());
		for(int i = 0; i < packet.size(); i++)
		{
			Object obj = packet.elementAt(i);
			if((obj instanceof Byte))
				Serializer.SaveByte(SaveStream, ((Byte)obj).byteValue());
			else
				throw new XDRException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, sourceMemberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, type);

		Serializer.SaveInt(SaveStream, packet.size());
		for(int i = 0; i < packet.size(); i++)
		{
			Object obj = packet.elementAt(i);
			if((obj instanceof Byte))
				Serializer.SaveByte(SaveStream, ((Byte)obj).byteValue());
			else
				throw new XDRException("AnsServerPushPacket.GetLength() - Invalid element type. Element type must be Byte.");
		}
		// The buffer was sized by GetMaxLength, so it is trimmed to what was written: with 40
		// reserved and 36 written, a new 36-byte copy is returned; if all 40 were filled, the
		// working array itself is returned.
		if(SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else
		{
			return Stream;
		}
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsServerPushPacket.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		sourceMemberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		type = Serializer.LoadInt(LoadStream);

		// Cleared first so that loading into the same object again replaces the bytes instead of
		// appending to them.
		packet.clear();
		int packet_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < packet_ItemCount; i++)
		{
			Byte Item = new Byte(Serializer.LoadByte(LoadStream));
			packet.addElement(Item);
		}

	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// The offset must point inside the array; an offset equal to the array length is also
		// rejected.
		if(offset >= Stream.length || offset < 0)
			throw new XDRException("AnsServerPushPacket.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsServerPushPacket.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		sourceMemberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		type = Serializer.LoadInt(LoadStream);

		packet.clear();
		int packet_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < packet_ItemCount; i++)
		{
			Byte Item = new Byte(Serializer.LoadByte(LoadStream));
			packet.addElement(Item);
		}

		// Returns the bytes consumed from offset, e.g. a start at 8 and an end position of 58
		// gives 50, so a caller can step to whatever follows.
		return LoadStream.position() - offset;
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
