/*
 * Encodes and decodes a request carrying a header, a member number, an idpCode string and two int
 * fields, offset and count. The fields go on the wire as message ID (omitted under the sub-message
 * flag), header, memberNo, idpCode, offset, count. Each length, save and load method repeats that
 * order by hand, so a change to one has to be mirrored in the other five. Save() sizes a scratch
 * buffer with GetMaxLength and trims it; Load(byte[], int) reads from an offset and returns how
 * many bytes it used.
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

public class ReqGetIdpIdOnWhiteList implements IMessage {

    /**
     * Checked against the first int on load whenever the sub-message flag is clear; any other
     * value aborts the load with XDRException.
     */
    public static final int nMsgID = 147194970;

    public ReqHeader header = new ReqHeader();
    public long memberNo;
    public String idpCode;
    /**
     * Sent as a plain int after idpCode; no range check is applied on save or load, so negative
     * values travel unchanged.
     */
    public int offset;
    public int count;

    public ReqGetIdpIdOnWhiteList() {
        bSubMessageFlag = false;
    }

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public String GetName() {
        return "ReqGetIdpIdOnWhiteList";
    }

    @Override
    public int GetLength() throws XDRException {
        int nLength = 0;
        // The ID term appears only when it will be written, keeping this total equal to what Save
        // emits.
        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetStringLength(idpCode, "");
        nLength += Serializer.GetIntLength(offset);
        nLength += Serializer.GetIntLength(count);

        return nLength;
    }

    /**
     * Differs from GetLength only in taking GetStringMaxLength for idpCode, giving the worst-case
     * size that Save() allocates up front.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetStringMaxLength(idpCode, "");
        nLength += Serializer.GetIntLength(offset);
        nLength += Serializer.GetIntLength(count);

        return nLength;
    }

    @Override
    public void Save(OutputStream Stream) throws IOException, XDRException {
        // The ID goes out through writeInt directly, while the fields go through Serializer, in
        // the same order as the ByteBuffer path.
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (bSubMessageFlag == false) {
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveString(SaveStream, idpCode, "");
        Serializer.SaveInt(SaveStream, offset);
        Serializer.SaveInt(SaveStream, count);
    }

    @Override
    public byte[] Save() throws IOException, XDRException {
        // Sized for the worst case because the exact string length is only known once SaveString
        // has run.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        byte[] result;

        if (bSubMessageFlag == false) {
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveString(SaveStream, idpCode, "");
        Serializer.SaveInt(SaveStream, offset);
        Serializer.SaveInt(SaveStream, count);

        // Reduce buffer to be fit
        if (SaveStream.position() != Stream.length) {
            // Copies just the bytes written; with a 50-byte buffer and position 44 the caller gets
            // a 44-byte array.
            result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
        } else {
            // An exactly filled buffer is returned as is, with no copy.
            result = Stream;
        }
        return result;
    }

    @Override
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (bSubMessageFlag == false) {
            // readInt throws EOFException when the stream ends before four bytes arrive.
            int nTempMsgID = LoadStream.readInt();

            if (nMsgID != nTempMsgID) {
                throw new XDRException("ReqGetIdpIdOnWhiteList" + ".Load() - " + "Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        memberNo = Serializer.LoadLong(LoadStream);
        idpCode = Serializer.LoadString(LoadStream, "");
        offset = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);
    }

    @Override
    public int Load(byte[] Stream, int startOffset) throws IOException, XDRException {
        // Rejects negative offsets and any offset at or past the end, so an empty array always
        // throws here.
        if (startOffset >= Stream.length || startOffset < 0) {
            throw new XDRException("ReqGetIdpIdOnWhiteList" + ".Load() - " + "Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

        // Reading begins at the caller's offset, not at zero, so several messages can be packed
        // into one array.
        LoadStream.position(startOffset);

        if (bSubMessageFlag == false) {
            int nTempMsgID = LoadStream.getInt();

            if (nMsgID != nTempMsgID) {
                throw new XDRException("ReqGetIdpIdOnWhiteList" + ".Load() - " + "Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        memberNo = Serializer.LoadLong(LoadStream);
        idpCode = Serializer.LoadString(LoadStream, "");
        offset = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);

        // Bytes consumed by this message alone; starting at 8 and ending at 52 returns 44.
        return (LoadStream.position() - startOffset);
    }

    @Override
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        // Must match on both sides: a sender that omits the ID and a receiver that expects it will
        // read the header bytes as the ID and throw.
        this.bSubMessageFlag = bSubMessageFlag;
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    private boolean bSubMessageFlag;
}
