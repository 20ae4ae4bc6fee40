/*
 * Serializes and parses a request holding a ReqHeader, an endpoint string, a long member number,
 * two ints for OS and game numbers, and an extraDataInfo string, through the IMessage methods used
 * by the XDR layer. Every sizing, save and load method visits these fields in that same order,
 * preceded by an int message identifier unless the sub-message flag is set. Save and Load must
 * keep identical orders, and a new field must go at the same position in all six methods.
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

public class ReqSetOnline4 implements IMessage
{
    public final static int nMsgID = 150352858;
    private boolean bSubMessageFlag;

    //< the message header for request
    public ReqHeader header;      //<member
    //< end point
    public String endpoint;       //<member
    //< client number
    public long memberNo;         //<member
    //< OS type
    public int osNo;              //<member
    //< game number
    public int gameNo;            //<member
    //< extra information of client for customized
    public String extraDataInfo;  //<member

    /**
     * Only the header is created here; endpoint and extraDataInfo stay null and the numeric fields
     * zero until set or loaded.
     */
    public ReqSetOnline4()
    {
        header = new ReqHeader();
        bSubMessageFlag = false;
    }

    public int GetID() {
        return 150352858;
    }

    public String GetName() {
        return "ReqSetOnline4";
    }

    /**
     * The exact size is the identifier when standalone, plus the header, both strings at their
     * actual lengths, and the fixed long and two int fields.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
        if (false == bSubMessageFlag) {
            nLength += Serializer.GetIntLength(150352858);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringLength(endpoint, "");
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(osNo);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringLength(extraDataInfo, "");

        return nLength;
    }

    /**
     * Differs from GetLength only for endpoint and extraDataInfo, which use their maximum
     * estimates; Save() allocates from this figure.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (false == bSubMessageFlag) {
            nLength += Serializer.GetIntLength(150352858);
        }
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetStringMaxLength(endpoint, "");
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(osNo);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetStringMaxLength(extraDataInfo, "");

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (false == bSubMessageFlag) {
            SaveStream.writeInt(150352858);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, endpoint, "");
        // The numeric fields go between the two strings; Load reads memberNo, osNo and gameNo in
        // this exact sequence.
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, osNo);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveString(SaveStream, extraDataInfo, "");
    }

    public byte[] Save() throws IOException, XDRException {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (false == bSubMessageFlag) {
            SaveStream.putInt(150352858);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveString(SaveStream, endpoint, "");
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, osNo);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveString(SaveStream, extraDataInfo, "");

        // Trims the unused tail left when the strings encoded shorter than their maximum
        // estimates.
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
            // A wrong identifier throws before any field is touched, so the object keeps its
            // previous values.
            if (150352858 != nTempMsgID) {
                throw new XDRException("ReqSetOnline4.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        endpoint = Serializer.LoadString(LoadStream, "");
        memberNo = Serializer.LoadLong(LoadStream);
        osNo = Serializer.LoadInt(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        extraDataInfo = Serializer.LoadString(LoadStream, "");
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // Offsets must fall in 0 to Stream.length - 1; anything else throws before reading.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
            throw new XDRException("ReqSetOnline4.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if (false == bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (150352858 != nTempMsgID) {
                throw new XDRException("ReqSetOnline4.Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
        endpoint = Serializer.LoadString(LoadStream, "");
        // The field order here must match the array Save above exactly.
        memberNo = Serializer.LoadLong(LoadStream);
        osNo = Serializer.LoadInt(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        extraDataInfo = Serializer.LoadString(LoadStream, "");

        // Bytes this message spanned in the array, e.g. offset 12 and final position 112 give 100,
        // letting a caller find where the next message begins.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Set this before sizing, saving or loading; changing it between a save and the matching load
     * makes the identifier appear or vanish unexpectedly.
     */
    public void SetSubMessageFlag(boolean isSubMessage) {
        bSubMessageFlag = isSubMessage;
    }

    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }  
}
