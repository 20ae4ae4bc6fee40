/*
 * Encodes and decodes a response that carries a game number and a list of bucket entries, either
 * through streams or through a byte array. Every save and load path follows the same field order:
 * an optional message ID, the header, gameNo, an item count, then each list element. The
 * sub-message flag is read by both length methods and by all four save and load methods, and it
 * decides whether the leading ID is present. The writer and the reader of one message must
 * therefore set the flag the same way. The byte-array save sizes its buffer from GetMaxLength
 * before it writes anything.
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

public class AnsGetGameBucketList implements IMessage
{
	/**
	 * Created in the constructor and written or read before every other field on each path.
	 */
	public AnsHeader header;
	/* game no. */
	public int gameNo;
	/* list of GameBucketInfo */
	public Vector gameBucketList;
	public static final int nMsgID = 159820714;
	/**
	 * When true, the leading message ID is not counted, not written and not read; it is false
	 * until SetSubMessageFlag changes it.
	 */
	private boolean bSubMessageFlag;
	
	public AnsGetGameBucketList()
	{
		header = new AnsHeader();
		gameBucketList = new Vector();
		bSubMessageFlag = false;
	}
	
	public int GetID()
	{
		return 159820714;
	}
	
	public String GetName()
	{
		return "AnsGetGameBucketList";
	}
	
	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(159820714);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		// The literal 4 covers the element count that Save writes ahead of the list, so an empty
		// list still adds 4 bytes.
		nLength += 4;
		for(int i = 0; i < gameBucketList.size(); i++)
		{
			Object obj = gameBucketList.elementAt(i);
			// A single element that is not an IMessage makes the whole length calculation throw
			// rather than skip that element.
			if(!(obj instanceof IMessage))
				throw new XDRException("AnsGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}

		return nLength;
	}

	/**
	 * Sums the same parts as GetLength; Save() uses the result as its buffer size, so writing past
	 * it makes ByteBuffer throw BufferOverflowException.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(159820714);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += 4;
		for(int i = 0; i < gameBucketList.size(); i++)
		{
			Object obj = gameBucketList.elementAt(i);
			if(!(obj instanceof IMessage))
				throw new XDRException("AnsGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}
		return nLength;
	}

	public void Save(OutputStream Stream)
		throws IOException, XDRException
	{
		// Writes fields in the order that Load(InputStream) reads them; an element of the wrong
		// type throws after the earlier fields are already in the stream.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag)
			SaveStream.writeInt(159820714);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, gameBucketList.size());
		for(int i = 0; i < gameBucketList.size(); i++)
		{
			Object obj = gameBucketList.elementAt(i);
			if(!(obj instanceof IMessage))
				throw new XDRException("AnsGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
	}

	public byte[] Save()
		throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag)
			SaveStream.putInt(159820714);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, gameBucketList.size());
		for(int i = 0; i < gameBucketList.size(); i++)
		{
			Object obj = gameBucketList.elementAt(i);
			if(!(obj instanceof IMessage))
				throw new XDRException("AnsGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
		
		// Trims the result to the bytes actually written; for example, a 40-byte buffer with the
		// position at 36 returns a 36-byte copy, otherwise the buffer itself is returned.
		if(SaveStream.position() != Stream.length) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }
		return Stream;
	}
	
	public void Load(InputStream Stream)
		throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			// A wrong identifier rejects the input before any field of this object is changed.
			if (159820714 != nTempMsgID)
				throw new XDRException("AnsGetGameBucketList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		// Clearing first means that a reload replaces the old entries instead of appending to
		// them; a count of zero or less leaves the list empty.
		gameBucketList.clear();
		int gameBucketList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < gameBucketList_ItemCount; i++)
		{
			GameBucketInfo Item = new GameBucketInfo();
			Serializer.LoadMessage(LoadStream, Item);
			gameBucketList.addElement(Item);
		}
	}
	
	public int Load(byte[] Stream, int offset)
			throws IOException, XDRException {
		// The offset must lie in [0, length), so an empty array is always rejected.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException("AnsGetGameBucketList.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (159820714 != nTempMsgID)
				throw new XDRException("AnsGetGameBucketList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		gameBucketList.clear();
		int gameBucketList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < gameBucketList_ItemCount; i++)
		{
			GameBucketInfo Item = new GameBucketInfo();
			Serializer.LoadMessage(LoadStream, Item);
			gameBucketList.addElement(Item);
		}

		// Returns the number of bytes consumed, for example offset 10 ending at position 58 gives
		// 48, so a caller can step on to the next message.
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
