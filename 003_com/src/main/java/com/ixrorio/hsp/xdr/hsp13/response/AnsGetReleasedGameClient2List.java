/*
 * Serializes and parses a response made of a header and a list of client records, laid out as an
 * optional message identifier, the header, then a count followed by each record. GetLength and
 * GetMaxLength compute the size of that layout. The array form of Save sizes its buffer with
 * GetMaxLength and trims it to what was written, and both Load forms clear and refill the list.
 * bSubMessageFlag decides for every method whether the identifier is part of the layout, so writer
 * and reader must use the same setting.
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

/**
 * 최신 단말 리스트 응답 2 
 * 
 */
public class AnsGetReleasedGameClient2List implements IMessage
{
	/**
	 * Written first unless the sub-message flag is set, and checked against the value read on
	 * load.
	 */
	public static final int	nMsgID	=	47028362;


	public AnsHeader header		=	new AnsHeader();

	/**
	 * Elements must implement IMessage for sizing and saving, while Load fills the list only with
	 * GameClient2 objects.
	 */
	public Vector		gameClientList	= new Vector();

	// when set, the message identifier is neither written nor read
	private boolean bSubMessageFlag	=	false;

	public	AnsGetReleasedGameClient2List()
	{

		bSubMessageFlag	=	false;

	}


	public	int		GetID()
	{
	
		return nMsgID;

	}

	public	String	GetName()
	{
	
		return "AnsGetReleasedGameClient2List";

	}

	/**
	 * Adds the identifier size when the flag is clear, the header size, a fixed 4 for the count
	 * and each record's size, matching the order Save writes them.
	 */
	public	int		GetLength() throws XDRException
	{
	
		int nLength = 0;
		
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		
		nLength += Serializer.GetMessageLength(header);
		nLength += 4; // for item count
		for(int i = 0; i < gameClientList.size(); i++)
		{
			Object obj = gameClientList.elementAt(i);
			if(obj instanceof IMessage)
			{
				IMessage value = (IMessage)obj;
				nLength += Serializer.GetMessageLength(value);
			}
			else
			{
				throw new XDRException("AnsGetReleasedGameClient2List.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
	
		return	nLength;
	
	}

	/**
	 * Returns the same total as GetLength, used as the buffer size by the array form of Save.
	 */
	public	int		GetMaxLength() throws XDRException
	{
	
		int nLength = 0;
		
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
			
		nLength += Serializer.GetMessageLength(header);
		nLength += 4; // for item count
		for(int i = 0; i < gameClientList.size(); i++)
		{
			Object obj = gameClientList.elementAt(i);
			if(obj instanceof IMessage)
			{
				IMessage value = (IMessage)obj;
				nLength += Serializer.GetMessageLength(value);
			}
			else
			{
				throw new XDRException("AnsGetReleasedGameClient2List.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
	
		return	nLength;
	
	}

	/**
	 * Streams the layout without closing the wrapper, so the caller's stream stays open; an
	 * element of the wrong type throws after the earlier bytes have already been written.
	 */
	public	void	Save(OutputStream Stream) throws IOException, XDRException
	{

		DataOutputStream	SaveStream	=	new DataOutputStream(Stream); 

		if(!bSubMessageFlag)
		{

			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveInt(SaveStream,gameClientList.size());
		for(int i = 0; i < gameClientList.size(); i++)
		{
			Object obj = gameClientList.elementAt(i);
			if(obj instanceof IMessage)
			{
				IMessage value = (IMessage)obj;
				Serializer.SaveMessage(SaveStream,value);
			}
			else
			{
				throw new XDRException("AnsGetReleasedGameClient2List.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
	
	}

	/**
	 * Writes into an array of GetMaxLength bytes and returns a trimmed copy when the write
	 * position stops short of its end.
	 */
	public	byte[]	Save() throws IOException, XDRException
	{
	
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer	SaveStream	=	ByteBuffer.wrap(Stream); 
		
		if(!bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}
	
		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveInt(SaveStream,gameClientList.size());
		for(int i = 0; i < gameClientList.size(); i++)
		{
			Object obj = gameClientList.elementAt(i);
			if(obj instanceof IMessage)
			{
				IMessage value = (IMessage)obj;
				Serializer.SaveMessage(SaveStream,value);
			}
			else
			{
				throw new XDRException("AnsGetReleasedGameClient2List.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
	
		// trim the buffer to the bytes actually written
		if ( SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream,0,result,0,SaveStream.position()); 
			return result;
		}
		else
		{
			return Stream;
		}
	}


	/**
	 * A mismatched identifier throws before the header is read; otherwise the list is cleared and
	 * rebuilt from the count read.
	 */
	public	void	Load(InputStream Stream) throws IOException, XDRException
	{
	
		DataInputStream	LoadStream	=	new DataInputStream(Stream);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
	
			if(nMsgID != nTempMsgID)
			{
				throw	new	XDRException("AnsGetReleasedGameClient2List.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream,header);
		gameClientList.clear();
		int gameClientList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < gameClientList_ItemCount; i++)
		{
			GameClient2 Item = new GameClient2();
			Serializer.LoadMessage(LoadStream,Item);
			gameClientList.addElement(Item);
		}
	
	}


	/**
	 * Accepts only an offset from 0 to Stream.length - 1 and returns the bytes consumed, so a load
	 * starting at offset 0 and ending at position 36 returns 36.
	 */
	public	int		Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
	
		if( (xdr_member_function_param_offset < Stream.length) && (xdr_member_function_param_offset >= 0) )
		{
			ByteBuffer	LoadStream	=	ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);

			if(!bSubMessageFlag)
			{
				int nTempMsgID = LoadStream.getInt();
		
				if(nMsgID != nTempMsgID)
				{
				
					throw	new	XDRException("AnsGetReleasedGameClient2List.Load() - Invalid message identifier");
				}
			}
	
			Serializer.LoadMessage(LoadStream,header);
			gameClientList.clear();
			int gameClientList_ItemCount = Serializer.LoadInt(LoadStream);
			for(int i = 0; i < gameClientList_ItemCount; i++)
			{
				GameClient2 Item = new GameClient2();
				Serializer.LoadMessage(LoadStream,Item);
				gameClientList.addElement(Item);
			}
			return (LoadStream.position()-xdr_member_function_param_offset);
		}
		else
		{
			throw	new	XDRException("AnsGetReleasedGameClient2List.Load() - Invalid value of offset");
		
		}


	}

	/**
	 * Both ends must use the same value, or the reader takes the identifier as part of the header
	 * or the start of the header as the identifier.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		
		this.bSubMessageFlag = bSubMessageFlag;

	}

	public boolean GetSubMessageFlag()
	{
		
		return this.bSubMessageFlag;

	}

	
};
