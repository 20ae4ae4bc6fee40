/*
 * Encodes and decodes a payment-result record whose fields always travel in one fixed order:
 * paymentStatus, txId, productId, message, jsonInfos, returnUrl. GetLength and GetMaxLength size
 * the record. The two Save methods write it to a stream or to a trimmed byte array, and the two
 * Load methods fill the public fields back from a stream or from an array offset. Unless the
 * sub-message flag is set, every encoding starts with the message identifier, and Load checks it
 * before reading any field.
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

public class PaymentResult implements IMessage {
    /**
     * Written as the leading int of a standalone message and compared on load, so changing it
     * makes data already encoded fail Load with an identifier error.
     */
    public final static int nMsgID = 124691146;
    
    public String paymentStatus;
    public long txId;
    public String productId;
    public String message;
    public String jsonInfos;
    public String returnUrl;
    
    /**
     * When true, the identifier header is left out of sizing, saving and loading, so the record
     * can be embedded in another message. Reader and writer must use the same setting, or every
     * field after the header is read from the wrong position.
     */
    private boolean bSubMessageFlag = false;

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "PaymentResult";
    }

    /**
     * Sums the encoded size of the current values in the same order Save writes them, passing each
     * string the same second argument used in Save and Load so the measure matches what is
     * written.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;

        if( !bSubMessageFlag ) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetStringLength(paymentStatus, "");
        nLength += Serializer.GetLongLength(txId);
        nLength += Serializer.GetStringLength(productId, "");
        nLength += Serializer.GetStringLength(message, "");
        nLength += Serializer.GetStringLength(jsonInfos, "");
        nLength += Serializer.GetStringLength(returnUrl, "");
        
        return nLength;
    }

    /**
     * Upper bound that Save() uses to size its scratch array; it differs from GetLength only in
     * the string measure. If it were smaller than the bytes actually written, the ByteBuffer puts
     * would throw BufferOverflowException.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if( !bSubMessageFlag ) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetStringMaxLength(paymentStatus, "");
        nLength += Serializer.GetLongLength(txId);
        nLength += Serializer.GetStringMaxLength(productId, "");
        nLength += Serializer.GetStringMaxLength(message, "");
        nLength += Serializer.GetStringMaxLength(jsonInfos, "");
        nLength += Serializer.GetStringMaxLength(returnUrl, "");

        return nLength;
    }

    /**
     * Writes through a DataOutputStream wrapper that is never closed here, so the caller keeps
     * ownership of the underlying stream.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if( !bSubMessageFlag ) {
            // writeInt is big-endian, as is ByteBuffer's default order in Save(), so both Save
            // paths emit identical header bytes.
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveString(SaveStream, paymentStatus, "");
        Serializer.SaveLong(SaveStream, txId);
        Serializer.SaveString(SaveStream, productId, "");
        Serializer.SaveString(SaveStream, message, "");
        Serializer.SaveString(SaveStream, jsonInfos, "");
        Serializer.SaveString(SaveStream, returnUrl, "");
   }

    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if( !bSubMessageFlag ) {
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveString(SaveStream, paymentStatus, "");
        Serializer.SaveLong(SaveStream, txId);
        Serializer.SaveString(SaveStream, productId, "");
        Serializer.SaveString(SaveStream, message, "");
        Serializer.SaveString(SaveStream, jsonInfos, "");
        Serializer.SaveString(SaveStream, returnUrl, "");

        // The max estimate can exceed the real size; for example, a 100-byte buffer ending at
        // position 64 yields a 64-byte copy, while an exact fit returns the buffer itself without
        // copying.
        if( SaveStream.position() != Stream.length ) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        } else {
            return Stream;
        }
    }

    /**
     * Overwrites every public field in Save's order. An identifier mismatch throws before any
     * field is touched, and a stream that ends early surfaces as an EOFException from readInt.
     */
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if( !bSubMessageFlag ) {
            int nTempMsgID = LoadStream.readInt();

            if( nMsgID != nTempMsgID ) {
                throw new XDRException("PaymentResult.Load() - Invalid message identifier");
            }
        }

        paymentStatus = Serializer.LoadString(LoadStream, "");
        txId = Serializer.LoadLong(LoadStream);
        productId = Serializer.LoadString(LoadStream, "");
        message = Serializer.LoadString(LoadStream, "");
        jsonInfos = Serializer.LoadString(LoadStream, "");
        returnUrl = Serializer.LoadString(LoadStream, "");
        
   }

    /**
     * Starts reading at the given offset and returns the number of bytes consumed, so a caller can
     * step to the next record in the same array. An offset below 0, or at or past the array end,
     * throws instead of reading.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        if( xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0 ) {
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
            LoadStream.position(xdr_member_function_param_offset);

            if( !bSubMessageFlag ) {
                int nTempMsgID = LoadStream.getInt();

                if( nMsgID != nTempMsgID ) {
                    throw new XDRException("PaymentResult.Load() - Invalid message identifier");
                }
            }

            paymentStatus = Serializer.LoadString(LoadStream, "");
            txId = Serializer.LoadLong(LoadStream);
            productId = Serializer.LoadString(LoadStream, "");
            message = Serializer.LoadString(LoadStream, "");
            jsonInfos = Serializer.LoadString(LoadStream, "");
            returnUrl = Serializer.LoadString(LoadStream, "");

            // For example, starting at offset 8 and finishing at position 72 returns 64.
            return LoadStream.position()-xdr_member_function_param_offset;
        } else {
            throw new XDRException("PaymentResult.Load() - Invalid value of offset");
        }
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

    public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
