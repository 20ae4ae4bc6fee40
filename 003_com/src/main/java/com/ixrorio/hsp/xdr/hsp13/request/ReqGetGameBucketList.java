/*
 * Encodes a request carrying a request header, a game number and a variable-length list of keys.
 * The list is written as an int element count followed by each element's own encoding, so
 * GetLength, GetMaxLength and both Save methods walk the Vector and throw XDRException on the
 * first element that is not an IMessage. The Load methods read the count and then build that many
 * GameBucketKey objects, replacing whatever the list held before. As in the other requests, the
 * sub-message flag decides whether the 4-byte nMsgID comes first.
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

public class ReqGetGameBucketList implements IMessage
{
    public final static int nMsgID = 159746762;

    private boolean bSubMessageFlag;

    public ReqHeader header = new ReqHeader();
    public int gameNo;
    /**
     * Raw Vector, so any object can be added; only IMessage elements can be sized or saved, and
     * Load fills it only with GameBucketKey instances.
     */
    public Vector gameBucketKeyList = new Vector();

    public ReqGetGameBucketList()
    {
        bSubMessageFlag = false;
    }

    public int GetID()
    {
        return nMsgID;
    }

    public String GetName()
    {
        return "ReqGetGameBucketList";
    }

    public int GetLength() throws XDRException
    {
        int nLength = 0;


        if(!this.bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(ReqGetGameBucketList.nMsgID);
        }

        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetIntLength(this.gameNo);
        // element count prefix
        nLength += 4;

        // Each element's size is added on its own because elements may encode to different
        // lengths; an empty list adds only the 4-byte count.
        for(int i=0;i<this.gameBucketKeyList.size();i++)
        {
            Object obj = this.gameBucketKeyList.elementAt(i);

            // The check turns what would be a ClassCastException in the cast below into an
            // XDRException.
            if (obj instanceof IMessage == false)
            {
                throw new XDRException("ReqGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nLength += Serializer.GetMessageLength((IMessage) obj);
        }

        return nLength;
    }

    /**
     * Walks the list exactly as GetLength does, so its result also grows with the number and size
     * of elements.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;


        if(!this.bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(ReqGetGameBucketList.nMsgID);
        }

        nLength += Serializer.GetMessageLength(this.header);
        nLength += Serializer.GetIntLength(this.gameNo);
        // element count prefix
        nLength += 4;

        for(int i=0;i<this.gameBucketKeyList.size();i++)
        {
            Object obj = this.gameBucketKeyList.elementAt(i);

            if (obj instanceof IMessage == false)
            {
                throw new XDRException("ReqGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            nLength += Serializer.GetMessageLength((IMessage) obj);
        }

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if(!this.bSubMessageFlag)
        {
            SaveStream.writeInt(ReqGetGameBucketList.nMsgID);
        }

        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveInt(SaveStream, this.gameNo);
        // The count goes before the elements so that a reader knows how many encodings follow.
        Serializer.SaveInt(SaveStream, this.gameBucketKeyList.size());

        for(int i=0;i<this.gameBucketKeyList.size();i++)
        {
            Object obj = this.gameBucketKeyList.elementAt(i);

            // In this stream version, whatever was written before a bad element is already in the
            // caller's stream when this throws.
            if (obj instanceof IMessage == false)
            {
                throw new XDRException("ReqGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }

            Serializer.SaveMessage(SaveStream, (IMessage) obj);
        }
    }

    public byte[] Save() throws IOException,XDRException
    {
        // The buffer size comes from walking the list once here, and the list is walked again to
        // write, so it must not change between the two passes.
        byte[] Stream = new byte[this.GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if(!this.bSubMessageFlag)
        {
            SaveStream.putInt(ReqGetGameBucketList.nMsgID);
        }

        Serializer.SaveMessage(SaveStream, this.header);
        Serializer.SaveInt(SaveStream, this.gameNo);
        Serializer.SaveInt(SaveStream, this.gameBucketKeyList.size());

        for(int i=0;i<this.gameBucketKeyList.size();i++)
        {
            Object obj = this.gameBucketKeyList.elementAt(i);

            if (obj instanceof IMessage == false)
            {
                throw new XDRException("ReqGetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
            }
            Serializer.SaveMessage(SaveStream, (IMessage) obj);
        }

        // Trims to the bytes actually written, so the returned array holds exactly one encoded
        // message.
        if (SaveStream.position() != Stream.length)
        {
           byte result[] = new byte[SaveStream.position()];
           System.arraycopy(Stream,0,result,0,SaveStream.position());
           return result;
        }
        return Stream;

    }

    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        int nTempMsgID = 0;

        if(!this.bSubMessageFlag)
        {
            nTempMsgID = LoadStream.readInt(); if(ReqGetGameBucketList.nMsgID != nTempMsgID) { throw new XDRException("ReqGetGameBucketList.Load() - Invalid message identifier"); }
        }

        Serializer.LoadMessage(LoadStream, this.header);
        this.gameNo = Serializer.LoadInt(LoadStream);

        // Clearing first makes Load replace the list instead of appending to it, so reusing one
        // object for several messages does not mix their keys.
        this.gameBucketKeyList.clear();
        int itemCount = 0;
        // A zero or negative count skips the loop and leaves the list empty.
        itemCount = Serializer.LoadInt(LoadStream);

        for(int i=0;i<itemCount;i++)
        {
            // A fresh object is needed for each element; reusing one would make every entry in the
            // Vector refer to the last key loaded.
            GameBucketKey Item = new GameBucketKey();
            Serializer.LoadMessage(LoadStream, Item);
            this.gameBucketKeyList.addElement(Item);
        }
    }


    public int Load(byte[] Stream,int startOffset) throws IOException,XDRException
    {
        // Checked before wrapping, so a negative offset or an empty array fails with XDRException.
        if(startOffset >= Stream.length || startOffset < 0) {
          throw new XDRException("ReqGetGameBucketList.Load() - Invalid value of offset");
        }

        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

        LoadStream.position(startOffset);
        int nTempMsgID = 0;

        if(!this.bSubMessageFlag)
        {
            nTempMsgID = LoadStream.getInt(); if(ReqGetGameBucketList.nMsgID != nTempMsgID) { throw new XDRException("ReqGetGameBucketList.Load() - Invalid message identifier"); }
        }

        Serializer.LoadMessage(LoadStream, this.header);
        this.gameNo = Serializer.LoadInt(LoadStream);

        this.gameBucketKeyList.clear();
        int itemCount = 0;
        itemCount = Serializer.LoadInt(LoadStream);

        for(int i=0;i<itemCount;i++)
        {
            GameBucketKey Item = new GameBucketKey();
            Serializer.LoadMessage(LoadStream, Item);
            this.gameBucketKeyList.addElement(Item);
        }
        // Includes the count and every element read, so a caller can find where the next message
        // in the array begins.
        return LoadStream.position() - startOffset ;
    }

    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return this.bSubMessageFlag;
    }
}
