/*
 * Serializes a delete request for game mate proposals to and from a binary form made of an
 * optional message ID, a header, a game number, a member number and two Long lists. GetMaxLength
 * sizes the buffer for the byte-array Save. The two Save methods and the two Load methods must
 * visit the fields in the same order. The sub-message flag decides whether the leading ID is
 * written and expected, so writer and reader must set it the same way.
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

public class ReqDeleteGameMateProposals implements IMessage {
    /**
     * Written as the first int of the message unless the sub-message flag is set, and compared
     * with the first int read on load.
     */
    final public static int nMsgID = 214889466;

    /**
     * When true, the ID is neither added to lengths, written nor read.
     */
    private boolean bSubMessageFlag = false;

    public ReqHeader header = new ReqHeader();
    public int gameNo;
    public long memberNo;
    /**
     * Must hold only Long values; any other element makes the length and save methods throw
     * XDRException.
     */
    public Vector proposers = new Vector(); // Vector of Long
    public Vector acceptors = new Vector(); // Vector of Long


    public ReqDeleteGameMateProposals()
    {
    }


    public int GetID()
    {
        return nMsgID;
    }


    public String GetName()
    {
        return "ReqDeleteGameMateProposals";
    }


    /**
     * Sums the encoded size of each field in save order, so the result matches what Save writes
     * for the current field values.
     */
    public int GetLength() throws XDRException 
    {
        int nLength = 0;

        if (bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetMessageLength(header);
        nLength += Serializer.GetIntLength(gameNo);
        nLength += Serializer.GetLongLength(memberNo);
        // The literal 4 counts the item-count int written before the proposer list, even when the
        // list is empty.
        nLength += 4;
        for (int i = 0; i < proposers.size(); i++)
        {
            Object obj = proposers.elementAt(i);
            if (!(obj instanceof Long)) throw new XDRException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
            nLength += Serializer.GetLongLength(((Long)obj).longValue());
        }
        // Second count prefix, for the acceptors list; with both lists empty the lists still add 8
        // bytes.
        nLength += 4;
        for (int i = 0; i < acceptors.size(); i++)
        {
            Object obj = acceptors.elementAt(i);
            if (!(obj instanceof Long)) throw new XDRException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
            nLength += Serializer.GetLongLength(((Long)obj).longValue());
        }

        return nLength;
    }


    /**
     * Computes the same sum as GetLength. The byte-array Save allocates exactly this many bytes,
     * so a field added to Save must also be added here or the buffer overflows.
     */
    public int GetMaxLength() throws XDRException
    {
            int nLength = 0;
        
            if (bSubMessageFlag == false) nLength += Serializer.GetIntLength(nMsgID);
        
            nLength += Serializer.GetMessageLength(header);
            nLength += Serializer.GetIntLength(gameNo);
            nLength += Serializer.GetLongLength(memberNo);
            nLength += 4;
            for (int i = 0; i < proposers.size(); i++)
            {
                Object obj = proposers.elementAt(i);
                if (!(obj instanceof Long)) throw new XDRException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
                nLength += Serializer.GetLongLength(((Long)obj).longValue());
            }
            nLength += 4;
            for (int i = 0; i < acceptors.size(); i++)
            {
                Object obj = acceptors.elementAt(i);
                if (!(obj instanceof Long)) throw new XDRException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
                nLength += Serializer.GetLongLength(((Long)obj).longValue());
            }
        
            return nLength;
        
    }


    /**
     * Writes through a DataOutputStream wrapper that is neither flushed nor closed here, leaving
     * the caller's stream open. A non-Long element throws partway through, after earlier fields
     * have already been written.
     */
    public void Save(OutputStream Stream) throws IOException, XDRException 
    {
        DataOutputStream SaveStream = new DataOutputStream(Stream);

        if (bSubMessageFlag == false) SaveStream.writeInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveLong(SaveStream, memberNo);
        // The count goes before the items so Load knows how many longs to read back.
        Serializer.SaveInt(SaveStream, proposers.size());
        for (int i = 0; i < proposers.size(); i++)
        {
            Object obj = proposers.elementAt(i);
            if (!(obj instanceof Long)) throw new XDRException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
            Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
        }
        Serializer.SaveInt(SaveStream, acceptors.size());
        for (int i = 0; i < acceptors.size(); i++)
        {
            Object obj = acceptors.elementAt(i);
            if (!(obj instanceof Long)) throw new XDRException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
            Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
        }
    }


    public byte[] Save() throws IOException, XDRException 
    {
        // The buffer is sized before anything is written, so GetMaxLength runs the element type
        // checks first.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if (bSubMessageFlag == false) SaveStream.putInt(nMsgID);
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, gameNo);
        Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveInt(SaveStream, proposers.size());
        for (int i = 0; i < proposers.size(); i++)
        {
            Object obj = proposers.elementAt(i);
            if (!(obj instanceof Long)) throw new XDRException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
            Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
        }
        Serializer.SaveInt(SaveStream, acceptors.size());
        for (int i = 0; i < acceptors.size(); i++)
        {
            Object obj = acceptors.elementAt(i);
            if (!(obj instanceof Long)) throw new XDRException("ReqDeleteGameMateProposals.GetLength() - Invalid element type. Element type must be Long.");
            Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
        }

        // If fewer bytes were written than allocated, only the written prefix is copied out;
        // otherwise the whole buffer is returned as is.
        if (SaveStream.position() != Stream.length) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return (result);
        }
        else return (Stream);
    }


    public void Load(InputStream Stream) throws IOException, XDRException 
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        // A missing or different leading ID is rejected before any field is touched.
        if (bSubMessageFlag == false) {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID) throw new XDRException("ReqDeleteGameMateProposals.Load() - Invalid message identifier");
        }
        Serializer.LoadMessage(LoadStream, header);
        gameNo = Serializer.LoadInt(LoadStream);
        memberNo = Serializer.LoadLong(LoadStream);
        // Clearing first makes a reused instance hold only the loaded items, not the old ones plus
        // the new.
        proposers.clear();
        // A count of zero or less skips the loop and leaves the list empty.
        int proposers_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < proposers_ItemCount; i++)
        {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            proposers.addElement(Item);
        }
        acceptors.clear();
        int acceptors_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < acceptors_ItemCount; i++)
        {
            Long Item = new Long(Serializer.LoadLong(LoadStream));
            acceptors.addElement(Item);
        }
    }


    /**
     * Reads starting at offset and returns the number of bytes consumed, so the caller can move on
     * to whatever follows in the same array.
     */
    public int Load(byte[] Stream, int offset) throws IOException, XDRException 
    {
            // Offset must lie in [0, Stream.length); an empty array is therefore always rejected.
            if ((offset >= Stream.length) || (offset < 0)) throw new XDRException("ReqDeleteGameMateProposals.Load() - Invalid value of offset");
        
            ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
            LoadStream.position(offset);
        
            if (bSubMessageFlag == false) {
                int nTempMsgID = LoadStream.getInt();
                if (nMsgID != nTempMsgID) throw new XDRException("ReqDeleteGameMateProposals.Load() - Invalid message identifier");
            }
            Serializer.LoadMessage(LoadStream, header);
            gameNo = Serializer.LoadInt(LoadStream);
            memberNo = Serializer.LoadLong(LoadStream);
            proposers.clear();
            int proposers_ItemCount = Serializer.LoadInt(LoadStream);
            for (int i = 0; i < proposers_ItemCount; i++)
            {
                Long Item = new Long(Serializer.LoadLong(LoadStream));
                proposers.addElement(Item);
            }
            acceptors.clear();
            int acceptors_ItemCount = Serializer.LoadInt(LoadStream);
            for (int i = 0; i < acceptors_ItemCount; i++)
            {
                Long Item = new Long(Serializer.LoadLong(LoadStream));
                acceptors.addElement(Item);
            }
        
            // Bytes consumed: for offset 10 and a final position of 50 this returns 40.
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
