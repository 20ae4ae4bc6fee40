/*
 * Reads and writes a response made of an AnsHeader, with the message ID placed in front unless the
 * sub-message flag is set. Length methods size the encoding, and Save writes the ID then the
 * header either to a stream or to an array trimmed to the bytes actually used. Load reads in that
 * same order and rejects a wrong ID. Every serialization method consults the one private flag, so
 * it has to be set identically on both ends before any of them is called.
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

//------------------------------------------------------------------------------
// AnsSetAllowedPhoneBook
// 
// <b>Response message</b>
public class AnsSetAllowedPhoneBook implements IMessage
{
 	// constants
	public static final int nMsgID = 23960890;

	// members
	public AnsHeader header;
 
 	// constructor
	public AnsSetAllowedPhoneBook()
	{
 		// The header always exists, so Serializer is never handed a missing header by this class's
 		// own methods.
 		header = new AnsHeader();
 		bSubMessageFlag = false;
	}
 
    //---------------------------------------------------------------------------
    // Message Interface
    //---------------------------------------------------------------------------
    public int GetID()
    {
        // Literal duplicate of nMsgID; keep them equal.
        return 23960890;
    }
 
    public String GetName()
    {
        return "AnsSetAllowedPhoneBook";
    }
 
    //---------------------------------------------------------------------------
    // Serialization
    //---------------------------------------------------------------------------
    public int GetLength() throws XDRException
    {
    	int nLength = 0;
    	
    	// When the flag is set the ID is left out, so the length covers only the header.
    	if (!bSubMessageFlag)
    	{
    		nLength += Serializer.GetIntLength( nMsgID );
    	}
    	
		nLength += Serializer.GetMessageLength( header );
   
		return nLength;
    }

    /**
     * Same computation as GetLength; Save() relies on it as the array capacity.
     */
    public int GetMaxLength() throws XDRException
    {
    	int nLength = 0;
 
    	if (!bSubMessageFlag)
    	{
    		nLength += Serializer.GetIntLength( nMsgID );
    	}
    	
		nLength += Serializer.GetMessageLength( header );

		return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream( Stream );

        if (!bSubMessageFlag)
        {
        	SaveStream.writeInt( nMsgID );
        }

    	// The header follows the ID directly, with nothing between them.
    	Serializer.SaveMessage( SaveStream, header );
    }
   
    public byte[] Save() throws IOException, XDRException
    {
        // Reserves the maximum length; an overrun here raises BufferOverflowException from
        // ByteBuffer.
        byte[] Stream = new byte[ GetMaxLength() ];
        ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
       
        if (!bSubMessageFlag)
    	{
       		SaveStream.putInt( nMsgID );
    	}

        Serializer.SaveMessage( SaveStream, header );
                
        // Returns the buffer itself when it was filled exactly, otherwise a copy of the written
        // prefix.
        if (SaveStream.position() != Stream.length)
        {
        	byte[] result = new byte[ SaveStream.position() ];
        	System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
        	return result;
        }
        return Stream;
    }

    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream( Stream );

        if (!bSubMessageFlag)
        {
           	// Fewer than 4 bytes left in the stream makes readInt throw EOFException.
           	int nTempMsgID = LoadStream.readInt();
 
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsSetAllowedPhoneBook.Load() - Invalid message identifier" );
        }

    	Serializer.LoadMessage( LoadStream, header );
    }
   
    public int Load( byte[] Stream, int offset ) throws IOException, XDRException
    {
       	// Rejects negative offsets and offsets at or past the end; a zero-length array never
       	// passes.
       	if (offset >= Stream.length || offset < 0 )
            throw new XDRException("AnsSetAllowedPhoneBook.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
        LoadStream.position( offset );
       
        if (!bSubMessageFlag)
    	{
    		// ByteBuffer.getInt throws BufferUnderflowException if fewer than 4 bytes remain.
    		int nTempMsgID = LoadStream.getInt();
 
        	if (nMsgID != nTempMsgID)
            	throw new XDRException("AnsSetAllowedPhoneBook.Load() - Invalid message identifier" );
    	}

   		Serializer.LoadMessage( LoadStream, header );
         
        // Number of bytes this message occupied, measured from offset to the buffer position after
        // the header.
        return LoadStream.position() - offset;
    }
    
    //---------------------------------------------------------------------------
    // Flags
    //---------------------------------------------------------------------------

    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
       this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    
    private boolean bSubMessageFlag;
}
