/*
 * Encodes and decodes one request carrying a header, a member number, a one-byte relation type and
 * a list of member numbers, to and from either a stream or a byte array. The two length methods
 * size the message, and the byte-array Save uses the maximum length to allocate its buffer. Both
 * Save methods write the fields in the same order that both Load methods read them. The
 * sub-message flag is shared state that decides whether the leading message ID is counted, written
 * and expected, so sender and receiver must agree on it.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Vector;

public class ReqAddInRelationList
    implements IMessage
{
	/**
	 * Written first and checked first on load unless the sub-message flag is set; a mismatch makes
	 * Load throw XDRException before any field is read.
	 */
	public static final int nMsgID = 155525562;

	public ReqHeader header;
	public long memberNo;
	public byte relationType;
	/**
	 * Raw Vector whose elements must each be a Long; any other element makes GetLength,
	 * GetMaxLength and both Save methods throw XDRException.
	 */
	public Vector memberNoList;

	/**
	 * Starts false, so by default a message carries its own ID.
	 */
	private boolean	bSubMessageFlag;

	public ReqAddInRelationList()
	{
		header = new ReqHeader();
		memberNoList = new Vector();

		bSubMessageFlag = false;
	}

	// Return Message ID
	public int GetID() { return nMsgID; }

	// Return Message Name
	public String GetName() { return "ReqAddInRelationList"; }

	// Return Message Length
	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
		Object obj;
	    
		if (false == bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetByteLength(relationType);
		// Counts the element count that Save writes ahead of the list items, so an empty list
		// still adds these 4.
		nLength += 4;
	      
		// Each element adds one long length; with three members the list part is 4 plus three long
		// lengths.
		for (int i = 0; i < memberNoList.size(); i++) 
		{
			obj = memberNoList.elementAt(i);
			if (false == (obj instanceof Long))
				throw new XDRException("ReqAddInRelationList.GetLength() - Invalid element type. Element type must be Long.");
			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}
		return nLength;
	}

	// Return Maximum Length of Message
	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;
		Object obj;
	    
		if (false == bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetByteLength(relationType);
		nLength += 4;
	      
		for (int i = 0; i < memberNoList.size(); i++) 
		{
			obj = memberNoList.elementAt(i);
			if (false == (obj instanceof Long))
				throw new XDRException("ReqAddInRelationList.GetLength() - Invalid element type. Element type must be Long.");
			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}
		return nLength;
	}

	/**
	 * Fields go out in a fixed order that both Load methods mirror, so changing one side alone
	 * breaks decoding. If an element is not a Long, the bytes before it have already been written
	 * to the stream when the exception is thrown.
	 */
	public void Save(java.io.OutputStream Stream)
	    throws java.io.IOException, XDRException
	{
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);
		int nItemIndex = 0;
	    
	    
		if (false == bSubMessageFlag) SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveByte(SaveStream, relationType);
		Serializer.SaveInt(SaveStream, memberNoList.size());
	    
		for( nItemIndex = 0; nItemIndex < memberNoList.size(); nItemIndex++ )
		{
			Object obj = memberNoList.elementAt(nItemIndex);		
			if (false == (obj instanceof Long))
				throw new XDRException("ReqAddInRelationList.GetLength() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());				 
		}
	}

	public byte[] Save()
	    throws java.io.IOException, XDRException
	{
		// Sizes the buffer from GetMaxLength, which walks the same list, so the list must not
		// change between that call and the writes below.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);
		int nItemIndex = 0;
	    
	    
		if (false == bSubMessageFlag) SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveByte(SaveStream, relationType);
		Serializer.SaveInt(SaveStream, memberNoList.size());
	    
		for( nItemIndex = 0; nItemIndex < memberNoList.size(); nItemIndex++ )
		{
			Object obj = memberNoList.elementAt(nItemIndex);
			if (false == (obj instanceof Long))
				throw new XDRException("ReqAddInRelationList.GetLength() - Invalid element type. Element type must be Long.");
			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());				 
		}

		// If fewer bytes were written than allocated, only the written prefix is copied out;
		// otherwise the buffer itself is returned without copying.
		if (SaveStream.position() != Stream.length)
		{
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
		int nItemIndex = 0;
	    
	    
		if (false == bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID) throw new XDRException("ReqAddInRelationList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		relationType = Serializer.LoadByte(LoadStream);
	    
		// memberNoList
		memberNoList.clear();
		// The count read here drives the loop; a count of zero leaves the list empty.
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for( nItemIndex = 0; nItemIndex < memberNoList_ItemCount; nItemIndex++ )
		{
			Long Item = new Long( Serializer.LoadLong(LoadStream) );
			memberNoList.addElement(Item);
		}
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
	    throws IOException, XDRException
	{
		// Accepts only offsets from 0 to length minus 1, so an empty array always fails here.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) throw new XDRException("ReqAddInRelationList.Load() - Invalid value of offset");
	    
	    
		ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		int nItemIndex = 0;
	    
		if (false == bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) throw new XDRException("ReqAddInRelationList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		relationType = Serializer.LoadByte(LoadStream);
	    
		// memberNoList
		memberNoList.clear();
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for( nItemIndex = 0; nItemIndex < memberNoList_ItemCount; nItemIndex++ )
		{
			Long Item = new Long( Serializer.LoadLong(LoadStream) );
			memberNoList.addElement(Item);
		}
		// Returns the bytes consumed, not the end position: starting at offset 10 and ending at
		// position 50 gives 40, which a caller can add to the offset to reach whatever follows.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	// Set Sub Message Flag
	public void SetSubMessageFlag(boolean bFlag) { this.bSubMessageFlag = bFlag; }

	// Get Sub Message Flag
	public boolean GetSubMessageFlag() { return this.bSubMessageFlag; }
}
