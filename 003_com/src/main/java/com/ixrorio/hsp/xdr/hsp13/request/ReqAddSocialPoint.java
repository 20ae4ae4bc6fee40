/*
 * Encodes and decodes a request holding a header, a game number, a member number, an opponent
 * number and a social point value, over a stream or a byte array. Both length methods sum the same
 * fixed set of field sizes, and the byte-array Save uses that sum for its buffer. Save writes the
 * fields in the order Load reads them. The sub-message flag controls whether the leading message
 * ID is part of the layout on both sides.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ReqAddSocialPoint
    implements IMessage
{
	/**
	 * Expected as the first int on load unless the sub-message flag is set; any other value throws
	 * XDRException before the header is read.
	 */
	public static final int nMsgID = 184917242;

	public ReqHeader header;
	public int gameNo;
	public long memberNo;
	public long opponent;
	public int socialPoint;

	private boolean	bSubMessageFlag;

	public ReqAddSocialPoint()
	{
		// Only the header needs creating; the numeric fields start at zero.
		header = new ReqHeader();

		bSubMessageFlag = false;
	}

	// Return Message ID
	public int GetID() { return nMsgID; }

	// Return Message Name
	public String GetName() { return "ReqAddSocialPoint"; }

	// Return Message Length
	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
	    
		if (false == bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetLongLength(opponent);
		nLength += Serializer.GetIntLength(socialPoint);
		return nLength;
	}

	// Return Maximum Length of Message
	public int GetMaxLength()
		throws XDRException
	{
		// No field here varies in size, so this sum is the same as GetLength.
		int nLength = 0;
	    
		if (false == bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetLongLength(opponent);
		nLength += Serializer.GetIntLength(socialPoint);
		return nLength;
	}

	/**
	 * After the header the order is int, long, long, int, and both Load methods must read in
	 * exactly that order.
	 */
	public void Save(java.io.OutputStream Stream)
	    throws java.io.IOException, XDRException
	{
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);
	    
    		if (false == bSubMessageFlag) SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, opponent);
		Serializer.SaveInt(SaveStream, socialPoint);
	}

	public byte[] Save()
	    throws java.io.IOException, XDRException
	{
		// The buffer is sized from GetMaxLength before anything is written.
		byte[] Stream = new byte[GetMaxLength()];
	    	ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);
	    
    		if (false == bSubMessageFlag) SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, opponent);
		Serializer.SaveInt(SaveStream, socialPoint);

		// Trims the buffer to the written bytes when they fall short of the allocation; otherwise
		// returns it as is.
		if (SaveStream.position() != Stream.length)
		{
    			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	public void Load(InputStream Stream)
	    throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
	    
    		if (false == bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID) throw new XDRException("ReqAddSocialPoint.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		opponent = Serializer.LoadLong(LoadStream);
		socialPoint = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
	    throws IOException, XDRException
	{
		// Rejects offsets below 0 or at or past the array end before wrapping the array.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) throw new XDRException("ReqAddSocialPoint.Load() - Invalid value of offset");
	    
	    
		ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
	    
    		if (false == bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) throw new XDRException("ReqAddSocialPoint.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		opponent = Serializer.LoadLong(LoadStream);
		socialPoint = Serializer.LoadInt(LoadStream);
		// Returns the number of bytes read from the offset, so a caller parsing consecutive
		// messages adds it to the offset to find the next one.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	// Set Sub Message Flag
	public void SetSubMessageFlag(boolean bFlag) { this.bSubMessageFlag = bFlag; }

	// Get Sub Message Flag
	public boolean GetSubMessageFlag() { return this.bSubMessageFlag; }
}
