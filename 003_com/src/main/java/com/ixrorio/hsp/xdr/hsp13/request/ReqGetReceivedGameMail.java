/*
 * Holds a request made of a game number, a mail number, sender and receiver member numbers and an
 * updateReceivedTimestamp flag, and converts it to and from bytes through the XDR Serializer. All
 * encode and decode paths use the order: optional ID, header, gameNo, mailNo, senderMemberNo,
 * receiverMemberNo, updateReceivedTimestamp. The two length methods total the same items, and the
 * byte-array Save sizes its buffer from GetMaxLength. Setting the sub-message flag removes the ID
 * from every path, so sender and receiver must set it the same way.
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

public class ReqGetReceivedGameMail implements IMessage {
    /**
     * Emitted first as a 4-byte int unless the sub-message flag is set; a different leading int
     * makes either Load method throw.
     */
    public static final int nMsgID = 0x042CBF3A;

    public ReqHeader header = new ReqHeader();

    /**
     * Unlike the ranking requests, gameNo comes directly after the header and before the three
     * longs here, so this order must be kept in both Save and Load.
     */
    public int gameNo;

    public long mailNo;

    /**
     * The sender and receiver numbers are both longs in adjacent positions; if their order
     * differed between Save and Load, the two values would be swapped without any error being
     * raised.
     */
    public long senderMemberNo;

    public long receiverMemberNo;

    public boolean updateReceivedTimestamp;

    /**
     * Starts false; it must be set before GetLength, Save or Load is called, since each of them
     * reads it to decide whether the ID is handled.
     */
    private boolean bSubMessageFlag = false;

    public ReqGetReceivedGameMail() {
    }

    public int GetID() {
        return nMsgID;
    }

    public String GetName() {
        return "ReqGetReceivedGameMail";
    }

    /**
     * Counts each field once in the order Save writes it, plus the ID only when the flag is clear;
     * the result matches the size of the stream output field for field.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetIntLength(gameNo);

        nLength += Serializer.GetLongLength(mailNo);

        nLength += Serializer.GetLongLength(senderMemberNo);

        nLength += Serializer.GetLongLength(receiverMemberNo);

        nLength += Serializer.GetBooleanLength(updateReceivedTimestamp);

        return nLength;
    }

    /**
     * Same sum as GetLength; the array Save trusts it as an upper bound on what it writes.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);

        nLength += Serializer.GetIntLength(gameNo);

        nLength += Serializer.GetLongLength(mailNo);

        nLength += Serializer.GetLongLength(senderMemberNo);

        nLength += Serializer.GetLongLength(receiverMemberNo);

        nLength += Serializer.GetBooleanLength(updateReceivedTimestamp);

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveInt(SaveStream, gameNo);

        Serializer.SaveLong(SaveStream, mailNo);

        Serializer.SaveLong(SaveStream, senderMemberNo);

        Serializer.SaveLong(SaveStream, receiverMemberNo);

        Serializer.SaveBoolean(SaveStream, updateReceivedTimestamp);
    }

    public byte[] Save() throws IOException, XDRException {
        // Wraps a buffer sized by GetMaxLength, so the puts below must never exceed the fields
        // counted there.
        byte Stream[] = new byte[GetMaxLength()];

        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);

        Serializer.SaveMessage(SaveStream, header);

        Serializer.SaveInt(SaveStream, gameNo);

        Serializer.SaveLong(SaveStream, mailNo);

        Serializer.SaveLong(SaveStream, senderMemberNo);

        Serializer.SaveLong(SaveStream, receiverMemberNo);

        Serializer.SaveBoolean(SaveStream, updateReceivedTimestamp);

        // Copies out only the written prefix when the writes stopped short of the allocation;
        // otherwise the original buffer is returned directly.
        if (SaveStream.position() != Stream.length) {
            byte FinalStream[] = new byte[SaveStream.position()];

            System.arraycopy(Stream, 0, FinalStream, 0, SaveStream.position());

            return FinalStream;
        } else
            return Stream;
    }

    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        // The stream form can only check the ID; it cannot verify the field layout, and it reads
        // from the caller's stream, so a mismatch leaves that stream partly consumed.
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();

            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetReceivedGameMail.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        gameNo = Serializer.LoadInt(LoadStream);

        mailNo = Serializer.LoadLong(LoadStream);

        senderMemberNo = Serializer.LoadLong(LoadStream);

        receiverMemberNo = Serializer.LoadLong(LoadStream);

        updateReceivedTimestamp = Serializer.LoadBoolean(LoadStream);
    }

    public int Load(byte Stream[], int xdr_member_function_param_offset) throws IOException, XDRException {
        // Refuses negative offsets and offsets at or past the array end before reading anything,
        // which means a zero-length array never decodes.
        if (xdr_member_function_param_offset >= (Stream.length)
                || xdr_member_function_param_offset < 0)
            throw new XDRException("ReqGetReceivedGameMail.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

        LoadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();

            if (nMsgID != nTempMsgID)
                throw new XDRException("ReqGetReceivedGameMail.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);

        gameNo = Serializer.LoadInt(LoadStream);

        mailNo = Serializer.LoadLong(LoadStream);

        senderMemberNo = Serializer.LoadLong(LoadStream);

        receiverMemberNo = Serializer.LoadLong(LoadStream);

        updateReceivedTimestamp = Serializer.LoadBoolean(LoadStream);

        // Returns the byte count consumed from the start offset; for example, starting at 4 and
        // finishing at 50 returns 46.
        return (LoadStream.position() - xdr_member_function_param_offset);
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
