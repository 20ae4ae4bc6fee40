/*
 * Converts a response holding an optional four-byte message ID, an AnsHeader and an
 * ItemDeliveryResult to bytes and back. The length methods add the parts together, the two Save
 * forms write them in the order ID, header, result, and the two Load forms read them in that order
 * into the existing header and itemDeliveryResult objects. Load checks the ID against nMsgID first
 * and throws XDRException on a mismatch. While bSubMessageFlag is set, every method skips the ID,
 * so length, output and parsing all shrink by the same amount.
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

public class AnsSendOneItem implements IMessage {
    /**
     * Shared by all length, save and load methods. The writer and the reader must agree on it, or
     * the reader treats header bytes as the ID, or the ID as the header.
     */
    private boolean     bSubMessageFlag;

    // message ID
    public static final  int nMsgID = 221763386;

    @Override
    public int GetID() {

        // Matches nMsgID, which is the value Save writes and Load checks.
        return 221763386;

    }

    @Override
    public String GetName() {

        return "AnsSendOneItem";

    }

    // Message header
    public AnsHeader                        header = new AnsHeader();

    // Message content
    public ItemDeliveryResult               itemDeliveryResult = new ItemDeliveryResult();

    public AnsSendOneItem() {
        bSubMessageFlag = false;
    }

    @Override
    public int GetLength() throws XDRException {
        int nLength = 0;
        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength( nMsgID );
        }

        // Field : 'header' of 'AnsSendOneItem'
        nLength += Serializer.GetMessageLength(header);

        // Field : 'itemDeliveryResult' of 'AnsSendOneItem'
        nLength += Serializer.GetMessageLength(itemDeliveryResult);
        return nLength;
    }

    /**
     * Same sum as GetLength, covering the ID, the header and itemDeliveryResult. Save() allocates
     * exactly this many bytes.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength( nMsgID );
        }

        // Field : 'header' of 'AnsSendOneItem'
        nLength += Serializer.GetMessageLength(header);

        // Field : 'itemDeliveryResult' of 'AnsSendOneItem'
        nLength += Serializer.GetMessageLength(itemDeliveryResult);
        return nLength;
    }

    @Override
    public void Save(OutputStream Stream) throws IOException, XDRException {
        // The ID goes out as four big-endian bytes from writeInt. The stream is not flushed or
        // closed here.
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            SaveStream.writeInt(nMsgID);
        }

        // Field : 'header' of 'AnsSendOneItem'
        Serializer.SaveMessage(SaveStream, header);

        // Field : 'itemDeliveryResult' of 'AnsSendOneItem'
        Serializer.SaveMessage(SaveStream, itemDeliveryResult);
    }

    @Override
    public byte[] Save() throws IOException, XDRException {
        // Sized up front from the current field values, so header and itemDeliveryResult must be
        // final before Save() runs.
        byte[] Stream = new byte[ GetMaxLength( ) ];
        ByteBuffer SaveStream = ByteBuffer.wrap( Stream );

        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            SaveStream.putInt(nMsgID);
        }

        // Field : 'header' of 'AnsSendOneItem'
        Serializer.SaveMessage(SaveStream, header);

        // Field : 'itemDeliveryResult' of 'AnsSendOneItem'
        Serializer.SaveMessage(SaveStream, itemDeliveryResult);

        // Returns a copy cut to the written length when less than the buffer was used. When every
        // byte is used, the buffer is returned directly.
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
            // readInt throws EOFException on a stream shorter than four bytes. An ID that is read
            // but different raises XDRException instead.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsSendOneItem.Load() - Invalid message identifier");
        }

        // Field : 'header' of 'AnsSendOneItem'
        Serializer.LoadMessage(LoadStream, header);

        // Field : 'itemDeliveryResult' of 'AnsSendOneItem'
        Serializer.LoadMessage(LoadStream, itemDeliveryResult);
    }

    @Override
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // Both checks are needed: a negative offset would make position() throw, and an offset at
        // or past the end leaves nothing to read. An empty array fails for every offset.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsSendOneItem.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
        LoadStream.position(xdr_member_function_param_offset);

        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            // getInt advances the position by four. If fewer than four bytes remain, it throws
            // BufferUnderflowException rather than XDRException.
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsSendOneItem.Load() - Invalid message identifier");
        }

        // Field : 'header' of 'AnsSendOneItem'
        Serializer.LoadMessage(LoadStream, header);

        // Field : 'itemDeliveryResult' of 'AnsSendOneItem'
        Serializer.LoadMessage(LoadStream, itemDeliveryResult);
        // Counts only the bytes consumed from offset onward. For example, offset 4, ID 4, header
        // 12 and result 24 end at position 44 and return 40.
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
