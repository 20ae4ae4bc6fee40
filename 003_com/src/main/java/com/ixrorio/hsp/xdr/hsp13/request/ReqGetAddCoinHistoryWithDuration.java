/*
 * Converts a coin-history request to and from bytes through the shared Serializer. The layout is
 * an optional message ID, the ReqHeader sub-message, targetMemberNo, coinTypeCode,
 * historyTypeCode, startTime, endTime, seqOffset and count, always in that order. GetLength and
 * GetMaxLength size the encoding, the two Save methods write it to a stream or a new byte array,
 * and the two Load methods read it back into the public fields. The private sub-message flag
 * decides in all six methods whether the leading ID is present, so the writer and the reader must
 * set it the same way.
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

public class ReqGetAddCoinHistoryWithDuration implements IMessage
{
    /**
     * Written first in a standalone encoding and compared on load; if the first int read differs,
     * Load throws XDRException before any field is read.
     */
    public static final int nMsgID = 126019962;

    /**
     * When true, sizing, saving and loading all skip the ID prefix. A reader whose setting differs
     * from the writer's reads every later field from the wrong position.
     */
    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    public long targetMemberNo;
    public String coinTypeCode;
    public int historyTypeCode;
    public long startTime;
    public long endTime;
    public long seqOffset;
    public int count;


    public int GetID()
    {
        return nMsgID;
    }


    public String GetName()
    {
        return "ReqGetAddCoinHistoryWithDuration";
    }


    /**
     * Adds up field sizes in the same order Save writes them. A new field has to be added at the
     * same position here, in GetMaxLength, in both Save methods and in both Load methods.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetLongLength(targetMemberNo);

        nLength += Serializer.GetStringLength(coinTypeCode, "");

        nLength += Serializer.GetIntLength(historyTypeCode);

        nLength += Serializer.GetLongLength(startTime);

        nLength += Serializer.GetLongLength(endTime);

        nLength += Serializer.GetLongLength(seqOffset);

        nLength += Serializer.GetIntLength(count);

        return nLength;
    }

    /**
     * Differs from GetLength only for the string, which uses GetStringMaxLength. The result is the
     * upper bound that Save() allocates before it writes.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetLongLength(targetMemberNo);

        nLength += Serializer.GetStringMaxLength(coinTypeCode, "");

        nLength += Serializer.GetIntLength(historyTypeCode);

        nLength += Serializer.GetLongLength(startTime);

        nLength += Serializer.GetLongLength(endTime);

        nLength += Serializer.GetLongLength(seqOffset);

        nLength += Serializer.GetIntLength(count);

        return nLength;
    }


    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveLong(SaveStream, targetMemberNo);

        Serializer.SaveString(SaveStream, coinTypeCode, "");

        Serializer.SaveInt(SaveStream, historyTypeCode);

        Serializer.SaveLong(SaveStream, startTime);

        Serializer.SaveLong(SaveStream, endTime);

        Serializer.SaveLong(SaveStream, seqOffset);

        Serializer.SaveInt(SaveStream, count);
    }

    /**
     * Writes into a buffer of GetMaxLength bytes. A ByteBuffer is big-endian by default, as
     * DataOutputStream is, so both Save forms write the ID bytes the same way.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveLong(SaveStream, targetMemberNo);

        Serializer.SaveString(SaveStream, coinTypeCode, "");

        Serializer.SaveInt(SaveStream, historyTypeCode);

        Serializer.SaveLong(SaveStream, startTime);

        Serializer.SaveLong(SaveStream, endTime);

        Serializer.SaveLong(SaveStream, seqOffset);

        Serializer.SaveInt(SaveStream, count);

        // Trims when the string took less than its maximum. For example, if 32 bytes were written
        // into a 40-byte buffer, a new 32-byte array holding the written prefix is returned.
        if (SaveStream.position() != Stream.length)
        {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }

        return Stream;
    }


    /**
     * Reads the fields in Save's order and overwrites each one, including the header. A wrong ID
     * throws before any of them changes.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetAddCoinHistoryWithDuration.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        targetMemberNo = Serializer.LoadLong(LoadStream);

        coinTypeCode = Serializer.LoadString(LoadStream, "");

        historyTypeCode = Serializer.LoadInt(LoadStream);

        startTime = Serializer.LoadLong(LoadStream);

        endTime = Serializer.LoadLong(LoadStream);

        seqOffset = Serializer.LoadLong(LoadStream);

        count = Serializer.LoadInt(LoadStream);

    }

    /**
     * Rejects a negative offset or one at or past the end, so an empty array always throws.
     * Otherwise it reads from offset onward and returns how many bytes it used, so a caller can
     * move on to whatever follows.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        if ((offset >= Stream.length) || (offset < 0))
            throw new XDRException("ReqGetAddCoinHistoryWithDuration.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetAddCoinHistoryWithDuration.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        targetMemberNo = Serializer.LoadLong(LoadStream);

        coinTypeCode = Serializer.LoadString(LoadStream, "");

        historyTypeCode = Serializer.LoadInt(LoadStream);

        startTime = Serializer.LoadLong(LoadStream);

        endTime = Serializer.LoadLong(LoadStream);

        seqOffset = Serializer.LoadLong(LoadStream);

        count = Serializer.LoadInt(LoadStream);

        // The result is the bytes consumed, not the end position. Starting at 10 and ending at 58
        // returns 48.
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
