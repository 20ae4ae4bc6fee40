/*
 * Encodes a response holding an AnsHeader, an int gameNo, and a count-prefixed list of nested
 * messages, with the message ID in front unless the sub-message flag is set. The length methods
 * and both Save overloads walk the list, and they throw XDRException on any element that is not an
 * IMessage. Both Load overloads clear the list and rebuild it as GameBucketInfo objects, one per
 * entry in the stored count. Field order is ID, header, gameNo, count, elements in every method,
 * and the flag must match on both ends.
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

//------------------------------------------------------------------------------
// AnsSetGameBucketList
// 
// <b>Response message</b>
public class AnsSetGameBucketList implements IMessage
{
 	// constants
	public static final int nMsgID = 231982730;

	// members
	public AnsHeader header;
	public int gameNo;
	/**
	 * Raw Vector: Save accepts any IMessage element, but Load always fills it with GameBucketInfo
	 * instances.
	 */
	public Vector gameBucketList;
 
 	// constructor
	public AnsSetGameBucketList()
	{
 		header = new AnsHeader();
		// Created up front so the length and save loops can call size() and Load can call clear()
		// on it.
		gameBucketList = new Vector();
 		bSubMessageFlag = false;
	}
 
    //---------------------------------------------------------------------------
    // Message Interface
    //---------------------------------------------------------------------------
    public int GetID()
    {
        // Must stay equal to nMsgID.
        return 231982730;
    }
 
    public String GetName()
    {
        return "AnsSetGameBucketList";
    }
 
    //---------------------------------------------------------------------------
    // Serialization
    //---------------------------------------------------------------------------
    public int GetLength() throws XDRException
    {
   		int nLength = 0;
   		
   		if (!bSubMessageFlag)
   		{
   			nLength += Serializer.GetIntLength( nMsgID );
   		}
				nLength += Serializer.GetMessageLength( header );
		 		nLength += Serializer.GetIntLength( gameNo );
		// Fixed 4 bytes reserved for the element count that Save writes before the elements.
		nLength += 4; // gameBucketList ArrayLength 
		
 		// Sums each element's own encoded length; for example, 3 elements of 12 bytes add 36 on
 		// top of the 4-byte count.
 		for( int i = 0; i < gameBucketList.size(); i++)
 		{
 			Object obj = gameBucketList.elementAt( i );
 			if (obj instanceof IMessage)
 			{
 				nLength += Serializer.GetMessageLength( (IMessage)obj );
 			}
 			else
 			{
 				// Hitting an element that is not an IMessage aborts the whole length calculation,
 				// so Save() fails here before writing anything.
 				throw new XDRException( "AnsSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
 			}
 		}
   
		return nLength;
    }

    /**
     * Same walk as GetLength, including the same type check, so the result is exact rather than an
     * upper bound.
     */
    public int GetMaxLength() throws XDRException
    {
   		int nLength = 0;
 
  		if (!bSubMessageFlag)
  		{
  			nLength += Serializer.GetIntLength( nMsgID );
  		}
			nLength += Serializer.GetMessageLength( header );
		 		nLength += Serializer.GetIntLength( gameNo );
		nLength += 4; // gameBucketList ArrayLength 
		
 		for( int i = 0; i < gameBucketList.size(); i++)
 		{
 			Object obj = gameBucketList.elementAt( i );
 			if (obj instanceof IMessage)
 			{
 				nLength += Serializer.GetMessageLength( (IMessage)obj );
 			}
 			else
 			{
 				throw new XDRException( "AnsSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
 			}
 		}

		return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
   		DataOutputStream SaveStream = new DataOutputStream( Stream );
								 
		if (!bSubMessageFlag)
		{
			SaveStream.writeInt( nMsgID );
		}
	
			Serializer.SaveMessage( SaveStream, header );
			 	Serializer.SaveInt( SaveStream, gameNo );
			// The count is written before the elements so Load knows how many to read; an empty
			// list writes a count of 0 and no elements.
			Serializer.SaveInt( SaveStream, gameBucketList.size() ); // gameBucketList Array Length
		for( int i = 0; i < gameBucketList.size(); i++)
		{
			Object obj = gameBucketList.elementAt( i );
			if (obj instanceof IMessage)
			{
				// Elements are written in Vector order, which Load reproduces when it appends.
				Serializer.SaveMessage( SaveStream, (IMessage)obj );
			}
			else
			{
 				// On the stream path, everything before the bad element has already been written
 				// when this throws.
 				throw new XDRException( "AnsSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
    }
   
    public byte[] Save() throws IOException, XDRException
    {
    		// Throws before anything is written if an element fails GetMaxLength's type check.
    		byte[] Stream = new byte[ GetMaxLength() ];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
		
 		if (!bSubMessageFlag)
		{
			SaveStream.putInt( nMsgID );
		}
	
			Serializer.SaveMessage( SaveStream, header );
			 	Serializer.SaveInt( SaveStream, gameNo );
			Serializer.SaveInt( SaveStream, gameBucketList.size() ); // gameBucketList Array Length 
		for( int i = 0; i < gameBucketList.size(); i++)
		{
			Object obj = gameBucketList.elementAt( i );
			if (obj instanceof IMessage)
			{
				Serializer.SaveMessage( SaveStream, (IMessage)obj );
			}
			else
			{
 				throw new XDRException( "AnsSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
	        // Trims to the bytes actually written when that is less than the reserved size.
	        if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[ SaveStream.position() ];
			System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
			return result;
		}
		return Stream;
    }

    public void Load(InputStream Stream) throws IOException, XDRException
    {
     	DataInputStream LoadStream = new DataInputStream( Stream );
		
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
	
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsSetGameBucketList.Load() - Invalid message identifier" );
		}

		Serializer.LoadMessage( LoadStream, header );
		 		// gameNo is read after the header and before the count, mirroring Save.
		 		gameNo = Serializer.LoadInt( LoadStream );
	

		// Cleared only after the header and gameNo load, so a failure earlier leaves the old list
		// intact; a failure while reading items leaves it holding the items read so far.
		gameBucketList.clear();
		// A count of 0 or a negative count skips the loop and leaves the list empty.
		int gameBucketList_ItemCount = Serializer.LoadInt( LoadStream ); // read Array'sItemCount
		
		for (int i = 0; i < gameBucketList_ItemCount; i++)
		{
			// Each element is read into a new GameBucketInfo, whatever type was saved on the
			// sending side.
			GameBucketInfo Item = new GameBucketInfo();
			Serializer.LoadMessage( LoadStream, Item );
			gameBucketList.addElement( Item );
		}
    }
   
    public int Load( byte[] Stream, int offset ) throws IOException, XDRException
    {
		// Offsets outside 0 to length-1 are refused, so an empty array always fails.
		if (offset >= Stream.length || offset < 0 )
			throw new XDRException("AnsSetGameBucketList.Load() - Invalid value of offset");
	
		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position( offset );
		
		if (!bSubMessageFlag)
		{
			// getInt throws BufferUnderflowException if fewer than 4 bytes remain.
			int nTempMsgID = LoadStream.getInt();
	
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsSetGameBucketList.Load() - Invalid message identifier" );
		}
	
		Serializer.LoadMessage( LoadStream, header );
		 		gameNo = Serializer.LoadInt( LoadStream );
	

		// Replaces the previous contents instead of appending to them.
		gameBucketList.clear();
		int gameBucketList_ItemCount = Serializer.LoadInt( LoadStream ); // read Array'sItemCount
		
		for (int i = 0; i < gameBucketList_ItemCount; i++)
		{
			GameBucketInfo Item = new GameBucketInfo();
			Serializer.LoadMessage( LoadStream, Item );
			gameBucketList.addElement( Item );
		}
		 
        // Bytes consumed from offset, covering the header, gameNo, count and every element.
        return LoadStream.position() - offset;
    }
    
    //---------------------------------------------------------------------------
    // Flags
    //---------------------------------------------------------------------------

    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
       this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    
    private boolean bSubMessageFlag;
}
