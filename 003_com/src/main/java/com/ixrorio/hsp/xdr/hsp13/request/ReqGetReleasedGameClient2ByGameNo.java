/*
 * Encodes and decodes a request made of a request header, an int osNo, a marketCode string and a
 * variable-length list of Integer game numbers, optionally preceded by the message identifier. The
 * list goes on the wire as an int element count followed by one int per element. GetLength uses
 * the string's actual size, while GetMaxLength uses the string's maximum size; byte-array Save
 * allocates from the maximum and trims to what was actually written. Every path that walks the
 * list checks that each element is an Integer. The private sub-message flag controls the
 * identifier prefix on all paths.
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

public class ReqGetReleasedGameClient2ByGameNo implements IMessage
{
    public final static int nMsgID=0x0ece52fa;

    public ReqGetReleasedGameClient2ByGameNo()
    {
        bSubMessageFlag = false;
    }

    public int  GetID()
    {
        return nMsgID;
    }

    public String  GetName()
    {
        return "ReqGetReleasedGameClient2ByGameNo";
    }

    /**
     * Sums the identifier when standalone, then the header, osNo, the string, four bytes for the
     * element count, and the Serializer's int size for each element.
     */
    public int  GetLength() throws XDRException
    {
        int nLength = 0;

        if(!bSubMessageFlag)
        {
            nLength+=Serializer.GetIntLength(nMsgID);
        }

        nLength+=Serializer.GetMessageLength(header);
        nLength+=Serializer.GetIntLength(osNo);
        nLength+=Serializer.GetStringLength(marketCode, "");
        // Accounts for the element-count int that Save writes before the elements themselves.
        nLength+=4;
        // The raw Vector accepts any object, so each element's type is checked here. The first
        // non-Integer element makes the size computation throw.
        for(int i = 0; i < gameNoList.size(); i++)
        {
            Object element = gameNoList.elementAt(i);
            if(!(element instanceof Integer ))
            {
                throw new XDRException("ReqGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
            }

            nLength+=Serializer.GetIntLength(((Integer)element).intValue());
        }
        return nLength;
    }

    /**
     * Same as GetLength except that the string contributes its maximum rather than its actual
     * size, so Save's buffer can be larger than the bytes finally written.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;

        if(!bSubMessageFlag)
        {
            nLength+=Serializer.GetIntLength(nMsgID);
        }

        nLength+=Serializer.GetMessageLength(header);
        nLength+=Serializer.GetIntLength(osNo);
        nLength+=Serializer.GetStringMaxLength(marketCode, "");
        nLength+=4;
        for(int i = 0; i < gameNoList.size(); i++)
        {
            Object element = gameNoList.elementAt(i);
            if(!(element instanceof Integer ))
            {
                throw new XDRException("ReqGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
            }

            nLength+=Serializer.GetIntLength(((Integer)element).intValue());
        }
        return nLength;
    }

    /**
     * Writes the count before the elements. If the list holds a non-Integer, the exception comes
     * only after the earlier fields and elements have already reached the stream.
     */
    public void  Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if(!bSubMessageFlag)
        {
            SaveStream.writeInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream,header);
        Serializer.SaveInt(SaveStream,osNo);
        Serializer.SaveString(SaveStream,marketCode, "");
        // A list of [7, 9] goes out as the count 2 followed by the ints 7 and 9, and Load rebuilds
        // the same two elements from that.
        Serializer.SaveInt(SaveStream,gameNoList.size());
        for(int i = 0; i < gameNoList.size(); i++)
        {
            Object element = gameNoList.elementAt(i);
            if(!(element instanceof Integer ))
            {
                throw new XDRException("ReqGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
            }

            Serializer.SaveInt(SaveStream,((Integer)element).intValue());
        }
    }

    /**
     * Allocates the GetMaxLength bytes, fills them, then copies only the written prefix. Here the
     * trim usually matters because the string's maximum can exceed its actual size.
     */
    public byte[]  Save() throws IOException, XDRException
    {
        byte[] Stream;
        Stream = new byte[GetMaxLength()];

        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if(!bSubMessageFlag)
        {
            SaveStream.putInt(nMsgID);
        }

        Serializer.SaveMessage(SaveStream,header);
        Serializer.SaveInt(SaveStream,osNo);
        Serializer.SaveString(SaveStream,marketCode, "");
        Serializer.SaveInt(SaveStream,gameNoList.size());
        for(int i = 0; i < gameNoList.size(); i++)
        {
            Object element = gameNoList.elementAt(i);
            if(!(element instanceof Integer ))
            {
                throw new XDRException("ReqGetReleasedGameClient2ByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
            }

            Serializer.SaveInt(SaveStream,((Integer)element).intValue());
        }
        // Runs the copy whenever the position stops before the end of the allocated array.
        if(SaveStream.position() != Stream.length )
        {
            byte []Temp = Stream;
            Stream = new byte[SaveStream.position()];
            System.arraycopy(Temp,0,Stream,0,SaveStream.position());
        }
        return Stream;
    }

    public void  Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if(nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqGetReleasedGameClient2ByGameNo.Load() - Invalid message identifier");
            }
        }

        // Header, osNo and marketCode are loaded before the list is cleared, so an exception
        // partway through leaves a mix of new and old values.
        Serializer.LoadMessage(LoadStream,header);
        osNo = Serializer.LoadInt(LoadStream);
        marketCode = Serializer.LoadString(LoadStream, "");
        // Clears first so that loaded elements replace earlier contents instead of being appended
        // to them.
        gameNoList.clear();
        // A zero or negative count skips the loop and leaves the list empty.
        int gameNoList_ItemCount = Serializer.LoadInt(LoadStream);
        for(int i = 0; i < gameNoList_ItemCount; i++)
        {
            // Each element is boxed as an Integer, which keeps the list consistent with the type
            // check in the size and Save paths.
            Integer Item = new Integer(Serializer.LoadInt(LoadStream));
            gameNoList.addElement(Item);
        }
        return;
    }

    public int  Load(byte[] Stream, int nOffset) throws IOException, XDRException
    {
        // Rejects negative offsets and offsets at or past the end, including every offset into an
        // empty array.
        if(nOffset >= Stream.length || nOffset < 0)
        {
            throw new XDRException("ReqGetReleasedGameClient2ByGameNo.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(nOffset);
        if(!bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if(nMsgID != nTempMsgID)
            {
                throw new XDRException("ReqGetReleasedGameClient2ByGameNo.Load() - Invalid message identifier");
            }
        }

        Serializer.LoadMessage(LoadStream,header);
        osNo = Serializer.LoadInt(LoadStream);
        marketCode = Serializer.LoadString(LoadStream, "");
        gameNoList.clear();
        int gameNoList_ItemCount = Serializer.LoadInt(LoadStream);
        // Reads as many ints as the count says; a count larger than the data that remains ends in
        // BufferUnderflowException from the buffer.
        for(int i = 0; i < gameNoList_ItemCount; i++)
        {
            Integer Item = new Integer(Serializer.LoadInt(LoadStream));
            gameNoList.addElement(Item);
        }
        // Returns bytes consumed from nOffset, including the identifier, the count word and every
        // element read.
        return LoadStream.position() - nOffset;
    }

    public void  SetSubMessageFlag(boolean bFlag)
    {
        bSubMessageFlag = bFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    /**
     * When true, the identifier is neither counted, written nor checked on any path.
     */
    private boolean bSubMessageFlag;
    public ReqHeader header = new ReqHeader();
    public int osNo;
    /**
     * Starts as null and is handed to the Serializer as is, together with an empty string as its
     * second argument.
     */
    public String marketCode;
    /**
     * An untyped Vector created empty. Callers must add only Integer objects, or the size and Save
     * methods throw XDRException.
     */
    public Vector gameNoList = new Vector();
}
