/*
 * Carries the outcome of an item delivery as one XDR message and converts it to and from bytes.
 * The public fields hold the values. GetLength and GetMaxLength size them, the two Save methods
 * write them, and the two Load methods read them back, all in one field order that must stay
 * identical across these six methods. Each list is framed as an element count followed by its
 * elements. The sub-message flag decides whether a leading message identifier is part of the
 * encoding.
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

public class ItemDeliveryResult implements IMessage
{
    /**
     * Starts with three empty lists and the flag off, so a fresh instance writes and expects the
     * leading identifier, and its lists encode as bare zero counts.
     */
    public ItemDeliveryResult() {
        itemGiveDetailSequences = new Vector();
        itemIdList = new Vector();
        requestKeyList = new Vector();
        bSubMessageFlag = false;
    }

    /**
     * Returns the class constant, which is the same for every instance and is the value Load
     * compares against the incoming identifier.
     */
    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "ItemDeliveryResult";
    }

    /**
     * Sums the encoded size of each field in write order. The literal 4 before each loop counts
     * the element count that Save writes ahead of that list, so with all three lists empty they
     * add 12 bytes in total. Elements are type-checked here too, so a list holding a wrong type
     * fails sizing before anything is written.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetIntLength(result);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += 4;
        for (int i=0; i<itemGiveDetailSequences.size(); i++) {
            Object obj = itemGiveDetailSequences.elementAt(i);
            if( !(obj instanceof Long) ) {
                throw new XDRException("ItemDeliveryResult.GetLength() - Invalid element type. Element type must be Long.");
            }
            Long item = (Long) obj;
            nLength += Serializer.GetLongLength(item.longValue());
        }
        nLength += 4;
        for (int i=0; i<itemIdList.size(); i++) {
            Object obj = itemIdList.elementAt(i);
            if( !(obj instanceof String) ) {
                throw new XDRException("ItemDeliveryResult.GetLength() - Invalid element type. Element type must be String.");
            }
            String item = (String) obj;
            nLength += Serializer.GetStringLength(item, "");
        }
        nLength += Serializer.GetStringLength(errorKey, "");
        nLength += Serializer.GetStringLength(errorMessage, "");
        nLength += Serializer.GetIntLength(successItemCount);
        nLength += Serializer.GetIntLength(restItemCount);
        nLength += Serializer.GetStringLength(itemGiveMethod, "");
        nLength += Serializer.GetStringLength(requestReasonCode, "");
        nLength += 4;
        for (int i=0; i<requestKeyList.size(); i++) {
            Object obj = requestKeyList.elementAt(i);
            if( !(obj instanceof String) ) {
                throw new XDRException("ItemDeliveryResult.GetLength() - Invalid element type. Element type must be String.");
            }
            String item = (String) obj;
            nLength += Serializer.GetStringLength(item, "");
        }
        return nLength;
    }

    /**
     * Follows the same walk as GetLength but sizes strings with GetStringMaxLength. This gives the
     * upper bound that Save() uses to allocate its buffer. Numeric fields and count prefixes are
     * sized the same way in both methods.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetIntLength(result);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += 4;
        for (int i=0; i<itemGiveDetailSequences.size(); i++) {
            Object obj = itemGiveDetailSequences.elementAt(i);
            if( !(obj instanceof Long) ) {
                throw new XDRException("ItemDeliveryResult.GetLength() - Invalid element type. Element type must be Long.");
            }
            Long item = (Long) obj;
            nLength += Serializer.GetLongLength(item.longValue());
        }
        nLength += 4;
        for (int i=0; i<itemIdList.size(); i++) {
            Object obj = itemIdList.elementAt(i);
            if( !(obj instanceof String) ) {
                throw new XDRException("ItemDeliveryResult.GetLength() - Invalid element type. Element type must be String.");
            }
            String item = (String) obj;
            nLength += Serializer.GetStringMaxLength(item, "");
        }
        nLength += Serializer.GetStringMaxLength(errorKey, "");
        nLength += Serializer.GetStringMaxLength(errorMessage, "");
        nLength += Serializer.GetIntLength(successItemCount);
        nLength += Serializer.GetIntLength(restItemCount);
        nLength += Serializer.GetStringMaxLength(itemGiveMethod, "");
        nLength += Serializer.GetStringMaxLength(requestReasonCode, "");
        nLength += 4;
        for (int i=0; i<requestKeyList.size(); i++) {
            Object obj = requestKeyList.elementAt(i);
            if( !(obj instanceof String) ) {
                throw new XDRException("ItemDeliveryResult.GetLength() - Invalid element type. Element type must be String.");
            }
            String item = (String) obj;
            nLength += Serializer.GetStringMaxLength(item, "");
        }
        return nLength;
    }

    /**
     * Writes through a DataOutputStream wrapped around the caller's stream without flushing or
     * closing it. Because elements are checked while writing, a wrong-typed element raises
     * XDRException after the earlier fields have already reached the stream.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        // The identifier goes out as a raw int ahead of the body only for a standalone message,
        // and Load expects it under the same flag.
        if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
        Serializer.SaveInt(SaveStream, result);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveInt(SaveStream, itemGiveDetailSequences.size() );
        for (int i=0; i<itemGiveDetailSequences.size(); i++) {
            Object obj = itemGiveDetailSequences.elementAt(i);
            if( !(obj instanceof Long) ) {
                throw new XDRException("ItemDeliveryResult.GetLength() - Invalid element type. Element type must be Long.");
            }
            Long item = (Long) obj;
            Serializer.SaveLong(SaveStream, item.longValue());
        }
        Serializer.SaveInt(SaveStream, itemIdList.size() );
        for (int i=0; i<itemIdList.size(); i++) {
            Object obj = itemIdList.elementAt(i);
            if( !(obj instanceof String) ) {
                throw new XDRException("ItemDeliveryResult.GetLength() - Invalid element type. Element type must be String.");
            }
            String item = (String) obj;
            Serializer.SaveString(SaveStream, item, "");
        }
        Serializer.SaveString(SaveStream, errorKey, "");
        Serializer.SaveString(SaveStream, errorMessage, "");
        Serializer.SaveInt(SaveStream, successItemCount);
        Serializer.SaveInt(SaveStream, restItemCount);
        Serializer.SaveString(SaveStream, itemGiveMethod, "");
        Serializer.SaveString(SaveStream, requestReasonCode, "");
        Serializer.SaveInt(SaveStream, requestKeyList.size() );
        for (int i=0; i<requestKeyList.size(); i++) {
            Object obj = requestKeyList.elementAt(i);
            if( !(obj instanceof String) ) {
                throw new XDRException("ItemDeliveryResult.GetLength() - Invalid element type. Element type must be String.");
            }
            String item = (String) obj;
            Serializer.SaveString(SaveStream, item, "");
        }
    }

    /**
     * Allocates a buffer of GetMaxLength bytes, fills it in the same order as the stream form,
     * then trims it to what was actually written.
     */
    public byte[] Save() throws IOException, XDRException {
        byte Stream[] = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        // ByteBuffer writes big-endian by default, matching DataOutputStream.writeInt in the
        // stream form, so both Save methods produce the same identifier bytes.
        if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
        Serializer.SaveInt(SaveStream, result);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveInt(SaveStream, itemGiveDetailSequences.size() );
        for (int i=0; i<itemGiveDetailSequences.size(); i++) {
            Object obj = itemGiveDetailSequences.elementAt(i);
            if( !(obj instanceof Long) ) {
                throw new XDRException("ItemDeliveryResult.GetLength() - Invalid element type. Element type must be Long.");
            }
            Long item = (Long) obj;
            Serializer.SaveLong(SaveStream, item.longValue());
        }
        Serializer.SaveInt(SaveStream, itemIdList.size() );
        for (int i=0; i<itemIdList.size(); i++) {
            Object obj = itemIdList.elementAt(i);
            if( !(obj instanceof String) ) {
                throw new XDRException("ItemDeliveryResult.GetLength() - Invalid element type. Element type must be String.");
            }
            String item = (String) obj;
            Serializer.SaveString(SaveStream, item, "");
        }
        Serializer.SaveString(SaveStream, errorKey, "");
        Serializer.SaveString(SaveStream, errorMessage, "");
        Serializer.SaveInt(SaveStream, successItemCount);
        Serializer.SaveInt(SaveStream, restItemCount);
        Serializer.SaveString(SaveStream, itemGiveMethod, "");
        Serializer.SaveString(SaveStream, requestReasonCode, "");
        Serializer.SaveInt(SaveStream, requestKeyList.size() );
        for (int i=0; i<requestKeyList.size(); i++) {
            Object obj = requestKeyList.elementAt(i);
            if( !(obj instanceof String) ) {
                throw new XDRException("ItemDeliveryResult.GetLength() - Invalid element type. Element type must be String.");
            }
            String item = (String) obj;
            Serializer.SaveString(SaveStream, item, "");
        }
        // For example, a 120-byte upper bound with 95 bytes written returns a fresh 95-byte copy.
        // When the position equals the buffer length, the buffer itself is returned without
        // copying.
        if (SaveStream.position() != Stream.length)
        {
            byte result[] = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }
        return Stream;
    }

    /**
     * Reads fields into this instance in the order Save writes them. The identifier check comes
     * first, so a mismatched message throws before any field is overwritten.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("ItemDeliveryResult.Load() - Invalid message identifier");
            }
        }
        result = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        // Clearing first makes a reused instance hold only the loaded elements instead of
        // appending to the previous ones. A count of zero or below leaves the list empty because
        // the loop never runs.
        itemGiveDetailSequences.clear();
        int itemGiveDetailSequences_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i=0; i<itemGiveDetailSequences_ItemCount; i++) {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            itemGiveDetailSequences.addElement(Item);
        }
        itemIdList.clear();
        int itemIdList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i=0; i<itemIdList_ItemCount; i++) {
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
        for (int i=0; i<requestKeyList_ItemCount; i++) {
            String Item = new String(Serializer.LoadString(LoadStream, ""));
            requestKeyList.addElement(Item);
        }
    }

    /**
     * Reads from the array starting at the offset and returns how many bytes were consumed, so a
     * caller can move on to whatever follows. For instance, starting at offset 4 and finishing at
     * position 60 returns 56.
     */
    public int Load(byte Stream[], int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // Valid offsets run from 0 to length minus 1. With a 10-byte array, an offset of 10 or -1
        // is rejected before anything is read.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) throw new XDRException("ItemDeliveryResult.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("ItemDeliveryResult.Load() - Invalid message identifier");
            }
        }
        result = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        itemGiveDetailSequences.clear();
        int itemGiveDetailSequences_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i=0; i<itemGiveDetailSequences_ItemCount; i++) {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            itemGiveDetailSequences.addElement(Item);
        }
        itemIdList.clear();
        int itemIdList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i=0; i<itemIdList_ItemCount; i++) {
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
        for (int i=0; i<requestKeyList_ItemCount; i++) {
            String Item = new String(Serializer.LoadString(LoadStream, ""));
            requestKeyList.addElement(Item);
        }
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Set this before sizing, saving or loading, since each of those reads the flag to decide
     * whether the identifier is included. Setting it on only one side makes writer and reader
     * disagree by the identifier's bytes.
     */
    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }


    public int result;
    public long memberNo;
    public int gameNo;
    /**
     * Holds Long values only; any other element type makes sizing and saving throw.
     */
    public Vector itemGiveDetailSequences;
    /**
     * Holds String values only, checked the same way during sizing and saving.
     */
    public Vector itemIdList;
    public String errorKey;
    public String errorMessage;
    public int successItemCount;
    public int restItemCount;
    public String itemGiveMethod;
    public String requestReasonCode;
    /**
     * Holds String values only and is the last field written and read.
     */
    public Vector requestKeyList;
    private boolean bSubMessageFlag;
    /**
     * Written first and checked on load whenever the sub-message flag is off.
     */
    public static final int nMsgID = 261262858;
}
