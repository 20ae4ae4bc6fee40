/*
 * Encodes and decodes a response made of an AnsHeader, a list of Long member numbers and a map
 * from Long to String, as one XDR message. Every method walks the same layout: an optional 4-byte
 * message ID, the header, the list count and its items, then the map count and its key-value
 * pairs. GetLength and GetMaxLength differ only in how the map's strings are measured.
 * Save(byte[]) relies on GetMaxLength to size its buffer. Both Load forms replace the list and map
 * contents instead of adding to them.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsGetGameUserDataList implements IMessage {

	public static final int nMsgID = 151400138;
	private boolean bSubMessageFlag;

	public AnsHeader header;
	/**
	 * A raw Vector. Any element that is not a Long passes the compiler but makes the length
	 * methods and Save throw an XDRException.
	 */
	public java.util.Vector memberNoList; // Element: Long
	/**
	 * Keys must be Long and values must be String. A null value fails the instanceof test and
	 * throws, the same as a wrong type.
	 */
	public java.util.HashMap gameUserDataMap; // Key Element: Long, Value Element: String

	public AnsGetGameUserDataList() {
		header = new AnsHeader();
		memberNoList = new java.util.Vector();
		gameUserDataMap = new java.util.HashMap();
		bSubMessageFlag = false;
	}

	public int GetID() { 
		return nMsgID; 
	}

	public String GetName() { 
		return "AnsGetGameUserDataList"; 
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// Array: memberNoList
		nLength += 4; 
		for ( int i = 0; i < memberNoList.size(); i++ ) {
			Object obj = memberNoList.elementAt(i);
			if(obj instanceof Long) {
				Long item = (Long)obj;
				nLength += Serializer.GetLongLength(item.longValue());
			} else {
				throw new XDRException(GetName()+".GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// Map: gameUserDataMap
		nLength += 4; 
		// Keys are copied into a Vector so they can be read by index. HashMap order is
		// unspecified, so pairs can come out in any order, but each pair stays together.
		java.util.Vector vecKeys_gameUserDataMap = new java.util.Vector(gameUserDataMap.keySet());
		for ( int i = 0; i < vecKeys_gameUserDataMap.size(); i++ ) {
			Object objKey = vecKeys_gameUserDataMap.elementAt(i);
			Object objValue = gameUserDataMap.get(objKey);
			if(objKey instanceof Long)			{
				Long keyItem = (Long)objKey;
				nLength += Serializer.GetLongLength(keyItem.longValue());
			} else {
				throw new XDRException(GetName()+".GetLength() - Invalid key type. Key must be Long.");
			}
			// Each pair is checked key-first, so a map holding a bad key and a bad value reports
			// the key.
			if(objValue instanceof String) {
				String valueItem = (String)objValue;
				nLength += Serializer.GetStringLength(valueItem, "");
			} else {
				throw new XDRException(GetName()+".GetLength() - Invalid value type. Value must be String.");
			}
		}
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// Array: memberNoList
		nLength += 4; 
		for ( int i = 0; i < memberNoList.size(); i++ ) {
			Object obj = memberNoList.elementAt(i);
			if(obj instanceof Long) {
				Long item = (Long)obj;
				nLength += Serializer.GetLongLength(item.longValue());
			} else {
				throw new XDRException(GetName()+".GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// Map: gameUserDataMap
		nLength += 4; 
		java.util.Vector vecKeys_gameUserDataMap = new java.util.Vector(gameUserDataMap.keySet());
		for ( int i = 0; i < vecKeys_gameUserDataMap.size(); i++ ) {
			Object objKey = vecKeys_gameUserDataMap.elementAt(i);
			Object objValue = gameUserDataMap.get(objKey);
			if(objKey instanceof Long)			{
				Long keyItem = (Long)objKey;
				nLength += Serializer.GetLongLength(keyItem.longValue());
			} else {
				throw new XDRException(GetName()+".GetLength() - Invalid key type. Key must be Long.");
			}
			if(objValue instanceof String) {
				String valueItem = (String)objValue;
				// Using the string maximum here is the only difference from GetLength, which makes
				// this sum an upper bound that is safe for allocating the buffer in Save(byte[]).
				nLength += Serializer.GetStringMaxLength(valueItem, "");
			} else {
				throw new XDRException(GetName()+".GetLength() - Invalid value type. Value must be String.");
			}
		}
		return nLength;
	}

	public void Save(OutputStream Stream) throws java.io.IOException,XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if ( !bSubMessageFlag )
			SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream,header);
		// Array: memberNoList
		Serializer.SaveInt(SaveStream, memberNoList.size());
		for ( int i = 0; i < memberNoList.size(); i++ ) {
			Object obj = memberNoList.elementAt(i);
			if(obj instanceof Long){
				Long item = (Long)obj;
				Serializer.SaveLong(SaveStream,item.longValue());
			} else {
				// Bytes already written to the stream before a bad element stay there; the
				// exception does not undo them.
				throw new XDRException(GetName()+".GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// Map: gameUserDataMap
		java.util.Vector vecKeys_gameUserDataMap = new java.util.Vector(gameUserDataMap.keySet());
		// The count is taken from the snapshot of keys, so the number written matches the number
		// of pairs the loop emits.
		Serializer.SaveInt(SaveStream, vecKeys_gameUserDataMap.size());
		for ( int i = 0; i < vecKeys_gameUserDataMap.size(); i++ ) {
			Object objKey = vecKeys_gameUserDataMap.elementAt(i);
			Object objValue = gameUserDataMap.get(objKey);
			if(objKey instanceof Long) {
				Long keyItem = (Long)objKey;
				Serializer.SaveLong(SaveStream,keyItem.longValue());
			} else {
				throw new XDRException(GetName()+".Save() - Invalid key type. Key must be Long.");
			}
			if(objValue instanceof String) {
				String valueItem = (String)objValue;
				Serializer.SaveString(SaveStream,valueItem,"");
			} else {
				throw new XDRException(GetName()+".Save() - Invalid value type. Value must be String.");
			}
		}
	}
	
	public byte[] Save() throws java.io.IOException,XDRException {
		// The buffer is sized by the upper bound, then trimmed if needed: a bound of 100 with 86
		// bytes written returns an 86-byte copy.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if ( !bSubMessageFlag )
			SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream,header);
		// Array: memberNoList
		Serializer.SaveInt(SaveStream, memberNoList.size());
		for ( int i = 0; i < memberNoList.size(); i++ ) {
			Object obj = memberNoList.elementAt(i);
			if(obj instanceof Long){
				Long item = (Long)obj;
				Serializer.SaveLong(SaveStream,item.longValue());
			} else {
				throw new XDRException(GetName()+".GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// Map: gameUserDataMap
		java.util.Vector vecKeys_gameUserDataMap = new java.util.Vector(gameUserDataMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_gameUserDataMap.size());
		for ( int i = 0; i < vecKeys_gameUserDataMap.size(); i++ ) {
			Object objKey = vecKeys_gameUserDataMap.elementAt(i);
			Object objValue = gameUserDataMap.get(objKey);
			if(objKey instanceof Long) {
				Long keyItem = (Long)objKey;
				Serializer.SaveLong(SaveStream,keyItem.longValue());
			} else {
				throw new XDRException(GetName()+".Save() - Invalid key type. Key must be Long.");
			}
			if(objValue instanceof String) {
				String valueItem = (String)objValue;
				Serializer.SaveString(SaveStream,valueItem,"");
			} else {
				throw new XDRException(GetName()+".Save() - Invalid value type. Value must be String.");
			}
		}
		// Trimming keeps the returned array the exact encoded length, so that a reader does not
		// find leftover zero bytes after the message.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else {
			return Stream;
		}
	}
	
	public void Load(InputStream Stream) throws java.io.IOException,XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if ( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.readInt();
			if ( nMsgID != nTempMsgID )
				throw new XDRException(GetName()+".Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream,header);
		// Array: memberNoList
		memberNoList.clear();
		int memberNoList_ItemCount;
		memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		// A count of zero or below reads no items and leaves the list empty.
		for ( int i = 0; i < memberNoList_ItemCount; i++ ) {
			Long Item;
			Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}
 		// Map: gameUserDataMap
		gameUserDataMap.clear();
		int gameUserDataMap_ItemCount;
		gameUserDataMap_ItemCount = Serializer.LoadInt(LoadStream);
		// If the stream repeats a key, put keeps the last value, so the map can end up with fewer
		// entries than the count read.
		for ( int i = 0; i < gameUserDataMap_ItemCount; i++ ) {
			Long KeyItem;
			KeyItem = new Long(Serializer.LoadLong(LoadStream));
			String ValueItem;
			ValueItem = Serializer.LoadString(LoadStream,"");
			gameUserDataMap.put(KeyItem, ValueItem);
		}
	}

	public int Load(byte[] Stream, int offset) throws java.io.IOException, XDRException {
		// Only offsets from 0 to length-1 are accepted, so an empty array is always rejected.
		if(offset >= Stream.length || offset < 0) {
			throw new XDRException(GetName()+".Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if ( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.getInt();
			if ( nMsgID != nTempMsgID )
				throw new XDRException(GetName()+".Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream,header);
		// Array: memberNoList
		memberNoList.clear();
		int memberNoList_ItemCount;
		memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for ( int i = 0; i < memberNoList_ItemCount; i++ ) {
			Long Item;
			Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}
 		// Map: gameUserDataMap
		gameUserDataMap.clear();
		int gameUserDataMap_ItemCount;
		gameUserDataMap_ItemCount = Serializer.LoadInt(LoadStream);
		for ( int i = 0; i < gameUserDataMap_ItemCount; i++ ) {
			Long KeyItem;
			KeyItem = new Long(Serializer.LoadLong(LoadStream));
			String ValueItem;
			ValueItem = Serializer.LoadString(LoadStream,"");
			gameUserDataMap.put(KeyItem, ValueItem);
		}
		// Returns the bytes consumed from offset, for example 8 when reading begins at 8 and stops
		// at 16, so that a caller can locate the data that follows.
		return LoadStream.position()-offset;
	}

	/**
	 * Set this to true when the message is embedded in another one, so Save and Load both skip the
	 * message ID.
	 */
	public void SetSubMessageFlag(boolean in_bSubMessageFlag) {
		bSubMessageFlag = in_bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
