/*
 * Encodes and decodes one fixed-layout response message for an item delivery: a result code,
 * member and game numbers, four vectors and several strings and counts. GetLength and GetMaxLength
 * compute sizes, the two Save methods write the fields, and the two Load methods read them back.
 * All of them walk the fields in one fixed order, and any field change must be applied to all six
 * in the same place. The sub-message flag decides whether a leading message ID is written and
 * expected, so writer and reader must agree on it.
 */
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

public class ItemDeliveryResult2 implements IMessage {

    /**
     * Every method uses this literal directly instead of reading the constant, so changing the ID
     * means changing every occurrence of the number in this class.
     */
    public static final int nMsgID = 180028506;

    /**
     * When true, the leading message ID is left out of the length, Save and Load paths alike; it
     * starts false in the constructor.
     */
    private boolean bSubMessageFlag;
    public int result;
    public long memberNo;
    public int gameNo;
    /**
     * These raw vectors must hold only Long elements (this one) or only String elements (the other
     * three); the length and save loops throw XDRException on any other element type.
     */
    public Vector itemGiveDetailSequences;
    public Vector itemIdList;
    public String errorKey;
    public String errorMessage;
    public int successItemCount;
    public int restItemCount;
    public String itemGiveMethod;
    public String requestReasonCode;
    public Vector requestKeyList;
    public Vector itemGiveInfoList;

    /**
     * All four vectors are created here, so the loops and the clear() calls in Load never see a
     * null vector; the scalar strings stay null until assigned or loaded.
     */
    public ItemDeliveryResult2()
    {
        itemGiveDetailSequences = new Vector();
        itemIdList = new Vector();
        requestKeyList = new Vector();
        itemGiveInfoList = new Vector();
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return 180028506;
    }

    public String GetName()
    {
        return "ItemDeliveryResult2";
    }

    /**
     * Adds up the encoded size field by field in the same order Save writes them, so the result
     * matches what Save(OutputStream) produces for the current field values.
     */
    public int GetLength()
        throws XDRException
    {
        int nLength = 0;
        // The message ID is counted only when this is not a sub-message, mirroring the writeInt in
        // Save and the readInt in Load.
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(180028506);
        nLength += Serializer.GetIntLength(result);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        // Reserves four bytes for the element count that Save writes with SaveInt before each
        // vector's elements; an empty vector still costs these four bytes.
        nLength += 4;
        for(int i = 0; i < itemGiveDetailSequences.size(); i++)
        {
            Object obj = itemGiveDetailSequences.elementAt(i);
            // The element type is checked before any length is added, so a vector with a wrong
            // element fails here before anything has been written.
            if(!(obj instanceof Long))
                throw new XDRException("ItemDeliveryResult2.GetLength() - Invalid element type. Element type must be Long.");
            nLength += Serializer.GetLongLength(((Long)obj).longValue());
        }

        nLength += 4;
        for(int i = 0; i < itemIdList.size(); i++)
        {
            Object obj = itemIdList.elementAt(i);
            if(!(obj instanceof String))
                throw new XDRException("ItemDeliveryResult2.GetLength() - Invalid element type. Element type must be String.");
            nLength += Serializer.GetStringLength((String)obj, "");
        }

        nLength += Serializer.GetStringLength(errorKey, "");
        nLength += Serializer.GetStringLength(errorMessage, "");
        nLength += Serializer.GetIntLength(successItemCount);
        nLength += Serializer.GetIntLength(restItemCount);
        nLength += Serializer.GetStringLength(itemGiveMethod, "");
        nLength += Serializer.GetStringLength(requestReasonCode, "");
        // Reserves the count prefix for requestKeyList, which Save writes right after
        // requestReasonCode.
        nLength += 4;
        for(int i = 0; i < requestKeyList.size(); i++)
        {
            Object obj = requestKeyList.elementAt(i);
            if(!(obj instanceof String))
                throw new XDRException("ItemDeliveryResult2.GetLength() - Invalid element type. Element type must be String.");
            nLength += Serializer.GetStringLength((String)obj, "");
        }

        nLength += 4;
        for(int i = 0; i < itemGiveInfoList.size(); i++)
        {
            Object obj = itemGiveInfoList.elementAt(i);
            if(!(obj instanceof String))
                throw new XDRException("ItemDeliveryResult2.GetLength() - Invalid element type. Element type must be String.");
            nLength += Serializer.GetStringLength((String)obj, "");
        }

        return nLength;
    }

    /**
     * Walks the same fields as GetLength but sizes every string with GetStringMaxLength instead of
     * GetStringLength, so the byte-array Save can allocate one buffer up front.
     */
    public int GetMaxLength()
        throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(180028506);
        nLength += Serializer.GetIntLength(result);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += 4;
        for(int i = 0; i < itemGiveDetailSequences.size(); i++)
        {
            Object obj = itemGiveDetailSequences.elementAt(i);
            if(!(obj instanceof Long))
                throw new XDRException("ItemDeliveryResult2.GetLength() - Invalid element type. Element type must be Long.");
            nLength += Serializer.GetLongLength(((Long)obj).longValue());
        }

        nLength += 4;
        for(int i = 0; i < itemIdList.size(); i++)
        {
            Object obj = itemIdList.elementAt(i);
            if(!(obj instanceof String))
                throw new XDRException("ItemDeliveryResult2.GetLength() - Invalid element type. Element type must be String.");
            nLength += Serializer.GetStringMaxLength((String)obj, "");
        }

        nLength += Serializer.GetStringMaxLength(errorKey, "");
        nLength += Serializer.GetStringMaxLength(errorMessage, "");
        nLength += Serializer.GetIntLength(successItemCount);
        nLength += Serializer.GetIntLength(restItemCount);
        nLength += Serializer.GetStringMaxLength(itemGiveMethod, "");
        nLength += Serializer.GetStringMaxLength(requestReasonCode, "");
        nLength += 4;
        for(int i = 0; i < requestKeyList.size(); i++)
        {
            Object obj = requestKeyList.elementAt(i);
            if(!(obj instanceof String))
                throw new XDRException("ItemDeliveryResult2.GetLength() - Invalid element type. Element type must be String.");
            nLength += Serializer.GetStringMaxLength((String)obj, "");
        }

        nLength += 4;
        for(int i = 0; i < itemGiveInfoList.size(); i++)
        {
            Object obj = itemGiveInfoList.elementAt(i);
            if(!(obj instanceof String))
                throw new XDRException("ItemDeliveryResult2.GetLength() - Invalid element type. Element type must be String.");
            nLength += Serializer.GetStringMaxLength((String)obj, "");
        }

        return nLength;
    }

    /**
     * Writes straight to the caller's stream with no length prefix, so a reader has to call Load
     * with the same sub-message flag to consume exactly these bytes.
     */
    public void Save(OutputStream Stream)
        throws IOException, XDRException
    {
        // The DataOutputStream is not closed or flushed here, so the caller keeps control of the
        // underlying stream.
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
            SaveStream.writeInt(180028506);
        Serializer.SaveInt(SaveStream, result);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);
        // The count is taken from size() before the loop, so the vector must not change while Save
        // runs or the count and the written elements will disagree.
        Serializer.SaveInt(SaveStream, itemGiveDetailSequences.size());
        for(int i = 0; i < itemGiveDetailSequences.size(); i++)
        {
            Object obj = itemGiveDetailSequences.elementAt(i);
            if(!(obj instanceof Long))
                throw new XDRException("ItemDeliveryResult2.GetLength() - Invalid element type. Element type must be Long.");
            Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
        }

        Serializer.SaveInt(SaveStream, itemIdList.size());
        for(int i = 0; i < itemIdList.size(); i++)
        {
            Object obj = itemIdList.elementAt(i);
            if(!(obj instanceof String))
                throw new XDRException("ItemDeliveryResult2.GetLength() - Invalid element type. Element type must be String.");
            Serializer.SaveString(SaveStream, (String)obj, "");
        }

        // Strings go through SaveString with an empty-string second argument, the same argument
        // used by every length, save and load call for strings in this class.
        Serializer.SaveString(SaveStream, errorKey, "");
        Serializer.SaveString(SaveStream, errorMessage, "");
        Serializer.SaveInt(SaveStream, successItemCount);
        Serializer.SaveInt(SaveStream, restItemCount);
        Serializer.SaveString(SaveStream, itemGiveMethod, "");
        Serializer.SaveString(SaveStream, requestReasonCode, "");
        Serializer.SaveInt(SaveStream, requestKeyList.size());
        for(int i = 0; i < requestKeyList.size(); i++)
        {
            Object obj = requestKeyList.elementAt(i);
            if(!(obj instanceof String))
                throw new XDRException("ItemDeliveryResult2.GetLength() - Invalid element type. Element type must be String.");
            Serializer.SaveString(SaveStream, (String)obj, "");
        }

        // itemGiveInfoList is the last field; Load stops reading right after it, so nothing may be
        // appended after this loop without matching changes in both Load methods and both length
        // methods.
        Serializer.SaveInt(SaveStream, itemGiveInfoList.size());
        for(int i = 0; i < itemGiveInfoList.size(); i++)
        {
            Object obj = itemGiveInfoList.elementAt(i);
            if(!(obj instanceof String))
                throw new XDRException("ItemDeliveryResult2.GetLength() - Invalid element type. Element type must be String.");
            Serializer.SaveString(SaveStream, (String)obj, "");
        }

    }

    /**
     * Builds the message in a new array and returns it, trimmed to the bytes actually written.
     */
    public byte[] Save()
        throws IOException, XDRException
    {
        // GetMaxLength sets the buffer size, so any string that encodes longer than its max
        // estimate would overrun the ByteBuffer and throw during the put calls below.
        byte Stream[] = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        // ByteBuffer.wrap defaults to big-endian, so this putInt yields the same ID bytes as
        // writeInt in the stream-based Save.
        if(!bSubMessageFlag)
            SaveStream.putInt(180028506);
        Serializer.SaveInt(SaveStream, result);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveInt(SaveStream, itemGiveDetailSequences.size());
        for(int i = 0; i < itemGiveDetailSequences.size(); i++)
        {
            Object obj = itemGiveDetailSequences.elementAt(i);
            if(!(obj instanceof Long))
                throw new XDRException("ItemDeliveryResult2.GetLength() - Invalid element type. Element type must be Long.");
            Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
        }

        Serializer.SaveInt(SaveStream, itemIdList.size());
        for(int i = 0; i < itemIdList.size(); i++)
        {
            Object obj = itemIdList.elementAt(i);
            if(!(obj instanceof String))
                throw new XDRException("ItemDeliveryResult2.GetLength() - Invalid element type. Element type must be String.");
            Serializer.SaveString(SaveStream, (String)obj, "");
        }

        Serializer.SaveString(SaveStream, errorKey, "");
        Serializer.SaveString(SaveStream, errorMessage, "");
        Serializer.SaveInt(SaveStream, successItemCount);
        Serializer.SaveInt(SaveStream, restItemCount);
        Serializer.SaveString(SaveStream, itemGiveMethod, "");
        Serializer.SaveString(SaveStream, requestReasonCode, "");
        Serializer.SaveInt(SaveStream, requestKeyList.size());
        for(int i = 0; i < requestKeyList.size(); i++)
        {
            Object obj = requestKeyList.elementAt(i);
            if(!(obj instanceof String))
                throw new XDRException("ItemDeliveryResult2.GetLength() - Invalid element type. Element type must be String.");
            Serializer.SaveString(SaveStream, (String)obj, "");
        }

        Serializer.SaveInt(SaveStream, itemGiveInfoList.size());
        for(int i = 0; i < itemGiveInfoList.size(); i++)
        {
            Object obj = itemGiveInfoList.elementAt(i);
            if(!(obj instanceof String))
                throw new XDRException("ItemDeliveryResult2.GetLength() - Invalid element type. Element type must be String.");
            Serializer.SaveString(SaveStream, (String)obj, "");
        }

        // When the strings encode shorter than their max estimate, only the written prefix is
        // copied out; for example, a 120-byte buffer with position 100 returns a new 100-byte
        // array. When every byte is used, the buffer itself is returned without a copy.
        if(SaveStream.position() != Stream.length)
        {
            // This local array shadows the int field named result within this block only.
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        } else
        {
            return Stream;
        }
    }

    /**
     * Reads fields in exactly the order Save writes them and overwrites this object's fields in
     * place.
     */
    public void Load(InputStream Stream)
        throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            // Without the sub-message flag the first four bytes must equal the message ID, or
            // XDRException is thrown before any field is changed.
            int nTempMsgID = LoadStream.readInt();
            if(180028506 != nTempMsgID)
            {
                throw new XDRException("ItemDeliveryResult2.Load() - Invalid message identifier");
            }
        }
        result = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        // Each vector is cleared before it is refilled, so loading into a reused object replaces
        // old elements instead of adding to them; if a later read fails, fields loaded earlier
        // keep their new values.
        itemGiveDetailSequences.clear();
        // The element count comes from the stream and drives the loop; a count of zero or below
        // leaves the vector empty.
        int itemGiveDetailSequences_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < itemGiveDetailSequences_ItemCount; i++)
        {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            itemGiveDetailSequences.addElement(Item);
        }

        itemIdList.clear();
        int itemIdList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < itemIdList_ItemCount; i++)
        {
            String Item = new String(Serializer.LoadString(LoadStream, ""));
            itemIdList.addElement(Item);
        }

        errorKey = Serializer.LoadString(LoadStream, "");
        errorMessage = Serializer.LoadString(LoadStream, "");
        successItemCount = Serializer.LoadInt(LoadStream);
        restItemCount = Serializer.LoadInt(LoadStream);
        itemGiveMethod = Serializer.LoadString(LoadStream, "");
        requestReasonCode = Serializer.LoadString(LoadStream, "");
        requestKeyList.clear();
        int requestKeyList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < requestKeyList_ItemCount; i++)
        {
            String Item = new String(Serializer.LoadString(LoadStream, ""));
            requestKeyList.addElement(Item);
        }

        itemGiveInfoList.clear();
        int itemGiveInfoList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < itemGiveInfoList_ItemCount; i++)
        {
            String Item = new String(Serializer.LoadString(LoadStream, ""));
            itemGiveInfoList.addElement(Item);
        }

    }

    /**
     * Reads from a byte array starting at the given offset and returns the number of bytes
     * consumed, so a caller can go on reading whatever follows in the same array.
     */
    public int Load(byte Stream[], int xdr_member_function_param_offset)
        throws IOException, XDRException
    {
        // The offset must lie inside the array, so an empty array always fails here; for a 10-byte
        // array, offsets 0 through 9 pass and 10 or -1 throw.
        if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("ItemDeliveryResult2.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        // Reads start at the offset, and the message ID, when expected, is checked there before
        // any field is assigned.
        LoadStream.position(xdr_member_function_param_offset);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(180028506 != nTempMsgID)
            {
                throw new XDRException("ItemDeliveryResult2.Load() - Invalid message identifier");
            }
        }
        result = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        itemGiveDetailSequences.clear();
        int itemGiveDetailSequences_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < itemGiveDetailSequences_ItemCount; i++)
        {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            itemGiveDetailSequences.addElement(Item);
        }

        itemIdList.clear();
        int itemIdList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < itemIdList_ItemCount; i++)
        {
            String Item = new String(Serializer.LoadString(LoadStream, ""));
            itemIdList.addElement(Item);
        }

        errorKey = Serializer.LoadString(LoadStream, "");
        errorMessage = Serializer.LoadString(LoadStream, "");
        successItemCount = Serializer.LoadInt(LoadStream);
        restItemCount = Serializer.LoadInt(LoadStream);
        itemGiveMethod = Serializer.LoadString(LoadStream, "");
        requestReasonCode = Serializer.LoadString(LoadStream, "");
        requestKeyList.clear();
        int requestKeyList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < requestKeyList_ItemCount; i++)
        {
            String Item = new String(Serializer.LoadString(LoadStream, ""));
            requestKeyList.addElement(Item);
        }

        itemGiveInfoList.clear();
        int itemGiveInfoList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < itemGiveInfoList_ItemCount; i++)
        {
            String Item = new String(Serializer.LoadString(LoadStream, ""));
            itemGiveInfoList.addElement(Item);
        }

        // The position minus the starting offset gives the bytes consumed; for example, starting
        // at offset 10 and finishing at position 74 returns 64.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Must be set to the same value on the writing and reading sides before Save, Load or either
     * length method, because it changes whether four ID bytes are present.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
}
