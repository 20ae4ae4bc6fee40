/*
 * Encodes and decodes a response holding an AnsHeader and a returnMessage string, either through
 * streams or through a byte array. A message ID int leads the encoding unless the sub-message flag
 * is set; on load that ID is compared against the class constant and a mismatch throws. The array
 * form of Save allocates GetMaxLength bytes, writes the fields, and returns a shorter copy when
 * fewer bytes were written.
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

public class AnsAmigoSetSocialPoint		implements IMessage
{
	public static final int nMsgID = 115398234;
	/**
	 * Set this the same way on both ends: a reader expecting the ID would otherwise treat the
	 * first header bytes as the ID.
	 */
	private boolean bSubMessageFlag = false;  

	public AnsHeader header = new AnsHeader();
	public String      returnMessage;  	// string


	public int GetID()
	{
		return nMsgID; 
	}

	public String GetName()
	{
		return "AnsAmigoSetSocialPoint";
	}

	public int GetLength() throws XDRException
	{
		int nLength	= 0;  

		if(!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(115398234);
		}
		nLength	+= Serializer.GetMessageLength(header);
		// Exact size of the string as it will be saved, with "" supplied as the default exactly as
		// in Save and Load.
		nLength	+= Serializer.GetStringLength(returnMessage,"");
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nLength	= 0;  

		if(!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(115398234);
		}
		nLength	+= Serializer.GetMessageLength(header);
		// Upper bound for the string, which makes this total at least as large as what the array
		// form of Save should need.
		nLength	+= Serializer.GetStringMaxLength(returnMessage,"");
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{	
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag) {
			SaveStream.writeInt(115398234);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, returnMessage,"");
	}
	
	public byte[] Save() throws IOException, XDRException 
	{
		byte[] Stream	= new byte[GetMaxLength()];
		ByteBuffer SaveStream	= ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag) {
			SaveStream.putInt(115398234);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, returnMessage,"");
		// Trims when the upper bound overshot; otherwise the allocated array is returned as is.
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}	

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if ( !bSubMessageFlag )
		{
			int nTempMsgID	= LoadStream.readInt();
			// A different leading int means the bytes belong to another message type, so decoding
			// stops before touching the header.
			if(nMsgID != nTempMsgID)
			{
	   			throw new XDRException("AnsAmigoSetSocialPoint.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		returnMessage	= Serializer.LoadString(LoadStream,"");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Offsets at or past the array end, or below zero, throw; a 1-byte array accepts only
		// offset 0.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsAmigoSetSocialPoint.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if ( !bSubMessageFlag )
		{
			int nTempMsgID	= LoadStream.getInt();
			if(nMsgID != nTempMsgID)
			{
	   			throw new XDRException("AnsAmigoSetSocialPoint.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		returnMessage	= Serializer.LoadString(LoadStream,"");
		// Difference between the final buffer position and the start offset, which is the size of
		// this message in the array.
		return LoadStream.position() - xdr_member_function_param_offset;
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
