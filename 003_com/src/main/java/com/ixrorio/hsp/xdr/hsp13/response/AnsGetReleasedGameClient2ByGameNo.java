/*
 * Serializes and parses a response that holds a header, a list of game numbers and a map from
 * integer keys to client records. The layout is fixed: an optional message identifier, the header,
 * a count followed by each game number, then a count followed by key and value pairs. GetLength
 * and GetMaxLength compute the byte size of that layout from the current contents, and the array
 * form of Save uses GetMaxLength to size its buffer before trimming it to what was written. Both
 * Load forms clear and refill the list and map, so a loaded object holds only what was read.
 * bSubMessageFlag decides for every method whether the identifier is part of the layout, so writer
 * and reader must agree on it.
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
import java.util.HashMap;
import java.util.Vector;

/**
 * 특정 게임에 속한 단말기 개체 정보 조회 응답 (단말기 코드 기준) 2 
 * 
 */
public class AnsGetReleasedGameClient2ByGameNo implements IMessage
{
	/**
	 * Written as the first int unless the sub-message flag is set; Load compares the value it
	 * reads against this and rejects any other.
	 */
	public static final int	nMsgID	=	142175082;


	/**
	 * Serialized right after the identifier and filled in place by Load, so the same header object
	 * is reused across loads.
	 */
	public AnsHeader header			=	new AnsHeader();

	//! 게임 번호 목록
	public Vector						gameNoList   = new Vector();

	//! 게임 정보
	public HashMap						gameClientMap	= new HashMap();

	// when set, the message identifier is neither written nor read
	private boolean bSubMessageFlag	=	false;

	public	AnsGetReleasedGameClient2ByGameNo()
	{

		// The flag starts false, so a new message includes its identifier until
		// SetSubMessageFlag(true) is called.
		bSubMessageFlag	=	false;

	}


	public	int		GetID()
	{
	
		return nMsgID;

	}

	public	String	GetName()
	{
	
		return "AnsGetReleasedGameClient2ByGameNo";

	}

	/**
	 * Sums the part sizes in the same order Save writes them, adding a fixed 4 for each of the two
	 * counts; because it only adds sizes, the result does not depend on the order in which the
	 * HashMap yields its keys.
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
		for(int i = 0; i < gameNoList.size(); i++)
		{
			Object obj = gameNoList.elementAt(i);
			if(obj instanceof Integer)
			{
				Integer value = (Integer)obj;
				nLength += Serializer.GetIntLength(value.intValue());
			}
			else
			{
				throw new XDRException("AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}

		nLength += 4; // for item count
		// Copies the keys into a Vector so they can be walked by index, and each value is looked
		// up again by its key.
		Vector vecKeys = new Vector(gameClientMap.keySet());
		for(int i = 0; i < vecKeys.size(); i++)
		{
			Object objKey = vecKeys.elementAt(i);
			Object objValue = gameClientMap.get(objKey);

			if(objKey instanceof Integer)
			{
				Integer key = (Integer)objKey;
				nLength += Serializer.GetIntLength(key.intValue());
			}
			else
			{
				throw new XDRException("AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid key type. Key must be Integer.");
			}
			
			if(objValue instanceof IMessage)
			{
				IMessage value = (IMessage)objValue;
				nLength += Serializer.GetMessageLength(value);
			}
			else
			{
				throw new XDRException("AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid value type. Value must be IMessage.");
			}
		}
	
		return	nLength;
	
	}

	/**
	 * Computes exactly the same sum as GetLength; the array form of Save uses it to allocate its
	 * buffer.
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
		for(int i = 0; i < gameNoList.size(); i++)
		{
			Object obj = gameNoList.elementAt(i);
			if(obj instanceof Integer)
			{
				Integer value = (Integer)obj;
				nLength += Serializer.GetIntLength(value.intValue());
			}
			else
			{
				throw new XDRException("AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}

		nLength += 4; // for item count
		Vector vecKeys = new Vector(gameClientMap.keySet());
		for(int i = 0; i < vecKeys.size(); i++)
		{
			Object objKey = vecKeys.elementAt(i);
			Object objValue = gameClientMap.get(objKey);

			if(objKey instanceof Integer)
			{
				Integer key = (Integer)objKey;
				nLength += Serializer.GetIntLength(key.intValue());
			}
			else
			{
				throw new XDRException("AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid key type. Key must be Integer.");
			}
			
			if(objValue instanceof IMessage)
			{
				IMessage value = (IMessage)objValue;
				nLength += Serializer.GetMessageLength(value);
			}
			else
			{
				throw new XDRException("AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid value type. Value must be IMessage.");
			}
		}
	
		return	nLength;
	
	}

	/**
	 * Writes the layout through a DataOutputStream wrapper that is never closed, so the caller's
	 * stream stays open; a bad element type throws after the bytes before it have already been
	 * written.
	 */
	public	void	Save(OutputStream Stream) throws IOException, XDRException
	{

		DataOutputStream	SaveStream	=	new DataOutputStream(Stream); 

		if(!bSubMessageFlag)
		{

			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveInt(SaveStream,gameNoList.size());
		for(int i = 0; i < gameNoList.size(); i++)
		{
			Object obj = gameNoList.elementAt(i);
			if(obj instanceof Integer)
			{
				Integer value = (Integer)obj;
				Serializer.SaveInt(SaveStream,value.intValue());
			}
			else
			{
				throw new XDRException("AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		// The count comes from the same key snapshot the loop walks, so it matches the number of
		// pairs written; pairs come out in HashMap iteration order, which Load does not rely on
		// because it keys them back into a map.
		Vector vecKeys = new Vector(gameClientMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys.size());
		for(int i = 0; i < vecKeys.size(); i++)
		{
			Object objKey = vecKeys.elementAt(i);
			Object objValue = gameClientMap.get(objKey);

			if(objKey instanceof Integer)
			{
				Integer key = (Integer)objKey;
				Serializer.SaveInt(SaveStream,key.intValue());
			}
			else
			{
				throw new XDRException("AnsGetReleasedGameClient2ByGameNo.Save() - Invalid key type. Key must be Integer.");
			}
			
			if(objValue instanceof IMessage)
			{
				IMessage value = (IMessage)objValue;
				Serializer.SaveMessage(SaveStream,value);
			}
			else
			{
				throw new XDRException("AnsGetReleasedGameClient2ByGameNo.Save() - Invalid value type. Value must be IMessage.");
			}
		}
	
	}

	/**
	 * Fills a buffer of GetMaxLength bytes and returns it, or returns a copy cut to the write
	 * position when fewer bytes were written.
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
		Serializer.SaveInt(SaveStream,gameNoList.size());
		for(int i = 0; i < gameNoList.size(); i++)
		{
			Object obj = gameNoList.elementAt(i);
			if(obj instanceof Integer)
			{
				Integer value = (Integer)obj;
				Serializer.SaveInt(SaveStream,value.intValue());
			}
			else
			{
				throw new XDRException("AnsGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		Vector vecKeys = new Vector(gameClientMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys.size());
		for(int i = 0; i < vecKeys.size(); i++)
		{
			Object objKey = vecKeys.elementAt(i);
			Object objValue = gameClientMap.get(objKey);

			if(objKey instanceof Integer)
			{
				Integer key = (Integer)objKey;
				Serializer.SaveInt(SaveStream,key.intValue());
			}
			else
			{
				throw new XDRException("AnsGetReleasedGameClient2ByGameNo.Save() - Invalid key type. Key must be Integer.");
			}
			
			if(objValue instanceof IMessage)
			{
				IMessage value = (IMessage)objValue;
				Serializer.SaveMessage(SaveStream,value);
			}
			else
			{
				throw new XDRException("AnsGetReleasedGameClient2ByGameNo.Save() - Invalid value type. Value must be IMessage.");
			}
		}
	
		// trim the buffer to the bytes actually written
		if ( SaveStream.position() != Stream.length)
		{
			// For example, a 60-byte buffer with the position at 52 yields a new 52-byte array,
			// while an exact fit returns the buffer itself without copying.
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
	 * Reads the identifier first when the flag is clear, then the header, then rebuilds the list
	 * and the map from their counts; a mismatched identifier throws before anything else is read,
	 * leaving header, list and map untouched.
	 */
	public	void	Load(InputStream Stream) throws IOException, XDRException
	{
	
		DataInputStream	LoadStream	=	new DataInputStream(Stream);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
	
			if(nMsgID != nTempMsgID)
			{
				throw	new	XDRException("AnsGetReleasedGameClient2ByGameNo.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream,header);
		// Clearing before reading replaces earlier contents instead of appending to them.
		gameNoList.clear();
		int gameNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < gameNoList_ItemCount; i++)
		{
			Integer Item = new Integer(Serializer.LoadInt(LoadStream));
			gameNoList.addElement(Item);
		}
		gameClientMap.clear();
		int gameClientMap_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < gameClientMap_ItemCount; i++)
		{
			Integer KeyItem = new Integer(Serializer.LoadInt(LoadStream));
			GameClient2 ValueItem = new GameClient2();
			Serializer.LoadMessage(LoadStream,ValueItem);

			// A repeated key overwrites the earlier entry, so the map can end with fewer entries
			// than the count read.
			gameClientMap.put(KeyItem,ValueItem);
			
		}
	
	}


	/**
	 * Parses from the given offset, which must satisfy 0 <= offset < Stream.length, so an empty
	 * array is always rejected. Returns the bytes consumed: starting at offset 10 and ending at
	 * position 58 gives 48, which a caller can add to the offset to reach whatever follows.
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
				
					throw	new	XDRException("AnsGetReleasedGameClient2ByGameNo.Load() - Invalid message identifier");
				}
			}
	
			Serializer.LoadMessage(LoadStream,header);
			gameNoList.clear();
			int gameNoList_ItemCount = Serializer.LoadInt(LoadStream);
			for(int i = 0; i < gameNoList_ItemCount; i++)
			{
				Integer Item = new Integer(Serializer.LoadInt(LoadStream));
				gameNoList.addElement(Item);
			}	
			gameClientMap.clear();
			int gameClientMap_ItemCount = Serializer.LoadInt(LoadStream);
			for(int i = 0; i < gameClientMap_ItemCount; i++)
			{
				
				Integer KeyItem = new Integer(Serializer.LoadInt(LoadStream));
				GameClient2 ValueItem = new GameClient2();
				Serializer.LoadMessage(LoadStream,ValueItem);
	
				gameClientMap.put(KeyItem,ValueItem);
				
			}
			return (LoadStream.position()-xdr_member_function_param_offset);
		}
		else
		{
			throw	new	XDRException("AnsGetReleasedGameClient2ByGameNo.Load() - Invalid value of offset");
		
		}


	}

	/**
	 * Writer and reader must use the same setting, or the reader takes the identifier as header
	 * data or the start of the header as the identifier.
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
