/*
 * Holds the fields of an OAuth login request and converts them to and from bytes through the XDR
 * Serializer. A message ID comes first, unless the sub-message flag is set, and is checked on
 * load. After it come the header, six scalar fields and three nested messages, in one fixed order.
 * GetLength, GetMaxLength, both Save methods and both Load methods walk that same order, so a
 * field added or moved in one has to be added or moved in all six. Save() sizes its buffer from
 * GetMaxLength and cuts it down to the bytes actually written.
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

public class ReqNeoLoginByOAuth implements IMessage {
	
	/**
	 * Written as the first int of a top-level message and compared on load; a different value
	 * makes either Load method throw XDRException.
	 */
	public final static int nMsgID = 204682122;
	
	/**
	 * When true, the ID is left out of both lengths, is not written by Save and is not read by
	 * Load, so the bytes begin directly with the header.
	 */
	private boolean bSubMessageFlag;
	
	public ReqHeader header;
	public String serviceDomain;
	public String oAuthProvider;
	public String clientID;
	public int gameNo;
	public String endpoint;
	public String reserved;
	public NeoLoginReqOAuthProfile oAuthProfile;
	public NeoLoginReqOAuthData oAuthData;
	public NeoLoginReqBiData biData;
	
	/**
	 * The header and the three nested messages are created here because the Load methods fill
	 * these objects in place and never assign new ones; the string fields start as null.
	 */
	public ReqNeoLoginByOAuth() {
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
		return "ReqNeoLoginByOAuth";
	}
	
	/**
	 * Adds up the serialized size of every field for its current value, plus the ID unless this is
	 * a sub-message.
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
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetStringLength(this.endpoint, "");
		nLength += Serializer.GetStringLength(this.reserved, "");
		nLength += Serializer.GetMessageLength(this.oAuthProfile);
		nLength += Serializer.GetMessageLength(this.oAuthData);
		nLength += Serializer.GetMessageLength(this.biData);
		
		return nLength;
	}
	
	/**
	 * Same sum as GetLength except that strings use GetStringMaxLength; Save() allocates exactly
	 * this many bytes, so a smaller result would make a ByteBuffer put throw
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
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetStringMaxLength(this.endpoint, "");
		nLength += Serializer.GetStringMaxLength(this.reserved, "");
		nLength += Serializer.GetMessageLength(this.oAuthProfile);
		nLength += Serializer.GetMessageLength(this.oAuthData);
		nLength += Serializer.GetMessageLength(this.biData);
				
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		// writeInt puts the ID out as four big-endian bytes ahead of the header.
		if (false == bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveString(SaveStream, this.serviceDomain, "");
		Serializer.SaveString(SaveStream, this.oAuthProvider, "");
		Serializer.SaveString(SaveStream, this.clientID, "");
		Serializer.SaveInt(SaveStream, this.gameNo);
		Serializer.SaveString(SaveStream, this.endpoint, "");
		Serializer.SaveString(SaveStream, this.reserved, "");
		Serializer.SaveMessage(SaveStream, this.oAuthProfile);
		Serializer.SaveMessage(SaveStream, this.oAuthData);
		Serializer.SaveMessage(SaveStream, this.biData);
	}
	
	/**
	 * The buffer is sized for the worst case, then cut to what was used: if GetMaxLength gives 120
	 * and the writes end at position 87, an 87-byte copy is returned, and if they end at 120 the
	 * buffer itself is returned.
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
		Serializer.SaveInt(SaveStream, this.gameNo);
		Serializer.SaveString(SaveStream, this.endpoint, "");
		Serializer.SaveString(SaveStream, this.reserved, "");
		Serializer.SaveMessage(SaveStream, this.oAuthProfile);
		Serializer.SaveMessage(SaveStream, this.oAuthData);
		Serializer.SaveMessage(SaveStream, this.biData);
		
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			
			return result;
		}
		
		return Stream;
	}
	
	/**
	 * readInt throws EOFException if the stream ends before the four ID bytes, and the fields are
	 * then read back in the same order Save wrote them.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if (false == bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			
			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqNeoLoginByOAuth.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, this.header);
		this.serviceDomain = (String)Serializer.LoadString(LoadStream, "");
		this.oAuthProvider = (String)Serializer.LoadString(LoadStream, "");
		this.clientID = (String)Serializer.LoadString(LoadStream, "");
		this.gameNo = (int)Serializer.LoadInt(LoadStream);
		this.endpoint = (String)Serializer.LoadString(LoadStream, "");
		this.reserved = (String)Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, this.oAuthProfile);
		Serializer.LoadMessage(LoadStream, this.oAuthData);
		Serializer.LoadMessage(LoadStream, this.biData);
	}
	
	/**
	 * Returns the number of bytes consumed, not the end position: starting at offset 10 and ending
	 * at position 60 returns 50, so offset plus the result points just past this message.
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		// invalid value of offset
		if ((offset >= Stream.length) || (offset < 0)) {
			throw new XDRException("ReqNeoLoginByOAuth.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if (false == bSubMessageFlag) {
			// getInt throws BufferUnderflowException when fewer than four bytes remain after
			// offset.
			int nTempMsgID = LoadStream.getInt();
			
			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqNeoLoginByOAuth.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, this.header);
		this.serviceDomain = (String)Serializer.LoadString(LoadStream, "");
		this.oAuthProvider = (String)Serializer.LoadString(LoadStream, "");
		this.clientID = (String)Serializer.LoadString(LoadStream, "");
		this.gameNo = (int)Serializer.LoadInt(LoadStream);
		this.endpoint = (String)Serializer.LoadString(LoadStream, "");
		this.reserved = (String)Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, this.oAuthProfile);
		Serializer.LoadMessage(LoadStream, this.oAuthData);
		Serializer.LoadMessage(LoadStream, this.biData);
		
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
