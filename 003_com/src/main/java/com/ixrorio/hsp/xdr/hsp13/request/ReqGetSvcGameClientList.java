/*
 * Encodes and decodes a request holding a header and three ints, osNo, offset and count. Both Save
 * forms write an optional int message identifier, then the header through Serializer.SaveMessage,
 * then the three ints in that order. Both Load forms read the same sequence back and reject a
 * mismatched identifier. The sub-message flag is false after construction; when set, it drops the
 * identifier from every length, save and load method alike, so writer and reader must agree on it.
 * GetMaxLength sizes the array that the byte-array Save fills.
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

public class ReqGetSvcGameClientList implements IMessage
{
    // --------------------------------------------------
    // Constant
    // --------------------------------------------------

    public static final int nMsgID = 255102314;

    // --------------------------------------------------
    // Member
    // --------------------------------------------------
    private boolean             bSubMessageFlag;

    /**
     * Created eagerly because both Load methods decode into this existing instance rather than
     * replacing it.
     */
    public ReqHeader header = new ReqHeader();
    public int osNo;
    /**
     * A message field carried on the wire, unrelated to the byte offset parameter of Load(byte[],
     * int).
     */
    public int offset;
    public int count;

    // --------------------------------------------------
    // Function
    // --------------------------------------------------

    public ReqGetSvcGameClientList()
    {
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ReqGetSvcGameClientList";
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;

        // The identifier is left out when nested; this test must match the one in Save and Load,
        // or the counted length and the written bytes differ.
        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(osNo);
        nLength += Serializer.GetIntLength(offset);
        nLength += Serializer.GetIntLength(count);

        return nLength;
    }

    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        // Gives the same sum as GetLength because no field here has a variable size; Save()
        // reserves exactly this many bytes.
        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(osNo);
        nLength += Serializer.GetIntLength(offset);
        nLength += Serializer.GetIntLength(count);

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag)
        {
            // DataOutputStream writes the int big-endian, the same order a freshly wrapped
            // ByteBuffer uses, so both Save forms emit the identifier with identical bytes.
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, osNo);
        Serializer.SaveInt(SaveStream, offset);
        Serializer.SaveInt(SaveStream, count);
    }

    public byte[] Save() throws IOException, XDRException
    {
        byte Stream[] = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag)
        {
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, osNo);
        Serializer.SaveInt(SaveStream, offset);
        Serializer.SaveInt(SaveStream, count);

        // Trims the array when fewer bytes were written than reserved; when they match, the buffer
        // itself is returned without a copy.
        if (SaveStream.position() != Stream.length)
        {
            byte result[] = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        }
        else
        {
            return Stream;
        }
    }

    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (!bSubMessageFlag)
        {
            // readInt throws EOFException if the stream ends before four bytes; a wrong identifier
            // stops loading before any field is changed.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqGetSvcGameClientList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        osNo = Serializer.LoadInt(LoadStream);
        offset = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // Rejects negative offsets and any offset at or past the end, so an empty array always
        // fails here with XDRException.
        if (!(xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0))
        {
            throw new XDRException("ReqGetSvcGameClientList.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqGetSvcGameClientList.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        osNo = Serializer.LoadInt(LoadStream);
        offset = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);

        // Returns the bytes consumed, not the end position: starting at 8 and stopping at 28 gives
        // 20, which a caller can add to the offset to reach what follows.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Not sent on the wire, so set it the same way on both sides before calling Save or Load.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
}
