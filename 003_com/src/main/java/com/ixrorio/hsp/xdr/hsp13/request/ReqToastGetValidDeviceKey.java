/*
 * Holds a header and four string fields and converts them to and from bytes with the XDR
 * Serializer, led by a four-byte identifier unless the sub-message flag is set. The two size
 * methods, both Save methods and both Load methods walk the same field order, and the reader's
 * flag must match the writer's.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;

public class ReqToastGetValidDeviceKey implements IMessage
{
	/**
	 * Must equal the literal that GetID returns; Load rejects any other leading value.
	 */
	public static final int nMsgID = 26363306;

	private boolean bSubMessageFlag;

	public ReqToastGetValidDeviceKey()
	{
		this.bSubMessageFlag = false;
	}

	public int GetID() 
	{
		return 26363306;
	}
	
	public String GetName() 
	{
		return "ReqToastGetValidDeviceKey";
	}

	public int GetLength() throws XDRException 
	{
		int nLength = 0;
		if(!(bSubMessageFlag)) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(deviceKey, "");
		nLength += Serializer.GetStringLength(upperKey, "");
		nLength += Serializer.GetStringLength(lowerKey, "");
		return nLength;
	}

	/**
	 * byte[] Save allocates exactly this sum, so it must cover every byte that method writes, or
	 * the ByteBuffer overflows.
	 */
	public int GetMaxLength() throws XDRException	
	{
		int nLength = 0;
		if(!(bSubMessageFlag)) nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(deviceKey, "");
		nLength += Serializer.GetStringMaxLength(upperKey, "");
		nLength += Serializer.GetStringMaxLength(lowerKey, "");
		return nLength;
	}

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!(bSubMessageFlag)) SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, deviceKey, "");
		Serializer.SaveString(SaveStream, upperKey, "");
		Serializer.SaveString(SaveStream, lowerKey, "");
	}
	
	public byte[] Save() throws java.io.IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!(bSubMessageFlag)) SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, deviceKey, "");
		Serializer.SaveString(SaveStream, upperKey, "");
		Serializer.SaveString(SaveStream, lowerKey, "");
		// If fewer bytes were written than allocated, only the used prefix is copied out; with 200
		// bytes allocated and 72 written, a 72-byte array is returned.
		if(SaveStream.position() != Stream.length) 
		{
			byte[] result;
			result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	public void Load(java.io.InputStream Stream) throws java.io.IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!(bSubMessageFlag)) 
		{
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID) throw new XDRException("ReqToastGetValidDeviceKey.Load() - Invalid message identifier");
		}

		// Fields are assigned one by one in write order, so an exception midway leaves the earlier
		// ones already replaced.
		Serializer.LoadMessage(LoadStream, header);
		this.serviceDomain = Serializer.LoadString(LoadStream, "");
		this.deviceKey = Serializer.LoadString(LoadStream, "");
		this.upperKey = Serializer.LoadString(LoadStream, "");
		this.lowerKey = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException
	{
		// The offset must lie in 0 to length minus one, so an empty array always fails here.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) throw new XDRException("ReqToastGetValidDeviceKey.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if(!(bSubMessageFlag)) 
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID) throw new XDRException("ReqToastGetValidDeviceKey.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		this.serviceDomain = Serializer.LoadString(LoadStream, "");
		this.deviceKey = Serializer.LoadString(LoadStream, "");
		this.upperKey = Serializer.LoadString(LoadStream, "");
		this.lowerKey = Serializer.LoadString(LoadStream, "");
		// Returns the bytes consumed since the offset, which a caller can add to the offset to
		// reach whatever follows.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}

	/**
	 * Allocated at construction because Load fills this object through LoadMessage instead of
	 * replacing it.
	 */
	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String deviceKey;
	public String upperKey;
	public String lowerKey;
}
