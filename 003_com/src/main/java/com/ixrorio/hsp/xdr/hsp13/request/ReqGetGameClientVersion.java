/*
 * Encodes and decodes a fixed-size request holding a request header and four ints: game number, OS
 * number, offset and count. GetLength and GetMaxLength add up the encoded sizes, Save writes the
 * optional ID and then the fields, and Load checks the ID and reads the same fields back in the
 * same order. The sub-message flag, set through SetSubMessageFlag, decides in each of these
 * methods whether the leading 4-byte ID is present.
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

public class ReqGetGameClientVersion implements IMessage
{
    /**
     * Checked by both Load methods against the first int read; a mismatch throws XDRException.
     */
    public final static int nMsgID = 244100634;

    /**
     * Starts false, so a freshly built message writes and expects its own ID.
     */
    private boolean bSubMessageFlag;

    public ReqHeader header = new ReqHeader();
    public int gameNo;
    public int osNo;
    public int offset;
    public int count;

    public ReqGetGameClientVersion()
    {
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ReqGetGameClientVersion";
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;


        if(!this.bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(ReqGetGameClientVersion.nMsgID);
        }

        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetIntLength(this.gameNo);
        nLength += Serializer.GetIntLength(this.osNo);
        nLength += Serializer.GetIntLength(this.offset);
        nLength += Serializer.GetIntLength(this.count);

        return nLength;
    }

    /**
     * Identical to GetLength here, since no field varies in size beyond what the header and each
     * int report.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;


        if(!this.bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(ReqGetGameClientVersion.nMsgID);
        }

        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetIntLength(this.gameNo);
        nLength += Serializer.GetIntLength(this.osNo);
        nLength += Serializer.GetIntLength(this.offset);
        nLength += Serializer.GetIntLength(this.count);

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        // Wraps the caller's stream without closing it, so the caller may write more after this
        // message.
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if(!this.bSubMessageFlag)
        {
            SaveStream.writeInt(ReqGetGameClientVersion.nMsgID);
        }

        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveInt(SaveStream, this.gameNo);
        Serializer.SaveInt(SaveStream, this.osNo);
        Serializer.SaveInt(SaveStream, this.offset);
        Serializer.SaveInt(SaveStream, this.count);    }

    public byte[] Save() throws IOException,XDRException
    {
        // The array is sized before writing; if the fields turn out smaller, the check below trims
        // the result.
        byte[] Stream = new byte[this.GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if(!this.bSubMessageFlag)
        {
            SaveStream.putInt(ReqGetGameClientVersion.nMsgID);
        }

        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveInt(SaveStream, this.gameNo);
        Serializer.SaveInt(SaveStream, this.osNo);
        Serializer.SaveInt(SaveStream, this.offset);
        Serializer.SaveInt(SaveStream, this.count);
        // Only the written prefix is returned, so the array length always equals the bytes
        // actually encoded.
        if (SaveStream.position() != Stream.length)
        {
           byte result[] = new byte[SaveStream.position()];
           System.arraycopy(Stream,0,result,0,SaveStream.position());
           return result;
        }
        return Stream;

    }

    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        int nTempMsgID = 0;

        if(!this.bSubMessageFlag)
        {
            // Reads exactly 4 bytes for the ID; a stream that ends early fails here with an
            // IOException before any field changes.
            nTempMsgID = LoadStream.readInt(); if(ReqGetGameClientVersion.nMsgID != nTempMsgID) { throw new XDRException("ReqGetGameClientVersion.Load() - Invalid message identifier"); }
        }

        Serializer.LoadMessage(LoadStream, this.header);
        this.gameNo = Serializer.LoadInt(LoadStream);
        this.osNo = Serializer.LoadInt(LoadStream);
        this.offset = Serializer.LoadInt(LoadStream);
        this.count = Serializer.LoadInt(LoadStream);
    }


    public int Load(byte[] Stream,int startOffset) throws IOException,XDRException
    {
        // An offset equal to the array length is rejected too, because no byte would be left to
        // read there.
        if(startOffset >= Stream.length || startOffset < 0) {
          throw new XDRException("ReqGetGameClientVersion.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

        LoadStream.position(startOffset);
        int nTempMsgID = 0;

        if(!this.bSubMessageFlag)
        {
            nTempMsgID = LoadStream.getInt(); if(ReqGetGameClientVersion.nMsgID != nTempMsgID) { throw new XDRException("ReqGetGameClientVersion.Load() - Invalid message identifier"); }
        }

        Serializer.LoadMessage(LoadStream, this.header);
        this.gameNo = Serializer.LoadInt(LoadStream);
        this.osNo = Serializer.LoadInt(LoadStream);
        this.offset = Serializer.LoadInt(LoadStream);
        this.count = Serializer.LoadInt(LoadStream);
        // The value is the number of bytes this message took in the array, with the ID included
        // unless the flag is set.
        return LoadStream.position() - startOffset ;
    }

    /**
     * Set this to the same value on the writing and the reading side, or the 4-byte ID will be
     * misread as header bytes.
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
