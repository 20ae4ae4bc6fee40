/*
 * Encodes and decodes a response made of a header followed by a single int mailCount, to and from
 * a stream or a byte array. The message ID leads the encoding only when bSubMessageFlag is false.
 * Both length methods add the same three parts, so GetMaxLength gives the same total as GetLength,
 * and Save() sizes its buffer from that total.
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

public class AnsGetNewGameMailCount implements IMessage{
	
	/**
	 * Written first for a top-level message, and compared with the first int read by both Load
	 * methods.
	 */
	public static final int nMsgID  = 34743370; 
		
	public AnsHeader header = new AnsHeader();

	/**
	 * Encoded after the header and overwritten by each load.
	 */
	public int mailCount;

	//================================================================================
	//  Methods
	//================================================================================
	public AnsGetNewGameMailCount(){
	
		// Top-level by default, so the ID is encoded until SetSubMessageFlag(true) is called.
		bSubMessageFlag = false;
		
		
		
	}
	
	
	public int GetID(){
		return (int)nMsgID;
	}
	
	public String GetName(){
		return "AnsGetNewGameMailCount";
	}
	
	/**
	 * Total is the ID length (top-level only), plus the header's message length, plus the int
	 * length of mailCount.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag){
			nLength += Serializer.GetIntLength((int)nMsgID);
		}

		// public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header
		nLength += Serializer.GetMessageLength(header);

		// public int mailCount
		nLength += Serializer.GetIntLength(mailCount);

	
		return (int)nLength;
	}

	/**
	 * Sums the same parts as GetLength, because nothing here varies beyond the header.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag){
			nLength += Serializer.GetIntLength((int)nMsgID);
		}

		// public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header
		nLength += Serializer.GetMessageLength(header);

		// public int mailCount
		nLength += Serializer.GetIntLength(mailCount);

	
		return (int)nLength;
	}

	/**
	 * Writes ID, header and mailCount in that order, straight to the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag){
			SaveStream.writeInt((int)nMsgID);
		}

		//public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header
		Serializer.SaveMessage(SaveStream, header);

		//public int mailCount
		Serializer.SaveInt(SaveStream, mailCount);

	}

	public byte[] Save() throws IOException, XDRException
	{
		// Buffer sized from GetMaxLength and written big-endian, the ByteBuffer default.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag){
			SaveStream.putInt((int)nMsgID);
		}

		// public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header
		Serializer.SaveMessage(SaveStream, header);

		// public int mailCount
		Serializer.SaveInt(SaveStream, mailCount);

		
		// Copies out only the written prefix if fewer bytes were written than allocated.
		if(SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
		
	}

	/**
	 * Reads in Save's order. A wrong ID throws before the header is loaded.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag){
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID){
				throw new XDRException("AnsGetNewGameMailCount.Load() - " +
																"Invalid message identifier");
			}
		}

		// public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header
		Serializer.LoadMessage(LoadStream, header);

		// public int mailCount
		mailCount = Serializer.LoadInt(LoadStream);

	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{	
		// Accepts only offsets from 0 to length-1.
		if(xdr_member_function_param_offset >= Stream.length || 0 > xdr_member_function_param_offset)
		{
			throw new XDRException("AnsGetNewGameMailCount.Load() - " + "Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag){
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID){
				throw new XDRException("AnsGetNewGameMailCount.Load() - " +
																"Invalid message identifier");
			}
		}

		// public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header
		Serializer.LoadMessage(LoadStream, header);

		// public int mailCount
		mailCount = Serializer.LoadInt(LoadStream);



		// Bytes consumed from the offset, so a caller can step to the next message.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Set to true when embedded in another message, so the ID is neither written nor expected.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag){
		this.bSubMessageFlag = bSubMessageFlag;
	}
	public boolean GetSubMessageFlag(){
		return bSubMessageFlag;
	}
	
	// Private property
	private boolean bSubMessageFlag;
}
