/*
 * Encodes and decodes one response message as a flat byte sequence: an optional int identifier, a
 * nested header, a nested member-data message, then four strings. The length methods size the
 * output, the two Save methods write the fields in one fixed order, and the two Load methods read
 * them back in that order into the public fields. The private sub-message flag is the only shared
 * state. When it is set, every method skips the identifier, so writer and reader must agree on it.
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

public class AnsToastMappingByOAuth implements IMessage  {
	/**
	 * Written first when the sub-message flag is off. Both Load methods compare it with the first
	 * int read and throw XDRException on a mismatch before reading any field.
	 */
	public static final int		nMsgID = 38871098;
	// local variables
	private boolean bSubMessageFlag;	

	// public variables
	public AnsHeader	header = new AnsHeader();	
	public ToastLoginAnsMemberData	memberData = new ToastLoginAnsMemberData();	
	/**
	 * These strings start as null and travel after memberData in this order. All six serializing
	 * methods walk them in the same sequence, so a change to one must be made in all of them.
	 */
	public String		token;	
	public String		oAuthAccessToken;
	public String		returnMessage;	
	public String		reserved;	
		
	public AnsToastMappingByOAuth() {
		bSubMessageFlag = false;		
	}

	public int GetID() {
		return nMsgID;			
	}

	public String GetName() {		
		return "AnsToastMappingByOAuth";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;		
		if (bSubMessageFlag == false) {
			nLength+=  Serializer.GetIntLength(nMsgID);				
		}
		nLength+=  Serializer.GetMessageLength(header);
		nLength+=  Serializer.GetMessageLength(memberData);
		nLength+=  Serializer.GetStringLength(token, "");
		nLength+=  Serializer.GetStringLength(oAuthAccessToken, "");		
		nLength+=  Serializer.GetStringLength(returnMessage, "");
		nLength+=  Serializer.GetStringLength(reserved, "");
		return nLength;
	}
	
	/**
	 * Gives Save() its buffer size. Strings are sized with GetStringMaxLength, while header and
	 * memberData use the same call as in GetLength.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;		
		if (bSubMessageFlag == false) {
			nLength+=  Serializer.GetIntLength(nMsgID);				
		}
		nLength+=  Serializer.GetMessageLength(header);
		nLength+=  Serializer.GetMessageLength(memberData);		
		nLength+=  Serializer.GetStringMaxLength(token, "");
		nLength+=  Serializer.GetStringMaxLength(oAuthAccessToken, "");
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
		Serializer.SaveString(SaveStream, oAuthAccessToken, "");
		Serializer.SaveString(SaveStream, returnMessage, "");		
		Serializer.SaveString(SaveStream, reserved, "");		
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);		
		if (bSubMessageFlag == false) {
			SaveStream.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, memberData);
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveString(SaveStream, oAuthAccessToken, "");		
		Serializer.SaveString(SaveStream, returnMessage, "");		
		Serializer.SaveString(SaveStream, reserved, "");		
		
		// Trims the unused tail: with a bound of 120 and writing ending at position 87, an 87-byte
		// copy of bytes 0 to 86 is returned.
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
			if (AnsToastMappingByOAuth.nMsgID != nTempMsgID) {
				throw new XDRException("AnsToastMappingByOAuth.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, memberData);
		token = Serializer.LoadString(LoadStream, "");
		oAuthAccessToken = Serializer.LoadString(LoadStream, "");		
		returnMessage = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");		
	}
	
	/**
	 * Accepts offsets 0 to length-1 and returns the bytes consumed: starting at 16 and ending at
	 * position 80 returns 64. A ByteBuffer read past the end throws BufferUnderflowException.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset ) throws IOException,XDRException  {
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsToastMappingByOAuth.Load() - Invalid value of offset");
		}

		ByteBuffer	LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
	
		if (bSubMessageFlag == false) {
			int	nTempMsgID = LoadStream.getInt();
			if (AnsToastMappingByOAuth.nMsgID != nTempMsgID) {
				throw new XDRException("AnsToastMappingByOAuth.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, memberData);
		token = Serializer.LoadString(LoadStream, "");
		oAuthAccessToken = Serializer.LoadString(LoadStream, "");		
		returnMessage = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
		
		return LoadStream.position() - xdr_member_function_param_offset;
	}				
	
	/**
	 * Set this before any length, save or load call. Flipping it between save and load shifts
	 * every field by the identifier's width.
	 */
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}	
}
