/*
 * Defines a request message that carries a request header, four strings and a list of opponent
 * strings, and converts it to and from bytes. GetLength and GetMaxLength add up the same fields,
 * in the same order, that both Save methods write and both Load methods read. A field added to one
 * of these methods must be added to all of them at the same position. The byte-array Save
 * allocates its buffer from GetMaxLength. The sub-message flag should be set before saving or
 * loading, because it decides whether the leading message ID is written and checked.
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

public class ReqAmigoGetRelationsAll implements IMessage {
	/**
	 * Written as a four-byte prefix on a standalone message and checked on load; GetID and every
	 * method below repeat this literal, so all of them must change together.
	 */
	public final static int nMsgID = 148110698;
	/**
	 * True means the message is nested inside another one, so the ID prefix is left out of the
	 * length, save and load; the constructor starts it false.
	 */
	private boolean bSubMessageFlag;

	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;
	/**
	 * Raw Vector: GetLength, GetMaxLength and both Save methods throw XDRException on any element
	 * that is not a String, but nothing stops such an element from being added.
	 */
	public Vector opponents = new Vector();

	public ReqAmigoGetRelationsAll() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 148110698;
	}
	
	public String GetName() {
	    return "ReqAmigoGetRelationsAll"; 
	}
	
    public int GetLength() throws XDRException {
        int nLength = 0;
		// The ID counts only for a standalone message, which matches the conditional writeInt in
		// Save.
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength(148110698);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength( serviceDomain, "");
		nLength += Serializer.GetStringLength( oauthProvider, "");
		nLength += Serializer.GetStringLength( gameNo, "");
		nLength += Serializer.GetStringLength( memberNo, "");
		// element count of opponents
		nLength += 4;
		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (!(obj instanceof String)) throw new XDRException("ReqAmigoGetRelationsAll.GetLength() - Invalid element type. Element type must be String.");
			nLength += Serializer.GetStringLength( (String)obj, "");
		}
		return nLength;
	}
    
    /**
     * Upper bound that Save() uses to size its byte array; each string is measured with the
     * serializer's maximum instead of its exact length, while the header and count are measured
     * the same way as in GetLength.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength(148110698);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength( serviceDomain, "");
		nLength += Serializer.GetStringMaxLength( oauthProvider, "");
		nLength += Serializer.GetStringMaxLength( gameNo, "");
		nLength += Serializer.GetStringMaxLength( memberNo, "");
		// element count of opponents
		nLength += 4;
		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (!(obj instanceof String)) throw new XDRException("ReqAmigoGetRelationsAll.GetLength() - Invalid element type. Element type must be String.");
			nLength += Serializer.GetStringMaxLength( (String)obj, "");
		}
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException ,XDRException {
	    DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) SaveStream.writeInt(148110698);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream , serviceDomain, "");
		Serializer.SaveString(SaveStream , oauthProvider, "");
		Serializer.SaveString(SaveStream , gameNo, "");
		Serializer.SaveString(SaveStream , memberNo, "");
		// The count goes ahead of the elements so that Load knows how many strings to read back.
		Serializer.SaveInt(SaveStream , opponents.size());

		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (!(obj instanceof String)) throw new XDRException("ReqAmigoGetRelationsAll.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(SaveStream , (String)obj, "");
		}
	}

	public byte[] Save() throws IOException, XDRException {
		// The buffer is allocated at the maximum size before anything is written, so writing never
		// needs to grow it.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) SaveStream.putInt(148110698);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream , serviceDomain, "");
		Serializer.SaveString(SaveStream , oauthProvider, "");
		Serializer.SaveString(SaveStream , gameNo, "");
		Serializer.SaveString(SaveStream , memberNo, "");
		Serializer.SaveInt(SaveStream , opponents.size());

		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (!(obj instanceof String)) throw new XDRException("ReqAmigoGetRelationsAll.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(SaveStream , (String)obj, "");
		}
		
		// If the strings took fewer bytes than their maximum, only the written prefix is copied
		// out; for example, a 120-byte buffer that ends at position 80 yields an 80-byte array.
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		
		return Stream;
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException {
	    DataInputStream LoadStream = new DataInputStream(Stream);
	    
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (148110698 != nTempMsgID ) throw new XDRException("ReqAmigoGetRelationsAll.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		
		oauthProvider = Serializer.LoadString(LoadStream, "");
		
		gameNo = Serializer.LoadString(LoadStream, "");
		
		memberNo = Serializer.LoadString(LoadStream, "");
		
		// Clearing first stops a reused instance from keeping opponents from an earlier load.
		opponents.clear();
		// The loop is driven by the count read from the data; a zero or negative count leaves the
		// list empty.
		int opponents_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < opponents_ItemCount; i++) {
			String Item = new String (Serializer.LoadString(LoadStream, "") );

			opponents.addElement(Item);
		}
	}
	
	
    public int Load(byte[] Stream, int offset ) throws IOException, XDRException {
        // The offset must index a byte inside the array; an offset equal to the length is
        // rejected.
        if (offset >= Stream.length || offset < 0 ) 
            throw new XDRException(
                "ReqAmigoGetRelationsAll.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);
        
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (148110698 != nTempMsgID ) throw new XDRException("ReqAmigoGetRelationsAll.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		
		oauthProvider = Serializer.LoadString(LoadStream, "");
		
		gameNo = Serializer.LoadString(LoadStream, "");
		
		memberNo = Serializer.LoadString(LoadStream, "");
		
		opponents.clear();
		int opponents_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < opponents_ItemCount; i++) {
			String Item = new String (Serializer.LoadString(LoadStream, "") );

			opponents.addElement(Item);
		}
		
	    // Returns the number of bytes consumed, not the end position; starting at offset 16 and
	    // ending at 96 returns 80.
	    return LoadStream.position() - offset;
	}	
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	

}
