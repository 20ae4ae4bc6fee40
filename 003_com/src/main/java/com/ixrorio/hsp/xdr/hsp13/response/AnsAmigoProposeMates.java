/*
 * Holds a reply carrying a header, a list of nested messages and a return message, and converts it
 * to and from a binary form. The list is written as an int count followed by each element through
 * Serializer.SaveMessage. Sizing and saving accept any IMessage and throw XDRException at the
 * first element that is not one. Loading always creates RelationResult items, so the list comes
 * back as RelationResults whatever IMessage types were saved. The byte-array Save sizes its buffer
 * from GetMaxLength and trims it afterwards, the byte-array Load returns the bytes consumed, and
 * the sub-message flag decides whether the message ID comes first.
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

public class AnsAmigoProposeMates implements IMessage
{
	public static final int nMsgID = 164880538;
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector of IMessage elements; after a Load every element is a RelationResult.
	 */
	public Vector opponentsList = new Vector();
	public String returnMessage;

    /**
     * When true, the message ID is omitted from length, output and input, as for an embedded
     * message; saver and loader must use the same setting.
     */
    private boolean bSubMessageFlag = false;

	public AnsAmigoProposeMates() {
	}

	public int GetID() {
		return nMsgID;
    }

	public String GetName() {
		return "AnsAmigoProposeMates";
	}

    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        // A fixed 4 bytes for the element count that Save writes with SaveInt ahead of the
        // elements.
        nLength += 4;
        // Each element adds its own message length, so three elements add 4 plus the three
        // lengths, and an empty list adds just 4.
        for (int i = 0; i < opponentsList.size(); i++)
        {
        	Object obj = opponentsList.elementAt(i);
        	if (obj instanceof IMessage)
        	{
        		nLength += Serializer.GetMessageLength((IMessage)obj);
        	}
        	else
        		throw new XDRException("AnsAmigoProposeMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        nLength += Serializer.GetStringLength(returnMessage, "");
        return nLength;
    }

    /**
     * Differs from GetLength only for returnMessage, which uses GetStringMaxLength; elements are
     * sized with GetMessageLength in both.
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
        		throw new XDRException("AnsAmigoProposeMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        nLength += Serializer.GetStringMaxLength(returnMessage, "");
        return nLength;
    }
    
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header); 
        // The element count precedes the elements so Load knows how many RelationResult items to
        // read.
        Serializer.SaveInt(SaveStream, opponentsList.size());
        for (int i = 0; i < opponentsList.size(); i++)
        {
        	Object obj = opponentsList.elementAt(i);
        	if (obj instanceof IMessage)
        	{
        		Serializer.SaveMessage(SaveStream, (IMessage)obj);
        	}
        	else
        		throw new XDRException("AnsAmigoProposeMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        Serializer.SaveString(SaveStream, returnMessage, "");
    }

    public byte[] Save() throws IOException, XDRException {
        // Allocated at the upper bound; the writes below must fit in it, and leftover bytes are
        // cut off after writing.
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
        		throw new XDRException("AnsAmigoProposeMates.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
        }
        Serializer.SaveString(SaveStream, returnMessage, "");
        // Return only the written prefix when the buffer turned out larger than needed.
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
                throw new XDRException("AnsAmigoProposeMates.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        // Cleared before reading so a reused instance holds only the loaded elements.
        opponentsList.clear();
        int opponentsList_ItemCount = Serializer.LoadInt(LoadStream);
        // A count of zero or below skips the loop and leaves the list empty.
        for (int i = 0; i < opponentsList_ItemCount; i++)
        {
        	// A new instance for each element so every list entry is a separate object filled from
        	// the data.
        	RelationResult Item = new RelationResult();
        	Serializer.LoadMessage(LoadStream, Item);
        	opponentsList.addElement(Item);
        }
        returnMessage = Serializer.LoadString(LoadStream, "");
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // The offset must point inside the array; a value equal to the length or a negative value
        // fails before anything is read.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsAmigoProposeMates.Load() - Invalid value of offset");
        
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsAmigoProposeMates.Load() - Invalid message identifier");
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
        // Bytes consumed, which lets a caller move past this message, for example 30 when reading
        // starts at 10 and ends at 40.
        return LoadStream.position() - xdr_member_function_param_offset;
    }
    
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
