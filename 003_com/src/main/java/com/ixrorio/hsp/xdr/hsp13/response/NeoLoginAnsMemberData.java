/*
 * Serializes member data carried in a login answer: a member number followed by eight strings, in
 * a fixed order for the XDR message interface. There is no explicit constructor, so every field
 * starts at its Java default until set or loaded. GetLength and GetMaxLength count the fields that
 * Save writes, and Save() sizes its buffer from GetMaxLength and then trims it. Both Load
 * overloads must read in Save's exact sequence. The shared sub-message flag governs whether a
 * four-byte identifier header is written and expected.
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

public class NeoLoginAnsMemberData implements IMessage {

	// static data
    public static final int nMsgID                         = 31392442;
    /**
     * When set, the header is skipped by all length, save and load methods. Both ends must use the
     * same setting, or memberNo is read from the wrong bytes.
     */
    private boolean bSubMessageFlag = false;
    
    /**
     * The only fixed-width field, always first after the optional header.
     */
    public long memberNo;

    public String birth;
    public String oAuthProvider;
    public String oAuthUserID;

    public String nickname;
    public String photoURL;
    public String thumbnailURL;
    public String idType;
    public String reserved;


    public int GetID()
	{
	     return nMsgID;
	}

    public String GetName()
	{
	     return new String("NeoLoginAnsMemberData");
	}

    /**
     * Sums a long plus eight string lengths, with the header added only for standalone records.
     */
    public int GetLength() throws XDRException
    {
    	int nLength = 0;

    	if (false == bSubMessageFlag)
    		nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetStringLength(birth, ""); 		// birth
        nLength += Serializer.GetStringLength(oAuthProvider, ""); 		// oAuthProvider
        nLength += Serializer.GetStringLength(oAuthUserID, ""); 		// oAuthUserID

        nLength += Serializer.GetStringLength(nickname, ""); 		// nickname
        nLength += Serializer.GetStringLength(photoURL, ""); 		// photoURL
        nLength += Serializer.GetStringLength(thumbnailURL, ""); 		// thumbnailURL
        nLength += Serializer.GetStringLength(idType, ""); 		// idType
        nLength += Serializer.GetStringLength(reserved, ""); 		// reserved

        return nLength;
    }

    /**
     * Same field list as GetLength, but GetStringMaxLength gives the upper bound that Save()
     * allocates.
     */
    public int GetMaxLength() throws XDRException
    {
    	int nLength = 0;

    	if (false == bSubMessageFlag)
    		nLength += Serializer.GetIntLength(nMsgID);

        nLength += Serializer.GetLongLength(memberNo);
        nLength += Serializer.GetStringMaxLength(birth, ""); 		// birth
        nLength += Serializer.GetStringMaxLength(oAuthProvider, ""); 		// oAuthProvider
        nLength += Serializer.GetStringMaxLength(oAuthUserID, ""); 		// oAuthUserID

        nLength += Serializer.GetStringMaxLength(nickname, ""); 		// nickname
        nLength += Serializer.GetStringMaxLength(photoURL, ""); 		// photoURL
        nLength += Serializer.GetStringMaxLength(thumbnailURL, ""); 		// thumbnailURL
        nLength += Serializer.GetStringMaxLength(idType, ""); 		// idType
        nLength += Serializer.GetStringMaxLength(reserved, ""); 		// reserved

        return nLength;
    }

    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        // The wrapper is not closed here, so the underlying stream remains the caller's.
        DataOutputStream SaveStream = new DataOutputStream(Stream);

    	// The header is a big-endian int, matching the ByteBuffer default used in Save().
    	if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);

    	Serializer.SaveLong(SaveStream, memberNo);

        Serializer.SaveString(SaveStream, birth, ""); 		// birth
        Serializer.SaveString(SaveStream, oAuthProvider, ""); 		// oAuthProvider
        Serializer.SaveString(SaveStream, oAuthUserID, ""); 		// oAuthUserID

        Serializer.SaveString(SaveStream, nickname, ""); 		// nickname
        Serializer.SaveString(SaveStream, photoURL, ""); 		// photoURL
        Serializer.SaveString(SaveStream, thumbnailURL, ""); 		// thumbnailURL
        Serializer.SaveString(SaveStream, idType, ""); 		// idType
        Serializer.SaveString(SaveStream, reserved, ""); 		// reserved
    }

    public byte[] Save() throws IOException, XDRException
    {
        // The upper-bound buffer guarantees room for every field written below.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

    	if (!bSubMessageFlag) SaveStream.putInt(nMsgID);

    	Serializer.SaveLong(SaveStream, memberNo);
        Serializer.SaveString(SaveStream, birth, ""); 		// birth
        Serializer.SaveString(SaveStream, oAuthProvider, ""); 		// oAuthProvider
        Serializer.SaveString(SaveStream, oAuthUserID, ""); 		// oAuthUserID

        Serializer.SaveString(SaveStream, nickname, ""); 		// nickname
        Serializer.SaveString(SaveStream, photoURL, ""); 		// photoURL
        Serializer.SaveString(SaveStream, thumbnailURL, ""); 		// thumbnailURL
        Serializer.SaveString(SaveStream, idType, ""); 		// idType
        Serializer.SaveString(SaveStream, reserved, ""); 		// reserved

        // If fewer bytes were written than reserved, for example 70 of 90, a 70-byte copy is
        // returned; otherwise the full buffer is returned as is.
        if (SaveStream.position() != Stream.length)
        {
        	byte[] returnStream  = new byte[SaveStream.position()];
        	System.arraycopy(Stream, 0, returnStream, 0, SaveStream.position());
        	return returnStream;
        }

        return Stream;
    }

    /**
     * Reads one record from the current stream position without closing the stream.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (false == bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
        	// Rejects the data before memberNo is assigned, so previous values survive a mismatch.
        	if (nMsgID != nTempMsgID)
        	    throw new XDRException("NeoLoginAnsMemberData.Load() - Invalid message identifier");
        }

        memberNo = Serializer.LoadLong(LoadStream);

        birth = Serializer.LoadString(LoadStream, ""); 		// birth
        oAuthProvider = Serializer.LoadString(LoadStream, ""); 		// oAuthProvider
        oAuthUserID = Serializer.LoadString(LoadStream, ""); 		// oAuthUserID

        nickname = Serializer.LoadString(LoadStream, ""); 		// nickname
        photoURL = Serializer.LoadString(LoadStream, ""); 		// photoURL
        thumbnailURL = Serializer.LoadString(LoadStream, ""); 		// thumbnailURL
        idType = Serializer.LoadString(LoadStream, ""); 		// idType
        reserved = Serializer.LoadString(LoadStream, ""); 		// reserved
    }

    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
    	// Negative offsets and offsets at or beyond the array length throw, including every offset
    	// into an empty array.
    	if (offset >= Stream.length || offset < 0)
    		throw new XDRException("NeoLoginAnsMemberData.Load() - Invalid value of offset");

    	// Reads directly from the caller's array starting at offset, with no copy.
    	ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    	LoadStream.position(offset);

        if (false == bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
        	if (nMsgID != nTempMsgID)
        	    throw new XDRException("NeoLoginAnsMemberData.Load() - Invalid message identifier");
        }

        memberNo = Serializer.LoadLong(LoadStream);

        birth = Serializer.LoadString(LoadStream, ""); 		// birth
        oAuthProvider = Serializer.LoadString(LoadStream, ""); 		// oAuthProvider
        oAuthUserID = Serializer.LoadString(LoadStream, ""); 		// oAuthUserID

        nickname = Serializer.LoadString(LoadStream, ""); 		// nickname
        photoURL = Serializer.LoadString(LoadStream, ""); 		// photoURL
        thumbnailURL = Serializer.LoadString(LoadStream, ""); 		// thumbnailURL
        idType = Serializer.LoadString(LoadStream, ""); 		// idType
        reserved = Serializer.LoadString(LoadStream, ""); 		// reserved

    	// Consumed byte count, so the caller can compute the next record's start as offset plus
    	// this value.
    	return LoadStream.position() - offset;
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
