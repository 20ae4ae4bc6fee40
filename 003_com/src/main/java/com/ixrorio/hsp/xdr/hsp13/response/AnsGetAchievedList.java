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

public class AnsGetAchievedList implements IMessage
{
	public static final int nMsgID = 15456538;

	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	/**
	 * Every element must be a String; the length and save methods throw XDRException for anything
	 * else.
	 */
	public Vector achieveIdList = new Vector(); // Item Type : String 
	/**
	 * Keys must be String and values Boolean; this is checked the same way as the list elements.
	 */
	public HashMap achievedMap = new HashMap(); // Key Type : String, Value Type : Boolean 

	public AnsGetAchievedList() {
		bSubMessageFlag = false;
	}


	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
    {
        return "AnsGetAchievedList";
    }
    
	public int GetLength() throws XDRException {
        int nLength = 0;
        
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );

		nLength += Serializer.GetMessageLength( header );

		// achieveIdList.size()
		nLength += 4;
		
		for(int i=0;i<achieveIdList.size();i++)
        {
    		Object obj = achieveIdList.elementAt( i );
   			if( !(obj instanceof String) )
			{
        		throw new XDRException( "AnsGetAchievedList.GetLength() - Invalid element type. Element type must be String." );
    		}
       		nLength += Serializer.GetStringLength( (String) obj, "" );
        }

		// achievedMap.size()
		nLength += 4;
		
		// Copies the key set into a Vector so keys can be visited by index. HashMap gives no fixed
		// key order, so pairs may be encoded in any order, and readers should not rely on it.
		Vector vecKeys_achievedMap = new Vector(achievedMap.keySet());
		for(int i = 0;i < vecKeys_achievedMap.size();i++)
		{
			Object objKey = vecKeys_achievedMap.elementAt( i );
			Object objValue = achievedMap.get( objKey );

			if( !(objKey instanceof String) )
			{
				throw new XDRException( "AnsGetAchievedList.GetLength() - Invalid key type. Key must be String." );
			}

			nLength += Serializer.GetStringLength( (String) objKey, "" );

			if( !(objValue instanceof Boolean) )
			{
				throw new XDRException( "AnsGetAchievedList.GetLength() - Invalid value type. Value must be Boolean." );
			}
			nLength += Serializer.GetBooleanLength( ((Boolean)objValue).booleanValue() );
		}
		

		return nLength;
	}

	/**
	 * Follows GetLength step for step but sizes strings with GetStringMaxLength; Save() depends on
	 * this total being large enough for its buffer.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );

		nLength += Serializer.GetMessageLength( header );

        // achieveIdList.size()
        nLength += 4;
        
		for(int i=0;i<achieveIdList.size();i++)
		{
			Object obj = achieveIdList.elementAt( i );
			if( !(obj instanceof String) )
			{
				throw new XDRException( "AnsGetAchievedList.GetLength() - Invalid element type. Element type must be String." );
			}

			nLength += Serializer.GetStringMaxLength( (String) obj, "" );
		}

        // achievedMap.size()
        nLength += 4;
		
		Vector vecKeys_achievedMap = new Vector(achievedMap.keySet());
		for(int i = 0;i < vecKeys_achievedMap.size();i++)
		{
			Object objKey = vecKeys_achievedMap.elementAt( i );
			Object objValue = achievedMap.get( objKey );

			if( !(objKey instanceof String) )
			{
				throw new XDRException( "AnsGetAchievedList.GetLength() - Invalid key type. Key must be String." );
			}
			
			nLength += Serializer.GetStringMaxLength( (String) objKey, "" );

			if( !(objValue instanceof Boolean) )
			{
				throw new XDRException( "AnsGetAchievedList.GetLength() - Invalid value type. Value must be Boolean." );
			}
			nLength += Serializer.GetBooleanLength( ((Boolean)objValue).booleanValue() );
		}
		

		return nLength;
    }

    /**
     * Load reads fields in exactly the order written here, so reordering any step breaks decoding.
     */
    public void Save( OutputStream Stream ) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream( Stream );
        
		if( !bSubMessageFlag )
			SaveStream.writeInt( nMsgID );

		Serializer.SaveMessage( SaveStream, header );
        
    	Serializer.SaveInt( SaveStream, achieveIdList.size() );
    	for(int i=0;i<achieveIdList.size();i++)
        {
    		Object obj = achieveIdList.elementAt( i );
   			// A bad element throws partway through, after the ID, the header and earlier items
   			// have already gone to the stream.
   			if( !(obj instanceof String) )
			{
    			throw new XDRException( "AnsGetAchievedList.GetLength() - Invalid element type. Element type must be String." );
    		}
       		Serializer.SaveString( SaveStream, (String)obj, "" );
        }
        
		// The count written comes from the same snapshot that is then iterated, so it matches the
		// number of pairs that follow.
		Vector vecKeys_achievedMap = new Vector(achievedMap.keySet());
		Serializer.SaveInt( SaveStream, vecKeys_achievedMap.size() );
		for(int i = 0;i < vecKeys_achievedMap.size();i++)
		{
			Object objKey = vecKeys_achievedMap.elementAt( i );
			Object objValue = achievedMap.get( objKey );

			if( !(objKey instanceof String) )
			{
				throw new XDRException( "AnsGetAchievedList.Save() - Invalid key type. Key must be String." );
			}

			Serializer.SaveString( SaveStream, (String) objKey, "" );

			if( !(objValue instanceof Boolean) )
			{
				throw new XDRException( "AnsGetAchievedList.Save() - Invalid value type. Value must be Boolean." );
			}
			Serializer.SaveBoolean( SaveStream, ((Boolean)objValue).booleanValue() );
		}
    }

	public byte[] Save() throws IOException, XDRException {
		// The buffer is sized from GetMaxLength, and the unused tail is trimmed at the end.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
       
		if( !bSubMessageFlag )
			SaveStream.putInt( nMsgID );

		Serializer.SaveMessage( SaveStream, header );
    
    	// achieveIdList.size()
    	Serializer.SaveInt( SaveStream, achieveIdList.size() );
    	for(int i=0;i<achieveIdList.size();i++)
		{
			Object obj = achieveIdList.elementAt( i );
			if( !(obj instanceof String) )
			{
				throw new XDRException( "AnsGetAchievedList.GetLength() - Invalid element type. Element type must be String." );
			}
   			Serializer.SaveString( SaveStream, (String)obj, "" );
		}

		// achievedMap.size()
		Vector vecKeys_achievedMap = new Vector(achievedMap.keySet());
		Serializer.SaveInt( SaveStream, vecKeys_achievedMap.size() );
		for(int i = 0;i < vecKeys_achievedMap.size();i++)
		{
			Object objKey = vecKeys_achievedMap.elementAt( i );
			Object objValue = achievedMap.get( objKey );

			if( !(objKey instanceof String) )
			{
				throw new XDRException( "AnsGetAchievedList.Save() - Invalid key type. Key must be String." );
			}

			Serializer.SaveString( SaveStream, (String) objKey, "" );

			if( !(objValue instanceof Boolean) )
			{
				throw new XDRException( "AnsGetAchievedList.Save() - Invalid value type. Value must be Boolean." );
			}
			Serializer.SaveBoolean( SaveStream, ((Boolean)objValue).booleanValue() );
		}
    
		// For example, if 60 bytes were allocated and 52 written, a 52-byte copy is returned.
		if( SaveStream.position() != Stream.length )
		{
			byte [] shrinkStream = new byte[ SaveStream.position() ];
			System.arraycopy( Stream, 0, shrinkStream, 0, SaveStream.position() );
			return shrinkStream;
		}

		return Stream;
    }

    public void Load( InputStream Stream ) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream( Stream );
        
		if( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.readInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException( "AnsGetAchievedList.Load() - Invalid message identifier" );
			}
		}
                
        Serializer.LoadMessage( LoadStream, header );
        
    	// Clearing first means a repeated Load replaces the previous contents instead of adding to
    	// them.
    	achieveIdList.clear();
    	int achieveIdList_ItemCount = Serializer.LoadInt( LoadStream );
    	// A count of zero or less leaves the list empty.
    	for(int i = 0;i < achieveIdList_ItemCount;i++)
    	{
        	String Item = new String( Serializer.LoadString( LoadStream, "" ) );
        	achieveIdList.addElement( Item );
        }
        
		// Cleared for the same reason as the list, before the pair count is read.
		achievedMap.clear();
		int achievedMap_ItemCount = Serializer.LoadInt( LoadStream );
		for(int i = 0;i < achievedMap_ItemCount;i++)
    	{
			String KeyItem = Serializer.LoadString( LoadStream, "" );
	    	Boolean ValueItem = new Boolean( Serializer.LoadBoolean( LoadStream ) );
	    	
    	    // A key that appears twice overwrites its earlier value, so the map can end up with
    	    // fewer entries than the count read.
    	    achievedMap.put( KeyItem, ValueItem );
        }
    }

	public int Load( byte[] Stream, int offset ) throws IOException, XDRException 
	{
		// Rejects negative offsets and offsets at or past the end, such as offset 8 on an 8-byte
		// array.
		if(offset >= Stream.length || offset < 0)
		{
			throw new XDRException("AnsGetAchievedList.Load() - Invalid value of offset");
		}
        
		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position( offset );
        
		if( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID ) {
				throw new XDRException( "AnsGetAchievedList.Load() - Invalid message identifier" );
			}
		}
        
		Serializer.LoadMessage( LoadStream, header );
        
		achieveIdList.clear();
		int achieveIdList_ItemCount = Serializer.LoadInt( LoadStream );
		for(int i = 0;i < achieveIdList_ItemCount;i++)
		{
			String Item = new String( Serializer.LoadString( LoadStream, "" ) );
        	achieveIdList.addElement( Item );
    	}

		achievedMap.clear();
		int achievedMap_ItemCount = Serializer.LoadInt( LoadStream );
		for(int i = 0;i < achievedMap_ItemCount;i++)
    	{
			String KeyItem = Serializer.LoadString( LoadStream, "" );
	    	Boolean ValueItem = new Boolean( Serializer.LoadBoolean( LoadStream ) );
	    	
    		achievedMap.put( KeyItem, ValueItem );
    	}
        
		// Returns the bytes consumed from offset, not the absolute position.
		return LoadStream.position()-offset;
	}

	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
