/*
 * Encodes and decodes a response holding a game number, an OS code and a list of client version
 * entries, through streams or a byte array. Each path uses one fixed order: an optional message
 * ID, the header, gameNo, osNo, an item count, then the elements. A sub-message flag on the
 * instance controls whether that ID is present, and it is used by the length, save and load
 * methods alike. Both ends of an exchange must therefore agree on the flag. The array save relies
 * on GetMaxLength for its buffer size, and the array load reports how many bytes it used.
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

public class AnsGetGameClientVersion implements IMessage
{
	/**
	 * Built in the constructor; it is always the first field after the optional ID.
	 */
	public AnsHeader header;
	/* game no. */
	public int gameNo;
	/* OS code */
	public int osNo;
	/* List of GameClientVersion */
	public Vector clientList;
	public static final int nMsgID = 225363722;
	/**
	 * True means the message is nested in another one, so no leading ID is counted, written or
	 * read.
	 */
	private boolean bSubMessageFlag;
	
	public AnsGetGameClientVersion()
	{
		header = new AnsHeader();
		clientList = new Vector();
		bSubMessageFlag = false;
	}
	
	public int GetID()
	{
		return 225363722;
	}
	
	public String GetName()
	{
		return "AnsGetGameClientVersion";
	}
	
	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(225363722);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(osNo);
		// Adds 4 for the element count that precedes the list on the wire, even when the list is
		// empty.
		nLength += 4;
		for(int i = 0; i < clientList.size(); i++)
		{
			Object obj = clientList.elementAt(i);
			// An element that is not an IMessage stops the computation with an exception.
			if(!(obj instanceof IMessage))
				throw new XDRException("AnsGetGameClientVersion.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}
		return nLength;
	}

	/**
	 * Matches GetLength term for term; Save() allocates exactly this many bytes, and ByteBuffer
	 * throws BufferOverflowException if more are written.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(225363722);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(osNo);
		nLength += 4;
		for(int i = 0; i < clientList.size(); i++)
		{
			Object obj = clientList.elementAt(i);
			if(!(obj instanceof IMessage))
				throw new XDRException("AnsGetGameClientVersion.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}
		return nLength;
	}

	public void Save(OutputStream Stream)
		throws IOException, XDRException
	{
		// Order here must match Load(InputStream): header, gameNo, osNo, count, elements; a bad
		// element throws after the earlier bytes have been written.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag)
			SaveStream.writeInt(225363722);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, osNo);
		Serializer.SaveInt(SaveStream, clientList.size());
		for(int i = 0; i < clientList.size(); i++)
		{
			Object obj = clientList.elementAt(i);
			if(!(obj instanceof IMessage))
				throw new XDRException("AnsGetGameClientVersion.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}

	}

	public byte[] Save()
		throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag)
			SaveStream.putInt(225363722);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, osNo);
		Serializer.SaveInt(SaveStream, clientList.size());
		for(int i = 0; i < clientList.size(); i++)
		{
			Object obj = clientList.elementAt(i);
			if(!(obj instanceof IMessage))
				throw new XDRException("AnsGetGameClientVersion.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
		
		// Returns a copy cut to the written length if fewer bytes were used than allocated; for
		// example, 52 allocated and 48 written returns 48 bytes.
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
			// A mismatched identifier throws before header, gameNo or osNo are touched.
			if (225363722 != nTempMsgID)
				throw new XDRException("AnsGetGameClientVersion.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		osNo = Serializer.LoadInt(LoadStream);
		// Emptying the list first makes repeated loads replace the previous entries; a count of
		// zero or less leaves the list empty.
		clientList.clear();
		int clientList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < clientList_ItemCount; i++)
		{
			GameClientVersion Item = new GameClientVersion();
			Serializer.LoadMessage(LoadStream, Item);
			clientList.addElement(Item);
		}
	}
	
	public int Load(byte[] Stream, int offset)
			throws IOException, XDRException {
		// Rejects negative offsets and offsets at or past the end, which includes every offset
		// into an empty array.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException("AnsGetGameClientVersion.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (225363722 != nTempMsgID)
				throw new XDRException("AnsGetGameClientVersion.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		osNo = Serializer.LoadInt(LoadStream);
		clientList.clear();
		int clientList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < clientList_ItemCount; i++)
		{
			GameClientVersion Item = new GameClientVersion();
			Serializer.LoadMessage(LoadStream, Item);
			clientList.addElement(Item);
		}

		// Gives the bytes read from offset onward; for example, offset 0 with the final position
		// at 60 returns 60.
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
