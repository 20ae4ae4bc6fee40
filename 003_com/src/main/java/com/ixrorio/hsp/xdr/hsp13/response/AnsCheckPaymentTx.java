/*
 * Holds a payment transaction check response, made of a header and a payment result, and converts
 * it to and from binary. Unless the sub-message flag is set, the encoding starts with the fixed
 * message ID. Both load paths read that ID back and check it before filling the header and then
 * the payment result. The format carries no field tags, so the save, load and length methods must
 * all visit the parts in the same order.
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
    Payment Transaction Check Response
*/
public class AnsCheckPaymentTx implements IMessage
{
    /**
     * Written first when this is a top-level message; both Load methods reject input whose leading
     * int differs from this value.
     */
    public static final int	nMsgID  = 130448554;
	
	/**
	 * When true, the message sits inside another one, so every length, save and load step skips
	 * the leading ID; writer and reader must agree on it, or every later byte is read from the
	 * wrong place.
	 */
	private boolean		bSubMessageFlag;
	
    public AnsHeader	header;
    public PaymentResult paymentResult;	// Payment Transaction
    
    public AnsCheckPaymentTx()
    {
        header = new AnsHeader();
        paymentResult = new PaymentResult();
                
		bSubMessageFlag = false;
    }
    
    public int GetID() {
    	return nMsgID;
    }
    
    public String GetName() {
    	return "AnsCheckPaymentTx";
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
        nLength += Serializer.GetMessageLength( paymentResult );
    	
    	return nLength;	           
    }
	
	/**
	 * Adds up the same parts as GetLength, so both return the same total; Save() sizes its buffer
	 * from this value.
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
        nLength += Serializer.GetMessageLength( paymentResult );
    	
    	return nLength;
    	
    }
	
	public void Save( OutputStream Stream )
		 throws IOException, XDRException 
	{
    	DataOutputStream SaveStream = new DataOutputStream( Stream );
    	if (!bSubMessageFlag)
    	{
        	SaveStream.writeInt( nMsgID );
        }
        
        Serializer.SaveMessage( SaveStream, header );
        Serializer.SaveMessage( SaveStream, paymentResult );
    }
	
	public byte[] Save()
	throws IOException, XDRException {  
    	// Once the writes finish, any unused tail of this buffer is cut off, so the returned
    	// array's length always equals the final write position.
    	byte[] Stream = new byte [GetMaxLength()];
    	ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
    	
        if (!bSubMessageFlag)
        {
            SaveStream.putInt( nMsgID );
        }
        
        Serializer.SaveMessage( SaveStream, header );
        Serializer.SaveMessage( SaveStream, paymentResult );
        
        // Example: a 40-byte buffer filled to position 40 is returned as it is; if it is filled
        // only to position 36, a new 36-byte copy is returned instead.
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
	        int nTempMsgID = LoadStream.readInt();
	        
	        if (nMsgID != nTempMsgID)
	        {
	        	throw new XDRException( "AnsCheckPaymentTx.Load() - Invalid message identifier" );
	        }
	    }
        
        Serializer.LoadMessage( LoadStream, header );
        Serializer.LoadMessage( LoadStream, paymentResult );
    }
    
    public int Load( byte[] Stream, int offset )
    	throws IOException, XDRException 
    {
    	// An offset equal to the array length is also refused, so an empty array always fails
    	// here.
    	if (offset >= Stream.length || offset < 0)
    	{
    		throw new XDRException( "AnsCheckPaymentTx.Load() - Invalid value of offset" );
    	}        
    	// Wrapping shares the caller's array without copying it, and moving the position to the
    	// offset makes every read start there.
    	ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    	LoadStream.position(offset);
    	if (!bSubMessageFlag) {
    		// Reads a big-endian int, the order used by both writeInt and putInt; with fewer than
    		// four bytes left this throws BufferUnderflowException, not XDRException.
    		int nTempMsgID = LoadStream.getInt();

    		if (nMsgID != nTempMsgID) {
    			throw new XDRException(
    					"AnsCheckPaymentTx.Load() - Invalid message identifier");
    		}
    	}

    	Serializer.LoadMessage(LoadStream, header);
    	Serializer.LoadMessage(LoadStream, paymentResult);
    	
        // Returns the number of bytes consumed, not the end position. With offset 20 and reads
        // ending at 57, it returns 37, which lets a caller step on to the next message.
        return LoadStream.position() - offset;
    }
    
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
    	this.bSubMessageFlag = bSubMessageFlag;
    }
    
    public boolean GetSubMessageFlag() {
    	return bSubMessageFlag;
    }
}
