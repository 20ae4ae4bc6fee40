/*
 * Encodes and decodes a response made of a header followed by a counted list of nested messages,
 * to and from streams or byte arrays. Both length methods compute the same size, and the
 * byte-array form of Save allocates its buffer from that size before trimming it to the bytes
 * actually written. Save writes the optional message ID, then the header, then a count and that
 * many elements, and each Load reads them back in that same order. The sub-message flag is shared
 * by all of these methods and decides whether the leading ID is present.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

public class AnsGetAchieveTotalList implements IMessage
{
    /**
     * Identifier written first when the flag is clear and compared on load, where a mismatch makes
     * Load throw before anything else is read.
     */
    public static final int nMsgID = 155029034;

    /**
     * When true, the ID is neither written nor expected, so the writer and the reader must set it
     * the same way; the constructor starts it false.
     */
    private boolean bSubMessageFlag;

    public int GetID()
    {
        return AnsGetAchieveTotalList.nMsgID;
    }

    public String GetName()
    {
        return "AnsGetAchieveTotalList";
    }

    /**
     * Sums the ID size (only when the flag is clear), the header, 4 bytes for the element count
     * and each element's own length; with the flag set and an empty list, for example, the result
     * is the header length plus 4. An element that is not an IMessage, including null, throws
     * rather than being skipped.
     */
    public int GetLength() throws XDRException
    {
        int nLength = 0;
        if (false == bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(AnsGetAchieveTotalList.nMsgID);
        }
	    nLength += Serializer.GetMessageLength(header);
        nLength += 4;
		for (int i = 0; i < achieveTotalList.size(); i++)
		{
			Object obj = achieveTotalList.elementAt(i);
			if (false == (obj instanceof XDR.IMessage))
			{
				throw new XDRException(GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((XDR.IMessage)obj);
		}
        return nLength;
    }

    /**
     * Computes the same total as GetLength, so the buffer that Save allocates from it fits
     * everything written for the current contents.
     */
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if (false == bSubMessageFlag)
        {
            nLength += Serializer.GetIntLength(AnsGetAchieveTotalList.nMsgID);
        }
	    nLength += Serializer.GetMessageLength(header);
        nLength += 4;
		for (int i = 0; i < achieveTotalList.size(); i++)
		{
			Object obj = achieveTotalList.elementAt(i);
			if (false == (obj instanceof XDR.IMessage))
			{
				throw new XDRException(GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((XDR.IMessage)obj);
		}
        return nLength;
    }

    /**
     * Writes through a DataOutputStream wrapped around the caller's stream. The count goes before
     * the elements so that Load knows how many to read.
     */
    public void Save(java.io.OutputStream destStream) throws java.io.IOException, XDRException
    {
        java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(destStream);
        if (false == bSubMessageFlag)
        {
            SaveStream.writeInt(AnsGetAchieveTotalList.nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, achieveTotalList.size());
		for (int i = 0; i < achieveTotalList.size(); i++)
		{
			Object obj = achieveTotalList.elementAt(i);
			if (false == (obj instanceof XDR.IMessage))
			{
				throw new XDRException(GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (XDR.IMessage)obj);
		}
    }

    /**
     * Allocates GetMaxLength bytes, writes into them, and returns a shorter copy if fewer bytes
     * were written than allocated.
     */
    public byte[] Save() throws java.io.IOException, XDRException
    {
        byte[] destStream = new byte[GetMaxLength()];
        java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(destStream);
        if (false == bSubMessageFlag)
        {
            SaveStream.putInt(AnsGetAchieveTotalList.nMsgID);
        }
        Serializer.SaveMessage(SaveStream, header);
        Serializer.SaveInt(SaveStream, achieveTotalList.size());
		for (int i = 0; i < achieveTotalList.size(); i++)
		{
			Object obj = achieveTotalList.elementAt(i);
			if (false == (obj instanceof XDR.IMessage))
			{
				throw new XDRException(GetName() + ".GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (XDR.IMessage)obj);
		}
        // Trims only when the write position falls short of the buffer size; otherwise the full
        // buffer is returned as it is.
        if (SaveStream.position() != destStream.length)
        {
            byte[] tempStream = new byte[SaveStream.position()];
            System.arraycopy(destStream, 0, tempStream, 0, SaveStream.position());
            return tempStream;
        }
        return destStream;
    }

    public void Load(java.io.InputStream sourceStream) throws java.io.IOException, XDRException
    {
        java.io.DataInputStream LoadStream = new java.io.DataInputStream(sourceStream);
        if (false == bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
            if (AnsGetAchieveTotalList.nMsgID != nTempMsgID)
            {
                throw new XDRException(GetName() + ".Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
		// Cleared first, so loading into a reused object replaces the old elements instead of
		// appending to them.
		achieveTotalList.clear();
        int achieveTotalList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < achieveTotalList_ItemCount; i++)
		{
			// Every element is decoded as AchievedTotal, whatever element type was stored in the
			// list when it was saved.
			com.ixrorio.hsp.xdr.hsp13.response.AchievedTotal Item = new com.ixrorio.hsp.xdr.hsp13.response.AchievedTotal();
          	Serializer.LoadMessage(LoadStream, Item);
          	achieveTotalList.addElement(Item);
		}
    }

	/**
	 * Reads from the given offset and returns the number of bytes consumed: starting at 10 and
	 * ending at position 50 gives 40. An offset equal to the array length or a negative offset
	 * throws, so an empty array is always rejected.
	 */
	public int Load(byte[] sourceStream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException
	{
		if ((xdr_member_function_param_offset >= sourceStream.length) ||
			(xdr_member_function_param_offset < 0))
		{
			throw new XDRException(GetName() + ".Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(sourceStream);
		LoadStream.position(xdr_member_function_param_offset);
		if (false == bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
            if (AnsGetAchieveTotalList.nMsgID != nTempMsgID)
            {
                throw new XDRException(GetName() + ".Load() - Invalid message identifier");
            }
        }
        Serializer.LoadMessage(LoadStream, header);
		achieveTotalList.clear();
        int achieveTotalList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < achieveTotalList_ItemCount; i++)
		{
			com.ixrorio.hsp.xdr.hsp13.response.AchievedTotal Item = new com.ixrorio.hsp.xdr.hsp13.response.AchievedTotal();
          	Serializer.LoadMessage(LoadStream, Item);
          	achieveTotalList.addElement(Item);
		}

		return LoadStream.position() - xdr_member_function_param_offset;
	}

    public void SetSubMessageFlag(boolean bFlag)
    {
        bSubMessageFlag = bFlag;
    }

    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }

    public AnsGetAchieveTotalList()
    {
		bSubMessageFlag = false;
    }

    public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
    /**
     * Raw Vector, so element types are checked only when a length or save method walks it.
     */
    public java.util.Vector achieveTotalList = new java.util.Vector();
}
