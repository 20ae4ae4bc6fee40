/*
 * Encodes and decodes one request message made of a header, four strings and two long values. This
 * field layout matches ReqAmigoMatesList, so only the identifier constant tells the two apart when
 * bytes are read. The length methods total Serializer's per-field sizes, and the byte-array Save
 * sizes its buffer from GetMaxLength before writing and trimming. Save and Load walk header,
 * serviceDomain, oauthProvider, gameNo, memberNo, offsetNum and count in that fixed order, and the
 * private sub-message flag controls whether the leading identifier takes part.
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

public class ReqAmigoMutualFollowersList implements IMessage
{
    /**
     * Checked on load against the first int read; a mismatch throws XDRException, so bytes written
     * by a class with the same fields but a different identifier are refused.
     */
    public static final int nMsgID = 156074970;

    public ReqHeader header = new ReqHeader();
    public String serviceDomain;
    public String oauthProvider;
    public String gameNo;
    public String memberNo;
    public long offsetNum;
    public long count;


    public int GetID() { return nMsgID; }

    /**
     * Current encoded size: the identifier when the flag is off, plus the header, the four strings
     * and the two longs. It has to be kept in step with Save and Load.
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
        nLength += Serializer.GetLongLength(offsetNum);
        nLength += Serializer.GetLongLength(count);
    
    
        return nLength;
    }

    /**
     * Upper bound used for the byte-array Save. Strings are measured with GetStringMaxLength,
     * while the longs use the same size as in GetLength.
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
        nLength += Serializer.GetLongLength(offsetNum);
        nLength += Serializer.GetLongLength(count);
    
        return nLength;
    }

    /**
     * Writes to the caller's stream through a DataOutputStream wrapper, in the field order that
     * Load expects.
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
        Serializer.SaveLong(SaveStream, offsetNum);
        Serializer.SaveLong(SaveStream, count);
    
    }

    public byte[] Save() throws IOException, XDRException
    {
    // Sized from GetMaxLength; any ByteBuffer put past the end throws BufferOverflowException.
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
        Serializer.SaveLong(SaveStream, offsetNum);
        Serializer.SaveLong(SaveStream, count);
    
    
        // When fewer bytes were written than allocated, only the written prefix is copied out. For
        // example, a 120-byte buffer with 70 bytes used returns a 70-byte array.
        if (SaveStream.position() != Stream.length)
        {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }
        return Stream;
    }

    /**
     * Reads each field back in write order, replacing the current values; a short stream makes
     * DataInputStream throw EOFException.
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
                throw new XDRException("ReqAmigoMutualFollowersList.Load() - Invalid message identifier");
        }
        // Step 3: load all members of message
    
    
        Serializer.LoadMessage(LoadStream, header);
        serviceDomain = Serializer.LoadString(LoadStream, "");
        oauthProvider = Serializer.LoadString(LoadStream, "");
        gameNo = Serializer.LoadString(LoadStream, "");
        memberNo = Serializer.LoadString(LoadStream, "");
        offsetNum = Serializer.LoadLong(LoadStream);
        count = Serializer.LoadLong(LoadStream);
    
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // Offsets below zero or at or beyond the array length throw before any read, which also
        // rules out an empty array.
        if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
            throw new XDRException("ReqAmigoMutualFollowersList.Load() - Invalid value of offset");
    
        java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
        // Reading starts at the given offset, so a message embedded in a larger array can be
        // decoded in place.
        LoadStream.position(xdr_member_function_param_offset);
        if (!bSubMessageFlag)
        {
            // Step 1. Load message identifier
            int nTempMsgID = LoadStream.getInt();
            // Step 2. Check message identifier
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqAmigoMutualFollowersList.Load() - Invalid message identifier");
        }
        // Step 3: load all members of message
    
    
        Serializer.LoadMessage(LoadStream, header);
        serviceDomain = Serializer.LoadString(LoadStream, "");
        oauthProvider = Serializer.LoadString(LoadStream, "");
        gameNo = Serializer.LoadString(LoadStream, "");
        memberNo = Serializer.LoadString(LoadStream, "");
        offsetNum = Serializer.LoadLong(LoadStream);
        count = Serializer.LoadLong(LoadStream);
    
    
        // Number of bytes this message took up, measured from the starting offset.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public String GetName() { return "ReqAmigoMutualFollowersList"; }

    /**
     * When set, the identifier is neither counted, written nor expected, in every method alike.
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
