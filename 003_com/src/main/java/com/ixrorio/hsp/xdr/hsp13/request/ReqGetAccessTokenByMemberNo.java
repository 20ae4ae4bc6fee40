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
 * Request with a header, a long memberNo and an int gameNo; this is a fixed-size body apart from
 * the header.
 */
public class ReqGetAccessTokenByMemberNo implements IMessage {
    public static final int nMsgID = 183264538;
    private boolean bSubMessageFlag;
    public ReqHeader header = new ReqHeader();
    public long memberNo;
    public int gameNo;


    /**
     * Constructor
     */

    public ReqGetAccessTokenByMemberNo() {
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
        return "ReqGetAccessTokenByMemberNo";
    }

    /**
     * Get message length in bytes
     *
     * @return Return message length in bytes
     */

    public int GetLength() throws XDRException {
        int nLength = 0;
        // A sub-message omits the 4-byte identifier, so it is not counted here.
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        return nLength;
    }

    /**
     * Get maximum possible message length in bytes
     *
     * @return Return maximum message length in bytes
     */

    public int GetMaxLength() throws XDRException {
        // With no strings or lists, the maximum equals GetLength() and trimming in Save() should
        // not be needed.
        int nLength = 0;
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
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
        // The identifier is written first only for a top-level message.
        if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        // memberNo is a long and gameNo an int here; the order long-then-int must match Load().
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);

    }

    /**
     * Save message in byte array
     *
     * @return Byte array with message data
     */

    public byte[] Save()
            throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);
        // This trim runs only if fewer bytes than the maximum were written.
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
            // The identifier is checked before reading fields so that a different message type is
            // rejected early.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetAccessTokenByMemberNo.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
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
        // Offsets below zero or at or past the array end are rejected before reading.
        if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0)) {
                throw new XDRException("ReqGetAccessTokenByMemberNo.Load() - Invalid value of offset");
        }
            
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetAccessTokenByMemberNo.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, header);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);

        // The return value is the count of bytes consumed from the offset.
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
