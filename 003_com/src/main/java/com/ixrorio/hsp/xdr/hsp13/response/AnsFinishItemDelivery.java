/*
 * Encodes and decodes a response that holds a header and a delivery response after an optional
 * message ID. The length methods size the encoding. Save writes to a stream, or to a byte array
 * cut down to the bytes used. Load checks the ID and then fills the two existing member objects.
 * The private sub-message flag, false after construction, decides for every method whether the ID
 * is present, so both ends must set it the same way.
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

public class AnsFinishItemDelivery implements IMessage
{
    /**
     * GetID returns this, but every method below uses the same literal, so change them together.
     */
    public static final int nMsgID = 0x0b2bddca;
    private boolean         bSubMessageFlag;

    /* xdr begin */

    public AnsHeader        header           = new AnsHeader();

    /**
     * Load fills this and the header as existing objects instead of assigning new ones.
     */
    public DeliveryResponse deliveryResponse = new DeliveryResponse();

    /* xdr end */

    public AnsFinishItemDelivery()
    {
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "AnsFinishItemDelivery";
    }

    public int GetLength() throws XDRException
    {
        // The total is the ID size, when present, plus the sizes Serializer reports for the header
        // and the delivery response.
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(0x0b2bddca);
        /* xdr begin fields */
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(deliveryResponse);
        /* xdr end fields */
        return nLength;
    }

    public int GetMaxLength() throws XDRException
    {
        // With no string fields this is the same sum as GetLength; Save() uses it as its buffer
        // size.
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(0x0b2bddca);
        /* xdr begin fields */
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(deliveryResponse);
        /* xdr end fields */
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        // The wrapper is left open, so the caller still owns and closes the stream.
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag)
            SaveStream.writeInt(0x0b2bddca);
        /* xdr begin fields */
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, deliveryResponse);
        /* xdr end fields */
    }

    public byte[] Save() throws IOException, XDRException
    {
        ByteBuffer SaveStream;
        byte[] Stream;
        // The buffer is sized before anything is written, from the bound computed above.
        Stream = new byte[GetMaxLength()];

        SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag)
            SaveStream.putInt(0x0b2bddca);
        /* xdr begin fields */
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, deliveryResponse);
        /* xdr end fields */
        if (SaveStream.position() != Stream.length)
        {
            // Copies out only the written prefix when the buffer was not filled exactly.
            byte temp[] = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, temp, 0, SaveStream.position());
            return temp;
        }
        return Stream;
    }

    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            // A wrong ID aborts before the header is read, so both members keep their previous
            // contents.
            if (0x0b2bddca != nTempMsgID)
            {
                throw new XDRException("AnsFinishItemDelivery.Load() - Invalid message identifier");
            }
        }
        /* xdr begin fields */
        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, deliveryResponse);
        /* xdr end fields */
    }

    /**
     * Returns the bytes consumed from the offset; for example, offset 0 with 36 bytes read returns
     * 36, so the next message in the same array starts at index 36.
     */
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // Offsets outside the array are rejected, including any offset into an empty array.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsFinishItemDelivery.Load() - Invalid value of offset");

        ByteBuffer LoadStream;
        LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (0x0b2bddca != nTempMsgID)
            {
                throw new XDRException("AnsFinishItemDelivery.Load() - Invalid message identifier");
            }
        }
        /* xdr begin fields */
        Serializer.LoadMessage(LoadStream, header);
        // Read after the header, matching the order of both Save methods.
        Serializer.LoadMessage(LoadStream, deliveryResponse);
        /* xdr end fields */
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Must match between writer and reader, or the first four bytes are misread.
     */
    public void SetSubMessageFlag(boolean a_bSubMessageFlag)
    {
        this.bSubMessageFlag = a_bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
}
