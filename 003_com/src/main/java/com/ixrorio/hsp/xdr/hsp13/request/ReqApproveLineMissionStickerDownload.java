/*
 * Encodes and decodes a request carrying a header, a member number and a package ID string, over a
 * stream or a byte array. The string is the only field whose size can vary, so GetLength and
 * GetMaxLength differ only in how they size it. The byte-array Save allocates by the maximum and
 * trims to what was written. The sub-message flag decides whether the message ID leads the data.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class ReqApproveLineMissionStickerDownload
    implements IMessage
{
	public static final int nMsgID = 146332842;

	public ReqHeader header;
	public long memberNo;
	/**
	 * Every Serializer string call for this field passes an empty string as its extra argument, on
	 * both the save and the load side.
	 */
	public String packageId;

	private boolean	bSubMessageFlag;

	public ReqApproveLineMissionStickerDownload()
	{
		header = new ReqHeader();

		bSubMessageFlag = false;
	}

	// Return Message ID
	public int GetID() { return nMsgID; }

	// Return Message Name
	public String GetName() { return "ReqApproveLineMissionStickerDownload"; }

	// Return Message Length
	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
	    
		if (false == bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		// Sizes the string as it will be encoded, while GetMaxLength below asks for its maximum
		// length, the figure the byte-array Save uses for its buffer.
		nLength += Serializer.GetStringLength(packageId, "");
		return nLength;
	}

	// Return Maximum Length of Message
	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;
	    
		if (false == bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(packageId, "");
		return nLength;
	}

	public void Save(java.io.OutputStream Stream)
	    throws java.io.IOException, XDRException
	{
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);
	    
    		if (false == bSubMessageFlag) SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		// Written last, so both Load methods read it last.
		Serializer.SaveString(SaveStream, packageId, "");
	}

	public byte[] Save()
	    throws java.io.IOException, XDRException
	{
		// Uses the maximum length so the buffer can hold the string; any surplus is cut off below.
		byte[] Stream = new byte[GetMaxLength()];
	    	ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);
	    
    		if (false == bSubMessageFlag) SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, packageId, "");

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
			if (nMsgID != nTempMsgID) throw new XDRException("ReqApproveLineMissionStickerDownload.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		// packageId is replaced by whatever LoadString returns.
		packageId = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
	    throws IOException, XDRException
	{
		// The offset must lie from 0 to length minus 1; otherwise XDRException is thrown before
		// anything is read.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) throw new XDRException("ReqApproveLineMissionStickerDownload.Load() - Invalid value of offset");
	    
	    
		ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
	    
    		if (false == bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) throw new XDRException("ReqApproveLineMissionStickerDownload.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		packageId = Serializer.LoadString(LoadStream, "");
		// Returns the bytes consumed from the offset: starting at 4 and stopping at 40 returns 36.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	// Set Sub Message Flag
	public void SetSubMessageFlag(boolean bFlag) { this.bSubMessageFlag = bFlag; }

	// Get Sub Message Flag
	public boolean GetSubMessageFlag() { return this.bSubMessageFlag; }
}
