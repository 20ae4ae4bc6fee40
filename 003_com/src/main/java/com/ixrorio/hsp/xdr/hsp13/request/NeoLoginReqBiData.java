/*
 * Holds fourteen values describing a login request's client, device and network (thirteen strings
 * and one int) and serializes them in one fixed order through the XDR Serializer. GetLength gives
 * the exact encoded size and GetMaxLength an upper bound; Save() allocates by the bound, fills a
 * ByteBuffer and trims to the written size, while Save(OutputStream) writes straight to the
 * stream. Both Load methods first check the nMsgID header unless the sub-message flag is set, then
 * assign the fields in the order they were written. The flag is the only state besides the fields,
 * and each method reads it as it runs.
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

public class NeoLoginReqBiData implements IMessage {

    /**
     * Header value written first and checked on load; a mismatch makes Load throw before any field
     * is read.
     */
    public static final int nMsgID = 95151610;

    /**
     * Set through SetSubMessageFlag; when true the 4-byte header is neither counted, written nor
     * expected, so saver and loader must agree on it.
     */
    private boolean bSubMessageFlag = false;

    public String gameClientVersion;
    public String marketCode;
    public String hspVersion;
    public String networkingType;
    public String deviceOS;
    public String deviceModel;
    public String telecom;
    public String clientIP;
    public String countryCode;
    /**
     * The one int among the strings; its place between countryCode and protocolVersion is part of
     * the wire layout and must stay the same in all six sequence methods.
     */
    public int osNo;
    public String protocolVersion;
    public String deviceIdentifier;
    public String gameUUID;
    public String reserved;

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "NeoLoginReqBiData";
    }

    /**
     * Sums the sizes of the header and each field for their present values; it matches the byte
     * count Save writes only while the field list here stays in step with Save.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetStringLength(gameClientVersion, "");
        nLength += Serializer.GetStringLength(marketCode, "");
        nLength += Serializer.GetStringLength(hspVersion, "");
        nLength += Serializer.GetStringLength(networkingType, "");
        nLength += Serializer.GetStringLength(deviceOS, "");
        nLength += Serializer.GetStringLength(deviceModel, "");
        nLength += Serializer.GetStringLength(telecom, "");
        nLength += Serializer.GetStringLength(clientIP, "");
        nLength += Serializer.GetStringLength(countryCode, "");
        nLength += Serializer.GetIntLength(osNo);
        nLength += Serializer.GetStringLength(protocolVersion, "");
        nLength += Serializer.GetStringLength(deviceIdentifier, "");
        nLength += Serializer.GetStringLength(gameUUID, "");
        nLength += Serializer.GetStringLength(reserved, "");
        return nLength;

    }

    /**
     * Used by Save() to size its array, so it must be at least the size actually written;
     * ByteBuffer.putInt past the array's end throws BufferOverflowException.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetStringMaxLength(gameClientVersion, "");
        nLength += Serializer.GetStringMaxLength(marketCode, "");
        nLength += Serializer.GetStringMaxLength(hspVersion, "");
        nLength += Serializer.GetStringMaxLength(networkingType, "");
        nLength += Serializer.GetStringMaxLength(deviceOS, "");
        nLength += Serializer.GetStringMaxLength(deviceModel, "");
        nLength += Serializer.GetStringMaxLength(telecom, "");
        nLength += Serializer.GetStringMaxLength(clientIP, "");
        nLength += Serializer.GetStringMaxLength(countryCode, "");
        nLength += Serializer.GetIntLength(osNo);
        nLength += Serializer.GetStringMaxLength(protocolVersion, "");
        nLength += Serializer.GetStringMaxLength(deviceIdentifier, "");
        nLength += Serializer.GetStringMaxLength(gameUUID, "");
        nLength += Serializer.GetStringMaxLength(reserved, "");
        return nLength;

    }

    /**
     * Writes the header with DataOutputStream.writeInt, which is big-endian, the same order as
     * ByteBuffer.putInt under its default, so both Save methods produce the same header bytes.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (bSubMessageFlag == false) {
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveString(SaveStream, gameClientVersion, "");
        Serializer.SaveString(SaveStream, marketCode, "");
        Serializer.SaveString(SaveStream, hspVersion, "");
        Serializer.SaveString(SaveStream, networkingType, "");
        Serializer.SaveString(SaveStream, deviceOS, "");
        Serializer.SaveString(SaveStream, deviceModel, "");
        Serializer.SaveString(SaveStream, telecom, "");
        Serializer.SaveString(SaveStream, clientIP, "");
        Serializer.SaveString(SaveStream, countryCode, "");
        Serializer.SaveInt(SaveStream, osNo);
        Serializer.SaveString(SaveStream, protocolVersion, "");
        Serializer.SaveString(SaveStream, deviceIdentifier, "");
        Serializer.SaveString(SaveStream, gameUUID, "");
        Serializer.SaveString(SaveStream, reserved, "");

    }

    /**
     * The wrapped array starts at GetMaxLength bytes; the buffer position then counts the bytes
     * actually used.
     */
    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (bSubMessageFlag == false) {
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveString(SaveStream, gameClientVersion, "");
        Serializer.SaveString(SaveStream, marketCode, "");
        Serializer.SaveString(SaveStream, hspVersion, "");
        Serializer.SaveString(SaveStream, networkingType, "");
        Serializer.SaveString(SaveStream, deviceOS, "");
        Serializer.SaveString(SaveStream, deviceModel, "");
        Serializer.SaveString(SaveStream, telecom, "");
        Serializer.SaveString(SaveStream, clientIP, "");
        Serializer.SaveString(SaveStream, countryCode, "");
        Serializer.SaveInt(SaveStream, osNo);
        Serializer.SaveString(SaveStream, protocolVersion, "");
        Serializer.SaveString(SaveStream, deviceIdentifier, "");
        Serializer.SaveString(SaveStream, gameUUID, "");
        Serializer.SaveString(SaveStream, reserved, "");

        //check length
        if (SaveStream.position() != Stream.length) {
            // Copies only the written prefix when the strings fell short of their bound, e.g. 120
            // bytes allocated and 90 written returns a 90-byte array; otherwise the full array is
            // returned without copying.
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }
        return Stream;

    }

    /**
     * Reads from the caller's stream without closing it; the fields are replaced one by one, so an
     * exception midway leaves the earlier fields updated and the later ones unchanged.
     */
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        int nTempMsgID;
        if (bSubMessageFlag == false) {
            nTempMsgID = LoadStream.readInt();
            // The header is compared before any field is assigned, so a wrong message type leaves
            // this object untouched.
            if (nMsgID != nTempMsgID) {
                throw new XDRException("NeoLoginReqBiData.Load() - Invalid message identifier");
            }
        }

        gameClientVersion = Serializer.LoadString(LoadStream, "");
        marketCode = Serializer.LoadString(LoadStream, "");
        hspVersion = Serializer.LoadString(LoadStream, "");
        networkingType = Serializer.LoadString(LoadStream, "");
        deviceOS = Serializer.LoadString(LoadStream, "");
        deviceModel = Serializer.LoadString(LoadStream, "");
        telecom = Serializer.LoadString(LoadStream, "");
        clientIP = Serializer.LoadString(LoadStream, "");
        countryCode = Serializer.LoadString(LoadStream, "");
        osNo = Serializer.LoadInt(LoadStream);
        protocolVersion = Serializer.LoadString(LoadStream, "");
        deviceIdentifier = Serializer.LoadString(LoadStream, "");
        gameUUID = Serializer.LoadString(LoadStream, "");
        reserved = Serializer.LoadString(LoadStream, "");

    }

    public int Load(byte[] Stream, int offset) throws IOException, XDRException {
        // Throws for a negative offset or one at or past the end of the array; an offset of 0 on a
        // one-byte array passes this check and fails later while reading.
        if (offset >= Stream.length || offset < 0) {
            throw new XDRException("NeoLoginReqBiData.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        // Reading starts at the caller's offset, so several messages packed in one array can be
        // read in turn.
        LoadStream.position(offset);

        int nTempMsgID;
        if (bSubMessageFlag == false) {
            nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("NeoLoginReqBiData.Load() - Invalid message identifier");
            }
        }

        gameClientVersion = Serializer.LoadString(LoadStream, "");
        marketCode = Serializer.LoadString(LoadStream, "");
        hspVersion = Serializer.LoadString(LoadStream, "");
        networkingType = Serializer.LoadString(LoadStream, "");
        deviceOS = Serializer.LoadString(LoadStream, "");
        deviceModel = Serializer.LoadString(LoadStream, "");
        telecom = Serializer.LoadString(LoadStream, "");
        clientIP = Serializer.LoadString(LoadStream, "");
        countryCode = Serializer.LoadString(LoadStream, "");
        osNo = Serializer.LoadInt(LoadStream);
        protocolVersion = Serializer.LoadString(LoadStream, "");
        deviceIdentifier = Serializer.LoadString(LoadStream, "");
        gameUUID = Serializer.LoadString(LoadStream, "");
        reserved = Serializer.LoadString(LoadStream, "");

        // Returns the number of bytes consumed from the offset, not the absolute position: offset
        // 20 ending at 150 gives 130.
        return (LoadStream.position() - offset);

    }

    /**
     * Affects every later length, save and load call on this object, so it must be set before
     * them.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
