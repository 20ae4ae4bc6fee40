/*
 * Encodes and decodes a request carrying a header, a long memberNo and three ints, gameNo, offset
 * and count. The layout is an optional int identifier, the header through Serializer.SaveMessage,
 * memberNo, then the ints in declared order. The stream and byte-array forms of Save and Load
 * produce and consume that same layout. The sub-message flag, off by default, removes the
 * identifier from sizing, writing and reading together. Save() allocates from GetMaxLength and
 * trims the result to the bytes written.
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

public class ReqGetWhiteListInGame implements IMessage
{
    // --------------------------------------------------
    // Constant
    // --------------------------------------------------

    public static final int nMsgID = 119008394;

    // --------------------------------------------------
    // Member
    // --------------------------------------------------
    private boolean             bSubMessageFlag;

    /**
     * Kept non-null from construction because loading fills this object in place.
     */
    public ReqHeader header = new ReqHeader();
    /**
     * The only 64-bit field, handled by the Long variants of Serializer; its place right after the
     * header fixes where every later int sits in the bytes.
     */
    public long memberNo;
    public int gameNo;
    /**
     * A field of the message itself; it is separate from the start offset taken by Load(byte[],
     * int).
     */
    public int offset;
    public int count;

    // --------------------------------------------------
    // Function
    // --------------------------------------------------

    public ReqGetWhiteListInGame()
    {
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ReqGetWhiteListInGame";
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;

        // When the flag is set, the message is written without its own identifier, so the length
        // must leave it out too.
        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetIntLength(offset);
        nLength += Serializer.GetIntLength(count);

        return nLength;
    }

    public int GetMaxLength() throws XDRException
    {
        // Sums the same fixed-size items as GetLength, so the two always agree for this message.
        int nLength = 0;

        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetIntLength(offset);
        nLength += Serializer.GetIntLength(count);

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag)
        {
            // Written with DataOutputStream.writeInt, which is big-endian like the ByteBuffer used
            // by Save(), so both forms begin with identical bytes.
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveInt(SaveStream, offset);
        Serializer.SaveInt(SaveStream, count);
    }

    public byte[] Save() throws IOException, XDRException
    {
        // The array is sized from GetMaxLength, so a field added to Save but not to the length
        // methods would make a put run past the end of the buffer.
        byte Stream[] = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag)
        {
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveInt(SaveStream, offset);
        Serializer.SaveInt(SaveStream, count);

        // Copies out only the written prefix when it is shorter than the reservation; otherwise
        // the full array is returned as is.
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
            // readInt throws EOFException on a short stream; a mismatched identifier aborts
            // loading before any field is assigned.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqGetWhiteListInGame.Load() - Invalid message identifier");
            }
        }

        // The read order must mirror Save exactly: header, memberNo, gameNo, offset, count.
        Serializer.LoadMessage(LoadStream, header);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        offset = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // An offset below zero or at or past the array end raises XDRException, so an empty array
        // is always refused.
        if (!(xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0))
        {
            throw new XDRException("ReqGetWhiteListInGame.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag)
        {
            // A ByteBuffer read past the limit throws BufferUnderflowException rather than
            // XDRException.
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqGetWhiteListInGame.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNo = Serializer.LoadInt(LoadStream);
        offset = Serializer.LoadInt(LoadStream);
        count = Serializer.LoadInt(LoadStream);

        // Returns the count of bytes read, not an absolute position: start 4 and end 32 give 28.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * The flag is not encoded, so both sides must set it the same way before they exchange bytes.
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
