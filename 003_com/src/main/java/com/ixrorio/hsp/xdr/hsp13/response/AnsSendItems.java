/*
 * Converts a response made of an AnsHeader followed by an ItemDeliveryResult to and from bytes,
 * with a fixed int identifier first unless bSubMessageFlag is set. GetLength and GetMaxLength add
 * up the same parts that Save writes. The Load methods check the identifier and then fill the
 * existing header and itemDeliveryResult objects in that order. Writer and reader must use the
 * same flag and field order, or the header and result bytes are read in the wrong places.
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

public class AnsSendItems  implements IMessage {
	public static final int nMsgID = 0x4CFEF2A;
	/**
	 * When true, the identifier is neither counted nor written nor read, leaving only header and
	 * itemDeliveryResult.
	 */
	private boolean bSubMessageFlag;
	public AnsSendItems()
	{
		bSubMessageFlag = false;
	}
	public AnsHeader header = new AnsHeader();
	/**
	 * Always placed after header. Every size, Save and Load method must keep that order for the
	 * bytes to round-trip.
	 */
	public ItemDeliveryResult itemDeliveryResult = new ItemDeliveryResult();
	public int GetID()
	{
		return 0x4CFEF2A;
	}
	public String GetName(){
		return "AnsSendItems";
	}
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
		{
			nLength = nLength + Serializer.GetIntLength(0x4CFEF2A);
		}
		nLength = nLength + Serializer.GetMessageLength(header);
		nLength = nLength + Serializer.GetMessageLength(itemDeliveryResult);
		return nLength;
	}

	/**
	 * The same total as GetLength. Save() allocates this many bytes before it writes anything.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
		{
			nLength = nLength + Serializer.GetIntLength(0x4CFEF2A);
		}
		nLength = nLength + Serializer.GetMessageLength(header);
		nLength = nLength + Serializer.GetMessageLength(itemDeliveryResult);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
    {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (bSubMessageFlag == false)
		{
			// Big-endian, matching the putInt in Save(), so both Save forms lead with identical
			// bytes.
			SaveStream.writeInt(0x4CFEF2A);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, itemDeliveryResult);

		return;
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (bSubMessageFlag == false)
		{
			SaveStream.putInt(0x4CFEF2A);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, itemDeliveryResult);
		// If the written length falls short of the allocation, only that part is copied into a new
		// array. For example, 60 allocated and 56 written returns 56 bytes.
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
			// On a mismatch the exception is thrown after the identifier has been read, and header
			// and itemDeliveryResult are not touched.
			nTempMsgID = LoadStream.readInt();
			if (0x4CFEF2A != nTempMsgID)
			{
				throw new XDRException("AnsSendItems.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, itemDeliveryResult);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// The offset must point inside the array. An offset equal to the length, or any offset
		// into an empty array, throws before any read.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
		{
			throw new XDRException("AnsSendItems.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		int nTempMsgID = 0;
		if (bSubMessageFlag == false)
		{
			nTempMsgID = LoadStream.getInt();
			if (0x4CFEF2A != nTempMsgID)
				throw new XDRException("AnsSendItems.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, itemDeliveryResult);
		// The returned value is the number of bytes consumed from the offset. For example, offset
		// 0 ending at position 48 returns 48.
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
