/*
 * Holds one request that sends a message from a sender member number to a single receiver member
 * number, with an int content type and a content string, and converts it to and from a binary
 * form. The length, Save and Load methods all handle the fields in one order: the optional message
 * ID, the header, the sender, the receiver, the type, then the content. The sub-message flag, set
 * before they run, decides whether the leading ID is included.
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

public class ReqSendMsg implements IMessage {
	
	public final static int nMsgID = 34329642;
	
	/**
	 * When true, no ID is counted or written, and Load does not read or check one.
	 */
	private boolean bSubMessageFlag = false;  // used internal

	public ReqHeader header = new ReqHeader();
	public long senderMemberNo;
	public long receiverMemberNo;
	public int messageContentType;
	public String messageContent;
	
	public int GetID() {
		return nMsgID;
	}
	
	public String GetName() {
		return "ReqSendMsg";
	}
	
	public int GetLength() throws XDRException {
		int nLength = 0;
		if ( !bSubMessageFlag ) { nLength += Serializer.GetIntLength(nMsgID); }
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetIntLength(messageContentType);
		nLength += Serializer.GetStringLength(messageContent,"");
		return nLength;
	}

	/**
	 * Differs from GetLength only in sizing the content with GetStringMaxLength; Save(byte[])
	 * allocates exactly this many bytes.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if ( !bSubMessageFlag ) { nLength += Serializer.GetIntLength(nMsgID); }
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetIntLength(messageContentType);
		nLength += Serializer.GetStringMaxLength(messageContent,"");
		return nLength;
	}
	
	/**
	 * Writes each field directly to the caller's stream in the order Load reads them back.
	 */
	public void Save(OutputStream Stream) throws IOException,XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if ( !bSubMessageFlag ) { SaveStream.writeInt(nMsgID); }
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, senderMemberNo);
		Serializer.SaveLong(SaveStream, receiverMemberNo);
		Serializer.SaveInt(SaveStream, messageContentType);
		Serializer.SaveString(SaveStream, messageContent, "");
	}
	
	public byte[] Save() throws IOException,XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if ( !bSubMessageFlag ) { SaveStream.putInt(nMsgID); }
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, senderMemberNo);
		Serializer.SaveLong(SaveStream, receiverMemberNo);
		Serializer.SaveInt(SaveStream, messageContentType);
		Serializer.SaveString(SaveStream, messageContent, "");
		// Trims to the bytes actually written, e.g. 40 used of a 52-byte buffer gives a new
		// 40-byte array; an exact fit returns the buffer unchanged.
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()]; 
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}
	
	/**
	 * On a mismatched ID, XDRException is thrown before any field is changed.
	 */
	public void Load(InputStream Stream) throws IOException,XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.readInt();
			if ( nMsgID != nTempMsgID )
				throw new XDRException("ReqSendMsg.Load() - Invalid message identifier");
		}		Serializer.LoadMessage(LoadStream,header);
		senderMemberNo = Serializer.LoadLong(LoadStream);
		receiverMemberNo = Serializer.LoadLong(LoadStream);
		messageContentType = Serializer.LoadInt(LoadStream);
		messageContent = Serializer.LoadString(LoadStream, "");
	}
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException,XDRException {
			
		// The offset must lie inside the array, or XDRException is thrown before reading.
		if ( xdr_member_function_param_offset >= Stream.length ||  xdr_member_function_param_offset < 0 )
			throw new XDRException("ReqSendMsg.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.getInt();
			if ( nMsgID != nTempMsgID )
				throw new XDRException("ReqSendMsg.Load() - Invalid message identifier");
		}		Serializer.LoadMessage(LoadStream,header);
		senderMemberNo = Serializer.LoadLong(LoadStream);
		receiverMemberNo = Serializer.LoadLong(LoadStream);
		messageContentType = Serializer.LoadInt(LoadStream);
		messageContent = Serializer.LoadString(LoadStream, "");
		// Returns the number of bytes read starting from the offset.
		return LoadStream.position() - xdr_member_function_param_offset;
			
	}

	public void SetSubMessageFlag( boolean bSubMessageFlag ) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
