/*
 * Holds a response made of a shared AnsHeader plus two strings, extraData and returnMessage, and
 * converts it to bytes and back through Serializer. GetLength and GetMaxLength size the encoding.
 * Save writes it to a stream or to a trimmed byte array, and the two Load methods read it from a
 * stream or from an offset in an array. All of these handle the fields in one order, header,
 * extraData, returnMessage, so a field added or moved in one method must be matched in every
 * other. Unless the sub-message flag is set, each also counts, writes or checks a leading 4-byte
 * message ID.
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

public class AnsAmigoGetExtraDataForFollower implements IMessage
{
	
	public static final int nMsgID = 260791162;
	/**
	 * When true, the message ID is left out of lengths, writes and reads. Writer and reader must
	 * agree on it, or the reader takes 4 header bytes as the ID, or the ID as header data.
	 */
	private boolean bSubMessageFlag;
		
	/**
	 * 기본 응답값
	 * @see com.ixrorio.hsp.xdr.hsp13.response.AnsHeader
	 */
	public AnsHeader header = new AnsHeader();
	/**
	 * extra data
	 */
	public String extraData;
	public String returnMessage;
	
	public AnsAmigoGetExtraDataForFollower()
	{
		bSubMessageFlag = false;	
	}
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName()
	{
		return "AnsAmigoGetExtraDataForFollower";
	}
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(extraData, "");
		nLength += Serializer.GetStringLength(returnMessage, "");
		
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(extraData, "");
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, extraData, "");
		Serializer.SaveString(SaveStream, returnMessage, "");
	}

	public byte [] Save() throws IOException, XDRException
	{
		// GetMaxLength is an upper bound, so the writes fit. The check below trims the result: 40
		// bytes allocated with position 28 returns a new 28-byte copy, while an exact fit returns
		// this array itself.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, extraData, "");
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
			// On a mismatch this throws before header or the strings are touched, so they keep
			// their earlier values.
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsAmigoGetExtraDataForFollower.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		extraData = Serializer.LoadString(LoadStream, "");
		returnMessage = Serializer.LoadString(LoadStream, "");
	}
	
	public int Load(byte [] Stream, int	xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Offsets must lie inside the array, so an empty array always throws. The result is the
		// number of bytes consumed from the offset: offset 10 ending at position 42 returns 32.
		if ( xdr_member_function_param_offset	<	 Stream.length	&&  xdr_member_function_param_offset	>=	0)
		{
			java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
			
			if (!bSubMessageFlag)
			{
				int nTempMsgID = LoadStream.getInt();
				if (nMsgID != nTempMsgID)
					throw new XDRException("AnsAmigoGetExtraDataForFollower.Load() - Invalid message identifier");
			}
			
			Serializer.LoadMessage(LoadStream, header);
			extraData = Serializer.LoadString(LoadStream, "");
			returnMessage = Serializer.LoadString(LoadStream, "");
			
			return LoadStream.position() - xdr_member_function_param_offset;
		}
		else
		{
			throw new XDRException("AnsAmigoGetExtraDataForFollower.Load() - Invalid value of offset");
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
