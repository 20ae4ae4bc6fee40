/*
 * Serializes and parses a request made of a header, a promotion id, a member number and a game
 * number, always in that field order. GetLength and GetMaxLength size the message. The two Save
 * overloads write it to a stream or to a new array, and the two Load overloads read it back into
 * the public fields. The private sub-message flag is state shared by all sizing, save and load
 * methods. While it is false, a four-byte message ID leads the data and Load checks it. While it
 * is true, the data starts directly with the header, so both ends must set it the same way.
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

public class ReqPromotionStart implements IMessage {

    /**
     * GetID returns this value, top-level Save writes it first, and Load rejects any other value.
     */
    public static final int nMsgID = 40753562;

    private boolean bSubMessageFlag = false;

    /**
     * Created up front so Save never receives a null header; both Load overloads fill this same
     * object and never assign a new one.
     */
    public ReqHeader header = new ReqHeader(); 
    public int promotionId;  
    public long memberNo;  
    public int gameNo;  

    public ReqPromotionStart() {}


    public int GetID() {
        return nMsgID;
    }


    public String GetName() {
        return "ReqPromotionStart";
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

        return nLength;
    }

    
    /**
     * The sum is term for term the same as GetLength, so the array that Save allocates from it
     * holds exactly the computed length.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(promotionId);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);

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

    }

   
    public byte[] Save() throws IOException, XDRException {
        // This buffer must hold every byte written below, because a wrapped ByteBuffer cannot grow
        // and overflows instead.
        byte[] Stream = new byte[this.GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag) {
            SaveStream.putInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, promotionId);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);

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

        // The ID read takes four bytes even when it does not match, so after the exception the
        // stream is already past the ID.
        if (!bSubMessageFlag) {
            int nTempMsgID;
            nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("ReqPromotionStart.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        promotionId = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);

    }

    
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // Only offsets from 0 to Stream.length - 1 pass, so an empty array always ends in the
        // offset exception.
        if (xdr_member_function_param_offset < Stream.length  && xdr_member_function_param_offset >= 0) {
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
            LoadStream.position(xdr_member_function_param_offset);

            if (!bSubMessageFlag) {
                int nTempMsgID;
                nTempMsgID = LoadStream.getInt();
                if (nMsgID != nTempMsgID) {
                    throw new XDRException("ReqPromotionStart.Load() - Invalid message identifier");
                }
            }

            Serializer.LoadMessage(LoadStream, header);
            promotionId = Serializer.LoadInt(LoadStream);
            memberNo = Serializer.LoadLong(LoadStream);
            gameNo = Serializer.LoadInt(LoadStream);

            // Returns the number of bytes consumed, not the end position: starting at offset 8 and
            // ending at position 40 gives 32.
            return LoadStream.position() - xdr_member_function_param_offset;
        }
        else {
            throw new XDRException("ReqPromotionStart.Load() - Invalid value of offset");
        }
    }

    
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }
}
