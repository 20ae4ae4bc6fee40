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
 * Request message carrying a header and four strings; every length, save and load method must
 * visit the fields in the same order.
 */
public class ReqAmigoSetExtraDataForFollower implements IMessage {
    public static final int nMsgID = 18423802;
    private boolean bSubMessageFlag;
    public ReqHeader header = new ReqHeader();
    public String gameNo;
    public String memberNo;
    public String opponent;
    public String extraData;


    /**
     * Constructor
     */

    public ReqAmigoSetExtraDataForFollower() {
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
        return "ReqAmigoSetExtraDataForFollower";
    }

    /**
     * Get message length in bytes
     *
     * @return Return message length in bytes
     */

    public int GetLength() throws XDRException {
        int nLength = 0;
        // The 4-byte identifier is counted only for a top-level message, because a sub-message is
        // written without it.
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        // A null string is passed with "" as the second argument, so length, save and load all use
        // the same default.
        nLength += Serializer.GetStringLength(gameNo, "");
        nLength += Serializer.GetStringLength(memberNo, "");
        nLength += Serializer.GetStringLength(opponent, "");
        nLength += Serializer.GetStringLength(extraData, "");
        return nLength;
    }

    /**
     * Get maximum possible message length in bytes
     *
     * @return Return maximum message length in bytes
     */

    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        // The buffer in Save() is sized from this maximum, so it must never be smaller than what
        // Save() actually writes.
        nLength += Serializer.GetStringMaxLength(gameNo, "");
        nLength += Serializer.GetStringMaxLength(memberNo, "");
        nLength += Serializer.GetStringMaxLength(opponent, "");
        nLength += Serializer.GetStringMaxLength(extraData, "");
        return nLength;
    }

    /**
     * Save message in stream
     *
     * @param Stream Output stream for saving message
     */

    public void Save(OutputStream Stream)
            throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        // The identifier goes first so that Load() can reject a different message type before
        // reading any field.
        if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, gameNo, "");
        Serializer.SaveString(SaveStream, memberNo, "");
        Serializer.SaveString(SaveStream, opponent, "");
        Serializer.SaveString(SaveStream, extraData, "");

    }

    /**
     * Save message in byte array
     *
     * @return Byte array with message data
     */

    public byte[] Save()
            throws IOException, XDRException {
        // The buffer is sized to the maximum, then trimmed below if fewer bytes were written.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, gameNo, "");
        Serializer.SaveString(SaveStream, memberNo, "");
        Serializer.SaveString(SaveStream, opponent, "");
        Serializer.SaveString(SaveStream, extraData, "");
        // A shorter copy is returned so that the caller never sees unused trailing bytes.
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
            // The identifier is read only when Save() would have written it, so the sub-message
            // flag must match on both sides.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqAmigoSetExtraDataForFollower.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        // Fields are read in the exact order Save() wrote them; reordering either side breaks the
        // format.
        gameNo = Serializer.LoadString(LoadStream, "");
        memberNo = Serializer.LoadString(LoadStream, "");
        opponent = Serializer.LoadString(LoadStream, "");
        extraData = Serializer.LoadString(LoadStream, "");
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
        // An offset outside the array is rejected here; a truncated message still fails later
        // inside the reads.
        if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0)) {
                throw new XDRException("ReqAmigoSetExtraDataForFollower.Load() - Invalid value of offset");
        }
            
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqAmigoSetExtraDataForFollower.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadString(LoadStream, "");
        memberNo = Serializer.LoadString(LoadStream, "");
        opponent = Serializer.LoadString(LoadStream, "");
        extraData = Serializer.LoadString(LoadStream, "");

        // The number of bytes consumed, so a caller can step to the next message in the same
        // buffer.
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
