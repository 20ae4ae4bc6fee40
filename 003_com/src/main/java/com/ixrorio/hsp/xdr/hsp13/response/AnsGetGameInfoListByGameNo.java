/*
 * Encodes and decodes a response that carries a header, a list of integer game numbers and a map
 * from integer keys to GameInfo records. Every size, save and load method visits the fields in one
 * fixed order: the optional message ID, the header, the list count and its items, then the map
 * count and its key/value pairs. A change to any field must therefore be made in all six methods
 * together. bSubMessageFlag is set through SetSubMessageFlag and decides whether the leading ID is
 * written and checked, so the writer and the reader must agree on it.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Vector;

public class AnsGetGameInfoListByGameNo implements IMessage {
	public static final int nMsgID = 56810474;
	/**
	 * When true, the leading message ID is neither written nor expected, so this object can be
	 * embedded inside an enclosing message. The constructor sets it to false.
	 */
	private boolean bSubMessageFlag;

	public AnsGetGameInfoListByGameNo() {
		this.bSubMessageFlag = false;
	}

	public int GetID() {
		return 56810474;
	}
	public String GetName() {
		return "AnsGetGameInfoListByGameNo";
	}
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector. Each element must be an Integer, or sizing and saving throw XDRException. Load
	 * refills it with Integer objects. The raw HashMap below it must hold Integer keys and
	 * IMessage values to be saved, but Load always puts GameInfo values into it.
	 */
	public Vector gameNoList = new Vector();
	/* Integer */
	public HashMap gameInfoMap = new HashMap();
	/* Integer, GameInfo */

	public int GetLength() throws XDRException {
		// Adds up the encoded size in the same field order that Save uses. It throws XDRException
		// on the first element, key or value of the wrong type, so nothing is returned for a badly
		// typed object.
		int  nLength = 0;
		// The ID adds to the size only for a standalone message. A sub-message carries no ID.
		if (!this.bSubMessageFlag) nLength += XDR.Translator.Serializer.GetIntLength(56810474);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		// A fixed 4 for the list count that Save writes with SaveInt ahead of the items.
		nLength += 4;
		for( int i = 0; i < gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt( i );

			if (!(obj instanceof Integer)) { 
				throw new XDRException("AnsGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer."); 
			}

			nLength += XDR.Translator.Serializer.GetIntLength( ((Integer)obj).intValue() );
		}
		// A fixed 4 for the map's pair count, which also comes before the pairs.
		nLength += 4;
		// The keys are copied into a Vector so that each pass indexes a snapshot of the key set.
		// HashMap defines no order, so pairs go out in the key set's iteration order, not in
		// insertion order, and a reader must not rely on their position.
		Vector vecKeys_gameInfoMap = new Vector(gameInfoMap.keySet());
		for(int i = 0; i < vecKeys_gameInfoMap.size(); i++) {
			Object objKey = vecKeys_gameInfoMap.elementAt(i);
			Object objValue = gameInfoMap.get(objKey);
			if (!(objKey instanceof Integer)) { 
				throw new XDRException("AnsGetGameInfoListByGameNo.GetLength() - Invalid key type. Key must be Integer."); 
			}
			nLength += XDR.Translator.Serializer.GetIntLength(((Integer)objKey).intValue());
			if (!(objValue instanceof IMessage)) { 
				throw new XDRException("AnsGetGameInfoListByGameNo.GetLength() - Invalid value type. Value must be IMessage."); 
			}
			nLength += XDR.Translator.Serializer.GetMessageLength((IMessage)objValue);
		}
		return nLength;
	}

	/**
	 * Repeats GetLength exactly. Save() allocates its buffer from this result, so it must never be
	 * smaller than the bytes Save() writes, or the ByteBuffer overflows.
	 */
	public int GetMaxLength() throws XDRException {
		int  nLength = 0;
		if (!this.bSubMessageFlag) nLength += XDR.Translator.Serializer.GetIntLength(56810474);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += 4;
		for( int i = 0; i < gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt( i );

			if (!(obj instanceof Integer)) { 
				throw new XDRException("AnsGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer."); 
			}

			nLength += XDR.Translator.Serializer.GetIntLength( ((Integer)obj).intValue() );
		}
		nLength += 4;
		Vector vecKeys_gameInfoMap = new Vector(gameInfoMap.keySet());
		for(int i = 0; i < vecKeys_gameInfoMap.size(); i++) {
			Object objKey = vecKeys_gameInfoMap.elementAt(i);
			Object objValue = gameInfoMap.get(objKey);
			if (!(objKey instanceof Integer)) { 
				throw new XDRException("AnsGetGameInfoListByGameNo.GetLength() - Invalid key type. Key must be Integer."); 
			}
			nLength += XDR.Translator.Serializer.GetIntLength(((Integer)objKey).intValue());
			if (!(objValue instanceof IMessage)) { 
				throw new XDRException("AnsGetGameInfoListByGameNo.GetLength() - Invalid value type. Value must be IMessage."); 
			}
			nLength += XDR.Translator.Serializer.GetMessageLength((IMessage)objValue);
		}
		return nLength;
	}

	/**
	 * Writes straight into the caller's stream. A type check that fails partway throws after the
	 * earlier fields have already been written, so the stream is left holding a partial message.
	 */
	public void Save( java.io.OutputStream Stream ) throws IOException,XDRException {
		DataOutputStream SaveStream = new DataOutputStream( Stream );
		// writeInt emits the ID as four big-endian bytes, which matches readInt in Load.
		if (!this.bSubMessageFlag) SaveStream.writeInt(56810474);
		XDR.Translator.Serializer.SaveMessage( SaveStream, header);
		XDR.Translator.Serializer.SaveInt( SaveStream, gameNoList.size() );
		for( int i = 0; i < gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt( i );
			if (!(obj instanceof Integer)) { 
				throw new XDRException("AnsGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer."); 
			}
			XDR.Translator.Serializer.SaveInt(SaveStream, ((Integer)obj).intValue() );
		}
		Vector vecKeys_gameInfoMap = new Vector(gameInfoMap.keySet());
		// The count written is the size of the snapshot, so it equals the number of pairs that the
		// loop below emits.
		XDR.Translator.Serializer.SaveInt( SaveStream, vecKeys_gameInfoMap.size() );
		for(int i=0; i < vecKeys_gameInfoMap.size(); i++) {
			Object objKey = vecKeys_gameInfoMap.elementAt(i);
			Object objValue = gameInfoMap.get(objKey);
			if (!(objKey instanceof Integer)) { 
				throw new XDRException("AnsGetGameInfoListByGameNo.Save() - Invalid key type. Key must be Integer."); 
			}

			XDR.Translator.Serializer.SaveInt(SaveStream,((Integer)objKey).intValue());
			if (!(objValue instanceof IMessage)) { 
				throw new XDRException("AnsGetGameInfoListByGameNo.Save() - Invalid value type. Value must be IMessage."); 
			}
			XDR.Translator.Serializer.SaveMessage(SaveStream,(IMessage)objValue);
		}
	}

	/**
	 * Fills a buffer sized by GetMaxLength. It returns that buffer as is when it is exactly full,
	 * and otherwise a trimmed copy. For example, a 60-byte estimate with 52 bytes written yields a
	 * new 52-byte array.
	 */
	public byte[] Save() throws IOException,XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
		// ByteBuffer.wrap defaults to big-endian, so this byte layout matches the stream form of
		// Save.
		if (!this.bSubMessageFlag) SaveStream.putInt(56810474);
		XDR.Translator.Serializer.SaveMessage(SaveStream, header);
		XDR.Translator.Serializer.SaveInt( SaveStream, gameNoList.size() );
		for( int i = 0; i < gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt( i );
			if (!(obj instanceof Integer)) { 
				throw new XDRException("AnsGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer."); 
			}
			XDR.Translator.Serializer.SaveInt(SaveStream, ((Integer)obj).intValue() );
		}
		Vector vecKeys_gameInfoMap = new Vector(gameInfoMap.keySet());
		XDR.Translator.Serializer.SaveInt( SaveStream, vecKeys_gameInfoMap.size() );
		for(int i=0; i < vecKeys_gameInfoMap.size(); i++) {
			Object objKey = vecKeys_gameInfoMap.elementAt(i);
			Object objValue = gameInfoMap.get(objKey);
			if (!(objKey instanceof Integer)) { 
				throw new XDRException("AnsGetGameInfoListByGameNo.Save() - Invalid key type. Key must be Integer."); 
			}

			XDR.Translator.Serializer.SaveInt(SaveStream,((Integer)objKey).intValue());
			if (!(objValue instanceof IMessage)) { 
				throw new XDRException("AnsGetGameInfoListByGameNo.Save() - Invalid value type. Value must be IMessage."); 
			}
			XDR.Translator.Serializer.SaveMessage(SaveStream,(IMessage)objValue);
		}

		if(SaveStream.position() != Stream.length) { 
			byte[] result;
			result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	/**
	 * Reads the fields in the order Save writes them. The ID is read and checked first when this
	 * is not a sub-message, and a mismatch throws before anything else is read.
	 */
	public void Load( java.io.InputStream Stream ) throws IOException,XDRException {
		DataInputStream LoadStream = new DataInputStream( Stream );
		if (!this.bSubMessageFlag) {
			int nTempMsgID =  LoadStream.readInt();
			if ( AnsGetGameInfoListByGameNo.nMsgID != nTempMsgID ) {
				throw new XDRException("AnsGetGameInfoListByGameNo.Load() - Invalid message identifier" );
			}
		}
		XDR.Translator.Serializer.LoadMessage( LoadStream, header);
		// Clearing first means earlier contents never survive a load. A failure midway leaves the
		// list or the map only partly refilled.
		gameNoList.clear();
		int gameNoList_ItemCount = XDR.Translator.Serializer.LoadInt( LoadStream );
		for( int i = 0; i < gameNoList_ItemCount; i++) {
			Integer Item = new Integer(XDR.Translator.Serializer.LoadInt( LoadStream ));
			gameNoList.addElement( Item );
		}
		gameInfoMap.clear();
		int gameInfoMap_ItemCount = XDR.Translator.Serializer.LoadInt( LoadStream );
		for(int i = 0; i < gameInfoMap_ItemCount; i++) {
			// Each value is decoded into a new GameInfo. A repeated key replaces the earlier
			// entry, so the map can end up with fewer entries than the count that was read.
			Integer KeyItem = new Integer(XDR.Translator.Serializer.LoadInt( LoadStream ));
			GameInfo ValueItem = new GameInfo();
			XDR.Translator.Serializer.LoadMessage( LoadStream, ValueItem);
			gameInfoMap.put(KeyItem, ValueItem);
		}
	}

	/**
	 * Decodes starting at offset and returns the number of bytes consumed. For example, starting
	 * at offset 10 and ending at position 58 returns 48, which lets a caller step on to whatever
	 * follows in the same array.
	 */
	public int Load( byte[] Stream, int offset ) throws IOException,XDRException {
		// The offset must lie in [0, Stream.length). For an empty array, every offset is rejected.
		if(offset >= Stream.length || offset < 0)  {
			throw new XDRException("AnsGetGameInfoListByGameNo.Load() - Invalid value of offset" );
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (!this.bSubMessageFlag) {
			int nTempMsgID =  LoadStream.getInt();
			if ( AnsGetGameInfoListByGameNo.nMsgID != nTempMsgID ) {
				throw new XDRException("AnsGetGameInfoListByGameNo.Load() - Invalid message identifier" );
			}
		}
		XDR.Translator.Serializer.LoadMessage( LoadStream, header);
		gameNoList.clear();
		int gameNoList_ItemCount = XDR.Translator.Serializer.LoadInt( LoadStream );
		for( int i = 0; i < gameNoList_ItemCount; i++) {
			Integer Item = new Integer(XDR.Translator.Serializer.LoadInt( LoadStream ));
			gameNoList.addElement( Item );
		}
		gameInfoMap.clear();
		int gameInfoMap_ItemCount = XDR.Translator.Serializer.LoadInt( LoadStream );
		for(int i = 0; i < gameInfoMap_ItemCount; i++) {
			Integer KeyItem = new Integer(XDR.Translator.Serializer.LoadInt( LoadStream ));
			GameInfo ValueItem = new GameInfo();
			XDR.Translator.Serializer.LoadMessage( LoadStream, ValueItem);
			gameInfoMap.put(KeyItem, ValueItem);
		}
		return LoadStream.position() - offset;
	}

	/**
	 * Set this before sizing, saving or loading. The peer must use the same setting, or the ID
	 * check and every later field position disagree.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
