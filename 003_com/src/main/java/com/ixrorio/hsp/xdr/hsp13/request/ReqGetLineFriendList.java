/*
 * Encodes and decodes a request made of a header, a member number and two int fields named offset
 * and count. The fields go out in the fixed order message ID, header, memberNo, offset, count, and
 * the ID is skipped when the sub-message flag is set. Since the message has no variable-length
 * field, GetLength and GetMaxLength always agree and Save() never needs to trim its buffer in
 * practice. Each length, save and load method lists the fields by hand, so all of them must change
 * together.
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

public class ReqGetLineFriendList implements IMessage {

    /**
     * Written before the header and verified on load when the sub-message flag is clear; a
     * different value throws XDRException.
     */
    public static final int nMsgID = 118014154;

    public ReqHeader header = new ReqHeader();
    public long memberNo;
    public int offset;
    /**
     * Carried as a raw int after offset; neither save nor load checks its range.
     */
    public int count;

    public ReqGetLineFriendList() {
        bSubMessageFlag = false;
    }

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public String GetName() {
        return "ReqGetLineFriendList";
    }

    @Override
    public int GetLength() throws XDRException {
        int nLength = 0;
        // The ID's size is added only when Save will actually write it.
        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(offset);
        nLength += Serializer.GetIntLength(count);

        return nLength;
    }

    /**
     * Same terms as GetLength, since every field here has a fixed size; Save() allocates exactly
     * this many bytes.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(offset);
        nLength += Serializer.GetIntLength(count);

        return nLength;
    }

    @Override
    public void Save(OutputStream Stream) throws IOException, XDRException {
        // The ID uses writeInt directly, which writes big-endian, matching the default ByteBuffer
        // order in Save().
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (bSubMessageFlag == false) {
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, offset);
        Serializer.SaveInt(SaveStream, count);
    }

    @Override
    public byte[] Save() throws IOException, XDRException {
        // Because the size is exact, a Serializer that writes more than it reports would overflow
        // this buffer instead of being trimmed.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        byte[] result;

        if (bSubMessageFlag == false) {
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, offset);
        Serializer.SaveInt(SaveStream, count);

        // Reduce buffer to be fit
        if (SaveStream.position() != Stream.length) {
            // Copies the written prefix if the position stopped short; with fixed-size fields the
            // position normally equals the length and this branch is not taken.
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
            // Four bytes are consumed here only when the flag is clear; with the flag set the
            // header starts at the first byte.
            int nTempMsgID = LoadStream.readInt();

            if (nMsgID != nTempMsgID) {
                throw new XDRException("ReqGetLineFriendList" + ".Load() - " + "Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        memberNo = Serializer.LoadLong(LoadStream);
        offset = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);
    }

    @Override
    public int Load(byte[] Stream, int startOffset) throws IOException, XDRException {
        // Allows offsets 0 through length-1; an offset at the end or below zero throws before any
        // byte is read.
        if (startOffset >= Stream.length || startOffset < 0) {
            throw new XDRException("ReqGetLineFriendList" + ".Load() - " + "Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

        // Starting at the given offset lets this message be decoded from the middle of a larger
        // array.
        LoadStream.position(startOffset);

        if (bSubMessageFlag == false) {
            int nTempMsgID = LoadStream.getInt();

            if (nMsgID != nTempMsgID) {
                throw new XDRException("ReqGetLineFriendList" + ".Load() - " + "Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        memberNo = Serializer.LoadLong(LoadStream);
        offset = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);

        // Bytes consumed from startOffset onward; starting at 4 and ending at 36 returns 32.
        return (LoadStream.position() - startOffset);
    }

    @Override
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        // Both ends must use the same setting, or the first header bytes are read as the ID and
        // the load fails.
        this.bSubMessageFlag = bSubMessageFlag;
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    private boolean bSubMessageFlag;
}
