/*
 * Encodes and decodes a response made of a header and a counted list of items, preceded by a
 * message ID unless it is a sub-message. The list goes on the wire as its element count followed
 * by each element. GetLength and GetMaxLength walk the list to size it. Both Save methods write
 * the count and then every element, rejecting any element that is not an IMessage. Both Load
 * methods clear the list and rebuild it from the count read back. The sub-message flag, shared by
 * every method, controls whether the ID is present.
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
import java.util.Vector;

public class AnsGetAchieveItemList implements IMessage
{
    /**
     * GetID returns this; the methods below repeat the literal, so keep all copies equal.
     */
    public static final int                        nMsgID                                    = 0x0c8efc6a;
    /**
     * False after construction, so the ID is included unless a caller sets it.
     */
    private boolean                                bSubMessageFlag;

    public AnsHeader                               header ;

    /**
     * Untyped Vector: Save and the length methods accept any IMessage element, but Load always
     * refills it with AchieveItem objects.
     */
    public Vector                                  /* of AchieveItem */achieveItemList ;

    public AnsGetAchieveItemList()
    {
        bSubMessageFlag = false;
        header = new AnsHeader();
        // Starts empty, so a new message saves a header and a count of 0.
        achieveItemList  = new Vector();
    }

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "AnsGetAchieveItemList";
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(0x0c8efc6a);
        /* xdr begin fields */
        nLength += Serializer.GetMessageLength(header);
        // Four bytes are counted for the element count that Save writes before the elements; a
        // header plus two items comes to ID + header + 4 + each item's size.
        nLength += 4;
        for (int i = 0; i < achieveItemList.size(); i++)
        {
            Object ArrayElement = achieveItemList.elementAt(i);
            // A non-IMessage element throws, so no size is reported for a list that Save could not
            // write.
            if (!(ArrayElement instanceof IMessage))
            {
                throw new XDRException("AnsGetAchieveItemList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nLength += Serializer.GetMessageLength((IMessage)ArrayElement);
        }
        /* xdr end fields */
        return nLength;
    }

    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(0x0c8efc6a);
        /* xdr begin fields */
        nLength += Serializer.GetMessageLength(header);
        // Same walk as GetLength; Save() sizes its buffer from this total.
        nLength += 4;
        for (int i = 0; i < achieveItemList.size(); i++)
        {
            Object ArrayElement = achieveItemList.elementAt(i);
            if (!(ArrayElement instanceof IMessage))
            {
                throw new XDRException("AnsGetAchieveItemList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nLength += Serializer.GetMessageLength((IMessage)ArrayElement);
        }
        /* xdr end fields */
        return nLength;
    }

    public void Save(OutputStream stream) throws IOException, XDRException
    {
        DataOutputStream saveStream = new DataOutputStream(stream);

        if (!bSubMessageFlag)
            saveStream.writeInt(0x0c8efc6a);
        /* xdr begin fields */
        Serializer.SaveMessage(saveStream, header);
        // The count comes first so Load knows how many elements follow; the list is read again in
        // the loop, so it must not change between the two.
        Serializer.SaveInt(saveStream, achieveItemList.size());
        for (int i = 0; i < achieveItemList.size(); i++)
        {
            Object ArrayElement = achieveItemList.elementAt(i);
            // Checked before each write; a bad element partway through throws after earlier
            // elements are already on the stream.
            if (!(ArrayElement instanceof IMessage))
            {
                throw new XDRException("AnsGetAchieveItemList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            Serializer.SaveMessage(saveStream, (IMessage)ArrayElement);
        }

        /* xdr end fields */
    }

    public byte[] Save() throws IOException, XDRException
    {
        ByteBuffer saveStream;
        byte[] stream;
        // The buffer must hold the count and every element, which GetMaxLength includes.
        stream = new byte[GetMaxLength()];

        saveStream = ByteBuffer.wrap(stream);

        if (!bSubMessageFlag)
            saveStream.putInt(0x0c8efc6a);
        /* xdr begin fields */
        Serializer.SaveMessage(saveStream, header);
        Serializer.SaveInt(saveStream, achieveItemList.size());
        for (int i = 0; i < achieveItemList.size(); i++)
        {
            Object ArrayElement = achieveItemList.elementAt(i);
            if (!(ArrayElement instanceof IMessage))
            {
                throw new XDRException("AnsGetAchieveItemList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            Serializer.SaveMessage(saveStream, (IMessage)ArrayElement);
        }

        /* xdr end fields */
        if (saveStream.position() != stream.length)
        {
            // Returns only the bytes written when they are fewer than the buffer holds.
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
            // A mismatched ID throws before the list is cleared, so the old contents survive.
            if (0x0c8efc6a != nTempMsgID)
                throw new XDRException("AnsGetAchieveItemList.Load() - Invalid message identifier");
        }
        /* xdr begin fields */
        Serializer.LoadMessage(loadStream, header);
        // Cleared first so that repeated Load calls replace the contents instead of appending.
        achieveItemList.clear();
        // A count of zero or less leaves the list empty; each counted element is a fresh
        // AchieveItem filled from the data.
        int achieveItemList_ItemCount = Serializer.LoadInt(loadStream);
        for (int i = 0; i < achieveItemList_ItemCount; i++)
        {
            AchieveItem ArrayElement = new AchieveItem();
            Serializer.LoadMessage(loadStream, ArrayElement);
            achieveItemList.addElement(ArrayElement);
        }

        /* xdr end fields */
    }

    /**
     * Returns the bytes consumed from the offset, which includes the count and all elements;
     * offset 4 and a final position of 100 give 96.
     */
    public int Load(byte[] stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // Rejects negative offsets and offsets at or past the end, so an empty array always fails.
        if (xdr_member_function_param_offset >= stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsGetAchieveItemList.Load() - Invalid value of offset");

        ByteBuffer loadStream;
        loadStream = ByteBuffer.wrap(stream);
        loadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = loadStream.getInt();
            if (0x0c8efc6a != nTempMsgID)
                throw new XDRException("AnsGetAchieveItemList.Load() - Invalid message identifier");
        }
        /* xdr begin fields */
        Serializer.LoadMessage(loadStream, header);
        // Same clear-then-rebuild as the stream Load, so the result does not depend on earlier
        // contents.
        achieveItemList.clear();
        int achieveItemList_ItemCount = Serializer.LoadInt(loadStream);
        for (int i = 0; i < achieveItemList_ItemCount; i++)
        {
            AchieveItem ArrayElement = new AchieveItem();
            Serializer.LoadMessage(loadStream, ArrayElement);
            achieveItemList.addElement(ArrayElement);
        }

        /* xdr end fields */
        return loadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Must be the same on the saving and loading side, or the ID and header bytes shift.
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
