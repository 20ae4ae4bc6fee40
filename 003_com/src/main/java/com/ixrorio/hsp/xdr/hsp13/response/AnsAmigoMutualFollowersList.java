/*
 * Holds a reply carrying a header, a list of strings and a return message, and converts it to and
 * from a binary form. On the wire the list is an int count followed by each string in order.
 * GetLength, GetMaxLength and both Save methods walk the Vector and throw XDRException at the
 * first element that is not a String, so the raw Vector must hold only Strings. Load clears the
 * list and rebuilds it from the data, replacing earlier contents. The byte-array Save sizes its
 * buffer from GetMaxLength and trims it afterwards, and the byte-array Load returns how many bytes
 * it consumed.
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

public class AnsAmigoMutualFollowersList implements IMessage
{
	public static final int nMsgID = 117255978;
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector; every element must be a String, or sizing and saving stop with XDRException.
	 */
	public Vector opponents = new Vector();
	public String returnMessage;

    /**
     * When true, the leading message ID is left out of the length, the output and the input, so
     * both sides must agree on it.
     */
    private boolean bSubMessageFlag = false;

	public AnsAmigoMutualFollowersList() {
	}

	public int GetID() {
		return nMsgID;
    }

	public String GetName() {
		return "AnsAmigoMutualFollowersList";
	}

    public int GetLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        // A fixed 4 bytes for the element count that Save writes with SaveInt before the strings.
        nLength += 4;
        // For example, two strings add 4 plus each string's own length, while an empty list adds
        // only the 4.
        for (int i = 0; i < opponents.size(); i++)
        {
        	Object obj = opponents.elementAt(i);
        	if (obj instanceof String)
        	{
        		nLength += Serializer.GetStringLength((String)obj, "");
        	}
        	else
        		throw new XDRException("AnsAmigoMutualFollowersList.GetLength() - Invalid element type. Element type must be String.");
        }
        nLength += Serializer.GetStringLength(returnMessage, "");
        return nLength;
    }

    public int GetMaxLength() throws XDRException {
        int nLength = 0;
        if (!bSubMessageFlag)
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
        nLength += 4;
        for (int i = 0; i < opponents.size(); i++)
        {
        	Object obj = opponents.elementAt(i);
        	if (obj instanceof String)
        	{
        		// Per-element upper bounds make the total a safe size for the buffer allocated in
        		// the byte-array Save.
        		nLength += Serializer.GetStringMaxLength((String)obj, "");
        	}
        	else
        		throw new XDRException("AnsAmigoMutualFollowersList.GetLength() - Invalid element type. Element type must be String.");
        }
        nLength += Serializer.GetStringMaxLength(returnMessage, "");
        return nLength;
    }
    
    public void Save(OutputStream Stream) throws IOException, XDRException {
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if (!bSubMessageFlag)
            SaveStream.writeInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header); 
        // The count goes before the elements so Load knows how many strings to read back.
        Serializer.SaveInt(SaveStream, opponents.size());
        for (int i = 0; i < opponents.size(); i++)
        {
        	Object obj = opponents.elementAt(i);
        	if (obj instanceof String)
        	{
        		Serializer.SaveString(SaveStream, (String)obj, "");
        	}
        	else
        		throw new XDRException("AnsAmigoMutualFollowersList.GetLength() - Invalid element type. Element type must be String.");
        }
        Serializer.SaveString(SaveStream, returnMessage, "");
    }

    public byte[] Save() throws IOException, XDRException {
        // Sized to the upper bound from GetMaxLength; the writes below must fit in it, and any
        // slack is trimmed afterwards.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        if (!bSubMessageFlag)
            SaveStream.putInt(nMsgID);
        
        Serializer.SaveMessage(SaveStream, header); 
        Serializer.SaveInt(SaveStream, opponents.size());
        for (int i = 0; i < opponents.size(); i++)
        {
        	Object obj = opponents.elementAt(i);
        	if (obj instanceof String)
        	{
        		Serializer.SaveString(SaveStream, (String)obj, "");
        	}
        	else
        		throw new XDRException("AnsAmigoMutualFollowersList.GetLength() - Invalid element type. Element type must be String.");
        }
        Serializer.SaveString(SaveStream, returnMessage, "");
        // Trim to the bytes actually written when the bound was larger than the real size.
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
                throw new XDRException("AnsAmigoMutualFollowersList.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        // Cleared first so that loading into a reused object does not keep elements from an
        // earlier load.
        opponents.clear();
        int opponents_ItemCount = Serializer.LoadInt(LoadStream);
        // A count of zero or below runs no iterations and leaves the list empty.
        for (int i = 0; i < opponents_ItemCount; i++)
        {
        	String Item = new String(Serializer.LoadString(LoadStream, ""));
        	opponents.addElement(Item);
        }
        returnMessage = Serializer.LoadString(LoadStream, "");
    }

    public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
        // Rejects an offset outside the array, including one equal to its length, before the ID or
        // any field is read.
        if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
            throw new XDRException("AnsAmigoMutualFollowersList.Load() - Invalid value of offset");
        
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(xdr_member_function_param_offset);
        if (!bSubMessageFlag) {
            int nTempMsgID = LoadStream.getInt();
            if (nMsgID != nTempMsgID)
                throw new XDRException("AnsAmigoMutualFollowersList.Load() - Invalid message identifier");
        }

        Serializer.LoadMessage(LoadStream, header);
        opponents.clear();
        int opponents_ItemCount = Serializer.LoadInt(LoadStream);
        for (int i = 0; i < opponents_ItemCount; i++)
        {
        	String Item = new String(Serializer.LoadString(LoadStream, ""));
        	opponents.addElement(Item);
        }
        returnMessage = Serializer.LoadString(LoadStream, "");
        // Bytes consumed from the offset, for example 12 when reading starts at 4 and ends at
        // position 16.
        return LoadStream.position() - xdr_member_function_param_offset;
    }
    
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
