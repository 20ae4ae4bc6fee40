/*
 * Converts a response holding only an AnsHeader to and from bytes, with a fixed int identifier
 * first unless bSubMessageFlag is set. The size methods, the two Save forms and the two Load forms
 * all handle the identifier first and the header second. A reader must have the same flag setting
 * as the writer for the header to be decoded from the right position.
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

public class AnsSendGameMateEvent  implements IMessage {
	public static final int nMsgID = 0x9E032A;
	/**
	 * When true, the identifier is dropped from the size, from the output and from the input
	 * check. It is false by default.
	 */
	private boolean bSubMessageFlag;
	public AnsSendGameMateEvent()
	{
		bSubMessageFlag = false;
	}
	public AnsHeader header = new AnsHeader();
	public int GetID()
	{
		return 0x9E032A;
	}
	public String GetName(){
		return "AnsSendGameMateEvent";
	}
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
		{
			nLength = nLength + Serializer.GetIntLength(0x9E032A);
		}
		nLength = nLength + Serializer.GetMessageLength(header);
		return nLength;
	}

	/**
	 * Computed the same way as GetLength. Save() depends on it to allocate a buffer large enough
	 * for the identifier and header.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
		{
			nLength = nLength + Serializer.GetIntLength(0x9E032A);
		}
		nLength = nLength + Serializer.GetMessageLength(header);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
    {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (bSubMessageFlag == false)
		{
			// Written big-endian by DataOutputStream, the same byte order a default ByteBuffer
			// uses in the array form.
			SaveStream.writeInt(0x9E032A);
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
			SaveStream.putInt(0x9E032A);
		}
		Serializer.SaveMessage(SaveStream, header);
		// The result is cut down to the written length when that is less than the allocated size,
		// and returned unchanged otherwise.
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
			// The four identifier bytes are consumed even when they do not match and the exception
			// is thrown.
			nTempMsgID = LoadStream.readInt();
			if (0x9E032A != nTempMsgID)
			{
				throw new XDRException("AnsSendGameMateEvent.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// The offset must be within the array. An offset equal to its length, or any offset into
		// an empty array, is rejected.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
		{
			throw new XDRException("AnsSendGameMateEvent.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		int nTempMsgID = 0;
		if (bSubMessageFlag == false)
		{
			nTempMsgID = LoadStream.getInt();
			if (0x9E032A != nTempMsgID)
				throw new XDRException("AnsSendGameMateEvent.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		// Returns the number of bytes this message took, measured from the given offset. For
		// example, offset 12 ending at 44 gives 32.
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
