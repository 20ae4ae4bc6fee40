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

/**
 * ReqLogInDevice
 */
public class ReqLogInDevice implements IMessage
{
    /**
     * Every save writes this value first and every load rejects input whose first int differs, so
     * changing it breaks compatibility with peers still using the old value.
     */
    public static final int nMsgID = 80683546;

    public ReqHeader header;

    /**
     * When true, the leading message identifier is neither written, counted nor expected, as for a
     * message nested inside another one.
     */
    private boolean bSubMessageFlag;

    /**
     * constructor.
     */
    public ReqLogInDevice() 
    {
       //init
        header = new ReqHeader();
        bSubMessageFlag = false;
    }

    /**
     * get message identifier
     * @return message id
     */
    public int GetID()
    {
        return nMsgID;
    }

    /**
     * get message name
     * @return message name
     */
    public String GetName()
    {
        return "ReqLogInDevice";
    }

    /**
     * get message length.
     * @return message length int bytes.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;

        // The identifier is counted only for a top-level message, matching what Save writes.
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);

        return nLength;
    }

    /**
     * get maximux size of message.
     * @return maximux size of message in bytes
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        // This is computed the same way as GetLength, so the buffer sized from it fits exactly
        // what Save writes.
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);

        return nLength;
    }

    /**
     * save message into stream
     * @param Stream stream to store message
     * @throws java.io.IOException when error occurs
     * @throws XDR.XDRException when error occurs
     */
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        /// message identifier
        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);

    }

    /**
     * save message into stream. 
     * @return data in byte[] format
     * @throws java.io.IOException when error occurs
     * @throws XDR.XDRException when error occurs
     */
    public byte[] Save() throws IOException, XDRException
    {
        // The buffer is sized from GetMaxLength, so any field written below must also be counted
        // there, or putInt and SaveMessage overflow the buffer.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        /// message identifier
        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);

        // If fewer bytes were written than reserved, the result is trimmed to the written bytes so
        // callers never see trailing zeros.
        if (SaveStream.position() != Stream.length)
        {
            /// copy
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
            return result;
        }

        return Stream;
    }

    /**
     * load message from stream
     * @param Stream stream to load message from
     * @throws java.io.IOException when error occurs
     * @throws XDR.XDRException when error occurs
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        // The sub-message flag must match the sender's, or the first four bytes of the header get
        // read as an identifier.
        if (!bSubMessageFlag)
        {
            /// message identifier
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqLogInDevice.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);

    }

    /**
     * load message from stream
     * @param Stream stream to load message from
     * @param offset offset in stream
     * @return number of read bytes
     * @throws java.io.IOException when error occurs
     * @throws XDR.XDRException when error occurs
     */
    public int Load(byte Stream[], int offset) throws IOException, XDRException
    {
        // An offset equal to the array length is rejected as well, so an empty array always fails
        // here.
        if (offset >= Stream.length || offset < 0)
            throw new XDRException("ReqLogInDevice.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if (!bSubMessageFlag)
        {
            /// message identifier
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqLogInDevice.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);

        // The return value is the number of bytes used, so a caller can continue at offset plus
        // this value. For example, offset 10 ending at position 30 returns 20.
        return LoadStream.position() - offset;
    }

    /**
     * set sub-message flag.
     * @param bSubMessageFlag sub-message flag
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    /**
     * get sub-message flag.
     * @return sub-message flag
     */
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
}
