/*
 * Holds a response made of a shared AnsHeader, a long limit value and a returnMessage string,
 * encoded and decoded through Serializer in that fixed field order. The size methods feed Save(),
 * which allocates GetMaxLength bytes and trims to the bytes written, while Save(OutputStream)
 * writes straight to the stream. Load reads the same order back from a stream or from an array
 * offset, and in the array case returns the count consumed. The sub-message flag decides whether a
 * leading 4-byte message ID is counted, written and checked.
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

public class AnsAmigoGetMatesLimitSizeOfExtraData implements IMessage
{
	
	public static final int nMsgID = 235195898;
	private boolean bSubMessageFlag;
		
	/**
	 * 기본 응답값
	 * @see com.ixrorio.hsp.xdr.hsp13.response.AnsHeader
	 */
	public AnsHeader header = new AnsHeader();
	/**
	 * limit size
	 */
	public long limitSizeOfExtraData;
	public String returnMessage;
	
	public AnsAmigoGetMatesLimitSizeOfExtraData()
	{
		bSubMessageFlag = false;	
	}
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName()
	{
		return "AnsAmigoGetMatesLimitSizeOfExtraData";
	}
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		// Both size methods use GetLongLength for the long, so only returnMessage can make
		// GetMaxLength exceed GetLength.
		nLength += Serializer.GetLongLength(limitSizeOfExtraData);
		nLength += Serializer.GetStringLength(returnMessage, "");
		
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(limitSizeOfExtraData);
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		// DataOutputStream.writeInt and ByteBuffer.putInt both emit the ID big-endian, so the
		// stream and array forms start with the same 4 bytes.
		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, limitSizeOfExtraData);
		Serializer.SaveString(SaveStream, returnMessage, "");
	}

	public byte [] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, limitSizeOfExtraData);
		Serializer.SaveString(SaveStream, returnMessage, "");
		
		if (SaveStream.position() != Stream.length) {
			byte[] realStream = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, realStream, 0, SaveStream.position());
			return realStream;
		}
		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			// On a mismatch nothing after the ID is read, so header and the other fields keep
			// their earlier values.
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsAmigoGetMatesLimitSizeOfExtraData.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		limitSizeOfExtraData = Serializer.LoadLong(LoadStream);
		returnMessage = Serializer.LoadString(LoadStream, "");
	}
	
	public int Load(byte [] Stream, int	xdr_member_function_param_offset) throws IOException, XDRException
	{
		// A negative offset, or one at or past the array length, throws. Otherwise the return
		// value is the number of bytes read from the offset: offset 0 ending at position 24
		// returns 24.
		if ( xdr_member_function_param_offset	<	 Stream.length	&&  xdr_member_function_param_offset	>=	0)
		{
			java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
			
			if (!bSubMessageFlag)
			{
				int nTempMsgID = LoadStream.getInt();
				if (nMsgID != nTempMsgID)
					throw new XDRException("AnsAmigoGetMatesLimitSizeOfExtraData.Load() - Invalid message identifier");
			}
			
			Serializer.LoadMessage(LoadStream, header);
			limitSizeOfExtraData = Serializer.LoadLong(LoadStream);
			returnMessage = Serializer.LoadString(LoadStream, "");
			
			return LoadStream.position() - xdr_member_function_param_offset;
		}
		else
		{
			throw new XDRException("AnsAmigoGetMatesLimitSizeOfExtraData.Load() - Invalid value of offset");
		}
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
