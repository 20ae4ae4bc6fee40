/*
 * Holds an answer made of a nested AnsHeader and four strings (type, stateYn, beginYmdt, endYmdt),
 * and converts it to and from bytes through XDR.Translator.Serializer. GetLength and GetMaxLength
 * size the message. The two Save methods write it to a stream or to a trimmed byte array, and the
 * two Load methods read it back after checking the leading message ID. All six walk the fields in
 * the same order (ID, header, then the four strings), so the wire layout depends on that order
 * staying identical everywhere. The sub-message flag decides whether the ID is counted, written
 * and expected.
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

public class AnsGetGameMaintenanceState implements IMessage {

    /**
     * Written first as a 4-byte int when the flag is false; both Load methods compare the incoming
     * int against it and reject any other value.
     */
    public static final int nMsgID = 218593578;
    /**
     * False after construction; SetSubMessageFlag(true) drops the ID prefix from the length, save
     * and load paths alike.
     */
    private boolean bSubMessageFlag;

    /**
     * Created in the constructor so it is not null before the first length, save or load call, and
     * Load can fill it in place.
     */
    public AnsHeader header;
    public String type;
    public String stateYn;
    public String beginYmdt;
    public String endYmdt;

    public AnsGetGameMaintenanceState() {
        header = new AnsHeader();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "AnsGetGameMaintenanceState";
    }

    /**
     * Sums the serializer's size for each field in wire order; the string fields start out null,
     * and the constructor does not set them.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;

        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetStringLength(type, "");
        nLength += Serializer.GetStringLength(stateYn, "");
        nLength += Serializer.GetStringLength(beginYmdt, "");
        nLength += Serializer.GetStringLength(endYmdt, "");
        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetStringMaxLength(type, "");
        nLength += Serializer.GetStringMaxLength(stateYn, "");
        nLength += Serializer.GetStringMaxLength(beginYmdt, "");
        nLength += Serializer.GetStringMaxLength(endYmdt, "");
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (bSubMessageFlag == false)
            SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, type, "");
        Serializer.SaveString(SaveStream, stateYn, "");
        Serializer.SaveString(SaveStream, beginYmdt, "");
        Serializer.SaveString(SaveStream, endYmdt, "");
    }

    /**
     * Sizes the buffer with GetMaxLength, writes the same sequence as the stream overload into it,
     * then returns only the bytes actually written.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (bSubMessageFlag == false)
            SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, type, "");
        Serializer.SaveString(SaveStream, stateYn, "");
        Serializer.SaveString(SaveStream, beginYmdt, "");
        Serializer.SaveString(SaveStream, endYmdt, "");

        // When the upper bound overshot, only the first position() bytes are copied out; e.g. a
        // 60-byte buffer with 52 bytes written yields a 52-byte array.
        if (SaveStream.position() != Stream.length) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }
        else {
            return Stream;
        }
    }

    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        // The ID is read before any field is assigned, so a mismatch throws XDRException and
        // leaves every field unchanged.
        if (bSubMessageFlag == false) {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsGetGameMaintenanceState.Load() - Invalid message identifier");
            }
        }

        // The header is filled in place, so any caller holding a reference to header sees the
        // loaded values.
        Serializer.LoadMessage(LoadStream, header);

        type = Serializer.LoadString(LoadStream, "");
        stateYn = Serializer.LoadString(LoadStream, "");
        beginYmdt = Serializer.LoadString(LoadStream, "");
        endYmdt = Serializer.LoadString(LoadStream, "");
    }

    /**
     * Reads from Stream starting at offset and returns how many bytes were consumed, letting a
     * caller move on to what follows; e.g. offset 8 with a final position of 40 returns 32.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // The offset must lie in 0 to Stream.length - 1, so an empty array always fails here.
        if (offset >= Stream.length || offset < 0)
            throw new XDRException("AnsGetGameMaintenanceState.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if (bSubMessageFlag == false) {
                int nTempMsgID = LoadStream.getInt();
                if (nMsgID != nTempMsgID) {
                    throw new XDRException("AnsGetGameMaintenanceState.Load() - Invalid message identifier");
                }
        }

        Serializer.LoadMessage(LoadStream, header);

        type = Serializer.LoadString(LoadStream, "");
        stateYn = Serializer.LoadString(LoadStream, "");
        beginYmdt = Serializer.LoadString(LoadStream, "");
        endYmdt = Serializer.LoadString(LoadStream, "");
        return LoadStream.position() - offset ;
    }

    /**
     * Must match on the writing and reading sides; otherwise the ID word shifts every following
     * field by four bytes.
     */
    public void SetSubMessageFlag(boolean value) {
        bSubMessageFlag = value;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

}
