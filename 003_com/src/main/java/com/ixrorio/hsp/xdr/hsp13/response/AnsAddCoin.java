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

/**
 * Response with a header followed by a long balance; the header must come first in every path.
 */
public class AnsAddCoin implements IMessage{
	
	/** AnsAddCoin.nMsgID **/
	public static final int nMsgID = 53969434;

	/** AnsAddCoin.header **/
	public AnsHeader header = new AnsHeader();
	/** AnsAddCoin.totalCoinBalance **/
	public long totalCoinBalance;

	/**
	 * When true, the identifier is skipped on write, read and length.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Returns identifier of message.
	 **/
	public int GetID(){
		return AnsAddCoin.nMsgID;
	}

	/**
	 * Returns name of message.
	 **/
	public String GetName(){
		return "AnsAddCoin";
	}

	/**
	 * Returns length of message.
	 **/
	public int GetLength() throws XDRException{
		int nLength = 0;

		if(!this.bSubMessageFlag){
			nLength += Serializer.GetIntLength(AnsAddCoin.nMsgID);
		}

		nLength += Serializer.GetMessageLength(this.header);

		nLength += Serializer.GetLongLength(this.totalCoinBalance);

		return nLength;
	}

	/**
	 * Returns threated length of message.
	 **/
	public int GetMaxLength() throws XDRException{
		int nLength = 0;

		if(!this.bSubMessageFlag){
			nLength += Serializer.GetIntLength(AnsAddCoin.nMsgID);
		}

		// The long is added after the nested header, matching the order used by Save and Load.
		nLength += Serializer.GetMessageLength(this.header);

		nLength += Serializer.GetLongLength(this.totalCoinBalance);

		return nLength;
	}

	/**
	 * Saves message to a stream
	 **/
	public void Save(OutputStream Stream) throws IOException, XDRException{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if(!this.bSubMessageFlag){
			SaveStream.writeInt(AnsAddCoin.nMsgID);
		}

		// AnsAddCoin.header
		Serializer.SaveMessage(SaveStream, this.header);
		// AnsAddCoin.totalCoinBalance
		Serializer.SaveLong(SaveStream, this.totalCoinBalance);
	}

	/**
	 * Returns serialized message.
	 *
	 * @return Array of bytes which contains serialized message.
	 **/
	public byte[] Save() throws IOException, XDRException{
		// Sized by GetMaxLength; the result is trimmed to the written length if shorter.
		byte[] Stream = new byte[this.GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if(!this.bSubMessageFlag){
			SaveStream.putInt(AnsAddCoin.nMsgID);
		}

		// AnsAddCoin.header
		Serializer.SaveMessage(SaveStream, this.header);
		// AnsAddCoin.totalCoinBalance
		Serializer.SaveLong(SaveStream, this.totalCoinBalance);

		byte[] result;
		if(SaveStream.position() != Stream.length){
			result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else{
			return Stream;
		}
		
	}

	/**
	 * Loads message from the stream
	 **/
	public void Load(InputStream Stream) throws IOException, XDRException{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		// A wrong identifier throws before the header or balance are read.
		if(!this.bSubMessageFlag){
			int nTempMsgID = LoadStream.readInt();
			if(AnsAddCoin.nMsgID != nTempMsgID){
				throw new XDRException("AnsAddCoin.Load() - Invalid message identifier");
			}
		}

		// AnsAddCoin.header
		Serializer.LoadMessage(LoadStream, this.header);
		// AnsAddCoin.totalCoinBalance
		this.totalCoinBalance = (long)Serializer.LoadLong(LoadStream);
	}
	
	/**
	 * Loads message from the array of bytes
	 *
	 * @param Stream Array from which message will be read
	 * @param offset Position since at which bytes should be read 
	 *
	 * @return Count of bytes which were read 
	 **/
	public int Load(byte[] Stream, int offset) throws IOException, XDRException{
		// Rejects offsets outside the array; short data after a valid offset fails during reading
		// instead.
		if((offset >= Stream.length) || (offset < 0)){
			throw new XDRException("AnsAddCoin.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if(!this.bSubMessageFlag){
			int nTempMsgID = LoadStream.getInt();
			if(AnsAddCoin.nMsgID != nTempMsgID){
				throw new XDRException("AnsAddCoin.Load() - Invalid message identifier");
			}
		}

		// AnsAddCoin.header
		Serializer.LoadMessage(LoadStream, this.header);
		// AnsAddCoin.totalCoinBalance
		this.totalCoinBalance = (long)Serializer.LoadLong(LoadStream);
		
		// Bytes consumed: identifier if present, header, then 8-byte-or-serializer-defined long.
		return (LoadStream.position() - offset);

	}
	
	/**
	 * Set sub-message flag. If it is sub-message message identifier is not placed to stream.
	 *
	 * @param bSubMessageFlag "true" if it is sub-message or "false" if not
	 **/
	public void SetSubMessageFlag(boolean bSubMessageFlag){
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	/**
	 * Get sub-message flag. 
	 *
	 * @return sub-message flag. "true" if it is sub-message or "false" if not
	 **/
	public boolean GetSubMessageFlag(){
		return this.bSubMessageFlag;
	}

}
