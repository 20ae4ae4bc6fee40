/*
 * Encodes and decodes a response made of a header and a list of game mate relation entries,
 * through streams or a byte array. Each path uses the same order: an optional message ID, the
 * header, an item count, then each element. The instance's sub-message flag decides whether the ID
 * is present and is shared by the length, save and load methods. The sender and the receiver must
 * therefore set it alike. The array save sizes its buffer from GetMaxLength, and the array load
 * returns the bytes consumed so that a caller can continue after it.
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

public class AnsGetGameFollowees implements IMessage
{
	/**
	 * Allocated in the constructor and serialized right after the optional ID on every path.
	 */
	public AnsHeader header;
	/* List of GameMateRelation. */
	public Vector gameMateRelationList;
	public static final int nMsgID = 67427162;
	/**
	 * When set, the leading ID is omitted from the length, the output and the input; it defaults
	 * to false.
	 */
	private boolean bSubMessageFlag;
	
	public AnsGetGameFollowees()
	{
		header = new AnsHeader();
		gameMateRelationList = new Vector();
		bSubMessageFlag = false;
	}
	
	public int GetID()
	{
		return 67427162;
	}
	
	public String GetName()
	{
		return "AnsGetGameFollowees";
	}
	
	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(67427162);
		nLength += Serializer.GetMessageLength(header);
		// Reserves 4 bytes for the element count that Save writes before the list, so an empty
		// list still costs 4 bytes.
		nLength += 4;
		for(int i = 0; i < gameMateRelationList.size(); i++)
		{
			Object obj = gameMateRelationList.elementAt(i);
			// A non-IMessage element fails the whole calculation with an exception.
			if(!(obj instanceof IMessage))
				throw new XDRException("AnsGetGameFollowees.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}
		return nLength;
	}

	/**
	 * Computes the same total as GetLength; Save() sizes its array from this, and ByteBuffer
	 * throws BufferOverflowException on any write past it.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(67427162);
		nLength += Serializer.GetMessageLength(header);
		nLength += 4;
		for(int i = 0; i < gameMateRelationList.size(); i++)
		{
			Object obj = gameMateRelationList.elementAt(i);
			if(!(obj instanceof IMessage))
				throw new XDRException("AnsGetGameFollowees.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}
		return nLength;
	}

	public void Save(OutputStream Stream)
		throws IOException, XDRException
	{
		// Field order must match Load(InputStream); a wrong element type throws after the header
		// and count are already written.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag)
			SaveStream.writeInt(67427162);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameMateRelationList.size());
		for(int i = 0; i < gameMateRelationList.size(); i++)
		{
			Object obj = gameMateRelationList.elementAt(i);
			if(!(obj instanceof IMessage))
				throw new XDRException("AnsGetGameFollowees.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}

	}

	public byte[] Save()
		throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag)
			SaveStream.putInt(67427162);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameMateRelationList.size());
		for(int i = 0; i < gameMateRelationList.size(); i++)
		{
			Object obj = gameMateRelationList.elementAt(i);
			if(!(obj instanceof IMessage))
				throw new XDRException("AnsGetGameFollowees.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
		
		// Shrinks the result to the bytes actually written, for example 30 allocated and 26
		// written gives 26; otherwise it returns the full buffer.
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
			// Rejects the input on an identifier mismatch before the header is read.
			if (67427162 != nTempMsgID)
				throw new XDRException("AnsGetGameFollowees.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		// Clearing makes a reload replace the old entries; a count of zero or less leaves the list
		// empty.
		gameMateRelationList.clear();
		int gameMateRelationList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < gameMateRelationList_ItemCount; i++)
		{
			GameMateRelation Item = new GameMateRelation();
			Serializer.LoadMessage(LoadStream, Item);
			gameMateRelationList.addElement(Item);
		}
	}
	
	public int Load(byte[] Stream, int offset)
			throws IOException, XDRException {
		// Only offsets in [0, length) are accepted, so an empty array always throws.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException("AnsGetGameFollowees.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (67427162 != nTempMsgID)
				throw new XDRException("AnsGetGameFollowees.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		gameMateRelationList.clear();
		int gameMateRelationList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < gameMateRelationList_ItemCount; i++)
		{
			GameMateRelation Item = new GameMateRelation();
			Serializer.LoadMessage(LoadStream, Item);
			gameMateRelationList.addElement(Item);
		}

		// Returns the bytes consumed from offset, for example offset 8 ending at 40 gives 32.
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
