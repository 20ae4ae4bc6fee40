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
 * ReqLogin
 */
public class ReqLogin implements IMessage
{
    /**
     * Every save writes this value first and every load rejects input whose first int differs, so
     * changing it breaks compatibility with peers still using the old value.
     */
    public static final int nMsgID = 224762058;

    public ReqHeader header;
    public int loginType;
    /**
     * The nested messages are created in the constructor and filled in place by Load, so they must
     * not be null when Save or GetLength runs.
     */
    public ClientInfo loginClient;
    public LoginAutoInfo loginAuto;
    public LoginIdp loginIdp;

    /**
     * When true, the leading message identifier is neither written, counted nor expected, as for a
     * message nested inside another one.
     */
    private boolean bSubMessageFlag;

    /**
     * constructor.
     */
    public ReqLogin() 
    {
       //init
        header = new ReqHeader();
        loginClient = new ClientInfo();
        loginAuto = new LoginAutoInfo();
        loginIdp = new LoginIdp();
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
        return "ReqLogin";
    }

    /**
     * get message length.
     * @return message length int bytes.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        // The fields are summed in the same order and number as Save writes them. Adding a field
        // means updating GetLength, GetMaxLength, both Saves and both Loads together.
        nLength += Serializer.GetIntLength(loginType);
        nLength += Serializer.GetMessageLength(loginClient);
        nLength += Serializer.GetMessageLength(loginAuto);
        nLength += Serializer.GetMessageLength(loginIdp);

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
        nLength += Serializer.GetIntLength(loginType);
        nLength += Serializer.GetMessageLength(loginClient);
        nLength += Serializer.GetMessageLength(loginAuto);
        nLength += Serializer.GetMessageLength(loginIdp);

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
        // The wire order is header, loginType, loginClient, loginAuto, then loginIdp, and both
        // Load methods read in this same order. Reordering any one side corrupts every field after
        // it.
        Serializer.SaveInt(SaveStream, loginType);
        Serializer.SaveMessage(SaveStream, loginClient);
        Serializer.SaveMessage(SaveStream, loginAuto);
        Serializer.SaveMessage(SaveStream, loginIdp);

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
        // there, or the writes overflow the buffer.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        /// message identifier
        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, loginType);
        Serializer.SaveMessage(SaveStream, loginClient);
        Serializer.SaveMessage(SaveStream, loginAuto);
        Serializer.SaveMessage(SaveStream, loginIdp);

        // If fewer bytes were written than reserved, the result is trimmed to the written bytes.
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

        // The sub-message flag must match the sender's, or the header bytes get read as an
        // identifier.
        if (!bSubMessageFlag)
        {
            /// message identifier
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqLogin.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        // Reads follow the exact order Save writes, and the nested messages are loaded into the
        // existing instances.
        loginType = Serializer.LoadInt(LoadStream);
        Serializer.LoadMessage(LoadStream, loginClient);
        Serializer.LoadMessage(LoadStream, loginAuto);
        Serializer.LoadMessage(LoadStream, loginIdp);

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
            throw new XDRException("ReqLogin.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if (!bSubMessageFlag)
        {
            /// message identifier
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqLogin.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        loginType = Serializer.LoadInt(LoadStream);
        Serializer.LoadMessage(LoadStream, loginClient);
        Serializer.LoadMessage(LoadStream, loginAuto);
        Serializer.LoadMessage(LoadStream, loginIdp);

        // The return value is the number of bytes used, covering all nested messages. For example,
        // offset 10 ending at position 30 returns 20.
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
