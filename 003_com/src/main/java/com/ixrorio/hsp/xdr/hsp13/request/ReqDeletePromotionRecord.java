/*
 * Encodes and decodes a fixed-shape request carrying a promotion ID and a member number behind a
 * header, with an optional leading message ID. It has no lists, so its length depends only on the
 * header and the two scalars. GetMaxLength sizes the byte-array Save, and Save and Load must keep
 * the same field order.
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

public class ReqDeletePromotionRecord implements IMessage {
    final public static int nMsgID = 246453962;

    /**
     * When true, the message ID is omitted from lengths and output and is not checked on load.
     */
    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    public int promotionId;
    public long memberNo;


    public ReqDeletePromotionRecord()
    {
    }


    public int GetID()
    {
        return nMsgID;
    }


    public String GetName()
    {
        return "ReqDeletePromotionRecord";
    }


    /**
     * Sums the encoded sizes of the optional ID, header, promotion ID and member number in save
     * order.
     */
    public int GetLength() throws XDRException 
    {
        int nLength = 0;

        if (bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(promotionId);
        nLength += Serializer.GetLongLength(memberNo);

        return nLength;
    }


    /**
     * Repeats the GetLength sum; the byte-array Save allocates exactly this size, so a field added
     * to Save must be added here too.
     */
    public int GetMaxLength() throws XDRException
    {
            int nLength = 0;
        
            if (bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);
        
            nLength += Serializer.GetMessageLength(header);
            nLength += Serializer.GetIntLength(promotionId);
            nLength += Serializer.GetLongLength(memberNo);
        
            return nLength;
        
    }


    /**
     * The DataOutputStream wrapper is left unflushed and open for the caller.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException 
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (bSubMessageFlag == false) SaveStream.writeInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, promotionId);
        Serializer.SaveLong(SaveStream, memberNo);
    }


    public byte[] Save() throws IOException, XDRException 
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (bSubMessageFlag == false) SaveStream.putInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, promotionId);
        Serializer.SaveLong(SaveStream, memberNo);

        // If fewer bytes were written than allocated, only the written prefix is returned.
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

        // The ID is checked before any field is overwritten, so a mismatch leaves the fields
        // unchanged.
        if (bSubMessageFlag == false) {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) throw new XDRException("ReqDeletePromotionRecord.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, header);
        promotionId = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
    }


    /**
     * Reads from offset and returns bytes consumed, for example 24 when starting at 0 and ending
     * at position 24.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException 
    {
            // Offset must be within [0, Stream.length); an empty array is always rejected.
            if ((offset >= Stream.length) || (offset < 0)) throw new XDRException("ReqDeletePromotionRecord.Load() - Invalid value of offset");
        
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
            LoadStream.position(offset);
        
            if (bSubMessageFlag == false) {
                int nTempMsgID = LoadStream.getInt();
                if (nMsgID != nTempMsgID) throw new XDRException("ReqDeletePromotionRecord.Load() - Invalid message identifier");
            }
            Serializer.LoadMessage(LoadStream, header);
            promotionId = Serializer.LoadInt(LoadStream);
            memberNo = Serializer.LoadLong(LoadStream);
        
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
