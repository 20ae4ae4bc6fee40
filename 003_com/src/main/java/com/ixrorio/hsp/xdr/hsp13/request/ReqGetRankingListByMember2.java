/*
 * Serializes and parses a request whose layout matches the other list request but which carries
 * its own message ID. The record is an optional 4-byte ID, a header sub-message, requester and
 * member longs, a game int, an element count and that many ranking-key sub-messages. The length
 * methods size it, the stream and array Save methods write it in that order, and the stream and
 * array Load methods read it back, replacing the list. The private sub-message flag is the state
 * shared by all of them: when set, the ID is left out of the size, the output and the check.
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
import java.util.Vector;

/**********************************************************************************************
**
** hsp 1.3 xdr message
**
**********************************************************************************************/
public class ReqGetRankingListByMember2 implements IMessage {
    public static final int nMsgID = 0x042e86ca;

    private boolean bSubMessageFlag;
    public ReqHeader header = new ReqHeader();
    public long requesterMemberNo;
    public long memberNo;
    public int gameNo;
    /**
     * Untyped Vector: writing accepts any IMessage, while loading always creates RankingKey
     * elements, so saving and then loading can change the element types.
     */
    public Vector rankingKeyList = new Vector();

    public ReqGetRankingListByMember2() {
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 0x042e86ca;
    }

    public String GetName() {
        return "ReqGetRankingListByMember2";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;

        if(!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(0x042e86ca);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(requesterMemberNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        // Reserves room for the count that Save writes before the elements. This is added for an
        // empty list too, so an empty list still has a count slot.
        nLength += 4;

        for(int i=0;i<rankingKeyList.size();i++) {
            Object obj = rankingKeyList.elementAt(i);
            // Elements are sized one by one through Serializer. Any element that is not an
            // IMessage stops the loop with an XDRException.
            if(obj instanceof IMessage) {
                nLength += Serializer.GetMessageLength((IMessage)obj);
            } else {
                throw new XDRException("ReqGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if(!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(0x042e86ca);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(requesterMemberNo);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        // Matches GetLength term for term. Save() uses the result as its exact buffer size, so the
        // two methods must change together.
        nLength += 4;

        for(int i=0;i<rankingKeyList.size();i++) {
            Object obj = rankingKeyList.elementAt(i);
            if(obj instanceof IMessage) {
                nLength += Serializer.GetMessageLength((IMessage)obj);
            } else {
                throw new XDRException("ReqGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if(!bSubMessageFlag) {
            SaveStream.writeInt(0x042e86ca);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, requesterMemberNo);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);
        // The count written here must equal the number of elements that follow, because Load
        // trusts it to decide how many sub-messages to read.
        Serializer.SaveInt(SaveStream, rankingKeyList.size());

        for(int i=0;i<rankingKeyList.size();i++) {
            Object obj = rankingKeyList.elementAt(i);
            if(obj instanceof IMessage) {
                Serializer.SaveMessage(SaveStream, (IMessage)obj);
            } else {
                throw new XDRException("ReqGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
    }

    public byte[] Save() throws IOException, XDRException {
        // The buffer is sized before any write. If writing goes past that size, the ByteBuffer
        // throws instead of growing.
        byte SaveByte[] = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(SaveByte);

        if(!bSubMessageFlag) {
            SaveStream.putInt(0x042e86ca);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, requesterMemberNo);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveInt(SaveStream, rankingKeyList.size());

        for(int i=0;i<rankingKeyList.size();i++) {
            Object obj = rankingKeyList.elementAt(i);
            if(obj instanceof IMessage) {
                Serializer.SaveMessage(SaveStream, (IMessage)obj);
            } else {
                throw new XDRException("ReqGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }

        // Returns a trimmed copy only when the final position falls short of the buffer length,
        // for example 80 of 84 bytes; otherwise the buffer is returned unchanged.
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
            if (0x042e86ca != nTempMsgID) {
                throw new XDRException("ReqGetRankingListByMember2.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        requesterMemberNo = Serializer.LoadLong(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        // Empties the list before the count is read. A load that throws partway leaves only the
        // elements read so far.
        rankingKeyList.clear();
        int rankingKeyList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i=0;i<rankingKeyList_ItemCount;i++) {
            // Each element gets its own RankingKey before LoadMessage fills it, so no two entries
            // share an instance.
            RankingKey Item = new RankingKey();
            Serializer.LoadMessage(LoadStream, Item);
            rankingKeyList.addElement(Item);
        }
    }

    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // Rejects an offset that is negative or not inside the array. An empty array therefore can
        // never be loaded.
        if(offset >= Stream.length || offset < 0) {
            throw new XDRException("ReqGetRankingListByMember2.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if(!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (0x042e86ca != nTempMsgID) {
                throw new XDRException("ReqGetRankingListByMember2.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        requesterMemberNo = Serializer.LoadLong(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        rankingKeyList.clear();
        int rankingKeyList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i=0;i<rankingKeyList_ItemCount;i++) {
            RankingKey Item = new RankingKey();
            Serializer.LoadMessage(LoadStream, Item);
            rankingKeyList.addElement(Item);
        }

        // Gives the bytes used by this record. For example, offset 4 with a final position of 60
        // returns 56.
        return LoadStream.position() - offset;
    }

    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
