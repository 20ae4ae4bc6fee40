package com.ixrorio.hsp.xdr.hsp13.response;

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

/**
 * 멤버 번호리스트를 사용한 랭킹 조회 응답 메시지
 *
 * @see AnsHeader
 * @see RankingItem
 */

public class AnsGetRankingListByMemberNoList2 implements IMessage {
    /**
     * Tag written first on the wire when this message is sent on its own; Load rejects any stream
     * whose leading int differs from it.
     */
    public static final int nMsgID = 159861866;
    /**
     * When true, the message is nested inside another one, so the id int is neither written nor
     * read and every length leaves it out.
     */
    private boolean bSubMessageFlag;

    public AnsGetRankingListByMemberNoList2() {
        bSubMessageFlag = false;
    }

    public AnsHeader header = new AnsHeader();
    public int gameNo;
    /**
     * Holds RankingItem objects. Save and the length methods accept any IMessage element and throw
     * XDRException on anything else, while Load always fills the list with RankingItem.
     */
    public Vector rankingList = new Vector();

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "AnsGetRankingListByMemberNoList2";
    }

    /**
     * Wire size in bytes: optional id, header, gameNo, a 4-byte item count, then each element's
     * own length. An empty list still costs the 4 count bytes.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false) {
            nLength = nLength + Serializer.GetIntLength(nMsgID);
        }
        nLength = nLength + Serializer.GetMessageLength(header);
        nLength = nLength + Serializer.GetIntLength(gameNo);
        // Count prefix written by Save as rankingList.size(), which is fixed at 4 bytes whatever
        // the value.
        nLength = nLength + 4;
        for (int i = 0; i < rankingList.size(); i++) {
            Object obj = rankingList.elementAt(i);
            if (obj instanceof IMessage) {
                nLength = nLength + Serializer.GetMessageLength((IMessage) obj);
            } else {
                throw new XDRException("AnsGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
        return nLength;
    }

    /**
     * Computes the same sum as GetLength, so Save() sizes its buffer to the exact expected output.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false) {
            nLength = nLength + Serializer.GetIntLength(nMsgID);
        }
        nLength = nLength + Serializer.GetMessageLength(header);
        nLength = nLength + Serializer.GetIntLength(gameNo);
        nLength = nLength + 4;
        for (int i = 0; i < rankingList.size(); i++) {
            Object obj = rankingList.elementAt(i);
            if (obj instanceof IMessage) {
                nLength = nLength + Serializer.GetMessageLength((IMessage) obj);
            } else {
                throw new XDRException("AnsGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if (bSubMessageFlag == false) {
            SaveStream.writeInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        // The item count must come before the items, because Load reads it first to know how many
        // RankingItem entries follow.
        Serializer.SaveInt(SaveStream, rankingList.size());
        for (int i = 0; i < rankingList.size(); i++) {
            Object obj = rankingList.elementAt(i);
            if (obj instanceof IMessage) {
                Serializer.SaveMessage(SaveStream, (IMessage) obj);
            } else {
                throw new XDRException("AnsGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
    }

    /**
     * Fills a buffer sized by GetMaxLength. The buffer would overflow if the element lengths
     * changed between the sizing pass and the writing pass.
     */
    public byte[] Save() throws IOException, XDRException {
        byte Stream[] = new byte[this.GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (bSubMessageFlag == false) {
            SaveStream.putInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveInt(SaveStream, rankingList.size());
        for (int i = 0; i < rankingList.size(); i++) {
            Object obj = rankingList.elementAt(i);
            if (obj instanceof IMessage) {
                Serializer.SaveMessage(SaveStream, (IMessage) obj);
            } else {
                throw new XDRException("AnsGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
        }
        // If fewer bytes were written than were reserved, only the written prefix is returned, so
        // callers never see trailing zero bytes.
        if (SaveStream.position() != Stream.length) {
            byte stream [] = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, stream, 0, SaveStream.position());
            return stream;
        }


        return Stream;
    }

    /**
     * Reads fields in the same order Save writes them. A count of zero or less leaves the list
     * empty.
     */
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if (bSubMessageFlag == false) {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsGetRankingListByMemberNoList2.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);
        // Previous contents are dropped, so loading into a reused instance replaces the list
        // rather than appending to it.
        rankingList.clear();
        int rankingList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < rankingList_ItemCount; i++) {
            RankingItem Item = new RankingItem();
            Serializer.LoadMessage(LoadStream, Item);
            rankingList.addElement(Item);
        }
    }

    /**
     * Returns the number of bytes consumed from offset. For example, a read that starts at offset
     * 10 and ends at position 50 returns 40.
     */
    public int Load(byte Stream[], int offset) throws IOException, XDRException {
        // An offset equal to the array length is rejected as well, since at least the first int
        // must be readable.
        if (offset >= Stream.length || offset < 0) {
            throw new XDRException("AnsGetRankingListByMemberNoList2.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);
        if (bSubMessageFlag == false) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsGetRankingListByMemberNoList2.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);
        rankingList.clear();
        int rankingList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < rankingList_ItemCount; i++) {
            RankingItem Item = new RankingItem();
            Serializer.LoadMessage(LoadStream, Item);
            rankingList.addElement(Item);
        }
        return LoadStream.position() - offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }
}
