/*
 * Encodes and decodes a fixed-shape request made of a header, a game number, a member number and a
 * single opponent number. GetLength and GetMaxLength sum the same field sizes. Save writes the
 * fields in that order behind an optional message ID, and both Load methods read them back in the
 * same order into the public fields. The private bSubMessageFlag decides, in each of these
 * methods, whether the leading ID is present.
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

public class ReqDismissGameMate implements IMessage
{
    /**
     * Compared against the first int read on Load when the flag is false; a mismatch throws
     * XDRException.
     */
    public final static int nMsgID = 65979674;

    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    public int gameNo;
    public long memberNo;
    /**
     * A single long, so the message size does not depend on any list length.
     */
    public long opponent;

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ReqDismissGameMate";
    }

    /**
     * With no strings or lists, the result depends only on the flag, since the ID size is added
     * only when the flag is false.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetLongLength(opponent);
        return nLength;
    }

    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetLongLength(opponent);
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag)
        {
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveLong(SaveStream, opponent);
    }

    /**
     * Fills a buffer sized by GetMaxLength; because that equals GetLength here, the trim below
     * runs only if fewer bytes are written than were reported.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag)
        {
            // Big-endian by ByteBuffer default, the same byte order as DataOutputStream.writeInt
            // in the stream-based Save.
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveLong(SaveStream, opponent);

        if (SaveStream.position() != Stream.length)
        {
            byte tmpStream[] = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, tmpStream, 0, SaveStream.position());
            Stream = tmpStream;
        }

        return Stream;
    }

    /**
     * Reads the fields in the order Save wrote them; reading them in any other order would assign
     * bytes to the wrong fields.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqDismissGameMate.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        opponent = Serializer.LoadLong(LoadStream);
    }

    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        // Rejects negative offsets and offsets at or past the end, so an empty array always fails.
        if (offset >= Stream.length || offset < 0)
        {
            throw new XDRException("ReqDismissGameMate.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqDismissGameMate.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        opponent = Serializer.LoadLong(LoadStream);

        // Bytes consumed from offset; offset 4 ending at position 40 gives 36.
        return LoadStream.position() - offset;
    }

    /**
     * Set this before sizing, saving or loading; a receiver whose flag differs from the sender's
     * reads every field four bytes off.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
}
