/*
 * Holds a reply made of a header, a list of strings in opponents and a return message, and turns
 * it into bytes and back through the Serializer helpers. The list goes out as an element count
 * followed by each string, and Load reads that count to know how many strings to take back.
 * GetLength and GetMaxLength walk the same list the Save overloads write, so the three must keep
 * one field order: an optional 4-byte ID, then header, count, strings and returnMessage. Load
 * refills this same object, and bSubMessageFlag decides whether the ID is present.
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
import java.util.Vector;

public class AnsAmigoMateProposedToList implements IMessage {

    /**
     * Written as a big-endian 4-byte prefix and checked on Load; a mismatch throws before the
     * header is read.
     */
    public static final int nMsgID = 169772314;

    public AnsHeader header;
    /**
     * A raw Vector whose elements must all be String; each sizing and saving loop checks every
     * element and throws XDRException on any other type.
     */
    public Vector opponents;
    public String returnMessage;

    public AnsAmigoMateProposedToList() {
       // Load fills this header in place through Serializer.LoadMessage, so it must exist before
       // Load runs.
       header = new AnsHeader();
        opponents = new Vector();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "AnsAmigoMateProposedToList";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += 4; // element count prefix
        // Adds each string's own encoded length; the count prefix holds the number of elements,
        // not bytes, so two strings add two string lengths after the same 4 bytes.
        for (int i = 0; i < opponents.size(); i++) {
            Object obj = opponents.elementAt(i);
            if (!(obj instanceof String))
                throw new XDRException("AnsAmigoMateProposedToList.GetLength() - Invalid element type. Element type must be String.");
            nLength += Serializer.GetStringLength((String)obj, "");
        }
        nLength += Serializer.GetStringLength(returnMessage, "");
        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += 4; // element count prefix
        for (int i = 0; i < opponents.size(); i++) {
            Object obj = opponents.elementAt(i);
            if (!(obj instanceof String))
                throw new XDRException("AnsAmigoMateProposedToList.GetLength() - Invalid element type. Element type must be String.");
            nLength += Serializer.GetStringMaxLength((String)obj, "");
        }
        nLength += Serializer.GetStringMaxLength(returnMessage, "");
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);
        // In this stream version, a non-String element throws after the ID, header, count and
        // earlier strings have already gone to Stream, which leaves partial output behind.
        Serializer.SaveInt(SaveStream, opponents.size());
        for (int i = 0; i < opponents.size(); i++) {
            Object obj = opponents.elementAt(i);
            if (!(obj instanceof String))
                throw new XDRException("AnsAmigoMateProposedToList.GetLength() - Invalid element type. Element type must be String.");
            Serializer.SaveString(SaveStream, (String)obj, "");
        }
        Serializer.SaveString(SaveStream, returnMessage, "");
    }

    public byte[] Save() throws IOException, XDRException {
        // Sized from GetMaxLength, then cut to the written position; for example, 200 bytes
        // allocated and 140 written returns a 140-byte copy.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag) SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, opponents.size());
        for (int i = 0; i < opponents.size(); i++) {
            Object obj = opponents.elementAt(i);
            if (!(obj instanceof String))
                throw new XDRException("AnsAmigoMateProposedToList.GetLength() - Invalid element type. Element type must be String.");
            Serializer.SaveString(SaveStream, (String)obj, "");
        }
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
                throw new XDRException("AnsAmigoMateProposedToList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        // Clearing first makes Load replace what the list held, not add to it; a read count of
        // zero or less leaves the list empty, because the loop never runs.
        opponents.clear();
        int opponents_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < opponents_ItemCount; i++) {
            // Each item is read in the order written, so list order survives a save and a load.
            String Item = new String(Serializer.LoadString(LoadStream, ""));
            opponents.addElement(Item);
        }
        returnMessage = Serializer.LoadString(LoadStream, "");
    }

    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // Offsets outside 0 to Stream.length - 1 are rejected, so an empty array always fails.
        if (offset >= Stream.length || offset < 0)
            throw new XDRException("AnsAmigoMateProposedToList.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsAmigoMateProposedToList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        // The same clear-then-refill as the stream Load, so reusing one object for several buffers
        // keeps no stale names.
        opponents.clear();
        int opponents_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < opponents_ItemCount; i++) {
            String Item = new String(Serializer.LoadString(LoadStream, ""));
            opponents.addElement(Item);
        }
        returnMessage = Serializer.LoadString(LoadStream, "");

        // Returns the bytes this message used, so a caller can step to the next data; reading from
        // offset 0 to position 140 returns 140.
        return LoadStream.position() - offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * False by default; when true, no ID is written, counted in the lengths or expected on Load.
     */
    private boolean bSubMessageFlag;
}
