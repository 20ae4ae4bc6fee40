/*
 * Encodes and decodes a paged list request: a request header, a long memberNo, a relationType
 * byte, and two int fields named offset and count, optionally preceded by the message identifier.
 * GetLength and GetMaxLength add up the same sizes. The Save methods write the fields in
 * declaration order, and the Load methods read them back in that order. The private sub-message
 * flag controls whether the identifier is counted, written and verified, so it must match between
 * sender and receiver.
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

public class ReqGetRelationList implements IMessage
{
    public final static int nMsgID=0x02c3249a;

    public ReqGetRelationList()
    {
        bSubMessageFlag = false;
    }

    public int  GetID()
    {
        return nMsgID;
    }

    public String  GetName()
    {
        return "ReqGetRelationList";
    }

    /**
     * Adds the identifier only for a standalone message, then each field in wire order. Every
     * field is fixed-size, so this always equals GetMaxLength.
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
        nLength+=Serializer.GetIntLength(offset);
        nLength+=Serializer.GetIntLength(count);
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
        nLength+=Serializer.GetIntLength(offset);
        nLength+=Serializer.GetIntLength(count);
        return nLength;
    }

    /**
     * Writes directly to the caller's stream with no buffering of its own and no flush. Field
     * order here defines the wire layout the Load methods expect.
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
        Serializer.SaveInt(SaveStream,offset);
        Serializer.SaveInt(SaveStream,count);
    }

    /**
     * Allocates the GetMaxLength estimate and trims afterward. For example, if 40 bytes are
     * allocated and the position ends at 38, the result is a 38-byte copy.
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
        Serializer.SaveInt(SaveStream,offset);
        Serializer.SaveInt(SaveStream,count);
        // Only a short write reaches the copy; an exact fit returns the allocated array itself.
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
            // Reading the identifier first means a stream holding a different message throws
            // before any field changes.
            int nTempMsgID = LoadStream.readInt();
            if(nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqGetRelationList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream,header);
        memberNo = Serializer.LoadLong(LoadStream);
        relationType = Serializer.LoadByte(LoadStream);
        // Reads into the payload field named offset; it is unrelated to the nOffset position
        // argument of the byte-array Load.
        offset = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);
        return;
    }

    public int  Load(byte[] Stream, int nOffset) throws IOException, XDRException
    {
        // Rejects nOffset below zero or at or past the array end; an empty array therefore always
        // fails.
        if(nOffset >= Stream.length || nOffset < 0)
        {
            throw new XDRException("ReqGetRelationList.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        // The buffer keeps the whole array, so reads begin at nOffset and may run up to the array
        // end. Running past that end throws BufferUnderflowException.
        LoadStream.position(nOffset);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqGetRelationList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream,header);
        memberNo = Serializer.LoadLong(LoadStream);
        relationType = Serializer.LoadByte(LoadStream);
        offset = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);
        // Returns bytes consumed since nOffset. The caller's own position is not changed; the
        // caller advances by this value to reach any following data.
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
     * Default false, so a fresh instance encodes and expects the identifier.
     */
    private boolean bSubMessageFlag;
    public ReqHeader header = new ReqHeader();
    public long memberNo;
    public byte relationType;
    /**
     * Both ints are written as given; neither Save nor Load checks their sign or range.
     */
    public int offset;
    public int count;
}
