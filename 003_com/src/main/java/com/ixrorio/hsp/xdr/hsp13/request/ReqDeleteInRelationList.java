/*
 * Encodes and decodes a request that names a member, a relation type and a list of Long member
 * numbers to delete from that relation list. Lengths, both Save methods and both Load methods walk
 * the fields in the same order: optional ID, header, member number, relation type byte, then a
 * count-prefixed list. The byte-array Save sizes its buffer with GetMaxLength, and the byte-array
 * Load returns how many bytes it consumed.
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

public class ReqDeleteInRelationList implements IMessage {
    final public static int nMsgID = 260575418;

    /**
     * When true, the leading message ID is left out of lengths and output and is not read on load.
     */
    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    public long memberNo;
    public byte relationType;
    /**
     * Only Long elements are allowed; others make the length and save methods throw XDRException.
     */
    public Vector memberNoList = new Vector(); // Vector of Long


    public ReqDeleteInRelationList()
    {
    }


    public int GetID()
    {
        return nMsgID;
    }


    public String GetName()
    {
        return "ReqDeleteInRelationList";
    }


    /**
     * Adds up the encoded size of each field in save order for the current contents.
     */
    public int GetLength() throws XDRException 
    {
        int nLength = 0;

        if (bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetByteLength(relationType);
        // The literal 4 accounts for the item-count int that precedes the list, so an empty list
        // still costs 4 bytes.
        nLength += 4;
        for (int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (!(obj instanceof Long)) throw new XDRException("ReqDeleteInRelationList.GetLength() - Invalid element type. Element type must be Long.");
            nLength += Serializer.GetLongLength(((Long)obj).longValue());
        }

        return nLength;
    }


    /**
     * Same sum as GetLength; the byte-array Save uses it as the exact buffer size, so the two must
     * stay in step with Save.
     */
    public int GetMaxLength() throws XDRException
    {
            int nLength = 0;
        
            if (bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);
        
            nLength += Serializer.GetMessageLength(header);
            nLength += Serializer.GetLongLength(memberNo);
            nLength += Serializer.GetByteLength(relationType);
            nLength += 4;
            for (int i = 0; i < memberNoList.size(); i++)
            {
                Object obj = memberNoList.elementAt(i);
                if (!(obj instanceof Long)) throw new XDRException("ReqDeleteInRelationList.GetLength() - Invalid element type. Element type must be Long.");
                nLength += Serializer.GetLongLength(((Long)obj).longValue());
            }
        
            return nLength;
        
    }


    /**
     * The DataOutputStream wrapper is not flushed or closed here. A non-Long element throws after
     * the earlier fields are already on the stream.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException 
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (bSubMessageFlag == false) SaveStream.writeInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveByte(SaveStream, relationType);
        Serializer.SaveInt(SaveStream, memberNoList.size());
        for (int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (!(obj instanceof Long)) throw new XDRException("ReqDeleteInRelationList.GetLength() - Invalid element type. Element type must be Long.");
            Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
        }
    }


    public byte[] Save() throws IOException, XDRException 
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (bSubMessageFlag == false) SaveStream.putInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, memberNo);
        // The relation type sits between member number and list, and Load reads it at the same
        // point.
        Serializer.SaveByte(SaveStream, relationType);
        Serializer.SaveInt(SaveStream, memberNoList.size());
        for (int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (!(obj instanceof Long)) throw new XDRException("ReqDeleteInRelationList.GetLength() - Invalid element type. Element type must be Long.");
            Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
        }

        // If fewer bytes were written than allocated, only the written part is returned.
        if (SaveStream.position() != Stream.length) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return (result);
        }
        else return (Stream);
    }


    public void Load(InputStream Stream) throws IOException, XDRException 
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (bSubMessageFlag == false) {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) throw new XDRException("ReqDeleteInRelationList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, header);
        memberNo = Serializer.LoadLong(LoadStream);
        relationType = Serializer.LoadByte(LoadStream);
        // Emptying the list first keeps a reused instance from accumulating items across loads; a
        // count of zero or less leaves it empty.
        memberNoList.clear();
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < memberNoList_ItemCount; i++)
        {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            memberNoList.addElement(Item);
        }
    }


    /**
     * Decodes from offset and returns bytes consumed, for example 30 when reading starts at 20 and
     * ends at position 50.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException 
    {
            // Valid offsets are 0 through Stream.length - 1, so a zero-length array always fails
            // here.
            if ((offset >= Stream.length) || (offset < 0)) throw new XDRException("ReqDeleteInRelationList.Load() - Invalid value of offset");
        
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
            LoadStream.position(offset);
        
            if (bSubMessageFlag == false) {
                int nTempMsgID = LoadStream.getInt();
                if (nMsgID != nTempMsgID) throw new XDRException("ReqDeleteInRelationList.Load() - Invalid message identifier");
            }
            Serializer.LoadMessage(LoadStream, header);
            memberNo = Serializer.LoadLong(LoadStream);
            relationType = Serializer.LoadByte(LoadStream);
            memberNoList.clear();
            int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
            for (int i = 0; i < memberNoList_ItemCount; i++)
            {
                Long Item = new Long(Serializer.LoadLong(LoadStream));
                memberNoList.addElement(Item);
            }
        
            return LoadStream.position() - offset;
        
    }


    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }


    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

}
