/*
 * Encodes a request carrying a header plus a list of member numbers and decodes it again from
 * streams or byte arrays. On the wire it is a 4-byte identifier unless the sub-message flag is
 * set, then the header, a 4-byte element count and the numbers in list order. Both length methods
 * total those parts so the array-based save can allocate once, and both load methods read the
 * parts back in the same order, verifying the identifier first. That flag is shared across all
 * methods and must hold the same value when saving and loading.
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

public class ReqGetPresenceDataList
    implements IMessage
{
    // Message identifier
    public static final int nMsgID = 231116378;

    // Message fields
    public ReqHeader header; //headers for request
    /**
     * Every element must be a non-null Long; others cause XDRException in the length and save
     * methods.
     */
    public Vector memberNoList; //Long array, memberNo array

    /**
     * Creates the header and list so loading writes into existing objects.
     */
    public ReqGetPresenceDataList()
    {
        bSubMessageFlag = false;

        this.header = new ReqHeader();
        this.memberNoList = new Vector();
        
    }


    public int GetID()
    {
        // Must equal nMsgID and the identifier checked during load.
        return 231116378;
    }

    public String GetName()
    {
        return "ReqGetPresenceDataList";
    }

    /**
     * Sum of the identifier size when not nested, the header's size, 4 bytes for the count and the
     * size of every number.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;

        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(231116378);
        nLength += Serializer.GetMessageLength(this.header);
        nLength += 4;
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (!(obj instanceof Long)) {
                 throw new XDRException("ReqGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
            }
            nLength += Serializer.GetLongLength(((Long)obj).longValue());
        }


        return nLength;
    }

    /**
     * Same computation as GetLength; Save() sizes its buffer with it.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(231116378);
        nLength += Serializer.GetMessageLength(this.header);
        nLength += 4;
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (!(obj instanceof Long)) {
                 throw new XDRException("ReqGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
            }
            nLength += Serializer.GetLongLength(((Long)obj).longValue());
        }


        return nLength;
    }

    /**
     * Bytes go straight to the caller's stream, so an element of the wrong type part way through
     * leaves a partly written message.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if(!bSubMessageFlag)
            SaveStream.writeInt(231116378);
        Serializer.SaveMessage(SaveStream, this.header);
        // The count is written before the numbers so the reader knows how many follow.
        Serializer.SaveInt(SaveStream, this.memberNoList.size());
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (!(obj instanceof Long)) {
                 throw new XDRException("ReqGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
            }
            Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
        }

    }

    /**
     * Encodes into a new GetMaxLength-sized array through a ByteBuffer.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if(!bSubMessageFlag)
            SaveStream.putInt(231116378);
        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveInt(SaveStream, this.memberNoList.size());
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (!(obj instanceof Long)) {
                 throw new XDRException("ReqGetPresenceDataList.GetLength() - Invalid element type. Element type must be Long.");
            }
            Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
        }

        // Copies out only the written prefix when it is shorter than the array; otherwise hands
        // back the array itself.
        if(SaveStream.position() != Stream.length)
        { // Truncate the stream to calculated length
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());

            return result;
        } else {
            return Stream;
        }
    }

    /**
     * Reads back in save order; the identifier is checked before any field is touched.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if(231116378 != nTempMsgID)
                throw new XDRException("ReqGetPresenceDataList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, this.header);
        // Cleared so a load replaces whatever numbers were held before.
        memberNoList.clear();
        // With a count of zero or less the loop is skipped and the list stays empty.
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < memberNoList_ItemCount; i++)
        {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            memberNoList.addElement(Item);
        }

    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // Only offsets from 0 to length minus one pass, so an empty array always throws.
        if( (xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
            throw new XDRException("ReqGetPresenceDataList.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);

        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(231116378 != nTempMsgID)
                throw new XDRException("ReqGetPresenceDataList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, this.header);
        memberNoList.clear();
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < memberNoList_ItemCount; i++)
        {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            memberNoList.addElement(Item);
        }

        // Gives the bytes consumed, not the position: offset 2 ending at position 30 returns 28.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * True marks the message as nested, which removes the identifier from length, save and load.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    private boolean bSubMessageFlag;
}
