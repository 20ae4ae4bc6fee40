/*
 * Carries a ReqHeader plus an extraDataInfo string as one request, converting it to and from bytes
 * through the IMessage methods the XDR layer calls. Each method handles the parts in a fixed
 * order: an int message identifier when the object is not a sub-message, then the header, then the
 * string. The two length methods differ only in how the string is measured, and the array-based
 * Save relies on the larger of them to allocate its buffer before trimming.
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

public class ReqSetOnline3 implements IMessage
{
    /**
     * In standalone mode this identifier is written on save and checked on load; the methods use
     * the literal value rather than this constant.
     */
    public final static int nMsgID = 224405450;
    private boolean bSubMessageFlag;

    //< the message header for request
    public ReqHeader header;      //<member
    //< extra information of client for customized
    public String extraDataInfo;  //<member

    /**
     * Creates the header that both loads fill in place; extraDataInfo is left null until assigned
     * or loaded.
     */
    public ReqSetOnline3()
    {
        header = new ReqHeader();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 224405450;
    }

    public String GetName() {
        return "ReqSetOnline3";
    }

    public int GetLength() throws XDRException {
        int nLength = 0;
        if (false == bSubMessageFlag) {
            nLength += Serializer.GetIntLength(224405450);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(extraDataInfo, "");

        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (false == bSubMessageFlag) {
            nLength += Serializer.GetIntLength(224405450);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(extraDataInfo, "");

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (false == bSubMessageFlag) {
            SaveStream.writeInt(224405450);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, extraDataInfo, "");
    }

    public byte[] Save() throws IOException, XDRException {
        // Sized by GetMaxLength rather than GetLength so the string's worst-case encoding fits in
        // the fixed array.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (false == bSubMessageFlag) {
            SaveStream.putInt(224405450);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, extraDataInfo, "");

        if (SaveStream.position() != Stream.length) {
            byte[] tmp = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, tmp, 0, SaveStream.position());
            return tmp;
        }
        return Stream;
    }

    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);

        // The identifier is consumed only in standalone mode; a sub-message reader starts directly
        // at the header bytes.
        if (false == bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
            if (224405450 != nTempMsgID) {
                throw new XDRException("ReqSetOnline3.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        extraDataInfo = Serializer.LoadString(LoadStream, "");
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // Rejects a negative offset or one at or past the end, before any buffer is created.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
            throw new XDRException("ReqSetOnline3.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if (false == bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (224405450 != nTempMsgID) {
                throw new XDRException("ReqSetOnline3.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        extraDataInfo = Serializer.LoadString(LoadStream, "");

        // Returns how many bytes this message occupied, e.g. 52 when reading starts at offset 4
        // and stops at 56.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    public void SetSubMessageFlag(boolean isSubMessage) {
        bSubMessageFlag = isSubMessage;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }  
}
