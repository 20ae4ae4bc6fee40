/*
 * Holds one coin-history record as a message that writes its fields in a fixed order to an output
 * stream or byte array and reads them back in the same order. GetLength, GetMaxLength, both Save
 * methods and both Load methods walk the fields in that one order, so adding or moving a field
 * means changing all six together. The two nested Profile values go through Serializer's message
 * routines. The sub-message flag is the only state the methods share: it decides whether a leading
 * message identifier is written, counted and checked.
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

/**
 * Instances are not synchronized; loading overwrites every field in place, so a single instance
 * should not be loaded and read at the same time from different threads.
 */
public class AddCoinHistory implements IMessage{
	
	/** AddCoinHistory.nMsgID **/
	public static final int nMsgID = 111093274;

	/** AddCoinHistory.seq **/
	public long seq;
	/** AddCoinHistory.checksum **/
	public String checksum;
	/** AddCoinHistory.gameNo **/
	public int gameNo;
	/** AddCoinHistory.targetMember **/
	public Profile targetMember = new Profile();
	/** AddCoinHistory.coinTypeCode **/
	public String coinTypeCode;
	/** AddCoinHistory.itemTypeCode **/
	public String itemTypeCode;
	/** AddCoinHistory.amount **/
	public long amount;
	/** AddCoinHistory.totalCoinBalance **/
	public long totalCoinBalance;
	/** AddCoinHistory.sender **/
	public Profile sender = new Profile();
	/** AddCoinHistory.countryCode **/
	public String countryCode;
	/** AddCoinHistory.reasonTypeCode **/
	public int reasonTypeCode;
	/** AddCoinHistory.memo **/
	public String memo;
	/** AddCoinHistory.refundSeq **/
	public long refundSeq;
	/** AddCoinHistory.registerTime **/
	public long registerTime;
	/** AddCoinHistory.reserved **/
	public String reserved;

	/**
	 * When true, the identifier is left out of every length, save and load. The reader must use
	 * the same setting as the writer: loading a sub-message with the flag false takes the first
	 * bytes of seq as the identifier and throws.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Returns identifier of message.
	 **/
	public int GetID(){
		// Returns the class constant, so the value is the same for every instance whatever the
		// sub-message flag is.
		return AddCoinHistory.nMsgID;
	}

	/**
	 * Returns name of message.
	 **/
	public String GetName(){
		return "AddCoinHistory";
	}

	/**
	 * Returns length of message.
	 **/
	public int GetLength() throws XDRException{
		// Sums the per-field sizes that Serializer reports for the current values, in the same
		// order in which Save writes them.
		int nLength = 0;

		// Only a top-level message carries the identifier, so its size is counted only when the
		// flag is false.
		if(!this.bSubMessageFlag){
			nLength += Serializer.GetIntLength(AddCoinHistory.nMsgID);
		}

		nLength += Serializer.GetLongLength(this.seq);

		nLength += Serializer.GetStringLength(this.checksum, "");

		nLength += Serializer.GetIntLength(this.gameNo);

		// targetMember starts as a new Profile, so it is not null here unless a caller has
		// replaced it.
		nLength += Serializer.GetMessageLength(this.targetMember);

		nLength += Serializer.GetStringLength(this.coinTypeCode, "");

		nLength += Serializer.GetStringLength(this.itemTypeCode, "");

		nLength += Serializer.GetLongLength(this.amount);

		nLength += Serializer.GetLongLength(this.totalCoinBalance);

		nLength += Serializer.GetMessageLength(this.sender);

		nLength += Serializer.GetStringLength(this.countryCode, "");

		nLength += Serializer.GetIntLength(this.reasonTypeCode);

		nLength += Serializer.GetStringLength(this.memo, "");

		nLength += Serializer.GetLongLength(this.refundSeq);

		nLength += Serializer.GetLongLength(this.registerTime);

		nLength += Serializer.GetStringLength(this.reserved, "");

		return nLength;
	}

	/**
	 * Returns threated length of message.
	 **/
	public int GetMaxLength() throws XDRException{
		// Same walk as GetLength, except that string fields use GetStringMaxLength; Save() uses
		// this total to size its buffer, so it must never be smaller than the bytes actually
		// written.
		int nLength = 0;

		if(!this.bSubMessageFlag){
			nLength += Serializer.GetIntLength(AddCoinHistory.nMsgID);
		}

		nLength += Serializer.GetLongLength(this.seq);

		nLength += Serializer.GetStringMaxLength(this.checksum, "");

		nLength += Serializer.GetIntLength(this.gameNo);

		nLength += Serializer.GetMessageLength(this.targetMember);

		nLength += Serializer.GetStringMaxLength(this.coinTypeCode, "");

		nLength += Serializer.GetStringMaxLength(this.itemTypeCode, "");

		nLength += Serializer.GetLongLength(this.amount);

		nLength += Serializer.GetLongLength(this.totalCoinBalance);

		nLength += Serializer.GetMessageLength(this.sender);

		nLength += Serializer.GetStringMaxLength(this.countryCode, "");

		nLength += Serializer.GetIntLength(this.reasonTypeCode);

		nLength += Serializer.GetStringMaxLength(this.memo, "");

		nLength += Serializer.GetLongLength(this.refundSeq);

		nLength += Serializer.GetLongLength(this.registerTime);

		nLength += Serializer.GetStringMaxLength(this.reserved, "");

		return nLength;
	}

	/**
	 * Saves message to a stream
	 **/
	public void Save(OutputStream Stream) throws IOException, XDRException{
		// Wraps the caller's stream without closing it, so the caller still owns the stream and
		// decides when to close it.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if(!this.bSubMessageFlag){
			// DataOutputStream.writeInt writes four big-endian bytes, the same encoding
			// ByteBuffer.putInt uses by default, so both Save methods produce the same leading
			// identifier.
			SaveStream.writeInt(AddCoinHistory.nMsgID);
		}

		// AddCoinHistory.seq
		Serializer.SaveLong(SaveStream, this.seq);
		// AddCoinHistory.checksum
		Serializer.SaveString(SaveStream, this.checksum, "");
		// AddCoinHistory.gameNo
		Serializer.SaveInt(SaveStream, this.gameNo);
		// AddCoinHistory.targetMember
		Serializer.SaveMessage(SaveStream, this.targetMember);
		// AddCoinHistory.coinTypeCode
		Serializer.SaveString(SaveStream, this.coinTypeCode, "");
		// AddCoinHistory.itemTypeCode
		Serializer.SaveString(SaveStream, this.itemTypeCode, "");
		// AddCoinHistory.amount
		Serializer.SaveLong(SaveStream, this.amount);
		// AddCoinHistory.totalCoinBalance
		Serializer.SaveLong(SaveStream, this.totalCoinBalance);
		// AddCoinHistory.sender
		Serializer.SaveMessage(SaveStream, this.sender);
		// AddCoinHistory.countryCode
		Serializer.SaveString(SaveStream, this.countryCode, "");
		// AddCoinHistory.reasonTypeCode
		Serializer.SaveInt(SaveStream, this.reasonTypeCode);
		// AddCoinHistory.memo
		Serializer.SaveString(SaveStream, this.memo, "");
		// AddCoinHistory.refundSeq
		Serializer.SaveLong(SaveStream, this.refundSeq);
		// AddCoinHistory.registerTime
		Serializer.SaveLong(SaveStream, this.registerTime);
		// AddCoinHistory.reserved
		Serializer.SaveString(SaveStream, this.reserved, "");
	}

	/**
	 * Returns serialized message.
	 *
	 * @return Array of bytes which contains serialized message.
	 **/
	public byte[] Save() throws IOException, XDRException{
		// The buffer gets the upper bound from GetMaxLength, not the exact size, so that the
		// writes that follow have room for every field.
		byte[] Stream = new byte[this.GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if(!this.bSubMessageFlag){
			SaveStream.putInt(AddCoinHistory.nMsgID);
		}

		// AddCoinHistory.seq
		Serializer.SaveLong(SaveStream, this.seq);
		// AddCoinHistory.checksum
		Serializer.SaveString(SaveStream, this.checksum, "");
		// AddCoinHistory.gameNo
		Serializer.SaveInt(SaveStream, this.gameNo);
		// AddCoinHistory.targetMember
		Serializer.SaveMessage(SaveStream, this.targetMember);
		// AddCoinHistory.coinTypeCode
		Serializer.SaveString(SaveStream, this.coinTypeCode, "");
		// AddCoinHistory.itemTypeCode
		Serializer.SaveString(SaveStream, this.itemTypeCode, "");
		// AddCoinHistory.amount
		Serializer.SaveLong(SaveStream, this.amount);
		// AddCoinHistory.totalCoinBalance
		Serializer.SaveLong(SaveStream, this.totalCoinBalance);
		// AddCoinHistory.sender
		Serializer.SaveMessage(SaveStream, this.sender);
		// AddCoinHistory.countryCode
		Serializer.SaveString(SaveStream, this.countryCode, "");
		// AddCoinHistory.reasonTypeCode
		Serializer.SaveInt(SaveStream, this.reasonTypeCode);
		// AddCoinHistory.memo
		Serializer.SaveString(SaveStream, this.memo, "");
		// AddCoinHistory.refundSeq
		Serializer.SaveLong(SaveStream, this.refundSeq);
		// AddCoinHistory.registerTime
		Serializer.SaveLong(SaveStream, this.registerTime);
		// AddCoinHistory.reserved
		Serializer.SaveString(SaveStream, this.reserved, "");

		byte[] result;
		// If fewer bytes were written than allocated, only the written prefix is returned. For
		// example, a 120-byte buffer with the position at 97 gives a new 97-byte array.
		if(SaveStream.position() != Stream.length){
			result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else{
			// When the upper bound was exact, the buffer is returned as it is, with no copy.
			return Stream;
		}
		
	}

	/**
	 * Loads message from the stream
	 **/
	public void Load(InputStream Stream) throws IOException, XDRException{
		// Reads fields in exactly the order Save writes them; a stream that ends early makes
		// DataInputStream throw an IOException, and the fields read before that point keep their
		// new values.
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if(!this.bSubMessageFlag){
			// Consumes the four-byte identifier only for a top-level message, and throws on any
			// other value before any field is changed.
			int nTempMsgID = LoadStream.readInt();
			if(AddCoinHistory.nMsgID != nTempMsgID){
				throw new XDRException("AddCoinHistory.Load() - Invalid message identifier");
			}
		}

		// AddCoinHistory.seq
		this.seq = (long)Serializer.LoadLong(LoadStream);
		// AddCoinHistory.checksum
		this.checksum = Serializer.LoadString(LoadStream, "");
		// AddCoinHistory.gameNo
		this.gameNo = (int)Serializer.LoadInt(LoadStream);
		// AddCoinHistory.targetMember
		Serializer.LoadMessage(LoadStream, this.targetMember);
		// AddCoinHistory.coinTypeCode
		this.coinTypeCode = Serializer.LoadString(LoadStream, "");
		// AddCoinHistory.itemTypeCode
		this.itemTypeCode = Serializer.LoadString(LoadStream, "");
		// AddCoinHistory.amount
		this.amount = (long)Serializer.LoadLong(LoadStream);
		// AddCoinHistory.totalCoinBalance
		this.totalCoinBalance = (long)Serializer.LoadLong(LoadStream);
		// AddCoinHistory.sender
		Serializer.LoadMessage(LoadStream, this.sender);
		// AddCoinHistory.countryCode
		this.countryCode = Serializer.LoadString(LoadStream, "");
		// AddCoinHistory.reasonTypeCode
		this.reasonTypeCode = (int)Serializer.LoadInt(LoadStream);
		// AddCoinHistory.memo
		this.memo = Serializer.LoadString(LoadStream, "");
		// AddCoinHistory.refundSeq
		this.refundSeq = (long)Serializer.LoadLong(LoadStream);
		// AddCoinHistory.registerTime
		this.registerTime = (long)Serializer.LoadLong(LoadStream);
		// AddCoinHistory.reserved
		this.reserved = Serializer.LoadString(LoadStream, "");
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
		// Rejects negative offsets and offsets at or past the end of the array, since no field
		// could start there.
		if((offset >= Stream.length) || (offset < 0)){
			throw new XDRException("AddCoinHistory.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		// Reading starts at offset, and ByteBuffer.getInt throws BufferUnderflowException if fewer
		// than four bytes remain.
		LoadStream.position(offset);
		
		if(!this.bSubMessageFlag){
			// Reads the identifier with the same big-endian layout that DataInputStream.readInt
			// uses in the stream version of Load.
			int nTempMsgID = LoadStream.getInt();
			if(AddCoinHistory.nMsgID != nTempMsgID){
				throw new XDRException("AddCoinHistory.Load() - Invalid message identifier");
			}
		}

		// AddCoinHistory.seq
		this.seq = (long)Serializer.LoadLong(LoadStream);
		// AddCoinHistory.checksum
		this.checksum = Serializer.LoadString(LoadStream, "");
		// AddCoinHistory.gameNo
		this.gameNo = (int)Serializer.LoadInt(LoadStream);
		// AddCoinHistory.targetMember
		Serializer.LoadMessage(LoadStream, this.targetMember);
		// AddCoinHistory.coinTypeCode
		this.coinTypeCode = Serializer.LoadString(LoadStream, "");
		// AddCoinHistory.itemTypeCode
		this.itemTypeCode = Serializer.LoadString(LoadStream, "");
		// AddCoinHistory.amount
		this.amount = (long)Serializer.LoadLong(LoadStream);
		// AddCoinHistory.totalCoinBalance
		this.totalCoinBalance = (long)Serializer.LoadLong(LoadStream);
		// AddCoinHistory.sender
		Serializer.LoadMessage(LoadStream, this.sender);
		// AddCoinHistory.countryCode
		this.countryCode = Serializer.LoadString(LoadStream, "");
		// AddCoinHistory.reasonTypeCode
		this.reasonTypeCode = (int)Serializer.LoadInt(LoadStream);
		// AddCoinHistory.memo
		this.memo = Serializer.LoadString(LoadStream, "");
		// AddCoinHistory.refundSeq
		this.refundSeq = (long)Serializer.LoadLong(LoadStream);
		// AddCoinHistory.registerTime
		this.registerTime = (long)Serializer.LoadLong(LoadStream);
		// AddCoinHistory.reserved
		this.reserved = Serializer.LoadString(LoadStream, "");
		
		// Returns the number of bytes consumed from offset, so a caller can move on to the next
		// message. For example, offset 10 and an end position of 107 return 97.
		return (LoadStream.position() - offset);

	}
	
	/**
	 * Set sub-message flag. If it is sub-message message identifier is not placed to stream.
	 *
	 * @param bSubMessageFlag "true" if it is sub-message or "false" if not
	 **/
	public void SetSubMessageFlag(boolean bSubMessageFlag){
		// Set this before any length, save or load call; changing it between a save and the
		// matching load changes the layout.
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
