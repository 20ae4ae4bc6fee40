/*
 * Holds a response made of an AnsHeader followed by a list of long member numbers, and converts it
 * to and from binary through the XDR Serializer. On the wire the order is the optional message ID,
 * the header, an element count, then each long. Every length, save and load method walks that same
 * order, so a change in one must be matched in all. The sub-message flag decides whether the
 * leading ID is counted, written and checked. Loading replaces the list's contents.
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

public class AnsGetGameRecommender implements IMessage
{
    /**
     * Written as the first int of a standalone message and checked on load; a mismatch throws
     * XDRException.
     */
    public static final int nMsgID = 138916746;
    /**
     * When true, the leading ID is left out everywhere, so the header starts at the first byte.
     * Saver and loader must agree on it.
     */
    private boolean bSubMessageFlag;

    public AnsHeader header;
    /**
     * Raw Vector of Long. An Integer or other boxed number is rejected, because the checks test
     * for Long exactly.
     */
    public Vector memberNoList; // Vector<Long>

    public AnsGetGameRecommender() 
    {
        // message member variable initialize. 
        header = new AnsHeader();
        memberNoList = new Vector();

        // message sub-message flag
        bSubMessageFlag = false;
    }

    // return message ID
    public int GetID()
    {
        return nMsgID;
    }

    // return message name
    public String GetName()
    {
        return "AnsGetGameRecommender";
    }

    // return message length
    public int GetLength() throws XDRException
    {
        // Parts are summed in save order: optional ID, header, a fixed 4 for the element count,
        // then each long's length.
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        // get [Mesage] length
        nLength += Serializer.GetMessageLength(header);

        // get [Vector] length
        nLength += 4;

        for (int i = 0; i < memberNoList.size(); ++i)
        {
            Object obj = memberNoList.elementAt(i);

            // A null element also fails this check and throws.
            if (!(obj instanceof Long))
                throw new XDRException("AnsGetGameRecommender.GetLength() - Invalid element type. Element type must be Long.");

            // get [Item] length
            nLength += Serializer.GetLongLength( ((Long)obj).longValue() );
        }

        return nLength;
    }

    /**
     * Save() sizes its byte array with this, so it must cover everything written. It sums the same
     * parts as GetLength.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        // get [Mesage] length
        nLength += Serializer.GetMessageLength(header);

        // get [Vector] length
        nLength += 4;

        for (int i = 0; i < memberNoList.size(); ++i)
        {
            Object obj = memberNoList.elementAt(i);

            if (!(obj instanceof Long))
                throw new XDRException("AnsGetGameRecommender.GetLength() - Invalid element type. Element type must be Long.");

            // get [Item] length
            nLength += Serializer.GetLongLength( ((Long)obj).longValue() );
        }

        return nLength;
    }

    // save message to stream
    public void Save(OutputStream Stream) throws java.io.IOException, XDRException
    {
        // Elements are validated one at a time during writing. On a bad element, the ID, header,
        // count and earlier longs are already in the underlying stream.
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);

        // save [Message]
        Serializer.SaveMessage(SaveStream, header);
        // save [Vector] 
        Serializer.SaveInt(SaveStream, memberNoList.size());

        for (int i = 0; i < memberNoList.size(); ++i)
        {
            Object obj = memberNoList.elementAt(i);

            if (!(obj instanceof Long))
                throw new XDRException("AnsGetGameRecommender.GetLength() - Invalid element type. Element type must be Long.");

            // save [Item]
            Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
        }
    }

    // save message to byte array
    public byte[] Save() throws java.io.IOException, XDRException 
    { 
        // Allocated from the upper bound and trimmed below if the write ends early.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        // Big-endian like DataOutputStream.writeInt, since ByteBuffer.wrap uses that order by
        // default.
        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);

        // save [Message]
        Serializer.SaveMessage(SaveStream, header);
        // save [Vector] 
        Serializer.SaveInt(SaveStream, memberNoList.size());

        for (int i = 0; i < memberNoList.size(); ++i)
        {
            Object obj = memberNoList.elementAt(i);

            if (!(obj instanceof Long))
                throw new XDRException("AnsGetGameRecommender.GetLength() - Invalid element type. Element type must be Long.");

            // save [Item]
            Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
        }

        // The copy happens only when the bound was larger than the bytes written. An exact fit
        // returns the backing array itself.
        if (SaveStream.position() != Stream.length)
        {
            byte[] result = new byte[SaveStream.position()];
            
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            
            return result;
        }
        
        return Stream;
    }

    // load message from stream
    public void Load(InputStream Stream) throws java.io.IOException, XDRException 
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (!bSubMessageFlag)
        {
            // Read as a raw 4-byte int, so it must sit at the stream's current position.
            int nTempMsgID = LoadStream.readInt();

            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsGetGameRecommender.Load() - Invalid message identifier");
        }

        // load [Message]
        Serializer.LoadMessage(LoadStream, header);

        // load [Vector] 
        memberNoList.clear();
        // The list was emptied just above, so loading replaces earlier contents. A count of zero
        // or below leaves it empty.
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);

        for (int i = 0; i < memberNoList_ItemCount; ++i)
        {
            // Read with LoadLong to match the SaveLong used when writing.
            Long Item = new Long( Serializer.LoadLong(LoadStream) );
            
            memberNoList.addElement(Item); // load [Item]
        }

    }

    // load message from byte array
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException
    {
        // Offsets outside 0 to Stream.length - 1 are rejected, including any offset into an empty
        // array.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsGetGameRecommender.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();

            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsGetGameRecommender.Load() - Invalid message identifier");
        }

        // load [Message]
        Serializer.LoadMessage(LoadStream, header);

        // load [Vector] 
        memberNoList.clear();
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);

        for (int i = 0; i < memberNoList_ItemCount; ++i)
        {
            Long Item = new Long( Serializer.LoadLong(LoadStream) );
            
            memberNoList.addElement(Item); // load [Item]
        }

        // Bytes consumed from the offset. For example, offset 4 and final position 60 give 56, so
        // a caller can continue parsing after this message.
        return LoadStream.position() - xdr_member_function_param_offset; 
    }

    /**
     * Set before any length, save or load call, since each of them reads the flag.
     */
    public void SetSubMessageFlag(boolean bFlag)
    {
        bSubMessageFlag = bFlag;
    }
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
    
}
