/*
 * Serializes and parses a fixed-shape request: a ReqHeader, an int gameNo and two long values,
 * memberNo and opponent, optionally preceded by the message ID. With no lists, GetLength and
 * GetMaxLength compute the same sum, and Save() sizes its buffer from GetMaxLength. Both Load
 * methods read the fields back in the order Save writes them, so the two longs are told apart only
 * by their position.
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

public class ReqSetGameFollower implements IMessage
{
	/**
	 * Expected as the first int whenever the sub-message flag is off; any other value makes Load
	 * throw.
	 */
	public static final int nMsgID=0x77A2ECA;
	private boolean bSubMessageFlag = false;
	public ReqHeader header=new ReqHeader();
	public int gameNo;
	public long memberNo;
	public long opponent;
	
	
	public ReqSetGameFollower()
	{
	}
	
	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqSetGameFollower";
	}

	public int GetLength() throws XDRException
	{
		int nLength=0;
		
		if(!bSubMessageFlag)
			nLength+=Serializer.GetIntLength(nMsgID);
		
		nLength+=Serializer.GetMessageLength(header);
		nLength+=Serializer.GetIntLength(gameNo);
		nLength+=Serializer.GetLongLength(memberNo);
		nLength+=Serializer.GetLongLength(opponent);
		
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength=0;
		
		if(!bSubMessageFlag)
			nLength+=Serializer.GetIntLength(nMsgID);
		
		nLength+=Serializer.GetMessageLength(header);
		nLength+=Serializer.GetIntLength(gameNo);
		nLength+=Serializer.GetLongLength(memberNo);
		nLength+=Serializer.GetLongLength(opponent);
		
		return nLength;
	}

	/**
	 * The field order here (header, gameNo, memberNo, opponent) defines the byte layout that both
	 * Load methods assume.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream=new DataOutputStream(Stream);
		
		if(!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, opponent);
	}			
 			
	public byte[] Save() throws IOException, XDRException
	{
		// Every field here has a fixed type, so the trimming step below changes the array only
		// when the computed maximum exceeds what was written.
		byte[] Stream=new byte[GetMaxLength()];
		ByteBuffer SaveStream=ByteBuffer.wrap(Stream);

		if(!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, opponent);
		
		// Resize Stream if there is unused space in buffer 
		if(SaveStream.position()!=Stream.length)
		{
			byte[] result=new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			Stream=result;
		}

		return Stream;
	}
	
	/**
	 * Reads the ID first only for a standalone message, then fills the four fields in save order.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream=new DataInputStream(Stream);

		if(!bSubMessageFlag)
		{
			int nTempMsgID=LoadStream.readInt();
			if(nMsgID!=nTempMsgID)
			{
				throw new XDRException("ReqSetGameFollower.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		gameNo=Serializer.LoadInt(LoadStream);
		memberNo=Serializer.LoadLong(LoadStream);
		opponent=Serializer.LoadLong(LoadStream);
		
	}			
		
		/**
		 * The offset must be within 0 to Stream.length - 1; the return value is the number of
		 * bytes read, e.g. offset 4 ending at position 40 returns 36.
		 */
		public int Load(byte[] Stream,int xdr_member_function_param_offset) throws IOException, XDRException
	{
	 	if(!(xdr_member_function_param_offset<Stream.length && xdr_member_function_param_offset>=0))
		{
			throw new XDRException("ReqSetGameFollower.Load() - Invalid value of offset");
		};
		ByteBuffer LoadStream=ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		if(!bSubMessageFlag)
		{
			int nTempMsgID=LoadStream.getInt();
			if(nMsgID!=nTempMsgID)
			{
				throw new XDRException("ReqSetGameFollower.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		gameNo=Serializer.LoadInt(LoadStream);
		memberNo=Serializer.LoadLong(LoadStream);
		opponent=Serializer.LoadLong(LoadStream);
		
		xdr_member_function_param_offset=LoadStream.position()-xdr_member_function_param_offset;
		return xdr_member_function_param_offset;
	}
			
	/**
	 * The writer and the reader must use the same setting, because it decides whether a four-byte
	 * ID leads the data.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag() 
	{
		return bSubMessageFlag;
	}
	
}
