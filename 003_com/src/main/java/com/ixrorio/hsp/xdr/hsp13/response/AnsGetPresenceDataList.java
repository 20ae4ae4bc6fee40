/*
 * Encodes and decodes a response message that carries a header, a list of Long member numbers, and
 * a map from Long keys to nested messages. GetLength sizes the encoding by walking the fields in
 * the same order that Save writes them. The byte-array Save uses that size to allocate its buffer.
 * Both Save variants and both Load variants share one field order: an optional message id, the
 * header, the member count and its longs, then the map count and its key/value pairs. The
 * sub-message flag, set before saving or loading, decides whether the leading id int is written
 * and checked.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

public class AnsGetPresenceDataList implements IMessage
{
  public AnsHeader header = new AnsHeader();		// Response message header
  /**
   * Elements must be Long; any other element type makes GetLength and both Save methods throw
   * XDRException partway through.
   */
  public java.util.Vector memberNoList = new java.util.Vector();		// Member no list
  /**
   * Keys must be Long and values IMessage for saving, while both Load methods fill this map with
   * new PresenceData values.
   */
  public java.util.HashMap presenceDataMap = new java.util.HashMap();		// Presence data map

	/**
	 * Written as the first int of a standalone message, and compared against the first int read by
	 * Load.
	 */
	public static final int nMsgID = 267375530 ;

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsGetPresenceDataList";
	}

	/**
	 * Each count prefix adds 4 bytes, and each element adds whatever Serializer reports for it.
	 * For example, with the sub-message flag set, an empty list and an empty map, the result is
	 * the header length plus 8.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		// add IntLength
		if(bSubMessageFlag != true)
		{
				nLength += Serializer.GetIntLength(nMsgID);					
		}

		// add header
		nLength += Serializer.GetMessageLength(header);					

		// add Vector length(4)
		nLength += 4;

		// add item of vector variable (memberNoList)
		for(int i=0; i < memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);

			if(!(obj instanceof Long))
				throw new XDRException("AnsGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");

			nLength += Serializer.GetLongLength(((Long)obj).longValue());			
		}

		// add Map length(4)
		nLength += 4;

		// add item of map variable (presenceDataMap)
		java.util.Vector vecKeys_presenceDataMap = new java.util.Vector( presenceDataMap.keySet() );
		// Keys are copied into a Vector so they can be indexed; the order follows the HashMap key
		// set, which the Save methods repeat by copying the key set the same way.
		for(int i=0; i < vecKeys_presenceDataMap.size() ; i++)
		{
			Object objKey = vecKeys_presenceDataMap.elementAt(i);
			Object objValue = presenceDataMap.get(objKey);

			if (!(objKey instanceof Long)) 
				throw new XDRException("AnsGetPresenceDataList.GetLength() - Invalid key type. Key must be Long.");

			nLength += Serializer.GetLongLength(((Long)objKey).longValue());
		
			if (!(objValue instanceof IMessage))
				throw new XDRException("AnsGetPresenceDataList.GetLength() - Invalid value type. Value must be IMessage.");

			nLength += Serializer.GetMessageLength((IMessage)objValue);
		}




		return nLength;
	}
	
	/**
	 * Returning the exact length means the byte-array Save allocates exactly what GetLength
	 * computes.
	 */
	public int GetMaxLength() throws XDRException
	{
		return GetLength();
	}


	///////////////////////////////////////////////////////////////////////////
	// Save
	///////////////////////////////////////////////////////////////////////////

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException
	{
		// DataOutputStream writes the id in big-endian order, and this method neither flushes nor
		// closes the stream.
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		if(bSubMessageFlag != true)
		{
			SaveStream.writeInt(nMsgID);					
		}

		Serializer.SaveMessage(SaveStream, header);

		// The count precedes the elements so that Load knows how many longs to read before the map
		// section starts.
		Serializer.SaveInt(SaveStream, memberNoList.size());

		for(int i=0; i < memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);

			if(!(obj instanceof Long))
				throw new XDRException("AnsGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");

			Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
		}
		
		// The count and the loop both use this one snapshot of the keys, so the written count
		// matches the number of pairs that follow.
		java.util.Vector vecKeys_presenceDataMap = new java.util.Vector( presenceDataMap.keySet() );
		Serializer.SaveInt(SaveStream, vecKeys_presenceDataMap.size());
		
		for(int i=0; i < vecKeys_presenceDataMap.size(); i++)
		{
			Object objKey = vecKeys_presenceDataMap.elementAt(i);
			Object objValue = presenceDataMap.get(objKey);			
			
			if (!(objKey instanceof Long))
				throw new XDRException("AnsGetPresenceDataList.Save() - Invalid key type. Key must be Long.");


			Serializer.SaveLong(SaveStream, ((Long) objKey).longValue() );
			
			if (!(objValue instanceof IMessage))
				throw new XDRException("AnsGetPresenceDataList.Save() - Invalid value type. Value must be IMessage.");

			Serializer.SaveMessage(SaveStream, (IMessage) objValue);
		}
	}


	/**
	 * The buffer is sized by GetMaxLength before any writing, so the fields must not change
	 * between sizing and writing.
	 */
	public byte[] Save() throws java.io.IOException, XDRException
	{
		byte[] Stream = new byte [GetMaxLength()];
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);


		if(bSubMessageFlag != true)
		{
			SaveStream.putInt(nMsgID);					
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveInt(SaveStream, memberNoList.size());

		for(int i=0; i < memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);

			if(!(obj instanceof Long))
				throw new XDRException("AnsGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");

			Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
		}
		
		java.util.Vector vecKeys_presenceDataMap = new java.util.Vector( presenceDataMap.keySet() );
		Serializer.SaveInt(SaveStream, vecKeys_presenceDataMap.size());
		for(int i=0; i < vecKeys_presenceDataMap.size(); i++)
		{
			Object objKey = vecKeys_presenceDataMap.elementAt(i);
			Object objValue = presenceDataMap.get(objKey);			
			
			if (!(objKey instanceof Long))
				throw new XDRException("AnsGetPresenceDataList.Save() - Invalid key type. Key must be Long.");


			Serializer.SaveLong(SaveStream, ((Long) objKey).longValue() );
			
			if (!(objValue instanceof IMessage))
				throw new XDRException("AnsGetPresenceDataList.Save() - Invalid value type. Value must be IMessage.");

			Serializer.SaveMessage(SaveStream, (IMessage) objValue);
		}
		


		// If fewer bytes were written than were allocated, only the written prefix is returned;
		// when GetLength matched the output, the original array is returned unchanged.
		if(SaveStream.position() != Stream.length)
		{
			// Create a buffer of the exact size
			byte[] result = new byte[SaveStream.position()];
			// Copy the valid bytes from byteBuffer to result
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}
	///////////////////////////////////////////////////////////////////////////
	// Load
	///////////////////////////////////////////////////////////////////////////

	public void Load(java.io.InputStream Stream) throws java.io.IOException, XDRException
	{
		// The header is loaded into the existing header object, and both collections are cleared
		// before refilling, so no earlier contents survive a load.
		java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

		if(bSubMessageFlag != true)
		{
			int nTempMsgID = LoadStream.readInt();							
			// A standalone message whose first int is not this message's id is rejected before
			// anything else is read.
			if (nMsgID != nTempMsgID) throw new XDRException("AnsGetPresenceDataList.Load()" + " - Invalid message identifier");								
		}

		Serializer.LoadMessage(LoadStream, header);


		memberNoList.clear();
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i=0; i<memberNoList_ItemCount; i++)
		{
				Long Item = new Long(Serializer.LoadLong(LoadStream));
				memberNoList.addElement(Item);
		}
		
		presenceDataMap.clear();
		int presenceDataMap_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i=0; i < presenceDataMap_ItemCount; i++)		
		{
			// Each entry is read as a long key followed by a PresenceData message; a repeated key
			// replaces the value stored for it earlier.
			Long KeyItem = new Long(Serializer.LoadLong(LoadStream));
			PresenceData ValueItem = new PresenceData();
			Serializer.LoadMessage(LoadStream, ValueItem);
			
			presenceDataMap.put(KeyItem, ValueItem);
		}
	}

	/**
	 * Returns the number of bytes consumed from offset, for example 48 when reading starts at 10
	 * and ends at position 58. An offset outside 0 to length minus 1 throws XDRException, so an
	 * empty array always throws.
	 */
	public int Load(byte[] Stream, int offset) throws java.io.IOException, XDRException
	{
		if(offset < Stream.length && offset >= 0)
		{
			java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
			LoadStream.position(offset);

			if(bSubMessageFlag != true)
		     {
					int nTempMsgID = LoadStream.getInt();							
					if (nMsgID != nTempMsgID) throw new XDRException("AnsGetPresenceDataList.Load()" + " - Invalid message identifier");								
		     }

			Serializer.LoadMessage(LoadStream, header);

			memberNoList.clear();
			int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
			for(int i=0; i<memberNoList_ItemCount; i++)
			{
					Long Item = new Long(Serializer.LoadLong(LoadStream));
					memberNoList.addElement(Item);
			}
			
			presenceDataMap.clear();
			int presenceDataMap_ItemCount = Serializer.LoadInt(LoadStream);
			for(int i=0; i < presenceDataMap_ItemCount; i++)
			{
				Long KeyItem = new Long(Serializer.LoadLong(LoadStream));
				PresenceData ValueItem = new PresenceData();
				Serializer.LoadMessage(LoadStream, ValueItem);
				
				presenceDataMap.put(KeyItem, ValueItem);
			}
			

			return LoadStream.position() - offset;
	     }
        else
            throw new XDRException("AnsGetPresenceDataList.Load()" + " - Invalid value of offset");
            
	}


	///////////////////////////////////////////////////////////////////////////
	// setSubMessageFlag
	///////////////////////////////////////////////////////////////////////////
	public void SetSubMessageFlag(boolean bSubMessageFlag_)
	{
		bSubMessageFlag = bSubMessageFlag_;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag ;
	}

	/**
	 * False after construction, so a new message writes and expects its id until
	 * SetSubMessageFlag(true) is called.
	 */
	private boolean bSubMessageFlag;


	///////////////////////////////////////////////////////////////////////////
	// Construct
	///////////////////////////////////////////////////////////////////////////
	public AnsGetPresenceDataList()
	{
		bSubMessageFlag = false;
	}

}
