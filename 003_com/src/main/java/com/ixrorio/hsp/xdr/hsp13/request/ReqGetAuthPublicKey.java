/*
 * Converts a request that carries only a ReqHeader sub-message, optionally preceded by the message
 * ID. Sizing gives ID size plus header size. Save writes that to a stream or a byte array, and
 * Load reads it back into header. The sub-message flag decides in every method whether the ID
 * comes first.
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

public class ReqGetAuthPublicKey implements IMessage
{
    /**
     * Leading int of a standalone encoding. Both Load methods throw XDRException when the int they
     * read does not equal it.
     */
    public static final int nMsgID = 191752202;

    /**
     * Writer and reader must agree on this value, because it decides whether the first four bytes
     * are this ID or the start of the header.
     */
    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();


    public int GetID()
    {
        return nMsgID;
    }


    public String GetName()
    {
        return "ReqGetAuthPublicKey";
    }


    public int GetLength() throws XDRException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        return nLength;
    }

    /**
     * Same sum as GetLength, because the header is the only field and this class has no string or
     * list whose size could vary.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        return nLength;
    }


    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

    }

    /**
     * The buffer is sized by GetMaxLength, and the trim below copies only when the header wrote
     * fewer bytes than that.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);


        if (SaveStream.position() != Stream.length)
        {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }

        return Stream;
    }


    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetAuthPublicKey.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

    }

    /**
     * Requires an offset of zero or more that is below the array length. The return value counts
     * the ID, when present, plus the header bytes read.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        if ((offset >= Stream.length) || (offset < 0))
            throw new XDRException("ReqGetAuthPublicKey.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetAuthPublicKey.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        return LoadStream.position()-offset;
    }


    public void SetSubMessageFlag(boolean flag)
    {
        bSubMessageFlag = flag;
    }


    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
}
