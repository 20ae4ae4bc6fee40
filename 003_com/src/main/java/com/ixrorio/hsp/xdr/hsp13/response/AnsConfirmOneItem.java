/*
 * Converts a response made of an AnsHeader followed by an ItemDeliveryResult to and from bytes,
 * optionally preceded by a four-byte int message ID. The length methods sum the parts, and the
 * byte-array Save fills a buffer of that size. Both Load methods check the ID, then read the two
 * parts back in the order they were written. Every one of these paths reads a private sub-message
 * flag; when it is true, the ID is neither counted, written nor expected.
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

public class AnsConfirmOneItem implements IMessage
{
	/**
	 * Both Load methods throw an XDRException when the first int they read is not this value.
	 */
	public static final int nMsgID	= 262321066;

	public AnsHeader header = new AnsHeader();

	public ItemDeliveryResult itemDeliveryResult = new ItemDeliveryResult();

	public AnsConfirmOneItem ( )
	{
		bSubMessageFlag = false;
	}

	public int GetID ( )
	{
		return nMsgID;
	}

	public String GetName ( )
	{
		return "AnsConfirmOneItem";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if ( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(itemDeliveryResult);
		return nLength;
	}

	/**
	 * Sums the same terms as GetLength; the byte-array Save allocates exactly this many bytes.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if ( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(itemDeliveryResult);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if ( !bSubMessageFlag )
		{
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveMessage(SaveStream,itemDeliveryResult);
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if ( !bSubMessageFlag )
		{
			SaveStream.putInt(nMsgID);
		}
		// The header must be written before the item result, because both Load methods read them
		// in that order.
		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveMessage(SaveStream,itemDeliveryResult);

		if ( SaveStream.position() != Stream.length )
		{
			byte arrBuf[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, arrBuf, 0, SaveStream.position() );
			return arrBuf;
		}

		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if ( !bSubMessageFlag  )
		{
			int nTempMsgID = LoadStream.readInt();
			if ( nMsgID != nTempMsgID )
			{
				throw new XDRException("AnsConfirmOneItem.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream,header);
		Serializer.LoadMessage(LoadStream,itemDeliveryResult);
	}

	/**
	 * Returns the bytes consumed from the offset; for example, starting at offset 8 and ending at
	 * position 30 gives 22. An empty array always fails the check, because offset 0 is not below
	 * length 0.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		if ( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
		{
			throw new XDRException("AnsConfirmOneItem.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream=ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if ( !bSubMessageFlag  )
		{
			int nTempMsgID = LoadStream.getInt();
			if ( nMsgID != nTempMsgID )
			{
				throw new XDRException("AnsConfirmOneItem.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream,header);
		Serializer.LoadMessage(LoadStream,itemDeliveryResult);

		return (LoadStream.position()-xdr_member_function_param_offset);
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	private boolean bSubMessageFlag;
}
