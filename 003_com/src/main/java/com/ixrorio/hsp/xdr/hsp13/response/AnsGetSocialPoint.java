/*
 * Holds a response made of an AnsHeader and one int, socialPoint, and turns it into bytes and
 * back. Each path follows the same order: the message ID int when the sub-message flag is clear,
 * then the header, then socialPoint through Serializer. Save() fills a GetMaxLength-sized array
 * and trims it. Load(byte[], int) returns the bytes consumed from its offset.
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

public class AnsGetSocialPoint implements IMessage
{

	public AnsHeader header = new AnsHeader();



	public int socialPoint;

	public static final int nMsgID = 210455562;

	public int GetID() { return 210455562; }
	public String GetName() { return "AnsGetSocialPoint"; }

	private boolean bSubMessageFlag = false;

	public AnsGetSocialPoint()
	{
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (false == this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		// int:socialPoint
		nLength += Serializer.GetIntLength(socialPoint);
		
		return nLength;
	}

	/**
	 * Gives the same total as GetLength, because socialPoint is sized by GetIntLength in both.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (false == this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		// int:socialPoint
		nLength += Serializer.GetIntLength(socialPoint);
		
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		// DataOutputStream and ByteBuffer both write big-endian by default, so this ID matches the
		// one Save() puts in its array.
		if (false == this.bSubMessageFlag)
			SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);

		// int:socialPoint
              Serializer.SaveInt(SaveStream, socialPoint);
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (false == this.bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);

		// int:socialPoint
              Serializer.SaveInt(SaveStream, socialPoint);
		
		// Copies out only the written prefix when it is shorter than the allocated array;
		// otherwise the array is returned as is.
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

		// With the flag clear, a mismatched ID throws before socialPoint or the header is touched;
		// readInt throws EOFException on a stream shorter than four bytes.
		if (false == this.bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetSocialPoint.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		// int:socialPoint
              socialPoint = (int)Serializer.LoadInt(LoadStream);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Rejects negative offsets and offsets at or past the array end, so an empty array can
		// never load.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("AnsGetSocialPoint.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (false == this.bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetSocialPoint.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		// int:socialPoint
              socialPoint = (int)Serializer.LoadInt(LoadStream);
		

		// Offset 8 and final position 40 give 32, the size of the message read.
		return LoadStream.position() - xdr_member_function_param_offset;			
	}

	/**
	 * When set, the ID is left out of length, save and load alike, so a saved message loads only
	 * with the same setting.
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
