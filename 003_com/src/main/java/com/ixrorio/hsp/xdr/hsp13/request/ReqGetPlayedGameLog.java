/*
 * Turns a request consisting of a header, one member number and a list of game numbers into bytes
 * and back, via streams or byte arrays. The byte order of fields is the optional 4-byte message
 * identifier, the header, the member number, a 4-byte count and each game number as an int in list
 * order. Length, save and load methods all walk those fields in that same sequence and consult the
 * shared private sub-message flag to decide whether the identifier is present. A loader must use
 * the same flag value as the saver, since otherwise each field shifts by the identifier's width.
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

public class ReqGetPlayedGameLog
    implements IMessage
{
    // Message identifier
    public static final int nMsgID = 31684010;

    // Message fields
    public ReqHeader header; //headers for request
    /**
     * Not set by the constructor, so it stays 0 unless assigned or loaded.
     */
    public long memberNo; //Member Number
    /**
     * Raw Vector of game numbers; each element must be a non-null Integer or the length and save
     * methods throw XDRException.
     */
    public Vector gameNoList; //Integer array, gameNo array

    /**
     * Header and list are created here so Load can populate them without reallocating.
     */
    public ReqGetPlayedGameLog()
    {
        bSubMessageFlag = false;

        this.header = new ReqHeader();
        this.gameNoList = new Vector();
        
    }


    public int GetID()
    {
        // Must match nMsgID and the identifier checked by both load methods.
        return 31684010;
    }

    public String GetName()
    {
        return "ReqGetPlayedGameLog";
    }

    /**
     * Adds the identifier size when not nested, the header's size, the member number's size, 4
     * bytes for the count and each game number's size.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;

        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(31684010);
        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetLongLength(memberNo);
        // The fixed 4 bytes correspond to the count written with SaveInt in both save methods.
        nLength += 4;
        for(int i = 0; i < gameNoList.size(); i++)
        {
            Object obj = gameNoList.elementAt(i);
            if (!(obj instanceof Integer)) {
                 throw new XDRException("ReqGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer.");
            }
            nLength += Serializer.GetIntLength(((Integer)obj).intValue());
        }


        return nLength;
    }

    /**
     * Identical to GetLength, and used by Save() to allocate its output array.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if(!bSubMessageFlag)
            nLength += Serializer.GetIntLength(31684010);
        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetLongLength(memberNo);
        nLength += 4;
        for(int i = 0; i < gameNoList.size(); i++)
        {
            Object obj = gameNoList.elementAt(i);
            if (!(obj instanceof Integer)) {
                 throw new XDRException("ReqGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer.");
            }
            nLength += Serializer.GetIntLength(((Integer)obj).intValue());
        }


        return nLength;
    }

    /**
     * Writes directly to the given stream, so an element of the wrong type found partway leaves
     * the earlier fields already written.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if(!bSubMessageFlag)
            SaveStream.writeInt(31684010);
        Serializer.SaveMessage(SaveStream, this.header);
        // The member number sits between the header and the count; loaders depend on that
        // position.
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, this.gameNoList.size());
        for(int i = 0; i < gameNoList.size(); i++)
        {
            Object obj = gameNoList.elementAt(i);
            if (!(obj instanceof Integer)) {
                 throw new XDRException("ReqGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer.");
            }
            Serializer.SaveInt(SaveStream, ((Integer)obj).intValue());
        }

    }

    /**
     * Builds the message in a fresh array of GetMaxLength bytes through a ByteBuffer.
     */
    public byte[] Save() throws IOException, XDRException
    {
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if(!bSubMessageFlag)
            SaveStream.putInt(31684010);
        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, this.gameNoList.size());
        for(int i = 0; i < gameNoList.size(); i++)
        {
            Object obj = gameNoList.elementAt(i);
            if (!(obj instanceof Integer)) {
                 throw new XDRException("ReqGetPlayedGameLog.GetLength() - Invalid element type. Element type must be Integer.");
            }
            Serializer.SaveInt(SaveStream, ((Integer)obj).intValue());
        }

        // When the write position ends before the array end, only the written bytes are copied
        // out; otherwise the whole array is returned.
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
     * Fields come back in the order Save wrote them; an early end of stream surfaces as an
     * IOException.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if(31684010 != nTempMsgID)
                throw new XDRException("ReqGetPlayedGameLog.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, this.header);
        memberNo = Serializer.LoadLong(LoadStream);
        // Clearing first means this load replaces, not extends, the previous game numbers.
        gameNoList.clear();
        // A negative or zero count leaves the list empty since the loop body never runs.
        int gameNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < gameNoList_ItemCount; i++)
        {
            Integer Item = new Integer(Serializer.LoadInt(LoadStream));
            gameNoList.addElement(Item);
        }

    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
    {
        // Valid offsets run from 0 to length minus one, so an empty array is always refused.
        if( (xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
            throw new XDRException("ReqGetPlayedGameLog.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);

        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(31684010 != nTempMsgID)
                throw new XDRException("ReqGetPlayedGameLog.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, this.header);
        memberNo = Serializer.LoadLong(LoadStream);
        gameNoList.clear();
        int gameNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < gameNoList_ItemCount; i++)
        {
            Integer Item = new Integer(Serializer.LoadInt(LoadStream));
            gameNoList.addElement(Item);
        }

        // Reports how many bytes were read from the offset: offset 8 with a final position of 60
        // returns 52.
        return LoadStream.position() - xdr_member_function_param_offset;
    }

    /**
     * When true, the message is treated as embedded and the identifier is skipped in length, save
     * and load.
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
