/*
 * Holds a response made of an AnsHeader and one string, extraData, and turns it into bytes and
 * back. The byte order is fixed for every path: the message ID int when the sub-message flag is
 * clear, then the header, then the string. GetLength gives the exact size; GetMaxLength gives the
 * upper bound that Save() allocates and then trims. Load(byte[], int) reports how far it read.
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

public class AnsGetSocialExtraData implements IMessage
{

	public AnsHeader header = new AnsHeader();



	public String extraData;

	public static final int nMsgID = 78682954;

	public int GetID() { return 78682954; }
	public String GetName() { return "AnsGetSocialExtraData"; }

	private boolean bSubMessageFlag = false;

	public AnsGetSocialExtraData()
	{
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (false == this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		// Object String:extraData
             nLength += Serializer.GetStringLength(extraData, "");
		
		return nLength;
	}

	/**
	 * Uses GetStringMaxLength instead of GetStringLength for extraData. That is the only
	 * difference from GetLength, and it yields the capacity Save() needs.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (false == this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		// Object String:extraData
             nLength += Serializer.GetStringMaxLength(extraData, "");
		
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (false == this.bSubMessageFlag)
			SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);

		// Object String:extraData
             Serializer.SaveString(SaveStream, extraData, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The array may be larger than needed; the check below copies out only the written prefix.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (false == this.bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);

		// Object String:extraData
             Serializer.SaveString(SaveStream, extraData, "");
		
		// For example, 52 bytes written into a 70-byte array returns a fresh 52-byte copy; when
		// the two match, the array itself is returned.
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

		// The ID is checked before the header, so a stream holding another message type fails
		// without changing header or extraData.
		if (false == this.bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetSocialExtraData.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		// Object String:extraData
             extraData = (String)Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Guards the offset to 0 through length-1; any other value throws XDRException before the
		// buffer is touched.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("AnsGetSocialExtraData.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (false == this.bSubMessageFlag)
		{
			// ByteBuffer throws BufferUnderflowException, not XDRException, if fewer than four
			// bytes remain here.
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetSocialExtraData.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		// Object String:extraData
             extraData = (String)Serializer.LoadString(LoadStream, "");
		

		// Returns the bytes read from the offset, e.g. offset 4 ending at position 30 returns 26.
		return LoadStream.position() - xdr_member_function_param_offset;			
	}

	/**
	 * Governs whether the ID is counted, written and checked; a writer and a reader must agree on
	 * it.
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
