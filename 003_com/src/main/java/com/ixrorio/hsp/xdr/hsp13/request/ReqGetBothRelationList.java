/*
 * Converts a request holding an optional message ID, the ReqHeader sub-message, memberNo and
 * targetMemberNoList. The list is written as an int item count followed by one long per element.
 * Sizing and saving walk the Vector and throw XDRException on any element that is not a Long.
 * Loading clears the Vector and refills it with as many Long values as the count read. The private
 * sub-message flag decides in every method whether the ID is present.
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

//
//MemberNoと渡したユーザー間の、相互の関係をリスト型で取得する
//
public class ReqGetBothRelationList implements IMessage
{
    /**
     * First int of a standalone encoding; both Load methods throw XDRException when the value read
     * differs.
     */
    public static final int nMsgID = 137518730;

    /**
     * When true, no method writes, counts or expects the ID, so sender and receiver must set it
     * alike.
     */
    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    public long memberNo;
    /**
     * Raw Vector: callers must put only Long objects in it, because sizing and saving reject
     * anything else with XDRException.
     */
    public Vector targetMemberNoList = new Vector();


    public int GetID()
    {
        return nMsgID;
    }


    public String GetName()
    {
        return "ReqGetBothRelationList";
    }


    public int GetLength() throws XDRException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetLongLength(memberNo);

        // GetLength for targetMemberNoList:

        // Item count
        nLength += 4;

        // The list costs four bytes for the count plus one long per element. Three entries give 4
        // plus three GetLongLength results, and an empty list gives just the 4.
        for (int i = 0; i < targetMemberNoList.size(); i++)
        {
            Object obj = targetMemberNoList.elementAt(i);

            if (!(obj instanceof Long))
                throw new XDRException("ReqGetBothRelationList.GetLength() - Invalid element type. Element type must be Long.");

            nLength += Serializer.GetLongLength(((Long)obj).longValue());
        }

        return nLength;
    }

    /**
     * Same sum as GetLength, including the element check, because nothing in the list has a size
     * that can shrink below its maximum.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetLongLength(memberNo);

        // GetLength for targetMemberNoList:

        // Item count
        nLength += 4;

        for (int i = 0; i < targetMemberNoList.size(); i++)
        {
            Object obj = targetMemberNoList.elementAt(i);

            if (!(obj instanceof Long))
                throw new XDRException("ReqGetBothRelationList.GetLength() - Invalid element type. Element type must be Long.");

            nLength += Serializer.GetLongLength(((Long)obj).longValue());
        }

        return nLength;
    }


    /**
     * The count goes out before the elements are checked. A non-Long element therefore throws
     * after the header, memberNo, the count and any earlier elements are already in the stream.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveLong(SaveStream, memberNo);

        // Item count
        Serializer.SaveInt(SaveStream, targetMemberNoList.size());

        for (int i = 0; i < targetMemberNoList.size(); i++)
        {
            Object obj = targetMemberNoList.elementAt(i);

            if (!(obj instanceof Long))
                throw new XDRException("ReqGetBothRelationList.GetLength() - Invalid element type. Element type must be Long.");

            Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
        }
    }

    /**
     * The buffer comes from GetMaxLength, which already checks element types, so an invalid list
     * normally throws there before any writing.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveLong(SaveStream, memberNo);

        // Item count
        Serializer.SaveInt(SaveStream, targetMemberNoList.size());

        for (int i = 0; i < targetMemberNoList.size(); i++)
        {
            Object obj = targetMemberNoList.elementAt(i);

            if (!(obj instanceof Long))
                throw new XDRException("ReqGetBothRelationList.GetLength() - Invalid element type. Element type must be Long.");

            Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
        }


        // Copies the written prefix into a right-sized array only if fewer bytes were used than
        // allocated.
        if (SaveStream.position() != Stream.length)
        {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }

        return Stream;
    }


    /**
     * Clears the list before reading, so entries from an earlier load or from the caller do not
     * remain in front of the decoded ones.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetBothRelationList.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        memberNo = Serializer.LoadLong(LoadStream);

        // Item count
        targetMemberNoList.clear();
        // The count read from the data drives the loop. Zero, or any negative value, leaves the
        // list empty, and each pass reads one long and adds it as a Long.
        int targetMemberNoList_ItemCount = Serializer.LoadInt(LoadStream);

        for (int i = 0; i < targetMemberNoList_ItemCount; i++)
        {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            targetMemberNoList.addElement(Item);
        }

    }

    /**
     * Same decoding as the stream form, but from a byte array at offset. An offset below zero or
     * not below the length throws first.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        if ((offset >= Stream.length) || (offset < 0))
            throw new XDRException("ReqGetBothRelationList.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetBothRelationList.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        memberNo = Serializer.LoadLong(LoadStream);

        // Item count
        targetMemberNoList.clear();
        int targetMemberNoList_ItemCount = Serializer.LoadInt(LoadStream);

        for (int i = 0; i < targetMemberNoList_ItemCount; i++)
        {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            targetMemberNoList.addElement(Item);
        }

        // Bytes consumed. For example, after a header, memberNo, a count of 2 and two longs, the
        // return value is the total of those sizes plus the ID when present.
        return LoadStream.position()-offset;
    }


    public void SetSubMessageFlag(boolean flag)
    {
        bSubMessageFlag = flag;
    }


    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
}
