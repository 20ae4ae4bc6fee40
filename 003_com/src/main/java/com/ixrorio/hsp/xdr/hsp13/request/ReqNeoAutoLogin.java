/*
 * Encodes a login request of eight strings, an int, a header and three nested messages into bytes,
 * and decodes it back. GetLength and GetMaxLength sum the parts, the two Save methods write them,
 * and the two Load methods read them into the public fields in one fixed order. The order is:
 * optional message ID, header, serviceDomain, oAuthProvider, clientID, clientUUID, token, gameNo,
 * endpoint, reserved, oAuthProfile, oAuthData, biData. Any change to that order or to the field
 * list has to be made in all six methods at once. A private sub-message flag, read by each of
 * them, decides whether the leading message ID is part of the encoding.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.XDRException;

public class ReqNeoAutoLogin implements XDR.IMessage{

    /**
     * First int of a standalone encoding, checked by both Load methods before anything else is
     * read.
     */
    public static final int	nMsgID = 74839754;
    public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String oAuthProvider;
	public String clientID;
	public String clientUUID;
	public String token;
	public int gameNo;
	/**
	 * Along with the strings above it, sized by GetStringMaxLength in GetMaxLength; GetLength and
	 * GetMaxLength differ only in these string calls.
	 */
	public String endpoint;
	public String reserved;
	/**
	 * The three nested messages are created with the instance so sizing and saving have an object
	 * from the start; Load hands these same instances to LoadMessage and never reassigns the
	 * fields.
	 */
	public NeoLoginReqOAuthProfile oAuthProfile = new NeoLoginReqOAuthProfile();
	public NeoLoginReqOAuthData oAuthData = new NeoLoginReqOAuthData();
	public NeoLoginReqBiData biData = new NeoLoginReqBiData();

    public int GetID(){
        return nMsgID;
    }
    public String GetName(){
        return "ReqNeoAutoLogin";
    }
    public ReqNeoAutoLogin(){
        // Instances start standalone, with the ID written and expected.
        bSubMessageFlag = false;
    }

    public int GetLength()
        throws XDRException
    {
        // Exact encoded size, walking the parts in the same order Save writes them.
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
        nLength += XDR.Translator.Serializer.GetMessageLength(header);
        nLength += XDR.Translator.Serializer.GetStringLength(serviceDomain, "");
        nLength += XDR.Translator.Serializer.GetStringLength(oAuthProvider, "");
        nLength += XDR.Translator.Serializer.GetStringLength(clientID, "");
        nLength += XDR.Translator.Serializer.GetStringLength(clientUUID, "");
        nLength += XDR.Translator.Serializer.GetStringLength(token, "");
        // gameNo is a fixed-width int between the token and endpoint strings; moving it in one
        // method but not the others shifts every later field.
        nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
        nLength += XDR.Translator.Serializer.GetStringLength(endpoint, "");
        nLength += XDR.Translator.Serializer.GetStringLength(reserved, "");
        // The nested messages are sized with GetMessageLength in both length methods, so any upper
        // bound they have comes only from their own encoding.
        nLength += XDR.Translator.Serializer.GetMessageLength(oAuthProfile);
        nLength += XDR.Translator.Serializer.GetMessageLength(oAuthData);
        nLength += XDR.Translator.Serializer.GetMessageLength(biData);
        return nLength;
    }
    public int GetMaxLength()
        throws XDRException
    {
        // Upper bound used by the array form of Save; each string contributes its maximum length
        // instead of its actual one.
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
        nLength += XDR.Translator.Serializer.GetMessageLength(header);
        nLength += XDR.Translator.Serializer.GetStringMaxLength(serviceDomain, "");
        nLength += XDR.Translator.Serializer.GetStringMaxLength(oAuthProvider, "");
        nLength += XDR.Translator.Serializer.GetStringMaxLength(clientID, "");
        nLength += XDR.Translator.Serializer.GetStringMaxLength(clientUUID, "");
        nLength += XDR.Translator.Serializer.GetStringMaxLength(token, "");
        nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
        nLength += XDR.Translator.Serializer.GetStringMaxLength(endpoint, "");
        nLength += XDR.Translator.Serializer.GetStringMaxLength(reserved, "");
        nLength += XDR.Translator.Serializer.GetMessageLength(oAuthProfile);
        nLength += XDR.Translator.Serializer.GetMessageLength(oAuthData);
        nLength += XDR.Translator.Serializer.GetMessageLength(biData);
        return nLength;
    }

    public void Save(java.io.OutputStream Stream)
        throws java.io.IOException, 
               XDRException
    {
        // Writes straight to the caller's stream in the shared field order and does not close it.
        java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);
        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
        XDR.Translator.Serializer.SaveMessage(SaveStream, header);
        XDR.Translator.Serializer.SaveString(SaveStream, serviceDomain, "");
        XDR.Translator.Serializer.SaveString(SaveStream, oAuthProvider, "");
        XDR.Translator.Serializer.SaveString(SaveStream, clientID, "");
        XDR.Translator.Serializer.SaveString(SaveStream, clientUUID, "");
        XDR.Translator.Serializer.SaveString(SaveStream, token, "");
        XDR.Translator.Serializer.SaveInt(SaveStream, gameNo);
        XDR.Translator.Serializer.SaveString(SaveStream, endpoint, "");
        XDR.Translator.Serializer.SaveString(SaveStream, reserved, "");
        XDR.Translator.Serializer.SaveMessage(SaveStream, oAuthProfile);
        XDR.Translator.Serializer.SaveMessage(SaveStream, oAuthData);
        // The nested messages come last, so a reader must first get through all eight strings and
        // the int to reach them.
        XDR.Translator.Serializer.SaveMessage(SaveStream, biData);
    }
    
    public byte[] Save()
        throws java.io.IOException, 
               XDRException
    {
        // The array is sized by the upper bound; if the writes overran it, the ByteBuffer would
        // throw BufferOverflowException.
        byte [] Stream = new byte[GetMaxLength()];
        java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);
        XDR.Translator.Serializer.SaveMessage(SaveStream, header);
        XDR.Translator.Serializer.SaveString(SaveStream, serviceDomain, "");
        XDR.Translator.Serializer.SaveString(SaveStream, oAuthProvider, "");
        XDR.Translator.Serializer.SaveString(SaveStream, clientID, "");
        XDR.Translator.Serializer.SaveString(SaveStream, clientUUID, "");
        XDR.Translator.Serializer.SaveString(SaveStream, token, "");
        XDR.Translator.Serializer.SaveInt(SaveStream, gameNo);
        XDR.Translator.Serializer.SaveString(SaveStream, endpoint, "");
        XDR.Translator.Serializer.SaveString(SaveStream, reserved, "");
        XDR.Translator.Serializer.SaveMessage(SaveStream, oAuthProfile);
        XDR.Translator.Serializer.SaveMessage(SaveStream, oAuthData);
        XDR.Translator.Serializer.SaveMessage(SaveStream, biData);
        // With eight strings the written length is usually below the bound, so a trimmed copy is
        // returned, e.g. a 300-byte bound filled to 212 yields 212 bytes; an exactly filled buffer
        // is returned as is.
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
            // The ID is read only when the message is standalone; a stream shorter than four bytes
            // makes readInt throw EOFException.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
               throw new XDRException("ReqNeoAutoLogin.Load() - Invalid message identifier");
        }
        XDR.Translator.Serializer.LoadMessage(LoadStream, header);
        serviceDomain = XDR.Translator.Serializer.LoadString(LoadStream, "");
        oAuthProvider = XDR.Translator.Serializer.LoadString(LoadStream, "");
        clientID = XDR.Translator.Serializer.LoadString(LoadStream, "");
        clientUUID = XDR.Translator.Serializer.LoadString(LoadStream, "");
        token = XDR.Translator.Serializer.LoadString(LoadStream, "");
        gameNo = XDR.Translator.Serializer.LoadInt(LoadStream);
        endpoint = XDR.Translator.Serializer.LoadString(LoadStream, "");
        reserved = XDR.Translator.Serializer.LoadString(LoadStream, "");
        // Fills the existing nested objects after the flat fields, in the order Save wrote them.
        XDR.Translator.Serializer.LoadMessage(LoadStream, oAuthProfile);
        XDR.Translator.Serializer.LoadMessage(LoadStream, oAuthData);
        XDR.Translator.Serializer.LoadMessage(LoadStream, biData);
    }

    public int Load(byte [] Stream, int xdr_member_function_param_offset)
        throws java.io.IOException, 
               XDRException
    {
    	// Negative offsets and offsets at or beyond the array end are refused, so an empty array
    	// always fails here.
    	if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
    		throw new XDRException("ReqNeoAutoLogin.Load() - Invalid value of offset");
        java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqNeoAutoLogin.Load() - Invalid message identifier");
        }
        XDR.Translator.Serializer.LoadMessage(LoadStream, header);
        serviceDomain = XDR.Translator.Serializer.LoadString(LoadStream, "");
        oAuthProvider = XDR.Translator.Serializer.LoadString(LoadStream, "");
        clientID = XDR.Translator.Serializer.LoadString(LoadStream, "");
        clientUUID = XDR.Translator.Serializer.LoadString(LoadStream, "");
        token = XDR.Translator.Serializer.LoadString(LoadStream, "");
        gameNo = XDR.Translator.Serializer.LoadInt(LoadStream);
        endpoint = XDR.Translator.Serializer.LoadString(LoadStream, "");
        reserved = XDR.Translator.Serializer.LoadString(LoadStream, "");
        XDR.Translator.Serializer.LoadMessage(LoadStream, oAuthProfile);
        XDR.Translator.Serializer.LoadMessage(LoadStream, oAuthData);
        XDR.Translator.Serializer.LoadMessage(LoadStream, biData);
        // Bytes consumed from the offset, e.g. offset 16 ending at position 228 gives 212, letting
        // a caller step past this message.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag){
        this.bSubMessageFlag = bSubMessageFlag;
    }
    public boolean GetSubMessageFlag(){
        return bSubMessageFlag;
    }
    
    /**
     * When true, every sizing, save and load method skips the ID step, so this message's bytes
     * start directly with the header.
     */
    private boolean bSubMessageFlag;
}
