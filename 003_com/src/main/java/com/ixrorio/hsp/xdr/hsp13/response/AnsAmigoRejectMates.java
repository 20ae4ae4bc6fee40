/*
 * Holds a reply with a header, a list of nested messages and a return message, and converts it to
 * and from a binary form. The field order is message ID (unless the sub-message flag is set),
 * header, element count, elements and returnMessage, and GetLength, GetMaxLength, Save and Load
 * all follow it. The sizing and saving code accepts any IMessage element and throws XDRException
 * at the first non-IMessage. Load always builds RelationResult items, so a reloaded list holds
 * RelationResults only. The byte-array Save allocates from GetMaxLength and trims the result, and
 * the byte-array Load returns the byte count it read.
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

public class AnsAmigoRejectMates implements IMessage
{
	public static final int nMsgID = 190640826;
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector of IMessage elements; Load fills it with RelationResult instances only.
	 */
	public Vector opponentsList = new Vector();
	public String returnMessage;

    /**
     * When true, no message ID is counted, written or read, as for a message nested in another
     * one; both sides must agree.
     */
    private boolean bSubMessageFlag = false;

	public AnsAmigoRejectMates() {
	}

	public int GetID() {
		return nMsgID;
    }

	public String GetName() {
		return "AnsAmigoRejectMates";
	}

    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        // A fixed 4 bytes for the int count written before the elements.
        nLength += 4;
        // Every element contributes its message length, so an empty list costs only the 4-byte
        // count.
        for (int i = 0; i < opponentsList.size(); i++)
        {
        	Object obj = opponentsList.elementAt(i);
        	if (obj instanceof IMessage)
        	{
        		nLength += Serializer.GetMessageLength((IMessage)obj);
        	}
        	else
        		throw new XDRException("AnsAmigoRejectMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        nLength += Serializer.GetStringLength(returnMessage, "");
        return nLength;
    }

    /**
     * Matches GetLength except for returnMessage, which uses GetStringMaxLength to give an upper
     * bound for the buffer in the byte-array Save.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        nLength += 4;
        for (int i = 0; i < opponentsList.size(); i++)
        {
        	Object obj = opponentsList.elementAt(i);
        	if (obj instanceof IMessage)
        	{
        		nLength += Serializer.GetMessageLength((IMessage)obj);
        	}
        	else
        		throw new XDRException("AnsAmigoRejectMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        nLength += Serializer.GetStringMaxLength(returnMessage, "");
        return nLength;
    }
    
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header); 
        // The size is written first so Load can tell how many elements follow.
        Serializer.SaveInt(SaveStream, opponentsList.size());
        for (int i = 0; i < opponentsList.size(); i++)
        {
        	Object obj = opponentsList.elementAt(i);
        	if (obj instanceof IMessage)
        	{
        		Serializer.SaveMessage(SaveStream, (IMessage)obj);
        	}
        	else
        		throw new XDRException("AnsAmigoRejectMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        Serializer.SaveString(SaveStream, returnMessage, "");
    }

    public byte[] Save() throws IOException, XDRException {
        // Buffer sized to the upper bound; all writes below must fit, and unused bytes are removed
        // after writing.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header); 
        Serializer.SaveInt(SaveStream, opponentsList.size());
        for (int i = 0; i < opponentsList.size(); i++)
        {
        	Object obj = opponentsList.elementAt(i);
        	if (obj instanceof IMessage)
        	{
        		Serializer.SaveMessage(SaveStream, (IMessage)obj);
        	}
        	else
        		throw new XDRException("AnsAmigoRejectMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        Serializer.SaveString(SaveStream, returnMessage, "");
        // When fewer bytes were written than allocated, copy out only the written part.
        if (SaveStream.position() != Stream.length) {
            byte[] result = new byte[SaveStream.position()];
            System.arraycopy(Stream, 0, result, 0, SaveStream.position());
            return result;
        } else {
            return Stream;
        }
    }

    public void Load(InputStream Stream) throws IOException, XDRException {
        DataInputStream LoadStream = new DataInputStream(Stream);
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.readInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsAmigoRejectMates.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        // Cleared first so repeated loads into one object do not pile up elements.
        opponentsList.clear();
        int opponentsList_ItemCount = Serializer.LoadInt(LoadStream);
        // A count of zero or a negative count reads no elements and leaves the list empty.
        for (int i = 0; i < opponentsList_ItemCount; i++)
        {
        	// Each element is read into its own new RelationResult before it is added to the list.
        	RelationResult Item = new RelationResult();
        	Serializer.LoadMessage(LoadStream, Item);
        	opponentsList.addElement(Item);
        }
        returnMessage = Serializer.LoadString(LoadStream, "");
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // Checks that the offset lies within the array before any read; an offset equal to the
        // length, or a negative one, throws XDRException.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsAmigoRejectMates.Load() - Invalid value of offset");
        
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsAmigoRejectMates.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        opponentsList.clear();
        int opponentsList_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < opponentsList_ItemCount; i++)
        {
        	RelationResult Item = new RelationResult();
        	Serializer.LoadMessage(LoadStream, Item);
        	opponentsList.addElement(Item);
        }
        returnMessage = Serializer.LoadString(LoadStream, "");
        // Number of bytes read from the offset, for example 25 when reading starts at 5 and ends
        // at position 30.
        return LoadStream.position() - xdr_member_function_param_offset;
    }
    
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
