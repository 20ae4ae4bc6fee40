/*
 * Converts a request carrying a header, a game number, a list of member numbers and a real-time
 * flag to and from bytes through the XDR Serializer, either over streams or over byte arrays.
 * Unless the sub-message flag is set, the encoding begins with the fixed message identifier, which
 * both Load methods check before reading anything else. The list is encoded as an int count
 * followed by one long per element, and the length and save methods throw if any element is not a
 * Long. The length methods, both Save methods and both Load methods must keep the same field order
 * and types, or saved data will not load back.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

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

public class ReqGetExtendedProfileList implements IMessage {
    public static final int nMsgID = 79316634;
    /**
     * When true, the message identifier is not counted in the lengths, not written by Save and not
     * read or checked by Load.
     */
    private boolean bSubMessageFlag;
    public ReqHeader header = new ReqHeader();
    public int gameNo;
    /**
     * Raw Vector whose elements must be Long; the Load methods clear it and refill it with Long
     * objects.
     */
    public Vector memberNoList = new Vector();
    public boolean realTime;


    /**
     * Constructor
     */

    public ReqGetExtendedProfileList() {
        this.bSubMessageFlag = false;
    }

    /**
     * Get message identifier
     *
     * @return Message identifier
     */

    public int GetID() {
        return nMsgID;
    }

    /**
     * Get message name
     *
     * @return String with message name
     */

    public String GetName() {
        return "ReqGetExtendedProfileList";
    }

    /**
     * Get message length in bytes
     *
     * @return Return message length in bytes
     */

    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        // Reserves room for the int element count that the Save methods write before the elements;
        // with two members this adds 4 plus two GetLongLength results.
        nLength += 4;
        for (int memberNoList_ItemIndex = 0; memberNoList_ItemIndex < memberNoList.size(); memberNoList_ItemIndex++) {
            Object Item = memberNoList.elementAt(memberNoList_ItemIndex);
            // A null element also fails this instanceof test, so it throws as well.
            if (!(Item instanceof Long))
                throw new XDRException("ReqGetExtendedProfileList.GetLength() - Invalid element type. Element type must be Long.");
            nLength += Serializer.GetLongLength(((Long) Item).longValue());
        }
        nLength += Serializer.GetBooleanLength(realTime);
        return nLength;
    }

    /**
     * Get maximum possible message length in bytes
     *
     * @return Return maximum message length in bytes
     */

    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        // Sums exactly the same terms as GetLength, so the two results are equal.
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += 4;
        for (int memberNoList_ItemIndex = 0; memberNoList_ItemIndex < memberNoList.size(); memberNoList_ItemIndex++) {
            Object Item = memberNoList.elementAt(memberNoList_ItemIndex);
            if (!(Item instanceof Long))
                throw new XDRException("ReqGetExtendedProfileList.GetLength() - Invalid element type. Element type must be Long.");
            nLength += Serializer.GetLongLength(((Long) Item).longValue());
        }
        nLength += Serializer.GetBooleanLength(realTime);
        return nLength;
    }

    /**
     * Save message in stream
     *
     * @param Stream Output stream for saving message
     */

    public void Save(OutputStream Stream)
            throws IOException, XDRException {
        // The wrapper is neither closed nor flushed here, so the caller's stream stays open.
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        // The count goes before the elements so Load knows how many longs to read.
        Serializer.SaveInt(SaveStream, memberNoList.size());
        for (int memberNoList_ItemIndex = 0; memberNoList_ItemIndex < memberNoList.size(); memberNoList_ItemIndex++) {
            Object Item = memberNoList.elementAt(memberNoList_ItemIndex);
            if (!(Item instanceof Long))
                throw new XDRException("ReqGetExtendedProfileList.GetLength() - Invalid element type. Element type must be Long.");
            Serializer.SaveLong(SaveStream, ((Long) Item).longValue());
        }
        Serializer.SaveBoolean(SaveStream, realTime);

    }

    /**
     * Save message in byte array
     *
     * @return Byte array with message data
     */

    public byte[] Save()
            throws IOException, XDRException {
        // The buffer is sized by GetMaxLength, which also throws on a non-Long element before
        // anything is written.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveInt(SaveStream, memberNoList.size());
        for (int memberNoList_ItemIndex = 0; memberNoList_ItemIndex < memberNoList.size(); memberNoList_ItemIndex++) {
            Object Item = memberNoList.elementAt(memberNoList_ItemIndex);
            if (!(Item instanceof Long))
                throw new XDRException("ReqGetExtendedProfileList.GetLength() - Invalid element type. Element type must be Long.");
            Serializer.SaveLong(SaveStream, ((Long) Item).longValue());
        }
        Serializer.SaveBoolean(SaveStream, realTime);
        // If fewer bytes were written than were allocated, only the written prefix is copied and
        // returned; otherwise the full buffer is returned as is.
        if (SaveStream.position() != Stream.length) {
            byte[] Memory = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, Memory, 0, SaveStream.position());
            return Memory;
        }
        return Stream;
    }

    /**
     * Load message from stream
     *
     * @param Stream Input stream for loading message
     */

    public void Load(InputStream Stream)
            throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetExtendedProfileList.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);
        // Clearing first keeps a reused object from appending to the members of an earlier load.
        memberNoList.clear();
        // The count read from the data alone decides how many longs follow; a zero or negative
        // count leaves the list empty.
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int memberNoList_ItemIndex = 0; memberNoList_ItemIndex < memberNoList_ItemCount; memberNoList_ItemIndex++) {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            memberNoList.addElement(Item);
        }
        realTime = Serializer.LoadBoolean(LoadStream);
    }

    /**
     * Load message from buffer
     *
     * @param Stream Input memory buffer for loading message
     * @param xdr_member_function_param_offset offset in Stream
     * @return Number of bytes read from the buffer
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset)
            throws IOException, XDRException {
        // Only offsets from 0 to Stream.length - 1 are accepted, so an empty array always throws.
        if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0)) {
                throw new XDRException("ReqGetExtendedProfileList.Load() - Invalid value of offset");
        }
            
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetExtendedProfileList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);
        memberNoList.clear();
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int memberNoList_ItemIndex = 0; memberNoList_ItemIndex < memberNoList_ItemCount; memberNoList_ItemIndex++) {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            memberNoList.addElement(Item);
        }
        realTime = Serializer.LoadBoolean(LoadStream);

        // Returns the bytes consumed from the offset, for example offset 10 and final position 40
        // give 30, so a caller can continue reading right after this message.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Set sub-message flag
     *
     * @param bFlag Sets sub-message flag if bFlag=true, otherwise remove
     */

    public void SetSubMessageFlag(boolean bFlag) {
        bSubMessageFlag = bFlag;
    }

    /**
     * Get sub-message flag
     *
     * @return True if this message has been set as sub-message.
     */

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

}
