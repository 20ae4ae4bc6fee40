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
 * This class represents the definition of the ReqWithdrawAccountForToast message.
 */
public class ReqWithdrawAccountForToast implements IMessage {

    /**
     * Message ID of the ReqWithdrawAccountForToast message.
     */
    static public final int nMsgID = 79721018;

    // When set, the message ID is neither written nor read
    private boolean bSubMessageFlag;

    /**
     * The header is always serialized before the body fields, so it must never be null when
     * saving.
     */
    public ReqHeader header = new ReqHeader();
    public String serviceDomain;
    public String oAuthProvider;
    public int gameNo;
    public String toastNo;


    /**
     * Create ReqWithdrawAccountForToast message.
     *
     */
    public ReqWithdrawAccountForToast() {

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
        return "ReqWithdrawAccountForToast";
    }

    /**
     * Get actual length of this message.<BR>
     *
     * @return Length of this message.
     * @throws XDRException the request could not be completed.
     */
    public int GetLength() throws XDRException {

        int nLength = 0;

        // Add ID size of this message
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        // Add the length of each element in this message.

        nLength += Serializer.GetMessageLength(header);
        // The order is serviceDomain, oAuthProvider, gameNo, toastNo, and it must match Save and
        // both Load methods.
        nLength += Serializer.GetStringLength(serviceDomain, "");
        nLength += Serializer.GetStringLength(oAuthProvider, "");
        // gameNo is a fixed-size int between two strings; moving it shifts every later offset.
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringLength(toastNo, "");

        return nLength;
    }

    /**
     * Get maximum length of this message.<BR>
     *
     * @return The maximum length of this message.
     * @throws XDRException the request could not be completed.
     */
    public int GetMaxLength() throws XDRException {

        int nLength = 0;

        // Add ID size of this message
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        // Add the maximum length of each element in this message.

        nLength += Serializer.GetMessageLength(header);
        // This total sizes the buffer in Save(), so each term must be at least what Save writes
        // for that field.
        nLength += Serializer.GetStringMaxLength(serviceDomain, "");
        nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringMaxLength(toastNo, "");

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
            // The ID is written only for a top-level message; sub-messages rely on the enclosing
            // message to identify them.
            SaveStream.writeInt(nMsgID);
        }

        // Serialize each element in this message to the stream.

        Serializer.SaveMessage(SaveStream, header);
        // Null strings go out as the "" default passed here, so a round trip can turn null into
        // whatever that default loads as.
        Serializer.SaveString(SaveStream, serviceDomain, "");
        Serializer.SaveString(SaveStream, oAuthProvider, "");
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveString(SaveStream, toastNo, "");


    }

    /**
     * Save this message into the byte[] as XDR binary format. <BR>
     *
     * @return The byte[] for the saving.
     * @throws java.io.IOException if an I/O error occurs while writing stream header.
     * @throws XDR.XDRException the request could not be completed.
     */
    public byte[] Save() throws IOException, XDRException {

        // The buffer is sized to the maximum, then trimmed to the bytes written at the end.
        byte[] Stream = new byte[GetMaxLength()];

        // Create local output stream
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        // Write ID of this message
        if (!bSubMessageFlag) {
            SaveStream.putInt(nMsgID);
        }

        // Serialize each element in this message to the stream.

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, serviceDomain, "");
        Serializer.SaveString(SaveStream, oAuthProvider, "");
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveString(SaveStream, toastNo, "");

        // Trim the buffer to the bytes actually written.
        if (SaveStream.position() != Stream.length) {
            // The copy is made only when fewer bytes were written than allocated.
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
            // readInt blocks until 4 bytes arrive or the stream ends; a wrong ID raises
            // XDRException.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("ReqWithdrawAccountForToast.Load() - Invalid message identifier");
            }
        }

        // Read each element in this message from the stream.

        Serializer.LoadMessage(LoadStream, header);
        serviceDomain = Serializer.LoadString(LoadStream, "");
        oAuthProvider = Serializer.LoadString(LoadStream, "");
        // gameNo is read at the same position Save wrote it, between the two string pairs.
        gameNo = Serializer.LoadInt(LoadStream);
        toastNo = Serializer.LoadString(LoadStream, "");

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
            // An offset outside the array is rejected up front; a valid offset with too few bytes
            // after it is not checked here.
            throw new XDRException("ReqWithdrawAccountForToast.Load() - Invalid value of offset");
        }

        // Create local input stream
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

        // Adjust position of reading index.
        LoadStream.position(offset);

        // Read the message ID and check it
        if (!bSubMessageFlag) {
            // getInt reads 4 bytes from the offset; fewer than that remaining makes ByteBuffer
            // throw an unchecked exception.
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID) {
                throw new XDRException("ReqWithdrawAccountForToast.Load() - Invalid message identifier");
            }
        }

        // Read each element in this message from the stream.

        Serializer.LoadMessage(LoadStream, header);
        serviceDomain = Serializer.LoadString(LoadStream, "");
        oAuthProvider = Serializer.LoadString(LoadStream, "");
        // Reads consume the buffer in wire order; any reordering breaks compatibility with Save.
        gameNo = Serializer.LoadInt(LoadStream);
        toastNo = Serializer.LoadString(LoadStream, "");

        // Set the size of read bytes
        nLoadedBytes = LoadStream.position() - offset;

        // Returns the bytes consumed from offset, so several messages packed in one array can be
        // read in turn.
        return nLoadedBytes;
    }

    /**
     * Set sub message flag.
     *
     * @param bSubMessageFlag sub message flag
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {

        // Sub-message mode drops the leading ID on both write and read, and every length and IO
        // method reads this flag.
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
