/*
 * Encodes and decodes a response holding a header and two integer totals after an optional message
 * ID. The two length methods add up the part sizes, and the two Save methods write the parts to a
 * stream or to a byte array trimmed to what was written. The two Load methods verify the ID and
 * read the header, then the score, then the count. The private sub-message flag, read by every
 * method, controls whether the ID is present.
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

public class AnsGetAchieveTotal implements IMessage
{
    /**
     * GetID returns this; the literal copies in the methods below must stay equal to it.
     */
    public static final int                        nMsgID = 0x06b07c1a;
    /**
     * False after construction, so the ID is written and checked.
     */
    private boolean                                bSubMessageFlag;

    public AnsHeader                               header;

    /**
     * Plain int that stays 0 until Load or a caller sets it, because the constructor leaves it
     * alone.
     */
    public int                                     achievedTotalScore;

    public int                                     achievedTotalCount;

    /**
     * Only the header needs allocating; both totals keep Java's default of 0, so a fresh message
     * saves zeros.
     */
    public AnsGetAchieveTotal()
    {
        bSubMessageFlag = false;
        header = new AnsHeader();
    }

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "AnsGetAchieveTotal";
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(0x06b07c1a);
        /* xdr begin fields */
        nLength += Serializer.GetMessageLength(header);
        // The two totals are fixed-size ints, so GetMaxLength below computes the same total.
        nLength += Serializer.GetIntLength(achievedTotalScore);
        nLength += Serializer.GetIntLength(achievedTotalCount);
        /* xdr end fields */
        return nLength;
    }

    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(0x06b07c1a);
        /* xdr begin fields */
        nLength += Serializer.GetMessageLength(header);
        // Identical sum to GetLength, because nothing here varies in size; Save() uses it for its
        // buffer.
        nLength += Serializer.GetIntLength(achievedTotalScore);
        nLength += Serializer.GetIntLength(achievedTotalCount);
        /* xdr end fields */
        return nLength;
    }

    public void Save(OutputStream stream) throws IOException, XDRException
    {
        // The stream is wrapped without being closed, so ownership stays with the caller.
        DataOutputStream saveStream = new DataOutputStream(stream);

        if (!bSubMessageFlag)
            saveStream.writeInt(0x06b07c1a);
        /* xdr begin fields */
        Serializer.SaveMessage(saveStream, header);
        // Score is written before count, and Load assigns them in the same order; swapping either
        // side alone swaps the values.
        Serializer.SaveInt(saveStream, achievedTotalScore);
        Serializer.SaveInt(saveStream, achievedTotalCount);
        /* xdr end fields */
    }

    public byte[] Save() throws IOException, XDRException
    {
        ByteBuffer saveStream;
        byte[] stream;
        // Allocated at the upper bound before any write.
        stream = new byte[GetMaxLength()];

        saveStream = ByteBuffer.wrap(stream);

        if (!bSubMessageFlag)
            saveStream.putInt(0x06b07c1a);
        /* xdr begin fields */
        Serializer.SaveMessage(saveStream, header);
        Serializer.SaveInt(saveStream, achievedTotalScore);
        Serializer.SaveInt(saveStream, achievedTotalCount);
        /* xdr end fields */
        if (saveStream.position() != stream.length)
        {
            // Trimmed only when fewer bytes than the bound were written.
            byte temp[] = new byte[saveStream.position()];
            System.arraycopy(stream, 0, temp, 0, saveStream.position());
            return temp;
        }
        else
            return stream;
    }

    public void Load(InputStream stream) throws IOException, XDRException
    {
        DataInputStream loadStream = new DataInputStream(stream);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = loadStream.readInt();
            // A wrong ID throws before any field is assigned, so the earlier values remain.
            if (0x06b07c1a != nTempMsgID)
                throw new XDRException("AnsGetAchieveTotal.Load() - Invalid message identifier");
        }
        /* xdr begin fields */
        Serializer.LoadMessage(loadStream, header);
        achievedTotalScore = Serializer.LoadInt(loadStream);
        achievedTotalCount = Serializer.LoadInt(loadStream);
        /* xdr end fields */
    }

    /**
     * Returns the bytes consumed from the offset; for example, offset 12 and a final position of
     * 48 give 36.
     */
    public int Load(byte[] stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // The offset must be inside the array, so an empty array is always rejected.
        if (xdr_member_function_param_offset >= stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsGetAchieveTotal.Load() - Invalid value of offset");

        ByteBuffer loadStream;
        loadStream = ByteBuffer.wrap(stream);
        loadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = loadStream.getInt();
            if (0x06b07c1a != nTempMsgID)
                throw new XDRException("AnsGetAchieveTotal.Load() - Invalid message identifier");
        }
        /* xdr begin fields */
        Serializer.LoadMessage(loadStream, header);
        // Read in the same order as written: score, then count.
        achievedTotalScore = Serializer.LoadInt(loadStream);
        achievedTotalCount = Serializer.LoadInt(loadStream);
        /* xdr end fields */
        return loadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Set identically on both ends before saving or loading.
     */
    public void SetSubMessageFlag(boolean a_bSubMessageFlag)
    {
        bSubMessageFlag = a_bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
}
