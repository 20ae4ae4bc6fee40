/*
 * Encodes and decodes a request made of a header, a delivery header and a list of delivery
 * sequence numbers held as Long values. The length methods count the message ID when needed, both
 * nested headers, a 4-byte list count and each element. Save writes them in that order, and Load
 * reads them back the same way, rebuilding the list from the count it finds. Every method reads
 * the private bSubMessageFlag, so it has to be set before sizing, saving or loading.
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
import java.util.Vector;

public class ReqFinishItemDelivery implements IMessage
{
    public final static int nMsgID = 191471914;

    /**
     * True means no message ID is counted, written or checked.
     */
    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    public DeliveryHeader deliveryHeader = new DeliveryHeader();
    /**
     * Raw Vector that must hold only Long objects; any other element, null included, makes the
     * length and save methods throw XDRException.
     */
    public Vector itemDeliverySequences = new Vector();

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ReqFinishItemDelivery";
    }

    /**
     * Walks the list once, adding one long size per element; with an empty list, only the ID, the
     * two headers and the 4-byte count remain.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(deliveryHeader);
        // Space for the element count that Save writes before the list.
        nLength += 4;

        for (int i = 0; i < itemDeliverySequences.size(); i++)
        {
            Object obj = itemDeliverySequences.elementAt(i);
            if (!(obj instanceof Long))
            {
                throw new XDRException("ReqFinishItemDelivery.GetLength() - Invalid element type. Element type must be Long.");
            }

            nLength += Serializer.GetLongLength(((Long) obj).longValue());
        }

        return nLength;
    }

    /**
     * Computes the same sum as GetLength; Save() uses the result as its buffer size.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if (!bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(nMsgID);
        }

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetMessageLength(deliveryHeader);
        nLength += 4;

        for (int i = 0; i < itemDeliverySequences.size(); i++)
        {
            Object obj = itemDeliverySequences.elementAt(i);
            if (!(obj instanceof Long))
            {
                throw new XDRException("ReqFinishItemDelivery.GetLength() - Invalid element type. Element type must be Long.");
            }

            nLength += Serializer.GetLongLength(((Long) obj).longValue());
        }
        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag)
        {
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, deliveryHeader);
        // The count is written from size() before the loop, and Load relies on it to know how many
        // longs follow.
        Serializer.SaveInt(SaveStream, itemDeliverySequences.size());

        for (int i = 0; i < itemDeliverySequences.size(); i++)
        {
            // Checked during writing, so a bad element aborts after the ID, headers, count and
            // earlier elements have already reached the stream.
            Object obj = itemDeliverySequences.elementAt(i);
            if (!(obj instanceof Long))
            {
                throw new XDRException("ReqFinishItemDelivery.GetLength() - Invalid element type. Element type must be Long.");
            }
            Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
        }
    }

    public byte[] Save() throws IOException, XDRException
    {
        // Buffer sized from GetMaxLength before anything is written.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag)
        {
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveMessage(SaveStream, deliveryHeader);
        Serializer.SaveInt(SaveStream, itemDeliverySequences.size());

        for (int i = 0; i < itemDeliverySequences.size(); i++)
        {
            Object obj = itemDeliverySequences.elementAt(i);
            if (!(obj instanceof Long))
            {
                throw new XDRException("ReqFinishItemDelivery.GetLength() - Invalid element type. Element type must be Long.");
            }
            Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
        }

        // Trims to the written length when it differs; 80 bytes reserved and 72 used returns a
        // 72-byte copy.
        if (SaveStream.position() != Stream.length)
        {
            byte tmpStream[] = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, tmpStream, 0, SaveStream.position());
            Stream = tmpStream;
        }

        return Stream;
    }

    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (!bSubMessageFlag)
        {
            // Reads the first four bytes as the ID only when the flag is false, and throws on a
            // mismatch.
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqFinishItemDelivery.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, deliveryHeader);

        // Emptied before reading so that a reused instance holds only the loaded sequences; a
        // count of zero or below adds nothing.
        itemDeliverySequences.clear();
        int itemDeliverySequenceCount = Serializer.LoadInt(LoadStream);

        for (int i = 0; i < itemDeliverySequenceCount; i++)
        {
            Long item = new Long(Serializer.LoadLong(LoadStream));
            itemDeliverySequences.addElement(item);
        }

    }

    /**
     * Same decoding as the stream Load, but from a byte array, returning the number of bytes
     * consumed from offset; offset 0 and final position 72 return 72.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
        // Rejects negative offsets and offsets at or past the end before the buffer is created.
        if (offset >= Stream.length || offset < 0)
        {
            throw new XDRException("ReqFinishItemDelivery.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);

        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqFinishItemDelivery.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream, header);
        Serializer.LoadMessage(LoadStream, deliveryHeader);

        itemDeliverySequences.clear();
        int itemDeliverySequenceCount = Serializer.LoadInt(LoadStream);

        for (int i = 0; i < itemDeliverySequenceCount; i++)
        {
            Long item = new Long(Serializer.LoadLong(LoadStream));
            itemDeliverySequences.addElement(item);
        }

        return LoadStream.position() - offset;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
}
