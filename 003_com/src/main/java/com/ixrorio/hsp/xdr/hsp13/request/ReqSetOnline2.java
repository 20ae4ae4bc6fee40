/*
 * Serializes and parses a request made of a ReqHeader followed by a free-form string,
 * extraDataInfo, through the IMessage interface used by the XDR layer. Sizing, saving and loading
 * all walk the same order: an int message identifier unless the sub-message flag is set, then the
 * header, then the string. Any new field has to be added at the same position in all six of those
 * methods. The flag must match between the writer and the reader of a given encoding.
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

public class ReqSetOnline2 implements IMessage
{
    public final static int nMsgID = 41378762;
    private boolean bSubMessageFlag;

    public ReqHeader header;
    /**
     * Not set by the constructor, so it stays null until the caller assigns it or a load fills it.
     */
    public String extraDataInfo;

    public ReqSetOnline2()
    {
        header = new ReqHeader();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 41378762;
    }

    public String GetName() {
        return "ReqSetOnline2";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;
        if (false == bSubMessageFlag) {
            nLength += Serializer.GetIntLength(41378762);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(extraDataInfo, "");

        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (false == bSubMessageFlag) {
            nLength += Serializer.GetIntLength(41378762);
        }
        nLength += Serializer.GetMessageLength(header);
        // Unlike GetLength, the string is measured with its maximum-length estimate, so the buffer
        // Save() allocates can be larger than the bytes it ends up writing.
        nLength += Serializer.GetStringMaxLength(extraDataInfo, "");

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (false == bSubMessageFlag) {
            SaveStream.writeInt(41378762);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, extraDataInfo, "");
    }

    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (false == bSubMessageFlag) {
            SaveStream.putInt(41378762);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, extraDataInfo, "");

        // This is where that extra room is dropped: when the string encoded shorter than its
        // maximum, only the written prefix is returned.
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
            if (41378762 != nTempMsgID) {
                throw new XDRException("ReqSetOnline2.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        extraDataInfo = Serializer.LoadString(LoadStream, "");
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
            throw new XDRException("ReqSetOnline2.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if (false == bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (41378762 != nTempMsgID) {
                throw new XDRException("ReqSetOnline2.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        // The order mirrors Save: the header comes first, then the string.
        extraDataInfo = Serializer.LoadString(LoadStream, "");

        // Count of bytes consumed, covering the identifier only when it was read.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public void SetSubMessageFlag(boolean isSubMessage) {
        bSubMessageFlag = isSubMessage;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }  
}
