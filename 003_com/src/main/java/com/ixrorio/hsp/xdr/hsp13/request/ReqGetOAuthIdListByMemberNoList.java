/*
 * Converts a request made of a header and a list of member numbers to and from a binary form,
 * either through streams or through byte arrays. The layout, in order, is an optional 4-byte
 * message identifier, the header as a nested message, a 4-byte element count, then each number in
 * list order. Length calculation, both save paths and both load paths share the private
 * sub-message flag, which decides whether the identifier is written and expected. Saver and loader
 * must agree on that flag, or every later field is read from the wrong position.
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

public class ReqGetOAuthIdListByMemberNoList
    implements IMessage
{
    // Message identifier
    public static final int nMsgID = 21560218;

    // Message fields
    public ReqHeader header; //headers for request
    /**
     * Raw Vector whose elements must each be a non-null Long; any other element, including null,
     * fails the instanceof checks below and raises XDRException.
     */
    public Vector memberNoList; //Long array, memberNo array

    /**
     * The header and list are created here so both Load methods can fill them in place instead of
     * replacing them.
     */
    public ReqGetOAuthIdListByMemberNoList()
    {
        bSubMessageFlag = false;

        this.header = new ReqHeader();
        this.memberNoList = new Vector();
        
    }


    public int GetID()
    {
        // Must stay equal to nMsgID and to the literals in the save and load paths, since Load
        // rejects any other identifier.
        return 21560218;
    }

    public String GetName()
    {
        return "ReqGetOAuthIdListByMemberNoList";
    }

    /**
     * Adds the identifier size (only for a top-level message), the header's size, 4 bytes for the
     * count and each element's size.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;

        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(21560218);
        nLength += Serializer.GetMessageLength(this.header);
        nLength += 4;
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (!(obj instanceof Long)) {
                 throw new XDRException("ReqGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
            }
            nLength += Serializer.GetLongLength(((Long)obj).longValue());
        }


        return nLength;
    }

    /**
     * Repeats the GetLength computation exactly, so the buffer Save() allocates from it matches
     * the computed length.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(21560218);
        nLength += Serializer.GetMessageLength(this.header);
        nLength += 4;
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (!(obj instanceof Long)) {
                 throw new XDRException("ReqGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
            }
            nLength += Serializer.GetLongLength(((Long)obj).longValue());
        }


        return nLength;
    }

    /**
     * Writes straight to the caller's stream, so an invalid element found partway leaves the
     * identifier, header and earlier numbers already written.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if(!bSubMessageFlag)
            SaveStream.writeInt(21560218);
        Serializer.SaveMessage(SaveStream, this.header);
        // The count goes ahead of the elements because Load reads it first to know how many
        // numbers follow.
        Serializer.SaveInt(SaveStream, this.memberNoList.size());
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (!(obj instanceof Long)) {
                 throw new XDRException("ReqGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
            }
            Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
        }

    }

    /**
     * Fills a fresh array sized by GetMaxLength through a ByteBuffer instead of a stream.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if(!bSubMessageFlag)
            SaveStream.putInt(21560218);
        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveInt(SaveStream, this.memberNoList.size());
        for(int i = 0; i < memberNoList.size(); i++)
        {
            Object obj = memberNoList.elementAt(i);
            if (!(obj instanceof Long)) {
                 throw new XDRException("ReqGetOAuthIdListByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
            }
            Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
        }

        // If fewer bytes were written than allocated, only the written prefix is copied out;
        // otherwise the same array is returned.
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
     * Reads fields in the same order Save writes them; a stream that ends early makes
     * DataInputStream raise EOFException.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if(21560218 != nTempMsgID)
                throw new XDRException("ReqGetOAuthIdListByMemberNoList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, this.header);
        // Clearing first makes a load replace the previous contents instead of appending to them.
        memberNoList.clear();
        // A zero or negative count runs the loop zero times and leaves the list empty.
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < memberNoList_ItemCount; i++)
        {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            memberNoList.addElement(Item);
        }

    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // The offset must lie in 0 to length minus one, so an empty array is always rejected.
        if( (xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
            throw new XDRException("ReqGetOAuthIdListByMemberNoList.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);

        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(21560218 != nTempMsgID)
                throw new XDRException("ReqGetOAuthIdListByMemberNoList.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, this.header);
        memberNoList.clear();
        int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < memberNoList_ItemCount; i++)
        {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            memberNoList.addElement(Item);
        }

        // Returns the bytes consumed, not the end position; starting at offset 10 and finishing at
        // position 38 returns 28.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * Set to true when this message is embedded in another one, so the identifier is neither
     * counted, written nor checked.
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
