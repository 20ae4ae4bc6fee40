/*
 * Holds an answer of an AnsHeader followed by a list of ints (gameNoList), and converts it to and
 * from bytes through XDR.Translator.Serializer. The list goes on the wire as a count followed by
 * each element. Every sizing and saving path checks that each element is an Integer and throws
 * XDRException otherwise. GetLength and GetMaxLength compute identical sums, Save() sizes its
 * buffer with GetMaxLength, and both Load methods rebuild the list from the count they read. The
 * sub-message flag controls the leading message ID on both the write and read paths.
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

public class AnsGetGameNoListByToastNo implements IMessage {

    /**
     * Written first as a 4-byte int unless the sub-message flag is set; Load rejects any other
     * leading value.
     */
    public static final int nMsgID = 153165050;
    private boolean bSubMessageFlag;

    public AnsHeader header;
    /**
     * Raw Vector: any object can be added, but only Integer elements get through sizing and
     * saving, and Load only ever adds Integers.
     */
    public Vector gameNoList;

    /**
     * Header and list are both created here so the length and save loops can call size() before
     * anything is loaded.
     */
    public AnsGetGameNoListByToastNo() {
        header = new AnsHeader();
        gameNoList = new Vector();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "AnsGetGameNoListByToastNo";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;

        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);


        // Reserves 4 bytes for the element count, so an empty list still adds 4 to the total.
        nLength += 4; // gameNoList

          // Each element adds the serializer's int length; e.g. a list of two Integers adds the
          // count's 4 bytes plus two int lengths.
          if (gameNoList.size() > 0) {
            for (int i = 0; i < gameNoList.size(); i++) {
                Object obj = gameNoList.elementAt(i);
                if ((obj instanceof Integer) == false)
                    throw new XDRException("AnsGetGameNoListByToastNo.GetLength() - Invalid element type. Element type must be Integer.");

                Integer Item = (Integer) obj;
                nLength += Serializer.GetIntLength(Item.intValue());
            }
        }
        return nLength;
    }

    /**
     * Adds exactly the same terms as GetLength, so Save() gets a buffer of the exact size and its
     * trimming branch does not run.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (bSubMessageFlag == false)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);


        nLength += 4; // gameNoList

          if (gameNoList.size() > 0) {
            for (int i = 0; i < gameNoList.size(); i++) {
                Object obj = gameNoList.elementAt(i);
                if ((obj instanceof Integer) == false)
                    throw new XDRException("AnsGetGameNoListByToastNo.GetLength() - Invalid element type. Element type must be Integer.");

                Integer Item = (Integer) obj;
                nLength += Serializer.GetIntLength(Item.intValue());
            }
        }
        return nLength;
    }


    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (bSubMessageFlag == false)
            SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        // The count goes first so the Load methods know how many ints to read back.
        Serializer.SaveInt(SaveStream, gameNoList.size()); // gameNoList
        if (gameNoList.size() > 0) {
            for (int i = 0; i < gameNoList.size(); i++) {
                Object obj = gameNoList.elementAt(i);
                // A non-Integer element throws only after the ID, header, count and earlier
                // elements have already gone into the stream.
                if ((obj instanceof Integer) == false)
                    throw new XDRException("AnsGetGameNoListByToastNo.GetLength() - Invalid element type. Element type must be Integer.");

                Integer Item = (Integer) obj;
                Serializer.SaveInt(SaveStream, Item.intValue());
            }
        }
    }

    /**
     * Same write order as the stream overload, but into an array of GetMaxLength bytes.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (bSubMessageFlag == false)
            SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveInt(SaveStream, gameNoList.size()); // gameNoList
        if (gameNoList.size() > 0) {
            for (int i = 0; i < gameNoList.size(); i++) {
                Object obj = gameNoList.elementAt(i);
                if ((obj instanceof Integer) == false)
                    throw new XDRException("AnsGetGameNoListByToastNo.GetLength() - Invalid element type. Element type must be Integer.");

                Integer Item = (Integer) obj;
                Serializer.SaveInt(SaveStream, Item.intValue());
            }
        }
        // Trims the buffer to the written length whenever the bound and the bytes written differ.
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

        if (bSubMessageFlag == false) {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("AnsGetGameNoListByToastNo.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);

        // Cleared first, so loading into a reused object replaces the old list instead of
        // appending to it.
        gameNoList.clear();
        // A count of zero or less runs no iterations and leaves the list empty.
        int gameNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < gameNoList_ItemCount; i++) {
            Integer Item = new Integer(Serializer.LoadInt(LoadStream));
            gameNoList.addElement(Item);
        }
    }

    /**
     * Reads from offset onward and returns the number of bytes consumed; the offset must lie in 0
     * to Stream.length - 1.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        if (offset >= Stream.length || offset < 0)
            throw new XDRException("AnsGetGameNoListByToastNo.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if (bSubMessageFlag == false) {
                int nTempMsgID = LoadStream.getInt();
                if (nMsgID != nTempMsgID) {
                    throw new XDRException("AnsGetGameNoListByToastNo.Load() - Invalid message identifier");
                }
        }

        Serializer.LoadMessage(LoadStream, header);

        gameNoList.clear();
        int gameNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < gameNoList_ItemCount; i++) {
            Integer Item = new Integer(Serializer.LoadInt(LoadStream));
            gameNoList.addElement(Item);
        }
        // E.g. starting at offset 4 and ending at position 40 returns 36.
        return LoadStream.position() - offset ;
    }

    /**
     * Both ends must agree on this, or the ID word is read as header data.
     */
    public void SetSubMessageFlag(boolean value) {
        bSubMessageFlag = value;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

}
