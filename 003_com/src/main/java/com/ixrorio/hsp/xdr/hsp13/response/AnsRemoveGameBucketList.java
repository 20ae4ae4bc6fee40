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

/**
* @brief ゲームバケットリスト削除の応答を通知する.
*/
public class AnsRemoveGameBucketList implements IMessage
{
	public static final int nMsgID = 256422138;

	/** 
	* Header
	*/
	public AnsHeader header;

	/** 
	* 削除されたゲームの番号
	*/
	public int gameNo;

	/** 
	* 削除されたバケットのリスト
	*/
	public Vector gameBucketList;

	/** 
	* Initializing constructor
	*/
	public AnsRemoveGameBucketList()
	{
		super();

		this.header = new AnsHeader();
		this.gameNo = 0;
		// Starts empty, so a fresh instance saves a count of zero and no elements.
		this.gameBucketList = new Vector();

		bSubMessageFlag = false;
	}

	/** 
	* Get message identifier
	* @return Message identifier
	*/
    @Override
	public int GetID()
	{
		return 256422138;
	}

	/** 
	* Get message name
	* @return Message name
	*/
    @Override
	public String GetName()
	{
		return "AnsRemoveGameBucketList";
	}

	/** 
	* Get serialized length of instance
	* @return Serialized length of instance
	*/
    @Override
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		Object ElementItem = new Object();

		// If this instance is sub message, don't need message identifier
		if (bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(256422138);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);

		// Four bytes for the element count written before the list; an empty list still costs
		// these 4 bytes.
		nLength += 4;
		for (int i=0; i < gameBucketList.size(); i++)
		{
			ElementItem = gameBucketList.elementAt(i);

			// Every element must be an IMessage; any other object aborts the length calculation
			// with an exception.
			if (ElementItem instanceof IMessage)
			{
				nLength += Serializer.GetMessageLength((IMessage)ElementItem);
			}
			else
				throw new XDRException("AnsRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		return nLength;
	}

	/**
	* Get maximum length of instance
	* return Maximum length of instance
	*/
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		Object ElementItem = new Object();

		// If this instance is sub message, don't need message identifier
		if (bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(256422138);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);

		nLength += 4;
		for (int i=0; i < gameBucketList.size(); i++)
		{
			ElementItem = gameBucketList.elementAt(i);

			if (ElementItem instanceof IMessage)
			{
				nLength += Serializer.GetMessageLength((IMessage)ElementItem);
			}
			else
				throw new XDRException("AnsRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		return nLength;
	}

	/** 
	* Save instance to output stream
	* @param Stream An output stream into which instance is saved
	*/
    @Override
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		Object ElementItem = new Object();
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		// If this instance is sub message, don't need message identifier
		if (bSubMessageFlag == false)
			SaveStream.writeInt(256422138);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);

		// The count is written from size() before the elements, so the list must not change while
		// saving or the count and the elements disagree.
		Serializer.SaveInt(SaveStream, gameBucketList.size());
		for (int i=0; i < gameBucketList.size(); i++)
		{
			ElementItem = gameBucketList.elementAt(i);

			if (ElementItem instanceof IMessage)
			{
				Serializer.SaveMessage(SaveStream, (IMessage)ElementItem);
			}
			else
				throw new XDRException("AnsRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
	}

	/**
	* Save instance to byte array
	* return Byte array
	*/
    @Override
	public byte[] Save() throws IOException, XDRException
	{
		Object ElementItem = new Object();
		// The buffer is sized from the current header, gameNo and list, so none of them may change
		// between this call and the writes below.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		// If this instance is sub message, don't need message identifier
		if (bSubMessageFlag == false)
			SaveStream.putInt(256422138);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);

		Serializer.SaveInt(SaveStream, gameBucketList.size());
		for (int i=0; i < gameBucketList.size(); i++)
		{
			ElementItem = gameBucketList.elementAt(i);

			if (ElementItem instanceof IMessage)
			{
				Serializer.SaveMessage(SaveStream, (IMessage)ElementItem);
			}
			else
				throw new XDRException("AnsRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		// If fewer bytes were written than reserved, only the written prefix is returned.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());

			return result;
		}

		return Stream;
	}

	/** 
	* Load instance from input stream
	* @param Stream An input stream from which instance is loaded
	*/
    @Override
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		// If this instance is sub message, don't need message identifier
		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.readInt();
			if (256422138 != nTempMsgID)
				throw new XDRException("AnsRemoveGameBucketList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);

		// Earlier contents are discarded, so loading replaces the list rather than appending to
		// it.
		gameBucketList.clear();
		// The count read from the stream drives the loop; zero or a negative count yields an empty
		// list.
		int gameBucketList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < gameBucketList_ItemCount; i++)
		{
			// Elements are always loaded as GameBucketInfo, whatever IMessage type was saved, so
			// saved elements must be of that type for a round trip.
			GameBucketInfo Item = new GameBucketInfo();

			Serializer.LoadMessage(LoadStream, Item);
			gameBucketList.addElement(Item);
		}
	}

	/**
	* Load from byte array
	* @param Stream Byte array
	* @param offset Offset of byte array
	* return Number of bytes loaded
	*/
    @Override
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// An offset equal to the array length is rejected too, so an empty tail cannot be loaded
		// even as a sub message.
		if ((offset >= Stream.length) || (offset < 0))
			throw new XDRException("AnsRemoveGameBucketList.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		// If this instance is sub message, don't need message identifier
		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.getInt();
			if (256422138 != nTempMsgID)
				throw new XDRException("AnsRemoveGameBucketList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);

		gameBucketList.clear();
		int gameBucketList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < gameBucketList_ItemCount; i++)
		{
			GameBucketInfo Item = new GameBucketInfo();

			Serializer.LoadMessage(LoadStream, Item);
			gameBucketList.addElement(Item);
		}

		// Returns bytes consumed from offset, e.g. 4 for the identifier plus header, gameNo, the
		// 4-byte count and each element, so a caller can advance past this message.
		return LoadStream.position()-offset;
	}

	/**
	* Sub message flag
	* if this flag is true, then sub message is serialized without message identifier
	*/
	private boolean bSubMessageFlag;

	/**
	* Set sub message flag
	* @param bSubMessageFlag Sub message flag
	*/
    @Override
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	/**
	* Get sub message flag
	* @return Sub message flag
	*/
    @Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

}
