/*
 * Holds a response made of a header and three coin balances, and converts it to and from binary
 * over streams or byte arrays. Every save and load path uses one order: the message identifier
 * (left out when the sub-message flag is set), then the header, then the free, paid and total
 * balances. GetLength and GetMaxLength add up the sizes of those same parts, and the array form of
 * Save sizes its buffer from that total. Writer and reader must agree on the sub-message flag,
 * because it decides whether the identifier is present.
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

public class AnsGetCoinBalance implements IMessage 
{
	/**
	 * Written first on the wire and compared on load; a different value makes both Load methods
	 * throw XDRException.
	 */
	public final static int nMsgID = 220560106;
	/**
	 * True when this message is nested in another, so the identifier is neither counted, written
	 * nor expected.
	 */
	private boolean bSubMessageFlag;
	
	public AnsHeader header = new AnsHeader();
	public long freeCoinBalance; // Free coin balance.
	public long paidCoinBalance; // Paid coin balance.
	public long totalCoinBalance; // Total coin balance.
	
	public AnsGetCoinBalance() 
	{
		bSubMessageFlag = false;
	}
	
	public int GetID() 
	{
		return nMsgID;
	}
	
	public String GetName() 
	{
		return "AnsGetCoinBalance";
	}
	
	public int GetLength() throws XDRException 
	{
		int nLength = 0;
		
		// Skipped for a sub-message in the same way as in Save and Load, so the sum covers only
		// what they handle.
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
		
		// writeInt emits the identifier as four big-endian bytes directly, not through the
		// Serializer.
		if ( !bSubMessageFlag ) SaveStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveLong(SaveStream, this.freeCoinBalance);
		Serializer.SaveLong(SaveStream, this.paidCoinBalance);
		Serializer.SaveLong(SaveStream, this.totalCoinBalance);
	}

	public byte[] Save() throws IOException, XDRException 
	{
		// The buffer is sized from GetMaxLength, so any write past its end fails with the buffer's
		// overflow exception.
		byte []Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if ( !bSubMessageFlag ) SaveStream.putInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveLong(SaveStream, this.freeCoinBalance);
		Serializer.SaveLong(SaveStream, this.paidCoinBalance);
		Serializer.SaveLong(SaveStream, this.totalCoinBalance);
		
		// When fewer bytes were written than allocated, only the written prefix is copied out, so
		// no unused trailing bytes are returned.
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
				throw new XDRException("AnsGetCoinBalance.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, this.header);
		this.freeCoinBalance = Serializer.LoadLong(LoadStream);
		this.paidCoinBalance = Serializer.LoadLong(LoadStream);
		this.totalCoinBalance = Serializer.LoadLong(LoadStream);
	}

	public int Load(byte []Stream, int xdr_member_function_param_offset) throws IOException, XDRException 
	{
		// The offset must fall inside the array; an offset equal to the length is rejected as
		// well.
		if ( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
			throw new XDRException("AnsGetCoinBalance.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		if ( !bSubMessageFlag ) 
		{
			int nTempMsgID = LoadStream.getInt();
			
			if ( nMsgID != nTempMsgID ) 
				throw new XDRException("AnsGetCoinBalance.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, this.header);
		this.freeCoinBalance = Serializer.LoadLong(LoadStream);
		this.paidCoinBalance = Serializer.LoadLong(LoadStream);
		this.totalCoinBalance = Serializer.LoadLong(LoadStream);
		
		// Returns the bytes consumed; for example, starting at offset 10 and ending at position 50
		// gives 40, which lets a caller step to the next message.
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
