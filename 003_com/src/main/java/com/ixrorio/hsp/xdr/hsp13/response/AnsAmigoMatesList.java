/*
 * Carries a reply of a header, a list of strings in opponents and a return message, and encodes
 * and decodes it with the Serializer helpers. The list is written as an element count and then
 * each string, and Load uses that count to read the same number of strings back. The length
 * methods and both Save overloads walk the list in the same way, so they share one field order: an
 * optional ID, header, count, strings and returnMessage. Load overwrites this object in place, and
 * bSubMessageFlag decides whether the 4-byte ID is part of the data.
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

public class AnsAmigoMatesList implements IMessage {

    /**
     * Put first as a big-endian int unless bSubMessageFlag is set, and checked on Load before any
     * field is read.
     */
    public static final int nMsgID = 111189098;

    public AnsHeader header;
    /**
     * Must hold only String elements; every sizing and saving loop tests each element and throws
     * XDRException on any other type.
     */
    public Vector opponents;
    public String returnMessage;

    public AnsAmigoMatesList() {
       // Load fills this header through Serializer.LoadMessage instead of replacing it, so it has
       // to be created here.
       header = new AnsHeader();
        opponents = new Vector();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "AnsAmigoMatesList";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += 4; // element count prefix
        // Each string adds its own encoded length after the fixed 4-byte count, so the total grows
        // with both the number of names and their sizes.
        for (int i = 0; i < opponents.size(); i++) {
            Object obj = opponents.elementAt(i);
            if (!(obj instanceof String))
                throw new XDRException("AnsAmigoMatesList.GetLength() - Invalid element type. Element type must be String.");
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
                throw new XDRException("AnsAmigoMatesList.GetLength() - Invalid element type. Element type must be String.");
            nLength += Serializer.GetStringMaxLength((String)obj, "");
        }
        nLength += Serializer.GetStringMaxLength(returnMessage, "");
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);
        // The count must come before the strings so Load can loop over it; a bad element here
        // throws after earlier bytes have already reached Stream.
        Serializer.SaveInt(SaveStream, opponents.size());
        for (int i = 0; i < opponents.size(); i++) {
            Object obj = opponents.elementAt(i);
            if (!(obj instanceof String))
                throw new XDRException("AnsAmigoMatesList.GetLength() - Invalid element type. Element type must be String.");
            Serializer.SaveString(SaveStream, (String)obj, "");
        }
        Serializer.SaveString(SaveStream, returnMessage, "");
    }

    public byte[] Save() throws IOException, XDRException {
        // The buffer comes from GetMaxLength and is trimmed to the written position; for example,
        // 96 bytes allocated and 72 written returns a 72-byte copy.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag) SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, opponents.size());
        for (int i = 0; i < opponents.size(); i++) {
            Object obj = opponents.elementAt(i);
            if (!(obj instanceof String))
                throw new XDRException("AnsAmigoMatesList.GetLength() - Invalid element type. Element type must be String.");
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
                throw new XDRException("AnsAmigoMatesList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        // The list is emptied so loaded data replaces the old entries; a count of zero or less
        // leaves it empty, since the loop body never runs.
        opponents.clear();
        int opponents_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < opponents_ItemCount; i++) {
            String Item = new String(Serializer.LoadString(LoadStream, ""));
            opponents.addElement(Item);
        }
        returnMessage = Serializer.LoadString(LoadStream, "");
    }

    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // Accepts offsets only from 0 to Stream.length - 1, so an empty array always throws.
        if (offset >= Stream.length || offset < 0)
            throw new XDRException("AnsAmigoMatesList.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsAmigoMatesList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        // Clears and refills in the same way as the stream Load, so one object can be reused
        // across buffers.
        opponents.clear();
        int opponents_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < opponents_ItemCount; i++) {
            String Item = new String(Serializer.LoadString(LoadStream, ""));
            opponents.addElement(Item);
        }
        returnMessage = Serializer.LoadString(LoadStream, "");

        // Returns the bytes consumed, letting a caller step past this message; offset 20 ending at
        // position 100 returns 80.
        return LoadStream.position() - offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    /**
     * False by default; when true, the ID is not written, not counted in either length and not
     * expected on Load.
     */
    private boolean bSubMessageFlag;
}
