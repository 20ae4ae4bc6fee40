/*
 * Holds an item-check answer made of a header followed by an ItemDeliveryResult. Both parts are
 * serialized through Serializer in that fixed order, with the message ID in front unless the
 * sub-message flag is set. The length, save and load methods must all keep that order for the
 * bytes to round-trip.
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

public class AnsCheckItems implements IMessage
{
	/**
	 * Compared against the first int read by either Load; a mismatch throws XDRException before
	 * any field is touched.
	 */
	public static final int nMsgID = 71346922;
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	/**
	 * Created eagerly, like the header, so that Load fills this existing object instead of needing
	 * one supplied by the caller.
	 */
	public ItemDeliveryResult itemDeliveryResult = new ItemDeliveryResult();

	public AnsCheckItems()
	{
		bSubMessageFlag = false;
	}

	public int GetID() { return nMsgID; }
	public String GetName() { return "AnsCheckItems"; }

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(itemDeliveryResult);

		return nLength;
	}

	/**
	 * Gives the same result as GetLength here, because both fields are nested messages measured
	 * with GetMessageLength and there is no string with a separate maximum.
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
	 * Sizes the array with GetMaxLength(); the copy below runs only when the bytes written differ
	 * from that size, and otherwise the array is returned as is.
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
	 * Checks the ID first, when the flag is clear, then fills the header and the delivery result
	 * in place.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsCheckItems.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, itemDeliveryResult);
	}

	/**
	 * The offset must lie between 0 and length-1. The return value is the final position minus the
	 * offset, that is, the bytes this answer used.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsCheckItems.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsCheckItems.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, itemDeliveryResult);

		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * The writer and the reader must use the same setting, since it decides whether the four-byte
	 * ID starts the encoding.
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
