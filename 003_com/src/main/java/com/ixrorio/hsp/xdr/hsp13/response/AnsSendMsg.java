/*
 * Encodes and decodes a response made of an optional four-byte message ID, an AnsHeader and a
 * MsgInfo body, in that fixed order. The length methods add the ID size, when it is included, to
 * the lengths Serializer reports for the header and the body. Save writes the three parts in
 * order, and Load reads them back in the same order after checking the ID against nMsgID. The
 * sub-message flag set through SetSubMessageFlag decides whether the ID is part of the encoding,
 * in every method alike.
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

public class AnsSendMsg implements IMessage {
    /**
     * When set, the output starts directly with the header, and Load expects the header at the
     * first byte it reads.
     */
    private boolean     bSubMessageFlag;

    // message ID
    public static final  int nMsgID = 262452250;

    @Override
    public int GetID() {

        // Equal to nMsgID. Only nMsgID is written and compared by Save and Load.
        return 262452250;

    }

    @Override
    public String GetName() {

        return "AnsSendMsg";

    }

    // Message header
    public AnsHeader                        header = new AnsHeader();

    // Message content
    public MsgInfo                          msg = new MsgInfo();

    public AnsSendMsg() {
        bSubMessageFlag = false;
    }

    @Override
    public int GetLength() throws XDRException {
        int nLength = 0;
        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength( nMsgID );
        }

        // Field : 'header' of 'AnsSendMsg'
        nLength += Serializer.GetMessageLength(header);

        // Field : 'msg' of 'AnsSendMsg'
        nLength += Serializer.GetMessageLength(msg);
        return nLength;
    }

    /**
     * Computes the same sum as GetLength: the ID, the header and msg.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength( nMsgID );
        }

        // Field : 'header' of 'AnsSendMsg'
        nLength += Serializer.GetMessageLength(header);

        // Field : 'msg' of 'AnsSendMsg'
        nLength += Serializer.GetMessageLength(msg);
        return nLength;
    }

    @Override
    public void Save(OutputStream Stream) throws IOException, XDRException {
        // Nothing is buffered or closed here, so each write goes straight through to Stream, and
        // the caller decides when to close it.
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            SaveStream.writeInt(nMsgID);
        }

        // Field : 'header' of 'AnsSendMsg'
        Serializer.SaveMessage(SaveStream, header);

        // Field : 'msg' of 'AnsSendMsg'
        Serializer.SaveMessage(SaveStream, msg);
    }

    @Override
    public byte[] Save() throws IOException, XDRException {
        // Both header and msg lengths feed this size, so both must be filled in before the call.
        byte[] Stream = new byte[ GetMaxLength( ) ];
        ByteBuffer SaveStream = ByteBuffer.wrap( Stream );

        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            SaveStream.putInt(nMsgID);
        }

        // Field : 'header' of 'AnsSendMsg'
        Serializer.SaveMessage(SaveStream, header);

        // Field : 'msg' of 'AnsSendMsg'
        Serializer.SaveMessage(SaveStream, msg);

        // If the position ends short of the buffer, only the written bytes are returned. For
        // example, a 60-byte buffer with 52 bytes written yields a new 52-byte array.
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
            // The ID is read before either body part, so a message of another type is rejected
            // without touching header or msg.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsSendMsg.Load() - Invalid message identifier");
        }

        // Field : 'header' of 'AnsSendMsg'
        Serializer.LoadMessage(LoadStream, header);

        // Field : 'msg' of 'AnsSendMsg'
        Serializer.LoadMessage(LoadStream, msg);
    }

    @Override
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // An empty array is always rejected, since any offset is at or past its length.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsSendMsg.Load() - Invalid value of offset");

        // ByteBuffer.wrap reads big-endian by default, matching the byte order
        // DataOutputStream.writeInt uses in the stream form of Save.
        ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
        LoadStream.position(xdr_member_function_param_offset);

        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsSendMsg.Load() - Invalid message identifier");
        }

        // Field : 'header' of 'AnsSendMsg'
        Serializer.LoadMessage(LoadStream, header);

        // Field : 'msg' of 'AnsSendMsg'
        Serializer.LoadMessage(LoadStream, msg);
        // Bytes read from offset onward. For example, offset 8 with a 4-byte ID, a 12-byte header
        // and a 30-byte msg ends at position 54 and returns 46.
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
