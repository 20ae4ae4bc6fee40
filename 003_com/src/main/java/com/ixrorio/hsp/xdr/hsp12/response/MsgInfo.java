/*
 * Carries one message record made of three long identifiers, an int content type and three
 * strings, and converts it to and from a binary layout. GetLength, both Save overloads and both
 * Load overloads walk the same seven fields in the same order. Each encoding starts with a 4-byte
 * message ID unless the sub-message flag is set. The field order must stay identical in all five
 * methods, or saved bytes will not load back. The flag is the only state beyond the payload
 * fields, and the writer and the reader must set it the same way.
 */
package com.ixrorio.hsp.xdr.hsp12.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class MsgInfo implements IMessage {

    /**
     * Written first in every top-level encoding and compared on load; when the ID does not match,
     * Load throws before any field is changed.
     */
    public static final int nMsgID = 53663802;
    
    /**
     * Get the message id.
     * @return message id
     * @see XDR.IMessage#GetID()
     */
    public int GetID() {
        return nMsgID;
    }
    
    /**
     * Get the name of this message.
     * @return name of this message
     * @see XDR.IMessage#GetName()
     */
    public String GetName() {
        return "MsgInfo";
    }
    
    
    public long messageNo;

    public long senderMemberNo;

    public long receiverMemberNo;

    public int messageContentType;

    public String messageContent;

    public String timestamp;

    public String relatedName;

    
    /**
     * Get the serialized length of this message.<p>
     * @return length of this message
     * @see XDR.IMessage#GetLength()
     */
    public int GetLength() throws XDR.XDRException {
        
        int nLength = 0;
        
        // The ID header is counted only for top-level messages. This matches Save, which skips
        // writing the header when the sub-message flag is set.
        if( !bSubMessageFlag ) {
            nLength += Serializer.GetIntLength(nMsgID);
        }
        
		// Fields are measured in the same order, and with the same type helpers, that both Save
		// overloads use to write them.
		nLength += Serializer.GetLongLength(messageNo);
        nLength += Serializer.GetLongLength(senderMemberNo);
        nLength += Serializer.GetLongLength(receiverMemberNo);
        nLength += Serializer.GetIntLength(messageContentType);
        nLength += Serializer.GetStringLength(messageContent, "");
        nLength += Serializer.GetStringLength(timestamp, "");
        nLength += Serializer.GetStringLength(relatedName, "");
        return nLength;
    }
    
    
    /**
     * Save this message into output stream.
     * @param Stream output stream
     * @see XDR.IMessage#Save()
     */
    public void Save( OutputStream Stream ) throws IOException, XDR.XDRException {
        // DataOutputStream writes the header int in big-endian order. The wrapper is not closed
        // here, so the underlying stream stays open for the caller.
        DataOutputStream SaveStream = new DataOutputStream(Stream);
        if( !bSubMessageFlag ) {
            SaveStream.writeInt(nMsgID);
        }

		Serializer.SaveLong(SaveStream, messageNo);
        Serializer.SaveLong(SaveStream, senderMemberNo);
        Serializer.SaveLong(SaveStream, receiverMemberNo);
        Serializer.SaveInt(SaveStream, messageContentType);
        Serializer.SaveString(SaveStream, messageContent, "");
        Serializer.SaveString(SaveStream, timestamp, "");
        Serializer.SaveString(SaveStream, relatedName, "");
    }
    
    
    /**
     * Serialize message into byte array.
     * @return byte array
     * @see XDR.IMessage#Save()
     */
    public byte[] Save() throws IOException, XDR.XDRException {
        // The array is sized from GetLength and returned as is, with no trimming step, so
        // GetLength has to account for every byte written below.
        byte[] Stream = new byte[GetLength()];
        // ByteBuffer defaults to big-endian, so putInt writes the header in the same byte order as
        // writeInt in the stream overload.
        ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

        if( !bSubMessageFlag ) {
            SaveStream.putInt(nMsgID);
        }

		Serializer.SaveLong(SaveStream, messageNo);
        Serializer.SaveLong(SaveStream, senderMemberNo);
        Serializer.SaveLong(SaveStream, receiverMemberNo);
        Serializer.SaveInt(SaveStream, messageContentType);
        Serializer.SaveString(SaveStream, messageContent, "");
        Serializer.SaveString(SaveStream, timestamp, "");
        Serializer.SaveString(SaveStream, relatedName, "");
        return Stream;
    }
    
    
    /**
     * Load and set data from the specified stream.
     * @param Stream
     * @see XDR.IMessage#Load()
     */
    public void Load( InputStream Stream ) throws IOException,XDR.XDRException {
        // Reads only the header and the seven fields, in the order Save wrote them, and leaves any
        // later bytes in the stream unread.
        DataInputStream LoadStream = new DataInputStream(Stream);
        if( !bSubMessageFlag ) {
            int nTempMsgID = LoadStream.readInt();
            // The exception is thrown before any field is assigned, so a rejected message leaves
            // the object's earlier values in place.
            if( nMsgID != nTempMsgID ) {
                throw new XDRException("CLoginReq.Load() - Invalid message identifier");
            }
        }

		messageNo = Serializer.LoadLong(LoadStream);
        senderMemberNo = Serializer.LoadLong(LoadStream);
        receiverMemberNo = Serializer.LoadLong(LoadStream);
        messageContentType = Serializer.LoadInt(LoadStream);
        messageContent = Serializer.LoadString(LoadStream, "");
        timestamp = Serializer.LoadString(LoadStream, "");
        relatedName = Serializer.LoadString(LoadStream, "");
    }
    
    /**
     * Load and set data from the specified stream.
     * @param Stream
     * @see XDR.IMessage#Load()
     */
    public int Load( byte[] Stream, int nOffset ) throws IOException,XDR.XDRException {
        // Offsets outside 0 to length minus one are refused. For a 60-byte array, offset 60
        // throws, while offset 59 is accepted and reading starts there.
        if( nOffset >= Stream.length || nOffset < 0 ) {
            throw new XDRException("MsgInfo.Load() - Invalid value of offset");
        }
        ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
        LoadStream.position(nOffset);
        
        if( !bSubMessageFlag ) {
            int nTempMsgID = LoadStream.getInt();
            if( nMsgID != nTempMsgID ) {
                throw new XDRException("MsgInfo.Load() - Invalid message identifier");
            }
        }

		messageNo = Serializer.LoadLong(LoadStream);
        senderMemberNo = Serializer.LoadLong(LoadStream);
        receiverMemberNo = Serializer.LoadLong(LoadStream);
        messageContentType = Serializer.LoadInt(LoadStream);
        messageContent = Serializer.LoadString(LoadStream, "");
        timestamp = Serializer.LoadString(LoadStream, "");
        relatedName = Serializer.LoadString(LoadStream, "");
        // Returns the number of bytes consumed from nOffset so the caller can step to the next
        // record. Starting at 16 and ending at position 64 returns 48.
        return LoadStream.position() - nOffset;
    }
    
    
    /**
     * flag for sub-message or not
     */
    private boolean bSubMessageFlag = false;
    
    
    /**
     * Set sub-message flag
     * 
     * @param _bSubMessageFlag
     * @see XDR.IMessage#SetSubMessageFlag
     */
    public void SetSubMessageFlag( boolean _bSubMessageFlag ) {
        // Set this before calling GetLength, Save or Load, because each of them checks it to
        // decide whether the ID header is present.
        bSubMessageFlag = _bSubMessageFlag;
    }
    
    
    /**
     * Get sub-message flag
     * 
     * @return sub-message flag
     * @see XDR.IMessage#GetSubMessageFlag
     */
    public boolean GetSubMessageFlag() {
        return bSubMessageFlag;
    }
}
