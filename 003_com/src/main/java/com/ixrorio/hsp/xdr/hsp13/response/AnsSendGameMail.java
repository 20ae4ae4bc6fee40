/*
 * Converts a response made of an AnsHeader followed by a Mail to and from bytes, with a fixed int
 * identifier first unless bSubMessageFlag is set. The size methods add up the same parts that Save
 * writes. The Load methods check the identifier and then fill the existing header and mail objects
 * in place, in the same order Save writes them. Save and Load must use the same flag value, or the
 * fields become misaligned.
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

public class AnsSendGameMail  implements IMessage {
	public static final int nMsgID = 0x91EF7DA;
	/**
	 * Set this before saving or loading. When true, the four identifier bytes are left out on both
	 * sides and only header and mail are handled.
	 */
	private boolean bSubMessageFlag;
	public AnsSendGameMail()
	{
		bSubMessageFlag = false;
	}
	public AnsHeader header = new AnsHeader();
	/**
	 * Always comes after header in the byte layout. Changing that order in any one method would
	 * make Load read the mail from the header's bytes.
	 */
	public Mail mail = new Mail();
	public int GetID()
	{
		return 0x91EF7DA;
	}
	public String GetName(){
		return "AnsSendGameMail";
	}
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
		{
			nLength = nLength + Serializer.GetIntLength(0x91EF7DA);
		}
		nLength = nLength + Serializer.GetMessageLength(header);
		nLength = nLength + Serializer.GetMessageLength(mail);
		return nLength;
	}

	/**
	 * Returns the same total as GetLength. Save() allocates exactly this many bytes and trims any
	 * that go unused.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
		{
			nLength = nLength + Serializer.GetIntLength(0x91EF7DA);
		}
		nLength = nLength + Serializer.GetMessageLength(header);
		nLength = nLength + Serializer.GetMessageLength(mail);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
    {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (bSubMessageFlag == false)
		{
			// This is big-endian, which matches the putInt in Save(), so the stream and array
			// forms write identical bytes.
			SaveStream.writeInt(0x91EF7DA);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, mail);

		return;
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (bSubMessageFlag == false)
		{
			SaveStream.putInt(0x91EF7DA);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, mail);
		// Returns a copy cut to the written length only when the content was shorter than the
		// allocated size. Otherwise the buffer itself is returned.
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
			// If the identifier does not match, the exception is thrown after its four bytes have
			// already been read, and header and mail are left untouched.
			nTempMsgID = LoadStream.readInt();
			if (0x91EF7DA != nTempMsgID)
			{
				throw new XDRException("AnsSendGameMail.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, mail);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// The offset must lie inside the array. An offset equal to the length, or any offset into
		// an empty array, throws before anything is read.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
		{
			throw new XDRException("AnsSendGameMail.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		int nTempMsgID = 0;
		if (bSubMessageFlag == false)
		{
			nTempMsgID = LoadStream.getInt();
			if (0x91EF7DA != nTempMsgID)
				throw new XDRException("AnsSendGameMail.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, mail);
		// The difference from the start offset is the byte count of this message. For example,
		// offset 0 ending at 52 returns 52.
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
