/*
 * Converts a request made of an optional message ID, the ReqHeader sub-message and two long member
 * numbers, memberNo followed by targetMemberNo. Sizing, both Save forms and both Load forms visit
 * these in the same order, and the private sub-message flag decides in each whether the ID comes
 * first. Both numbers are plain longs, so swapping their order on one side only would exchange
 * them on the other side without any error.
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

public class ReqGetBothRelation implements IMessage
{
    /**
     * Written as the first int of a standalone encoding; Load throws XDRException when the value
     * read differs.
     */
    public static final int nMsgID = 194789738;

    /**
     * Must match on both sides, since it decides whether decoding starts with the ID or directly
     * with the header.
     */
    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    public long memberNo;
    public long targetMemberNo;


    public int GetID()
    {
        return nMsgID;
    }


    public String GetName()
    {
        return "ReqGetBothRelation";
    }


    /**
     * Header size plus one long for each member number, plus the ID when the message stands alone.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetLongLength(memberNo);

        nLength += Serializer.GetLongLength(targetMemberNo);

        return nLength;
    }

    /**
     * Equals GetLength, because every field here has a fixed size apart from the header, which is
     * sized the same way in both.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetLongLength(memberNo);

        nLength += Serializer.GetLongLength(targetMemberNo);

        return nLength;
    }


    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveLong(SaveStream, memberNo);

        Serializer.SaveLong(SaveStream, targetMemberNo);
    }

    /**
     * Allocates GetMaxLength bytes and trims to the bytes actually written; the ID goes through
     * ByteBuffer, which is big-endian like the stream form.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveLong(SaveStream, memberNo);

        Serializer.SaveLong(SaveStream, targetMemberNo);

        if (SaveStream.position() != Stream.length)
        {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }

        return Stream;
    }


    /**
     * Reads memberNo before targetMemberNo to mirror Save; a mismatched ID throws before either is
     * set.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetBothRelation.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        memberNo = Serializer.LoadLong(LoadStream);

        targetMemberNo = Serializer.LoadLong(LoadStream);

    }

    /**
     * An offset below zero or at or past the array's end throws. Otherwise decoding starts at
     * offset.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        if ((offset >= Stream.length) || (offset < 0))
            throw new XDRException("ReqGetBothRelation.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetBothRelation.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        memberNo = Serializer.LoadLong(LoadStream);

        targetMemberNo = Serializer.LoadLong(LoadStream);

        // Bytes consumed from offset. For example, starting at 0 and ending at 36 returns 36,
        // which is where a following record would begin.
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
