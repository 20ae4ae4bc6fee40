/*
 * Encodes and decodes one request message made of a header, four strings and two long values, for
 * either a stream or a byte array. The two length methods add up the per-field sizes that
 * Serializer reports, and the byte-array Save sizes its buffer from GetMaxLength. Every Save and
 * Load walks the fields in one fixed order: header, serviceDomain, oauthProvider, gameNo,
 * memberNo, offsetNum, count. The private sub-message flag, false by default, decides in every
 * method whether the leading message identifier is counted, written and checked. Reading and
 * writing must keep the same field order, or the bytes of one field get parsed as the next.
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

public class ReqAmigoMatesList implements IMessage
{
    /**
     * Written as a four-byte int ahead of the fields unless the sub-message flag is set; both Load
     * methods reject input whose first int differs from this value.
     */
    public static final int nMsgID = 114191210;

    public ReqHeader header = new ReqHeader();
    public String serviceDomain;
    public String oauthProvider;
    public String gameNo;
    public String memberNo;
    public long offsetNum;
    public long count;


    public int GetID() { return nMsgID; }

    /**
     * Sums the encoded size of the identifier, when it is counted, and of every field as it stands
     * now. Any field added to Save must also be added here and in GetMaxLength.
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
     * Same sum as GetLength, but the string sizes come from GetStringMaxLength; the byte-array
     * Save allocates exactly this many bytes.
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
     * Writes straight to the caller's stream through a DataOutputStream wrapper and leaves the
     * stream open.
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
    // The buffer is sized from the maximum, so the writes below must fit inside it; a ByteBuffer
    // put that runs past the end throws BufferOverflowException.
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
    
    
        // Trims the unused tail. With a 100-byte maximum and 60 bytes written, a new 60-byte copy
        // is returned; if the writes filled the buffer exactly, the buffer itself is returned.
        if (SaveStream.position() != Stream.length)
        {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }
        return Stream;
    }

    /**
     * Reads the fields in the order Save writes them and overwrites each one on this instance;
     * DataInputStream.readInt throws EOFException if the stream ends before the identifier.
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
                throw new XDRException("ReqAmigoMatesList.Load() - Invalid message identifier");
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
        // An offset equal to the array length is rejected too, so an empty array fails here before
        // any read.
        if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
            throw new XDRException("ReqAmigoMatesList.Load() - Invalid value of offset");
    
        java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if (!bSubMessageFlag)
        {
            // Step 1. Load message identifier
            int nTempMsgID = LoadStream.getInt();
            // Step 2. Check message identifier
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqAmigoMatesList.Load() - Invalid message identifier");
        }
        // Step 3: load all members of message
    
    
        Serializer.LoadMessage(LoadStream, header);
        serviceDomain = Serializer.LoadString(LoadStream, "");
        oauthProvider = Serializer.LoadString(LoadStream, "");
        gameNo = Serializer.LoadString(LoadStream, "");
        memberNo = Serializer.LoadString(LoadStream, "");
        offsetNum = Serializer.LoadLong(LoadStream);
        count = Serializer.LoadLong(LoadStream);
    
    
        // Returns the number of bytes consumed from the offset, which lets a caller step to
        // whatever follows in the same array.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public String GetName() { return "ReqAmigoMatesList"; }

    /**
     * When true, the identifier is left out of the length, save and load alike, so the writer and
     * the reader must use the same setting.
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
