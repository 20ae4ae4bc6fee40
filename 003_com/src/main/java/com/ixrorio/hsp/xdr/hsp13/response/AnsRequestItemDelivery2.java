/*
 * Serializes a response holding an AnsHeader and a nested DeliveryResponse2, writing to a stream
 * or building a byte array, and loads it back the same two ways. The message ID comes first unless
 * the sub-message flag is set, followed by the header and then the nested message, and each Load
 * expects exactly that order. A writer and reader with different flag values would misread the
 * first four bytes. The array-based Save allocates from GetMaxLength and cuts the array down to
 * what was written.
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

public class AnsRequestItemDelivery2 implements IMessage
{
	/**
	 * Compared against the first int read in each Load, and a mismatch throws XDRException before
	 * any field is touched.
	 */
	public static final int nMsgID = 69137930;
	private boolean bSubMessageFlag = false;
	
	public AnsHeader header = new AnsHeader();
	/**
	 * This field holds a DeliveryResponse2 rather than a DeliveryResponse. Load fills this
	 * existing object through Serializer.LoadMessage instead of assigning a new one.
	 */
	public DeliveryResponse2 deliveryResponse = new DeliveryResponse2();
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName()
	{
		return "AnsRequestItemDelivery2";
	}
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(deliveryResponse);
		
		return nLength;
	}
	
	/**
	 * Totals the same parts as GetLength and serves only as the allocation size for Save().
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(deliveryResponse);
		
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if( !bSubMessageFlag )
			SaveStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, deliveryResponse);
	}
	
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if( !bSubMessageFlag )
			SaveStream.putInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, deliveryResponse);

		// The trim happens whenever the position differs from the array length, for example a
		// 50-byte allocation with 46 bytes written yields 46 bytes.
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
		
		if( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.readInt();
			if( nMsgID != nTempMsgID )
				throw new XDRException("AnsRequestItemDelivery2.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, deliveryResponse);
	}
	
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// An offset equal to the array length counts as out of range, so an empty tail is never
		// parsed.
		if (( offset >= Stream.length ) || ( offset < 0 ))
			throw new XDRException("AnsRequestItemDelivery2.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
				throw new XDRException("AnsRequestItemDelivery2.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, deliveryResponse);
		
		// The count of bytes read from offset, for example 30 when reading starts at 0 and stops
		// at 30.
		return LoadStream.position() - offset;
	}
	
	public void SetSubMessageFlag( boolean bSubMessageFlag )
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
	
}
