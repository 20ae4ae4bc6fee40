/*
 * Encodes and decodes a response made of a header and a nested payment result, always handling the
 * two in that order. Length methods size the output, Save writes to a stream or fills an array
 * sized by GetMaxLength, and the Load methods refill both nested objects rather than replacing
 * them. The private sub-message flag is used by every path and controls whether a leading message
 * ID is counted, written and verified. The two Load overloads match the two Save overloads, so
 * bytes written by either Save can be read back by either Load as long as the flag matches.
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

public class AnsPaymentAddItemByMashup implements IMessage {

    /**
     * Written first and checked first by Load unless the sub-message flag is set.
     */
    public static final int nMsgID = 29610730;
    private boolean bSubMessageFlag;

    public AnsHeader header = new AnsHeader();
    /**
     * Created with the instance because Load hands this object to the serializer instead of
     * assigning a new one, so it must already exist.
     */
    public PaymentResult paymentResult = new PaymentResult();

    public AnsPaymentAddItemByMashup() {
        bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "AnsPaymentAddItemByMashup";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(paymentResult);
        return nLength;
    }

    /**
     * The same sum as GetLength, because both nested parts are sized by GetMessageLength; the
     * array Save() allocates therefore has the size GetLength reports.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(paymentResult);
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        // The payment result must follow the header here and in both Load methods, since neither
        // part carries a marker that would let them be told apart.
        Serializer.SaveMessage(SaveStream, paymentResult);
    }

    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, paymentResult);
        // Shrinks the result to the bytes actually written. For example, an allocation of 60 with
        // 52 written yields a fresh 52-byte array.
        if (SaveStream.position() != Stream.length) {
            byte[] result = new byte[SaveStream.position()];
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
            // Throws before anything is loaded, so header and paymentResult are left untouched.
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsPaymentAddItemByMashup.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, paymentResult);
    }

    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // Accepts only offsets from 0 to length-1. A valid offset can still fail later with a
        // buffer underflow if the data after it is too short.
        if (offset >= Stream.length || offset < 0) throw new XDRException("AnsPaymentAddItemByMashup.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);
        if (!bSubMessageFlag) {
            int nTempMsgID;
            nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsPaymentAddItemByMashup.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, paymentResult);
        // Bytes consumed from offset: starting at 4 and ending at 70 gives 66.
        return LoadStream.position() - offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

}
