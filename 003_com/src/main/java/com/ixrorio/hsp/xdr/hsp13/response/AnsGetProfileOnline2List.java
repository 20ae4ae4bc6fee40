/*
 * Encodes and decodes a response message made of a header, a list of Long member numbers and a
 * Long-keyed map of online profile messages. Unless the sub-message flag says otherwise, the
 * message identifier leads. The length methods total the encoded size, Save() allocates its array
 * from GetMaxLength, and both Save forms emit the identifier, the header, the list count and
 * longs, and then the map count and each key/value pair. Both Load forms check the identifier and
 * decode in the same sequence, so the four methods must stay in step whenever a field is added or
 * reordered.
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

public class AnsGetProfileOnline2List implements IMessage {
	/**
	 * Identifier checked when loading. The same literal is repeated in GetID, both length methods,
	 * both Save forms and both Load forms, so a change must reach every one of them.
	 */
	public static final int nMsgID = 175477258;
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector that must hold only Long values; any other type causes XDRException in the length
	 * and save methods. Duplicates are written and read back as they are.
	 */
	public Vector memberNoList = new Vector();
	/**
	 * Raw HashMap keyed by Long. Keys compare by numeric value, so a key saved and then loaded
	 * again finds the same entry. The wire order of entries follows HashMap iteration, which is
	 * not fixed.
	 */
	public HashMap profileMap = new HashMap();
	/**
	 * True means the leading identifier is left out of the length, the saved bytes and the loaded
	 * bytes alike, so both ends must agree on it.
	 */
	private boolean bSubMessageFlag;

	public AnsGetProfileOnline2List() {
		this.bSubMessageFlag = false;
	} 

	public int GetID() {
		return 175477258;
	}
 
	public String GetName() {
		return "AnsGetProfileOnline2List";
	}

	/**
	 * Adds the header size, one 4-byte count for the list and one for the map, and the encoded
	 * size of each long and each value. A wrong element, key or value type stops the sum with an
	 * exception.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!this.bSubMessageFlag) nLength += Serializer.GetIntLength(175477258);
		nLength += Serializer.GetMessageLength(this.header);

		nLength += 4;
		for (int i = 0; i < this.memberNoList.size(); ++i) {
			Object obj = this.memberNoList.elementAt(i);
			if ( ( obj instanceof Long) ) {
				nLength += Serializer.GetLongLength(((Long)obj).longValue());
			} else {
				throw new XDRException("AnsGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		nLength += 4;
		// Copies the keys into a Vector so the loop can index them; each value is then fetched by
		// its key.
		Vector vecKeys_profileMap = new Vector(this.profileMap.keySet());
		for (int i = 0; i < vecKeys_profileMap.size(); ++i) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = profileMap.get(objKey);
			if ( ( objKey instanceof Long) ) {
				nLength += Serializer.GetLongLength(((Long)objKey).longValue());
			} else {
				throw new XDRException("AnsGetProfileOnline2List.GetLength() - Invalid key type. Key must be Long.");
			}
			if ( ( objValue instanceof IMessage) ) {
				nLength += Serializer.GetMessageLength((IMessage)objValue);
			} else {
				throw new XDRException("AnsGetProfileOnline2List.GetLength() - Invalid value type. Value must be IMessage.");
			}
		}

		return nLength;
	}

	/**
	 * Computes exactly what GetLength computes, because long values are measured with
	 * GetLongLength here as well. Save() therefore sizes its array to that same total.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!this.bSubMessageFlag) nLength += Serializer.GetIntLength(175477258);
		nLength += Serializer.GetMessageLength(this.header);

		nLength += 4;
		for (int i = 0; i < this.memberNoList.size(); ++i) {
			Object obj = this.memberNoList.elementAt(i);
			if ( ( obj instanceof Long) ) {
				nLength += Serializer.GetLongLength(((Long)obj).longValue());
			} else {
				throw new XDRException("AnsGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		nLength += 4;
		Vector vecKeys_profileMap = new Vector(this.profileMap.keySet());
		for (int i = 0; i < vecKeys_profileMap.size(); ++i) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = profileMap.get(objKey);
			if ( ( objKey instanceof Long) ) {
				nLength += Serializer.GetLongLength(((Long)objKey).longValue());
			} else {
				throw new XDRException("AnsGetProfileOnline2List.GetLength() - Invalid key type. Key must be Long.");
			}
			if ( ( objValue instanceof IMessage) ) {
				nLength += Serializer.GetMessageLength((IMessage)objValue);
			} else {
				throw new XDRException("AnsGetProfileOnline2List.GetLength() - Invalid value type. Value must be IMessage.");
			}
		}

		return nLength;
	}

	/**
	 * Streams the fields directly with no buffer sizing. If a bad type is met partway through, the
	 * bytes written before it remain in the output.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!this.bSubMessageFlag) SaveStream.writeInt(175477258);

		Serializer.SaveMessage(SaveStream, this.header);

		// Writes the element count first so that Load can read exactly that many longs. An empty
		// list writes only the count 0.
		Serializer.SaveInt(SaveStream, this.memberNoList.size());

		for (int i = 0; i < this.memberNoList.size(); ++i) {
			Object obj = this.memberNoList.elementAt(i);
			if ( ( obj instanceof Long) ) {
				Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
			} else {
				throw new XDRException("AnsGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		// The count and the pairs that follow come from one key snapshot, so the two always agree.
		Vector vecKeys_profileMap = new Vector(this.profileMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_profileMap.size());
		for (int i = 0; i < vecKeys_profileMap.size(); ++i) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = profileMap.get(objKey);
			if ( ( objKey instanceof Long) ) {
				Serializer.SaveLong(SaveStream, ((Long)objKey).longValue());
			} else {
				throw new XDRException("AnsGetProfileOnline2List.Save() - Invalid key type. Key must be Long.");
			}
			if ( ( objValue instanceof IMessage) ) {
				Serializer.SaveMessage(SaveStream, (IMessage)objValue);
			} else {
				throw new XDRException("AnsGetProfileOnline2List.Save() - Invalid value type. Value must be IMessage.");
			}
		}
	}

	/**
	 * Writes into an array of GetMaxLength bytes and copies out only the bytes used if the write
	 * stopped short of the end. When the size is exact, the array is returned without a copy.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!this.bSubMessageFlag) SaveStream.putInt(175477258);

		Serializer.SaveMessage(SaveStream, this.header);

		Serializer.SaveInt(SaveStream, this.memberNoList.size());

		for (int i = 0; i < this.memberNoList.size(); ++i) {
			Object obj = this.memberNoList.elementAt(i);
			if ( ( obj instanceof Long) ) {
				Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
			} else {
				throw new XDRException("AnsGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		Vector vecKeys_profileMap = new Vector(this.profileMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_profileMap.size());
		for (int i = 0; i < vecKeys_profileMap.size(); ++i) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = profileMap.get(objKey);
			if ( ( objKey instanceof Long) ) {
				Serializer.SaveLong(SaveStream, ((Long)objKey).longValue());
			} else {
				throw new XDRException("AnsGetProfileOnline2List.Save() - Invalid key type. Key must be Long.");
			}
			if ( ( objValue instanceof IMessage) ) {
				Serializer.SaveMessage(SaveStream, (IMessage)objValue);
			} else {
				throw new XDRException("AnsGetProfileOnline2List.Save() - Invalid value type. Value must be IMessage.");
			}
		}

		// For example, if 64 bytes were allocated and the position ends at 64, the array is
		// returned as it is; if it ends at 60, a 60-byte copy is returned.
		if (SaveStream.position()!=Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position() );
			return result;
		}
		return Stream;
	}

	/**
	 * Reads in save order after clearing both collections, so stale entries from an earlier load
	 * do not survive.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!this.bSubMessageFlag)  {
			int nTempMsgID = LoadStream.readInt();
			if (175477258 != nTempMsgID)  {
				throw new XDRException("AnsGetProfileOnline2List.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, this.header);
	
		this.memberNoList.clear();
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < memberNoList_ItemCount; ++i) {
			Long Item;
			Item = new Long(Serializer.LoadLong(LoadStream));
			this.memberNoList.addElement(Item);
		}
		this.profileMap.clear();
		int profileMap_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < profileMap_ItemCount; ++i) {
			Long KeyItem;
			KeyItem = new Long(Serializer.LoadLong(LoadStream));
			// Every value is decoded as a ProfileOnline2, whatever IMessage subtype was saved.
			// When a key repeats, the later value overwrites the earlier one, so the map can hold
			// fewer entries than the count read.
			ProfileOnline2 ValueItem;
			ValueItem = new ProfileOnline2();
			Serializer.LoadMessage(LoadStream, ValueItem);
			this.profileMap.put(KeyItem, ValueItem);
		}
	}

	/**
	 * Starts decoding at offset and returns how far the buffer position moved. A negative offset,
	 * or one at or past the array end, throws before any read. For example, starting at 0 with the
	 * identifier, a 12-byte header and both counts at 0 returns 24.
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException("AnsGetProfileOnline2List.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if (!this.bSubMessageFlag)  {
			int nTempMsgID = LoadStream.getInt();
			if (175477258 != nTempMsgID)  {
				throw new XDRException("AnsGetProfileOnline2List.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, this.header);
	
		this.memberNoList.clear();
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < memberNoList_ItemCount; ++i) {
			Long Item;
			Item = new Long(Serializer.LoadLong(LoadStream));
			this.memberNoList.addElement(Item);
		}
		this.profileMap.clear();
		int profileMap_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < profileMap_ItemCount; ++i) {
			Long KeyItem;
			KeyItem = new Long(Serializer.LoadLong(LoadStream));
			ProfileOnline2 ValueItem;
			ValueItem = new ProfileOnline2();
			Serializer.LoadMessage(LoadStream, ValueItem);
			this.profileMap.put(KeyItem, ValueItem);
		}

		return LoadStream.position() - offset;
	}

	/**
	 * Must be set before length, save or load calls, because each of them branches on this flag
	 * when handling the identifier.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
