/*
 * Holds the fields of a ranking-list request and converts them to and from bytes through the XDR
 * Serializer. Save writes, and Load reads, one fixed sequence: an optional message ID, then
 * header, requesterMemberNo, gameNo, rankingKey, past, offset and count. GetLength and
 * GetMaxLength add up the sizes of those same items. The array form of Save uses GetMaxLength to
 * size its buffer. The sub-message flag must have the same value on the writing and reading sides,
 * because it decides whether the leading ID is present.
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

public class ReqGetRankingListByRankingKey2 implements IMessage {
    /**
     * Written as a 4-byte int ahead of everything else unless the sub-message flag is set; both
     * Load methods compare the first int they read against it and throw on any mismatch.
     */
    public static final int nMsgID = 0x0BA81CFA;

    public ReqHeader header = new ReqHeader();

    public long requesterMemberNo;

    public int gameNo;

    public RankingKey rankingKey = new RankingKey();

    public boolean past;

    public int offset;

    public int count;

    /**
     * When true, the ID is not counted, not written and not expected on input; it starts false, so
     * a fresh instance includes the ID.
     */
    private boolean bSubMessageFlag = false;

    public ReqGetRankingListByRankingKey2() {
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "ReqGetRankingListByRankingKey2";
    }

    /**
     * Adds the serialized size of every field in the order Save writes them, so a field added to
     * Save must be added here and in GetMaxLength as well.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetLongLength(requesterMemberNo);

        nLength += Serializer.GetIntLength(gameNo);

        nLength += Serializer.GetMessageLength(rankingKey);

        nLength += Serializer.GetBooleanLength(past);

        nLength += Serializer.GetIntLength(offset);

        nLength += Serializer.GetIntLength(count);

        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetLongLength(requesterMemberNo);

        nLength += Serializer.GetIntLength(gameNo);

        nLength += Serializer.GetMessageLength(rankingKey);

        nLength += Serializer.GetBooleanLength(past);

        nLength += Serializer.GetIntLength(offset);

        nLength += Serializer.GetIntLength(count);

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveLong(SaveStream, requesterMemberNo);

        Serializer.SaveInt(SaveStream, gameNo);

        Serializer.SaveMessage(SaveStream, rankingKey);

        Serializer.SaveBoolean(SaveStream, past);

        Serializer.SaveInt(SaveStream, offset);

        Serializer.SaveInt(SaveStream, count);
    }

    public byte[] Save() throws IOException, XDRException {
        // The buffer comes from GetMaxLength, so a field written by Save but left out of that sum
        // would overflow the ByteBuffer rather than grow it.
        byte Stream[] = new byte[GetMaxLength()];

        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveLong(SaveStream, requesterMemberNo);

        Serializer.SaveInt(SaveStream, gameNo);

        Serializer.SaveMessage(SaveStream, rankingKey);

        Serializer.SaveBoolean(SaveStream, past);

        Serializer.SaveInt(SaveStream, offset);

        Serializer.SaveInt(SaveStream, count);

        // If the writes stopped short of the buffer size, only the written prefix is copied out,
        // so the returned array never carries unused trailing bytes.
        if (SaveStream.position() != Stream.length) {
            byte FinalStream[] = new byte[SaveStream.position()];

            System.arraycopy(Stream, 0, FinalStream, 0, SaveStream.position());

            return FinalStream;
        } else
            return Stream;
    }

    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        // Only the ID is validated; every later field is read purely by position, so the order
        // here must match Save exactly or values land in the wrong fields without any error.
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();

            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetRankingListByRankingKey2.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        requesterMemberNo = Serializer.LoadLong(LoadStream);

        gameNo = Serializer.LoadInt(LoadStream);

        Serializer.LoadMessage(LoadStream, rankingKey);

        past = Serializer.LoadBoolean(LoadStream);

        offset = Serializer.LoadInt(LoadStream);

        count = Serializer.LoadInt(LoadStream);
    }

    public int Load(byte Stream[], int xdr_member_function_param_offset) throws IOException, XDRException {
        // Rejects a negative offset or one at or past the end, so an empty array always throws
        // here even when the sub-message flag is set.
        if (xdr_member_function_param_offset >= (Stream.length)
                || xdr_member_function_param_offset < 0)
            throw new XDRException("ReqGetRankingListByRankingKey2.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

        LoadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();

            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetRankingListByRankingKey2.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        requesterMemberNo = Serializer.LoadLong(LoadStream);

        gameNo = Serializer.LoadInt(LoadStream);

        Serializer.LoadMessage(LoadStream, rankingKey);

        past = Serializer.LoadBoolean(LoadStream);

        offset = Serializer.LoadInt(LoadStream);

        count = Serializer.LoadInt(LoadStream);

        // Returns the bytes consumed, not the end position; for example, a start offset of 20 and
        // a final position of 75 give 55, which the caller can add to step past this message.
        return (LoadStream.position() - xdr_member_function_param_offset);
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
