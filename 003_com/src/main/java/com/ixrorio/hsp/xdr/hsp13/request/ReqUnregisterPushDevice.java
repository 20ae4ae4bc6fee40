/*
 * Encodes and decodes a binary message holding a header, a member number and a device id, with an
 * optional leading four-byte identifier. GetMaxLength sizes the array for the byte-array Save,
 * which then trims it to what was written. Both Load overloads consume the fields in the same
 * order Save produces them. The sub-message flag decides whether the identifier is counted,
 * written and checked, so it must match on both ends.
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

public class ReqUnregisterPushDevice implements IMessage {
	/**
	 * Compared against the first int read by Load; any other value raises an XDRException before a
	 * field is touched.
	 */
	public static final int nMsgID = 71291562;
	
	private boolean bSubMessageFlag = false;
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public String deviceId;



	public ReqUnregisterPushDevice(){
		
	}
	public int GetID(){
		return nMsgID;
	}

	
	
	

	public String GetName(){
		return "ReqUnregisterPushDevice";
	}
	

	public int GetLength() throws XDRException{
		int nLength = 0;
		if(!this.bSubMessageFlag) nLength += Serializer.GetIntLength(ReqUnregisterPushDevice.nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetStringLength(this.deviceId,"");
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException{
		int nLength = 0;
		// Mirrors GetLength except that the device id uses the maximum string size, which is what
		// the byte-array Save allocates.
		if(!this.bSubMessageFlag) nLength += Serializer.GetIntLength(ReqUnregisterPushDevice.nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetStringMaxLength(this.deviceId,"");
		return nLength;
	}
	
	
	public void Save(OutputStream Stream) throws IOException,XDRException{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		// Both Save overloads write the identifier big-endian, so their output agrees byte for
		// byte up to the trimming step.
		if(!this.bSubMessageFlag) SaveStream.writeInt(ReqUnregisterPushDevice.nMsgID);
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveLong(SaveStream, this.memberNo);
		Serializer.SaveString(SaveStream, this.deviceId,"");
			
	}
	
	public byte[] Save() throws IOException,XDRException{
		// A too-large buffer is harmless because of the trim below; a too-small one would overflow
		// the ByteBuffer.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if(!this.bSubMessageFlag) SaveStream.putInt(ReqUnregisterPushDevice.nMsgID);
			Serializer.SaveMessage(SaveStream, this.header);
			Serializer.SaveLong(SaveStream, this.memberNo);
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
			if(ReqUnregisterPushDevice.nMsgID == nTempMsgID) {
			} else {
				throw new XDRException("ReqUnregisterPushDevice.Load() - Invalid message identifier");
			}
		}
		
		// Reads header, member number, then device id; this must stay in step with Save or all
		// later fields decode wrongly.
		Serializer.LoadMessage(LoadStream,this.header);
		this.memberNo = Serializer.LoadLong(LoadStream);
		this.deviceId = Serializer.LoadString(LoadStream,"");
			
	}
	
	
	public int Load(byte[] Stream, int offset) throws IOException,XDRException{
		// An offset at or past the end, or below zero, is refused up front, which also makes an
		// empty array always fail.
		if(!(offset < Stream.length && offset >= 0)){
			throw new XDRException("ReqUnregisterPushDevice.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if(!this.bSubMessageFlag){
			int nTempMsgID = LoadStream.getInt();
			if(ReqUnregisterPushDevice.nMsgID == nTempMsgID) {
			} else {
				throw new XDRException("ReqUnregisterPushDevice.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream,this.header);
		this.memberNo = Serializer.LoadLong(LoadStream);
		this.deviceId = Serializer.LoadString(LoadStream,"");
		// Bytes consumed from offset, e.g. offset 0 and final position 30 returns 30.
		return LoadStream.position()-offset;
		
	}
	

	/**
	 * Both sides must agree on this before GetLength, Save or Load, since it moves every field by
	 * the four identifier bytes.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag){
		this.bSubMessageFlag = bSubMessageFlag;
	}
	public boolean GetSubMessageFlag(){
		return this.bSubMessageFlag;
	}
	
	
	
	
}
