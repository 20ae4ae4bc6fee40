/*
 * Encodes and decodes a response carrying only a header. The length methods size the encoding, the
 * Save overloads write it to a stream or into a trimmed array, and the Load overloads refill the
 * header from a stream or from an array at an offset. A private sub-message flag, used by all of
 * these methods, decides whether a leading message ID is written, counted and checked.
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

/**
 * meta.name = "AnsPing";
 * meta.desc = "응답 메시지";
 */
public class AnsPing implements IMessage {

    /**
     * Written ahead of the header and matched on load, except when the sub-message flag is set.
     */
    public static final int nMsgID = 83311514;
    /**
     * Starts false. Save and Load must use the same value, or the first four bytes are read as the
     * wrong field.
     */
    private boolean bSubMessageFlag;

    public AnsHeader header = new AnsHeader();

    public AnsPing() {
        bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "AnsPing";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    /**
     * Identical to GetLength, so the array allocated in Save() has that size.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
    }

    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        // Returns a trimmed copy only when the writer stopped short of the allocated size; for
        // example, 36 allocated and 30 written gives a new 30-byte array.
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
            // A wrong ID aborts before the header is read, leaving the previous header values in
            // place.
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsPing.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
    }

    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // Valid offsets run from 0 to length-1; anything else, including any offset into an empty
        // array, throws.
        if (offset >= Stream.length || offset < 0) throw new XDRException("AnsPing.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);
        if (!bSubMessageFlag) {
            int nTempMsgID;
            nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsPing.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        // Bytes consumed from offset, for example 16 when reading starts at 100 and ends at 116.
        return LoadStream.position() - offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

}
