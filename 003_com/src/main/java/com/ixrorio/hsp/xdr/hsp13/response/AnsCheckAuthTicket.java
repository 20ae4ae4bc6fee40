/*
 * Represents the reply to an auth ticket check: a response header followed by a 64-bit member
 * number. It serializes to a stream or a byte array and deserializes from either. Each method
 * handles the optional message id first, then the header, then the number. The optional id is
 * controlled by the sub-message flag. Save and Load must keep this order identical.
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
 *
 * <pre>
 * Answer to the auth ticket check: response header and the member number.
 * </pre>
 */
public class AnsCheckAuthTicket implements IMessage {
    public static final int nMsgID = 75251322;
    /**
     * When true, this object is treated as embedded in an outer message, so the id int is neither
     * counted, written nor checked.
     */
    private boolean bSubMessageFlag;

    public AnsCheckAuthTicket() {
        this.bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "AnsCheckAuthTicket";
    }

    public AnsHeader header = new AnsHeader();

    /**
     * Written and read as a long through Serializer, directly after the header.
     */
    public long memberNo;

    /**
     * Totals the id (unless in sub-message mode), the header's current length and the member
     * number's length.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetLongLength(this.memberNo);
        return nLength;
    }


    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetLongLength(this.memberNo);
        return nLength;
    }


    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveLong(SaveStream, this.memberNo);
    }


    /**
     * Sizes the buffer with GetMaxLength and then trims to the bytes actually written. For
     * example, if 28 are allocated and the position ends at 24, a 24-byte copy is returned.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];

        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag) SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveLong(SaveStream, this.memberNo);
        if (SaveStream.position() != Stream.length) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        } else return Stream;
    }


    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (!bSubMessageFlag) {
            // Consumes the id before anything else. A mismatch aborts before the header or member
            // number is changed.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsCheckAuthTicket.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, this.header);
        this.memberNo = Serializer.LoadLong(LoadStream);
    }


    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // Negative offsets and offsets at or past the array's end are refused up front, so a
        // zero-length array cannot be loaded.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsCheckAuthTicket.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsCheckAuthTicket.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, this.header);
        // The member number is assigned only after the header loads without throwing. A failure
        // while reading the header leaves the previous number in place.
        this.memberNo = Serializer.LoadLong(LoadStream);
        // Reports the bytes read from the offset onward, letting callers continue parsing at
        // offset plus this value.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return this.bSubMessageFlag;
    }
}
