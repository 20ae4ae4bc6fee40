/*
 * Encodes and decodes a request holding a request header, a long memberNo and a relationType byte,
 * optionally preceded by the message identifier. The length methods, both Save methods and both
 * Load methods walk the same four items in the same order, and any change to one must be mirrored
 * in all of them. The private sub-message flag decides whether the identifier is part of the
 * encoding. Load validates the identifier before any field is read.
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

public class ReqGetRelationCount implements IMessage
{
    public final static int nMsgID=0x028aeeba;

    public ReqGetRelationCount()
    {
        bSubMessageFlag = false;
    }

    public int  GetID()
    {
        return nMsgID;
    }

    public String  GetName()
    {
        return "ReqGetRelationCount";
    }

    /**
     * Sums the identifier when standalone, then the header, the long and the byte. It returns the
     * same value as GetMaxLength because the fields here have no variable part.
     */
    public int  GetLength() throws XDRException
    {
        int nLength = 0;

        if(!bSubMessageFlag)
        {
            nLength+=Serializer.GetIntLength(nMsgID);
        }

        nLength+=Serializer.GetMessageLength(header);
        nLength+=Serializer.GetLongLength(memberNo);
        nLength+=Serializer.GetByteLength(relationType);
        return nLength;
    }

    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if(!bSubMessageFlag)
        {
            nLength+=Serializer.GetIntLength(nMsgID);
        }

        nLength+=Serializer.GetMessageLength(header);
        nLength+=Serializer.GetLongLength(memberNo);
        nLength+=Serializer.GetByteLength(relationType);
        return nLength;
    }

    /**
     * Wraps the caller's stream but neither flushes nor closes it, so buffered output stays with
     * the caller. writeInt emits the identifier as four big-endian bytes.
     */
    public void  Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
        {
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream,header);
        Serializer.SaveLong(SaveStream,memberNo);
        Serializer.SaveByte(SaveStream,relationType);
    }

    /**
     * Sizes the array from GetMaxLength, writes through a ByteBuffer, and only copies to a shorter
     * array when the write position ends before the array length.
     */
    public byte[]  Save() throws IOException, XDRException
    {
        byte[] Stream;
        Stream = new byte[GetMaxLength()];

        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if(!bSubMessageFlag)
        {
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream,header);
        Serializer.SaveLong(SaveStream,memberNo);
        Serializer.SaveByte(SaveStream,relationType);
        if(SaveStream.position() != Stream.length )
        {
            byte []Temp = Stream;
            Stream = new byte[SaveStream.position()];
            System.arraycopy(Temp,0,Stream,0,SaveStream.position());
        }
        return Stream;
    }

    public void  Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            // The check runs before anything is loaded, so a mismatched identifier throws and
            // leaves header, memberNo and relationType as they were.
            int nTempMsgID = LoadStream.readInt();
            if(nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqGetRelationCount.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream,header);
        // Must mirror Save: long first, then byte. Swapping them would shift every following read.
        memberNo = Serializer.LoadLong(LoadStream);
        relationType = Serializer.LoadByte(LoadStream);
        return;
    }

    public int  Load(byte[] Stream, int nOffset) throws IOException, XDRException
    {
        // Rejects negative offsets and offsets at or past the end, so any offset into an empty
        // array throws here.
        if(nOffset >= Stream.length || nOffset < 0)
        {
            throw new XDRException("ReqGetRelationCount.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(nOffset);
        if(!bSubMessageFlag)
        {
            // ByteBuffer.getInt throws BufferUnderflowException when fewer than four bytes remain
            // after the offset.
            int nTempMsgID = LoadStream.getInt();
            if(nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqGetRelationCount.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream,header);
        memberNo = Serializer.LoadLong(LoadStream);
        relationType = Serializer.LoadByte(LoadStream);
        // Bytes read from nOffset onward; this count already includes the identifier when the flag
        // is clear.
        return LoadStream.position() - nOffset;
    }

    public void  SetSubMessageFlag(boolean bFlag)
    {
        bSubMessageFlag = bFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * When true, the identifier is left out of the length, the output and the input check alike.
     */
    private boolean bSubMessageFlag;
    public ReqHeader header = new ReqHeader();
    /**
     * Defaults to zero, and Save writes whatever value it holds without any range check.
     */
    public long memberNo;
    public byte relationType;
}
