/*
 * Encodes a request made of a header, an int game number, two long member values and a string code
 * into bytes, and decodes it back. GetLength gives the exact size and GetMaxLength an upper bound;
 * the array form of Save allocates that bound and trims afterwards. The two Save and two Load
 * methods walk the fields in one fixed order: optional message ID, header, gameNo, memberNo,
 * opponent, relationCode. The private sub-message flag, read by all of them, decides whether the
 * leading ID is present, so both ends must agree on it.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;

public class ReqModifyGameRelation implements XDR.IMessage{

    /**
     * Leads a standalone encoding and is checked on load; any other value makes Load throw.
     */
    public static final int	nMsgID = 216213994;
    public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	public long opponent;
	/**
	 * The one variable-length field, and the only reason GetLength and GetMaxLength can return
	 * different sizes.
	 */
	public String relationCode;

    public int GetID(){
        return nMsgID;
    }
    public String GetName(){
        return "ReqModifyGameRelation";
    }
    public ReqModifyGameRelation(){
        // Instances start standalone, so the ID is written and expected until the flag is changed.
        bSubMessageFlag = false;
    }

    public int GetLength()
        throws XDRException
    {
        // Exact size in save order, with the ID counted only when Save writes it.
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
        nLength += XDR.Translator.Serializer.GetMessageLength(header);
        nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
        nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
        nLength += XDR.Translator.Serializer.GetLongLength(opponent);
        nLength += XDR.Translator.Serializer.GetStringLength(relationCode, "");
        return nLength;
    }
    public int GetMaxLength()
        throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
        nLength += XDR.Translator.Serializer.GetMessageLength(header);
        nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
        nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
        nLength += XDR.Translator.Serializer.GetLongLength(opponent);
        // Differs from GetLength only here, where the string is sized by its upper bound, so this
        // result is never below what Save writes for the same field values.
        nLength += XDR.Translator.Serializer.GetStringMaxLength(relationCode, "");
        return nLength;
    }

    public void Save(java.io.OutputStream Stream)
        throws java.io.IOException, 
               XDRException
    {
        java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);
        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
        XDR.Translator.Serializer.SaveMessage(SaveStream, header);
        XDR.Translator.Serializer.SaveInt(SaveStream, gameNo);
        XDR.Translator.Serializer.SaveLong(SaveStream, memberNo);
        XDR.Translator.Serializer.SaveLong(SaveStream, opponent);
        // The string goes last, after the fixed-width values, in the same place where both Load
        // methods read it.
        XDR.Translator.Serializer.SaveString(SaveStream, relationCode, "");
    }
    
    public byte[] Save()
        throws java.io.IOException, 
               XDRException
    {
        // Sized by GetMaxLength so the writes fit; a bound too small would make the ByteBuffer
        // throw BufferOverflowException.
        byte [] Stream = new byte[GetMaxLength()];
        java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);
        XDR.Translator.Serializer.SaveMessage(SaveStream, header);
        XDR.Translator.Serializer.SaveInt(SaveStream, gameNo);
        XDR.Translator.Serializer.SaveLong(SaveStream, memberNo);
        XDR.Translator.Serializer.SaveLong(SaveStream, opponent);
        XDR.Translator.Serializer.SaveString(SaveStream, relationCode, "");
        // When relationCode encodes shorter than its bound, the buffer is copied down to the
        // written length, e.g. a 60-byte bound filled to 48 returns 48 bytes.
        if(SaveStream.position() != Stream.length){
        	byte [] buffer2 = new byte[SaveStream.position()];
        	System.arraycopy(Stream, 0, buffer2, 0, SaveStream.position());
        	return buffer2;
        }
        else
        	return Stream;
    }

    public void Load(java.io.InputStream Stream)
        throws java.io.IOException, 
               XDRException
    {
        java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);
        if (!bSubMessageFlag)
        {
            // Checks the ID only for a standalone message; a stream ending early makes readInt
            // throw EOFException.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
               throw new XDRException("ReqModifyGameRelation.Load() - Invalid message identifier");
        }
        XDR.Translator.Serializer.LoadMessage(LoadStream, header);
        gameNo = XDR.Translator.Serializer.LoadInt(LoadStream);
        memberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
        opponent = XDR.Translator.Serializer.LoadLong(LoadStream);
        relationCode = XDR.Translator.Serializer.LoadString(LoadStream, "");
    }

    public int Load(byte [] Stream, int xdr_member_function_param_offset)
        throws java.io.IOException, 
               XDRException
    {
    	// Rejects negative offsets and offsets at or past the end, which includes every offset
    	// into an empty array.
    	if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
    		throw new XDRException("ReqModifyGameRelation.Load() - Invalid value of offset");
        java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqModifyGameRelation.Load() - Invalid message identifier");
        }
        XDR.Translator.Serializer.LoadMessage(LoadStream, header);
        gameNo = XDR.Translator.Serializer.LoadInt(LoadStream);
        memberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
        opponent = XDR.Translator.Serializer.LoadLong(LoadStream);
        relationCode = XDR.Translator.Serializer.LoadString(LoadStream, "");
        // Returns the byte count read from the offset, e.g. offset 0 ending at position 48 gives
        // 48.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag){
        this.bSubMessageFlag = bSubMessageFlag;
    }
    public boolean GetSubMessageFlag(){
        return bSubMessageFlag;
    }
    
    /**
     * Shared by all sizing, save and load methods to skip the ID step when true.
     */
    private boolean bSubMessageFlag;
}
