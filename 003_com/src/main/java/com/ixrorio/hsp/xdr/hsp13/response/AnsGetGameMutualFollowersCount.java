/*
 * Serializes a response that carries an AnsHeader and one int count after its message ID, which is
 * left out when the sub-message flag is set. Save() allocates GetMaxLength bytes and returns only
 * what it wrote, while both Load forms check the ID, then read the header and count in the order
 * the Save forms write them.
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

public class AnsGetGameMutualFollowersCount implements IMessage
{

	/**
	 * ID : 61782474
	 */
	public static final int nMsgID = 61782474;
	
	public AnsHeader header = new AnsHeader();
	
	/**
	 * Written and read as a single int straight after the header.
	 */
	public int count;
	
	private boolean bSubMessageFlag;
	
	public AnsGetGameMutualFollowersCount()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 61782474;
	}
	
	public String GetName()
	{
		return "AnsGetGameMutualFollowersCount";
	}
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(61782474);  
		}
		nLength += Serializer.GetMessageLength(header);  
		nLength += Serializer.GetIntLength(count);  
		
		return nLength;
	}
	
	/**
	 * Matches GetLength exactly, since both parts after the ID have fixed encodings here.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(61782474); 
		}
		nLength += Serializer.GetMessageLength(header);  
		nLength += Serializer.GetIntLength(count);  
		
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		

		if(!bSubMessageFlag)
		{
			SaveStream.writeInt(61782474);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, count);  
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
				
		if(!bSubMessageFlag)
		{
			SaveStream.putInt(61782474);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, count);  
		
		// Trims the array only if the writes stopped short of the reserved size.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			
			return result;
		}
		
		return Stream;
	}
		
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			// A wrong ID throws before the header and count are touched.
			if (61782474 != nTempMsgID)
				throw new XDRException("AnsGetGameMutualFollowersCount.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		count = Serializer.LoadInt(LoadStream);  
	}
	
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// An offset at or beyond the array end, or below zero, throws before any read is
		// attempted.
		if ( (offset >= Stream.length) || (offset < 0) )
		{
			throw new XDRException("AnsGetGameMutualFollowersCount.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (61782474 != nTempMsgID)
				throw new XDRException("AnsGetGameMutualFollowersCount.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		count = Serializer.LoadInt(LoadStream);  

		// Returns the bytes consumed; starting at offset 8 and ending at 40 gives 32.
		return LoadStream.position()-offset; 
	}
	
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag; 
	}

}
