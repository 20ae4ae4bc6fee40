/*
 * Holds an answer to an item check by sender, laid out as a header followed by an
 * ItemDeliveryResult, and moves it to and from bytes through Serializer. Unless the sub-message
 * flag is set, the message ID comes first. Every length, save and load method uses the same
 * two-field order, so any change to the layout has to be made in each of them.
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

public class AnsCheckItemsBySender implements IMessage
{
	/**
	 * Written first when the flag is clear, and checked on load; any other value read there throws
	 * XDRException.
	 */
	public static final int nMsgID = 141256058;
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	/**
	 * Instantiated at construction, so loading writes into this object instead of replacing it.
	 */
	public ItemDeliveryResult itemDeliveryResult = new ItemDeliveryResult();

	public AnsCheckItemsBySender()
	{
		bSubMessageFlag = false;
	}

	public int GetID() { return nMsgID; }
	public String GetName() { return "AnsCheckItemsBySender"; }

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(itemDeliveryResult);

		return nLength;
	}

	/**
	 * Equal to GetLength for this type, because both parts are measured with GetMessageLength and
	 * there is no variable-width string whose maximum could differ.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(itemDeliveryResult);

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if(!bSubMessageFlag) SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, itemDeliveryResult);
	}

	/**
	 * Allocates GetMaxLength() bytes and writes into them; if the final position falls short of
	 * that size, only the bytes written are copied into a new array.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if(!bSubMessageFlag) SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, itemDeliveryResult);

		if(SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());

			return result;
		}

		return Stream;
	}

	/**
	 * Mirrors Save(OutputStream): the ID is checked first unless the flag is set, then the header
	 * and the delivery result are filled in the same order.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsCheckItemsBySender.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, itemDeliveryResult);
	}

	/**
	 * Rejects a negative offset or one at or past the end before reading, then returns the bytes
	 * consumed from that offset.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsCheckItemsBySender.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsCheckItemsBySender.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, itemDeliveryResult);

		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Changing this between a save and a load of the same bytes shifts every field by the ID's
	 * width.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
