/*
 * Converts a record of one long and two strings to and from a positional binary layout, with an
 * optional leading message identifier. GetLength and GetMaxLength add up encoded sizes field by
 * field, the Save methods write the fields in that order, and the Load methods read them back in
 * that order, so all six must list the fields identically. bSubMessageFlag should be set before
 * any of these calls because it decides whether the identifier is counted, written and expected.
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

/**
 * LoginAutoInfoNext
 */
public class LoginAutoInfoNext implements IMessage
{
	public static final int nMsgID = 39720778;
	public int GetID(){ return nMsgID;}
	public String GetName() { return "LoginAutoInfoNext"; }
	
	public long key;
	public String value;
	public String reserved;
	
	/**
	 * When true the identifier is skipped everywhere, so this message can sit inline inside
	 * another; writer and reader must agree on it or every field shifts by the identifier's width.
	 */
	private boolean bSubMessageFlag;
	
	public LoginAutoInfoNext()
	{
		bSubMessageFlag = false;
	}
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(GetID());
		nLength += Serializer.GetLongLength(key);
		nLength += Serializer.GetStringLength(value, "");
		nLength += Serializer.GetStringLength(reserved, "");
		
		return nLength;
	}
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(GetID());
		nLength += Serializer.GetLongLength(key);
		nLength += Serializer.GetStringMaxLength(value, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		
		return nLength;
	}
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if(!bSubMessageFlag) SaveStream.writeInt(GetID());
		Serializer.SaveLong(SaveStream, key);
		Serializer.SaveString(SaveStream, value, "");
		Serializer.SaveString(SaveStream, reserved, "");
	}
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if(!bSubMessageFlag) SaveStream.putInt(GetID());
		Serializer.SaveLong(SaveStream, key);
		Serializer.SaveString(SaveStream, value, "");
		Serializer.SaveString(SaveStream, reserved, "");

		// If fewer bytes were written than allocated, e.g. 60 allocated and position 41, a 41-byte
		// copy is returned; when they match the array is returned as is.
		if(SaveStream.position() != Stream.length) {
			byte result[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		
		return Stream;
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if(!bSubMessageFlag) 
		{
			int nTempMsgID = LoadStream.readInt();
			// The identifier is checked before any field is assigned, so a mismatch leaves the
			// object unchanged; a failure in a later read leaves earlier fields already updated.
			if(GetID() != nTempMsgID) throw (new XDRException("LoginAutoInfoNext.Load() - Invalid message identifier"));
		}
		this.key = Serializer.LoadLong(LoadStream);
		this.value = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
	}
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Only offsets from 0 to length-1 pass, so an empty array is always rejected.
		if(offset >= Stream.length || offset < 0) throw (new XDRException("LoginAutoInfoNext.Load() - Invalid value of offset"));

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if(!bSubMessageFlag) 
		{
			int nTempMsgID = LoadStream.getInt();
			if(GetID() != nTempMsgID) throw (new XDRException("LoginAutoInfoNext.Load() - Invalid message identifier"));
		}
		this.key = Serializer.LoadLong(LoadStream);
		this.value = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
		
		// Returns bytes consumed, not the end position: starting at offset 8 and ending at 45
		// gives 37, letting a caller step to the next record.
		return LoadStream.position() - offset;
	}
	
	public void SetSubMessageFlag(boolean bSubMessageFlag) { this.bSubMessageFlag = bSubMessageFlag; }
	public boolean GetSubMessageFlag() { return this.bSubMessageFlag; }
}
