/*
 * Encodes and decodes a response holding a header, a list of Long member numbers and a map from
 * Long keys to String values, always in one fixed field order. GetLength and GetMaxLength add up
 * the size of each field. Save writes the fields either to an OutputStream or into an array sized
 * by GetMaxLength. Both Load forms read the same layout back and replace the list and map
 * contents. The sub-message flag is shared state: when set, the message ID is left out of the
 * length, the output and the input, so writer and reader must use the same setting.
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

public class AnsGetPhotoUrlList implements IMessage {
	/**
	 * Written first by Save and checked first by Load unless the sub-message flag is set; a
	 * mismatch makes Load throw XDRException.
	 */
	public static final int nMsgID = 71462874;
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector, so any object can be added, but the length and save methods throw XDRException
	 * at the first element that is not a Long.
	 */
	public Vector memberNoList = new Vector();
	/**
	 * Keys must be Long and values String, checked while measuring and saving. HashMap order is
	 * unspecified, so pairs go out in whatever order keySet yields.
	 */
	public HashMap photoUrlMap = new HashMap();

	public AnsGetPhotoUrlList() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsGetPhotoUrlList";
	}

	/**
	 * Exact encoded size, built in the same order and with the same field types as Save so the two
	 * agree: ID, header, count plus elements, count plus key/value pairs.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );

		nLength += Serializer.GetMessageLength( header );
		// Room for the element count that Save writes with SaveInt ahead of the elements.
		nLength += 4;
		for ( int i = 0 ; i < memberNoList.size() ; i++ ) {
			Object obj = memberNoList.elementAt( i );
			if ( !(obj instanceof Long) )
				throw new XDRException( "AnsGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long." );

			nLength += Serializer.GetLongLength( (Long)obj );
		}
		nLength += 4;
    	// Key snapshot so the loop can index it; if the map changes between measuring and saving,
    	// the sizes no longer match.
    	Vector<Long> vecKeys_photoUrlMap = new Vector<Long>(photoUrlMap.keySet());
		for ( int i = 0 ; i < vecKeys_photoUrlMap.size() ; i++ ) {
        	Object objKey = vecKeys_photoUrlMap.elementAt( i );
        	Object objValue = photoUrlMap.get( objKey );
			if ( !(objKey instanceof Long) )
				throw new XDRException( "AnsGetPhotoUrlList.GetLength() - Invalid key type. Key must be Long." );
			nLength += Serializer.GetLongLength( (Long)objKey );
			if ( !(objValue instanceof String) )
				throw new XDRException( "AnsGetPhotoUrlList.GetLength() - Invalid value type. Value must be String." );
			nLength += Serializer.GetStringLength( (String)objValue, "" );
		}
		return nLength;
 	}

	/**
	 * Same walk as GetLength except strings use GetStringMaxLength, giving the upper bound that
	 * sizes the array in Save().
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );

		nLength += Serializer.GetMessageLength( header );
		nLength += 4;
		for ( int i = 0 ; i < memberNoList.size() ; i++ ) {
			Object obj = memberNoList.elementAt( i );
			if ( !(obj instanceof Long) )
				throw new XDRException( "AnsGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long." );

			nLength += Serializer.GetLongLength( (Long)obj );
		}
		nLength += 4;
    	Vector<Long> vecKeys_photoUrlMap = new Vector<Long>(photoUrlMap.keySet());
		for ( int i = 0 ; i < vecKeys_photoUrlMap.size() ; i++ ) {
        	Object objKey = vecKeys_photoUrlMap.elementAt( i );
        	Object objValue = photoUrlMap.get( objKey );
			if ( !(objKey instanceof Long) )
				throw new XDRException( "AnsGetPhotoUrlList.GetLength() - Invalid key type. Key must be Long." );
			nLength += Serializer.GetLongLength( (Long)objKey );
			if ( !(objValue instanceof String) )
				throw new XDRException( "AnsGetPhotoUrlList.GetLength() - Invalid value type. Value must be String." );
			nLength += Serializer.GetStringMaxLength( (String)objValue, "" );
		}
		return nLength;
 	}

	/**
	 * Wraps the stream in a DataOutputStream but neither flushes nor closes it. A type error
	 * partway through throws after earlier fields were already written.
	 */
	public void Save( OutputStream Stream ) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream( Stream );
		if ( !bSubMessageFlag )
			SaveStream.writeInt( nMsgID );

		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveInt( SaveStream, memberNoList.size() );
		for ( int i = 0 ; i < memberNoList.size() ; i++ ) {
			Object obj = memberNoList.elementAt( i );
			if ( !(obj instanceof Long) )
				throw new XDRException( "AnsGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long." );
			Serializer.SaveLong( SaveStream, (Long)obj );
		}
    	Vector<Long> vecKeys_photoUrlMap = new Vector<Long>(photoUrlMap.keySet());
		Serializer.SaveInt( SaveStream, vecKeys_photoUrlMap.size() );
		for ( int i = 0 ; i < vecKeys_photoUrlMap.size() ; i++ ) {
        	Object objKey = vecKeys_photoUrlMap.elementAt( i );
        	Object objValue = photoUrlMap.get( objKey );
			if ( !(objKey instanceof Long) )
				throw new XDRException( "AnsGetPhotoUrlList.Save() - Invalid key type. Key must be Long." );
			Serializer.SaveLong( SaveStream, (Long)objKey );
			if ( !(objValue instanceof String) )
				throw new XDRException( "AnsGetPhotoUrlList.Save() - Invalid value type. Value must be String." );
			Serializer.SaveString( SaveStream, (String)objValue, "" );
		}
	}

	/**
	 * Fills an array of GetMaxLength bytes, then trims it to what was written. Example: with a
	 * bound of 120 and writing ending at position 100, a new 100-byte copy is returned; ending at
	 * exactly 120 returns the array itself.
	 */
	public byte[] Save() throws IOException, XDRException {
	 	byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer. wrap(Stream);
		if ( !bSubMessageFlag )
			SaveStream.putInt( nMsgID);

		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveInt( SaveStream, memberNoList.size() );
		for ( int i = 0 ; i < memberNoList.size() ; i++ ) {
			Object obj = memberNoList.elementAt( i );
			if ( !(obj instanceof Long) )
				throw new XDRException( "AnsGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long." );
			Serializer.SaveLong( SaveStream, (Long)obj );
		}
    	Vector<Long> vecKeys_photoUrlMap = new Vector<Long>(photoUrlMap.keySet());
		Serializer.SaveInt( SaveStream, vecKeys_photoUrlMap.size() );
		for ( int i = 0 ; i < vecKeys_photoUrlMap.size() ; i++ ) {
        	Object objKey = vecKeys_photoUrlMap.elementAt( i );
        	Object objValue = photoUrlMap.get( objKey );
			if ( !(objKey instanceof Long) )
				throw new XDRException( "AnsGetPhotoUrlList.Save() - Invalid key type. Key must be Long." );
			Serializer.SaveLong( SaveStream, (Long)objKey );
			if ( !(objValue instanceof String) )
				throw new XDRException( "AnsGetPhotoUrlList.Save() - Invalid value type. Value must be String." );
			Serializer.SaveString( SaveStream, (String)objValue, "" );
		}

		if ( SaveStream.position() != Stream.length ) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
			return result;
		}
		return Stream;
	}


	/**
	 * Reads fields in Save's order. The list and map are cleared before refilling, so old contents
	 * are lost even if reading fails later; a negative count read from the stream runs its loop
	 * zero times.
	 */
	public void Load( InputStream Stream ) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream( Stream );
		if ( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.readInt();
			if ( nMsgID != nTempMsgID )
				throw new XDRException( "AnsGetPhotoUrlList.Load() - Invalid message identifier" );
		}

		Serializer.LoadMessage( LoadStream, header );
		memberNoList.clear();
		int memberNoList_ItemCount = Serializer.LoadInt( LoadStream );
		for ( int i = 0 ; i < memberNoList_ItemCount ; i++ ) {
			Long Item = new Long(Serializer.LoadLong( LoadStream ));
			memberNoList.addElement( Item );
		}
		photoUrlMap.clear();
		int photoUrlMap_ItemCount = Serializer.LoadInt( LoadStream );
		for ( int i = 0 ; i < photoUrlMap_ItemCount ; i++ ) {
			Long KeyItem = new Long(Serializer.LoadLong( LoadStream ));
			String ValueItem = Serializer.LoadString( LoadStream, "" );
			photoUrlMap.put( KeyItem, ValueItem );
		}
	}

	/**
	 * Same decoding over an array from offset, which must be between 0 and Stream.length - 1.
	 * Returns the bytes consumed: starting at 10 and ending at position 58 gives 48, so a caller
	 * can continue at offset + result.
	 */
	public int Load( byte[] Stream, int offset ) throws IOException, XDRException {
		if ( offset >= Stream.length || offset < 0 )
			throw new XDRException( "AnsGetPhotoUrlList.Load() - Invalid value of offset" );
		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position( offset );
		if ( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.getInt();
			if ( nMsgID != nTempMsgID )
				throw new XDRException( "AnsGetPhotoUrlList.Load() - Invalid message identifier" );
		}

		Serializer.LoadMessage( LoadStream, header );
		memberNoList.clear();
		int memberNoList_ItemCount = Serializer.LoadInt( LoadStream );
		for ( int i = 0 ; i < memberNoList_ItemCount ; i++ ) {
			Long Item = new Long(Serializer.LoadLong( LoadStream ));
			memberNoList.addElement( Item );
		}
		photoUrlMap.clear();
		int photoUrlMap_ItemCount = Serializer.LoadInt( LoadStream );
		for ( int i = 0 ; i < photoUrlMap_ItemCount ; i++ ) {
			Long KeyItem = new Long(Serializer.LoadLong( LoadStream ));
			String ValueItem = Serializer.LoadString( LoadStream, "" );
			photoUrlMap.put( KeyItem, ValueItem );
		}
		return LoadStream.position() - offset;
	}

	/**
	 * Set before measuring, saving or loading, since it decides for all of them whether the ID is
	 * present.
	 */
	public void SetSubMessageFlag( boolean bSubMessageFlag ) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
}
