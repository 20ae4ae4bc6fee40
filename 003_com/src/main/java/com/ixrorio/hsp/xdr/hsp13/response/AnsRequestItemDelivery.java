/*
 * Reads and writes a response made of an AnsHeader followed by a nested DeliveryResponse message,
 * through either a stream or a byte array. Every path handles the fields in one order: the message
 * ID unless the sub-message flag is set, then the header, then deliveryResponse. Writer and reader
 * must agree on the flag, or the ID check and every later field fall out of step. GetMaxLength
 * sizes the buffer for the array-based Save, which then trims the result to the written length.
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

public class AnsRequestItemDelivery implements IMessage
{
	/**
	 * Written ahead of the fields and checked by both Load methods, which throw XDRException when
	 * it differs.
	 */
	public static final int nMsgID = 196325386;
	private boolean bSubMessageFlag = false;
	
	public AnsHeader header = new AnsHeader();
	/**
	 * Both Load methods pass this same instance to Serializer.LoadMessage and never reassign the
	 * field.
	 */
	public DeliveryResponse deliveryResponse = new DeliveryResponse();
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName()
	{
		return "AnsRequestItemDelivery";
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
	 * Adds up the same parts as GetLength, and Save() allocates exactly this many bytes before
	 * writing.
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

		// If fewer bytes were written than allocated, a copy of just that prefix is returned, for
		// example 24 of 30.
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
				throw new XDRException("AnsRequestItemDelivery.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, deliveryResponse);
	}
	
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Only offsets from 0 to length minus 1 are accepted, and anything else throws before the
		// buffer is wrapped.
		if (( offset >= Stream.length ) || ( offset < 0 ))
			throw new XDRException("AnsRequestItemDelivery.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
				throw new XDRException("AnsRequestItemDelivery.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, deliveryResponse);
		
		// Bytes consumed from offset onward, for example 16 when reading starts at 4 and stops at
		// 20, which lets a caller move to the data that follows.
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
