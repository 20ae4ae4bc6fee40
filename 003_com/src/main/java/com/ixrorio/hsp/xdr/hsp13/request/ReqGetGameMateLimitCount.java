/*
 * Encodes and decodes a request whose body is only a header, either through a stream or through a
 * byte array. Each save and size path puts the four-byte message identifier first unless the
 * sub-message flag is set, and each load path checks that identifier before filling the existing
 * header object. The flag must match on both sides, since a load with the flag clear reads the
 * first four bytes as the identifier.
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

public class ReqGetGameMateLimitCount implements IMessage {
	public static final int nMsgID = 0x04DCBBEA;
	/**
	 * When true, the identifier is left out of the size, the save and the load, so the encoding is
	 * the header alone.
	 */
	private boolean bSubMessageFlag;
	public ReqHeader header;
	public ReqGetGameMateLimitCount() {
		bSubMessageFlag = false;
		header = new ReqHeader();
	}
	public int GetID() { return 0x04DCBBEA; }
	public String GetName() { return "ReqGetGameMateLimitCount"; }
	public int GetLength() throws XDRException {
		int nLength = 0;
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(0x04DCBBEA);
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(0x04DCBBEA);
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag) SaveStream.writeInt(0x04DCBBEA);
		Serializer.SaveMessage(SaveStream, header);
	}
	public byte[] Save() throws IOException, XDRException {
		// Sized from GetMaxLength, which here equals GetLength; a larger write from the header
		// would overflow the wrapped buffer.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag) SaveStream.putInt(0x04DCBBEA);
		Serializer.SaveMessage(SaveStream, header);
		// Copies into an exactly sized array only when the written length differs from the
		// computed size.
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			// A wrong identifier stops the load before the header is touched.
			if(0x04DCBBEA != nTempMsgID) throw new XDRException("ReqGetGameMateLimitCount.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
	}
	public int Load(byte[] Stream, int startOffset) throws IOException, XDRException {
		// Offsets below zero or at or beyond the array length are rejected; an empty array
		// therefore always fails here.
		if(startOffset >= Stream.length || startOffset < 0) throw new XDRException("ReqGetGameMateLimitCount.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(startOffset);
		if(!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if(0x04DCBBEA != nTempMsgID) throw new XDRException("ReqGetGameMateLimitCount.Load() - Invalid message identifier");
		}
		// The header is loaded into the object made by the constructor rather than into a new one.
		Serializer.LoadMessage(LoadStream, header);
		// The count of bytes consumed from startOffset, identifier included when the flag is
		// clear.
		return LoadStream.position() - startOffset;
	}
	public void SetSubMessageFlag(boolean bSubMessageFlag) { this.bSubMessageFlag = bSubMessageFlag; }
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
}
