/*
 * Encodes and decodes a request made of a header, a game number, a member number, a content type
 * and one string, always in that field order. GetLength, GetMaxLength and both Save forms walk the
 * same fields in the same order, and both Load forms read them back in that order, so adding or
 * reordering a field means changing all six together. Unless the sub-message flag is set, every
 * encoded form starts with the message ID, and loading rejects any other ID. The flag must match
 * on the writing and the reading side.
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

public class ReqGetNewGameMailCount2 implements IMessage
{
	/**
	 * Written first as an int unless the sub-message flag is set; Load compares the value it reads
	 * against this constant.
	 */
	public static final int nMsgID = 255515018;
	
	/**
	 * Created once in the constructor; Load fills it in place rather than replacing it.
	 */
	public ReqHeader header;
	public int gameNo;
	public long memberNo;
	public int contentType;
	public String basisYmdt;
	
    /**
     * When true the ID prefix is skipped on both save and load, so the bytes alone no longer show
     * which message they hold; false by default.
     */
    private boolean bSubMessageFlag;
    
	public ReqGetNewGameMailCount2()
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
		return "ReqGetNewGameMailCount2";
	}
	
    /**
     * Exact encoded size: the ID's int length when it is sent, plus each field's length in wire
     * order.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        
        if( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(contentType); // int 
        nLength += Serializer.GetStringLength(basisYmdt, "");      // java.lang.String
        
        return nLength;
    }
    
    /**
     * Same sum as GetLength except that the string term uses its maximum size, so Save() can size
     * its buffer before any bytes are written.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        
        if( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(contentType); // int 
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
        Serializer.SaveInt(SaveStream, contentType); 
        Serializer.SaveString(SaveStream, basisYmdt, "");
    }
    
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream;
        // The buffer is sized from the upper bound, and the real string may use fewer bytes than
        // that.
        Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        
        if( !bSubMessageFlag ) SaveStream.putInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, contentType); 
        Serializer.SaveString(SaveStream, basisYmdt, "");     // java.lang.String
        
        // Trims the unused tail; for example a 40-byte maximum with 33 bytes written returns a new
        // 33-byte copy, while an exact fit returns the buffer itself.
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
        
        // The ID is checked before any field is touched, so a wrong ID leaves the object
        // unchanged; a read that fails later leaves the fields before it already overwritten.
        if( !bSubMessageFlag )
        {
            int nTempMsgID;
            
            nTempMsgID = LoadStream.readInt();
            
            if( nMsgID != nTempMsgID )
            {
                throw new XDRException("ReqGetNewGameMailCount2.Load() - Invalid message identifier");
            }
        }
        
        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        contentType = Serializer.LoadInt(LoadStream);
        basisYmdt = Serializer.LoadString(LoadStream, "");
    }
    
    /**
     * Returns how many bytes this message used from the offset, so a caller can step to whatever
     * follows it in the same array.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // The offset must lie in [0, length), so an empty array always throws, and for a 10-byte
        // array offset 10 is rejected.
        if( (xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0) )
        {
            throw new XDRException("ReqGetNewGameMailCount2.Load() - Invalid value of offset");
        }
            
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
                
        if( !bSubMessageFlag )
        {
            int nTempMsgID;
            
            // ByteBuffer reads big-endian by default, matching DataOutputStream.writeInt, so bytes
            // from either Save form can be read by either Load form.
            nTempMsgID = LoadStream.getInt();
            
            if( nMsgID != nTempMsgID )
            {
                throw new XDRException("ReqGetNewGameMailCount2.Load() - Invalid message identifier");
            }
        }
        
        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        contentType = Serializer.LoadInt(LoadStream);
        basisYmdt = Serializer.LoadString(LoadStream, "");
                
        // Bytes consumed, e.g. offset 4 and final position 30 give 26.
        return LoadStream.position() - xdr_member_function_param_offset;
    }
    
    
    /**
     * Set this before Save, GetLength or Load so that it matches how the bytes were or will be
     * written.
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
