/*
 * Holds an item provision result, made of a header and an item delivery result, and converts it to
 * and from binary. When the message is top-level, the encoding starts with a fixed message ID,
 * followed by the header and then the delivery result, in that order in every length, save and
 * load method. The flag set through SetSubMessageFlag decides whether that ID is present, so it
 * must be set before any length, save or load call.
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

/*
    Item Provision Results
*/
public class AnsConfirmItems implements IMessage
{
    /**
     * Leading identifier for a top-level message; Load compares the first int it reads against
     * this value.
     */
    public static final int	nMsgID  = 165979562;
	
	/**
	 * True when the message is nested in another message; every path then leaves out the leading
	 * ID.
	 */
	private boolean		bSubMessageFlag;
	
    public AnsHeader	header;				// HEADER
    public ItemDeliveryResult itemDeliveryResult;
    
    /**
     * Creates both parts so that Load can fill them in place rather than replace them.
     */
    public AnsConfirmItems()
    {
        header = new AnsHeader();
        itemDeliveryResult = new ItemDeliveryResult();
                
		bSubMessageFlag = false;
    }
    
    public int GetID() {
    	return nMsgID;
    }
    
    public String GetName() {
    	return "AnsConfirmItems";
    }
    
    public int GetLength()
		throws XDRException
	{
    	int nLength = 0;

    	if (!bSubMessageFlag)
    	{
        	nLength += Serializer.GetIntLength( nMsgID );	// message ID
    	}
        
        nLength += Serializer.GetMessageLength( header );
        nLength += Serializer.GetMessageLength( itemDeliveryResult );
    	
    	return nLength;	           
    }
	
	/**
	 * Returns the same sum as GetLength; Save() allocates its byte array from this total.
	 */
	public int GetMaxLength() 
		throws XDRException 
	{
    	int nLength = 0;

    	if (!bSubMessageFlag)
    	{
        	nLength += Serializer.GetIntLength( nMsgID );	// message ID
    	}
        
        nLength += Serializer.GetMessageLength( header );
        nLength += Serializer.GetMessageLength( itemDeliveryResult );
    	
    	return nLength;
    	
    }
	
	public void Save( OutputStream Stream )
		 throws IOException, XDRException 
	{
    	// Wraps the caller's stream; the wrapper is not closed here, so the stream stays open for
    	// the caller.
    	DataOutputStream SaveStream = new DataOutputStream( Stream );
    	if (!bSubMessageFlag)
    	{
        	SaveStream.writeInt( nMsgID );
        }
        
        Serializer.SaveMessage( SaveStream, header );
        Serializer.SaveMessage( SaveStream, itemDeliveryResult );
    }

	public byte[] Save()
	throws IOException, XDRException {  
    	// Writes into a buffer of GetMaxLength bytes, and the result is trimmed below if the
    	// writes end before the buffer is full.
    	byte[] Stream = new byte [GetMaxLength()];
    	ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
    	
        if (!bSubMessageFlag)
        {
            SaveStream.putInt( nMsgID );
        }
        
        Serializer.SaveMessage( SaveStream, header );
        Serializer.SaveMessage( SaveStream, itemDeliveryResult );
        
        // When the writes land exactly on the buffer's end, the buffer is returned without
        // copying; otherwise only the written prefix is copied out.
        if (SaveStream.position() == Stream.length) {
        	return Stream;
        }

        byte[] result = new byte[ SaveStream.position() ];
        System.arraycopy(Stream, 0, result, 0, SaveStream.position());
        return result;		
	}
    
    
    
    public void Load( InputStream Stream ) 
    	throws IOException, XDRException
    {    	
        DataInputStream LoadStream = new DataInputStream( Stream );
        
        if (!bSubMessageFlag)
        {
	        // Uses DataInputStream.readInt, which throws EOFException if the stream ends before
	        // four bytes arrive.
	        int nTempMsgID = LoadStream.readInt();
	        
	        if (nMsgID != nTempMsgID)
	        {
	        	throw new XDRException( "AnsConfirmItems.Load() - Invalid message identifier" );
	        }
	    }
        
        Serializer.LoadMessage( LoadStream, header );
        Serializer.LoadMessage( LoadStream, itemDeliveryResult );
    }
    
    public int Load( byte[] Stream, int offset )
    	throws IOException, XDRException 
    {
    	// Refuses an offset that is negative or not below the array length; an empty array
    	// therefore always fails.
    	if (offset >= Stream.length || offset < 0) 
    	{
    		throw new XDRException( "AnsConfirmItems.Load() - Invalid value of offset" );
    	}
        
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if (!bSubMessageFlag)
        {
	        // Reads the ID at the offset in big-endian order, the same order the save paths write
	        // it in.
	        int nTempMsgID = LoadStream.getInt();
	        
	        if (nMsgID != nTempMsgID)
	        {
	        	throw new XDRException( "AnsConfirmItems.Load() - Invalid message identifier" );
	        }
	    }
        
        // The header and delivery result are read in save order; if the second read fails, the
        // header keeps its newly loaded values.
        Serializer.LoadMessage( LoadStream, header );
        Serializer.LoadMessage( LoadStream, itemDeliveryResult );
        
        // Returns how many bytes this message took. For example, offset 12 with the reads ending
        // at position 30 gives 18, the offset of the next item relative to this one.
        return LoadStream.position() - offset;
    }
    
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
    	this.bSubMessageFlag = bSubMessageFlag;
    }
    
    public boolean GetSubMessageFlag() {
    	return bSubMessageFlag;
    }

}
