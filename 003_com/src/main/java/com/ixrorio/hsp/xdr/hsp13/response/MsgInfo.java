/*
 * Converts a message record to and from its wire form. The record holds sender and receiver
 * profiles with admin game numbers, a message number, a content type and three strings. The two
 * length methods size exactly the fields that the two Save overloads write, and the two Load
 * overloads read them back in the same sequence. Save() allocates from GetMaxLength and trims to
 * what was actually written. The sub-message flag, shared across all of these methods, controls
 * whether a four-byte identifier is present.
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

public class MsgInfo  implements IMessage 
{
	// static data
    public static final int nMsgID                         = 92107450;
    /**
     * Must match between the saving and loading sides, because it shifts every field by the
     * four-byte header when they disagree.
     */
    private boolean bSubMessageFlag = false;
	
	/**
	 * Allocated here because Load fills the existing sender and receiver in place through
	 * Serializer.LoadMessage.
	 */
	public Profile sender = new Profile();
	public int senderAdminGameNo;
	public Profile receiver = new Profile();
	public int receiverAdminGameNo;
	public long messageNo;
	public int messageContentType;
	public String messageContent;
	public String timestamp;
	public String reserved;

	
    public MsgInfo()
    {
    }
    
	public int GetID()
	{
	     return nMsgID;
	}
	
	public String GetName()
	{
	     return new String("MsgInfo");
	}
	
    public int GetLength() throws XDRException
    {
    	int nLength = 0;
    	
    	if (false == bSubMessageFlag)
    		nLength += Serializer.GetIntLength(nMsgID);
    	
        // The wire order is messageNo, sender, senderAdminGameNo, receiver, receiverAdminGameNo,
        // messageContentType, then the strings. This differs from the declaration order, and Save
        // and Load follow it too.
        nLength += Serializer.GetLongLength(messageNo); 		// messageNo
    	    	
    	nLength += Serializer.GetMessageLength(sender);
    	
    	nLength += Serializer.GetIntLength(senderAdminGameNo);
    	
    	nLength += Serializer.GetMessageLength(receiver);

    	nLength += Serializer.GetIntLength(receiverAdminGameNo);
    	
        nLength += Serializer.GetIntLength(messageContentType); 		// messageContentType
    	
        nLength += Serializer.GetStringLength(messageContent, ""); 		// messageContent
    	
    	nLength += Serializer.GetStringLength(timestamp, ""); 		// timestamp
    	
    	nLength += Serializer.GetStringLength(reserved, ""); 		// reserved

        return nLength;
    }
    
    /**
     * Differs from GetLength only in using GetStringMaxLength for the three strings. It exists to
     * give Save() a buffer size that cannot be too small.
     */
    public int GetMaxLength() throws XDRException
    {
    	int nLength = 0;
    	
    	if (false == bSubMessageFlag)
    		nLength += Serializer.GetIntLength(nMsgID);
    	
        nLength += Serializer.GetLongLength(messageNo); 		// messageNo
    	    	
    	nLength += Serializer.GetMessageLength(sender);
    	
    	nLength += Serializer.GetIntLength(senderAdminGameNo);
    	
    	nLength += Serializer.GetMessageLength(receiver);

    	nLength += Serializer.GetIntLength(receiverAdminGameNo);
    	
        nLength += Serializer.GetIntLength(messageContentType); 		// messageContentType
    	
        nLength += Serializer.GetStringMaxLength(messageContent, ""); 		// messageContent
    	
    	nLength += Serializer.GetStringMaxLength(timestamp, ""); 		// timestamp
    	
    	nLength += Serializer.GetStringMaxLength(reserved, ""); 		// reserved

        return nLength;
    }
    
    public void Save(OutputStream Stream) throws IOException, XDRException
    {
        // The wrapper stays open, leaving the caller's stream usable for further writes.
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        
    	if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
    	
    	Serializer.SaveLong(SaveStream, messageNo); 		// messageNo
    	
        Serializer.SaveMessage(SaveStream, sender);

        Serializer.SaveInt(SaveStream, senderAdminGameNo);
        
        Serializer.SaveMessage(SaveStream, receiver);
        
        Serializer.SaveInt(SaveStream, receiverAdminGameNo);
        
        Serializer.SaveInt(SaveStream, messageContentType); 		// messageContentType
    	
        Serializer.SaveString(SaveStream, messageContent, ""); 		// messageContent
    	
    	Serializer.SaveString(SaveStream, timestamp, ""); 		// timestamp
    	
    	Serializer.SaveString(SaveStream, reserved, ""); 		// reserved
    }
    
    public byte[] Save() throws IOException, XDRException
    {
        // Allocated at the upper bound, then trimmed below if fewer bytes were used.
        byte[] Stream = new byte[GetMaxLength()];
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
        
    	if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
    	
    	Serializer.SaveLong(SaveStream, messageNo); 		// messageNo
    	
        Serializer.SaveMessage(SaveStream, sender);

        Serializer.SaveInt(SaveStream, senderAdminGameNo);
        
        Serializer.SaveMessage(SaveStream, receiver);
        
        Serializer.SaveInt(SaveStream, receiverAdminGameNo);
        
        Serializer.SaveInt(SaveStream, messageContentType); 		// messageContentType
    	
        Serializer.SaveString(SaveStream, messageContent, ""); 		// messageContent
    	
    	Serializer.SaveString(SaveStream, timestamp, ""); 		// timestamp
    	
    	Serializer.SaveString(SaveStream, reserved, ""); 		// reserved
    	
        // Trims only when needed. If 80 bytes were reserved and 62 written, the first 62 are
        // copied into a new array; an exact fit returns the original array.
        if (SaveStream.position() != Stream.length)
        {
        	byte[] returnStream  = new byte[SaveStream.position()];
        	System.arraycopy(Stream, 0, returnStream, 0, SaveStream.position());
        	return returnStream;
        }

        return Stream;
    }
    
    /**
     * Consumes fields from the stream's current position in the order Save emits them.
     */
    public void Load(InputStream Stream) throws IOException, XDRException
    {
        DataInputStream LoadStream = new DataInputStream(Stream);

        if (false == bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.readInt();
        	// Throws before messageNo or any other field is touched, so a rejected read leaves the
        	// object unchanged.
        	if (nMsgID != nTempMsgID)
        	    throw new XDRException("MsgInfo.Load() - Invalid message identifier");
        }
        
        messageNo = Serializer.LoadLong(LoadStream); 		// messageNo
        
        Serializer.LoadMessage(LoadStream, sender);

        senderAdminGameNo = Serializer.LoadInt(LoadStream);
        
        Serializer.LoadMessage(LoadStream, receiver);
        
        receiverAdminGameNo = Serializer.LoadInt(LoadStream);
        
        messageContentType = Serializer.LoadInt(LoadStream); 		// messageContentType
        
        messageContent = Serializer.LoadString(LoadStream, ""); 		// messageContent
        
        timestamp = Serializer.LoadString(LoadStream, ""); 		// timestamp
        
        reserved = Serializer.LoadString(LoadStream, ""); 		// reserved
    }
    
    public int Load(byte[] Stream, int offset) throws IOException, XDRException
    {
    	// An offset equal to the length is rejected because no header or field could start there.
    	// Any offset into a zero-length array fails.
    	if (offset >= Stream.length || offset < 0)
    		throw new XDRException("MsgInfo.Load() - Invalid value of offset");
    	
    	ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    	// Positioning at offset lets several records share one array, and the return value tells
    	// the caller where the next one begins.
    	LoadStream.position(offset);
        
        if (false == bSubMessageFlag)
        {
            int nTempMsgID = LoadStream.getInt();
        	if (nMsgID != nTempMsgID)
        	    throw new XDRException("MsgInfo.Load() - Invalid message identifier");
        }

        messageNo = Serializer.LoadLong(LoadStream); 		// messageNo
        
        Serializer.LoadMessage(LoadStream, sender);

        senderAdminGameNo = Serializer.LoadInt(LoadStream);
        
        Serializer.LoadMessage(LoadStream, receiver);
        
        receiverAdminGameNo = Serializer.LoadInt(LoadStream);
        
        messageContentType = Serializer.LoadInt(LoadStream); 		// messageContentType
        
        messageContent = Serializer.LoadString(LoadStream, ""); 		// messageContent
        
        timestamp = Serializer.LoadString(LoadStream, ""); 		// timestamp
        
        reserved = Serializer.LoadString(LoadStream, ""); 		// reserved
    	    	
    	// Bytes read by this call. Starting at offset 40 and ending at 140 gives 100.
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
