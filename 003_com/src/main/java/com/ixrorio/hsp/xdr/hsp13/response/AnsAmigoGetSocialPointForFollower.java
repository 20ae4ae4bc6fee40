/*
 * Holds a response made of a shared AnsHeader, a long socialPoint and a returnMessage string, and
 * serialises it in exactly that order through Serializer. GetLength gives the size for the current
 * string, and GetMaxLength gives an upper bound that Save() uses to allocate before trimming.
 * Save(OutputStream) and Load(InputStream) work on streams, while Load(byte[], int) reads an array
 * from an offset and reports how far it read. Every path adds, writes or checks a 4-byte message
 * ID first unless the sub-message flag is set.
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

public class AnsAmigoGetSocialPointForFollower implements IMessage
{
	
	public static final int nMsgID = 162316074;
	/**
	 * False by default. Set it before sizing, saving or loading when this message is nested in
	 * another, since it drops the ID from all of them.
	 */
	private boolean bSubMessageFlag;
		
	/**
	 * 기본 응답값
	 * @see com.ixrorio.hsp.xdr.hsp13.response.AnsHeader
	 */
	public AnsHeader header = new AnsHeader();
	/**
	 * social point
	 */
	public long socialPoint;
	public String returnMessage;
	
	public AnsAmigoGetSocialPointForFollower()
	{
		bSubMessageFlag = false;	
	}
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName()
	{
		return "AnsAmigoGetSocialPointForFollower";
	}
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(socialPoint);
		nLength += Serializer.GetStringLength(returnMessage, "");
		
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(socialPoint);
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, socialPoint);
		Serializer.SaveString(SaveStream, returnMessage, "");
	}

	public byte [] Save() throws IOException, XDRException
	{
		// Sized by the upper bound. If fewer bytes get written, the result is a copy of just
		// position() bytes, so callers never see unused tail bytes.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, socialPoint);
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
			// readInt throws EOFException if the stream ends before 4 bytes, so the ID is never
			// compared.
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsAmigoGetSocialPointForFollower.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		socialPoint = Serializer.LoadLong(LoadStream);
		returnMessage = Serializer.LoadString(LoadStream, "");
	}
	
	public int Load(byte [] Stream, int	xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Rejects negative offsets and those at or past the end. The ID read that follows still
		// throws BufferUnderflowException if fewer than 4 bytes remain.
		if ( xdr_member_function_param_offset	<	 Stream.length	&&  xdr_member_function_param_offset	>=	0)
		{
			java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
			
			if (!bSubMessageFlag)
			{
				int nTempMsgID = LoadStream.getInt();
				if (nMsgID != nTempMsgID)
					throw new XDRException("AnsAmigoGetSocialPointForFollower.Load() - Invalid message identifier");
			}
			
			Serializer.LoadMessage(LoadStream, header);
			socialPoint = Serializer.LoadLong(LoadStream);
			returnMessage = Serializer.LoadString(LoadStream, "");
			
			// Bytes consumed from the offset: offset 8 with final position 30 returns 22, so a
			// caller can move on to what follows.
			return LoadStream.position() - xdr_member_function_param_offset;
		}
		else
		{
			throw new XDRException("AnsAmigoGetSocialPointForFollower.Load() - Invalid value of offset");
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
