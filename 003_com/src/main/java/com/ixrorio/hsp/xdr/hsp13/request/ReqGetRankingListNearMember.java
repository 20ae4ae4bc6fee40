/*
 * Holds a request made of two member numbers, a game number, a ranking key and two ints named up
 * and down, and turns it into bytes and back through the XDR Serializer. Both Save methods emit,
 * and both Load methods consume, the same order: an optional ID, header, requesterMemberNo,
 * memberNo, gameNo, rankingKey, up and down. The length methods sum those items so that the
 * byte-array Save can allocate its buffer up front. Whether the ID is present depends on the
 * sub-message flag, which the writer and the reader must set alike.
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

public class ReqGetRankingListNearMember implements IMessage {
    /**
     * Leads the output as a 4-byte int when the sub-message flag is false; Load throws an
     * XDRException if the first int it reads differs.
     */
    public static final int nMsgID = 0x0A34437A;

    public ReqHeader header = new ReqHeader();

    /**
     * Written as a long before memberNo; swapping these two fields in only one of Save and Load
     * would silently exchange their values.
     */
    public long requesterMemberNo;

    public long memberNo;

    public int gameNo;

    public RankingKey rankingKey = new RankingKey();

    public int up;

    public int down;

    /**
     * Defaults to false, so the ID is included unless a caller turns this on before sizing, saving
     * or loading.
     */
    private boolean bSubMessageFlag = false;

    public ReqGetRankingListNearMember() {
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "ReqGetRankingListNearMember";
    }

    /**
     * Each term mirrors one write in Save, so the two must change together; the ID's size is
     * counted only when it will actually be written.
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

        nLength += Serializer.GetIntLength(up);

        nLength += Serializer.GetIntLength(down);

        return nLength;
    }

    /**
     * Sums exactly the same terms as GetLength; the array Save relies on this total being at least
     * the number of bytes it writes.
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

        Serializer.SaveInt(SaveStream, up);

        Serializer.SaveInt(SaveStream, down);
    }

    public byte[] Save() throws IOException, XDRException {
        // Allocates from GetMaxLength and writes through a ByteBuffer, which uses big-endian order
        // by default, the same order DataOutputStream uses in the stream version.
        byte Stream[] = new byte[GetMaxLength()];

        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveLong(SaveStream, requesterMemberNo);

        Serializer.SaveLong(SaveStream, memberNo);

        Serializer.SaveInt(SaveStream, gameNo);

        Serializer.SaveMessage(SaveStream, rankingKey);

        Serializer.SaveInt(SaveStream, up);

        Serializer.SaveInt(SaveStream, down);

        // Trims to the final position when fewer bytes were written than allocated; when the two
        // are equal, the buffer is returned as is without copying.
        if (SaveStream.position() != Stream.length) {
            byte FinalStream[] = new byte[SaveStream.position()];

            System.arraycopy(Stream, 0, FinalStream, 0, SaveStream.position());

            return FinalStream;
        } else
            return Stream;
    }

    /**
     * Stream form of decoding: it has no offset and no return value, and it consumes bytes from
     * the caller's stream as it reads, so that stream must be positioned at the start of this
     * message.
     */
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();

            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetRankingListNearMember.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        requesterMemberNo = Serializer.LoadLong(LoadStream);

        memberNo = Serializer.LoadLong(LoadStream);

        gameNo = Serializer.LoadInt(LoadStream);

        Serializer.LoadMessage(LoadStream, rankingKey);

        up = Serializer.LoadInt(LoadStream);

        down = Serializer.LoadInt(LoadStream);
    }

    public int Load(byte Stream[], int xdr_member_function_param_offset) throws IOException, XDRException {
        // A negative offset or one at or beyond Stream.length fails before any read, so an offset
        // of 0 into a zero-length array throws.
        if (xdr_member_function_param_offset >= (Stream.length)
                || xdr_member_function_param_offset < 0)
            throw new XDRException("ReqGetRankingListNearMember.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

        LoadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();

            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetRankingListNearMember.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        requesterMemberNo = Serializer.LoadLong(LoadStream);

        memberNo = Serializer.LoadLong(LoadStream);

        gameNo = Serializer.LoadInt(LoadStream);

        Serializer.LoadMessage(LoadStream, rankingKey);

        up = Serializer.LoadInt(LoadStream);

        down = Serializer.LoadInt(LoadStream);

        // Gives the number of bytes this message took, measured from the start offset, so a caller
        // can find where the next item in the array begins.
        return (LoadStream.position() - xdr_member_function_param_offset);
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
