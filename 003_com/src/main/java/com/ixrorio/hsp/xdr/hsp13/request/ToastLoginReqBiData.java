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

/**
 * This class represents the definition of the ToastLoginReqBiData message.
 */
public class ToastLoginReqBiData implements IMessage {

    /**
     * Message ID of the ToastLoginReqBiData message.
     */
    static public final int nMsgID = 183804714;

    // When set, the message ID is neither written nor read
    private boolean bSubMessageFlag = false;

    /**
     * This message has no header; the first field follows the ID directly, or starts the data in
     * sub-message mode.
     */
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
     * osNo is the only int here, tenth on the wire after countryCode; the string fields around it
     * must keep their places.
     */
    public int osNo;
    public String protocolVersion;
    public String deviceIdentifier;
    public String gameUUID;
    public String reserved;


    /**
     * Get ID of this message.
     *
     * @return ID of this message.
     */
    public int GetID() {

        return nMsgID;

    }

    /**
     * Get name of this message.
     *
     * @return Name of this message.
     */
    public String GetName() {
        return "ToastLoginReqBiData";
    }

    /**
     * Get actual length of this message.<BR>
     *
     * @return Length of this message.
     * @throws XDRException the request could not be completed.
     */
    public int GetLength() throws XDRException {

        // The length covers the optional ID plus fourteen fields in wire order; each field added
        // must also go into the maximum length, both Saves and both Loads.
        int nLength = 0;

        // Add ID size of this message
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        // Add the length of each element in this message.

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
     * Get maximum length of this message.<BR>
     *
     * @return The maximum length of this message.
     * @throws XDRException the request could not be completed.
     */
    public int GetMaxLength() throws XDRException {

        // This sizes the Save() buffer, so each term must at least cover what Save writes.
        int nLength = 0;

        // Add ID size of this message
        if (!bSubMessageFlag) {
            // The ID adds whatever GetIntLength reports, but only when it is written; in
            // sub-message mode it is absent from every size.
            nLength += Serializer.GetIntLength(nMsgID);
        }

        // Add the maximum length of each element in this message.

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
     * Save this message into the stream as XDR binary format. <BR>
     *
     * @param Stream The OutputStream for the saving.
     * @throws java.io.IOException if an I/O error occurs while writing stream header.
     * @throws XDR.XDRException the request could not be completed.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException {

        // Create local output stream
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        // Write ID of this message
        if (!bSubMessageFlag) {
            // The ID is the 4-byte prefix the Load methods check; it is skipped when this object
            // is embedded as a sub-message.
            SaveStream.writeInt(nMsgID);
        }

        // Serialize each element in this message to the stream.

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
     * Save this message into the byte[] as XDR binary format. <BR>
     *
     * @return The byte[] for the saving.
     * @throws java.io.IOException if an I/O error occurs while writing stream header.
     * @throws XDR.XDRException the request could not be completed.
     */
    public byte[] Save() throws IOException, XDRException {

        // The buffer size comes from the maximum estimate, and the trim below removes any slack.
        byte[] Stream = new byte[GetMaxLength()];

        // Create local output stream
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        // Write ID of this message
        if (!bSubMessageFlag) {
            SaveStream.putInt(nMsgID);
        }

        // Serialize each element in this message to the stream.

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

        // Trim the buffer to the bytes actually written.
        if (SaveStream.position() != Stream.length) {
            // When the maximum estimate exceeds the actual size, the written prefix is returned as
            // a new array.
            byte[] ActualStream = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, ActualStream, 0, SaveStream.position());
            return ActualStream;
        }

        return Stream;
    }

    /**
     * Load this message from the stream.
     *
     * @param Stream The InputStream for the loading.
     * @throws java.io.IOException if an I/O error occurs while reading stream header.
     * @throws XDR.XDRException the request could not be completed.
     */
    public void Load(InputStream Stream) throws IOException, XDRException {

        // Create local input stream
        DataInputStream LoadStream = new DataInputStream(Stream);

        // Read the message ID and check it
        if (!bSubMessageFlag) {
            // The ID check runs first, so bytes from another message type are rejected before the
            // fields are parsed.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("ToastLoginReqBiData.Load() - Invalid message identifier");
            }
        }

        // Read each element in this message from the stream.

        gameClientVersion = Serializer.LoadString(LoadStream, "");
        marketCode = Serializer.LoadString(LoadStream, "");
        hspVersion = Serializer.LoadString(LoadStream, "");
        networkingType = Serializer.LoadString(LoadStream, "");
        deviceOS = Serializer.LoadString(LoadStream, "");
        deviceModel = Serializer.LoadString(LoadStream, "");
        telecom = Serializer.LoadString(LoadStream, "");
        clientIP = Serializer.LoadString(LoadStream, "");
        countryCode = Serializer.LoadString(LoadStream, "");
        // osNo is read as a fixed int at the same position Save wrote it.
        osNo = Serializer.LoadInt(LoadStream);
        protocolVersion = Serializer.LoadString(LoadStream, "");
        deviceIdentifier = Serializer.LoadString(LoadStream, "");
        gameUUID = Serializer.LoadString(LoadStream, "");
        reserved = Serializer.LoadString(LoadStream, "");

    }

    /**
     * Load this message from the byte[].
     *
     * @param Stream The byte[] for the loading.
     * @param offset The start offset of the given byte[].
     * @return The size of loaded bytes.
     * @throws java.io.IOException if an I/O error occurs while reading stream header.
     * @throws XDR.XDRException the request could not be completed.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException {

        int nLoadedBytes = 0;

        // Check offset
        if (offset >= Stream.length || offset < 0) {
            // The offset must fall within the array; the data after it is only checked as it is
            // read.
            throw new XDRException("ToastLoginReqBiData.Load() - Invalid value of offset");
        }

        // Create local input stream
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

        // Adjust position of reading index.
        LoadStream.position(offset);

        // Read the message ID and check it
        if (!bSubMessageFlag) {
            // The ByteBuffer starts at offset, so the ID is expected right there, not at index 0.
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("ToastLoginReqBiData.Load() - Invalid message identifier");
            }
        }

        // Read each element in this message from the stream.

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

        // Set the size of read bytes
        nLoadedBytes = LoadStream.position() - offset;

        // Bytes consumed from offset; for example, offset 0 with a final position of 120 returns
        // 120.
        return nLoadedBytes;
    }

    /**
     * Set sub message flag.
     *
     * @param bSubMessageFlag sub message flag
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {

        // Sender and receiver must set the same flag, since it decides whether a 4-byte ID comes
        // before the fields.
        this.bSubMessageFlag = bSubMessageFlag;
    }

    /**
     * Get sub message flag.
     *
     * @return bSubMessageFlag value
     */
    public boolean GetSubMessageFlag() {

        return bSubMessageFlag;
    }
}
