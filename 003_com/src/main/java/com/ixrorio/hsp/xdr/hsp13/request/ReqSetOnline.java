/*
 * Serializes and parses a request carrying nothing but a ReqHeader, implementing IMessage so the
 * XDR layer can ask for its size and move it to and from streams or byte arrays. Unless the object
 * is marked as a sub-message, each method first writes or expects a big-endian int message
 * identifier, and then hands the header to Serializer. Marking it as a sub-message lets a
 * containing message embed it without the identifier; the flag must be set the same way before
 * saving and before loading.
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

public class ReqSetOnline implements IMessage
{
    public final static int nMsgID = 167512122;
    /**
     * Only changed through SetSubMessageFlag; the constructor starts it at false, so a new object
     * writes and expects the identifier.
     */
    private boolean bSubMessageFlag;

    //< the message header for request
    public ReqHeader header;

    public ReqSetOnline()
    {
        header = new ReqHeader();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 167512122;
    }

    public String GetName() {
        return "ReqSetOnline";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;
        if (false == bSubMessageFlag) {
            nLength += Serializer.GetIntLength(167512122);
        }
        nLength += Serializer.GetMessageLength(header);

        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (false == bSubMessageFlag) {
            nLength += Serializer.GetIntLength(167512122);
        }
        nLength += Serializer.GetMessageLength(header);

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (false == bSubMessageFlag) {
            SaveStream.writeInt(167512122);
        }
        Serializer.SaveMessage(SaveStream, header);
    }

    public byte[] Save() throws IOException, XDRException {
        // ByteBuffer defaults to big-endian order, so the identifier written on this array path
        // has the same encoding as writeInt on the stream path above.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (false == bSubMessageFlag) {
            SaveStream.putInt(167512122);
        }
        Serializer.SaveMessage(SaveStream, header);

        if (SaveStream.position() != Stream.length) {
            byte[] tmp = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, tmp, 0, SaveStream.position());
            return tmp;
        }
        return Stream;
    }

    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (false == bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
            if (167512122 != nTempMsgID) {
                throw new XDRException("ReqSetOnline.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // Offsets must lie in 0 to Stream.length - 1; an offset equal to the array length is
        // rejected here.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
            throw new XDRException("ReqSetOnline.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if (false == bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (167512122 != nTempMsgID) {
                throw new XDRException("ReqSetOnline.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);

        // Bytes consumed from the offset, e.g. starting at 8 and ending at 48 returns 40, which
        // lets a caller step to the next message in the same array.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public void SetSubMessageFlag(boolean isSubMessage) {
        bSubMessageFlag = isSubMessage;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }  
}
