/*
 * Encodes and decodes a response made of a header, a list of Long member numbers and a map from
 * Long keys to String values, always in the order identifier, header, list, map. GetLength and
 * GetMaxLength walk the same fields as the two Save methods, so the byte[] form can be sized
 * before writing. The two Load methods read the fields back in the same order. Each collection
 * goes on the wire as an int count followed by its items. The shared bSubMessageFlag decides
 * whether the leading message identifier is written, counted and checked at all.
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
import java.util.HashMap;
import java.util.Vector;

public class AnsGetLastLoginDeviceKeyList implements IMessage {
    /**
     * Equals the value GetID returns, and the value each Save writes and each Load compares
     * against when the sub-message flag is off.
     */
    public static final int nMsgID = 267166090;
    /**
     * When true, the leading int identifier is neither counted, written nor read; the constructor
     * starts it as false.
     */
    private boolean bSubMessageFlag;
    public AnsHeader header = new AnsHeader();
    /**
     * Raw Vector whose every element must be a Long, or GetLength, GetMaxLength and both Save
     * methods throw XDRException; Load replaces its contents.
     */
    public Vector memberNoList = new Vector();
    /**
     * Keys must be Long and values String; a null value fails the instanceof check and throws too.
     * The order of pairs on the wire follows HashMap iteration, not insertion order.
     */
    public HashMap deviceKeyMap = new HashMap();

    public AnsGetLastLoginDeviceKeyList() {
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 267166090;
    }

    public String GetName() {
        return "AnsGetLastLoginDeviceKeyList";
    }

    /**
     * Exact encoded size: the optional identifier, the header, then for each collection a 4-byte
     * count slot plus the size of every item. With two members and one map entry this is id +
     * header + 4 + 2 longs + 4 + 1 long + 1 string length.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;

        // message identifier
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(267166090);
        }

        // header
        nLength += Serializer.GetMessageLength(header);

        // memberNoList
        nLength += 4;
        // The 4 added just above covers the int count that Save writes with SaveInt before the
        // items.
        for (int i = 0; i < memberNoList.size(); i++) {
            Object obj = memberNoList.elementAt(i);

            if (obj instanceof Long) {
                nLength += Serializer.GetLongLength(((Long) obj).longValue());
            } else {
                throw new XDRException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
            }
        }

        // deviceKeyMap
        nLength += 4;
        // Keys are copied into a Vector so each pair can be reached by index; Save takes the same
        // snapshot, so both walk the map in the same HashMap order.
        Vector vecKeys_deviceKeyMap = new Vector(deviceKeyMap.keySet());
        for (int i = 0; i < vecKeys_deviceKeyMap.size(); i++) {
            Object objKey = vecKeys_deviceKeyMap.elementAt(i);
            Object objValue = deviceKeyMap.get(objKey);

            if (objKey instanceof Long) {
                nLength += Serializer.GetLongLength(((Long) objKey).longValue());
            } else {
                throw new XDRException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid key type. Key must be Long.");
            }

            if (objValue instanceof String) {
                nLength += Serializer.GetStringLength((String) objValue, "");
            } else {
                throw new XDRException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid value type. Value must be String.");
            }
        }


        return nLength;
    }

    /**
     * Differs from GetLength only in using GetStringMaxLength for map values; Save() relies on
     * this figure to allocate its buffer before writing anything.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        // message identifier
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(267166090);
        }

        // header
        nLength += Serializer.GetMessageLength(header);

        // memberNoList
        nLength += 4;
        for (int i = 0; i < memberNoList.size(); i++) {
            Object obj = memberNoList.elementAt(i);

            if (obj instanceof Long) {
                nLength += Serializer.GetLongLength(((Long) obj).longValue());
            } else {
                throw new XDRException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
            }
        }

        // deviceKeyMap
        nLength += 4;
        Vector vecKeys_deviceKeyMap = new Vector(deviceKeyMap.keySet());
        for (int i = 0; i < vecKeys_deviceKeyMap.size(); i++) {
            Object objKey = vecKeys_deviceKeyMap.elementAt(i);
            Object objValue = deviceKeyMap.get(objKey);

            if (objKey instanceof Long) {
                nLength += Serializer.GetLongLength(((Long) objKey).longValue());
            } else {
                throw new XDRException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid key type. Key must be Long.");
            }

            if (objValue instanceof String) {
                nLength += Serializer.GetStringMaxLength((String) objValue, "");
            } else {
                throw new XDRException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid value type. Value must be String.");
            }
        }


        return nLength;
    }

    /**
     * Writes the layout that GetLength measures to the caller's stream through a DataOutputStream
     * wrapper; an element of the wrong type throws part way, after the earlier fields have already
     * been passed to the stream.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        // message identifier
        if (!bSubMessageFlag) {
            SaveStream.writeInt(267166090);
        }

        // header
        Serializer.SaveMessage(SaveStream, header);

        // memberNoList
        Serializer.SaveInt(SaveStream, memberNoList.size());
        for (int i = 0; i < memberNoList.size(); i++) {
            Object obj = memberNoList.elementAt(i);

            if (obj instanceof Long) {
                Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
            } else {
                throw new XDRException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
            }
        }

        // deviceKeyMap
        Vector vecKeys_deviceKeyMap = new Vector(deviceKeyMap.keySet());
        // The count comes from the key snapshot, so it matches the number of pairs the loop below
        // writes.
        Serializer.SaveInt(SaveStream, vecKeys_deviceKeyMap.size());
        for (int i = 0; i < vecKeys_deviceKeyMap.size(); i++) {
            Object objKey = vecKeys_deviceKeyMap.elementAt(i);
            Object objValue = deviceKeyMap.get(objKey);

            if (objKey instanceof Long) {
                Serializer.SaveLong(SaveStream, ((Long) objKey).longValue());
            } else {
                throw new XDRException("AnsGetLastLoginDeviceKeyList.Save() - Invalid key type. Key must be Long.");
            }

            if (objValue instanceof String) {
                Serializer.SaveString(SaveStream, (String) objValue, "");
            } else {
                throw new XDRException("AnsGetLastLoginDeviceKeyList.Save() - Invalid value type. Value must be String.");
            }
        }
    }

    /**
     * Fills a buffer of GetMaxLength bytes through a ByteBuffer, then returns only the written
     * prefix, so strings that encode shorter than their maximum leave no trailing bytes in the
     * result.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];

        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        // message identifier
        if (!bSubMessageFlag) {
            SaveStream.putInt(267166090);
        }

        // header
        Serializer.SaveMessage(SaveStream, header);

        // memberNoList
        Serializer.SaveInt(SaveStream, memberNoList.size());
        for (int i = 0; i < memberNoList.size(); i++) {
            Object obj = memberNoList.elementAt(i);

            if (obj instanceof Long) {
                Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
            } else {
                throw new XDRException("AnsGetLastLoginDeviceKeyList.GetLength() - Invalid element type. Element type must be Long.");
            }
        }

        // deviceKeyMap
        Vector vecKeys_deviceKeyMap = new Vector(deviceKeyMap.keySet());
        Serializer.SaveInt(SaveStream, vecKeys_deviceKeyMap.size());
        for (int i = 0; i < vecKeys_deviceKeyMap.size(); i++) {
            Object objKey = vecKeys_deviceKeyMap.elementAt(i);
            Object objValue = deviceKeyMap.get(objKey);

            if (objKey instanceof Long) {
                Serializer.SaveLong(SaveStream, ((Long) objKey).longValue());
            } else {
                throw new XDRException("AnsGetLastLoginDeviceKeyList.Save() - Invalid key type. Key must be Long.");
            }

            if (objValue instanceof String) {
                Serializer.SaveString(SaveStream, (String) objValue, "");
            } else {
                throw new XDRException("AnsGetLastLoginDeviceKeyList.Save() - Invalid value type. Value must be String.");
            }
        }


        // If the buffer is 100 bytes and the position ends at 92, a new 92-byte array is returned;
        // a buffer filled exactly is returned as it is.
        if (SaveStream.position() != Stream.length) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());

            return result;
        } else {
            return Stream;
        }
    }

    /**
     * Reads the fields in Save order; the identifier is checked only when the sub-message flag is
     * off, and a mismatch throws before the header is read.
     */
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        // message identifier
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();

            if (267166090 != nTempMsgID)
                throw new XDRException("AnsGetLastLoginDeviceKeyList.Load() - Invalid message identifier");
        }

        // header
        Serializer.LoadMessage(LoadStream, header);

        // memberNoList
        memberNoList.clear();
        // Both collections are cleared before refilling, so loading into the same object again
        // does not pile up entries; a count of zero or below makes the loop run zero times.
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < memberNoList_ItemCount; i++) {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            memberNoList.addElement(Item);
        }

        // deviceKeyMap
        deviceKeyMap.clear();
        int deviceKeyMap_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < deviceKeyMap_ItemCount; i++) {
            // Each key is read before its value, mirroring Save; a repeated key replaces the
            // earlier value, so the map can end up with fewer pairs than the count.
            Long KeyItem = new Long(Serializer.LoadLong(LoadStream));
            String ValueItem = Serializer.LoadString(LoadStream, "");
            deviceKeyMap.put(KeyItem, ValueItem);
        }

    }

    /**
     * Decodes starting at offset and returns the number of bytes consumed. The offset must lie in
     * 0..length-1, or XDRException is thrown. For example, offset 10 with the final position at 58
     * returns 48.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        if (offset >= Stream.length || offset < 0)
            throw new XDRException("AnsGetLastLoginDeviceKeyList.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        // message identifier
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();

            if (267166090 != nTempMsgID)
                throw new XDRException("AnsGetLastLoginDeviceKeyList.Load() - Invalid message identifier");
        }

        // header
        Serializer.LoadMessage(LoadStream, header);

        // memberNoList
        memberNoList.clear();
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < memberNoList_ItemCount; i++) {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            memberNoList.addElement(Item);
        }

        // deviceKeyMap
        deviceKeyMap.clear();
        int deviceKeyMap_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < deviceKeyMap_ItemCount; i++) {
            Long KeyItem = new Long(Serializer.LoadLong(LoadStream));
            String ValueItem = Serializer.LoadString(LoadStream, "");
            deviceKeyMap.put(KeyItem, ValueItem);
        }


        return LoadStream.position() - offset;
    }

    /**
     * Set this before GetLength, Save or Load, since each checks it to include or skip the
     * identifier; the writer and the reader need the same setting.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
