/*
 * Converts a response holding only an AnsHeader to and from bytes, with a fixed int identifier
 * written in front unless bSubMessageFlag is set. Every length, Save and Load method uses the same
 * order: the identifier if the flag is false, then the header. Both sides must use the same flag,
 * because a mismatch shifts every byte that follows.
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

public class AnsSendCertNoSms  implements IMessage {
	public static final int nMsgID = 0xCDC472A;
	/**
	 * When true, the identifier is not counted, written or expected, so the bytes contain only the
	 * header. The constructor sets it to false.
	 */
	private boolean bSubMessageFlag;
	public AnsSendCertNoSms()
	{
		bSubMessageFlag = false;
	}
	public AnsHeader header = new AnsHeader();
	public int GetID()
	{
		return 0xCDC472A;
	}
	public String GetName(){
		return "AnsSendCertNoSms";
	}
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
		{
			nLength = nLength + Serializer.GetIntLength(0xCDC472A);
		}
		nLength = nLength + Serializer.GetMessageLength(header);
		return nLength;
	}

	/**
	 * Gives the same sum as GetLength. Save() sizes its buffer from this value before writing.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
		{
			nLength = nLength + Serializer.GetIntLength(0xCDC472A);
		}
		nLength = nLength + Serializer.GetMessageLength(header);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
    {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (bSubMessageFlag == false)
		{
			// DataOutputStream writes the int big-endian, which is the same order a default
			// ByteBuffer uses in Save(), so both Save forms produce the same leading bytes.
			SaveStream.writeInt(0xCDC472A);
		}
		Serializer.SaveMessage(SaveStream, header);

		return;
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (bSubMessageFlag == false)
		{
			SaveStream.putInt(0xCDC472A);
		}
		Serializer.SaveMessage(SaveStream, header);
		// If fewer bytes were written than were allocated, only the written part is returned. For
		// example, a 40-byte buffer left at position 36 gives a 36-byte array.
		if (SaveStream.position() != Stream.length)
		{
			byte[] resultArr = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, resultArr, 0, SaveStream.position());
			return resultArr;
		}
		else
			return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
    {
		int nTempMsgID = 0;
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (bSubMessageFlag == false)
		{
			// On a mismatch the exception comes after readInt has already taken four bytes from
			// the stream.
			nTempMsgID = LoadStream.readInt();
			if (0xCDC472A != nTempMsgID)
			{
				throw new XDRException("AnsSendCertNoSms.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// An offset equal to the array length is rejected, so an empty array always fails here.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
		{
			throw new XDRException("AnsSendCertNoSms.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		int nTempMsgID = 0;
		if (bSubMessageFlag == false)
		{
			nTempMsgID = LoadStream.getInt();
			if (0xCDC472A != nTempMsgID)
				throw new XDRException("AnsSendCertNoSms.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		// Returns the number of bytes consumed. For example, starting at offset 8 and ending at
		// position 32 returns 24, the distance to the next data.
		return (LoadStream.position() - xdr_member_function_param_offset);
	}
    
    public void SetSubMessageFlag(boolean bSubMessageFlag)
    {
        this.bSubMessageFlag = bSubMessageFlag;
    }
    
    public boolean GetSubMessageFlag()
    {
        return bSubMessageFlag;
    }
}
