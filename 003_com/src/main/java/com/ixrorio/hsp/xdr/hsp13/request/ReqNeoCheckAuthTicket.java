/*
 * Encodes a request made of a header, a long member number, two strings and a boolean into bytes,
 * and decodes it back into the public fields. GetLength gives the exact size and GetMaxLength a
 * bound that the array form of Save allocates and then trims. Both Save and both Load methods use
 * one field order: optional message ID, header, memberNo, clientId, AccessToken, setProfile. The
 * private sub-message flag, read by every sizing, save and load method, decides whether the
 * leading ID is present, so writer and reader must agree on it.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;

public class ReqNeoCheckAuthTicket implements XDR.IMessage{

    /**
     * Leads a standalone encoding; both Load methods throw when the first int read differs.
     */
    public static final int	nMsgID = 201155690;
    public ReqHeader header = new ReqHeader();
	public long memberNo;
	public String clientId;
	public String AccessToken;
	/**
	 * Encoded after the two strings, as the last value in every save and load.
	 */
	public boolean setProfile;

    public int GetID(){
        return nMsgID;
    }
    public String GetName(){
        return "ReqNeoCheckAuthTicket";
    }
    public ReqNeoCheckAuthTicket(){
        // New instances include the ID in their encoding until SetSubMessageFlag(true).
        bSubMessageFlag = false;
    }

    public int GetLength()
        throws XDRException
    {
        // Sums the encoded parts in save order, counting the ID only when it will be written.
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
        nLength += XDR.Translator.Serializer.GetMessageLength(header);
        nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
        nLength += XDR.Translator.Serializer.GetStringLength(clientId, "");
        nLength += XDR.Translator.Serializer.GetStringLength(AccessToken, "");
        nLength += XDR.Translator.Serializer.GetBooleanLength(setProfile);
        return nLength;
    }
    public int GetMaxLength()
        throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
        nLength += XDR.Translator.Serializer.GetMessageLength(header);
        nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
        // Only the two strings are sized by their bound here, so this is the single place where
        // the result can exceed GetLength.
        nLength += XDR.Translator.Serializer.GetStringMaxLength(clientId, "");
        nLength += XDR.Translator.Serializer.GetStringMaxLength(AccessToken, "");
        nLength += XDR.Translator.Serializer.GetBooleanLength(setProfile);
        return nLength;
    }

    public void Save(java.io.OutputStream Stream)
        throws java.io.IOException, 
               XDRException
    {
        // Writes go directly to the caller's stream, which is left open.
        java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);
        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
        XDR.Translator.Serializer.SaveMessage(SaveStream, header);
        XDR.Translator.Serializer.SaveLong(SaveStream, memberNo);
        XDR.Translator.Serializer.SaveString(SaveStream, clientId, "");
        XDR.Translator.Serializer.SaveString(SaveStream, AccessToken, "");
        XDR.Translator.Serializer.SaveBoolean(SaveStream, setProfile);
    }
    
    public byte[] Save()
        throws java.io.IOException, 
               XDRException
    {
        // The bound from GetMaxLength keeps the writes in range; too small a bound would make the
        // ByteBuffer throw BufferOverflowException.
        byte [] Stream = new byte[GetMaxLength()];
        java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);
        XDR.Translator.Serializer.SaveMessage(SaveStream, header);
        XDR.Translator.Serializer.SaveLong(SaveStream, memberNo);
        XDR.Translator.Serializer.SaveString(SaveStream, clientId, "");
        XDR.Translator.Serializer.SaveString(SaveStream, AccessToken, "");
        XDR.Translator.Serializer.SaveBoolean(SaveStream, setProfile);
        // When the strings encode shorter than their bounds the result is copied down, e.g. an
        // 80-byte bound filled to 61 returns 61 bytes.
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
            // Standalone messages start with the ID; a stream that ends first makes readInt throw
            // EOFException.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
               throw new XDRException("ReqNeoCheckAuthTicket.Load() - Invalid message identifier");
        }
        XDR.Translator.Serializer.LoadMessage(LoadStream, header);
        memberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
        clientId = XDR.Translator.Serializer.LoadString(LoadStream, "");
        AccessToken = XDR.Translator.Serializer.LoadString(LoadStream, "");
        setProfile = XDR.Translator.Serializer.LoadBoolean(LoadStream);
    }

    public int Load(byte [] Stream, int xdr_member_function_param_offset)
        throws java.io.IOException, 
               XDRException
    {
    	// Offsets below zero or at or past the end are refused, which covers any offset into an
    	// empty array.
    	if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
    		throw new XDRException("ReqNeoCheckAuthTicket.Load() - Invalid value of offset");
        java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
        // Reading begins at the offset, so several messages can be decoded in turn from one array.
        LoadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqNeoCheckAuthTicket.Load() - Invalid message identifier");
        }
        XDR.Translator.Serializer.LoadMessage(LoadStream, header);
        memberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
        clientId = XDR.Translator.Serializer.LoadString(LoadStream, "");
        AccessToken = XDR.Translator.Serializer.LoadString(LoadStream, "");
        setProfile = XDR.Translator.Serializer.LoadBoolean(LoadStream);
        // Returns how many bytes this message took from the offset, e.g. offset 4 ending at
        // position 65 gives 61.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag){
        this.bSubMessageFlag = bSubMessageFlag;
    }
    public boolean GetSubMessageFlag(){
        return bSubMessageFlag;
    }
    
    /**
     * Shared by all sizing, save and load methods; when true they skip the ID step.
     */
    private boolean bSubMessageFlag;
}
