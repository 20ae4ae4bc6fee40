/*
 * Serializes a response with the same layout as AnsGetGameMates but under its own message ID: the
 * ID unless the sub-message flag is set, an AnsHeader, then a 4-byte count and that many nested
 * messages. Save() sizes its buffer from GetMaxLength and trims it to the bytes written. Load
 * reads the same order back, checks the ID first, and refills gameMateRelationList with new
 * GameMateRelation objects.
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

public class AnsGetGameMutualFollowers implements IMessage
{

	/**
	 * ID : 893482
	 */
	public static final int nMsgID = 893482;
	
	public AnsHeader header = new AnsHeader();
	
	/**
	 * Elements only need to be IMessage when saving; after Load they are always GameMateRelation
	 * instances.
	 */
	public Vector gameMateRelationList = new Vector();
	
	/**
	 * The ID is skipped entirely while this is true, so reader and writer must agree on it.
	 */
	private boolean bSubMessageFlag;
	
	public AnsGetGameMutualFollowers()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 893482;
	}
	
	public String GetName()
	{
		return "AnsGetGameMutualFollowers";
	}
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(893482);  
		}
		nLength += Serializer.GetMessageLength(header);  
				// string or vector or array has length(4byte) before Item.
		nLength += 4;
		for (int i=0; i < gameMateRelationList.size(); ++i)
		{
			Object obj = gameMateRelationList.elementAt(i);
			
			if (obj instanceof IMessage)
			{
				nLength += Serializer.GetMessageLength((IMessage)obj);
			}
			else
				throw new XDRException("AnsGetGameMutualFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		} 
		
		return nLength;
	}
	
	/**
	 * Gives the same result as GetLength because no field here has a variable maximum size.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(893482); 
		}
		nLength += Serializer.GetMessageLength(header);  
				// string or vector or array has length(4byte) before Item.
		nLength += 4;
		for (int i=0; i < gameMateRelationList.size(); ++i)
		{
			Object obj = gameMateRelationList.elementAt(i);
			
			if (obj instanceof IMessage)
			{
				nLength += Serializer.GetMessageLength((IMessage)obj);
			}
			else
				throw new XDRException("AnsGetGameMutualFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		} 
		
		return nLength;
	}
	
	/**
	 * The order of fields must match the reads in both Load methods. An element of the wrong type
	 * throws midway, leaving a partial message in the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		

		if(!bSubMessageFlag)
		{
			SaveStream.writeInt(893482);
		}
		Serializer.SaveMessage(SaveStream, header);
				// vector or array has length(4byte) before Item.
		Serializer.SaveInt(SaveStream, gameMateRelationList.size());
		for (int i=0; i < gameMateRelationList.size(); ++i)
		{
			Object obj = gameMateRelationList.elementAt(i);
			
			if (obj instanceof IMessage)
			{
				Serializer.SaveMessage(SaveStream, (IMessage)obj);
			}
			else
				throw new XDRException("AnsGetGameMutualFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		} 
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
				
		if(!bSubMessageFlag)
		{
			SaveStream.putInt(893482);
		}
		Serializer.SaveMessage(SaveStream, header);
				// vector or array has length(4byte) before Item.
		Serializer.SaveInt(SaveStream, gameMateRelationList.size());
		for (int i=0; i < gameMateRelationList.size(); ++i)
		{
			Object obj = gameMateRelationList.elementAt(i);
			
			if (obj instanceof IMessage)
			{
				Serializer.SaveMessage(SaveStream, (IMessage)obj);
			}
			else
				throw new XDRException("AnsGetGameMutualFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		} 
		
		// With 40 bytes reserved and 40 written, the buffer is returned as is; any shortfall
		// yields a trimmed copy.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			
			return result;
		}
		
		return Stream;
	}
		
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			// On a mismatch nothing else is read, so the header and the list keep their old
			// values.
			if (893482 != nTempMsgID)
				throw new XDRException("AnsGetGameMutualFollowers.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
				// vector or array has length(4byte) before Item.
		gameMateRelationList.clear();      
		int gameMateRelationList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i=0; i < gameMateRelationList_ItemCount; ++i)
		{
			GameMateRelation Item = new GameMateRelation(); 
			
					Serializer.LoadMessage(LoadStream, Item); 

			gameMateRelationList.addElement(Item);
		} 
	}
	
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Offsets from 0 to length-1 are accepted; anything else, including any offset into an
		// empty array, throws.
		if ( (offset >= Stream.length) || (offset < 0) )
		{
			throw new XDRException("AnsGetGameMutualFollowers.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (893482 != nTempMsgID)
				throw new XDRException("AnsGetGameMutualFollowers.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		
				// vector or array has length(4byte) before Item.
		gameMateRelationList.clear();      
		int gameMateRelationList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i=0; i < gameMateRelationList_ItemCount; ++i)
		{
			GameMateRelation Item = new GameMateRelation(); 
			
					Serializer.LoadMessage(LoadStream, Item); 

			gameMateRelationList.addElement(Item);
		} 

		// Returns the bytes consumed from the offset, not the absolute end position.
		return LoadStream.position()-offset; 
	}
	
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag; 
	}

}
