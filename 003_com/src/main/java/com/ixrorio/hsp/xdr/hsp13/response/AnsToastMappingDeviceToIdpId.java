/*
 * Serializes one response message to bytes and back: an int identifier unless the sub-message flag
 * is set, then a nested header, a nested member-data message and three strings. GetLength and
 * GetMaxLength size the encoding. The stream and array Save methods emit the fields in a fixed
 * order, and the matching Load methods read that order back into the public fields. Length, save
 * and load all consult the same private flag, so it must hold the same value on both ends.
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

public class AnsToastMappingDeviceToIdpId implements IMessage  {
	/**
	 * Compared with the leading int on load. A different value throws XDRException and leaves
	 * every field unchanged.
	 */
	public static final int		nMsgID = 189675994;
	// local variables
	private boolean bSubMessageFlag;	

	// public variables
	public AnsHeader	header = new AnsHeader();	
	public ToastLoginAnsMemberData	memberData = new ToastLoginAnsMemberData();	
	/**
	 * token, returnMessage and reserved are null until assigned or loaded, and are encoded in this
	 * declaration order after memberData.
	 */
	public String		token;	
	public String		returnMessage;
	public String		reserved; 	
		
	public AnsToastMappingDeviceToIdpId() {
		bSubMessageFlag = false;		
	}

	public int GetID() {
		return nMsgID;			
	}

	public String GetName() {		
		return "AnsToastMappingDeviceToIdpId";
	}

	/**
	 * Exact size of the current contents, summed in the same order in which the fields are
	 * written.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;		
		if (bSubMessageFlag == false) {
			nLength+=  Serializer.GetIntLength(nMsgID);				
		}
		nLength+=  Serializer.GetMessageLength(header);
		nLength+=  Serializer.GetMessageLength(memberData);
		nLength+=  Serializer.GetStringLength(token, "");
		nLength+=  Serializer.GetStringLength(returnMessage, "");
		nLength+=  Serializer.GetStringLength(reserved, "");		
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException {
		int nLength = 0;		
		if (bSubMessageFlag == false) {
			nLength+=  Serializer.GetIntLength(nMsgID);				
		}
		nLength+=  Serializer.GetMessageLength(header);
		nLength+=  Serializer.GetMessageLength(memberData);
		nLength+=  Serializer.GetStringMaxLength(token, "");
		nLength+=  Serializer.GetStringMaxLength(returnMessage, "");	
		nLength+=  Serializer.GetStringMaxLength(reserved, "");
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream	SaveStream = new DataOutputStream(Stream);
		if (bSubMessageFlag == false) {
			SaveStream.writeInt(nMsgID);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, memberData);
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveString(SaveStream, returnMessage, "");
		Serializer.SaveString(SaveStream, reserved, "");		
	}

	public byte[] Save() throws IOException, XDRException {
		// The allocation uses the GetMaxLength bound, so the buffer can be larger than the bytes
		// written and is then trimmed below. Writing past it would throw BufferOverflowException.
		byte[] Stream = new byte[GetMaxLength()];
		
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);		
		if (bSubMessageFlag == false) {
			SaveStream.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, memberData);
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveString(SaveStream, returnMessage, "");
		Serializer.SaveString(SaveStream, reserved, "");		
		
		// When the writes fill the buffer exactly, the array is returned as is and no copy is
		// made.
		if (SaveStream.position() != Stream.length) {
			byte aStream[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, aStream, 0, SaveStream.position());
			return aStream;
		}
		return Stream;
	}	
	
	/**
	 * Reads from the stream's current position. A failure in a later field leaves the earlier
	 * fields already overwritten.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream	LoadStream = new DataInputStream(Stream);
		if (bSubMessageFlag == false) {
			int	nTempMsgID = LoadStream.readInt();
			if (AnsToastMappingDeviceToIdpId.nMsgID != nTempMsgID) {
				throw new XDRException("AnsToastMappingDeviceToIdpId.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, memberData);
		token = Serializer.LoadString(LoadStream, "");
		returnMessage = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");		
	}
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset ) throws IOException,XDRException  {
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsToastMappingDeviceToIdpId.Load() - Invalid value of offset");
		}

		ByteBuffer	LoadStream = ByteBuffer.wrap(Stream);
		// The position starts at the given offset, so the return value counts only this message's
		// bytes: offset 0 with reading ending at 52 returns 52.
		LoadStream.position(xdr_member_function_param_offset);
	
		if (bSubMessageFlag == false) {
			int	nTempMsgID = LoadStream.getInt();
			if (AnsToastMappingDeviceToIdpId.nMsgID != nTempMsgID) {
				throw new XDRException("AnsToastMappingDeviceToIdpId.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, memberData);
		token = Serializer.LoadString(LoadStream, "");
		returnMessage = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");		
		
		return LoadStream.position() - xdr_member_function_param_offset;
	}				
	
	/**
	 * With the flag set, no identifier is written, read or counted, so the encoding starts
	 * directly with the header.
	 */
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}	
}
