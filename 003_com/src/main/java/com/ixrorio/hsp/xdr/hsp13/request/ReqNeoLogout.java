/*
 * Holds a logout request and converts it to and from bytes through the XDR Serializer. An optional
 * leading message ID is followed by the header, three strings and one nested message, always in
 * that order. The two length methods, both Save methods and both Load methods have to keep the
 * same field order. Save() allocates GetMaxLength bytes and cuts the array to what was written.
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

public class ReqNeoLogout implements IMessage {
	
	/**
	 * Written first on save and compared on load unless the sub-message flag is set; a mismatch
	 * throws XDRException.
	 */
	public final static int nMsgID = 177984666;
	
	/**
	 * Set through SetSubMessageFlag; when true, the ID is neither counted, written nor read.
	 */
	private boolean bSubMessageFlag;
	
	public ReqHeader header;
	public String serviceDomain;
	public String clientID;
	public String token;
	public NeoLoginReqBiData biData;
	
	/**
	 * Only the header and the nested message are built here, because Load fills them in place;
	 * serviceDomain, clientID and token stay null until they are set or loaded.
	 */
	public ReqNeoLogout() {
		header = new ReqHeader();
		biData = new NeoLoginReqBiData();
		bSubMessageFlag = false;
	}
	
	public int GetID() {
		return nMsgID;
	}	
	
	public String GetName() {
		return "ReqNeoLogout";
	}
	
	public int GetLength() throws XDRException {
		int nLength = 0;
		
		if (false == bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringLength(this.serviceDomain, "");
		nLength += Serializer.GetStringLength(this.clientID, "");
		nLength += Serializer.GetStringLength(this.token, "");
		nLength += Serializer.GetMessageLength(this.biData);
		
		return nLength;
	}
	
	/**
	 * Differs from GetLength only in using GetStringMaxLength for the three strings; this is the
	 * buffer size Save() writes into, so it must cover every byte Save writes.
	 */
	public int GetMaxLength() throws XDRException {		
		int nLength = 0;
		
		if (false == bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringMaxLength(this.serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(this.clientID, "");
		nLength += Serializer.GetStringMaxLength(this.token, "");
		nLength += Serializer.GetMessageLength(this.biData);
				
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if (false == bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveString(SaveStream, this.serviceDomain, "");
		Serializer.SaveString(SaveStream, this.clientID, "");
		Serializer.SaveString(SaveStream, this.token, "");
		Serializer.SaveMessage(SaveStream, this.biData);
	}
	
	/**
	 * If the writes stop short of the buffer end, for example at 40 of 64 bytes, a 40-byte copy is
	 * returned instead of the padded buffer.
	 */
	public byte[] Save() throws IOException, XDRException {		
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if (false == bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveString(SaveStream, this.serviceDomain, "");
		Serializer.SaveString(SaveStream, this.clientID, "");
		Serializer.SaveString(SaveStream, this.token, "");
		Serializer.SaveMessage(SaveStream, this.biData);
		
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			
			return result;
		}
		
		return Stream;
	}
	
	/**
	 * readInt throws EOFException if the stream ends before the ID is complete.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if (false == bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			
			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqNeoLogout.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, this.header);
		this.serviceDomain = (String)Serializer.LoadString(LoadStream, "");
		this.clientID = (String)Serializer.LoadString(LoadStream, "");
		this.token = (String)Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, this.biData);
	}
	
	/**
	 * The result is the count of bytes read from offset onward, so a caller can add it to offset
	 * to reach the following data.
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		// invalid value of offset
		if ((offset >= Stream.length) || (offset < 0)) {
			throw new XDRException("ReqNeoLogout.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if (false == bSubMessageFlag) {
			// getInt throws BufferUnderflowException if fewer than four bytes follow offset.
			int nTempMsgID = LoadStream.getInt();
			
			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqNeoLogout.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, this.header);
		this.serviceDomain = (String)Serializer.LoadString(LoadStream, "");
		this.clientID = (String)Serializer.LoadString(LoadStream, "");
		this.token = (String)Serializer.LoadString(LoadStream, "");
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
