/*
 * Holds a group push request and converts it to and from its wire form. The fields go in this
 * order: an optional message id, the header, gameNo, osNo, pushMessage, a count-prefixed list of
 * String entries from memberNoList, then count-prefixed String key/value pairs from param. The two
 * length methods, the two Save overloads and the two Load overloads all visit the fields in this
 * one order, so a layout change must be made in all six. bSubMessageFlag is shared state that
 * decides whether the leading id is counted, written and checked. Save() relies on GetMaxLength to
 * size its buffer, and both Load methods clear the list and the map before refilling them.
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
import java.util.HashMap;
import java.util.Vector;

public class ReqSendGroupPushMsg implements IMessage {

    /**
     * Leads the encoding unless bSubMessageFlag is set; both Load methods compare the incoming id
     * against it and throw on a mismatch.
     */
    public static final int nMsgID = 27860970;

    /**
     * When true, the id is neither counted, written nor checked, so the encoding starts at the
     * header; both sides must use the same setting.
     */
    private boolean bSubMessageFlag;

    public ReqHeader header = new ReqHeader();

    public int gameNo;

    public int osNo;

    public String pushMessage;

    /**
     * Raw Vector whose elements must all be Strings; any other element, including null, makes the
     * length and save methods throw XDRException.
     */
    public Vector memberNoList = new Vector();

    /**
     * Every key and value must be a String, and a null value fails the instanceof check, so either
     * case throws XDRException in the length and save methods.
     */
    public HashMap param = new HashMap();

    public ReqSendGroupPushMsg() {
        bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "ReqSendGroupPushMsg";
    }

    /**
     * Sums the exact encoded size field by field in wire order, with strings measured by
     * GetStringLength.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;

        if( !bSubMessageFlag )
            nLength = nLength + Serializer.GetIntLength(nMsgID);

        nLength = nLength + Serializer.GetMessageLength(header);

        nLength = nLength + Serializer.GetIntLength(gameNo);

        nLength = nLength + Serializer.GetIntLength(osNo);

        nLength = nLength + Serializer.GetStringLength(pushMessage, "");

        // Counts 4 bytes for the element count written ahead of the list; an empty list still
        // costs these 4 bytes and adds nothing more.
        nLength = nLength + 4;
        for( int i = 0; i < memberNoList.size(); ++i ) {
            Object obj = memberNoList.elementAt(i);

            if( obj instanceof String ) {
                nLength = nLength + Serializer.GetStringLength((String) obj, "");
            } else {
                throw new XDRException( "ReqSendGroupPushMsg.GetLength() - Invalid element type. Element type must be String." );
            }
        }


        // Counts the same kind of 4-byte count prefix for the param pairs.
        nLength = nLength + 4;
        // Keys are copied into a Vector and walked by index in HashMap iteration order, which the
        // encoding does not fix.
        Vector vecKeys_param = new Vector(param.keySet());
        for( int i = 0; i < vecKeys_param.size(); ++i ) {
            Object objKey = vecKeys_param.elementAt(i);
            Object objValue = param.get(objKey);

            if( objKey instanceof String ) {
                nLength = nLength + Serializer.GetStringLength((String) objKey, "");
            } else {
                throw new XDRException( "ReqSendGroupPushMsg.GetLength() - Invalid key type. Key must be String." );
            }

            if( objValue instanceof String ) {
                nLength = nLength + Serializer.GetStringLength((String) objValue, "");
            } else {
                throw new XDRException( "ReqSendGroupPushMsg.GetLength() - Invalid value type. Value must be String." );
            }
        }

        return nLength;
    }

    /**
     * Bound that Save() uses to allocate its array; it matches GetLength except that every string
     * is measured with GetStringMaxLength.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if( !bSubMessageFlag )
            nLength = nLength + Serializer.GetIntLength(nMsgID);

        nLength = nLength + Serializer.GetMessageLength(header);

        nLength = nLength + Serializer.GetIntLength(gameNo);

        nLength = nLength + Serializer.GetIntLength(osNo);

        nLength = nLength + Serializer.GetStringMaxLength(pushMessage, "");

        nLength = nLength + 4;
        for( int i = 0; i < memberNoList.size(); ++i ) {
            Object obj = memberNoList.elementAt(i);

            if( obj instanceof String ) {
                nLength = nLength + Serializer.GetStringMaxLength((String) obj, "");
            } else {
                throw new XDRException( "ReqSendGroupPushMsg.GetLength() - Invalid element type. Element type must be String." );
            }
        }


        nLength = nLength + 4;
        Vector vecKeys_param = new Vector(param.keySet());
        for( int i = 0; i < vecKeys_param.size(); ++i ) {
            Object objKey = vecKeys_param.elementAt(i);
            Object objValue = param.get(objKey);

            if( objKey instanceof String ) {
                nLength = nLength + Serializer.GetStringMaxLength((String) objKey, "");
            } else {
                throw new XDRException( "ReqSendGroupPushMsg.GetLength() - Invalid key type. Key must be String." );
            }

            if( objValue instanceof String ) {
                nLength = nLength + Serializer.GetStringMaxLength((String) objValue, "");
            } else {
                throw new XDRException( "ReqSendGroupPushMsg.GetLength() - Invalid value type. Value must be String." );
            }
        }

        return nLength;
    }

    /**
     * Writes straight to Stream, so a non-String list element or map entry throws after the
     * earlier fields are already written.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if( !bSubMessageFlag )
            SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveInt(SaveStream, gameNo);

        Serializer.SaveInt(SaveStream, osNo);

        Serializer.SaveString(SaveStream, pushMessage, "");

        // The list size is written before its elements, and Load reads exactly that many strings
        // back.
        Serializer.SaveInt(SaveStream, memberNoList.size());
        for( int i = 0; i < memberNoList.size(); ++i ) {
            Object obj = memberNoList.elementAt(i);

            if( obj instanceof String ) {
                Serializer.SaveString(SaveStream, (String) obj, "");
            } else {
                throw new XDRException( "ReqSendGroupPushMsg.GetLength() - Invalid element type. Element type must be String." );
            }
        }


        // The count comes from the same key snapshot that the loop walks, so the count and the
        // pairs always agree.
        Vector vecKeys_param = new Vector(param.keySet());
        Serializer.SaveInt(SaveStream, vecKeys_param.size());
        for( int i = 0; i < vecKeys_param.size(); ++i ) {
            Object objKey = vecKeys_param.elementAt(i);
            Object objValue = param.get(objKey);

            if( objKey instanceof String ) {
                Serializer.SaveString(SaveStream, (String) objKey, "");
            } else {
                throw new XDRException( "ReqSendGroupPushMsg.Save() - Invalid key type. Key must be String." );
            }

            if( objValue instanceof String ) {
                Serializer.SaveString(SaveStream, (String) objValue, "");
            } else {
                throw new XDRException( "ReqSendGroupPushMsg.Save() - Invalid value type. Value must be String." );
            }
        }
    }

    /**
     * Encodes into an array of GetMaxLength bytes and then trims it to the bytes actually written.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];

        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if( !bSubMessageFlag )
            SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveInt(SaveStream, gameNo);

        Serializer.SaveInt(SaveStream, osNo);

        Serializer.SaveString(SaveStream, pushMessage, "");

        Serializer.SaveInt(SaveStream, memberNoList.size());
        for( int i = 0; i < memberNoList.size(); ++i ) {
            Object obj = memberNoList.elementAt(i);

            if( obj instanceof String ) {
                Serializer.SaveString(SaveStream, (String) obj, "");
            } else {
                throw new XDRException( "ReqSendGroupPushMsg.GetLength() - Invalid element type. Element type must be String." );
            }
        }


        Vector vecKeys_param = new Vector(param.keySet());
        Serializer.SaveInt(SaveStream, vecKeys_param.size());
        for( int i = 0; i < vecKeys_param.size(); ++i ) {
            Object objKey = vecKeys_param.elementAt(i);
            Object objValue = param.get(objKey);

            if( objKey instanceof String ) {
                Serializer.SaveString(SaveStream, (String) objKey, "");
            } else {
                throw new XDRException( "ReqSendGroupPushMsg.Save() - Invalid key type. Key must be String." );
            }

            if( objValue instanceof String ) {
                Serializer.SaveString(SaveStream, (String) objValue, "");
            } else {
                throw new XDRException( "ReqSendGroupPushMsg.Save() - Invalid value type. Value must be String." );
            }
        }

        // When the bound overshoots, only the written prefix is returned. For example, a 200-byte
        // bound with writing ending at position 150 yields a new 150-byte array, while an exact
        // fit returns the original buffer.
        if( SaveStream.position() != Stream.length ) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        } else {
            return Stream;
        }
    }

    /**
     * Replaces this instance's fields from Stream in wire order; if the leading int is not nMsgID,
     * nothing else is read.
     */
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if( !bSubMessageFlag ) {
            int nTempMsgID = LoadStream.readInt();
            if( nMsgID != nTempMsgID )
                throw new XDRException("ReqSendGroupPushMsg.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        gameNo = Serializer.LoadInt(LoadStream);

        osNo = Serializer.LoadInt(LoadStream);

        pushMessage = Serializer.LoadString(LoadStream, "");

        // Cleared so a reused instance does not append to an earlier list; the count read next
        // decides how many strings follow.
        memberNoList.clear();
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for( int i = 0; i < memberNoList_ItemCount; ++i ) {
            // Each loaded string is wrapped in a new String object before it is stored.
            String Item = new String(Serializer.LoadString(LoadStream, ""));

            memberNoList.addElement(Item);
        }


        // Cleared first so no earlier pairs survive; a key that repeats in the data keeps only its
        // last value.
        param.clear();
        int param_ItemCount = Serializer.LoadInt(LoadStream);
        for( int i = 0; i < param_ItemCount; ++i ) {
            String KeyItem = Serializer.LoadString(LoadStream, "");
            String ValueItem = Serializer.LoadString(LoadStream, "");

            param.put(KeyItem, ValueItem);
        }
    }

    /**
     * Decodes from offset and returns the number of bytes consumed, so a caller can continue after
     * this message in the same array.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // Rejects negative offsets and offsets equal to the length, so an empty array always
        // throws.
        if( offset >= Stream.length || offset < 0 )
            throw new XDRException("ReqSendGroupPushMsg.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        // Reads start at offset; getInt throws BufferUnderflowException if fewer than 4 bytes
        // remain for the id.
        LoadStream.position(offset);

        if( !bSubMessageFlag ) {
            int nTempMsgID = LoadStream.getInt();
            if( nMsgID != nTempMsgID )
                throw new XDRException("ReqSendGroupPushMsg.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        gameNo = Serializer.LoadInt(LoadStream);

        osNo = Serializer.LoadInt(LoadStream);

        pushMessage = Serializer.LoadString(LoadStream, "");

        memberNoList.clear();
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for( int i = 0; i < memberNoList_ItemCount; ++i ) {
            String Item = new String(Serializer.LoadString(LoadStream, ""));

            memberNoList.addElement(Item);
        }


        param.clear();
        int param_ItemCount = Serializer.LoadInt(LoadStream);
        for( int i = 0; i < param_ItemCount; ++i ) {
            String KeyItem = Serializer.LoadString(LoadStream, "");
            String ValueItem = Serializer.LoadString(LoadStream, "");

            param.put(KeyItem, ValueItem);
        }

        // Position is absolute in the array, so the difference is the message size; for example,
        // offset 20 ending at position 93 returns 73.
        return LoadStream.position() - offset;
    }

    /**
     * Must match how the bytes were produced before any length, save or load method is called,
     * because it moves every later field by the size of the id.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

}
