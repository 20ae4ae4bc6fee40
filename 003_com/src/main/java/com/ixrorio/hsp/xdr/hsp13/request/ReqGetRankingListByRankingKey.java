/*
 * Encodes and decodes a paged ranking request that carries a requester member number, a game
 * number, a ranking key and an offset/count window, with no member list. The length methods add up
 * fixed field sizes, and Save writes the fields either to a stream or to a byte array sized by
 * GetMaxLength. Load reads them back in the same order and fills the existing header and
 * rankingKey objects. The sub-message flag controls whether the message ID word leads the data, so
 * the writer and the reader must agree on it.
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

/**
<code><pre>
struct ReqGetRankingListByRankingKey
{
      ReqHeader header;
      long requesterMemberNo;
      int gameNo;
      RankingKey rankingKey;
      int offset;
      int count;
}
</pre></code>
 */
public class ReqGetRankingListByRankingKey implements IMessage
{
    /**
     * Copies of this literal in GetID, the length methods, Save and Load must be kept equal to it.
     */
    public static final int nMsgID = 174953162;
    /**
     * When true, the message ID word is skipped on length, Save and Load.
     */
    private boolean bSubMessageFlag = false;
    /**
     * Must be non-null before a load, because Serializer.LoadMessage fills this instance in place.
     */
    public ReqHeader header = new com.ixrorio.hsp.xdr.hsp13.request.ReqHeader();
    public long requesterMemberNo;
    public int gameNo;
    public RankingKey rankingKey = new com.ixrorio.hsp.xdr.hsp13.request.RankingKey();
    public int offset;
    public int count;

    public ReqGetRankingListByRankingKey()
    {
    }

    public int GetID()
    {
        return 174953162;
    }

    public String GetName()
    {
        return "ReqGetRankingListByRankingKey";
    }


    /**
     * Adds the sizes of every field in wire order. Without a list, the total depends only on the
     * flag and on the Serializer sizes of each field.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength (174953162);
        }
        nLength += Serializer.GetMessageLength (header);
        nLength += Serializer.GetLongLength (requesterMemberNo);
        nLength += Serializer.GetIntLength (gameNo);
        nLength += Serializer.GetMessageLength (rankingKey);
        nLength += Serializer.GetIntLength (offset);
        nLength += Serializer.GetIntLength (count);
        return nLength;
    }

    /**
     * Returns the same sum as GetLength and sizes the array that Save() fills.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength (174953162);
        }
        nLength += Serializer.GetMessageLength (header);
        nLength += Serializer.GetLongLength (requesterMemberNo);
        nLength += Serializer.GetIntLength (gameNo);
        nLength += Serializer.GetMessageLength (rankingKey);
        nLength += Serializer.GetIntLength (offset);
        nLength += Serializer.GetIntLength (count);
        return nLength;
    }


    /**
     * Writes through a DataOutputStream wrapper in the struct order that Load expects.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
        {
            SaveStream.writeInt(174953162);
        }
        Serializer.SaveMessage (SaveStream, header);
        Serializer.SaveLong (SaveStream, requesterMemberNo);
        Serializer.SaveInt (SaveStream, gameNo);
        Serializer.SaveMessage (SaveStream, rankingKey);
        Serializer.SaveInt (SaveStream, offset);
        Serializer.SaveInt (SaveStream, count);
    }


    /**
     * Builds the message in a ByteBuffer over a GetMaxLength array and returns exactly the written
     * bytes, trimming if fewer were used.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if(!bSubMessageFlag)
        {
            SaveStream.putInt(174953162);
        }
        Serializer.SaveMessage (SaveStream, header);
        Serializer.SaveLong (SaveStream, requesterMemberNo);
        Serializer.SaveInt (SaveStream, gameNo);
        Serializer.SaveMessage (SaveStream, rankingKey);
        Serializer.SaveInt (SaveStream, offset);
        Serializer.SaveInt (SaveStream, count);
        if(SaveStream.position() != Stream.length)
        {
            byte[] tmp = new byte[SaveStream.position()];
            System.arraycopy (Stream, 0, tmp, 0, SaveStream.position());
            return tmp;
        }
        return Stream;
    }


    /**
     * Reads fields in Save order. With the flag false, a leading int other than the message ID
     * throws XDRException before any field is set.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if(174953162 != nTempMsgID)
            {
                throw new XDRException("ReqGetRankingListByRankingKey.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage (LoadStream, header);
        requesterMemberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        Serializer.LoadMessage (LoadStream, rankingKey);
        offset = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);
    }


    /**
     * Returns the bytes consumed from the offset. For example, starting at 8 and ending at 44
     * returns 36.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // Offsets below 0 or at or past the array length are refused with XDRException.
        if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
        {
            throw new XDRException("ReqGetRankingListByRankingKey.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(174953162 != nTempMsgID)
            {
                throw new XDRException("ReqGetRankingListByRankingKey.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage (LoadStream, header);
        requesterMemberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        Serializer.LoadMessage (LoadStream, rankingKey);
        offset = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);
        return LoadStream.position() - xdr_member_function_param_offset;
    }


    /**
     * Set this before Save or Load, because every length, Save and Load method checks it.
     */
    public void SetSubMessageFlag(boolean bSubFlag)
    {
        bSubMessageFlag = bSubFlag;
    }


    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }


}
