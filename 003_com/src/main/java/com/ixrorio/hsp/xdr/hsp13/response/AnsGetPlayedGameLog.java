/*
 * Encodes and decodes a response holding a header, a list of Integer game numbers and a map from
 * Integer keys to nested message values. The length methods walk the fields in the same order Save
 * writes them, and Save() sizes its array from GetMaxLength. Each Load variant reads that layout
 * back, replacing the list and map contents. Map values are measured and written as any IMessage,
 * but Load always rebuilds them as PlayedGameLog objects. The sub-message flag decides for every
 * method whether the leading message ID is present.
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

public class AnsGetPlayedGameLog implements IMessage {
	/**
	 * Written first and checked first on load unless the sub-message flag is set; a different
	 * value makes Load throw XDRException.
	 */
	public static final int nMsgID = 13131866;
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector; any element other than an Integer makes the length and save methods throw
	 * XDRException.
	 */
	public Vector gameNoList = new Vector();
	/**
	 * Values are nested messages measured with GetMessageLength and written with SaveMessage;
	 * after Load every value is a PlayedGameLog, whatever type was saved.
	 */
	public HashMap gameLogMap = new HashMap();

	public AnsGetPlayedGameLog() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsGetPlayedGameLog";
	}

	/**
	 * Sum in Save's order: ID unless sub-message, header, a 4-byte count plus each Integer, then a
	 * 4-byte count plus each key and its nested message.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );

		nLength += Serializer.GetMessageLength( header );
		nLength += 4;
		for ( int i = 0 ; i < gameNoList.size() ; i++ ) {
			Object obj = gameNoList.elementAt( i );
			if ( !(obj instanceof Integer) )
				throw new XDRException( "AnsGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer." );

			nLength += Serializer.GetIntLength( (Integer)obj );
		}
		nLength += 4;
    	// Fresh key snapshot on every call. HashMap order is unspecified, so pairs come out in
    	// keySet order, and readers should not rely on any ordering.
    	Vector<Integer> vecKeys_gameLogMap = new Vector<Integer>(gameLogMap.keySet());
		for ( int i = 0 ; i < vecKeys_gameLogMap.size() ; i++ ) {
        	Object objKey = vecKeys_gameLogMap.elementAt( i );
        	Object objValue = gameLogMap.get( objKey );
			if ( !(objKey instanceof Integer) )
				throw new XDRException( "AnsGetPlayedGameLog.GetLength() - Invalid key type. Key must be Integer." );
			nLength += Serializer.GetIntLength( (Integer)objKey );
			if ( !(objValue instanceof IMessage) )
				throw new XDRException( "AnsGetPlayedGameLog.GetLength() - Invalid value type. Value must be IMessage." );
			nLength += Serializer.GetMessageLength( (IMessage)objValue );
		}
		return nLength;
 	}

	/**
	 * Identical to GetLength in this class, since no field here has a separate maximum measure;
	 * nested messages use GetMessageLength in both.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );

		nLength += Serializer.GetMessageLength( header );
		nLength += 4;
		for ( int i = 0 ; i < gameNoList.size() ; i++ ) {
			Object obj = gameNoList.elementAt( i );
			if ( !(obj instanceof Integer) )
				throw new XDRException( "AnsGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer." );

			nLength += Serializer.GetIntLength( (Integer)obj );
		}
		nLength += 4;
    	Vector<Integer> vecKeys_gameLogMap = new Vector<Integer>(gameLogMap.keySet());
		for ( int i = 0 ; i < vecKeys_gameLogMap.size() ; i++ ) {
        	Object objKey = vecKeys_gameLogMap.elementAt( i );
        	Object objValue = gameLogMap.get( objKey );
			if ( !(objKey instanceof Integer) )
				throw new XDRException( "AnsGetPlayedGameLog.GetLength() - Invalid key type. Key must be Integer." );
			nLength += Serializer.GetIntLength( (Integer)objKey );
			if ( !(objValue instanceof IMessage) )
				throw new XDRException( "AnsGetPlayedGameLog.GetLength() - Invalid value type. Value must be IMessage." );
			nLength += Serializer.GetMessageLength( (IMessage)objValue );
		}
		return nLength;
 	}

	/**
	 * Writes to the given stream without flushing or closing it; an element of the wrong type
	 * aborts with earlier bytes already written.
	 */
	public void Save( OutputStream Stream ) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream( Stream );
		if ( !bSubMessageFlag )
			SaveStream.writeInt( nMsgID );

		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveInt( SaveStream, gameNoList.size() );
		for ( int i = 0 ; i < gameNoList.size() ; i++ ) {
			Object obj = gameNoList.elementAt( i );
			if ( !(obj instanceof Integer) )
				throw new XDRException( "AnsGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer." );
			Serializer.SaveInt( SaveStream, (Integer)obj );
		}
    	Vector<Integer> vecKeys_gameLogMap = new Vector<Integer>(gameLogMap.keySet());
		// The count comes from the same snapshot the loop walks, so it matches the number of pairs
		// written.
		Serializer.SaveInt( SaveStream, vecKeys_gameLogMap.size() );
		for ( int i = 0 ; i < vecKeys_gameLogMap.size() ; i++ ) {
        	Object objKey = vecKeys_gameLogMap.elementAt( i );
        	Object objValue = gameLogMap.get( objKey );
			if ( !(objKey instanceof Integer) )
				throw new XDRException( "AnsGetPlayedGameLog.Save() - Invalid key type. Key must be Integer." );
			Serializer.SaveInt( SaveStream, (Integer)objKey );
			if ( !(objValue instanceof IMessage) )
				throw new XDRException( "AnsGetPlayedGameLog.Save() - Invalid value type. Value must be IMessage." );
			Serializer.SaveMessage( SaveStream, (IMessage)objValue );
		}
	}

	/**
	 * Array sized by GetMaxLength. After writing, a shorter copy is returned only when the final
	 * position differs from that size; otherwise the array itself is returned.
	 */
	public byte[] Save() throws IOException, XDRException {
	 	byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer. wrap(Stream);
		if ( !bSubMessageFlag )
			SaveStream.putInt( nMsgID);

		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveInt( SaveStream, gameNoList.size() );
		for ( int i = 0 ; i < gameNoList.size() ; i++ ) {
			Object obj = gameNoList.elementAt( i );
			if ( !(obj instanceof Integer) )
				throw new XDRException( "AnsGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer." );
			Serializer.SaveInt( SaveStream, (Integer)obj );
		}
    	Vector<Integer> vecKeys_gameLogMap = new Vector<Integer>(gameLogMap.keySet());
		Serializer.SaveInt( SaveStream, vecKeys_gameLogMap.size() );
		for ( int i = 0 ; i < vecKeys_gameLogMap.size() ; i++ ) {
        	Object objKey = vecKeys_gameLogMap.elementAt( i );
        	Object objValue = gameLogMap.get( objKey );
			if ( !(objKey instanceof Integer) )
				throw new XDRException( "AnsGetPlayedGameLog.Save() - Invalid key type. Key must be Integer." );
			Serializer.SaveInt( SaveStream, (Integer)objKey );
			if ( !(objValue instanceof IMessage) )
				throw new XDRException( "AnsGetPlayedGameLog.Save() - Invalid value type. Value must be IMessage." );
			Serializer.SaveMessage( SaveStream, (IMessage)objValue );
		}

		if ( SaveStream.position() != Stream.length ) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
			return result;
		}
		return Stream;
	}


	/**
	 * Reads in the order Save writes. Both collections are cleared first, so a failure midway
	 * leaves them partly filled with the new data.
	 */
	public void Load( InputStream Stream ) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream( Stream );
		if ( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.readInt();
			if ( nMsgID != nTempMsgID )
				throw new XDRException( "AnsGetPlayedGameLog.Load() - Invalid message identifier" );
		}

		Serializer.LoadMessage( LoadStream, header );
		gameNoList.clear();
		int gameNoList_ItemCount = Serializer.LoadInt( LoadStream );
		for ( int i = 0 ; i < gameNoList_ItemCount ; i++ ) {
			Integer Item = new Integer(Serializer.LoadInt( LoadStream ));
			gameNoList.addElement( Item );
		}
		gameLogMap.clear();
		int gameLogMap_ItemCount = Serializer.LoadInt( LoadStream );
		for ( int i = 0 ; i < gameLogMap_ItemCount ; i++ ) {
			Integer KeyItem = new Integer(Serializer.LoadInt( LoadStream ));
			// A new PlayedGameLog per entry, so map values never share state;
			// Serializer.LoadMessage fills it from the stream.
			PlayedGameLog ValueItem = new PlayedGameLog();
			Serializer.LoadMessage( LoadStream, ValueItem );
			gameLogMap.put( KeyItem, ValueItem );
		}
	}

	/**
	 * Array version: offset must lie between 0 and Stream.length - 1, else XDRException. Returns
	 * bytes read from offset; for example, offset 16 with a final position of 52 returns 36.
	 */
	public int Load( byte[] Stream, int offset ) throws IOException, XDRException {
		if ( offset >= Stream.length || offset < 0 )
			throw new XDRException( "AnsGetPlayedGameLog.Load() - Invalid value of offset" );
		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position( offset );
		if ( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.getInt();
			if ( nMsgID != nTempMsgID )
				throw new XDRException( "AnsGetPlayedGameLog.Load() - Invalid message identifier" );
		}

		Serializer.LoadMessage( LoadStream, header );
		gameNoList.clear();
		int gameNoList_ItemCount = Serializer.LoadInt( LoadStream );
		for ( int i = 0 ; i < gameNoList_ItemCount ; i++ ) {
			Integer Item = new Integer(Serializer.LoadInt( LoadStream ));
			gameNoList.addElement( Item );
		}
		gameLogMap.clear();
		int gameLogMap_ItemCount = Serializer.LoadInt( LoadStream );
		for ( int i = 0 ; i < gameLogMap_ItemCount ; i++ ) {
			Integer KeyItem = new Integer(Serializer.LoadInt( LoadStream ));
			PlayedGameLog ValueItem = new PlayedGameLog();
			Serializer.LoadMessage( LoadStream, ValueItem );
			gameLogMap.put( KeyItem, ValueItem );
		}
		// The result lets a caller holding several messages in one array resume at offset plus
		// this value.
		return LoadStream.position() - offset;
	}

	/**
	 * Must match on the writing and reading side: when set, the ID is neither counted, written nor
	 * checked.
	 */
	public void SetSubMessageFlag( boolean bSubMessageFlag ) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
}
