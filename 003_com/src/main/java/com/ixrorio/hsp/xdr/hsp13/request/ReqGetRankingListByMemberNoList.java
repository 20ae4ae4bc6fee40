/*
 * Encodes and decodes a ranking-list request that carries a target member number, a list of member
 * numbers, a game number, a ranking key, a past flag and an offset/count window. GetLength and
 * GetMaxLength add up the encoded size of each field. Save writes the fields to a stream or to a
 * byte array sized by GetMaxLength, and Load reads them back in the same order, filling header and
 * rankingKey in place and rebuilding memberNoList. The sub-message flag decides whether the
 * leading message ID word is counted, written and checked, so the writer and the reader must set
 * it the same way. Every method follows the field order of the struct in the class Javadoc, and
 * that order must stay the same across all of them.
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
struct ReqGetRankingListByMemberNoList
{
      ReqHeader header;
      long targetMemberNo;
      long[] memberNoList;
      int gameNo;
      RankingKey rankingKey;
      boolean past;
      int offset;
      int count;
}
</pre></code>
 */
public class ReqGetRankingListByMemberNoList implements IMessage
{
    /**
     * The same literal appears in GetID, both length methods, both Save methods and both Load
     * methods, so changing the ID means changing every copy.
     */
    public static final int nMsgID = 221511802;
    /**
     * False by default, so the ID word is included. When true, the ID word is neither counted,
     * written nor checked.
     */
    private boolean bSubMessageFlag = false;
    /**
     * Created up front because Load passes this existing object to Serializer.LoadMessage instead
     * of assigning a new one, so it must be non-null before saving or loading.
     */
    public ReqHeader header = new com.ixrorio.hsp.xdr.hsp13.request.ReqHeader();
    public long targetMemberNo;
    /**
     * Raw Vector that must hold only Long elements. Any other type makes the length and save
     * methods throw XDRException. Load clears and refills it.
     */
    public java.util.Vector memberNoList = new java.util.Vector();
    public int gameNo;
    /**
     * Like header, this object is filled in place by Load, so it must not be replaced with null.
     */
    public RankingKey rankingKey = new com.ixrorio.hsp.xdr.hsp13.request.RankingKey();
    public boolean past;
    public int offset;
    public int count;

    public ReqGetRankingListByMemberNoList()
    {
    }

    public int GetID()
    {
        return 221511802;
    }

    public String GetName()
    {
        return "ReqGetRankingListByMemberNoList";
    }


    /**
     * Adds up the encoded sizes in wire order. The list adds a fixed 4 for its count prefix plus
     * one GetLongLength term per element, so three members give 4 plus three long lengths.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength (221511802);
        }
        nLength += Serializer.GetMessageLength (header);
        nLength += Serializer.GetLongLength (targetMemberNo);
        // Reserves room for the element count that Save writes with SaveInt ahead of the elements.
        // It stays 4 even when the list is empty.
        nLength += 4;
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (obj instanceof Long)
            {
                nLength += Serializer.GetLongLength (((Long)obj).longValue());
            }else{
                throw new XDRException("ReqGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        nLength += Serializer.GetIntLength (gameNo);
        nLength += Serializer.GetMessageLength (rankingKey);
        nLength += Serializer.GetBooleanLength (past);
        nLength += Serializer.GetIntLength (offset);
        nLength += Serializer.GetIntLength (count);
        return nLength;
    }

    /**
     * Adds the same terms as GetLength, and Save() allocates its byte array from this result.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength (221511802);
        }
        nLength += Serializer.GetMessageLength (header);
        nLength += Serializer.GetLongLength (targetMemberNo);
        nLength += 4;
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (obj instanceof Long)
            {
                nLength += Serializer.GetLongLength (((Long)obj).longValue());
            }else{
                throw new XDRException("ReqGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        nLength += Serializer.GetIntLength (gameNo);
        nLength += Serializer.GetMessageLength (rankingKey);
        nLength += Serializer.GetBooleanLength (past);
        nLength += Serializer.GetIntLength (offset);
        nLength += Serializer.GetIntLength (count);
        return nLength;
    }


    /**
     * Writes each field through a DataOutputStream wrapper in struct order. If a non-Long element
     * throws partway through, the ID, header, targetMemberNo and count have already gone to the
     * stream.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
        {
            SaveStream.writeInt(221511802);
        }
        Serializer.SaveMessage (SaveStream, header);
        Serializer.SaveLong (SaveStream, targetMemberNo);
        // The count goes before the elements so that Load knows how many longs to read.
        Serializer.SaveInt (SaveStream, memberNoList.size());
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (obj instanceof Long)
            {
                Serializer.SaveLong (SaveStream, ((Long)obj).longValue());
            }else{
                throw new XDRException("ReqGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        Serializer.SaveInt (SaveStream, gameNo);
        Serializer.SaveMessage (SaveStream, rankingKey);
        Serializer.SaveBoolean (SaveStream, past);
        Serializer.SaveInt (SaveStream, offset);
        Serializer.SaveInt (SaveStream, count);
    }


    /**
     * Serializes into a ByteBuffer over an array of GetMaxLength bytes, then returns that array or
     * a trimmed copy of it.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if(!bSubMessageFlag)
        {
            SaveStream.putInt(221511802);
        }
        Serializer.SaveMessage (SaveStream, header);
        Serializer.SaveLong (SaveStream, targetMemberNo);
        Serializer.SaveInt (SaveStream, memberNoList.size());
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (obj instanceof Long)
            {
                Serializer.SaveLong (SaveStream, ((Long)obj).longValue());
            }else{
                throw new XDRException("ReqGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
            }
        }
        Serializer.SaveInt (SaveStream, gameNo);
        Serializer.SaveMessage (SaveStream, rankingKey);
        Serializer.SaveBoolean (SaveStream, past);
        Serializer.SaveInt (SaveStream, offset);
        Serializer.SaveInt (SaveStream, count);
        // When fewer bytes were written than allocated, only the written prefix is copied out, so
        // the returned array's length matches the bytes written.
        if(SaveStream.position() != Stream.length)
        {
            byte[] tmp = new byte[SaveStream.position()];
            System.arraycopy (Stream, 0, tmp, 0, SaveStream.position());
            return tmp;
        }
        return Stream;
    }


    /**
     * Reads in the same order Save writes. With the flag false, the first int must equal the
     * message ID, or XDRException is thrown before any field changes.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if(221511802 != nTempMsgID)
            {
                throw new XDRException("ReqGetRankingListByMemberNoList.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage (LoadStream, header);
        targetMemberNo = Serializer.LoadLong(LoadStream);
        // Cleared first so that a reused object does not keep members from an earlier load. A
        // count of zero or less leaves the list empty.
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
        offset = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);
    }


    /**
     * Decodes from the given offset and returns the number of bytes consumed. For example, a read
     * that starts at offset 16 and ends at position 80 returns 64, which lets a caller step to
     * whatever follows in the same array.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // Only offsets from 0 to Stream.length - 1 pass. An offset equal to the length is
        // rejected.
        if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
        {
            throw new XDRException("ReqGetRankingListByMemberNoList.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(221511802 != nTempMsgID)
            {
                throw new XDRException("ReqGetRankingListByMemberNoList.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage (LoadStream, header);
        targetMemberNo = Serializer.LoadLong(LoadStream);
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
        offset = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);
        return LoadStream.position() - xdr_member_function_param_offset;
    }


    /**
     * Set this before any length, Save or Load call, since each of them reads it to decide on the
     * ID word.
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
