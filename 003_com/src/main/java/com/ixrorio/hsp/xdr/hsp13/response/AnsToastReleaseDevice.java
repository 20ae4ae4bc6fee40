/*
 * Encodes and decodes a short response made of an optional int identifier, a nested header and one
 * string. The length methods size it, and Save writes the parts in that order to a stream or to a
 * trimmed byte array. Load reads them back in the same order, checking the identifier first. The
 * private sub-message flag, shared by all of them, decides whether the identifier is present.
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

public class AnsToastReleaseDevice implements IMessage  {
	/**
	 * The first int of an encoding made with the flag off. A Load that reads any other value there
	 * throws XDRException.
	 */
	public static final int		nMsgID = 4278138;
	// local variables
	private boolean bSubMessageFlag;	

	// public variables
	public AnsHeader	header = new AnsHeader();	
	/**
	 * Null until set or loaded. It is the only field after the header, so the encoding ends with
	 * it.
	 */
	public String		returnMessage; 	
		
	public AnsToastReleaseDevice() {
		bSubMessageFlag = false;		
	}

	public int GetID() {
		return nMsgID;			
	}

	public String GetName() {		
		return "AnsToastReleaseDevice";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;		
		if (bSubMessageFlag == false) {
			nLength+=  Serializer.GetIntLength(nMsgID);				
		}
		nLength+=  Serializer.GetMessageLength(header);
		nLength+=  Serializer.GetStringLength(returnMessage, "");		
		return nLength;
	}
	
	/**
	 * Differs from GetLength only in using GetStringMaxLength for returnMessage. Save() allocates
	 * exactly this many bytes.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;		
		if (bSubMessageFlag == false) {
			nLength+=  Serializer.GetIntLength(nMsgID);				
		}
		nLength+=  Serializer.GetMessageLength(header);
		nLength+=  Serializer.GetStringMaxLength(returnMessage, "");	
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream	SaveStream = new DataOutputStream(Stream);
		if (bSubMessageFlag == false) {
			SaveStream.writeInt(nMsgID);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, returnMessage, "");
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);		
		if (bSubMessageFlag == false) {
			SaveStream.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, returnMessage, "");		
		
		// Returns a copy cut to the written length when the bound overshoots; for example, 70
		// bytes allocated and 31 written yields a 31-byte array.
		if (SaveStream.position() != Stream.length) {
			byte aStream[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, aStream, 0, SaveStream.position());
			return aStream;
		}
		return Stream;
	}	
	
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream	LoadStream = new DataInputStream(Stream);
		if (bSubMessageFlag == false) {
			int	nTempMsgID = LoadStream.readInt();
			if (AnsToastReleaseDevice.nMsgID != nTempMsgID) {
				throw new XDRException("AnsToastReleaseDevice.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		returnMessage = Serializer.LoadString(LoadStream, "");
	}
	
	/**
	 * Offsets below zero, or at or beyond the array length, are rejected before any read. The
	 * return value is the end position minus the offset.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset ) throws IOException,XDRException  {
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsToastReleaseDevice.Load() - Invalid value of offset");
		}

		ByteBuffer	LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
	
		if (bSubMessageFlag == false) {
			int	nTempMsgID = LoadStream.getInt();
			if (AnsToastReleaseDevice.nMsgID != nTempMsgID) {
				throw new XDRException("AnsToastReleaseDevice.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		returnMessage = Serializer.LoadString(LoadStream, "");
		
		return LoadStream.position() - xdr_member_function_param_offset;
	}				
	
	/**
	 * Both ends must use the same setting, because it decides whether four identifier bytes
	 * precede the header.
	 */
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}	
}
