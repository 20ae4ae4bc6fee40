/*
 * Encodes and decodes a response consisting of an AnsHeader, preceded by the message ID int
 * whenever the sub-message flag is false. Stream and array forms lay the bytes out the same way,
 * and the array form of Load reports how many bytes it consumed. Both length methods sum the same
 * terms, since the header is the only field.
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

public class AnsDeleteRankingMultiList		implements IMessage
{
	public static final int nMsgID = 198672698;
	/**
	 * Must match between sender and receiver, because it decides whether the first int is the ID
	 * or part of the header.
	 */
	private boolean bSubMessageFlag = false;  

	public AnsHeader header = new AnsHeader();


	public int GetID()
	{
		return nMsgID; 
	}

	public String GetName()
	{
		return "AnsDeleteRankingMultiList";
	}

	public int GetLength() throws XDRException
	{
		int nLength	= 0;  

		if(!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(198672698);
		}
		nLength	+= Serializer.GetMessageLength(header);
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nLength	= 0;  

		if(!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(198672698);
		}
		nLength	+= Serializer.GetMessageLength(header);
		// With only the header to size, the maximum is the same sum as GetLength.
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{	
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag) {
			SaveStream.writeInt(198672698);
		}
		Serializer.SaveMessage(SaveStream, header);
	}
	
	public byte[] Save() throws IOException, XDRException 
	{
		// Allocates the maximum, writes, and falls back to a trimmed copy only when the final
		// position is short of the array length.
		byte[] Stream	= new byte[GetMaxLength()];
		ByteBuffer SaveStream	= ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag) {
			SaveStream.putInt(198672698);
		}
		Serializer.SaveMessage(SaveStream, header);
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
			// The stored constant is compared with the leading int; any other value aborts the
			// load with XDRException.
			if(nMsgID != nTempMsgID)
			{
	   			throw new XDRException("AnsDeleteRankingMultiList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Guards the offset before wrapping the array; a 6-byte array rejects offsets 6 and -1.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsDeleteRankingMultiList.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if ( !bSubMessageFlag )
		{
			int nTempMsgID	= LoadStream.getInt();
			if(nMsgID != nTempMsgID)
			{
	   			throw new XDRException("AnsDeleteRankingMultiList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		// Bytes consumed from the offset, letting a caller continue with whatever follows in the
		// same array.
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
