/*
 * Holds a reply made of a header, a 64-bit count and a return message, and turns it into bytes and
 * back through the Serializer helpers. GetLength and GetMaxLength size the encoded form, the two
 * Save overloads write it to a stream or a new byte array, and the two Load overloads read it back
 * into this same object. Every path keeps one field order: an optional 4-byte ID, then header,
 * count and returnMessage. The bSubMessageFlag field decides whether that ID is there.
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

public class AnsAmigoMateProposedToCount implements IMessage {

    /**
     * Both Save overloads write this as a big-endian 4-byte prefix, and Load compares it, so input
     * carrying any other ID is rejected before any field is read.
     */
    public static final int nMsgID = 66774666;

    public AnsHeader header;
    public long count;
    public String returnMessage;

    public AnsAmigoMateProposedToCount() {
       // Load passes this existing header to Serializer.LoadMessage instead of taking a new one
       // back, so an instance must exist before any Load call.
       header = new AnsHeader();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "AnsAmigoMateProposedToCount";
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
        // The buffer is sized from GetMaxLength, and only the bytes actually written are kept
        // below; for example, a 120-byte buffer with 95 bytes written returns a 95-byte copy.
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
                throw new XDRException("AnsAmigoMateProposedToCount.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        count = Serializer.LoadLong(LoadStream);
        returnMessage = Serializer.LoadString(LoadStream, "");
    }

    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // Only offsets from 0 to Stream.length - 1 pass, so an empty array always fails here.
        if (offset >= Stream.length || offset < 0)
            throw new XDRException("AnsAmigoMateProposedToCount.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsAmigoMateProposedToCount.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        count = Serializer.LoadLong(LoadStream);
        returnMessage = Serializer.LoadString(LoadStream, "");

        // Returns the bytes this message used, so a caller can go on to what follows; reading from
        // offset 10 to position 62 returns 52.
        return LoadStream.position() - offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * False by default; when true, the ID is neither written nor read, and sizing, saving and
     * loading all start at the header.
     */
    private boolean bSubMessageFlag;
}
