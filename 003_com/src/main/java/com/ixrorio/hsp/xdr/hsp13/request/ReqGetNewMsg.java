/*
 * Encodes and decodes a request made only of a header followed by a member number. GetLength and
 * GetMaxLength add up the same two terms, plus the message ID when the message stands alone, and
 * Save() sizes its buffer from that sum. Save writes the fields in the order that both Load forms
 * read them. The sub-message flag decides whether the ID prefix is present on both sides.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ReqGetNewMsg implements IMessage
{
	/**
	 * Written as the leading int of a standalone message and checked on load.
	 */
	public static final int nMsgID = 58571898;
	
	/**
	 * Created in the constructor and filled in place by Load.
	 */
	public ReqHeader header;
	
	public long memberNo;
	
    /**
     * False by default; when true, the encoded bytes begin directly with the header.
     */
    private boolean bSubMessageFlag;
    
	public ReqGetNewMsg()
	{
		header = new ReqHeader();
		bSubMessageFlag = false;
	}
	
	public int GetID()
	{
	    return nMsgID;
	}
	
	public String GetName()
	{
		return "ReqGetNewMsg";
	}
	
    /**
     * The ID's int length (only when standalone) plus the header length and the member number's
     * length.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        
        if( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        
        return nLength;
    }
    
    /**
     * Identical to GetLength here, because neither field has a separate maximum size.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        
        if( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        
        return nLength;
    }
    
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        
        if( !bSubMessageFlag ) SaveStream.writeInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, memberNo);
    }
    
    /**
     * Writes into a buffer of GetMaxLength bytes and returns a trimmed copy only if fewer bytes
     * were written.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream;
        Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        
        if( !bSubMessageFlag ) SaveStream.putInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, memberNo);
        
        if(SaveStream.position() != Stream.length)
        {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }
        
        return Stream;
    }
    
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        
        // A wrong ID throws before the header is touched; a failure inside the header load still
        // leaves memberNo at its old value.
        if( !bSubMessageFlag )
        {
            int nTempMsgID;
            
            nTempMsgID = LoadStream.readInt();
            
            if( nMsgID != nTempMsgID )
            {
                throw new XDRException("ReqGetNewMsg.Load() - Invalid message identifier");
            }
        }
        
        Serializer.LoadMessage(LoadStream, header);
        memberNo = Serializer.LoadLong(LoadStream);
    }
    
    /**
     * Returns the number of bytes read from the offset, so several messages packed in one array
     * can be read in turn.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // The offset must be at least 0 and less than the array length, so an empty array always
        // throws.
        if( (xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0) )
        {
            throw new XDRException("ReqGetNewMsg.Load() - Invalid value of offset");
        }
            
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
                
        if( !bSubMessageFlag )
        {
            int nTempMsgID;
            
            nTempMsgID = LoadStream.getInt();
            
            if( nMsgID != nTempMsgID )
            {
                throw new XDRException("ReqGetNewMsg.Load() - Invalid message identifier");
            }
        }
        
        Serializer.LoadMessage(LoadStream, header);
        memberNo = Serializer.LoadLong(LoadStream);
                
        // For example, an offset of 12 and an end position of 40 give 28 bytes used.
        return LoadStream.position() - xdr_member_function_param_offset;
    }
    
    
    /**
     * The reader must set the same value the writer used, otherwise the four ID bytes are either
     * missing or misread as header data.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
    
    
}
