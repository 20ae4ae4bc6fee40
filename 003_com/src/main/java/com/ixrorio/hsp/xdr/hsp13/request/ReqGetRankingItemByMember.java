/*
 * Serializes and parses one request record. The record is an optional 4-byte message ID, then a
 * header sub-message, two longs, an int and a ranking-key sub-message, always in that order.
 * GetLength and GetMaxLength size the record, the two Save methods write it to a stream or to a
 * new byte array, and the two Load methods read it back into the public fields. Every method
 * checks the private sub-message flag: when it is set, the ID is not counted, written or checked,
 * so the bytes begin at the header.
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

/**********************************************************************************************
**
** hsp 1.3 xdr message
**
**********************************************************************************************/
public class ReqGetRankingItemByMember implements IMessage {
    public static final int nMsgID = 0x0968e18a;

    /**
     * Starts false in the constructor. Set it with SetSubMessageFlag before sizing, saving or
     * loading, and set it the same way on both the writing and the reading side, or the ID prefix
     * will be misread.
     */
    private boolean bSubMessageFlag;
    public ReqHeader header = new ReqHeader();
    public long requesterMemberNo;
    public long memberNo;
    public int gameNo;
    public RankingKey rankingKey = new RankingKey();

    public ReqGetRankingItemByMember() {
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 0x0968e18a;
    }

    public String GetName() {
        return "ReqGetRankingItemByMember";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;

        if(!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(0x0968e18a);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(requesterMemberNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetMessageLength(rankingKey);

        return nLength;
    }

    /**
     * Adds the same terms, in the same order, as GetLength. Save() uses this sum as its buffer
     * size, so a field added to the Save methods must also be added here.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if(!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(0x0968e18a);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(requesterMemberNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetMessageLength(rankingKey);

        return nLength;
    }

    /**
     * Writes straight to the caller's stream with no length prefix. DataOutputStream writes the ID
     * big-endian, and so does the ByteBuffer in Save().
     */
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if(!bSubMessageFlag) {
            SaveStream.writeInt(0x0968e18a);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, requesterMemberNo);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveMessage(SaveStream, rankingKey);
    }

    public byte[] Save() throws IOException, XDRException {
        byte SaveByte[] = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(SaveByte);

        if(!bSubMessageFlag) {
            SaveStream.putInt(0x0968e18a);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, requesterMemberNo);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveMessage(SaveStream, rankingKey);

        // Copies only when writing stopped before the end of the buffer. For example, a 100-byte
        // buffer filled to position 96 gives back a 96-byte copy; otherwise the buffer itself is
        // returned.
        if(SaveStream.position() != SaveByte.length) {
            byte ResultByte[] = new byte[SaveStream.position()];
            System.arraycopy(SaveByte,0,ResultByte,0,SaveStream.position());
            return ResultByte;
        } else {
            return SaveByte;
        }
    }

    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if(!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
            // A wrong ID throws before any field is assigned, so the object keeps its earlier
            // values.
            if (0x0968e18a != nTempMsgID) {
                throw new XDRException("ReqGetRankingItemByMember.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        requesterMemberNo = Serializer.LoadLong(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        Serializer.LoadMessage(LoadStream, rankingKey);
    }

    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // Refuses negative offsets and any offset at or past the end of the array, so an empty
        // array always throws.
        if(offset >= Stream.length || offset < 0) {
            throw new XDRException("ReqGetRankingItemByMember.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if(!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (0x0968e18a != nTempMsgID) {
                throw new XDRException("ReqGetRankingItemByMember.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        requesterMemberNo = Serializer.LoadLong(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        Serializer.LoadMessage(LoadStream, rankingKey);

        // Returns the number of bytes consumed, not the end position. For example, starting at
        // offset 10 and ending at 74 gives 64.
        return LoadStream.position() - offset;
    }

    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
