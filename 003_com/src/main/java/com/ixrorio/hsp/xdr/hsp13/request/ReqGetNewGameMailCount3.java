/*
 * Encodes and decodes a request holding a header, a game number, a member number, a begin and an
 * end content type, and one string, in that fixed order. The four sizing and writing methods and
 * the two Load forms must list the fields identically, since reads simply follow the order of the
 * writes, with no tags. Unless the sub-message flag is set, an int message ID comes first and is
 * checked on load. The flag is the only private state, and writer and reader must agree on it.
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

public class ReqGetNewGameMailCount3 implements IMessage
{
	/**
	 * Prefixed to the encoded bytes when the message stands alone; Load throws if the value it
	 * reads differs.
	 */
	public static final int nMsgID = 226316730;
	
	/**
	 * Allocated by the constructor and filled in place by both Load forms.
	 */
	public ReqHeader header;
	public int gameNo;
	public long memberNo;
	/**
	 * Written before endContentType; the two ints are read back in the same order, so swapping
	 * them on one side only would silently exchange their values.
	 */
	public int beginContentType;
	public int endContentType;
	public String basisYmdt;
	
    /**
     * Controls whether the ID prefix is written and expected; starts false.
     */
    private boolean bSubMessageFlag;
    
	public ReqGetNewGameMailCount3()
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
		return "ReqGetNewGameMailCount3";
	}
	
    /**
     * Exact size of the encoded bytes: the ID's int length when the flag is false, plus each
     * field's length.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        
        if( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(beginContentType); // int 
        nLength += Serializer.GetIntLength(endContentType); // int 
        nLength += Serializer.GetStringLength(basisYmdt, "");      // java.lang.String
        
        return nLength;
    }
    
    /**
     * Upper bound used to allocate the buffer in Save(); it differs from GetLength only in the
     * string term, which uses the string's maximum size.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        
        if( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(beginContentType); // int 
        nLength += Serializer.GetIntLength(endContentType); // int 
        nLength += Serializer.GetStringMaxLength(basisYmdt, "");     // java.lang.String
        
        return nLength;
    }
    
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        
        if( !bSubMessageFlag ) SaveStream.writeInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, beginContentType); 
        Serializer.SaveInt(SaveStream, endContentType); 
        Serializer.SaveString(SaveStream, basisYmdt, "");
    }
    
    /**
     * Writes into a buffer of the maximum size, then returns either that buffer or a copy cut to
     * the bytes actually written.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream;
        Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        
        // Any write past the allocated maximum would make the ByteBuffer throw, so GetMaxLength
        // must never be smaller than the real encoding.
        if( !bSubMessageFlag ) SaveStream.putInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, beginContentType); 
        Serializer.SaveInt(SaveStream, endContentType); 
        Serializer.SaveString(SaveStream, basisYmdt, "");     // java.lang.String
        
        // For example, with a 48-byte maximum and 41 bytes written, a 41-byte copy is returned.
        if(SaveStream.position() != Stream.length)
        {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }
        
        return Stream;
    }
    
    /**
     * The stream must be positioned at the start of this message; DataInputStream.readInt throws
     * EOFException if fewer than four bytes remain.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        
        // A mismatched ID throws before any field is assigned; a failure after that point leaves
        // some fields already updated.
        if( !bSubMessageFlag )
        {
            int nTempMsgID;
            
            nTempMsgID = LoadStream.readInt();
            
            if( nMsgID != nTempMsgID )
            {
                throw new XDRException("ReqGetNewGameMailCount3.Load() - Invalid message identifier");
            }
        }
        
        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        beginContentType = Serializer.LoadInt(LoadStream);
        endContentType = Serializer.LoadInt(LoadStream);
        basisYmdt = Serializer.LoadString(LoadStream, "");
    }
    
    /**
     * Loads from the array starting at the offset and returns the number of bytes read.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // Accepts only 0 through length minus 1, so a zero-length array always throws.
        if( (xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0) )
        {
            throw new XDRException("ReqGetNewGameMailCount3.Load() - Invalid value of offset");
        }
            
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
                
        if( !bSubMessageFlag )
        {
            int nTempMsgID;
            
            // ByteBuffer.getInt throws BufferUnderflowException when fewer than four bytes remain
            // after the offset.
            nTempMsgID = LoadStream.getInt();
            
            if( nMsgID != nTempMsgID )
            {
                throw new XDRException("ReqGetNewGameMailCount3.Load() - Invalid message identifier");
            }
        }
        
        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        beginContentType = Serializer.LoadInt(LoadStream);
        endContentType = Serializer.LoadInt(LoadStream);
        basisYmdt = Serializer.LoadString(LoadStream, "");
                
        // The return is the end position minus the start offset; for example, offset 8 ending at
        // 60 returns 52.
        return LoadStream.position() - xdr_member_function_param_offset;
    }
    
    
    /**
     * Must be set before GetLength, Save or Load, because all of them branch on it.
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
