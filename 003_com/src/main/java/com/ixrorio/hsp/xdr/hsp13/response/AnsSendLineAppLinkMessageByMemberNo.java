/*
 * Reads and writes a response message made of an optional four-byte message ID followed by an
 * AnsHeader, to and from either streams or byte arrays. GetLength and GetMaxLength size the
 * output, and the byte-array Save allocates its buffer from GetMaxLength. Both Load forms check
 * the leading ID against nMsgID before passing the header object to Serializer. The sub-message
 * flag is shared state: while it is set, every method leaves out the ID, so the writer and the
 * reader must use the same setting.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsSendLineAppLinkMessageByMemberNo implements IMessage {
    /**
     * When true, the ID is not counted, written or checked. A reader with the flag clear would
     * take the first four bytes of the header as the ID, and the comparison in Load would most
     * likely fail.
     */
    private boolean     bSubMessageFlag;

    // message ID
    public static final  int nMsgID = 192262938;

    @Override
    public int GetID() {

        // Same value as nMsgID. Load compares incoming IDs against nMsgID, not against this return
        // value, so the two must change together.
        return 192262938;

    }

    @Override
    public String GetName() {

        return "AnsSendLineAppLinkMessageByMemberNo";

    }

    // Message header
    public AnsHeader                        header = new AnsHeader();

    public AnsSendLineAppLinkMessageByMemberNo() {
        bSubMessageFlag = false;
    }

    @Override
    public int GetLength() throws XDRException {
        int nLength = 0;
        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength( nMsgID );
        }

        // Field : 'header' of 'AnsSendLineAppLinkMessageByMemberNo'
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    /**
     * Sums exactly what GetLength sums. Save() uses this total as the size of its buffer.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength( nMsgID );
        }

        // Field : 'header' of 'AnsSendLineAppLinkMessageByMemberNo'
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    @Override
    public void Save(OutputStream Stream) throws IOException, XDRException {
        // Each call wraps Stream in a new DataOutputStream and neither flushes nor closes it, so
        // the caller still owns the underlying stream.
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            SaveStream.writeInt(nMsgID);
        }

        // Field : 'header' of 'AnsSendLineAppLinkMessageByMemberNo'
        Serializer.SaveMessage(SaveStream, header);
    }

    @Override
    public byte[] Save() throws IOException, XDRException {
        // The buffer is sized before any field is written, so the header must already hold its
        // final values when Save() is called.
        byte[] Stream = new byte[ GetMaxLength( ) ];
        ByteBuffer SaveStream = ByteBuffer.wrap( Stream );

        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            SaveStream.putInt(nMsgID);
        }

        // Field : 'header' of 'AnsSendLineAppLinkMessageByMemberNo'
        Serializer.SaveMessage(SaveStream, header);

        // Trims the result to the bytes actually written: if the position stops short of the
        // buffer, only that prefix is copied out. When they match, the buffer itself is returned
        // without a copy.
        if( SaveStream.position( ) != Stream.length ) {
            byte[] result = new byte[ SaveStream.position( ) ];
            System.arraycopy( Stream, 0, result, 0, SaveStream.position( ) );
            return result;
        }

        return Stream;
    }

    @Override
    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);
        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            // readInt waits for four bytes and throws EOFException if the stream ends first. A
            // mismatch raises XDRException before the header is read.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsSendLineAppLinkMessageByMemberNo.Load() - Invalid message identifier");
        }

        // Field : 'header' of 'AnsSendLineAppLinkMessageByMemberNo'
        Serializer.LoadMessage(LoadStream, header);
    }

    @Override
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // An empty array always fails here, because offset 0 is not below a length of 0.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsSendLineAppLinkMessageByMemberNo.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
        LoadStream.position(xdr_member_function_param_offset);

        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsSendLineAppLinkMessageByMemberNo.Load() - Invalid message identifier");
        }

        // Field : 'header' of 'AnsSendLineAppLinkMessageByMemberNo'
        Serializer.LoadMessage(LoadStream, header);
        // Returns the number of bytes consumed, not the end position. For offset 10 with the ID
        // present and a 20-byte header, the position ends at 34 and the result is 24.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    @Override
    public void SetSubMessageFlag( boolean bFlag ) {
        bSubMessageFlag = bFlag;
    }

    @Override
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
