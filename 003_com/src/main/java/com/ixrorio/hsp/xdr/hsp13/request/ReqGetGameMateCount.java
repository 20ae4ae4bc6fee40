/*
 * Encodes and decodes a request made of a header, a game number and a member number, either
 * through a stream or through a byte array. Every save and size path starts with the four-byte
 * message identifier unless the sub-message flag is set, then handles header, gameNo and memberNo
 * in that order. Every load path reads them back in the same order, so a new field must go at the
 * same position in all six size, save and load methods. Both sides must agree on the flag, because
 * a load with the flag clear always reads four bytes as the identifier.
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

public class ReqGetGameMateCount implements IMessage {
	public static final int nMsgID = 0x045338EA;
	/**
	 * When true, the identifier is left out of the size, the save and the load, and only the body
	 * fields are handled.
	 */
	private boolean bSubMessageFlag;
	public ReqHeader header;
	public int gameNo;
	public long memberNo;
	public ReqGetGameMateCount() {
		bSubMessageFlag = false;
		header = new ReqHeader();
	}
	public int GetID() { return 0x045338EA; }
	public String GetName() { return "ReqGetGameMateCount"; }
	public int GetLength() throws XDRException {
		int nLength = 0;
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(0x045338EA);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		return nLength;
	}
	/**
	 * Gives the same sum as GetLength; Save() sizes its byte array from this value.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(0x045338EA);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		return nLength;
	}
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		// DataOutputStream.writeInt writes the identifier as four big-endian bytes, the same
		// layout ByteBuffer.putInt produces in the array path.
		if(!bSubMessageFlag) SaveStream.writeInt(0x045338EA);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
	}
	public byte[] Save() throws IOException, XDRException {
		// The array must hold every field; if a Serializer call writes past its end, the
		// ByteBuffer write fails rather than growing the array.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag) SaveStream.putInt(0x045338EA);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		// Trims the array when fewer bytes were written than GetMaxLength reported, so the caller
		// gets exactly the encoded bytes.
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
			if(0x045338EA != nTempMsgID) throw new XDRException("ReqGetGameMateCount.Load() - Invalid message identifier");
		}
		// Fields are overwritten in place on this instance, so an exception partway through leaves
		// the earlier fields already replaced.
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
	}
	public int Load(byte[] Stream, int startOffset) throws IOException, XDRException {
		// Rejects negative offsets and offsets at or past the end; for a 10-byte array, offset 10
		// fails here before anything is read.
		if(startOffset >= Stream.length || startOffset < 0) throw new XDRException("ReqGetGameMateCount.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(startOffset);
		if(!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if(0x045338EA != nTempMsgID) throw new XDRException("ReqGetGameMateCount.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		// Returns the bytes consumed, so a caller can step to what follows; a start of 8 with the
		// position ending at 28 returns 20.
		return LoadStream.position() - startOffset;
	}
	public void SetSubMessageFlag(boolean bSubMessageFlag) { this.bSubMessageFlag = bSubMessageFlag; }
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
}
