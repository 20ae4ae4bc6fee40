/*
 * Serializes a response that carries only an AnsHeader, optionally preceded by a four-byte message
 * ID, and reads it back from a stream or from a byte array at a given offset. The length methods
 * size the output. Save writes the ID and then the header, and Load reads them in the same order,
 * rejecting any ID other than nMsgID. bSubMessageFlag is checked by every length, save and load
 * method, so it has to be set before any of them is called and must match on both ends.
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

public class AnsSendLineAppLinkMessageByMid implements IMessage {
    /**
     * False by default, which means the ID prefix is included. Setting it to true shifts every
     * later byte by four, so length, save and load all change together.
     */
    private boolean     bSubMessageFlag;

    // message ID
    public static final  int nMsgID = 39542410;

    @Override
    public int GetID() {

        // Returns the literal, which is equal to nMsgID. The ID check in Load uses nMsgID.
        return 39542410;

    }

    @Override
    public String GetName() {

        return "AnsSendLineAppLinkMessageByMid";

    }

    // Message header
    public AnsHeader                        header = new AnsHeader();

    public AnsSendLineAppLinkMessageByMid() {
        bSubMessageFlag = false;
    }

    @Override
    public int GetLength() throws XDRException {
        int nLength = 0;
        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength( nMsgID );
        }

        // Field : 'header' of 'AnsSendLineAppLinkMessageByMid'
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    /**
     * Gives the same total as GetLength. The byte-array Save relies on this value for its
     * allocation.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength( nMsgID );
        }

        // Field : 'header' of 'AnsSendLineAppLinkMessageByMid'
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

        // Field : 'header' of 'AnsSendLineAppLinkMessageByMid'
        Serializer.SaveMessage(SaveStream, header);
    }

    @Override
    public byte[] Save() throws IOException, XDRException {
        // The header's length is taken here, before writing, so the header must not change between
        // this call and the write.
        byte[] Stream = new byte[ GetMaxLength( ) ];
        ByteBuffer SaveStream = ByteBuffer.wrap( Stream );

        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            SaveStream.putInt(nMsgID);
        }

        // Field : 'header' of 'AnsSendLineAppLinkMessageByMid'
        Serializer.SaveMessage(SaveStream, header);

        // If fewer bytes were written than allocated, a right-sized copy of the written prefix is
        // returned. Otherwise the whole buffer is returned.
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
            // Four bytes are consumed even when they do not match, so after a failed check the
            // stream has already moved past the ID.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsSendLineAppLinkMessageByMid.Load() - Invalid message identifier");
        }

        // Field : 'header' of 'AnsSendLineAppLinkMessageByMid'
        Serializer.LoadMessage(LoadStream, header);
    }

    @Override
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // Rejects negative offsets and offsets at or beyond the end. An offset inside the array
        // but fewer than four bytes from its end passes this check, and getInt then throws
        // BufferUnderflowException.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsSendLineAppLinkMessageByMid.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
        LoadStream.position(xdr_member_function_param_offset);

        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsSendLineAppLinkMessageByMid.Load() - Invalid message identifier");
        }

        // Field : 'header' of 'AnsSendLineAppLinkMessageByMid'
        Serializer.LoadMessage(LoadStream, header);
        // Gives the caller the size of this message within the array. For example, offset 0, a
        // four-byte ID and a 16-byte header return 20, so the next record starts at offset 20.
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
