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
 * This class represents the definition of the ReqUpdatePushDeviceToken message.
 */
public class ReqUpdatePushDeviceToken implements IMessage {

    /**
     * Message ID of the ReqUpdatePushDeviceToken message.
     */
    static public final int nMsgID = 108864218;

    // When set, the message ID is neither written nor read
    private boolean bSubMessageFlag;

    /**
     * The header is created here so Save and GetLength never see a null header; Load fills this
     * instance rather than replacing it.
     */
    public ReqHeader header = new ReqHeader();
    public String oldDeviceToken;
    public String newDeviceToken;
    public String deviceId;


    /**
     * Create ReqUpdatePushDeviceToken message.
     *
     */
    public ReqUpdatePushDeviceToken() {

        // Set sub message flag
        this.bSubMessageFlag = false;

    }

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
        return "ReqUpdatePushDeviceToken";
    }

    /**
     * Get actual length of this message.<BR>
     *
     * @return Length of this message.
     * @throws XDRException the request could not be completed.
     */
    public int GetLength() throws XDRException {

        // The length follows Save field for field and in the same order; a field added to one
        // method must be added to all the others.
        int nLength = 0;

        // Add ID size of this message
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        // Add the length of each element in this message.

        nLength += Serializer.GetMessageLength(header);
        // Each string is measured with "" as the default, the same default Save and Load pass, so
        // a null field is sized as that default.
        nLength += Serializer.GetStringLength(oldDeviceToken, "");
        nLength += Serializer.GetStringLength(newDeviceToken, "");
        nLength += Serializer.GetStringLength(deviceId, "");

        return nLength;
    }

    /**
     * Get maximum length of this message.<BR>
     *
     * @return The maximum length of this message.
     * @throws XDRException the request could not be completed.
     */
    public int GetMaxLength() throws XDRException {

        // This sum sizes the buffer in Save(), so it must never be smaller than what Save writes,
        // or the ByteBuffer overflows.
        int nLength = 0;

        // Add ID size of this message
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        // Add the maximum length of each element in this message.

        nLength += Serializer.GetMessageLength(header);
        // String maximums here mirror the string sizes in GetLength; the header and ID use the
        // same figures in both methods.
        nLength += Serializer.GetStringMaxLength(oldDeviceToken, "");
        nLength += Serializer.GetStringMaxLength(newDeviceToken, "");
        nLength += Serializer.GetStringMaxLength(deviceId, "");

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
            // The ID goes first as a 4-byte big-endian int, and Load checks it before it reads any
            // field.
            SaveStream.writeInt(nMsgID);
        }

        // Serialize each element in this message to the stream.

        Serializer.SaveMessage(SaveStream, header);
        // The field order here is the wire order; it must match both Load methods exactly, or
        // every later field is read from the wrong bytes.
        Serializer.SaveString(SaveStream, oldDeviceToken, "");
        Serializer.SaveString(SaveStream, newDeviceToken, "");
        Serializer.SaveString(SaveStream, deviceId, "");


    }

    /**
     * Save this message into the byte[] as XDR binary format. <BR>
     *
     * @return The byte[] for the saving.
     * @throws java.io.IOException if an I/O error occurs while writing stream header.
     * @throws XDR.XDRException the request could not be completed.
     */
    public byte[] Save() throws IOException, XDRException {

        // The buffer is sized from the maximum length, so the bytes actually written may be fewer
        // and are trimmed below.
        byte[] Stream = new byte[GetMaxLength()];

        // Create local output stream
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        // Write ID of this message
        if (!bSubMessageFlag) {
            SaveStream.putInt(nMsgID);
        }

        // Serialize each element in this message to the stream.

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, oldDeviceToken, "");
        Serializer.SaveString(SaveStream, newDeviceToken, "");
        Serializer.SaveString(SaveStream, deviceId, "");

        // Trim the buffer to the bytes actually written.
        if (SaveStream.position() != Stream.length) {
            // When the maximum overestimates, the copy keeps only the written prefix; an exact fit
            // returns the buffer itself.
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
            // A message ID that does not match stops the load before any field is touched; in
            // sub-message mode no ID is expected at all.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("ReqUpdatePushDeviceToken.Load() - Invalid message identifier");
            }
        }

        // Read each element in this message from the stream.

        Serializer.LoadMessage(LoadStream, header);
        // Strings are read back with the same "" default they were saved with.
        oldDeviceToken = Serializer.LoadString(LoadStream, "");
        newDeviceToken = Serializer.LoadString(LoadStream, "");
        deviceId = Serializer.LoadString(LoadStream, "");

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
            // The offset must point inside the array; an empty array is always rejected, because
            // any offset is then at least its length.
            throw new XDRException("ReqUpdatePushDeviceToken.Load() - Invalid value of offset");
        }

        // Create local input stream
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

        // Adjust position of reading index.
        LoadStream.position(offset);

        // Read the message ID and check it
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("ReqUpdatePushDeviceToken.Load() - Invalid message identifier");
            }
        }

        // Read each element in this message from the stream.

        Serializer.LoadMessage(LoadStream, header);
        // Fields are assigned as they are read, so a failure part way through leaves the earlier
        // fields updated.
        oldDeviceToken = Serializer.LoadString(LoadStream, "");
        newDeviceToken = Serializer.LoadString(LoadStream, "");
        deviceId = Serializer.LoadString(LoadStream, "");

        // Set the size of read bytes
        nLoadedBytes = LoadStream.position() - offset;

        // This counts bytes from offset, not from 0; for example, offset 10 with a final position
        // of 50 returns 40, so a caller can step to the next message.
        return nLoadedBytes;
    }

    /**
     * Set sub message flag.
     *
     * @param bSubMessageFlag sub message flag
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {

        // Set this before Save, Load or any length call; both sides must agree, or the 4-byte ID
        // is written without being read, or read without being written.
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
