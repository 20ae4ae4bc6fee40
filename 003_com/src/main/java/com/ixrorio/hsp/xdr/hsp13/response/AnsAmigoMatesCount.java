/*
 * Carries a reply of a header, a 64-bit count and a return message, and encodes and decodes it
 * with the Serializer helpers. The length methods size the encoding, the Save overloads write it
 * to a stream or return a byte array, and the Load overloads read it back into this same object.
 * All of them keep the order ID, header, count, returnMessage, and leave out the 4-byte ID when
 * bSubMessageFlag is set.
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

public class AnsAmigoMatesCount implements IMessage {

    /**
     * Written big-endian at the front by both Save overloads; Load throws XDRException when the
     * first 4 bytes differ.
     */
    public static final int nMsgID = 81120154;

    public AnsHeader header;
    public long count;
    public String returnMessage;

    public AnsAmigoMatesCount() {
       // Serializer.LoadMessage is given this existing header to fill, so the object must exist
       // before Load is called.
       header = new AnsHeader();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "AnsAmigoMatesCount";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(count);
        nLength += Serializer.GetStringLength(returnMessage, "");
        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(count);
        nLength += Serializer.GetStringMaxLength(returnMessage, "");
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, count);
        Serializer.SaveString(SaveStream, returnMessage, "");
    }

    public byte[] Save() throws IOException, XDRException {
        // Allocated from GetMaxLength and then trimmed to the written position; for example, 80
        // bytes allocated and 64 written returns a 64-byte copy.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag) SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, count);
        Serializer.SaveString(SaveStream, returnMessage, "");

        if (SaveStream.position() != Stream.length) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }

        return Stream;
    }

    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsAmigoMatesCount.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        count = Serializer.LoadLong(LoadStream);
        returnMessage = Serializer.LoadString(LoadStream, "");
    }

    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // Offsets below 0 or at or past the end are rejected, so an empty array never loads.
        if (offset >= Stream.length || offset < 0)
            throw new XDRException("AnsAmigoMatesCount.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsAmigoMatesCount.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        count = Serializer.LoadLong(LoadStream);
        returnMessage = Serializer.LoadString(LoadStream, "");

        // The number of bytes consumed; starting at offset 4 and ending at position 40 returns 36.
        return LoadStream.position() - offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * False by default; when true, the ID is skipped on every path and the data starts at the
     * header.
     */
    private boolean bSubMessageFlag;
}
