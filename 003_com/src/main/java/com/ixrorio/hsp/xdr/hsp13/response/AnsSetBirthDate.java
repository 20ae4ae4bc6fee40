/*
 * Carries an AnsHeader followed by an int named age, optionally preceded by the message ID.
 * Length, save and load all walk the fields in the same order: ID (unless the sub-message flag is
 * set), header, age. Keeping that order identical in every method is what lets bytes written by
 * either Save overload be read by either Load overload. The private flag must match between writer
 * and reader, or the ID is misread as data or data as the ID.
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
// AnsSetBirthDate
// 
// <b>Response message</b>
public class AnsSetBirthDate implements IMessage
{
 	// constants
	public static final int nMsgID = 4866938;

	// members
	public AnsHeader header;
	/**
	 * Written after the header and read back after it; Load overwrites whatever value it held.
	 */
	public int age;
 
 	// constructor
	public AnsSetBirthDate()
	{
 		header = new AnsHeader();
 		// Starts false, so a new instance writes and expects the ID.
 		bSubMessageFlag = false;
	}
 
    //---------------------------------------------------------------------------
    // Message Interface
    //---------------------------------------------------------------------------
    public int GetID()
    {
        // Must match nMsgID.
        return 4866938;
    }
 
    public String GetName()
    {
        return "AnsSetBirthDate";
    }
 
    //---------------------------------------------------------------------------
    // Serialization
    //---------------------------------------------------------------------------
    public int GetLength() throws XDRException
    {
    	int nLength = 0;
    	
    	if (!bSubMessageFlag)
    	{
    		nLength += Serializer.GetIntLength( nMsgID );
    	}
    	
		nLength += Serializer.GetMessageLength( header );
		// age contributes whatever Serializer counts for one int; it is counted even when zero.
		nLength += Serializer.GetIntLength( age );
   
		return nLength;
    }

    /**
     * Identical to GetLength, since no field here varies in size by content beyond what Serializer
     * reports.
     */
    public int GetMaxLength() throws XDRException
    {
    	int nLength = 0;
 
    	if (!bSubMessageFlag)
    	{
    		nLength += Serializer.GetIntLength( nMsgID );
    	}
    	
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength( age );

		return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream( Stream );

        if (!bSubMessageFlag)
        {
        	// 4 big-endian bytes from writeInt, matching ByteBuffer.putInt in Save().
        	SaveStream.writeInt( nMsgID );
        }

    	Serializer.SaveMessage( SaveStream, header );
		// Age goes after the header; Load reads it in the same position.
		Serializer.SaveInt( SaveStream, age );
    }
   
    public byte[] Save() throws IOException, XDRException
    {
        // The array is sized from GetMaxLength; writing past it throws BufferOverflowException.
        byte[] Stream = new byte[ GetMaxLength() ];
        ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
       
        if (!bSubMessageFlag)
    	{
       		SaveStream.putInt( nMsgID );
    	}

        Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveInt( SaveStream, age );
                
        // Trims to the written length when it falls short of the reserved size; for example, 24
        // reserved and 20 written gives a 20-byte result.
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
           	// EOFException results if the stream ends before 4 bytes are read.
           	int nTempMsgID = LoadStream.readInt();
 
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsSetBirthDate.Load() - Invalid message identifier" );
        }

    	Serializer.LoadMessage( LoadStream, header );
	 	// Read only after the header, so a header that fails to load leaves age unchanged.
	 	age = Serializer.LoadInt( LoadStream );
    }
   
    public int Load( byte[] Stream, int offset ) throws IOException, XDRException
    {
       	// Valid offsets run from 0 to length-1; an empty array is always refused.
       	if (offset >= Stream.length || offset < 0 )
            throw new XDRException("AnsSetBirthDate.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
        LoadStream.position( offset );
       
        if (!bSubMessageFlag)
    	{
    		// BufferUnderflowException is thrown if fewer than 4 bytes follow offset.
    		int nTempMsgID = LoadStream.getInt();
 
        	if (nMsgID != nTempMsgID)
            	throw new XDRException("AnsSetBirthDate.Load() - Invalid message identifier" );
    	}

   		Serializer.LoadMessage( LoadStream, header );
	 	age = Serializer.LoadInt( LoadStream );
         
        // Count of bytes consumed, so a caller can advance past this message in a larger array.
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
