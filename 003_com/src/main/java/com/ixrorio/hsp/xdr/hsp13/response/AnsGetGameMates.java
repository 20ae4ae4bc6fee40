/*
 * Encodes and decodes a response made of a message ID, an AnsHeader and one length-prefixed list
 * of nested messages. Each element is written through Serializer.SaveMessage, and on loading it is
 * rebuilt as a GameMateRelation. GetMaxLength sizes the buffer for Save(), and both Save forms
 * emit the same byte sequence that both Load forms parse in the same order.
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

public class AnsGetGameMates implements IMessage
{

	/**
	 * ID : 147367466
	 */
	public static final int nMsgID = 147367466;
	
	public AnsHeader header = new AnsHeader();
	
	/**
	 * Any IMessage is accepted when saving, but Load always fills it with GameMateRelation
	 * objects.
	 */
	public Vector gameMateRelationList = new Vector();
	
	private boolean bSubMessageFlag;
	
	public AnsGetGameMates()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 147367466;
	}
	
	public String GetName()
	{
		return "AnsGetGameMates";
	}
	
	/**
	 * Because the list holds only messages and no strings, this and GetMaxLength compute the same
	 * total: ID, header, the 4-byte count and each element's message length.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(147367466);  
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
				throw new XDRException("AnsGetGameMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		} 
		
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(147367466); 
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
				throw new XDRException("AnsGetGameMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		} 
		
		return nLength;
	}
	
	/**
	 * Writes the fields in the order both Load methods expect. An element that is not an IMessage
	 * throws after the earlier bytes have already gone to the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		

		if(!bSubMessageFlag)
		{
			SaveStream.writeInt(147367466);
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
				throw new XDRException("AnsGetGameMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		} 
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is exactly GetMaxLength bytes, which for this message equals GetLength.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
				
		if(!bSubMessageFlag)
		{
			SaveStream.putInt(147367466);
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
				throw new XDRException("AnsGetGameMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		} 
		
		// Copies the bytes into a shorter array only when the position falls short of the
		// allocated size.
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
			// A wrong ID throws before anything is read into the header or the list.
			if (147367466 != nTempMsgID)
				throw new XDRException("AnsGetGameMates.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
				// vector or array has length(4byte) before Item.
		gameMateRelationList.clear();      
		int gameMateRelationList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i=0; i < gameMateRelationList_ItemCount; ++i)
		{
			// A new object is created for every element, so elements never share state.
			GameMateRelation Item = new GameMateRelation(); 
			
					Serializer.LoadMessage(LoadStream, Item); 

			gameMateRelationList.addElement(Item);
		} 
	}
	
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// An offset equal to the array length or below zero throws; an empty array is therefore
		// always rejected.
		if ( (offset >= Stream.length) || (offset < 0) )
		{
			throw new XDRException("AnsGetGameMates.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (147367466 != nTempMsgID)
				throw new XDRException("AnsGetGameMates.Load() - Invalid message identifier");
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

		// The value returned is the number of bytes consumed from the offset, which lets a caller
		// step to the next message in the same array.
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
