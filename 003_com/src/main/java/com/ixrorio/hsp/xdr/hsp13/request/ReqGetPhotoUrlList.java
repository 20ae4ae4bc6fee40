/*
 * Serializes a request holding a header and a list of member numbers, and rebuilds it from a
 * stream or a byte array. Saving writes, in order, the message identifier unless the sub-message
 * flag is set, the header, a 4-byte count and each number in list order; loading reads the same
 * sequence back and checks the identifier. The length methods add up the same parts so the
 * byte-array save can size its buffer beforehand. The private flag is shared by every path and has
 * to match on both ends, otherwise all following fields are read out of place.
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

public class ReqGetPhotoUrlList
    implements IMessage
{
    // Message identifier
    public static final int nMsgID = 154287290;

    // Message fields
    public ReqHeader header; //headers for request
    /**
     * Elements must each be a non-null Long; anything else makes the length and save methods throw
     * XDRException.
     */
    public Vector memberNoList; //Long array, memberNo array

    /**
     * Allocates the header and list up front so loading fills these objects in place.
     */
    public ReqGetPhotoUrlList()
    {
        bSubMessageFlag = false;

        this.header = new ReqHeader();
        this.memberNoList = new Vector();
        
    }


    public int GetID()
    {
        // Kept identical to nMsgID and to the identifier the load methods compare against.
        return 154287290;
    }

    public String GetName()
    {
        return "ReqGetPhotoUrlList";
    }

    /**
     * Total is the identifier size when not nested, plus header size, plus 4 for the element
     * count, plus each number's size.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;

        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(154287290);
        nLength += Serializer.GetMessageLength(this.header);
        nLength += 4;
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (!(obj instanceof Long)) {
                 throw new XDRException("ReqGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long.");
            }
            nLength += Serializer.GetLongLength(((Long)obj).longValue());
        }


        return nLength;
    }

    /**
     * Same sum as GetLength; Save() relies on it to allocate its array.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(154287290);
        nLength += Serializer.GetMessageLength(this.header);
        nLength += 4;
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (!(obj instanceof Long)) {
                 throw new XDRException("ReqGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long.");
            }
            nLength += Serializer.GetLongLength(((Long)obj).longValue());
        }


        return nLength;
    }

    /**
     * Output goes to the caller's stream as it is produced, so a bad element discovered mid-loop
     * leaves a partial message behind.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if(!bSubMessageFlag)
            SaveStream.writeInt(154287290);
        Serializer.SaveMessage(SaveStream, this.header);
        // Writing the count before the numbers lets Load know how many to read.
        Serializer.SaveInt(SaveStream, this.memberNoList.size());
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (!(obj instanceof Long)) {
                 throw new XDRException("ReqGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long.");
            }
            Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
        }

    }

    /**
     * Encodes into a new array of GetMaxLength bytes wrapped by a ByteBuffer.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if(!bSubMessageFlag)
            SaveStream.putInt(154287290);
        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveInt(SaveStream, this.memberNoList.size());
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (!(obj instanceof Long)) {
                 throw new XDRException("ReqGetPhotoUrlList.GetLength() - Invalid element type. Element type must be Long.");
            }
            Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
        }

        // Returns a trimmed copy when the write position stopped short of the array end, otherwise
        // the array itself.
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
     * Fields are read in the order Save writes them.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if(154287290 != nTempMsgID)
                throw new XDRException("ReqGetPhotoUrlList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, this.header);
        // Cleared so that loading replaces any numbers already held.
        memberNoList.clear();
        // A count of zero or below yields an empty list because the loop does not run.
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < memberNoList_ItemCount; i++)
        {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            memberNoList.addElement(Item);
        }

    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // Accepts only offsets from 0 to length minus one, so a zero-length array always fails.
        if( (xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
            throw new XDRException("ReqGetPhotoUrlList.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);

        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(154287290 != nTempMsgID)
                throw new XDRException("ReqGetPhotoUrlList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, this.header);
        memberNoList.clear();
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < memberNoList_ItemCount; i++)
        {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            memberNoList.addElement(Item);
        }

        // Bytes consumed from the offset: starting at 4 and ending at position 40 returns 36.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * True for a message nested inside another, which drops the identifier from length, save and
     * load alike.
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
