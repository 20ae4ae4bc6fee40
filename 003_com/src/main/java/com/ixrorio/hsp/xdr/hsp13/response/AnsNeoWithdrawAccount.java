/*
 * Converts one response message, a header followed by a single text field, to and from bytes, with
 * every path writing or reading the same fields in the same order. GetLength and GetMaxLength size
 * the output. Save writes either to a stream or into an array sized by GetMaxLength. The Load
 * methods refill the public fields in place. The private sub-message flag is used by all of these
 * paths and decides whether a leading message ID is counted, written and checked.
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

public class AnsNeoWithdrawAccount implements IMessage {

    /**
     * Written as the first int of the message unless the sub-message flag is set, and both Load
     * methods reject input whose first int differs from it.
     */
    public static final int nMsgID = 249696634;
    /**
     * False after construction. The writer and the reader must agree on it: otherwise Load either
     * takes the first four bytes of the header as the ID or skips the ID check and reads the real
     * ID as header data, so every later field is shifted.
     */
    private boolean bSubMessageFlag;

    public AnsHeader header = new AnsHeader();
    public String returnMessage;

    public AnsNeoWithdrawAccount() {
        bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "AnsNeoWithdrawAccount";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(returnMessage, "");
        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        // Unlike GetLength, this sizes the string by its maximum rather than its current length,
        // so the sum may be larger than what Save actually writes.
        nLength += Serializer.GetStringMaxLength(returnMessage, "");
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, returnMessage, "");
    }

    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, returnMessage, "");
        // Trims the array when fewer bytes were written than were allocated. For example, with 40
        // allocated and 32 written, it returns a new 32-byte copy; on an exact fit the original
        // array is returned without copying.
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
            // The mismatch throws before the header is read, so header and returnMessage keep
            // whatever values they held before this call.
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsNeoWithdrawAccount.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        returnMessage = Serializer.LoadString(LoadStream, "");
    }

    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // The offset must lie in 0..length-1, so an empty array is always rejected. An offset in
        // range still ends in a buffer underflow if too few bytes follow it.
        if (offset >= Stream.length || offset < 0) throw new XDRException("AnsNeoWithdrawAccount.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);
        if (!bSubMessageFlag) {
            int nTempMsgID;
            nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsNeoWithdrawAccount.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        returnMessage = Serializer.LoadString(LoadStream, "");
        // Returns the number of bytes consumed, not the end position: starting at offset 10 and
        // stopping at position 46 returns 36, which lets a caller step on to whatever follows in
        // the same array.
        return LoadStream.position() - offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

}
