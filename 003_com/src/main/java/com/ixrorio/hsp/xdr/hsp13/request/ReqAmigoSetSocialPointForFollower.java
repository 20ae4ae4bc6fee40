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
 * Same layout as the extra-data request, but with an extra addOption string before opponent and a
 * trailing long.
 */
public class ReqAmigoSetSocialPointForFollower implements IMessage {
    public static final int nMsgID = 224650474;
    private boolean bSubMessageFlag;
    public ReqHeader header = new ReqHeader();
    public String gameNo;
    public String memberNo;
    public String addOption;
    public String opponent;
    public long socialPoint;


    /**
     * Constructor
     */

    public ReqAmigoSetSocialPointForFollower() {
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
        return "ReqAmigoSetSocialPointForFollower";
    }

    /**
     * Get message length in bytes
     *
     * @return Return message length in bytes
     */

    public int GetLength() throws XDRException {
        int nLength = 0;
        // The identifier is counted only for a top-level message; sub-messages omit it on save and
        // load.
        if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(gameNo, "");
        nLength += Serializer.GetStringLength(memberNo, "");
        nLength += Serializer.GetStringLength(addOption, "");
        nLength += Serializer.GetStringLength(opponent, "");
        // The long has no variable part, so the same length call appears in both GetLength() and
        // GetMaxLength().
        nLength += Serializer.GetLongLength(socialPoint);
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
        nLength += Serializer.GetStringMaxLength(gameNo, "");
        nLength += Serializer.GetStringMaxLength(memberNo, "");
        nLength += Serializer.GetStringMaxLength(addOption, "");
        nLength += Serializer.GetStringMaxLength(opponent, "");
        // Save() allocates from this value, so the field list here must match Save() exactly.
        nLength += Serializer.GetLongLength(socialPoint);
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
        // Written first so that Load() can check the message type before any field.
        if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, gameNo, "");
        Serializer.SaveString(SaveStream, memberNo, "");
        // addOption sits between memberNo and opponent; Load() must read it at the same place.
        Serializer.SaveString(SaveStream, addOption, "");
        Serializer.SaveString(SaveStream, opponent, "");
        Serializer.SaveLong(SaveStream, socialPoint);

    }

    /**
     * Save message in byte array
     *
     * @return Byte array with message data
     */

    public byte[] Save()
            throws IOException, XDRException {
        // The buffer is allocated at the maximum length and shrunk afterwards to the bytes
        // actually written.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, gameNo, "");
        Serializer.SaveString(SaveStream, memberNo, "");
        Serializer.SaveString(SaveStream, addOption, "");
        Serializer.SaveString(SaveStream, opponent, "");
        Serializer.SaveLong(SaveStream, socialPoint);
        // When the written size is shorter than the maximum, only the used prefix is returned.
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
            // The identifier is only present when this instance is not a sub-message.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqAmigoSetSocialPointForFollower.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadString(LoadStream, "");
        memberNo = Serializer.LoadString(LoadStream, "");
        addOption = Serializer.LoadString(LoadStream, "");
        opponent = Serializer.LoadString(LoadStream, "");
        // The long comes last, after all four strings, matching the save order.
        socialPoint = Serializer.LoadLong(LoadStream);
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
        // This rejects offsets outside the array before the buffer position is set.
        if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0)) {
                throw new XDRException("ReqAmigoSetSocialPointForFollower.Load() - Invalid value of offset");
        }
            
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqAmigoSetSocialPointForFollower.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadString(LoadStream, "");
        memberNo = Serializer.LoadString(LoadStream, "");
        addOption = Serializer.LoadString(LoadStream, "");
        opponent = Serializer.LoadString(LoadStream, "");
        socialPoint = Serializer.LoadLong(LoadStream);

        // Bytes read from the offset, so several messages can be parsed back to back.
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
