/*
 * Encodes and decodes a request made of a header, a common data block, a provider string and a
 * nested OAuth data block, with the nested blocks handled by Serializer's message methods.
 * GetLength gives the encoded size. GetMaxLength differs from it only in using GetStringMaxLength
 * for the provider string, and Save() allocates its buffer from that sum. The two Save and two
 * Load methods move the fields in one fixed order, and the private bSubMessageFlag controls in
 * each of them whether a message ID comes before the fields.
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

public class ReqExportByOAuth implements IMessage
{
    public final static int nMsgID = 29934138;

    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    /**
     * Initialised here because Load passes this object to Serializer.LoadMessage instead of
     * assigning a new one.
     */
    public LoginReqCommonData commonData = new LoginReqCommonData();
    /**
     * Not initialised, so it is null until it is set or loaded; every string call passes it with
     * the same second argument.
     */
    public String oAuthProvider;
    public LoginReqOAuthData oAuthData = new LoginReqOAuthData();

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ReqExportByOAuth";
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(commonData);
        nLength += Serializer.GetStringLength(oAuthProvider, "");
        nLength += Serializer.GetMessageLength(oAuthData);
        return nLength;
    }

    /**
     * Differs from GetLength only in the string term, which here uses GetStringMaxLength; Save()
     * relies on this sum to allocate its buffer.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(commonData);
        nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
        nLength += Serializer.GetMessageLength(oAuthData);
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        // Skipped for a sub-message, so those bytes start with the header.
        if (!bSubMessageFlag)
        {
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, commonData);
        Serializer.SaveString(SaveStream, oAuthProvider, "");
        Serializer.SaveMessage(SaveStream, oAuthData);
    }

    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag)
        {
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, commonData);
        // If the string takes fewer bytes than the max-length estimate, the position ends short of
        // the buffer end and the trim below removes the unused tail.
        Serializer.SaveString(SaveStream, oAuthProvider, "");
        Serializer.SaveMessage(SaveStream, oAuthData);

        // Copies out only the written prefix; a 120-byte allocation with position 97 returns 97
        // bytes.
        if (SaveStream.position() != Stream.length)
        {
            byte tmpStream[] = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, tmpStream, 0, SaveStream.position());
            Stream = tmpStream;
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
            {
                throw new XDRException("ReqExportByOAuth.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, commonData);
        // Replaces oAuthProvider with a new value, while header, commonData and oAuthData are
        // filled in place.
        oAuthProvider = Serializer.LoadString(LoadStream, "");
        Serializer.LoadMessage(LoadStream, oAuthData);
    }

    /**
     * Returns the bytes consumed from offset so a caller can go on reading after this message.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        // Offsets below 0, or at or beyond the array length, are rejected before any read.
        if (offset >= Stream.length || offset < 0)
        {
            throw new XDRException("ReqExportByOAuth.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqExportByOAuth.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, commonData);
        oAuthProvider = Serializer.LoadString(LoadStream, "");
        Serializer.LoadMessage(LoadStream, oAuthData);

        return LoadStream.position() - offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
}
