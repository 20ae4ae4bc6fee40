/*
 * Serializes and parses one fixed-layout binary message made of a header, a member number, a game
 * number and a device id, preceded by a four-byte message identifier unless the sub-message flag
 * is set. The length methods size the output, the byte-array Save allocates from GetMaxLength and
 * trims afterwards, and the two Load methods read the fields back in the order Save writes them.
 * The sub-message flag is the only state shared across calls, so the writer and the reader must
 * set it alike.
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

public class ReqUnregisterPushClient implements IMessage {
	/**
	 * Written first when the sub-message flag is clear; both Load methods reject input whose first
	 * four bytes differ from this value.
	 */
	public static final int nMsgID = 139859018;
	
	private boolean bSubMessageFlag = false;
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	public String deviceId;



	public ReqUnregisterPushClient(){
		
	}
	public int GetID(){
		return nMsgID;
	}

	
	
	

	public String GetName(){
		return "ReqUnregisterPushClient";
	}
	

	public int GetLength() throws XDRException{
		int nLength = 0;
		// GetLength and GetMaxLength build the same sum and differ only in how the device id
		// string is sized.
		if(!this.bSubMessageFlag) nLength += Serializer.GetIntLength(ReqUnregisterPushClient.nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetStringLength(this.deviceId,"");
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException{
		int nLength = 0;
		if(!this.bSubMessageFlag) nLength += Serializer.GetIntLength(ReqUnregisterPushClient.nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetStringMaxLength(this.deviceId,"");
		return nLength;
	}
	
	
	public void Save(OutputStream Stream) throws IOException,XDRException{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		// DataOutputStream.writeInt and ByteBuffer.putInt on a wrapped array both write
		// big-endian, so the two Save paths emit the identifier identically.
		if(!this.bSubMessageFlag) SaveStream.writeInt(ReqUnregisterPushClient.nMsgID);
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveLong(SaveStream, this.memberNo);
		Serializer.SaveInt(SaveStream, this.gameNo);
		Serializer.SaveString(SaveStream, this.deviceId,"");
			
	}
	
	public byte[] Save() throws IOException,XDRException{
		// Sizing by GetMaxLength keeps the writes below from running past the array; only the
		// written prefix is returned.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if(!this.bSubMessageFlag) SaveStream.putInt(ReqUnregisterPushClient.nMsgID);
			Serializer.SaveMessage(SaveStream, this.header);
			Serializer.SaveLong(SaveStream, this.memberNo);
			Serializer.SaveInt(SaveStream, this.gameNo);
			Serializer.SaveString(SaveStream, this.deviceId,"");
		
		// trim the buffer, sized for the maximum, to the bytes actually written
		if(SaveStream.position() != Stream.length){
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		
		return Stream;
			
	}
	
	public void Load(InputStream Stream) throws IOException,XDRException{
		DataInputStream LoadStream = new DataInputStream(Stream);

		
		if(!this.bSubMessageFlag){
			int nTempMsgID = LoadStream.readInt();
			if(ReqUnregisterPushClient.nMsgID == nTempMsgID) {
			} else {
				throw new XDRException("ReqUnregisterPushClient.Load() - Invalid message identifier");
			}
		}
		
		// Field order here must match Save exactly; moving or adding a field on one side only
		// shifts every later read.
		Serializer.LoadMessage(LoadStream,this.header);
		this.memberNo = Serializer.LoadLong(LoadStream);
		this.gameNo = Serializer.LoadInt(LoadStream);
		this.deviceId = Serializer.LoadString(LoadStream,"");
			
	}
	
	
	public int Load(byte[] Stream, int offset) throws IOException,XDRException{
		// Offsets outside 0 to length minus one are rejected, so an empty array always throws
		// here.
		if(!(offset < Stream.length && offset >= 0)){
			throw new XDRException("ReqUnregisterPushClient.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if(!this.bSubMessageFlag){
			int nTempMsgID = LoadStream.getInt();
			if(ReqUnregisterPushClient.nMsgID == nTempMsgID) {
			} else {
				throw new XDRException("ReqUnregisterPushClient.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream,this.header);
		this.memberNo = Serializer.LoadLong(LoadStream);
		this.gameNo = Serializer.LoadInt(LoadStream);
		this.deviceId = Serializer.LoadString(LoadStream,"");
		// Returns the bytes consumed, e.g. starting at offset 10 and ending at position 52 gives
		// 42, so a caller can step to whatever follows.
		return LoadStream.position()-offset;
		
	}
	

	/**
	 * Set this before calling GetLength, Save or Load; a mismatch between writer and reader makes
	 * Load read a field's bytes as the identifier or treat the identifier as the header.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag){
		this.bSubMessageFlag = bSubMessageFlag;
	}
	public boolean GetSubMessageFlag(){
		return this.bSubMessageFlag;
	}
	
	
	
	
}
