/*
 * Holds a request with two member numbers, a game number, a ranking key, a past flag and the two
 * ints up and down, and moves it between fields and bytes using the XDR Serializer. Every encode
 * and decode path follows one order: an optional ID, header, requesterMemberNo, memberNo, gameNo,
 * rankingKey, past, up, down. GetLength and GetMaxLength total the sizes of the same items so that
 * the byte-array Save can size its buffer. The sub-message flag decides whether the ID comes
 * first, so both ends must agree on it.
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

public class ReqGetRankingListNearMember2 implements IMessage {
    /**
     * Put at the front of the encoding as a 4-byte int when the sub-message flag is false, and
     * checked against the first int read by both Load methods.
     */
    public static final int nMsgID = 0x0042FB8A;

    public ReqHeader header = new ReqHeader();

    public long requesterMemberNo;

    public long memberNo;

    public int gameNo;

    public RankingKey rankingKey = new RankingKey();

    /**
     * Sits between rankingKey and up on the wire; a reader that lacks this field would take its
     * bytes as the start of up.
     */
    public boolean past;

    public int up;

    public int down;

    /**
     * False by default; when set, all six encode, decode and size methods skip the ID in the same
     * way, which keeps their byte counts consistent.
     */
    private boolean bSubMessageFlag = false;

    public ReqGetRankingListNearMember2() {
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "ReqGetRankingListNearMember2";
    }

    /**
     * Totals the encoded size field by field in Save's order; the ID term is included only when
     * the flag is clear, matching what Save emits.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetLongLength(requesterMemberNo);

        nLength += Serializer.GetLongLength(memberNo);

        nLength += Serializer.GetIntLength(gameNo);

        nLength += Serializer.GetMessageLength(rankingKey);

        nLength += Serializer.GetBooleanLength(past);

        nLength += Serializer.GetIntLength(up);

        nLength += Serializer.GetIntLength(down);

        return nLength;
    }

    /**
     * Uses the same terms as GetLength; the byte-array Save depends on this sum covering every
     * field it writes, including past.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetLongLength(requesterMemberNo);

        nLength += Serializer.GetLongLength(memberNo);

        nLength += Serializer.GetIntLength(gameNo);

        nLength += Serializer.GetMessageLength(rankingKey);

        nLength += Serializer.GetBooleanLength(past);

        nLength += Serializer.GetIntLength(up);

        nLength += Serializer.GetIntLength(down);

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveLong(SaveStream, requesterMemberNo);

        Serializer.SaveLong(SaveStream, memberNo);

        Serializer.SaveInt(SaveStream, gameNo);

        Serializer.SaveMessage(SaveStream, rankingKey);

        Serializer.SaveBoolean(SaveStream, past);

        Serializer.SaveInt(SaveStream, up);

        Serializer.SaveInt(SaveStream, down);
    }

    public byte[] Save() throws IOException, XDRException {
        // Sized from GetMaxLength and filled in place, so an incomplete sum would make a put fail
        // partway through instead of enlarging the array.
        byte Stream[] = new byte[GetMaxLength()];

        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveLong(SaveStream, requesterMemberNo);

        Serializer.SaveLong(SaveStream, memberNo);

        Serializer.SaveInt(SaveStream, gameNo);

        Serializer.SaveMessage(SaveStream, rankingKey);

        Serializer.SaveBoolean(SaveStream, past);

        Serializer.SaveInt(SaveStream, up);

        Serializer.SaveInt(SaveStream, down);

        // Keeps only the bytes up to the final write position; for example, a 70-byte buffer with
        // 64 bytes written yields a new 64-byte array.
        if (SaveStream.position() != Stream.length) {
            byte FinalStream[] = new byte[SaveStream.position()];

            System.arraycopy(Stream, 0, FinalStream, 0, SaveStream.position());

            return FinalStream;
        } else
            return Stream;
    }

    /**
     * Reads from a DataInputStream wrapped around the caller's stream; readInt uses big-endian
     * order, which matches the ID written by either Save method.
     */
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();

            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetRankingListNearMember2.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        requesterMemberNo = Serializer.LoadLong(LoadStream);

        memberNo = Serializer.LoadLong(LoadStream);

        gameNo = Serializer.LoadInt(LoadStream);

        Serializer.LoadMessage(LoadStream, rankingKey);

        past = Serializer.LoadBoolean(LoadStream);

        up = Serializer.LoadInt(LoadStream);

        down = Serializer.LoadInt(LoadStream);
    }

    /**
     * Rejects any offset outside 0 to Stream.length minus one before wrapping, so an empty array
     * or an offset equal to the length always fails.
     */
    public int Load(byte Stream[], int xdr_member_function_param_offset) throws IOException, XDRException {
        if (xdr_member_function_param_offset >= (Stream.length)
                || xdr_member_function_param_offset < 0)
            throw new XDRException("ReqGetRankingListNearMember2.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

        LoadStream.position(xdr_member_function_param_offset);

        // With the flag clear, the 4-byte ID is read at the offset and the fields follow
        // immediately; with the flag set, the header starts right at the offset.
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();

            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetRankingListNearMember2.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        requesterMemberNo = Serializer.LoadLong(LoadStream);

        memberNo = Serializer.LoadLong(LoadStream);

        gameNo = Serializer.LoadInt(LoadStream);

        Serializer.LoadMessage(LoadStream, rankingKey);

        past = Serializer.LoadBoolean(LoadStream);

        up = Serializer.LoadInt(LoadStream);

        down = Serializer.LoadInt(LoadStream);

        // Subtracts the start offset from the final position, giving the length this message
        // occupied rather than an absolute index.
        return (LoadStream.position() - xdr_member_function_param_offset);
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
