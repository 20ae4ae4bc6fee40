/*
 * Encodes and decodes one request message made of a header and four strings, with no numeric
 * fields after them. The length methods total the per-field sizes from Serializer, and the
 * byte-array Save allocates GetMaxLength bytes, writes into them and trims the result. Every Save
 * and Load visits header, serviceDomain, oauthProvider, gameNo and memberNo in that order. The
 * private sub-message flag decides whether the identifier is counted, written and checked, so it
 * must be set the same way on both the writing and the reading side.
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

public class ReqAmigoMutualFollowersCount implements IMessage
{
    /**
     * Leads the encoded bytes as a four-byte int unless the sub-message flag is set, and is
     * compared against the first int on load.
     */
    public static final int nMsgID = 14543674;

    public ReqHeader header = new ReqHeader();
    public String serviceDomain;
    public String oauthProvider;
    public String gameNo;
    public String memberNo;


    public int GetID() { return nMsgID; }

    /**
     * Adds the identifier size, when it is present, to the current encoded size of the header and
     * each string; it must list the same fields that Save writes.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag)
        {
            // Step 1. Calculate message identifier length
            nLength += Serializer.GetIntLength(nMsgID);
        }
        // Step 2: add message members length
    
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(serviceDomain, "");
        nLength += Serializer.GetStringLength(oauthProvider, "");
        nLength += Serializer.GetStringLength(gameNo, "");
        nLength += Serializer.GetStringLength(memberNo, "");
    
    
        return nLength;
    }

    /**
     * Uses GetStringMaxLength in place of GetStringLength, so the total is the buffer size that
     * the byte-array Save relies on.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag)
        {
            // Step 1. Calculate message identifier length
            nLength += Serializer.GetIntLength(nMsgID);
        }
        // Step 2: add message members length
    
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(serviceDomain, "");
        nLength += Serializer.GetStringMaxLength(oauthProvider, "");
        nLength += Serializer.GetStringMaxLength(gameNo, "");
        nLength += Serializer.GetStringMaxLength(memberNo, "");
    
        return nLength;
    }

    /**
     * Emits the fields in wire order onto the caller's stream, wrapped in a DataOutputStream; the
     * stream is not closed here.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if (!bSubMessageFlag)
        {
            // Step 1. Save message identifier
            SaveStream.writeInt(nMsgID);
        }
        // Step 2: save all members of message
    
    
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, serviceDomain, "");
        Serializer.SaveString(SaveStream, oauthProvider, "");
        Serializer.SaveString(SaveStream, gameNo, "");
        Serializer.SaveString(SaveStream, memberNo, "");
    
    }

    public byte[] Save() throws IOException, XDRException
    {
    // Allocated at the maximum size; if the writes below exceed it, ByteBuffer throws
    // BufferOverflowException rather than growing the array.
    byte[] Stream = new byte[GetMaxLength()];
    java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag)
        {
            // Step 1. Save message identifier
            SaveStream.putInt(nMsgID);
        }
        // Step 2: save all members of message
    
    
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, serviceDomain, "");
        Serializer.SaveString(SaveStream, oauthProvider, "");
        Serializer.SaveString(SaveStream, gameNo, "");
        Serializer.SaveString(SaveStream, memberNo, "");
    
    
        // A shorter write is copied into an exact-size array. For example, 80 bytes allocated and
        // 52 written returns a new 52-byte array.
        if (SaveStream.position() != Stream.length)
        {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }
        return Stream;
    }

    /**
     * Overwrites every field on this instance from the stream; when the flag is off, a wrong
     * leading int throws XDRException before any field is read.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if (!bSubMessageFlag)
        {
            // Step 1. Load message identifier
            int nTempMsgID = LoadStream.readInt();
            // Step 2. Check message identifier
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqAmigoMutualFollowersCount.Load() - Invalid message identifier");
        }
        // Step 3: load all members of message
    
    
        Serializer.LoadMessage(LoadStream, header);
        serviceDomain = Serializer.LoadString(LoadStream, "");
        oauthProvider = Serializer.LoadString(LoadStream, "");
        gameNo = Serializer.LoadString(LoadStream, "");
        memberNo = Serializer.LoadString(LoadStream, "");
    
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // Rejects negative offsets and offsets at or past the end, so an empty array always
        // throws.
        if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
            throw new XDRException("ReqAmigoMutualFollowersCount.Load() - Invalid value of offset");
    
        java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if (!bSubMessageFlag)
        {
            // Step 1. Load message identifier
            int nTempMsgID = LoadStream.getInt();
            // Step 2. Check message identifier
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqAmigoMutualFollowersCount.Load() - Invalid message identifier");
        }
        // Step 3: load all members of message
    
    
        Serializer.LoadMessage(LoadStream, header);
        serviceDomain = Serializer.LoadString(LoadStream, "");
        oauthProvider = Serializer.LoadString(LoadStream, "");
        gameNo = Serializer.LoadString(LoadStream, "");
        memberNo = Serializer.LoadString(LoadStream, "");
    
    
        // Byte count consumed from the given offset, not the absolute position reached in the
        // array.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public String GetName() { return "ReqAmigoMutualFollowersCount"; }

    /**
     * False by default, so a new instance writes and expects the identifier.
     */
    private boolean bSubMessageFlag = false;

    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

}
