/*
 * Holds one promotion-report request and converts it to and from its wire form. The fields go in
 * this order: an optional message id, the header, version, promotionId, memberNo, deviceId,
 * gameNo, then a count-prefixed run of String key/value pairs from param. GetLength and
 * GetMaxLength walk the fields in the same order that both Save overloads write them and both Load
 * overloads read them, so any field that is added or moved must be changed in all six methods
 * together. bSubMessageFlag is shared by all of them and decides whether the leading id is
 * present. Save() sizes its buffer from GetMaxLength before writing.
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

public class ReqReportPromotionScalableBI implements IMessage {

    /**
     * Written first and checked on load; a mismatch makes either Load method throw before any
     * other field is read.
     */
    public static final int nMsgID = 238857866;

    /**
     * When true, every length, save and load method skips the leading message id, so the bytes
     * begin with the header; writer and reader must agree on this setting or every later field is
     * misaligned.
     */
    private boolean bSubMessageFlag;

    public ReqHeader header = new ReqHeader();

    public String version;

    public int promotionId;

    public long memberNo;

    public String deviceId;

    public int gameNo;

    /**
     * Raw map whose keys and values must all be Strings, or the length and save methods throw
     * XDRException; a null value is rejected too, because instanceof is false for null.
     */
    public HashMap param = new HashMap();

    public ReqReportPromotionScalableBI() {
        bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "ReqReportPromotionScalableBI";
    }

    /**
     * Exact size of what Save would write, summed field by field in wire order, with strings
     * measured by GetStringLength.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;

        if( !bSubMessageFlag )
            nLength = nLength + Serializer.GetIntLength(nMsgID);

        nLength = nLength + Serializer.GetMessageLength(header);

        nLength = nLength + Serializer.GetStringLength(version, "");

        nLength = nLength + Serializer.GetIntLength(promotionId);

        nLength = nLength + Serializer.GetLongLength(memberNo);

        nLength = nLength + Serializer.GetStringLength(deviceId, "");

        nLength = nLength + Serializer.GetIntLength(gameNo);


        // Counts 4 bytes for the pair count that Save writes before the entries; these bytes are
        // counted even when param is empty.
        nLength = nLength + 4;
        // Keys are copied into a Vector and walked by index; the order is whatever HashMap
        // iteration gives, so a reader must not depend on pair order.
        Vector vecKeys_param = new Vector(param.keySet());
        for( int i = 0; i < vecKeys_param.size(); ++i ) {
            Object objKey = vecKeys_param.elementAt(i);
            Object objValue = param.get(objKey);

            if( objKey instanceof String ) {
                nLength = nLength + Serializer.GetStringLength((String) objKey, "");
            } else {
                throw new XDRException( "ReqReportPromotionScalableBI.GetLength() - Invalid key type. Key must be String." );
            }

            if( objValue instanceof String ) {
                nLength = nLength + Serializer.GetStringLength((String) objValue, "");
            } else {
                throw new XDRException( "ReqReportPromotionScalableBI.GetLength() - Invalid value type. Value must be String." );
            }
        }

        return nLength;
    }

    /**
     * Upper bound that Save() uses to size its byte array; it differs from GetLength only in
     * measuring strings with GetStringMaxLength.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if( !bSubMessageFlag )
            nLength = nLength + Serializer.GetIntLength(nMsgID);

        nLength = nLength + Serializer.GetMessageLength(header);

        nLength = nLength + Serializer.GetStringMaxLength(version, "");

        nLength = nLength + Serializer.GetIntLength(promotionId);

        nLength = nLength + Serializer.GetLongLength(memberNo);

        nLength = nLength + Serializer.GetStringMaxLength(deviceId, "");

        nLength = nLength + Serializer.GetIntLength(gameNo);


        nLength = nLength + 4;
        Vector vecKeys_param = new Vector(param.keySet());
        for( int i = 0; i < vecKeys_param.size(); ++i ) {
            Object objKey = vecKeys_param.elementAt(i);
            Object objValue = param.get(objKey);

            if( objKey instanceof String ) {
                nLength = nLength + Serializer.GetStringMaxLength((String) objKey, "");
            } else {
                throw new XDRException( "ReqReportPromotionScalableBI.GetLength() - Invalid key type. Key must be String." );
            }

            if( objValue instanceof String ) {
                nLength = nLength + Serializer.GetStringMaxLength((String) objValue, "");
            } else {
                throw new XDRException( "ReqReportPromotionScalableBI.GetLength() - Invalid value type. Value must be String." );
            }
        }

        return nLength;
    }

    /**
     * Writes straight to Stream, so a bad param entry throws partway through, after the earlier
     * fields are already written.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if( !bSubMessageFlag )
            SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveString(SaveStream, version, "");

        Serializer.SaveInt(SaveStream, promotionId);

        Serializer.SaveLong(SaveStream, memberNo);

        Serializer.SaveString(SaveStream, deviceId, "");

        Serializer.SaveInt(SaveStream, gameNo);


        // The count comes from the same key snapshot the loop walks, so it always matches the
        // number of pairs written.
        Vector vecKeys_param = new Vector(param.keySet());
        Serializer.SaveInt(SaveStream, vecKeys_param.size());
        for( int i = 0; i < vecKeys_param.size(); ++i ) {
            Object objKey = vecKeys_param.elementAt(i);
            Object objValue = param.get(objKey);

            if( objKey instanceof String ) {
                Serializer.SaveString(SaveStream, (String) objKey, "");
            } else {
                throw new XDRException( "ReqReportPromotionScalableBI.Save() - Invalid key type. Key must be String." );
            }

            if( objValue instanceof String ) {
                Serializer.SaveString(SaveStream, (String) objValue, "");
            } else {
                throw new XDRException( "ReqReportPromotionScalableBI.Save() - Invalid value type. Value must be String." );
            }
        }
    }

    /**
     * Fills an array of GetMaxLength bytes and then trims it to the bytes actually written.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];

        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if( !bSubMessageFlag )
            SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveString(SaveStream, version, "");

        Serializer.SaveInt(SaveStream, promotionId);

        Serializer.SaveLong(SaveStream, memberNo);

        Serializer.SaveString(SaveStream, deviceId, "");

        Serializer.SaveInt(SaveStream, gameNo);


        Vector vecKeys_param = new Vector(param.keySet());
        Serializer.SaveInt(SaveStream, vecKeys_param.size());
        for( int i = 0; i < vecKeys_param.size(); ++i ) {
            Object objKey = vecKeys_param.elementAt(i);
            Object objValue = param.get(objKey);

            if( objKey instanceof String ) {
                Serializer.SaveString(SaveStream, (String) objKey, "");
            } else {
                throw new XDRException( "ReqReportPromotionScalableBI.Save() - Invalid key type. Key must be String." );
            }

            if( objValue instanceof String ) {
                Serializer.SaveString(SaveStream, (String) objValue, "");
            } else {
                throw new XDRException( "ReqReportPromotionScalableBI.Save() - Invalid value type. Value must be String." );
            }
        }

        // When the content is shorter than the bound, only the written prefix is copied out. For
        // example, a 120-byte bound with writing ending at position 96 returns a new 96-byte
        // array, while an exact fit returns the buffer itself.
        if( SaveStream.position() != Stream.length ) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        } else {
            return Stream;
        }
    }

    /**
     * Overwrites every field of this instance in the order Save writes them; a stream that ends
     * before the id makes readInt throw EOFException.
     */
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if( !bSubMessageFlag ) {
            int nTempMsgID = LoadStream.readInt();
            if( nMsgID != nTempMsgID )
                throw new XDRException("ReqReportPromotionScalableBI.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        version = Serializer.LoadString(LoadStream, "");

        promotionId = Serializer.LoadInt(LoadStream);

        memberNo = Serializer.LoadLong(LoadStream);

        deviceId = Serializer.LoadString(LoadStream, "");

        gameNo = Serializer.LoadInt(LoadStream);


        // Cleared first so a reused instance keeps no pairs from an earlier load; a key that
        // repeats in the data ends up holding only its last value.
        param.clear();
        int param_ItemCount = Serializer.LoadInt(LoadStream);
        for( int i = 0; i < param_ItemCount; ++i ) {
            String KeyItem = Serializer.LoadString(LoadStream, "");
            String ValueItem = Serializer.LoadString(LoadStream, "");

            param.put(KeyItem, ValueItem);
        }
    }

    /**
     * Decodes from offset and returns how many bytes were consumed, so a caller can step to
     * whatever follows in the same array.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // An offset equal to the length is rejected as well, so an empty array always throws here.
        if( offset >= Stream.length || offset < 0 )
            throw new XDRException("ReqReportPromotionScalableBI.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if( !bSubMessageFlag ) {
            int nTempMsgID = LoadStream.getInt();
            if( nMsgID != nTempMsgID )
                throw new XDRException("ReqReportPromotionScalableBI.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        version = Serializer.LoadString(LoadStream, "");

        promotionId = Serializer.LoadInt(LoadStream);

        memberNo = Serializer.LoadLong(LoadStream);

        deviceId = Serializer.LoadString(LoadStream, "");

        gameNo = Serializer.LoadInt(LoadStream);


        param.clear();
        int param_ItemCount = Serializer.LoadInt(LoadStream);
        for( int i = 0; i < param_ItemCount; ++i ) {
            String KeyItem = Serializer.LoadString(LoadStream, "");
            String ValueItem = Serializer.LoadString(LoadStream, "");

            param.put(KeyItem, ValueItem);
        }

        // Position is absolute within the wrapped array, so subtracting offset gives this
        // message's size; for example, offset 10 ending at position 58 returns 48.
        return LoadStream.position() - offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

}
