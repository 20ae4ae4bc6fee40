/*
 * Encodes and decodes a request holding a header, a nested payment common-data message, a
 * redemption key string and a device IP string, in that order. The two nested messages come first
 * and the two strings follow. GetLength uses exact string sizes and GetMaxLength uses their upper
 * bounds; Save() allocates from the bound and trims. Every sizing, save and load method reads the
 * private sub-message flag to decide whether a four-byte ID comes before the header.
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
 * 상품권 사용 REQ
 */
public class ReqRedemption implements IMessage {

    /**
     * Returned by GetID and written as the top-level prefix; Load throws XDRException when the
     * prefix differs.
     */
    public static final int nMsgID = 159455562;

    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader(); 
    /**
     * Nested message created eagerly so both Save overloads can pass it to SaveMessage; Load fills
     * this same object after the header.
     */
    public PaymentReqCommonData commonData = new PaymentReqCommonData();  
    public String redemptionKey;  
    public String deviceIp;  

    public ReqRedemption() {}


    public int GetID() {
        return nMsgID;
    }


    public String GetName() {
        return "ReqRedemption";
    }

    
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(commonData);
        // Exact sizes of both strings; GetMaxLength replaces only these two terms with their
        // bounds.
        nLength += Serializer.GetStringLength(redemptionKey,"");
        nLength += Serializer.GetStringLength(deviceIp,"");

        return nLength;
    }

    
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(commonData);
        nLength += Serializer.GetStringMaxLength(redemptionKey, "");
        nLength += Serializer.GetStringMaxLength(deviceIp, "");

        return nLength;
    }

    
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag) {
            SaveStream.writeInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        // The common data must come between the header and the strings, because Load reads it in
        // exactly that position.
        Serializer.SaveMessage(SaveStream, commonData);
        Serializer.SaveString(SaveStream, redemptionKey, "");
        Serializer.SaveString(SaveStream, deviceIp, "");

    }

   
    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[this.GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag) {
            SaveStream.putInt(nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, commonData);
        Serializer.SaveString(SaveStream, redemptionKey, "");
        Serializer.SaveString(SaveStream, deviceIp, "");

        // When either string encodes shorter than its bound, the position stops before the array
        // end and only the written prefix is returned.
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
                throw new XDRException("ReqRedemption.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        // Must follow the header and precede the strings; a different order would read string
        // bytes as common data.
        Serializer.LoadMessage(LoadStream, commonData);
        redemptionKey = Serializer.LoadString(LoadStream, "");
        deviceIp = Serializer.LoadString(LoadStream, "");

    }

    
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // Rejects offsets outside 0 to Stream.length - 1 before any byte is read, throwing the
        // offset XDRException.
        if (xdr_member_function_param_offset < Stream.length  && xdr_member_function_param_offset >= 0) {
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
            LoadStream.position(xdr_member_function_param_offset);

            if (!bSubMessageFlag) {
                int nTempMsgID;
                nTempMsgID = LoadStream.getInt();
                if (nMsgID != nTempMsgID) {
                    throw new XDRException("ReqRedemption.Load() - Invalid message identifier");
                }
            }

            Serializer.LoadMessage(LoadStream, header);
            Serializer.LoadMessage(LoadStream, commonData);
            redemptionKey = Serializer.LoadString(LoadStream, "");
            deviceIp = Serializer.LoadString(LoadStream, "");

            // Bytes consumed from the offset, covering both nested messages and both strings.
            return LoadStream.position() - xdr_member_function_param_offset;
        }
        else {
            throw new XDRException("ReqRedemption.Load() - Invalid value of offset");
        }
    }

    
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    
    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }
}
