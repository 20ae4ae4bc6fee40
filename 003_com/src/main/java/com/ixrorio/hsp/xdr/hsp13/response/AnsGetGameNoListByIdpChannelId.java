/*
 * Holds a response made of an AnsHeader followed by a list of int game numbers, and converts it to
 * and from binary through the XDR Serializer. On the wire the order is the optional message ID,
 * the header, an element count, then each int. Every length, save and load method walks that same
 * order, so a change to one must be matched in all the others. The sub-message flag decides
 * whether the leading ID is counted, written and checked. Loading replaces the list's contents
 * rather than appending to them.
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

public class AnsGetGameNoListByIdpChannelId implements IMessage
{
    /**
     * Written as the first int of a standalone message and compared on load; a mismatch aborts
     * loading with an XDRException.
     */
    public static final int nMsgID = 66205306;
    /**
     * When true, the message is embedded in another, so the leading ID is neither counted, written
     * nor expected. Saving and loading sides must agree on it, or every later field is read from
     * the wrong position.
     */
    private boolean bSubMessageFlag;

    public AnsHeader header;
    /**
     * Raw Vector: every element must be an Integer, otherwise length calculation and both Save
     * methods throw XDRException.
     */
    public Vector gameNoList; // Vector<Integer>

    public AnsGetGameNoListByIdpChannelId() 
    {
        // message member variable initialize. 
        header = new AnsHeader();
        gameNoList = new Vector();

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
        return "AnsGetGameNoListByIdpChannelId";
    }

    // return message length
    public int GetLength() throws XDRException
    {
        // Parts are summed in save order: optional ID, header, a fixed 4 for the element count,
        // then each element's own length.
        int nLength = 0;

        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);

        // get [Mesage] length
        nLength += Serializer.GetMessageLength(header);

        // get [Vector] length
        nLength += 4;

        for (int i = 0; i < gameNoList.size(); ++i)
        {
            Object obj = gameNoList.elementAt(i);

            // A null element also fails this check, since null is not an instance of Integer.
            if (!(obj instanceof Integer))
                throw new XDRException("AnsGetGameNoListByIdpChannelId.GetLength() - Invalid element type. Element type must be Integer.");

            // get [Item] length
            nLength += Serializer.GetIntLength( ((Integer)obj).intValue() );
        }

        return nLength;
    }

    /**
     * Save() uses this to size its buffer, so it must not be smaller than what Save() writes. Here
     * it adds up the same parts as GetLength.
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

        for (int i = 0; i < gameNoList.size(); ++i)
        {
            Object obj = gameNoList.elementAt(i);

            if (!(obj instanceof Integer))
                throw new XDRException("AnsGetGameNoListByIdpChannelId.GetLength() - Invalid element type. Element type must be Integer.");

            // get [Item] length
            nLength += Serializer.GetIntLength( ((Integer)obj).intValue() );
        }

        return nLength;
    }

    // save message to stream
    public void Save(OutputStream Stream) throws java.io.IOException, XDRException
    {
        // Each element is checked just before it is written. A bad element is therefore found only
        // after the ID, header, count and earlier elements have already gone to the underlying
        // stream.
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);

        // save [Message]
        Serializer.SaveMessage(SaveStream, header);
        // save [Vector] 
        Serializer.SaveInt(SaveStream, gameNoList.size());

        for (int i = 0; i < gameNoList.size(); ++i)
        {
            Object obj = gameNoList.elementAt(i);

            if (!(obj instanceof Integer))
                throw new XDRException("AnsGetGameNoListByIdpChannelId.GetLength() - Invalid element type. Element type must be Integer.");

            // save [Item]
            Serializer.SaveInt(SaveStream, ((Integer)obj).intValue());
        }
    }

    // save message to byte array
    public byte[] Save() throws java.io.IOException, XDRException 
    { 
        // The buffer is sized to the upper bound, and the actual write may end before its end.
        byte[] Stream = new byte[GetMaxLength()];
        // ByteBuffer.wrap defaults to big-endian, matching DataOutputStream.writeInt, so the
        // leading ID bytes are the same on both save paths.
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);

        // save [Message]
        Serializer.SaveMessage(SaveStream, header);
        // save [Vector] 
        Serializer.SaveInt(SaveStream, gameNoList.size());

        for (int i = 0; i < gameNoList.size(); ++i)
        {
            Object obj = gameNoList.elementAt(i);

            if (!(obj instanceof Integer))
                throw new XDRException("AnsGetGameNoListByIdpChannelId.GetLength() - Invalid element type. Element type must be Integer.");

            // save [Item]
            Serializer.SaveInt(SaveStream, ((Integer)obj).intValue());
        }

        // Trims to the bytes actually written. When the bound was exact, the backing array itself
        // is returned without copying.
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
            int nTempMsgID = LoadStream.readInt();

            // Checked before the header is touched, so a wrong ID leaves the header and list as
            // they were.
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsGetGameNoListByIdpChannelId.Load() - Invalid message identifier");
        }

        // load [Message]
        Serializer.LoadMessage(LoadStream, header);

        // load [Vector] 
        gameNoList.clear();
        // The list was emptied just above, so loading into a reused object replaces earlier
        // contents. A count of zero or below leaves it empty, because the loop body never runs.
        int gameNoList_ItemCount = Serializer.LoadInt(LoadStream);

        for (int i = 0; i < gameNoList_ItemCount; ++i)
        {
            Integer Item = new Integer( Serializer.LoadInt(LoadStream) );
            
            gameNoList.addElement(Item); // load [Item]
        }

    }

    // load message from byte array
    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException
    {
        // Valid offsets run from 0 to Stream.length - 1, so an empty array always fails here.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsGetGameNoListByIdpChannelId.Load() - Invalid value of offset");

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);

        if (!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();

            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsGetGameNoListByIdpChannelId.Load() - Invalid message identifier");
        }

        // load [Message]
        Serializer.LoadMessage(LoadStream, header);

        // load [Vector] 
        gameNoList.clear();
        int gameNoList_ItemCount = Serializer.LoadInt(LoadStream);

        for (int i = 0; i < gameNoList_ItemCount; ++i)
        {
            Integer Item = new Integer( Serializer.LoadInt(LoadStream) );
            
            gameNoList.addElement(Item); // load [Item]
        }

        // Returns the bytes consumed from the offset. For example, offset 8 and final position 40
        // give 32, so a caller can step to whatever follows in the same array.
        return LoadStream.position() - xdr_member_function_param_offset; 
    }

    /**
     * Set this before any length, save or load call; each of them reads the flag.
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
