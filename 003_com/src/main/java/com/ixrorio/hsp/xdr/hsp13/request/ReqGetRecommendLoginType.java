/*
 * Encodes and decodes a request made of a request header and a login common-data block, optionally
 * preceded by a fixed 32-bit message identifier. GetLength and GetMaxLength size the encoding. The
 * two Save methods write the fields in a fixed order, and the two Load methods read them back in
 * that same order into the existing header and commonData objects. The sub-message flag is the
 * only state the methods share: it decides whether the identifier is counted, written and checked,
 * so the writer and the reader must set it alike.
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

public class ReqGetRecommendLoginType implements IMessage
{
    /**
     * Goes out as the first int of every standalone encoding. On load it is compared so that bytes
     * of another message type are rejected.
     */
    public final static int nMsgID=0x077a362a;

    public ReqGetRecommendLoginType()
    {
        bSubMessageFlag = false;
    }

    public int  GetID()
    {
        return nMsgID;
    }

    public String  GetName()
    {
        return "ReqGetRecommendLoginType";
    }

    /**
     * Counts the identifier only when the flag is clear, then adds the sizes the Serializer
     * reports for the two nested messages, in the order Save writes them.
     */
    public int  GetLength() throws XDRException
    {
        int nLength = 0;

        if(!bSubMessageFlag)
        {
            nLength+=Serializer.GetIntLength(nMsgID);
        }

        nLength+=Serializer.GetMessageLength(header);
        nLength+=Serializer.GetMessageLength(commonData);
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
        nLength+=Serializer.GetMessageLength(commonData);
        return nLength;
    }

    public void  Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
        {
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream,header);
        Serializer.SaveMessage(SaveStream,commonData);
    }

    /**
     * Allocates GetMaxLength bytes and writes through a big-endian ByteBuffer; if that estimate
     * were too small, a put would throw BufferOverflowException.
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
        Serializer.SaveMessage(SaveStream,commonData);
        // Trims when the write stops short of the array end; for example, 40 bytes allocated and
        // 36 written returns a new 36-byte copy.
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
            // A stream that ends before four bytes are read makes readInt throw EOFException.
            int nTempMsgID = LoadStream.readInt();
            if(nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqGetRecommendLoginType.Load() - Invalid message identifier");
            }
        }

        // Fills the existing header and commonData in place, so loading again into the same
        // instance overwrites the previous values.
        Serializer.LoadMessage(LoadStream,header);
        Serializer.LoadMessage(LoadStream,commonData);
        return;
    }

    public int  Load(byte[] Stream, int nOffset) throws IOException, XDRException
    {
        // Rejects negative offsets and any offset at or past the end, so any offset into an empty
        // array fails here.
        if(nOffset >= Stream.length || nOffset < 0)
        {
            throw new XDRException("ReqGetRecommendLoginType.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(nOffset);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqGetRecommendLoginType.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream,header);
        Serializer.LoadMessage(LoadStream,commonData);
        // Returns the bytes consumed; starting at 10 and ending at 30 gives 20, which lets a
        // caller step to the next message in the same array.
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
     * False after construction. When true, the encoding is the body alone with no identifier in
     * front.
     */
    private boolean bSubMessageFlag;
    public ReqHeader header = new ReqHeader();
    public LoginReqCommonData commonData = new LoginReqCommonData();
}
