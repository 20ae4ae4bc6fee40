/*
 * Encodes and decodes a response made of an AnsHeader followed by a returnMessage string, to a
 * stream or to a byte array. Unless the sub-message flag is set, each encoding starts with the
 * message ID as an int, and each decode reads and checks that ID first, so writer and reader must
 * agree on the flag. GetMaxLength sizes the buffer that the array form of Save fills and then
 * trims down to the bytes actually written.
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

public class AnsAmigoSetExtraData		implements IMessage
{
	public static final int nMsgID = 218495930;
	/**
	 * When true, the ID prefix is neither counted, written nor read, so this message can be
	 * embedded in another one that has already identified it.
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
		return "AnsAmigoSetExtraData";
	}

	public int GetLength() throws XDRException
	{
		int nLength	= 0;  

		if(!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(218495930);
		}
		nLength	+= Serializer.GetMessageLength(header);
		// The string is measured with the same "" default that Save and Load pass, which keeps
		// length, encoding and decoding in step.
		nLength	+= Serializer.GetStringLength(returnMessage,"");
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nLength	= 0;  

		if(!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(218495930);
		}
		nLength	+= Serializer.GetMessageLength(header);
		// Uses the string's upper-bound length instead of its exact one, so Save() can allocate up
		// front and shrink afterwards.
		nLength	+= Serializer.GetStringMaxLength(returnMessage,"");
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{	
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag) {
			SaveStream.writeInt(218495930);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, returnMessage,"");
	}
	
	public byte[] Save() throws IOException, XDRException 
	{
		// The buffer starts at the upper-bound size; the position check below copies out just the
		// written prefix when fewer bytes were used.
		byte[] Stream	= new byte[GetMaxLength()];
		ByteBuffer SaveStream	= ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag) {
			SaveStream.putInt(218495930);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, returnMessage,"");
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
			if(nMsgID != nTempMsgID)
			{
	   			throw new XDRException("AnsAmigoSetExtraData.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		returnMessage	= Serializer.LoadString(LoadStream,"");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Rejects an offset outside the array before any read; with a 10-byte array, both 10 and
		// -1 throw.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsAmigoSetExtraData.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if ( !bSubMessageFlag )
		{
			int nTempMsgID	= LoadStream.getInt();
			if(nMsgID != nTempMsgID)
			{
	   			throw new XDRException("AnsAmigoSetExtraData.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		returnMessage	= Serializer.LoadString(LoadStream,"");
		// Returns the bytes consumed so a caller can step past this message; starting at offset 4
		// and ending at position 30 returns 26.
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
