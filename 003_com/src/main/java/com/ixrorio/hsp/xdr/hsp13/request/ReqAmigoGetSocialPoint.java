/*
 * Defines a request message with a request header and five strings, the last naming one opponent,
 * and converts it to and from bytes. The field order in GetLength, GetMaxLength, both Save methods
 * and both Load methods must stay the same. The byte-array Save sizes its buffer with GetMaxLength
 * and then trims it to what was written. The sub-message flag decides whether a four-byte message
 * ID leads the data, so it must match between the side that saves and the side that loads.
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

public class ReqAmigoGetSocialPoint implements IMessage {
	public final static int nMsgID = 117136218;
	/**
	 * Set through SetSubMessageFlag when this message is embedded in another; when true, every
	 * length, save and load step skips the ID.
	 */
	private boolean bSubMessageFlag;

	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;
	public String opponent;

	public ReqAmigoGetSocialPoint() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 117136218;
	}
	
	public String GetName() {
	    return "ReqAmigoGetSocialPoint"; 
	}
	
    public int GetLength() throws XDRException {
        int nLength = 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength(117136218);
		nLength += Serializer.GetMessageLength(header);;
		nLength += Serializer.GetStringLength(serviceDomain,"");
		nLength += Serializer.GetStringLength(oauthProvider,"");
		nLength += Serializer.GetStringLength(gameNo,"");
		nLength += Serializer.GetStringLength(memberNo,"");
		nLength += Serializer.GetStringLength(opponent,"");
		return nLength;
	}
    
    /**
     * Gives the allocation size for Save(); only the strings switch to their maximum measure, so a
     * message with fewer bytes is still covered.
     */
    public int GetMaxLength() throws XDRException {
        int nLength = 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength(117136218);
		nLength += Serializer.GetMessageLength(header);;
		nLength += Serializer.GetStringMaxLength(serviceDomain,"");
		nLength += Serializer.GetStringMaxLength(oauthProvider,"");
		nLength += Serializer.GetStringMaxLength(gameNo,"");
		nLength += Serializer.GetStringMaxLength(memberNo,"");
		nLength += Serializer.GetStringMaxLength(opponent,"");
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException ,XDRException {
	    DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) SaveStream.writeInt(117136218);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream , serviceDomain, "");
		Serializer.SaveString(SaveStream , oauthProvider, "");
		Serializer.SaveString(SaveStream , gameNo, "");
		Serializer.SaveString(SaveStream , memberNo, "");
		Serializer.SaveString(SaveStream , opponent, "");
	}

	public byte[] Save() throws IOException, XDRException {
		// Allocated at the upper bound because the exact encoded size is only known after the
		// strings have been written.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) SaveStream.putInt(117136218);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream , serviceDomain, "");
		Serializer.SaveString(SaveStream , oauthProvider, "");
		Serializer.SaveString(SaveStream , gameNo, "");
		Serializer.SaveString(SaveStream , memberNo, "");
		Serializer.SaveString(SaveStream , opponent, "");
		
		// Trims to the bytes actually written when the bound was not reached; the untrimmed array
		// is returned only when the position lands exactly at the end.
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		
		return Stream;
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException {
	    DataInputStream LoadStream = new DataInputStream(Stream);
	    
		// A standalone message must begin with its own ID; any other value aborts the load before
		// any field is changed.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (117136218 != nTempMsgID ) throw new XDRException("ReqAmigoGetSocialPoint.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		
		oauthProvider = Serializer.LoadString(LoadStream, "");
		
		gameNo = Serializer.LoadString(LoadStream, "");
		
		memberNo = Serializer.LoadString(LoadStream, "");
		
		// The opponent is read last, which matches its position in both Save methods.
		opponent = Serializer.LoadString(LoadStream, "");
		
	}
	
	
    public int Load(byte[] Stream, int offset ) throws IOException, XDRException {
        // Rejects a negative offset, or one at or past the end of the array, before wrapping the
        // array.
        if (offset >= Stream.length || offset < 0 ) 
            throw new XDRException(
                "ReqAmigoGetSocialPoint.Load() - Invalid value of offset");
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(offset);
        
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (117136218 != nTempMsgID ) throw new XDRException("ReqAmigoGetSocialPoint.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		
		oauthProvider = Serializer.LoadString(LoadStream, "");
		
		gameNo = Serializer.LoadString(LoadStream, "");
		
		memberNo = Serializer.LoadString(LoadStream, "");
		
		opponent = Serializer.LoadString(LoadStream, "");
		
	    // Returns the bytes read from the offset onward, so a caller parsing several messages can
	    // add this value to move past this one.
	    return LoadStream.position() - offset;
	}	
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	

}
