/*
 * Holds a response made of a shared AnsHeader and a returnMessage string, serialised and parsed
 * through Serializer with header always first. GetMaxLength bounds the size so Save() can allocate
 * once and then trim to the written length, while Save(OutputStream) writes directly. The two Load
 * methods mirror the writes, one from a stream and one from an array offset that returns the bytes
 * consumed. The sub-message flag, false from construction, controls whether a leading 4-byte
 * message ID is counted, written and checked in all of them.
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

public class AnsAmigoSetSocialPointForFollower implements IMessage
{
	
	public static final int nMsgID = 178576122;
	/**
	 * Must match between writer and reader, or parsing shifts by the 4 ID bytes.
	 */
	private boolean bSubMessageFlag;
		
	/**
	 * 기본 응답값
	 * @see com.ixrorio.hsp.xdr.hsp13.response.AnsHeader
	 */
	public AnsHeader header = new AnsHeader();
	public String returnMessage;
	
	public AnsAmigoSetSocialPointForFollower()
	{
		bSubMessageFlag = false;	
	}
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName()
	{
		return "AnsAmigoSetSocialPointForFollower";
	}
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(returnMessage, "");
		
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		// Upper bound for the string, so the total can exceed GetLength. Save() allocates exactly
		// this many bytes, so its writes must fit within it.
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, returnMessage, "");
	}

	public byte [] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, returnMessage, "");
		
		// Trim step: a 30-byte buffer with position 18 yields a new 18-byte array, and an exact
		// fit skips the copy.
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
			// An ID from a different message throws here, before any field is read.
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsAmigoSetSocialPointForFollower.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		returnMessage = Serializer.LoadString(LoadStream, "");
	}
	
	public int Load(byte [] Stream, int	xdr_member_function_param_offset) throws IOException, XDRException
	{
		if ( xdr_member_function_param_offset	<	 Stream.length	&&  xdr_member_function_param_offset	>=	0)
		{
			java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
			
			if (!bSubMessageFlag)
			{
				int nTempMsgID = LoadStream.getInt();
				if (nMsgID != nTempMsgID)
					throw new XDRException("AnsAmigoSetSocialPointForFollower.Load() - Invalid message identifier");
			}
			
			Serializer.LoadMessage(LoadStream, header);
			returnMessage = Serializer.LoadString(LoadStream, "");
			
			// Bytes read from the offset, so offset plus this value is where the next data in the
			// array begins.
			return LoadStream.position() - xdr_member_function_param_offset;
		}
		else
		{
			throw new XDRException("AnsAmigoSetSocialPointForFollower.Load() - Invalid value of offset");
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
