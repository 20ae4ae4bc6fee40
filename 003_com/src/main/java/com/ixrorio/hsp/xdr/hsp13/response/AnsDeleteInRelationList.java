/*
 * Converts a response made of an AnsHeader followed by a single relationType byte to and from
 * bytes, with a leading int message ID unless the private sub-message flag is set. The length
 * methods add up the ID, the header and the byte, and the byte-array Save fills a buffer of that
 * size. Each Load checks the ID, then reads the header before the byte, the same order Save writes
 * them.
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

public class AnsDeleteInRelationList implements IMessage
{
	public static final int nMsgID	= 117517722;

	public AnsHeader header = new AnsHeader();

	/**
	 * One raw byte on the wire, written after the header; its value is passed through without any
	 * range check.
	 */
	public byte relationType;

	public AnsDeleteInRelationList ( )
	{
		bSubMessageFlag = false;
	}

	public int GetID ( )
	{
		return nMsgID;
	}

	public String GetName ( )
	{
		return "AnsDeleteInRelationList";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if ( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		// Adds the serializer's size for one byte after the header, matching the field's place in
		// the encoding.
		nLength += Serializer.GetByteLength(relationType);
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if ( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetByteLength(relationType);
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
		// Must follow the header; swapping these two calls would shift every byte the loaders
		// read.
		Serializer.SaveByte(SaveStream, relationType);
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if ( !bSubMessageFlag )
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveByte(SaveStream,relationType);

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
				throw new XDRException("AnsDeleteInRelationList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream,header);
		relationType = Serializer.LoadByte(LoadStream);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		if ( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
		{
			throw new XDRException("AnsDeleteInRelationList.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream=ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if ( !bSubMessageFlag  )
		{
			int nTempMsgID = LoadStream.getInt();
			if ( nMsgID != nTempMsgID )
			{
				throw new XDRException("AnsDeleteInRelationList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream,header);
		// Assigned only after the header has loaded, so an exception while reading the header
		// leaves the previous relationType in place.
		relationType = Serializer.LoadByte(LoadStream);

		// For example, starting at offset 5 and ending at position 30 returns 25, which includes
		// the ID when the flag is false.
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
