/*
 * Converts a response that consists only of a header to and from bytes, through matching length,
 * Save and Load methods. Save writes either to a stream or into an array sized by GetMaxLength.
 * Load checks the leading message ID and then refills the header in place. A private sub-message
 * flag, used by all of these methods, decides whether that ID is present, so the writer and reader
 * must set it the same way.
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

public class AnsPaymentWriteLog implements IMessage {

    /**
     * First int of the encoding when the sub-message flag is false; a different value there makes
     * Load throw.
     */
    public static final int nMsgID = 198647610;
    private boolean bSubMessageFlag;

    public AnsHeader header = new AnsHeader();

    public AnsPaymentWriteLog() {
        bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "AnsPaymentWriteLog";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    /**
     * The same calls as GetLength, so the two always agree and Save() allocates exactly that many
     * bytes.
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
        // If the write ended early, only the written prefix is copied into a new array; otherwise
        // the allocated array is returned.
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
            // Throws before the header is touched, so a failed load leaves it as it was.
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsPaymentWriteLog.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
    }

    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // Rejects negative offsets and any offset at or past the end, which includes every offset
        // into an empty array.
        if (offset >= Stream.length || offset < 0) throw new XDRException("AnsPaymentWriteLog.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);
        if (!bSubMessageFlag) {
            int nTempMsgID;
            nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsPaymentWriteLog.Load() - Invalid message identifier");
            }
        }
        // The header is read from wherever the ID read left the position, or straight from offset
        // when the flag is set.
        Serializer.LoadMessage(LoadStream, header);
        // The number of bytes this message used: reading from 0 up to position 20 returns 20, so
        // the next message in the array starts at that index.
        return LoadStream.position() - offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

}
