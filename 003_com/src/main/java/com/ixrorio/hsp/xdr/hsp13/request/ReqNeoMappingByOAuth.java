/*
 * Holds an OAuth mapping request and converts it to and from bytes through the XDR Serializer. It
 * carries the login fields plus clientUUID and token, laid out as an optional leading message ID,
 * the header, eight scalar fields and three nested messages. GetLength, GetMaxLength, both Save
 * methods and both Load methods walk the fields in one fixed order, and any change to the layout
 * has to be made in all six. Save() writes into a GetMaxLength-sized array and returns it cut to
 * the written length.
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

public class ReqNeoMappingByOAuth implements IMessage {
	
	/**
	 * Sent as the first int of a top-level message; either Load method throws XDRException when
	 * the value read differs.
	 */
	public final static int nMsgID = 36067370;
	
	/**
	 * When true, the ID is skipped in both lengths, in both Save methods and in both Load methods,
	 * and the data starts with the header.
	 */
	private boolean bSubMessageFlag;
	
	public ReqHeader header;
	public String serviceDomain;
	public String oAuthProvider;
	public String clientID;
	public String clientUUID;
	public int gameNo;
	public String endpoint;
	public String token;
	public String reserved;
	public NeoLoginReqOAuthProfile oAuthProfile;
	public NeoLoginReqOAuthData oAuthData;
	public NeoLoginReqBiData biData;
	
	/**
	 * The header and the three nested messages are created here because Load passes these objects
	 * to the Serializer to fill rather than replacing them; all string fields start as null.
	 */
	public ReqNeoMappingByOAuth() {
		header = new ReqHeader();
		oAuthProfile = new NeoLoginReqOAuthProfile();
		oAuthData = new NeoLoginReqOAuthData();
		biData = new NeoLoginReqBiData();
		bSubMessageFlag = false;
	}
	
	public int GetID() {
		return nMsgID;
	}	
	
	public String GetName() {
		return "ReqNeoMappingByOAuth";
	}
	
	/**
	 * Adds the current serialized size of each field in save order, with the ID counted only for a
	 * top-level message.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		
		if (false == bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringLength(this.serviceDomain, "");
		nLength += Serializer.GetStringLength(this.oAuthProvider, "");
		nLength += Serializer.GetStringLength(this.clientID, "");
		nLength += Serializer.GetStringLength(this.clientUUID, "");
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetStringLength(this.endpoint, "");
		nLength += Serializer.GetStringLength(this.token, "");
		nLength += Serializer.GetStringLength(this.reserved, "");
		nLength += Serializer.GetMessageLength(this.oAuthProfile);
		nLength += Serializer.GetMessageLength(this.oAuthData);
		nLength += Serializer.GetMessageLength(this.biData);
		
		return nLength;
	}
	
	/**
	 * Like GetLength but taking GetStringMaxLength for each of the seven strings; Save() allocates
	 * exactly this many bytes, so a smaller value would make a ByteBuffer put throw
	 * BufferOverflowException.
	 */
	public int GetMaxLength() throws XDRException {		
		int nLength = 0;
		
		if (false == bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringMaxLength(this.serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(this.oAuthProvider, "");
		nLength += Serializer.GetStringMaxLength(this.clientID, "");
		nLength += Serializer.GetStringMaxLength(this.clientUUID, "");
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetStringMaxLength(this.endpoint, "");
		nLength += Serializer.GetStringMaxLength(this.token, "");
		nLength += Serializer.GetStringMaxLength(this.reserved, "");
		nLength += Serializer.GetMessageLength(this.oAuthProfile);
		nLength += Serializer.GetMessageLength(this.oAuthData);
		nLength += Serializer.GetMessageLength(this.biData);
				
		return nLength;
	}

	/**
	 * The ID is written through DataOutputStream.writeInt as four big-endian bytes, then each
	 * field in the same order the Load methods read.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if (false == bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveString(SaveStream, this.serviceDomain, "");
		Serializer.SaveString(SaveStream, this.oAuthProvider, "");
		Serializer.SaveString(SaveStream, this.clientID, "");
		Serializer.SaveString(SaveStream, this.clientUUID, "");
		Serializer.SaveInt(SaveStream, this.gameNo);
		Serializer.SaveString(SaveStream, this.endpoint, "");
		Serializer.SaveString(SaveStream, this.token, "");
		Serializer.SaveString(SaveStream, this.reserved, "");
		Serializer.SaveMessage(SaveStream, this.oAuthProfile);
		Serializer.SaveMessage(SaveStream, this.oAuthData);
		Serializer.SaveMessage(SaveStream, this.biData);
	}
	
	/**
	 * GetMaxLength sets the array size and the written length is found from the buffer position
	 * afterwards.
	 */
	public byte[] Save() throws IOException, XDRException {		
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if (false == bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveString(SaveStream, this.serviceDomain, "");
		Serializer.SaveString(SaveStream, this.oAuthProvider, "");
		Serializer.SaveString(SaveStream, this.clientID, "");
		Serializer.SaveString(SaveStream, this.clientUUID, "");
		Serializer.SaveInt(SaveStream, this.gameNo);
		Serializer.SaveString(SaveStream, this.endpoint, "");
		Serializer.SaveString(SaveStream, this.token, "");
		Serializer.SaveString(SaveStream, this.reserved, "");
		Serializer.SaveMessage(SaveStream, this.oAuthProfile);
		Serializer.SaveMessage(SaveStream, this.oAuthData);
		Serializer.SaveMessage(SaveStream, this.biData);
		
		// Example: with a 150-byte buffer and the position ending at 112, a new 112-byte array
		// holding the written bytes is returned; when the position equals the length, the buffer
		// is returned as is.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			
			return result;
		}
		
		return Stream;
	}
	
	/**
	 * readInt throws EOFException when the stream ends before the ID, and a wrong ID stops loading
	 * before any field is changed.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if (false == bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			
			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqNeoMappingByOAuth.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, this.header);
		this.serviceDomain = (String)Serializer.LoadString(LoadStream, "");
		this.oAuthProvider = (String)Serializer.LoadString(LoadStream, "");
		this.clientID = (String)Serializer.LoadString(LoadStream, "");
		this.clientUUID = (String)Serializer.LoadString(LoadStream, "");
		this.gameNo = (int)Serializer.LoadInt(LoadStream);
		this.endpoint = (String)Serializer.LoadString(LoadStream, "");
		this.token = (String)Serializer.LoadString(LoadStream, "");
		this.reserved = (String)Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, this.oAuthProfile);
		Serializer.LoadMessage(LoadStream, this.oAuthData);
		Serializer.LoadMessage(LoadStream, this.biData);
	}
	
	/**
	 * Returns the bytes consumed from offset; reading from offset 8 to position 108 returns 100.
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		// invalid value of offset
		if ((offset >= Stream.length) || (offset < 0)) {
			throw new XDRException("ReqNeoMappingByOAuth.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if (false == bSubMessageFlag) {
			// getInt throws BufferUnderflowException if fewer than four bytes remain from offset.
			int nTempMsgID = LoadStream.getInt();
			
			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqNeoMappingByOAuth.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, this.header);
		this.serviceDomain = (String)Serializer.LoadString(LoadStream, "");
		this.oAuthProvider = (String)Serializer.LoadString(LoadStream, "");
		this.clientID = (String)Serializer.LoadString(LoadStream, "");
		this.clientUUID = (String)Serializer.LoadString(LoadStream, "");
		this.gameNo = (int)Serializer.LoadInt(LoadStream);
		this.endpoint = (String)Serializer.LoadString(LoadStream, "");
		this.token = (String)Serializer.LoadString(LoadStream, "");
		this.reserved = (String)Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, this.oAuthProfile);
		Serializer.LoadMessage(LoadStream, this.oAuthData);
		Serializer.LoadMessage(LoadStream, this.biData);
		
		// Subtracting the start offset turns the end position into a length.
		offset = LoadStream.position() - offset;
		return offset;
	}
	
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
