/*
 * Encodes and decodes one mail record to and from a fixed byte layout through the XDR message
 * interface. The record holds sender and receiver profiles with their admin game numbers, a mail
 * number, a content type and six strings. GetLength and GetMaxLength add up the sizes of the same
 * fields that Save writes, and Save() uses GetMaxLength to size its buffer before trimming it.
 * Both Load overloads read the fields in exactly the order Save writes them, so adding or moving a
 * field means changing all six methods together. The sub-message flag is shared by every one of
 * these methods and decides whether a four-byte message identifier leads the encoding.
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

public class Mail2 implements IMessage
{
	// static data
    public static final int nMsgID                         = 193769066;
    /**
     * When true, GetLength, GetMaxLength, Save and Load all drop the identifier header. Writer and
     * reader must agree on it, or the reader treats the first four bytes of mailNo as the
     * identifier, or the reverse, and every later field shifts.
     */
    private boolean bSubMessageFlag = false;

	/**
	 * Created up front because both Load overloads fill this existing instance through
	 * Serializer.LoadMessage instead of assigning a new one.
	 */
	public Profile sender = new Profile();
	public int senderAdminGameNo;
	public Profile receiver = new Profile();
	public int receiverAdminGameNo;
	public long mailNo;
	public int contentType;
	public String content;
	public String sentTimestamp;
	public String receivedTimestamp;
	public String deletedTime;
	public String deleteReqAddress;
	public String reserved;

	
    public Mail2()
    {
    }
    
	public int GetID()
	{
	     return nMsgID;
	}
	
	public String GetName()
	{
	     return new String("Mail2");
	}
	
    public int GetLength() throws XDRException
    {
    	int nLength = 0;
    	
    	// The header contributes nothing when the record is embedded, which mirrors the skip in
    	// Save.
    	if (false == bSubMessageFlag)
    		nLength += Serializer.GetIntLength(nMsgID);
    	
        // mailNo is counted and saved first after the header even though it is declared after the
        // profiles, because the encoding follows the method bodies and not the field declarations.
        nLength += Serializer.GetLongLength(mailNo);
    	    	
    	nLength += Serializer.GetMessageLength(sender);
    	
    	nLength += Serializer.GetIntLength(senderAdminGameNo);
    	
    	nLength += Serializer.GetMessageLength(receiver);

    	nLength += Serializer.GetIntLength(receiverAdminGameNo);
    	
        nLength += Serializer.GetIntLength(contentType);
    	
        nLength += Serializer.GetStringLength(content, "");
    	
    	nLength += Serializer.GetStringLength(sentTimestamp, "");
    	nLength += Serializer.GetStringLength(receivedTimestamp, "");
    	nLength += Serializer.GetStringLength(deletedTime, "");
    	nLength += Serializer.GetStringLength(deleteReqAddress, "");
    	
    	nLength += Serializer.GetStringLength(reserved, "");

        return nLength;
    }
    
    /**
     * Gives the same sum as GetLength except that strings use GetStringMaxLength. Save() depends
     * on this upper bound for its allocation.
     */
    public int GetMaxLength() throws XDRException
    {
    	int nLength = 0;
    	
    	if (false == bSubMessageFlag)
    		nLength += Serializer.GetIntLength(nMsgID);
    	
        nLength += Serializer.GetLongLength(mailNo);
    	    	
    	nLength += Serializer.GetMessageLength(sender);
    	
    	nLength += Serializer.GetIntLength(senderAdminGameNo);
    	
    	nLength += Serializer.GetMessageLength(receiver);

    	nLength += Serializer.GetIntLength(receiverAdminGameNo);
    	
        nLength += Serializer.GetIntLength(contentType);
    	
        nLength += Serializer.GetStringMaxLength(content, "");
    	
    	nLength += Serializer.GetStringMaxLength(sentTimestamp, "");
    	nLength += Serializer.GetStringMaxLength(receivedTimestamp, "");
    	nLength += Serializer.GetStringMaxLength(deletedTime, "");
    	nLength += Serializer.GetStringMaxLength(deleteReqAddress, "");
    	
    	nLength += Serializer.GetStringMaxLength(reserved, "");

        return nLength;
    }
    
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        // The wrapper is never closed, so the caller keeps ownership of Stream and can write more
        // after this record.
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        
    	// DataOutputStream writes the int big-endian, the same order a fresh ByteBuffer uses, so
    	// both Save overloads produce identical header bytes.
    	if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
    	
    	Serializer.SaveLong(SaveStream, mailNo);
    	
        Serializer.SaveMessage(SaveStream, sender);

        Serializer.SaveInt(SaveStream, senderAdminGameNo);
        
        Serializer.SaveMessage(SaveStream, receiver);
        
        Serializer.SaveInt(SaveStream, receiverAdminGameNo);
        
        Serializer.SaveInt(SaveStream, contentType);
    	
        Serializer.SaveString(SaveStream, content, "");
    	
    	Serializer.SaveString(SaveStream, sentTimestamp, "");
    	Serializer.SaveString(SaveStream, receivedTimestamp, "");
    	Serializer.SaveString(SaveStream, deletedTime, "");
    	Serializer.SaveString(SaveStream, deleteReqAddress, "");
    	
    	Serializer.SaveString(SaveStream, reserved, "");
    }
    
    public byte[] Save() throws IOException, XDRException
    {
        // The buffer is sized to the upper bound so that every write below fits without
        // reallocating.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        
    	if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
    	
    	Serializer.SaveLong(SaveStream, mailNo);
    	
        Serializer.SaveMessage(SaveStream, sender);

        Serializer.SaveInt(SaveStream, senderAdminGameNo);
        
        Serializer.SaveMessage(SaveStream, receiver);
        
        Serializer.SaveInt(SaveStream, receiverAdminGameNo);
        
        Serializer.SaveInt(SaveStream, contentType);
    	
        Serializer.SaveString(SaveStream, content, "");
    	
    	Serializer.SaveString(SaveStream, sentTimestamp, "");
    	Serializer.SaveString(SaveStream, receivedTimestamp, "");
    	Serializer.SaveString(SaveStream, deletedTime, "");
    	Serializer.SaveString(SaveStream, deleteReqAddress, "");
    	
    	Serializer.SaveString(SaveStream, reserved, "");
    	
        // Suppose GetMaxLength gave 120 but writing stopped at position 95: a 95-byte copy is
        // returned. When the two are equal, the buffer itself is returned without copying.
        if (SaveStream.position() != Stream.length)
        {
        	byte[] returnStream  = new byte[SaveStream.position()];
        	System.arraycopy(Stream, 0, returnStream, 0, SaveStream.position());
        	return returnStream;
        }

        return Stream;
    }
    
    /**
     * Reads from the stream's current position, in Save's field order, and leaves the wrapper
     * unclosed.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (false == bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
        	// A mismatch throws before any field is assigned, so this object keeps its earlier
        	// values.
        	if (nMsgID != nTempMsgID)
        	    throw new XDRException("Mail2.Load() - Invalid message identifier");
        }
        
        mailNo = Serializer.LoadLong(LoadStream);
        
        Serializer.LoadMessage(LoadStream, sender);

    	senderAdminGameNo = Serializer.LoadInt(LoadStream);
        
        Serializer.LoadMessage(LoadStream, receiver);
        
        receiverAdminGameNo = Serializer.LoadInt(LoadStream);
        
        contentType = Serializer.LoadInt(LoadStream);
        
        content = Serializer.LoadString(LoadStream, "");
        
        sentTimestamp = Serializer.LoadString(LoadStream, "");
        receivedTimestamp = Serializer.LoadString(LoadStream, "");
        deletedTime = Serializer.LoadString(LoadStream, "");
        deleteReqAddress = Serializer.LoadString(LoadStream, "");
        
        reserved = Serializer.LoadString(LoadStream, "");
    }
    
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
    	// Rejects a negative offset and any offset at or past the end. An empty array is therefore
    	// always rejected, since every offset is at least 0, which equals its length.
    	if (offset >= Stream.length || offset < 0)
    		throw new XDRException("Mail2.Load() - Invalid value of offset");
    	
    	// wrap shares the caller's array without copying, and reading begins at offset rather than
    	// at index 0.
    	ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    	LoadStream.position(offset);
        
        if (false == bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
        	if (nMsgID != nTempMsgID)
        	    throw new XDRException("Mail2.Load() - Invalid message identifier");
        }

        mailNo = Serializer.LoadLong(LoadStream);
        
        Serializer.LoadMessage(LoadStream, sender);

        senderAdminGameNo = Serializer.LoadInt(LoadStream);
        
        Serializer.LoadMessage(LoadStream, receiver);
        
        receiverAdminGameNo = Serializer.LoadInt(LoadStream);
        
        contentType = Serializer.LoadInt(LoadStream);
        
        content = Serializer.LoadString(LoadStream, "");
        
        sentTimestamp = Serializer.LoadString(LoadStream, "");
        receivedTimestamp = Serializer.LoadString(LoadStream, "");
        deletedTime = Serializer.LoadString(LoadStream, "");
        deleteReqAddress = Serializer.LoadString(LoadStream, "");
        
        reserved = Serializer.LoadString(LoadStream, "");
    	    	
    	// Returns the bytes consumed so the caller can step to the next record. For example,
    	// offset 8 with a final position of 108 returns 100, and the next record starts at 108.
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
