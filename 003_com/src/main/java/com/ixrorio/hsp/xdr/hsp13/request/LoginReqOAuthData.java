/*
 * Holds one login request's credential fields and converts them to and from a binary message
 * through the shared XDR Serializer: one int, eleven strings and one long. The two length sums,
 * the two Save methods and the two Load methods all walk the fields in the same fixed order, so a
 * field added, removed or moved must change identically in all six. Unless the sub-message flag is
 * set, each encoding begins with the nMsgID header, which both Load methods check before assigning
 * any field. Save() sizes its array from GetMaxLength and then trims it to the bytes actually
 * written.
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

public class LoginReqOAuthData implements IMessage {

    /**
     * Written as a 4-byte header by both Save methods and compared by both Load methods; changing
     * it makes messages from peers that use the old value fail to load.
     */
    public static final int nMsgID = 9884746;

    /**
     * When true, the header is left out of the length sums, the saves and the loads, so a message
     * saved with the flag set must be loaded with it set too, or the first field's bytes are read
     * as the header.
     */
    private boolean bSubMessageFlag = false;

    /**
     * Declaration order here matches the wire order, so tokenExpireTime is encoded between
     * refreshToken and extra.
     */
    public int version;
    public String verifier;
    public String consumerKey;
    public String nonce;
    public String signatureMethod;
    public String signature;
    public String token;
    public String timestamp;
    public String tokenSecret;
    public String consumerKeySecret;
    public String refreshToken;
    public long tokenExpireTime;
    public String extra;

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "LoginReqOAuthData";
    }

    /**
     * Exact encoded size for the current field values, summed in Save order, including the header
     * only when the sub-message flag is off.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetIntLength(version);
        nLength += Serializer.GetStringLength(verifier, "");
        nLength += Serializer.GetStringLength(consumerKey, "");
        nLength += Serializer.GetStringLength(nonce, "");
        nLength += Serializer.GetStringLength(signatureMethod, "");
        nLength += Serializer.GetStringLength(signature, "");
        nLength += Serializer.GetStringLength(token, "");
        nLength += Serializer.GetStringLength(timestamp, "");
        nLength += Serializer.GetStringLength(tokenSecret, "");
        nLength += Serializer.GetStringLength(consumerKeySecret, "");
        nLength += Serializer.GetStringLength(refreshToken, "");
        nLength += Serializer.GetLongLength(tokenExpireTime);
        nLength += Serializer.GetStringLength(extra, "");
        return nLength;

    }

    /**
     * Upper bound that Save() uses to allocate its array; only the string terms differ from
     * GetLength, while the int and long terms are the same.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetIntLength(version);
        nLength += Serializer.GetStringMaxLength(verifier, "");
        nLength += Serializer.GetStringMaxLength(consumerKey, "");
        nLength += Serializer.GetStringMaxLength(nonce, "");
        nLength += Serializer.GetStringMaxLength(signatureMethod, "");
        nLength += Serializer.GetStringMaxLength(signature, "");
        nLength += Serializer.GetStringMaxLength(token, "");
        nLength += Serializer.GetStringMaxLength(timestamp, "");
        nLength += Serializer.GetStringMaxLength(tokenSecret, "");
        nLength += Serializer.GetStringMaxLength(consumerKeySecret, "");
        nLength += Serializer.GetStringMaxLength(refreshToken, "");
        nLength += Serializer.GetLongLength(tokenExpireTime);
        nLength += Serializer.GetStringMaxLength(extra, "");
        return nLength;

    }

    /**
     * Writes straight to the caller's stream with no size check, and does not close it; writeInt
     * is big-endian, like the ByteBuffer default in Save(), so both paths encode the header
     * identically.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (bSubMessageFlag == false) {
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveInt(SaveStream, version);
        Serializer.SaveString(SaveStream, verifier, "");
        Serializer.SaveString(SaveStream, consumerKey, "");
        Serializer.SaveString(SaveStream, nonce, "");
        Serializer.SaveString(SaveStream, signatureMethod, "");
        Serializer.SaveString(SaveStream, signature, "");
        Serializer.SaveString(SaveStream, token, "");
        Serializer.SaveString(SaveStream, timestamp, "");
        Serializer.SaveString(SaveStream, tokenSecret, "");
        Serializer.SaveString(SaveStream, consumerKeySecret, "");
        Serializer.SaveString(SaveStream, refreshToken, "");
        Serializer.SaveLong(SaveStream, tokenExpireTime);
        Serializer.SaveString(SaveStream, extra, "");

    }

    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (bSubMessageFlag == false) {
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveInt(SaveStream, version);
        Serializer.SaveString(SaveStream, verifier, "");
        Serializer.SaveString(SaveStream, consumerKey, "");
        Serializer.SaveString(SaveStream, nonce, "");
        Serializer.SaveString(SaveStream, signatureMethod, "");
        Serializer.SaveString(SaveStream, signature, "");
        Serializer.SaveString(SaveStream, token, "");
        Serializer.SaveString(SaveStream, timestamp, "");
        Serializer.SaveString(SaveStream, tokenSecret, "");
        Serializer.SaveString(SaveStream, consumerKeySecret, "");
        Serializer.SaveString(SaveStream, refreshToken, "");
        Serializer.SaveLong(SaveStream, tokenExpireTime);
        Serializer.SaveString(SaveStream, extra, "");

        //check length
        if (SaveStream.position() != Stream.length) {
            // Trims when the strings used less than their maximum: with a 100-byte bound and 64
            // bytes written, a new 64-byte copy is returned, while an exact fit returns the array
            // itself.
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }
        return Stream;

    }

    /**
     * Replaces every field in Save order; if reading fails partway, the fields read before the
     * failure keep their new values.
     */
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        int nTempMsgID;
        if (bSubMessageFlag == false) {
            nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("LoginReqOAuthData.Load() - Invalid message identifier");
            }
        }

        version = Serializer.LoadInt(LoadStream);
        verifier = Serializer.LoadString(LoadStream, "");
        consumerKey = Serializer.LoadString(LoadStream, "");
        nonce = Serializer.LoadString(LoadStream, "");
        signatureMethod = Serializer.LoadString(LoadStream, "");
        signature = Serializer.LoadString(LoadStream, "");
        token = Serializer.LoadString(LoadStream, "");
        timestamp = Serializer.LoadString(LoadStream, "");
        tokenSecret = Serializer.LoadString(LoadStream, "");
        consumerKeySecret = Serializer.LoadString(LoadStream, "");
        refreshToken = Serializer.LoadString(LoadStream, "");
        tokenExpireTime = Serializer.LoadLong(LoadStream);
        extra = Serializer.LoadString(LoadStream, "");

    }

    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // Accepts only offsets 0 to length-1, so an offset equal to the array length, with nothing
        // left to read, is refused before any reading.
        if (offset >= Stream.length || offset < 0) {
            throw new XDRException("LoginReqOAuthData.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        int nTempMsgID;
        if (bSubMessageFlag == false) {
            nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("LoginReqOAuthData.Load() - Invalid message identifier");
            }
        }

        version = Serializer.LoadInt(LoadStream);
        verifier = Serializer.LoadString(LoadStream, "");
        consumerKey = Serializer.LoadString(LoadStream, "");
        nonce = Serializer.LoadString(LoadStream, "");
        signatureMethod = Serializer.LoadString(LoadStream, "");
        signature = Serializer.LoadString(LoadStream, "");
        token = Serializer.LoadString(LoadStream, "");
        timestamp = Serializer.LoadString(LoadStream, "");
        tokenSecret = Serializer.LoadString(LoadStream, "");
        consumerKeySecret = Serializer.LoadString(LoadStream, "");
        refreshToken = Serializer.LoadString(LoadStream, "");
        tokenExpireTime = Serializer.LoadLong(LoadStream);
        extra = Serializer.LoadString(LoadStream, "");

        // Returns the bytes consumed rather than the end position: starting at offset 10 and
        // ending at 74 gives 64, which the caller can add to reach the next message.
        return (LoadStream.position() - offset);

    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
