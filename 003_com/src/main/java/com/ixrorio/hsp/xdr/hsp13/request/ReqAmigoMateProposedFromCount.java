/*
 * Defines a request message made of a request header and four strings, with no list or opponent
 * field, and converts it to and from bytes. Length, save and load methods go through the same
 * fields in the same order, with an optional four-byte message ID in front. That ID is present
 * only when the sub-message flag is false. The byte-array Save allocates from GetMaxLength and
 * returns a shorter copy when fewer bytes were written.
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

public class ReqAmigoMateProposedFromCount implements IMessage {
	/**
	 * Same value as the literal in GetID, Save and Load; a change here must be copied to each of
	 * those places.
	 */
	public final static int nMsgID = 100354394;
	private boolean bSubMessageFlag;

	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;

	public ReqAmigoMateProposedFromCount() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 100354394;
	}
	
	public String GetName() {
	    return "ReqAmigoMateProposedFromCount"; 
	}
	
    /**
     * Exact encoded size of the current field values; its sum must match what Save writes for the
     * same flag setting.
     */
    public int GetLength() throws XDRException {
        int nLength = 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength(100354394);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength( serviceDomain,"");
		nLength += Serializer.GetStringLength( oauthProvider,"");
		nLength += Serializer.GetStringLength( gameNo,"");
		nLength += Serializer.GetStringLength( memberNo,"");
		return nLength;
	}
    
    /**
     * Measures each string with the serializer's maximum length, so this figure can be larger than
     * GetLength and is used only for allocation.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength(100354394);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength( serviceDomain,"");
		nLength += Serializer.GetStringMaxLength( oauthProvider,"");
		nLength += Serializer.GetStringMaxLength( gameNo,"");
		nLength += Serializer.GetStringMaxLength( memberNo,"");
		return nLength;
	}
	
	/**
	 * Wraps the caller's stream in a DataOutputStream, so the ID is written as a big-endian int,
	 * as ByteBuffer's default order in the byte-array Save also does.
	 */
	public void Save(OutputStream Stream) throws IOException ,XDRException {
	    DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) SaveStream.writeInt(100354394);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream , serviceDomain, "");
		Serializer.SaveString(SaveStream , oauthProvider, "");
		Serializer.SaveString(SaveStream , gameNo, "");
		Serializer.SaveString(SaveStream , memberNo, "");
	}

	public byte[] Save() throws IOException, XDRException {
		// Sized with the upper bound so the writes below fit in this array.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) SaveStream.putInt(100354394);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream , serviceDomain, "");
		Serializer.SaveString(SaveStream , oauthProvider, "");
		Serializer.SaveString(SaveStream , gameNo, "");
		Serializer.SaveString(SaveStream , memberNo, "");
		
		// For example, a bound of 90 with 70 bytes written returns a new 70-byte array; an exact
		// fit returns the buffer itself.
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		
		return Stream;
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException {
	    DataInputStream LoadStream = new DataInputStream(Stream);
	    
		// The ID is checked only for a standalone message; a nested one starts directly with the
		// header.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (100354394 != nTempMsgID ) throw new XDRException("ReqAmigoMateProposedFromCount.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		
		oauthProvider = Serializer.LoadString(LoadStream, "");
		
		gameNo = Serializer.LoadString(LoadStream, "");

		memberNo = Serializer.LoadString(LoadStream, "");

	}	
	
    public int Load(byte[] Stream, int offset ) throws IOException, XDRException {
        // Fails fast on an offset outside the array; reads past the end are not checked here.
        if (offset >= Stream.length || offset < 0 ) 
            throw new XDRException(
                "ReqAmigoMateProposedFromCount.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);
        
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (100354394 != nTempMsgID ) throw new XDRException("ReqAmigoMateProposedFromCount.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		
		oauthProvider = Serializer.LoadString(LoadStream, "");
		
		gameNo = Serializer.LoadString(LoadStream, "");

		memberNo = Serializer.LoadString(LoadStream, "");
		
		
        // Returns the length consumed, which is the position reached minus the starting offset.
        return LoadStream.position() - offset;
    }
    /**
     * The flag affects every later length, save and load call, so set it before using them.
     */
    public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	

}
