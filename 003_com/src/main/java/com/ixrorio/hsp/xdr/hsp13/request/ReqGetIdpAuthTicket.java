/*
 * Encodes and decodes a request made of a header, a member number and an idpCode string. The wire
 * order is the message ID, then header, memberNo and idpCode, and the ID is left out when the
 * sub-message flag is set. Each of the six length, save and load methods walks the fields in that
 * same order, so adding or moving a field means editing all six. The stream-based and
 * byte-array-based Save/Load pairs produce and read the same layout; the byte-array Load also
 * reports how many bytes it consumed.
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

public class ReqGetIdpAuthTicket implements IMessage {

    /**
     * Written ahead of the header and checked first on load; a mismatch makes either Load throw
     * XDRException before any field is touched.
     */
    public static final int nMsgID = 228148314;

    public ReqHeader header = new ReqHeader();
    public long memberNo;
    public String idpCode;

    public ReqGetIdpAuthTicket() {
        bSubMessageFlag = false;
    }

    @Override
    public int GetID() {
        return nMsgID;
    }

    @Override
    public String GetName() {
        return "ReqGetIdpAuthTicket";
    }

    @Override
    public int GetLength() throws XDRException {
        int nLength = 0;
        // The ID is counted only when Save would write it, so this sum stays equal to the bytes
        // actually produced.
        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetStringLength(idpCode, "");

        return nLength;
    }

    /**
     * Same sum as GetLength except the string term uses GetStringMaxLength; Save() allocates
     * exactly this many bytes, so it must never fall below what the Serializer writes or the
     * buffer runs out mid-save.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (bSubMessageFlag == false) {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetStringMaxLength(idpCode, "");

        return nLength;
    }

    @Override
    public void Save(OutputStream Stream) throws IOException, XDRException {
        // DataOutputStream and a freshly wrapped ByteBuffer both write ints big-endian, so the ID
        // lands in the same byte order on either save path.
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (bSubMessageFlag == false) {
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveString(SaveStream, idpCode, "");
    }

    @Override
    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        byte[] result;

        if (bSubMessageFlag == false) {
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveString(SaveStream, idpCode, "");

        // Reduce buffer to be fit
        if (SaveStream.position() != Stream.length) {
            // The buffer was sized for the worst case, so only the written prefix is kept; a
            // 40-byte buffer left at position 33 returns a new 33-byte array.
            result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
        } else {
            // When the maximum was filled exactly the backing array is returned as is, with no
            // copy.
            result = Stream;
        }
        return result;
    }

    @Override
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        // With the flag set the stream is expected to begin directly at the header.
        if (bSubMessageFlag == false) {
            int nTempMsgID = LoadStream.readInt();

            if (nMsgID != nTempMsgID) {
                throw new XDRException("ReqGetIdpAuthTicket" + ".Load() - " + "Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        memberNo = Serializer.LoadLong(LoadStream);
        idpCode = Serializer.LoadString(LoadStream, "");
    }

    @Override
    public int Load(byte[] Stream, int startOffset) throws IOException, XDRException {
        // Only offsets 0 through Stream.length-1 pass; for a 20-byte array, 20 or -1 throws here.
        if (startOffset >= Stream.length || startOffset < 0) {
            throw new XDRException("ReqGetIdpAuthTicket" + ".Load() - " + "Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

        LoadStream.position(startOffset);

        if (bSubMessageFlag == false) {
            // getInt throws BufferUnderflowException, not XDRException, if fewer than four bytes
            // remain after the offset.
            int nTempMsgID = LoadStream.getInt();

            if (nMsgID != nTempMsgID) {
                throw new XDRException("ReqGetIdpAuthTicket" + ".Load() - " + "Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        memberNo = Serializer.LoadLong(LoadStream);
        idpCode = Serializer.LoadString(LoadStream, "");

        // Returns bytes consumed rather than the end position: starting at 12 and stopping at 40
        // gives 28, which lets a caller step to the next item.
        return (LoadStream.position() - startOffset);
    }

    @Override
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
        // Alters the layout of every later length, save and load call, so both ends must agree on
        // it before any bytes move.
        this.bSubMessageFlag = bSubMessageFlag;
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }

    private boolean bSubMessageFlag;
}
