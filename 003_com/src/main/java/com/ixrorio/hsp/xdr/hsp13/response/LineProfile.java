/*
 * Holds a profile record of three strings and a long, and converts it to and from a binary
 * message. The length methods, both Save methods and both Load methods walk the fields in one
 * fixed order: displayName, mid, photoUrl, then memberNo. Unless bSubMessageFlag is set, that
 * order is preceded by the 4-byte nMsgID header. Writer and reader need the same flag setting,
 * since with it set no header is written and none is expected.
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

public class LineProfile implements IMessage{

	public LineProfile() {}	

	// identifier of instance
	public static final int nMsgID = 39758522;
	
	// name of instance (string)
	public String GetName() {
		return "LineProfile";
	}

	// item list ****************************
	public String displayName;
	public String mid;
	public String photoUrl;
	public long memberNo;
	//****************************************

	public int GetID() {
		return nMsgID;
	}
		
	/**
	 * Sums the encoded size of the header and of each field as Serializer reports it; this exact
	 * count can differ from GetMaxLength, which Save() uses for its buffer.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
				
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
				
		nLength += Serializer.GetStringLength(displayName,"");
		nLength += Serializer.GetStringLength(mid,"");
		nLength += Serializer.GetStringLength(photoUrl,"");
		nLength += Serializer.GetLongLength(memberNo);		
		
		
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		
		nLength += Serializer.GetStringMaxLength(displayName,"");
		nLength += Serializer.GetStringMaxLength(mid,"");
		nLength += Serializer.GetStringMaxLength(photoUrl,"");
		nLength += Serializer.GetLongLength(memberNo);		
		
		return nLength;
		
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {		
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveString(SaveStream,displayName,"");
		Serializer.SaveString(SaveStream,mid,"");
		Serializer.SaveString(SaveStream,photoUrl,"");
		Serializer.SaveLong(SaveStream,memberNo);		
		
	}
	
	public byte[] Save() throws IOException, XDRException {
		// The buffer is sized by the upper bound, not the exact length, so the step below may need
		// to trim it.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveString(SaveStream,displayName,"");
		Serializer.SaveString(SaveStream,mid,"");
		Serializer.SaveString(SaveStream,photoUrl,"");
		Serializer.SaveLong(SaveStream,memberNo);		
		
		// Trims to the bytes actually written: a bound of 120 with 87 bytes written gives an
		// 87-byte copy, while an exact fit returns this array itself.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else {
			return Stream;
		}
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		int nTempMsgID = 0;
		if (!bSubMessageFlag) {
			// DataInputStream reads the header big-endian, the same order writeInt and a freshly
			// wrapped ByteBuffer use; a stream that ends early throws EOFException here.
			nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("LineProfile.Load() - Invalid message identifier");
			}
		}

		
		displayName = Serializer.LoadString(LoadStream,"");
		mid = Serializer.LoadString(LoadStream,"");
		photoUrl = Serializer.LoadString(LoadStream,"");
		memberNo = Serializer.LoadLong(LoadStream);		
		

	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		// The offset must index into the array, so an empty array always throws here.
		if (offset >= Stream.length || offset < 0)
		{
			throw new XDRException("LineProfile.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		
		LoadStream.position(offset);
		
		int nTempMsgID = 0;
		if (!bSubMessageFlag) {
			nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("LineProfile.Load() - Invalid message identifier");
			}
		}

		
		displayName = Serializer.LoadString(LoadStream,"");
		mid = Serializer.LoadString(LoadStream,"");
		photoUrl = Serializer.LoadString(LoadStream,"");
		memberNo = Serializer.LoadLong(LoadStream);
		

		// Returns the bytes consumed, not the end position: starting at 10 and finishing at 60
		// yields 50, which a caller can add to reach the next message.
		return LoadStream.position() - offset;

	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
	

	/**
	 * False by default, so a fresh instance writes and expects the header.
	 */
	private boolean bSubMessageFlag = false;
}
