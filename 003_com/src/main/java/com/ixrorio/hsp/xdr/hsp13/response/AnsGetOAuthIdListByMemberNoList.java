/*
 * Encodes and decodes a response message holding an AnsHeader, a list of Long values and a map
 * from Long keys to String values. Each collection goes out as an int count followed by its
 * entries, with map entries written key then value. GetLength and GetMaxLength walk the same data
 * and differ only in how strings are measured; the byte-array Save sizes its buffer from
 * GetMaxLength and trims. Both Load overloads refill the collections in the order the Save
 * overloads wrote them, and bSubMessageFlag decides whether the leading identifier is written and
 * checked.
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

public class AnsGetOAuthIdListByMemberNoList implements IMessage
{
	public static final int nMsgID = 268027850;

	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector; every element must be a Long or the length and save methods throw XDRException,
	 * and Load puts only Long values in it.
	 */
	public Vector memberNoList = new Vector();
	/**
	 * Raw HashMap of Long keys to String values; a null value fails the instanceof test and throws
	 * just like a value of the wrong type.
	 */
	public HashMap oauthIdMap = new HashMap();


	public AnsGetOAuthIdListByMemberNoList()
	{
		this.bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsGetOAuthIdListByMemberNoList";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		// memberNoList
		nLength += 4;
		// Four bytes are counted for the element count before this loop adds each Long's encoded
		// length, so an empty list still costs those four.
		for(int i=0;i<memberNoList.size();i++)
		{
			Object obj = memberNoList.elementAt(i);
			if(obj instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)obj).longValue());
			}
			else
			{
				throw new XDRException("AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		// oauthIdMap
		nLength += 4;
		// Keys are copied once into a Vector so the loop can index them; each key and its
		// looked-up value are type-checked and measured separately.
		Vector vecKeys_oauthIdMap = new Vector(oauthIdMap.keySet());
		for(int i=0;i<vecKeys_oauthIdMap.size();i++)
		{
			Object objKey = vecKeys_oauthIdMap.elementAt(i);
			Object objValue = oauthIdMap.get(objKey);

			if(objKey instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)objKey).longValue());
			}
			else
			{
				throw new XDRException("AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid key type. Key must be Long.");
			}

			if(objValue instanceof String)
			{
				nLength += Serializer.GetStringLength((String)objValue, "");
			}
			else
			{
				throw new XDRException("AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid value type. Value must be String.");
			}
		}

		return nLength;
	}

	/**
	 * Matches GetLength except that strings are measured with GetStringMaxLength; the byte-array
	 * Save uses this sum for its buffer and trims whatever the writes leave unused.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		// memberNoList
		nLength += 4;
		for(int i=0;i<memberNoList.size();i++)
		{
			Object obj = memberNoList.elementAt(i);
			if(obj instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)obj).longValue());
			}
			else
			{
				throw new XDRException("AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		// oauthIdMap
		nLength += 4;
		Vector vecKeys_oauthIdMap = new Vector(oauthIdMap.keySet());
		for(int i=0;i<vecKeys_oauthIdMap.size();i++)
		{
			Object objKey = vecKeys_oauthIdMap.elementAt(i);
			Object objValue = oauthIdMap.get(objKey);

			if(objKey instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)objKey).longValue());
			}
			else
			{
				throw new XDRException("AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid key type. Key must be Long.");
			}

			if(objValue instanceof String)
			{
				nLength += Serializer.GetStringMaxLength((String)objValue, "");
			}
			else
			{
				throw new XDRException("AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid value type. Value must be String.");
			}
		}

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if(!bSubMessageFlag)
		{
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		// The count goes out before the elements so Load knows how many Longs to read; a bad
		// element throws after the earlier bytes are already in the stream.
		Serializer.SaveInt(SaveStream, memberNoList.size());
		for(int i=0;i<memberNoList.size();i++)
		{
			Object obj = memberNoList.elementAt(i);
			if(obj instanceof Long)
			{
				Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
			}
			else
			{
				throw new XDRException("AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		// The count written comes from the same key snapshot the loop walks, so count and entries
		// agree; HashMap gives no fixed key order, so equal maps may be written with entries in
		// different orders.
		Vector vecKeys_oauthIdMap = new Vector(oauthIdMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_oauthIdMap.size());
		for(int i=0;i<vecKeys_oauthIdMap.size();i++)
		{
			Object objKey = vecKeys_oauthIdMap.elementAt(i);
			Object objValue = oauthIdMap.get(objKey);
			if(objKey instanceof Long)
			{
				Serializer.SaveLong(SaveStream, ((Long)objKey).longValue());
			}
			else
			{
				throw new XDRException("AnsGetOAuthIdListByMemberNoList.Save() - Invalid key type. Key must be Long.");
			}

			if(objValue instanceof String)
			{
				Serializer.SaveString(SaveStream, (String)objValue, "");
			}
			else
			{
				throw new XDRException("AnsGetOAuthIdListByMemberNoList.Save() - Invalid value type. Value must be String.");
			}
		}

		return;
	}

	public byte[] Save() throws IOException, XDRException
	{
		// GetMaxLength runs the same type checks as the writes below, so a wrong element or value
		// type throws here before anything is put in the buffer.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if(!bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveInt(SaveStream, memberNoList.size());
		for(int i=0;i<memberNoList.size();i++)
		{
			Object obj = memberNoList.elementAt(i);
			if(obj instanceof Long)
			{
				Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
			}
			else
			{
				throw new XDRException("AnsGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		Vector vecKeys_oauthIdMap = new Vector(oauthIdMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_oauthIdMap.size());
		for(int i=0;i<vecKeys_oauthIdMap.size();i++)
		{
			Object objKey = vecKeys_oauthIdMap.elementAt(i);
			Object objValue = oauthIdMap.get(objKey);
			if(objKey instanceof Long)
			{
				Serializer.SaveLong(SaveStream, ((Long)objKey).longValue());
			}
			else
			{
				throw new XDRException("AnsGetOAuthIdListByMemberNoList.Save() - Invalid key type. Key must be Long.");
			}

			if(objValue instanceof String)
			{
				Serializer.SaveString(SaveStream, (String)objValue, "");
			}
			else
			{
				throw new XDRException("AnsGetOAuthIdListByMemberNoList.Save() - Invalid value type. Value must be String.");
			}
		}

		// If the writes end before the buffer's end, only the written prefix is copied into the
		// returned array.
		if(SaveStream.position() != Stream.length)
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
			if(nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetOAuthIdListByMemberNoList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		// Clearing first makes a reused object hold only what this call reads, instead of
		// appending to earlier contents.
		memberNoList.clear();
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		// A count of zero or less skips the loop and leaves the list empty.
		for(int i=0;i<memberNoList_ItemCount;i++)
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}

		oauthIdMap.clear();
		int oauthIdMap_ItemCount = Serializer.LoadInt(LoadStream);
		// If the same key appears twice, put keeps the later value, so the map can end up smaller
		// than the count read.
		for(int i=0;i<oauthIdMap_ItemCount;i++)
		{
			Long KeyItem = new Long(Serializer.LoadLong(LoadStream));
			String ValueItem = Serializer.LoadString(LoadStream, "");
			oauthIdMap.put(KeyItem, ValueItem);
		}
	}

	public int Load(byte[] Stream, int offset ) throws IOException, XDRException
	{
		// An offset equal to the array length is rejected too, so an empty array always throws.
		if(offset >= Stream.length || offset < 0)
		{
			throw new XDRException("AnsGetOAuthIdListByMemberNoList.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if(!bSubMessageFlag)
		{
			// getInt throws BufferUnderflowException rather than XDRException if fewer than four
			// bytes remain after offset.
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetOAuthIdListByMemberNoList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		memberNoList.clear();
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i=0;i<memberNoList_ItemCount;i++)
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}

		oauthIdMap.clear();
		int oauthIdMap_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i=0;i<oauthIdMap_ItemCount;i++)
		{
			Long KeyItem = new Long(Serializer.LoadLong(LoadStream));
			String ValueItem = Serializer.LoadString(LoadStream, "");
			oauthIdMap.put(KeyItem, ValueItem);
		}

		// Bytes consumed from offset, e.g. starting at 12 and ending at 60 returns 48, letting a
		// caller step to whatever follows in the array.
		return (LoadStream.position() - offset);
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
