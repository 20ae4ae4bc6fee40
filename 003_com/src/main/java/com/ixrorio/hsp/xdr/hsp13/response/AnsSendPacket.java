/*
 * Writes and reads a response whose only content is an AnsHeader, preceded by a four-byte message
 * ID unless the sub-message flag is set. GetLength and GetMaxLength add the ID size to the header
 * length, Save emits the ID and then the header, and Load checks the ID against nMsgID before
 * reading the header. The byte-array Load starts at a caller-given offset and returns how many
 * bytes it consumed, so several records can be read from one array in turn.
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

public class AnsSendPacket implements IMessage {
    /**
     * Starts false. SetSubMessageFlag changes it, and the result of every later length, save and
     * load call depends on it.
     */
    private boolean     bSubMessageFlag;

    // message ID
    public static final  int nMsgID = 223203050;

    @Override
    public int GetID() {

        // The same number as nMsgID. Save and Load use nMsgID, not GetID.
        return 223203050;

    }

    @Override
    public String GetName() {

        return "AnsSendPacket";

    }

    // Message header
    public AnsHeader                        header = new AnsHeader();

    public AnsSendPacket() {
        bSubMessageFlag = false;
    }

    @Override
    public int GetLength() throws XDRException {
        int nLength = 0;
        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength( nMsgID );
        }

        // Field : 'header' of 'AnsSendPacket'
        nLength += Serializer.GetMessageLength(header);
        return nLength;
    }

    /**
     * Same computation as GetLength. Its result becomes the array size in Save().
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            nLength += Serializer.GetIntLength( nMsgID );
        }

        // Field : 'header' of 'AnsSendPacket'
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

        // Field : 'header' of 'AnsSendPacket'
        Serializer.SaveMessage(SaveStream, header);
    }

    @Override
    public byte[] Save() throws IOException, XDRException {
        // Allocated before writing, so the header's reported length at this moment decides the
        // capacity.
        byte[] Stream = new byte[ GetMaxLength( ) ];
        ByteBuffer SaveStream = ByteBuffer.wrap( Stream );

        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            SaveStream.putInt(nMsgID);
        }

        // Field : 'header' of 'AnsSendPacket'
        Serializer.SaveMessage(SaveStream, header);

        // A shorter write is copied into an exact-size array. An exact fit returns the allocated
        // buffer unchanged.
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
            // A wrong ID stops the load with XDRException before the header is read, and the four
            // ID bytes have already been consumed.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsSendPacket.Load() - Invalid message identifier");
        }

        // Field : 'header' of 'AnsSendPacket'
        Serializer.LoadMessage(LoadStream, header);
    }

    @Override
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // Offset 0 on an empty array fails here, as does any offset equal to the length, which
        // leaves no byte to read.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsSendPacket.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
        LoadStream.position(xdr_member_function_param_offset);

        // Field : 'nMsgID' of 'Message'
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsSendPacket.Load() - Invalid message identifier");
        }

        // Field : 'header' of 'AnsSendPacket'
        Serializer.LoadMessage(LoadStream, header);
        // Returns the bytes read rather than the final position. With the ID omitted and a 16-byte
        // header at offset 32, the position ends at 48 and the result is 16.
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
