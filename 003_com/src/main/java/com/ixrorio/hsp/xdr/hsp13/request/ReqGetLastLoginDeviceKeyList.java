/*
 * Encodes and decodes a request holding a header and a variable-length list of member numbers. On
 * the wire it is the message ID (unless the sub-message flag is set), the header, an int element
 * count, then one long per element in list order. GetLength and GetMaxLength compute the same
 * total here because the message has no strings, and both reject any element that is not a Long.
 * The save paths write the count from memberNoList.size() and then each element; the load paths
 * clear the list and rebuild it from the count read back.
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

public class ReqGetLastLoginDeviceKeyList implements IMessage {

    /**
     * Compared with the leading int on load unless the sub-message flag is set.
     */
    public static final int nMsgID = 258773370;

    public ReqHeader header = new ReqHeader();
    /**
     * Raw Vector whose elements must all be Long; any other type, including null, makes length and
     * save calls throw XDRException.
     */
    public Vector memberNoList = new Vector();

    public ReqGetLastLoginDeviceKeyList() {
        bSubMessageFlag = false;
    }

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public String GetName() {
        return "ReqGetLastLoginDeviceKeyList";
    }

    @Override
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        // Fixed 4 bytes for the element count that Save writes with SaveInt ahead of the longs.
        nLength += 4;
        for (int i = 0; i < memberNoList.size(); i++) {
            Object obj = memberNoList.elementAt(i);

            // Elements are checked one at a time, so a bad element at index 3 is only found after
            // 0 to 2 have been counted.
            if (obj instanceof Long) {
                nLength += Serializer.GetLongLength(((Long) obj).longValue());
            } else {
                throw new XDRException("ReqGetLastLoginDeviceKeyList" + ".GetLength() - " + "Invalid element type. Element type must be Long.");
            }
        }


        return nLength;
    }

    /**
     * Identical to GetLength because no field has a variable maximum; Save() relies on it to size
     * its buffer.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += 4;
        for (int i = 0; i < memberNoList.size(); i++) {
            Object obj = memberNoList.elementAt(i);

            if (obj instanceof Long) {
                nLength += Serializer.GetLongLength(((Long) obj).longValue());
            } else {
                throw new XDRException("ReqGetLastLoginDeviceKeyList" + ".GetLength() - " + "Invalid element type. Element type must be Long.");
            }
        }


        return nLength;
    }

    @Override
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (bSubMessageFlag == false) {
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        // The count is taken from the current size, so the list must not change between
        // GetMaxLength and the writes.
        Serializer.SaveInt(SaveStream, memberNoList.size());

        for (int i = 0; i < memberNoList.size(); i++) {
            Object obj = memberNoList.elementAt(i);

            // On a non-Long element the exception arrives after the ID, header, count and earlier
            // elements have already reached the stream, which is left holding a partial message.
            if (obj instanceof Long) {
                Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
            } else {
                throw new XDRException("ReqGetLastLoginDeviceKeyList" + ".GetLength() - " + "Invalid element type. Element type must be Long.");
            }
        }

    }

    @Override
    public byte[] Save() throws IOException, XDRException {
        // GetMaxLength walks the whole list first, so a bad element throws here before anything is
        // written to the buffer.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        byte[] result;

        if (bSubMessageFlag == false) {
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, memberNoList.size());

        for (int i = 0; i < memberNoList.size(); i++) {
            Object obj = memberNoList.elementAt(i);

            if (obj instanceof Long) {
                Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
            } else {
                throw new XDRException("ReqGetLastLoginDeviceKeyList" + ".GetLength() - " + "Invalid element type. Element type must be Long.");
            }
        }


        // Reduce buffer to be fit
        if (SaveStream.position() != Stream.length) {
            // With no strings involved the position normally equals the buffer length, so this
            // copy is usually skipped.
            result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
        } else {
            result = Stream;
        }
        return result;
    }

    @Override
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (bSubMessageFlag == false) {
            int nTempMsgID = LoadStream.readInt();

            if (nMsgID != nTempMsgID) {
                throw new XDRException("ReqGetLastLoginDeviceKeyList" + ".Load() - " + "Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        // Cleared first so a reused object holds only the elements from this load instead of
        // appending to old ones.
        memberNoList.clear();

        // The count comes straight from the input; a negative value makes the loop run zero times
        // and leaves the list empty.
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);

        for (int i = 0; i < memberNoList_ItemCount; i++) {
            // Each long is boxed into a Long so the list satisfies the element-type rule that the
            // save and length methods check.
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            memberNoList.addElement(Item);
        }

    }

    @Override
    public int Load(byte[] Stream, int startOffset) throws IOException, XDRException {
        // Only offsets inside the array are accepted; for a 16-byte array, 16 or -1 throws.
        if (startOffset >= Stream.length || startOffset < 0) {
            throw new XDRException("ReqGetLastLoginDeviceKeyList" + ".Load() - " + "Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

        LoadStream.position(startOffset);

        if (bSubMessageFlag == false) {
            int nTempMsgID = LoadStream.getInt();

            if (nMsgID != nTempMsgID) {
                throw new XDRException("ReqGetLastLoginDeviceKeyList" + ".Load() - " + "Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        // Cleared after the ID check passes, so a mismatched ID leaves the previous contents in
        // place.
        memberNoList.clear();

        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);

        for (int i = 0; i < memberNoList_ItemCount; i++) {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            memberNoList.addElement(Item);
        }


        // Bytes used by this message; for 2 elements starting at offset 0, the return equals the
        // ID, header and count sizes plus two long sizes.
        return (LoadStream.position() - startOffset);
    }

    @Override
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        // Flipping this changes whether GetLength counts the ID, so callers that cached a length
        // must recompute it.
        this.bSubMessageFlag = bSubMessageFlag;
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    private boolean bSubMessageFlag;
}
