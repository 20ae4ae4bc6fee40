/*
 * Encodes and decodes a friend ranking request with the same fields as
 * ReqGetFriendRankingListByRankingKey plus one boolean, past, placed between the ranking key and
 * the offset. The length methods add up each field's encoded size, the Save methods write the
 * optional ID and then the fields, and the Load methods verify the ID and read the fields back in
 * the same order. The sub-message flag decides for every one of these methods whether the leading
 * 4-byte ID is present. Any change to the order of fields must be made in all six encoding methods
 * at once.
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

public class ReqGetFriendRankingListByRankingKey2 implements IMessage
{
    /**
     * Differs from the ID of ReqGetFriendRankingListByRankingKey, so the Load check stops the two
     * layouts, whose first four fields match, from being read as each other.
     */
    public final static int nMsgID = 39849754;

    /**
     * Also controls Load: when true, reading starts directly at the header instead of at the ID.
     */
    private boolean bSubMessageFlag;

    public ReqHeader header = new ReqHeader();
    public long memberNo;
    public int gameNo;
    public RankingKey rankingKey = new RankingKey();
    /**
     * The only field absent from ReqGetFriendRankingListByRankingKey; it must stay between
     * rankingKey and offset in every encoding method.
     */
    public boolean past;
    public int offset;
    public int count;

    public ReqGetFriendRankingListByRankingKey2()
    {
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ReqGetFriendRankingListByRankingKey2";
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;


        if(!this.bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(ReqGetFriendRankingListByRankingKey2.nMsgID);
        }

        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetLongLength(this.memberNo);
        nLength += Serializer.GetIntLength(this.gameNo);
        nLength += Serializer.GetMessageLength(this.rankingKey);
        nLength += Serializer.GetBooleanLength(this.past);
        nLength += Serializer.GetIntLength(this.offset);
        nLength += Serializer.GetIntLength(this.count);

        return nLength;
    }

    /**
     * Counts the same parts as GetLength, so the buffer that Save() allocates from it fits every
     * field.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;


        if(!this.bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(ReqGetFriendRankingListByRankingKey2.nMsgID);
        }

        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetLongLength(this.memberNo);
        nLength += Serializer.GetIntLength(this.gameNo);
        nLength += Serializer.GetMessageLength(this.rankingKey);
        nLength += Serializer.GetBooleanLength(this.past);
        nLength += Serializer.GetIntLength(this.offset);
        nLength += Serializer.GetIntLength(this.count);

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if(!this.bSubMessageFlag)
        {
            SaveStream.writeInt(ReqGetFriendRankingListByRankingKey2.nMsgID);
        }

        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveLong(SaveStream, this.memberNo);
        Serializer.SaveInt(SaveStream, this.gameNo);
        Serializer.SaveMessage(SaveStream, this.rankingKey);
        // Written right after the ranking key; Load reads it at the same point, so moving it here
        // alone would make offset and count decode wrongly.
        Serializer.SaveBoolean(SaveStream, this.past);
        Serializer.SaveInt(SaveStream, this.offset);
        Serializer.SaveInt(SaveStream, this.count);    }

    public byte[] Save() throws IOException,XDRException
    {
        // The whole message is built in memory and returned as one array, unlike
        // Save(OutputStream), which writes straight to the caller's stream.
        byte[] Stream = new byte[this.GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if(!this.bSubMessageFlag)
        {
            SaveStream.putInt(ReqGetFriendRankingListByRankingKey2.nMsgID);
        }

        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveLong(SaveStream, this.memberNo);
        Serializer.SaveInt(SaveStream, this.gameNo);
        Serializer.SaveMessage(SaveStream, this.rankingKey);
        Serializer.SaveBoolean(SaveStream, this.past);
        Serializer.SaveInt(SaveStream, this.offset);
        Serializer.SaveInt(SaveStream, this.count);
        // Returns a trimmed copy only when fewer bytes were written than allocated; otherwise the
        // buffer itself is returned without copying.
        if (SaveStream.position() != Stream.length)
        {
           byte result[] = new byte[SaveStream.position()];
           System.arraycopy(Stream,0,result,0,SaveStream.position());
           return result;
        }
        return Stream;

    }

    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        int nTempMsgID = 0;

        if(!this.bSubMessageFlag)
        {
            // The ID is compared before any field is read, so a wrong message type fails without
            // changing this object's fields.
            nTempMsgID = LoadStream.readInt(); if(ReqGetFriendRankingListByRankingKey2.nMsgID != nTempMsgID) { throw new XDRException("ReqGetFriendRankingListByRankingKey2.Load() - Invalid message identifier"); }
        }

        Serializer.LoadMessage(LoadStream, this.header);
        this.memberNo = Serializer.LoadLong(LoadStream);
        this.gameNo = Serializer.LoadInt(LoadStream);
        Serializer.LoadMessage(LoadStream, this.rankingKey);
        this.past = Serializer.LoadBoolean(LoadStream);
        this.offset = Serializer.LoadInt(LoadStream);
        this.count = Serializer.LoadInt(LoadStream);
    }


    public int Load(byte[] Stream,int startOffset) throws IOException,XDRException
    {
        if(startOffset >= Stream.length || startOffset < 0) {
          throw new XDRException("ReqGetFriendRankingListByRankingKey2.Load() - Invalid value of offset");
        }

        // Wrapping the whole array keeps positions absolute; reading begins at startOffset, and
        // bytes after this message are left untouched.
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

        LoadStream.position(startOffset);
        int nTempMsgID = 0;

        if(!this.bSubMessageFlag)
        {
            nTempMsgID = LoadStream.getInt(); if(ReqGetFriendRankingListByRankingKey2.nMsgID != nTempMsgID) { throw new XDRException("ReqGetFriendRankingListByRankingKey2.Load() - Invalid message identifier"); }
        }

        Serializer.LoadMessage(LoadStream, this.header);
        this.memberNo = Serializer.LoadLong(LoadStream);
        this.gameNo = Serializer.LoadInt(LoadStream);
        Serializer.LoadMessage(LoadStream, this.rankingKey);
        this.past = Serializer.LoadBoolean(LoadStream);
        this.offset = Serializer.LoadInt(LoadStream);
        this.count = Serializer.LoadInt(LoadStream);
        // Subtracting startOffset turns the end position into a length, for example end 47 minus
        // start 3 gives 44 bytes consumed.
        return LoadStream.position() - startOffset ;
    }

    /**
     * Must be set before Save or Load, since each of them reads the flag at the moment it is
     * called.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
}
