/*
 * Encodes and decodes a request made of a header, a promotion id, a member number, a game number
 * and a trailing device-id string, in that order. GetLength counts the string at its exact size
 * and GetMaxLength counts its upper bound. Save(), which returns an array, allocates from the
 * upper bound and trims the result afterwards. The private sub-message flag decides in every
 * method whether a four-byte message ID comes before the header. It must match between writer and
 * reader.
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

public class ReqPromotionStart2 implements IMessage {

    public static final int nMsgID = 78288938;

    private boolean bSubMessageFlag = false;

    /**
     * Kept non-null from construction so SaveMessage always has an object; Load fills it in place.
     */
    public ReqHeader header = new ReqHeader(); 
    public int promotionId;  
    public long memberNo;  
    public int gameNo;  
    /**
     * Written and read last, after gameNo, so its variable size does not move the position of any
     * fixed-size field before it.
     */
    public String deviceId;  

    public ReqPromotionStart2() {}


    public int GetID() {
        return nMsgID;
    }


    public String GetName() {
        return "ReqPromotionStart2";
    }

    
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(promotionId);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        // Only this term differs from GetMaxLength, which uses the string's maximum instead of its
        // exact size.
        nLength += Serializer.GetStringLength(deviceId,"");

        return nLength;
    }

    
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(promotionId);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        // Save sizes its array from this bound, so any slack left between the bound and the bytes
        // actually written is cut off afterwards.
        nLength += Serializer.GetStringMaxLength(deviceId, "");

        return nLength;
    }

    
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag) {
            SaveStream.writeInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, promotionId);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveString(SaveStream, deviceId, "");

    }

   
    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[this.GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag) {
            SaveStream.putInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, promotionId);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveString(SaveStream, deviceId, "");

        // Trim example: with a bound of 60 bytes and 44 written, the first 44 bytes are copied
        // into a new array. An exact fit returns the buffer itself without a copy.
        if (SaveStream.position() != Stream.length) {
            byte[] result;
            result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        } else {
            return Stream;
        }
    }

   
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (!bSubMessageFlag) {
            int nTempMsgID;
            nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("ReqPromotionStart2.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        promotionId = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        // Read in the same order Save writes; moving any load or save step shifts every later byte
        // and misreads the rest.
        deviceId = Serializer.LoadString(LoadStream, "");

    }

    
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // Rejects a negative offset or one at or past the array end before wrapping; a valid
        // offset can still leave too few bytes, and then ByteBuffer underflows.
        if (xdr_member_function_param_offset < Stream.length  && xdr_member_function_param_offset >= 0) {
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
            LoadStream.position(xdr_member_function_param_offset);

            if (!bSubMessageFlag) {
                int nTempMsgID;
                nTempMsgID = LoadStream.getInt();
                if (nMsgID != nTempMsgID) {
                    throw new XDRException("ReqPromotionStart2.Load() - Invalid message identifier");
                }
            }

            Serializer.LoadMessage(LoadStream, header);
            promotionId = Serializer.LoadInt(LoadStream);
            memberNo = Serializer.LoadLong(LoadStream);
            gameNo = Serializer.LoadInt(LoadStream);
            deviceId = Serializer.LoadString(LoadStream, "");

            // Bytes consumed from the offset, including the string, which lets a caller step to
            // whatever follows in the same array.
            return LoadStream.position() - xdr_member_function_param_offset;
        }
        else {
            throw new XDRException("ReqPromotionStart2.Load() - Invalid value of offset");
        }
    }

    
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }
}
