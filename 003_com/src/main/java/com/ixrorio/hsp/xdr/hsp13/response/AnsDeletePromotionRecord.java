/*
 * Encodes and decodes a reply made of an AnsHeader followed by an int result, using either streams
 * or byte arrays. Unless the sub-message flag is set, every encoding starts with the 4-byte
 * nMsgID, and every decode rejects input whose first int differs from it. Save and Load handle the
 * fields in the same order (ID, header, result), so a change to one must also be made in the other
 * and in both length methods. A caller that nests this message inside another sets the flag first,
 * so the ID is neither written nor expected.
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

public class AnsDeletePromotionRecord implements IMessage {
    
    public int GetID()
    {
        return nMsgID;
    }
    
    public String GetName()
    {
        return "AnsDeletePromotionRecord";
    }
    
    public static final int nMsgID = 113112218;
    
    /**
     * Adds up the encoded sizes of the optional ID, the header and the result; it has to count
     * exactly the fields Save writes.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if( !bSubMessageFlag )
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(this.header);
        
        nLength += Serializer.GetIntLength(this.result);
        
        return nLength;
    }
    
    /**
     * Save() sizes its byte buffer from this value, so it must cover every byte Save writes for
     * the current field values.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if( !bSubMessageFlag )
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(this.header);
        
        nLength += Serializer.GetIntLength(this.result);
        
        return nLength;
    }
    
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        
        if( !bSubMessageFlag )
            SaveStream.writeInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, this.header);
        
        Serializer.SaveInt(SaveStream, this.result);
        
        return;
    }
    
    public byte[] Save() throws IOException, XDRException
    {
        // The buffer is allocated up front from GetMaxLength, and the ByteBuffer writes into it
        // starting at position 0.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        
        if( !bSubMessageFlag )
            SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, this.header);
        
        Serializer.SaveInt(SaveStream, this.result);
        
         // When fewer bytes were written than were allocated, a trimmed copy is returned; for
         // example, a 40-byte buffer with position 36 yields a 36-byte array.
         if( SaveStream.position() != Stream.length ) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }
        
        return Stream;
    }

    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        
        if( !bSubMessageFlag )
        {
            // A standalone message must begin with its own ID; any other leading int belongs to a
            // different message type, so decoding stops with XDRException before any field is
            // touched.
            int nTempMsgID = LoadStream.readInt();
            if( nMsgID != nTempMsgID )
                throw new XDRException("AnsDeletePromotionRecord.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(LoadStream, this.header);
        
        this.result = Serializer.LoadInt(LoadStream);
        
        return;
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // An offset equal to the array length is rejected too, because no byte could be read from
        // it.
        if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
            throw new XDRException("AnsDeletePromotionRecord.Load() - Invalid value of offset");
        
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        
        if( !bSubMessageFlag )
        {
            int nTempMsgID = LoadStream.getInt();
            if( nMsgID != nTempMsgID )
                throw new XDRException("AnsDeletePromotionRecord.Load() - Invalid message identifier");
        }
        
        Serializer.LoadMessage(LoadStream, this.header);
        
        this.result = Serializer.LoadInt(LoadStream);
        
        // Returns the number of bytes consumed so the caller can move past this message; for
        // example, offset 10 ending at position 30 gives 20.
        return LoadStream.position() - xdr_member_function_param_offset;
    }
    
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }
    
    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
    
    /**
     * Per-instance flag, false from the constructor; when true, this message travels nested in
     * another without its ID.
     */
    private boolean bSubMessageFlag;

/**
 * Load passes this object to the serializer instead of assigning a new one, so it must already
 * exist.
 */
public AnsHeader header = new AnsHeader();
/**
 * The only field Load assigns directly, read as an int straight after the header.
 */
public int result;

    public AnsDeletePromotionRecord()
    {
        bSubMessageFlag = false;
    }

}
