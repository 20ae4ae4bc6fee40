/*
 * Serializes and parses a response consisting of a header followed by a nested product-info
 * result, always in that order. GetLength and GetMaxLength size the encoded form, Save writes it
 * to a stream or into an array, and Load reads it back into the existing field objects. A private
 * flag, used by every method that touches bytes, decides whether a leading message ID is part of
 * the encoding. Save and Load must run with the same flag value, or the ID and header bytes are
 * read as the wrong fields.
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

public class AnsPaymentProductInfo implements IMessage {

    /**
     * Prefixes the encoding unless the sub-message flag is set, and is verified on load under the
     * same condition.
     */
    public static final int nMsgID = 211397274;
    /**
     * False until SetSubMessageFlag is called. When true, all length, write and read paths leave
     * the ID out together.
     */
    private boolean bSubMessageFlag;

    public AnsHeader header = new AnsHeader();
    /**
     * Must stay non-null: Save and Load pass this object straight to the serializer, and Load
     * fills it rather than assigning a new one.
     */
    public ProductInfoResult productInfoResult = new ProductInfoResult();

    public AnsPaymentProductInfo() {
        bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "AnsPaymentProductInfo";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(productInfoResult);
        return nLength;
    }

    /**
     * Uses the same calls as GetLength, so Save() allocates exactly the length that GetLength
     * reports.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(productInfoResult);
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        // The product result follows the header in both Save overloads, and both Load overloads
        // read in this same order.
        Serializer.SaveMessage(SaveStream, productInfoResult);
    }

    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, productInfoResult);
        // If fewer bytes were written than allocated, a trimmed copy is returned. For example, 48
        // allocated and 44 written gives a new 44-byte array; an exact fit returns the buffer
        // without copying.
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
            // On a mismatch nothing has been loaded yet, so both nested objects keep their earlier
            // contents.
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsPaymentProductInfo.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, productInfoResult);
    }

    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // The offset must index an existing byte, so the range is 0..length-1 and an empty array
        // always fails.
        if (offset >= Stream.length || offset < 0) throw new XDRException("AnsPaymentProductInfo.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);
        if (!bSubMessageFlag) {
            int nTempMsgID;
            nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsPaymentProductInfo.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, productInfoResult);
        // Returns the bytes read rather than the final position: starting at offset 12 and
        // stopping at 40 returns 28.
        return LoadStream.position() - offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

}
