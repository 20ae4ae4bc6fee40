/*
 * Encodes and decodes a request made of a request header followed by a game number, with an
 * optional leading message ID. Both length methods give the same sum of the ID, the header and the
 * int. Save() writes into a buffer of that size and trims it if fewer bytes were used. Each Load
 * reads the ID only when the sub-message flag is false, then fills the header and game number in
 * the order they were saved.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ReqGetRankingInfoList implements IMessage
{
	/**
	 * Must stay equal to the ID literal used by GetID, Save and Load.
	 */
	public static final int nMsgID = 110839386;

	public ReqHeader header;
	public int gameNo;
	private boolean bSubMessageFlag;
	
	public int GetID()
	{
		return 110839386;
	}
	
	public String GetName()
	{	
		return "ReqGetRankingInfoList";
	}
	
	public ReqGetRankingInfoList()
	{
		this.bSubMessageFlag  = false;
		this.header = new ReqHeader();
		this.gameNo = 0;		
	}
			
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if(false == this.bSubMessageFlag)
		{
			nLength = Serializer.GetIntLength(110839386);			
		}
		
		// With no variable-length fields, GetMaxLength repeats this same sum.
		nLength += 	Serializer.GetMessageLength(this.header) + 
					Serializer.GetIntLength(this.gameNo);
					
		
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if(false == this.bSubMessageFlag)
		{
			nLength = Serializer.GetIntLength(110839386);			
		}
		
		nLength += 	Serializer.GetMessageLength(this.header) + 
					Serializer.GetIntLength(this.gameNo);
					
		
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if(false == this.bSubMessageFlag)
		{
			SaveStream.writeInt(110839386);
		}
		
		Serializer.SaveMessage(SaveStream, this.header);
		// The game number follows the header; Load reads them in exactly this order.
		Serializer.SaveInt(SaveStream, this.gameNo);
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if(false == this.bSubMessageFlag)
		{		
			SaveStream.putInt(110839386);
		}
		
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveInt(SaveStream, this.gameNo);
		
		// Returns a trimmed copy when the position stopped short of the buffer end, otherwise the
		// buffer itself.
		if(SaveStream.position() != Stream.length)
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

		if(false == this.bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(110839386 != nTempMsgID)
			{
				throw new XDRException("ReqGetRankingInfoList.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, this.header);
		// Overwrites the previous game number and keeps the same header object, which LoadMessage
		// fills in.
		this.gameNo = Serializer.LoadInt(LoadStream);
	}
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		int offset = xdr_member_function_param_offset;
		// An offset outside the array, including any offset into an empty array, throws
		// XDRException before reading.
		if(offset < Stream.length && offset >= 0)
		{
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(offset);

			if(false == this.bSubMessageFlag)
			{
				int nTempMsgID = LoadStream.getInt();
				if(110839386 != nTempMsgID)
				{
					throw new XDRException("ReqGetRankingInfoList.Load() - Invalid message identifier");
				}			
			}
			
			Serializer.LoadMessage(LoadStream, this.header);
			this.gameNo = Serializer.LoadInt(LoadStream);
			
			// Bytes consumed by this message from the given offset.
			return LoadStream.position() - offset;
		}
		else
		{
			throw new XDRException("ReqGetRankingInfoList.Load() - Invalid value of offset");
		}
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
