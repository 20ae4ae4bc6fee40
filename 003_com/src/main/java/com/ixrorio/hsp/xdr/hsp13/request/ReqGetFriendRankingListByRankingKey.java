/*
 * Encodes and decodes a friend ranking request made of a request header, a member number, a game
 * number, a ranking key and an offset/count pair. GetLength and GetMaxLength size the encoding,
 * the two Save methods write it to a stream or to a new byte array, and the two Load methods read
 * it back in the same field order. Unless SetSubMessageFlag(true) was called, the encoding starts
 * with the 4-byte nMsgID, which Load checks before reading any field. Save and Load must list the
 * fields in the same order, because nothing in the encoding names them.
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

public class ReqGetFriendRankingListByRankingKey implements IMessage
{
    /**
     * Written first when this is not a sub-message; Load rejects input whose first int differs.
     */
    public final static int nMsgID = 186888746;

    /**
     * When true, the message is nested inside another one, so the ID int is not counted, written
     * or read. Writer and reader must agree on it, or every later field is read 4 bytes off.
     */
    private boolean bSubMessageFlag;

    public ReqHeader header = new ReqHeader();
    public long memberNo;
    public int gameNo;
    public RankingKey rankingKey = new RankingKey();
    public int offset;
    public int count;

    public ReqGetFriendRankingListByRankingKey()
    {
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ReqGetFriendRankingListByRankingKey";
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;


        if(!this.bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(ReqGetFriendRankingListByRankingKey.nMsgID);
        }

        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetLongLength(this.memberNo);
        nLength += Serializer.GetIntLength(this.gameNo);
        nLength += Serializer.GetMessageLength(this.rankingKey);
        nLength += Serializer.GetIntLength(this.offset);
        nLength += Serializer.GetIntLength(this.count);

        return nLength;
    }

    /**
     * Sums exactly the same parts as GetLength; Save() uses the result to size its buffer before
     * writing.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;


        if(!this.bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(ReqGetFriendRankingListByRankingKey.nMsgID);
        }

        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetLongLength(this.memberNo);
        nLength += Serializer.GetIntLength(this.gameNo);
        nLength += Serializer.GetMessageLength(this.rankingKey);
        nLength += Serializer.GetIntLength(this.offset);
        nLength += Serializer.GetIntLength(this.count);

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        // DataOutputStream writes the ID int big-endian, the same order a default ByteBuffer uses
        // in Save(), so both Save methods produce the same leading bytes.
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if(!this.bSubMessageFlag)
        {
            SaveStream.writeInt(ReqGetFriendRankingListByRankingKey.nMsgID);
        }

        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveLong(SaveStream, this.memberNo);
        Serializer.SaveInt(SaveStream, this.gameNo);
        Serializer.SaveMessage(SaveStream, this.rankingKey);
        Serializer.SaveInt(SaveStream, this.offset);
        Serializer.SaveInt(SaveStream, this.count);    }

    public byte[] Save() throws IOException,XDRException
    {
        byte[] Stream = new byte[this.GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if(!this.bSubMessageFlag)
        {
            SaveStream.putInt(ReqGetFriendRankingListByRankingKey.nMsgID);
        }

        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveLong(SaveStream, this.memberNo);
        Serializer.SaveInt(SaveStream, this.gameNo);
        Serializer.SaveMessage(SaveStream, this.rankingKey);
        Serializer.SaveInt(SaveStream, this.offset);
        Serializer.SaveInt(SaveStream, this.count);
        // If the fields used fewer bytes than the buffer holds, only the written prefix is copied
        // out, so no trailing unused bytes are returned; a 40-byte buffer filled to position 36
        // yields a 36-byte array.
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
            // A different ID means the input holds another message type; failing here keeps its
            // bytes from being read as this message's fields.
            nTempMsgID = LoadStream.readInt(); if(ReqGetFriendRankingListByRankingKey.nMsgID != nTempMsgID) { throw new XDRException("ReqGetFriendRankingListByRankingKey.Load() - Invalid message identifier"); }
        }

        Serializer.LoadMessage(LoadStream, this.header);
        this.memberNo = Serializer.LoadLong(LoadStream);
        this.gameNo = Serializer.LoadInt(LoadStream);
        Serializer.LoadMessage(LoadStream, this.rankingKey);
        this.offset = Serializer.LoadInt(LoadStream);
        this.count = Serializer.LoadInt(LoadStream);
    }


    public int Load(byte[] Stream,int startOffset) throws IOException,XDRException
    {
        // An empty array or an offset outside the array is rejected before wrapping, since there
        // would be no byte at startOffset to read.
        if(startOffset >= Stream.length || startOffset < 0) {
          throw new XDRException("ReqGetFriendRankingListByRankingKey.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

        LoadStream.position(startOffset);
        int nTempMsgID = 0;

        if(!this.bSubMessageFlag)
        {
            nTempMsgID = LoadStream.getInt(); if(ReqGetFriendRankingListByRankingKey.nMsgID != nTempMsgID) { throw new XDRException("ReqGetFriendRankingListByRankingKey.Load() - Invalid message identifier"); }
        }

        Serializer.LoadMessage(LoadStream, this.header);
        this.memberNo = Serializer.LoadLong(LoadStream);
        this.gameNo = Serializer.LoadInt(LoadStream);
        Serializer.LoadMessage(LoadStream, this.rankingKey);
        this.offset = Serializer.LoadInt(LoadStream);
        this.count = Serializer.LoadInt(LoadStream);
        // Returns the bytes consumed, not the end position: starting at 10 and ending at 50 gives
        // 40, which lets a caller step to the next message in the same array.
        return LoadStream.position() - startOffset ;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
}
