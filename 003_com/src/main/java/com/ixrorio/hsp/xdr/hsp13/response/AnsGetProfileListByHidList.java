/*
 * Encodes and decodes a response message made of a header, a list of String hid values and a
 * String-keyed map of profile messages. Unless the sub-message flag is set, a message identifier
 * comes first. GetLength and GetMaxLength add up the bytes that the fields need, and the array
 * form of Save sizes its buffer from GetMaxLength. Both Save forms write the identifier, then the
 * header, the list count and items, and finally the map count and the key/value pairs. Both Load
 * forms read back in that same order, so any change to the field order must be made in all four
 * methods together.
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

public class AnsGetProfileListByHidList implements IMessage {
	/**
	 * Value checked on the wire. GetID, the length methods, both Save forms and both Load forms
	 * repeat this literal instead of reading the constant, so all of them must change together.
	 */
	public static final int nMsgID = 150200346;
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector whose elements must all be Strings; any other element makes the length and save
	 * methods throw XDRException. Element order is kept on the wire, and duplicates are written as
	 * they are.
	 */
	public Vector hidList = new Vector();
	/**
	 * Raw HashMap from String keys to IMessage values. Entries are written in HashMap iteration
	 * order, which is not fixed, so two saves of equal maps may differ byte for byte.
	 */
	public HashMap profileMap = new HashMap();
	/**
	 * When true, the identifier is not counted, written or expected, so the writer and the reader
	 * must set this flag the same way.
	 */
	private boolean bSubMessageFlag;

	public AnsGetProfileListByHidList() {
		this.bSubMessageFlag = false;
	} 

	public int GetID() {
		return 150200346;
	}
 
	public String GetName() {
		return "AnsGetProfileListByHidList";
	}

	/**
	 * Sums the encoded size field by field, in save order. Each fixed 4 counts the int item count
	 * written before the list and before the map. A list element, key or value of the wrong type
	 * throws rather than being skipped.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!this.bSubMessageFlag) nLength += Serializer.GetIntLength(150200346);
		nLength += Serializer.GetMessageLength(this.header);

		nLength += 4;
		for (int i = 0; i < this.hidList.size(); ++i) {
			Object obj = this.hidList.elementAt(i);
			if ( ( obj instanceof String) ) {
				nLength += Serializer.GetStringLength((String)obj, "");
			} else {
				throw new XDRException("AnsGetProfileListByHidList.GetLength() - Invalid element type. Element type must be String.");
			}
		}

		nLength += 4;
		// Copies the keys into a Vector so the loop can index them and look up each value. Both
		// Save forms take the same kind of snapshot.
		Vector vecKeys_profileMap = new Vector(this.profileMap.keySet());
		for (int i = 0; i < vecKeys_profileMap.size(); ++i) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = profileMap.get(objKey);
			if ( ( objKey instanceof String) ) {
				nLength += Serializer.GetStringLength((String)objKey, "");
			} else {
				throw new XDRException("AnsGetProfileListByHidList.GetLength() - Invalid key type. Key must be String.");
			}
			if ( ( objValue instanceof IMessage) ) {
				nLength += Serializer.GetMessageLength((IMessage)objValue);
			} else {
				throw new XDRException("AnsGetProfileListByHidList.GetLength() - Invalid value type. Value must be IMessage.");
			}
		}

		return nLength;
	}

	/**
	 * Follows the same walk as GetLength but measures strings with GetStringMaxLength, which gives
	 * the upper bound that Save() uses to size its array. The header and the map values are still
	 * measured with GetMessageLength.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!this.bSubMessageFlag) nLength += Serializer.GetIntLength(150200346);
		nLength += Serializer.GetMessageLength(this.header);

		nLength += 4;
		for (int i = 0; i < this.hidList.size(); ++i) {
			Object obj = this.hidList.elementAt(i);
			if ( ( obj instanceof String) ) {
				nLength += Serializer.GetStringMaxLength((String)obj, "");
			} else {
				throw new XDRException("AnsGetProfileListByHidList.GetLength() - Invalid element type. Element type must be String.");
			}
		}

		nLength += 4;
		Vector vecKeys_profileMap = new Vector(this.profileMap.keySet());
		for (int i = 0; i < vecKeys_profileMap.size(); ++i) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = profileMap.get(objKey);
			if ( ( objKey instanceof String) ) {
				nLength += Serializer.GetStringMaxLength((String)objKey, "");
			} else {
				throw new XDRException("AnsGetProfileListByHidList.GetLength() - Invalid key type. Key must be String.");
			}
			if ( ( objValue instanceof IMessage) ) {
				nLength += Serializer.GetMessageLength((IMessage)objValue);
			} else {
				throw new XDRException("AnsGetProfileListByHidList.GetLength() - Invalid value type. Value must be IMessage.");
			}
		}

		return nLength;
	}

	/**
	 * Writes straight to the stream with no size check first. If an element of the wrong type is
	 * found partway through, the bytes written before it stay in the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!this.bSubMessageFlag) SaveStream.writeInt(150200346);

		Serializer.SaveMessage(SaveStream, this.header);

		// The count goes before the items so that Load knows how many strings to read. An empty
		// list writes only a count of 0.
		Serializer.SaveInt(SaveStream, this.hidList.size());

		for (int i = 0; i < this.hidList.size(); ++i) {
			Object obj = this.hidList.elementAt(i);
			if ( ( obj instanceof String) ) {
				Serializer.SaveString(SaveStream, (String)obj, "");
			} else {
				throw new XDRException("AnsGetProfileListByHidList.GetLength() - Invalid element type. Element type must be String.");
			}
		}

		// The key count and the key order come from one snapshot, so the count written always
		// matches the number of pairs that follow.
		Vector vecKeys_profileMap = new Vector(this.profileMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_profileMap.size());
		for (int i = 0; i < vecKeys_profileMap.size(); ++i) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = profileMap.get(objKey);
			if ( ( objKey instanceof String) ) {
				Serializer.SaveString(SaveStream, (String)objKey, "");
			} else {
				throw new XDRException("AnsGetProfileListByHidList.Save() - Invalid key type. Key must be String.");
			}
			if ( ( objValue instanceof IMessage) ) {
				Serializer.SaveMessage(SaveStream, (IMessage)objValue);
			} else {
				throw new XDRException("AnsGetProfileListByHidList.Save() - Invalid value type. Value must be IMessage.");
			}
		}
	}

	/**
	 * Fills an array of GetMaxLength bytes and then trims it. When strings encode shorter than
	 * their maximum, the final position is less than the array length and only those leading bytes
	 * are returned.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!this.bSubMessageFlag) SaveStream.putInt(150200346);

		Serializer.SaveMessage(SaveStream, this.header);

		Serializer.SaveInt(SaveStream, this.hidList.size());

		for (int i = 0; i < this.hidList.size(); ++i) {
			Object obj = this.hidList.elementAt(i);
			if ( ( obj instanceof String) ) {
				Serializer.SaveString(SaveStream, (String)obj, "");
			} else {
				throw new XDRException("AnsGetProfileListByHidList.GetLength() - Invalid element type. Element type must be String.");
			}
		}

		Vector vecKeys_profileMap = new Vector(this.profileMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_profileMap.size());
		for (int i = 0; i < vecKeys_profileMap.size(); ++i) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = profileMap.get(objKey);
			if ( ( objKey instanceof String) ) {
				Serializer.SaveString(SaveStream, (String)objKey, "");
			} else {
				throw new XDRException("AnsGetProfileListByHidList.Save() - Invalid key type. Key must be String.");
			}
			if ( ( objValue instanceof IMessage) ) {
				Serializer.SaveMessage(SaveStream, (IMessage)objValue);
			} else {
				throw new XDRException("AnsGetProfileListByHidList.Save() - Invalid value type. Value must be IMessage.");
			}
		}

		// For example, a 120-byte array that ends at position 97 yields a new 97-byte copy, while
		// an exact fit returns the array itself.
		if (SaveStream.position()!=Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position() );
			return result;
		}
		return Stream;
	}

	/**
	 * Clears the list and the map before decoding, so a reused object keeps only what this stream
	 * holds.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!this.bSubMessageFlag)  {
			int nTempMsgID = LoadStream.readInt();
			if (150200346 != nTempMsgID)  {
				throw new XDRException("AnsGetProfileListByHidList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, this.header);
	
		this.hidList.clear();
		int hidList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < hidList_ItemCount; ++i) {
			String Item;
			Item = new String(Serializer.LoadString(LoadStream, ""));
			this.hidList.addElement(Item);
		}
		this.profileMap.clear();
		int profileMap_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < profileMap_ItemCount; ++i) {
			String KeyItem;
			KeyItem = Serializer.LoadString(LoadStream, "");
			// Every value is decoded as a Profile, whatever IMessage type was saved. A repeated
			// key replaces the earlier entry, so the map can end up smaller than the count that
			// was read.
			Profile ValueItem;
			ValueItem = new Profile();
			Serializer.LoadMessage(LoadStream, ValueItem);
			this.profileMap.put(KeyItem, ValueItem);
		}
	}

	/**
	 * Decodes from offset and returns the number of bytes consumed. An offset below 0, or at or
	 * past the array end, throws before anything is read. For example, starting at 10 and ending
	 * at position 58 returns 48.
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException("AnsGetProfileListByHidList.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if (!this.bSubMessageFlag)  {
			int nTempMsgID = LoadStream.getInt();
			if (150200346 != nTempMsgID)  {
				throw new XDRException("AnsGetProfileListByHidList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, this.header);
	
		this.hidList.clear();
		int hidList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < hidList_ItemCount; ++i) {
			String Item;
			Item = new String(Serializer.LoadString(LoadStream, ""));
			this.hidList.addElement(Item);
		}
		this.profileMap.clear();
		int profileMap_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < profileMap_ItemCount; ++i) {
			String KeyItem;
			KeyItem = Serializer.LoadString(LoadStream, "");
			Profile ValueItem;
			ValueItem = new Profile();
			Serializer.LoadMessage(LoadStream, ValueItem);
			this.profileMap.put(KeyItem, ValueItem);
		}

		return LoadStream.position() - offset;
	}

	/**
	 * Set this before GetLength, Save or Load, because each of them reads the flag to decide
	 * whether the identifier is present.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
