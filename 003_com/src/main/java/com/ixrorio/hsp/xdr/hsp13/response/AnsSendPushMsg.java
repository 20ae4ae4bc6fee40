/*
 * Turns a header-only response into bytes and back: an optional four-byte message ID, then an
 * AnsHeader written and read through Serializer. Length is computed the same way by GetLength and
 * GetMaxLength, the byte-array Save allocates from that length and trims to what it wrote, and
 * both Load forms verify the ID equals nMsgID before reading the header. Whether the ID is present
 * is decided by bSubMessageFlag, which must be set the same way on the writing and reading sides.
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

public class AnsSendPushMsg implements IMessage {
    /**
     * True leaves out the leading ID everywhere. The output is then four bytes shorter, and Load
     * starts directly at the header.
     */
    private boolean     bSubMessageFlag;

    // message ID
    public static final  int nMsgID = 114611882;

    @Override
    public int GetID() {

        // Identical to nMsgID. Only nMsgID takes part in the check in Load.
        return 114611882;

    }

    @Override
    public String GetName() {

        return "AnsSendPushMsg";

    }

    // Message header
    public AnsHeader                        header = new AnsHeader();

    public AnsSendPushMsg() {
        bSubMessageFlag = false;
    }

    @Override
    public int GetLength() throws XDRException {
        int nLength = 0;
        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength( nMsgID );
        }

        // Field : 'header' of 'AnsSendPushMsg'
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    /**
     * Matches GetLength. Save() uses it to size the array.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength( nMsgID );
        }

        // Field : 'header' of 'AnsSendPushMsg'
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    @Override
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            SaveStream.writeInt(nMsgID);
        }

        // Field : 'header' of 'AnsSendPushMsg'
        Serializer.SaveMessage(SaveStream, header);
    }

    @Override
    public byte[] Save() throws IOException, XDRException {
        // Takes the header's current length, so header values must be set before this call.
        byte[] Stream = new byte[ GetMaxLength( ) ];
        ByteBuffer SaveStream = ByteBuffer.wrap( Stream );

        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            SaveStream.putInt(nMsgID);
        }

        // Field : 'header' of 'AnsSendPushMsg'
        Serializer.SaveMessage(SaveStream, header);

        // Returns only the written prefix when it is shorter than the buffer. For example, 24 of
        // 28 bytes used yields a 24-byte copy.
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
            // readInt needs four bytes and throws EOFException otherwise. An ID that differs from
            // nMsgID throws XDRException.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsSendPushMsg.Load() - Invalid message identifier");
        }

        // Field : 'header' of 'AnsSendPushMsg'
        Serializer.LoadMessage(LoadStream, header);
    }

    @Override
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // Negative offsets, offsets equal to or past the length, and any offset into an empty
        // array are all rejected.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsSendPushMsg.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
        LoadStream.position(xdr_member_function_param_offset);

        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsSendPushMsg.Load() - Invalid message identifier");
        }

        // Field : 'header' of 'AnsSendPushMsg'
        Serializer.LoadMessage(LoadStream, header);
        // For offset 12 with the ID and a 20-byte header, the position ends at 36 and 24 is
        // returned as the bytes consumed.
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
