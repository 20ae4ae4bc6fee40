/*
 * Reads and writes a response that holds a header and a second-form delivery response, preceded by
 * a message ID unless it is nested as a sub-message. GetLength and GetMaxLength add up the part
 * sizes. Save(OutputStream) streams the parts in order, while Save() fills a buffer of maximum
 * size and trims it. Both Load methods check the ID and then fill the member objects in the same
 * order. The sub-message flag is the one piece of state that every method reads.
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

public class AnsFinishItemDelivery2 implements IMessage
{
    /**
     * GetID reports this; the same literal is hard-coded in each method below and must be kept
     * equal to it.
     */
    public static final int                        nMsgID = 0x0f11a7ca;
    /**
     * False by default, meaning the ID is written and expected; SetSubMessageFlag changes it.
     */
    private boolean                                bSubMessageFlag;

    public AnsHeader                               header;

    public DeliveryResponse2                       deliveryResponse;

    /**
     * Allocating both members here lets a fresh message be sized, saved or loaded without further
     * setup.
     */
    public AnsFinishItemDelivery2()
    {
        bSubMessageFlag = false;
        header = new AnsHeader();
        deliveryResponse = new DeliveryResponse2();
    }

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "AnsFinishItemDelivery2";
    }

    public int GetLength() throws XDRException
    {
        // Size without the ID when nested, otherwise the ID size plus both member sizes.
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(0x0f11a7ca);
        /* xdr begin fields */
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(deliveryResponse);
        /* xdr end fields */
        return nLength;
    }

    public int GetMaxLength() throws XDRException
    {
        // Computes the same parts as GetLength; kept separate because Save() sizes its buffer from
        // this method.
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(0x0f11a7ca);
        /* xdr begin fields */
        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(deliveryResponse);
        /* xdr end fields */
        return nLength;
    }

    public void Save(OutputStream stream) throws IOException, XDRException
    {
        // The caller's stream is wrapped but not closed.
        DataOutputStream saveStream = new DataOutputStream(stream);

        if (!bSubMessageFlag)
            saveStream.writeInt(0x0f11a7ca);
        /* xdr begin fields */
        Serializer.SaveMessage(saveStream, header);
        Serializer.SaveMessage(saveStream, deliveryResponse);
        /* xdr end fields */
    }

    public byte[] Save() throws IOException, XDRException
    {
        ByteBuffer saveStream;
        byte[] stream;
        // An upper-bound buffer, so the ByteBuffer writes below cannot overflow it.
        stream = new byte[GetMaxLength()];

        saveStream = ByteBuffer.wrap(stream);

        if (!bSubMessageFlag)
            saveStream.putInt(0x0f11a7ca);
        /* xdr begin fields */
        Serializer.SaveMessage(saveStream, header);
        Serializer.SaveMessage(saveStream, deliveryResponse);
        /* xdr end fields */
        if (saveStream.position() != stream.length)
        {
            // Shrinks the result to the written length when it is shorter than the bound;
            // otherwise the buffer is returned as is.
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
            // Any other ID means the bytes belong to a different message, so loading stops before
            // the members change.
            int nTempMsgID = loadStream.readInt();
            if (0x0f11a7ca != nTempMsgID)
                throw new XDRException("AnsFinishItemDelivery2.Load() - Invalid message identifier");
        }
        /* xdr begin fields */
        Serializer.LoadMessage(loadStream, header);
        Serializer.LoadMessage(loadStream, deliveryResponse);
        /* xdr end fields */
    }

    /**
     * Returns bytes read from the offset; starting at 8 and ending at position 40 gives 32, which
     * the caller can add to the offset to reach the next message.
     */
    public int Load(byte[] stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // An offset equal to the array length or negative is refused, so an empty array cannot be
        // loaded.
        if (xdr_member_function_param_offset >= stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsFinishItemDelivery2.Load() - Invalid value of offset");

        ByteBuffer loadStream;
        loadStream = ByteBuffer.wrap(stream);
        loadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = loadStream.getInt();
            if (0x0f11a7ca != nTempMsgID)
                throw new XDRException("AnsFinishItemDelivery2.Load() - Invalid message identifier");
        }
        /* xdr begin fields */
        Serializer.LoadMessage(loadStream, header);
        // Loaded after the header to match the write order.
        Serializer.LoadMessage(loadStream, deliveryResponse);
        /* xdr end fields */
        return loadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Set this before Save or Load; both sides of a transfer need the same value.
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
