/*
 * Holds an answer of an AnsHeader, three strings (title, contents, useYn) and an int osNo, and
 * converts it to and from bytes through XDR.Translator.Serializer. Sizing, both Save methods and
 * both Load methods handle the fields in one fixed order, which is the wire layout. Save() uses
 * GetMaxLength as its buffer size and trims to what it wrote. The sub-message flag decides whether
 * a leading message ID is counted, written and checked.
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

public class AnsGetNoticeInfo implements IMessage {

    /**
     * Leading 4-byte int when the flag is false; the Load methods throw XDRException on any other
     * value.
     */
    public static final int nMsgID = 214512330;
    private boolean bSubMessageFlag;

    public AnsHeader header;
    public String title;
    public String contents;
    public String useYn;
    /**
     * Stays 0 until assigned or loaded, so an unfilled message still writes a valid int.
     */
    public int osNo;

    /**
     * Only the header is created here; the three strings stay null until set or loaded.
     */
    public AnsGetNoticeInfo() {
        header = new AnsHeader();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "AnsGetNoticeInfo";
    }

    /**
     * Strings use the serializer's current-length size, while osNo adds the int length.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;

        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetStringLength(title, "");
        nLength += Serializer.GetStringLength(contents, "");
        nLength += Serializer.GetStringLength(useYn, "");
        nLength += Serializer.GetIntLength(osNo);
        return nLength;
    }

    /**
     * Same terms as GetLength except for the string max lengths, so the result can be larger and
     * Save() then trims.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetStringMaxLength(title, "");
        nLength += Serializer.GetStringMaxLength(contents, "");
        nLength += Serializer.GetStringMaxLength(useYn, "");
        nLength += Serializer.GetIntLength(osNo);
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (bSubMessageFlag == false)
            SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, title, "");
        Serializer.SaveString(SaveStream, contents, "");
        Serializer.SaveString(SaveStream, useYn, "");
        Serializer.SaveInt(SaveStream, osNo);
    }

    /**
     * Writes ID, header, three strings and osNo into a GetMaxLength-sized array, then returns the
     * written prefix.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (bSubMessageFlag == false)
            SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, title, "");
        Serializer.SaveString(SaveStream, contents, "");
        Serializer.SaveString(SaveStream, useYn, "");
        Serializer.SaveInt(SaveStream, osNo);

        // E.g. a 90-byte bound with 70 bytes written returns a new 70-byte array; an exact fit
        // returns the buffer itself.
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

        // The ID is checked before any field changes, so a wrong message type leaves this object
        // untouched.
        if (bSubMessageFlag == false) {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsGetNoticeInfo.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);

        title = Serializer.LoadString(LoadStream, "");
        contents = Serializer.LoadString(LoadStream, "");
        useYn = Serializer.LoadString(LoadStream, "");
        osNo = Serializer.LoadInt(LoadStream);
    }

    /**
     * The offset must lie in 0 to Stream.length - 1; returns the bytes consumed from that point.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        if (offset >= Stream.length || offset < 0)
            throw new XDRException("AnsGetNoticeInfo.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if (bSubMessageFlag == false) {
                int nTempMsgID = LoadStream.getInt();
                if (nMsgID != nTempMsgID) {
                    throw new XDRException("AnsGetNoticeInfo.Load() - Invalid message identifier");
                }
        }

        Serializer.LoadMessage(LoadStream, header);

        title = Serializer.LoadString(LoadStream, "");
        contents = Serializer.LoadString(LoadStream, "");
        useYn = Serializer.LoadString(LoadStream, "");
        osNo = Serializer.LoadInt(LoadStream);
        // Position minus the starting offset is the size of this message, e.g. 100 - 20 = 80.
        return LoadStream.position() - offset ;
    }

    /**
     * Set before sizing, saving or loading; writer and reader must use the same value.
     */
    public void SetSubMessageFlag(boolean value) {
        bSubMessageFlag = value;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

}
