/*
 * Carries a response with a header and free, paid and total coin balances, and reads or writes it
 * in binary over streams or byte arrays. Each path keeps the same field order: the identifier
 * unless this is a sub-message, the header, and then the three balances. The two length methods
 * total those parts, and the byte-array Save relies on that total for its buffer size. The
 * sub-message flag must match on both ends, since it controls whether the identifier is on the
 * wire.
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

public class AnsGetCoinBalance2 implements IMessage
{
	/**
	 * The leading identifier for this message; Load rejects input whose first int differs.
	 */
	public final static int nMsgID = 28798282;
	/**
	 * When set, the identifier is dropped from length, save and load, as for a message embedded in
	 * a larger one.
	 */
	private boolean bSubMessageFlag;
	
	public AnsHeader header = new AnsHeader();
	public long freeCoinBalance; // Free coin balance.
	public long paidCoinBalance; // Paid coin balance.
	public long totalCoinBalance; // Total coin balance.
	
	public AnsGetCoinBalance2() 
	{
		bSubMessageFlag = false;
	}
	
	public int GetID() 
	{
		return nMsgID;
	}
	
	public String GetName() 
	{
		return "AnsGetCoinBalance2";
	}
	
	public int GetLength() throws XDRException 
	{
		int nLength = 0;
		
		// The identifier is counted only when it will actually be written.
		if ( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.freeCoinBalance);
		nLength += Serializer.GetLongLength(this.paidCoinBalance);
		nLength += Serializer.GetLongLength(this.totalCoinBalance);
		
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException 
	{
		int nLength = 0;
		
		if ( !bSubMessageFlag ) nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.freeCoinBalance);
		nLength += Serializer.GetLongLength(this.paidCoinBalance);
		nLength += Serializer.GetLongLength(this.totalCoinBalance);
		
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException 
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		// The identifier goes out as a big-endian int through DataOutputStream, ahead of all
		// Serializer output.
		if ( !bSubMessageFlag ) SaveStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveLong(SaveStream, this.freeCoinBalance);
		Serializer.SaveLong(SaveStream, this.paidCoinBalance);
		Serializer.SaveLong(SaveStream, this.totalCoinBalance);
	}

	public byte[] Save() throws IOException, XDRException 
	{
		// Capacity comes from GetMaxLength; writing beyond it makes the ByteBuffer throw an
		// overflow exception.
		byte []Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if ( !bSubMessageFlag ) SaveStream.putInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveLong(SaveStream, this.freeCoinBalance);
		Serializer.SaveLong(SaveStream, this.paidCoinBalance);
		Serializer.SaveLong(SaveStream, this.totalCoinBalance);
		
		// Trims the array to the bytes actually written when that count is below the capacity;
		// otherwise the whole array is returned as is.
		if(SaveStream.position() != Stream.length){
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream,0,result,0,SaveStream.position());
			return result;
		}else{
			return Stream;
		}
	}

	public void Load(InputStream Stream) throws IOException, XDRException 
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if ( !bSubMessageFlag ) 
		{
			int nTempMsgID = LoadStream.readInt();
			
			if ( nMsgID != nTempMsgID ) 
				throw new XDRException("AnsGetCoinBalance2.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, this.header);
		this.freeCoinBalance = Serializer.LoadLong(LoadStream);
		this.paidCoinBalance = Serializer.LoadLong(LoadStream);
		this.totalCoinBalance = Serializer.LoadLong(LoadStream);
	}

	public int Load(byte []Stream, int xdr_member_function_param_offset) throws IOException, XDRException 
	{
		// Offsets below zero or at or past the array's end are refused before any read.
		if ( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
			throw new XDRException("AnsGetCoinBalance2.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		if ( !bSubMessageFlag ) 
		{
			int nTempMsgID = LoadStream.getInt();
			
			if ( nMsgID != nTempMsgID ) 
				throw new XDRException("AnsGetCoinBalance2.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, this.header);
		this.freeCoinBalance = Serializer.LoadLong(LoadStream);
		this.paidCoinBalance = Serializer.LoadLong(LoadStream);
		this.totalCoinBalance = Serializer.LoadLong(LoadStream);
		
		// The difference is the byte count read; for example, offset 8 and final position 40 yield
		// 32.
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
