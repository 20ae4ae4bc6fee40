/*
 * Serializes and deserializes a response that holds a header and three long balances. GetLength
 * and GetMaxLength sum the encoded sizes, Save writes to a stream or to a byte array, and the two
 * Load overloads read the same layout back. The message ID leads the data unless the sub-message
 * flag is set, and the writer and the reader must agree on that flag. The field order is fixed:
 * header, then freeCoinBalance, then paidCoinBalance, then totalCoinBalance.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsGetCachedCoinBalance implements IMessage
{
	/**
	 * Written first when the message stands alone; Load throws XDRException if the first int read
	 * differs from it.
	 */
	public static final int nMsgID = 112424650;
	private boolean bSubMessageFlag; 
	public AnsHeader header = new AnsHeader();
	/**
	 * The three balances are stored and sent as given: nothing here checks that the total equals
	 * free plus paid.
	 */
	public long freeCoinBalance;
	public long paidCoinBalance;
	public long totalCoinBalance;
	

	/*
	 * 생성자
	 */
	public AnsGetCachedCoinBalance()
	{
		//Sub message flag
		bSubMessageFlag = false;
	}

	/*
	 * 메시지 ID 를 얻는다.
	 */
	public int GetID()
	{
		return nMsgID;
	}
	
	/*
	 * 메시지 이름을 얻는다.
	 */
	public String GetName()
	{
		return "AnsGetCachedCoinBalance";
	}

	/*
	 * 메시지의 크기를 얻는다.
	 */
	public int GetLength() throws XDRException
	{	
		// Optional ID, then header, then three Serializer long lengths, summed in the same order
		// Save writes them.
		int nLength = 0;
		
		if(bSubMessageFlag == false) {
			nLength = Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(freeCoinBalance);

		nLength += Serializer.GetLongLength(paidCoinBalance);

		nLength += Serializer.GetLongLength(totalCoinBalance);

		
		return nLength;			
	}

	/*
	 * 메시지의 최대 크기를 얻는다.
	 */
	public int GetMaxLength() throws XDRException
	{
		// Computes the same sum as GetLength, since every field here is a fixed long. Save() sizes
		// its buffer from this value.
		int nLength = 0;
		
		if(bSubMessageFlag == false) {
			nLength = Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(freeCoinBalance);

		nLength += Serializer.GetLongLength(paidCoinBalance);

		nLength += Serializer.GetLongLength(totalCoinBalance);

		
		return nLength;			
	}


	/* 
	 * Stream 에 이 메시지 객체를 직렬화한다.
	 */
	public void Save(OutputStream Stream) throws java.io.IOException, XDRException
	{
		// The stream is not closed here, so closing it stays with the caller.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if(bSubMessageFlag == false) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		// Changing this order breaks compatibility with both Load overloads, which read the
		// balances in the same sequence.
		Serializer.SaveLong(SaveStream, freeCoinBalance);
		Serializer.SaveLong(SaveStream, paidCoinBalance);
		Serializer.SaveLong(SaveStream, totalCoinBalance);
	}

	/* 
	 * Stream 에 이 메시지 객체를 직렬화한다.
	 */
	public byte [] Save() throws java.io.IOException, XDRException
	{
		byte [] Stream = new byte[(int) GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if(bSubMessageFlag == false) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveLong(SaveStream, freeCoinBalance);
		Serializer.SaveLong(SaveStream, paidCoinBalance);
		Serializer.SaveLong(SaveStream, totalCoinBalance);
		// Trims the result to the bytes actually written if that count differs from the reserved
		// size.
		if(SaveStream.position() != Stream.length)
		{
			byte bytes[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, bytes, 0, SaveStream.position());
			return bytes;
		}
		return Stream;

	}


	/* 
	 * Stream 에서 이 메시지 객체를 역직렬화한다.
	 */
	public void Load(InputStream Stream) throws java.io.IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		int nTempMsgID;

		// When the flag is true the ID is not read, so the header is parsed from the first bytes
		// of the input.
		if(bSubMessageFlag == false) {	
			nTempMsgID = LoadStream.readInt();	
			if(nMsgID != nTempMsgID){
				throw new XDRException("AnsGetCachedCoinBalance.Load() - Invalid message identifier");
			}
		} 

		Serializer.LoadMessage(LoadStream, header);

		this.freeCoinBalance = Serializer.LoadLong(LoadStream);

		this.paidCoinBalance = Serializer.LoadLong(LoadStream);

		this.totalCoinBalance = Serializer.LoadLong(LoadStream);

	}

	/* 
	 * array 에 이 메시지 객체를 역직렬화한다.
	 */
	public int Load(byte [] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException
	{
		// Rejects a negative offset or one at or past the end of the array before any read.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0){
			throw new XDRException("AnsGetCachedCoinBalance.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		int nTempMsgID;

		if(bSubMessageFlag == false) {	
			nTempMsgID = LoadStream.getInt();	
			if(nMsgID != nTempMsgID){
				throw new XDRException("AnsGetCachedCoinBalance.Load() - Invalid message identifier");
			}
		} 

		Serializer.LoadMessage(LoadStream, header);

		this.freeCoinBalance = Serializer.LoadLong(LoadStream);

		this.paidCoinBalance = Serializer.LoadLong(LoadStream);

		this.totalCoinBalance = Serializer.LoadLong(LoadStream);

		// Returns the bytes consumed from the offset, which lets a caller step to the next message
		// in a shared array.
		return LoadStream.position()-xdr_member_function_param_offset;

	}

	/*
	 * 메시지가 다른 메시지의 Submessage 여부를 설정한다.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		// Must match the sender's setting, because it decides whether an ID int is expected ahead
		// of the header.
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	/*
	 * 메시지가 다른 메시지의 Submessage 여부를 리턴한다.
	 */
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}	
}
