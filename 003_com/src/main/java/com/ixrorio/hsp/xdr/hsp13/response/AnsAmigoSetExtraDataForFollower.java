/*
 * Holds a response made only of a shared AnsHeader and a returnMessage string, and converts it to
 * bytes and back through Serializer. The size methods, both Save methods and both Load methods
 * handle header then returnMessage, and that order must stay in step across all of them. Save()
 * allocates GetMaxLength bytes and trims to what it wrote. Load(byte[], int) starts at an offset
 * and returns how many bytes it read. A leading 4-byte message ID is included unless the
 * sub-message flag is set.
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

public class AnsAmigoSetExtraDataForFollower implements IMessage
{
	
	public static final int nMsgID = 35591050;
	private boolean bSubMessageFlag;
		
	/**
	 * 기본 응답값
	 * @see com.ixrorio.hsp.xdr.hsp13.response.AnsHeader
	 */
	public AnsHeader header = new AnsHeader();
	public String returnMessage;
	
	public AnsAmigoSetExtraDataForFollower()
	{
		bSubMessageFlag = false;	
	}
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName()
	{
		return "AnsAmigoSetExtraDataForFollower";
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
		// Only the string term differs from GetLength, so this bound minus GetLength is the slack
		// that Save() later trims.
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
		// The trim below returns this array when the writes filled it exactly, and otherwise a
		// copy of position() bytes.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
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
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsAmigoSetExtraDataForFollower.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		returnMessage = Serializer.LoadString(LoadStream, "");
	}
	
	public int Load(byte [] Stream, int	xdr_member_function_param_offset) throws IOException, XDRException
	{
		// This is a range check only: an empty array always throws, and a valid offset with too
		// few bytes left fails in the reads below instead.
		if ( xdr_member_function_param_offset	<	 Stream.length	&&  xdr_member_function_param_offset	>=	0)
		{
			java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
			
			if (!bSubMessageFlag)
			{
				int nTempMsgID = LoadStream.getInt();
				if (nMsgID != nTempMsgID)
					throw new XDRException("AnsAmigoSetExtraDataForFollower.Load() - Invalid message identifier");
			}
			
			Serializer.LoadMessage(LoadStream, header);
			returnMessage = Serializer.LoadString(LoadStream, "");
			
			// Count of bytes consumed: offset 16 ending at position 36 returns 20. With the flag
			// set, the ID's 4 bytes are not part of it.
			return LoadStream.position() - xdr_member_function_param_offset;
		}
		else
		{
			throw new XDRException("AnsAmigoSetExtraDataForFollower.Load() - Invalid value of offset");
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
