/*
 * Holds a response made of an AnsHeader and one string, serverGMTTime, and turns it into bytes and
 * back. All four save and load paths follow one order: the message ID int unless the sub-message
 * flag is set, then the header, then the string through Serializer. Save() allocates GetMaxLength
 * bytes and trims the result to the bytes actually written.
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

public class AnsGetServerGMTTime implements IMessage
{

	public AnsHeader header = new AnsHeader();



	public String serverGMTTime;

	public static final int nMsgID = 7595578;

	public int GetID() { return 7595578; }
	public String GetName() { return "AnsGetServerGMTTime"; }

	private boolean bSubMessageFlag = false;

	public AnsGetServerGMTTime()
	{
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (false == this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		// Object String:serverGMTTime
             nLength += Serializer.GetStringLength(serverGMTTime, "");
		
		return nLength;
	}

	/**
	 * Differs from GetLength only in using GetStringMaxLength for the string; this gives the
	 * capacity that Save() allocates before trimming.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (false == this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		// Object String:serverGMTTime
             nLength += Serializer.GetStringMaxLength(serverGMTTime, "");
		
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (false == this.bSubMessageFlag)
			SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);

		// Object String:serverGMTTime
             Serializer.SaveString(SaveStream, serverGMTTime, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (false == this.bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);

		// Object String:serverGMTTime
             Serializer.SaveString(SaveStream, serverGMTTime, "");
		
		// If the string needed less than its maximum, e.g. 40 bytes written into a 64-byte array,
		// only those 40 are copied out.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		// With the flag clear, an ID other than nMsgID stops the load before the header is read.
		// DataInputStream throws EOFException if the stream ends inside the ID.
		if (false == this.bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetServerGMTTime.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		// Object String:serverGMTTime
             serverGMTTime = (String)Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Offsets outside 0 to length-1 are rejected before any byte is read.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("AnsGetServerGMTTime.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (false == this.bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetServerGMTTime.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		// Object String:serverGMTTime
             serverGMTTime = (String)Serializer.LoadString(LoadStream, "");
		

		// The count starts at the given offset, not at the array start, so the caller adds it to
		// the offset to find the next unread byte.
		return LoadStream.position() - xdr_member_function_param_offset;			
	}

	/**
	 * A message saved with the flag set has no ID. Loading it with the flag clear would take the
	 * first header bytes as the ID and fail the check.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
