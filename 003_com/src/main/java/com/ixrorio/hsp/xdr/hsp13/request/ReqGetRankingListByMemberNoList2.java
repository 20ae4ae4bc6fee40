/*
 * Encodes and decodes a ranking-list request that carries a requester member number, a list of
 * member numbers, a game number, a ranking key and a past flag, with no offset or count window.
 * The length methods add up the field sizes, and Save writes the fields to a stream or to an array
 * sized by GetMaxLength. Load restores the fields in the same order, reusing the header and
 * rankingKey objects and rebuilding memberNoList from a count prefix. When the sub-message flag is
 * false, the message ID word is written before the fields and must match on load. The flag must be
 * set the same way for Save and for Load.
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
struct ReqGetRankingListByMemberNoList2
{
      ReqHeader header;
      long requesterMemberNo;
      long[] memberNoList;
      int gameNo;
      RankingKey rankingKey;
      boolean past;
}
</pre></code>
 */
public class ReqGetRankingListByMemberNoList2 implements IMessage
{
    /**
     * This literal is repeated in GetID and in the length, Save and Load methods, so all the
     * copies must change together.
     */
    public static final int nMsgID = 94181274;
    /**
     * When true, the leading ID word is left out of the length, the output and the checks on
     * input.
     */
    private boolean bSubMessageFlag = false;
    /**
     * Allocated here because Load fills this object through Serializer.LoadMessage rather than
     * assigning it, so it has to exist before any load.
     */
    public ReqHeader header = new com.ixrorio.hsp.xdr.hsp13.request.ReqHeader();
    public long requesterMemberNo;
    /**
     * Must contain only Long values. The length and save methods throw XDRException on any other
     * element type.
     */
    public java.util.Vector memberNoList = new java.util.Vector();
    public int gameNo;
    public RankingKey rankingKey = new com.ixrorio.hsp.xdr.hsp13.request.RankingKey();
    public boolean past;

    public ReqGetRankingListByMemberNoList2()
    {
    }

    public int GetID()
    {
        return 94181274;
    }

    public String GetName()
    {
        return "ReqGetRankingListByMemberNoList2";
    }


    /**
     * Sums the sizes in the order Save writes them. The list costs 4 for its count plus one long
     * length per element, so an empty list costs just 4.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength (94181274);
        }
        nLength += Serializer.GetMessageLength (header);
        nLength += Serializer.GetLongLength (requesterMemberNo);
        // Accounts for the count written by SaveInt in front of the list elements.
        nLength += 4;
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (obj instanceof Long)
            {
                nLength += Serializer.GetLongLength (((Long)obj).longValue());
            }else{
                throw new XDRException("ReqGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        nLength += Serializer.GetIntLength (gameNo);
        nLength += Serializer.GetMessageLength (rankingKey);
        nLength += Serializer.GetBooleanLength (past);
        return nLength;
    }

    /**
     * Computes the same total as GetLength. Save() uses it as the size of its output array.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength (94181274);
        }
        nLength += Serializer.GetMessageLength (header);
        nLength += Serializer.GetLongLength (requesterMemberNo);
        nLength += 4;
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (obj instanceof Long)
            {
                nLength += Serializer.GetLongLength (((Long)obj).longValue());
            }else{
                throw new XDRException("ReqGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        nLength += Serializer.GetIntLength (gameNo);
        nLength += Serializer.GetMessageLength (rankingKey);
        nLength += Serializer.GetBooleanLength (past);
        return nLength;
    }


    /**
     * Writes the fields in struct order. A bad list element throws only after the ID, header,
     * requesterMemberNo and count have been written, leaving a partial message in the stream.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
        {
            SaveStream.writeInt(94181274);
        }
        Serializer.SaveMessage (SaveStream, header);
        Serializer.SaveLong (SaveStream, requesterMemberNo);
        // Writing the size first lets Load read back exactly that many longs.
        Serializer.SaveInt (SaveStream, memberNoList.size());
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (obj instanceof Long)
            {
                Serializer.SaveLong (SaveStream, ((Long)obj).longValue());
            }else{
                throw new XDRException("ReqGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        Serializer.SaveInt (SaveStream, gameNo);
        Serializer.SaveMessage (SaveStream, rankingKey);
        Serializer.SaveBoolean (SaveStream, past);
    }


    /**
     * Fills a ByteBuffer over a GetMaxLength-sized array. The return value covers only the bytes
     * actually written.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if(!bSubMessageFlag)
        {
            SaveStream.putInt(94181274);
        }
        Serializer.SaveMessage (SaveStream, header);
        Serializer.SaveLong (SaveStream, requesterMemberNo);
        Serializer.SaveInt (SaveStream, memberNoList.size());
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (obj instanceof Long)
            {
                Serializer.SaveLong (SaveStream, ((Long)obj).longValue());
            }else{
                throw new XDRException("ReqGetRankingListByMemberNoList2.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        Serializer.SaveInt (SaveStream, gameNo);
        Serializer.SaveMessage (SaveStream, rankingKey);
        Serializer.SaveBoolean (SaveStream, past);
        // A shorter write is copied into an array of exactly the written length; otherwise the
        // full array is returned unchanged.
        if(SaveStream.position() != Stream.length)
        {
            byte[] tmp = new byte[SaveStream.position()];
            System.arraycopy (Stream, 0, tmp, 0, SaveStream.position());
            return tmp;
        }
        return Stream;
    }



    /**
     * Mirrors Save field by field. A mismatched ID word raises XDRException before header or any
     * later field is read.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if(94181274 != nTempMsgID)
            {
                throw new XDRException("ReqGetRankingListByMemberNoList2.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage (LoadStream, header);
        requesterMemberNo = Serializer.LoadLong(LoadStream);
        // Emptied before reading so that earlier contents do not mix with the new list. A
        // non-positive count produces an empty list.
        memberNoList.clear();
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < memberNoList_ItemCount; i++)
        {
            Long Item = new Long(Serializer.LoadLong (LoadStream));
            memberNoList.addElement (Item);
        }
        gameNo = Serializer.LoadInt(LoadStream);
        Serializer.LoadMessage (LoadStream, rankingKey);
        past = Serializer.LoadBoolean(LoadStream);
    }


    /**
     * Starts reading at the given offset and returns the bytes consumed, the final position minus
     * the offset. For example, offset 0 ending at position 52 returns 52.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // Rejects a negative offset and any offset at or beyond the array end before the buffer is
        // positioned.
        if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
        {
            throw new XDRException("ReqGetRankingListByMemberNoList2.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(94181274 != nTempMsgID)
            {
                throw new XDRException("ReqGetRankingListByMemberNoList2.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage (LoadStream, header);
        requesterMemberNo = Serializer.LoadLong(LoadStream);
        memberNoList.clear();
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < memberNoList_ItemCount; i++)
        {
            Long Item = new Long(Serializer.LoadLong (LoadStream));
            memberNoList.addElement (Item);
        }
        gameNo = Serializer.LoadInt(LoadStream);
        Serializer.LoadMessage (LoadStream, rankingKey);
        past = Serializer.LoadBoolean(LoadStream);
        return LoadStream.position() - xdr_member_function_param_offset;
    }


    /**
     * Must match between writer and reader. Otherwise the reader either expects an ID word that is
     * absent or treats the ID word as header data.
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
