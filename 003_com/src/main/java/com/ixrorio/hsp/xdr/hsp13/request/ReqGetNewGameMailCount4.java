/*
 * Encodes and decodes a request holding a header, a game number, a member number, a content type
 * and a count, all fixed-width apart from the header. GetLength and GetMaxLength add up the same
 * terms in the same order, so the buffer size Save() allocates is the same as the exact length.
 * Both Save forms write the fields in one order, and both Load forms read them back in that order.
 * When the sub-message flag is false, the message ID comes first and Load rejects any other value.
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

public class ReqGetNewGameMailCount4 implements IMessage
{
	/**
	 * Read back and compared by both Load forms whenever the sub-message flag is false.
	 */
	public static final int nMsgID = 239087722;
	
	/**
	 * Never reassigned after the constructor; Load overwrites its contents.
	 */
	public ReqHeader header;
	public int gameNo;
	public long memberNo;
	public int contentType;
	/**
	 * Written and read last; all fields here are numeric, with no string term.
	 */
	public int count;
	
    /**
     * Decides whether the ID prefix is written and expected; false unless changed.
     */
    private boolean bSubMessageFlag;
    
	public ReqGetNewGameMailCount4()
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
		return "ReqGetNewGameMailCount4";
	}
	
    /**
     * Sum of the encoded field sizes in wire order, plus the ID's size for a standalone message.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        
        if( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(contentType); // int 
        nLength += Serializer.GetIntLength(count); // int 
        
        return nLength;
    }
    
    /**
     * Same terms as GetLength, since no field has a variable size.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        
        if( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(contentType); // int 
        nLength += Serializer.GetIntLength(count); // int 
        
        return nLength;
    }
    
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        
        if( !bSubMessageFlag ) SaveStream.writeInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, contentType); 
        Serializer.SaveInt(SaveStream, count); 
    }
    
    /**
     * Fills a buffer sized by GetMaxLength; the trimming branch only returns a shorter copy if
     * fewer bytes were written than that sum.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream;
        Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        
        if( !bSubMessageFlag ) SaveStream.putInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, contentType); 
        Serializer.SaveInt(SaveStream, count);
        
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
        
        // The ID is verified before any field changes, so a rejected message leaves the object
        // unchanged.
        if( !bSubMessageFlag )
        {
            int nTempMsgID;
            
            nTempMsgID = LoadStream.readInt();
            
            if( nMsgID != nTempMsgID )
            {
                throw new XDRException("ReqGetNewGameMailCount4.Load() - Invalid message identifier");
            }
        }
        
        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        contentType = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);
    }
    
    /**
     * Reads from the given offset in the array and returns the number of bytes consumed.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // An offset equal to the array length is rejected too, so an empty array can never be
        // loaded.
        if( (xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0) )
        {
            throw new XDRException("ReqGetNewGameMailCount4.Load() - Invalid value of offset");
        }
            
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
                
        if( !bSubMessageFlag )
        {
            int nTempMsgID;
            
            // ByteBuffer defaults to big-endian, the same byte order DataOutputStream uses, so
            // bytes from either Save form load here.
            nTempMsgID = LoadStream.getInt();
            
            if( nMsgID != nTempMsgID )
            {
                throw new XDRException("ReqGetNewGameMailCount4.Load() - Invalid message identifier");
            }
        }
        
        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        contentType = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);
                
        // For example, a standalone message starting at offset 0 and ending at position 36 returns
        // 36.
        return LoadStream.position() - xdr_member_function_param_offset;
    }
    
    
    /**
     * Set this to match the encoded bytes before loading, or the ID check reads the wrong four
     * bytes.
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
