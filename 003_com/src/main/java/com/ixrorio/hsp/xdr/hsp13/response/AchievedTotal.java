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
 * Fixed-layout message of five ints; the field order in GetLength, Save and Load must match, since
 * nothing on the wire names a field.
 */
public class AchievedTotal implements IMessage{
	
	/** AchievedTotal.nMsgID **/
	public static final int nMsgID = 189769274;

	/** AchievedTotal.gameNo **/
	public int gameNo;
	/** AchievedTotal.achievedTotalScore **/
	public int achievedTotalScore;
	/** AchievedTotal.achievedTotalCount **/
	public int achievedTotalCount;
	/** AchievedTotal.totalScore **/
	public int totalScore;
	/** AchievedTotal.totalCount **/
	public int totalCount;

	/**
	 * When true, the leading message identifier is neither written nor read, so the enclosing
	 * message must know which type follows.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Returns identifier of message.
	 **/
	public int GetID(){
		return AchievedTotal.nMsgID;
	}

	/**
	 * Returns name of message.
	 **/
	public String GetName(){
		return "AchievedTotal";
	}

	/**
	 * Returns length of message.
	 **/
	public int GetLength() throws XDRException{
		int nLength = 0;

		// The identifier is counted only for a top-level message, in step with Save and Load.
		if(!this.bSubMessageFlag){
			nLength += Serializer.GetIntLength(AchievedTotal.nMsgID);
		}

		nLength += Serializer.GetIntLength(this.gameNo);

		nLength += Serializer.GetIntLength(this.achievedTotalScore);

		nLength += Serializer.GetIntLength(this.achievedTotalCount);

		nLength += Serializer.GetIntLength(this.totalScore);

		nLength += Serializer.GetIntLength(this.totalCount);

		return nLength;
	}

	/**
	 * Returns threated length of message.
	 **/
	public int GetMaxLength() throws XDRException{
		// No field here has a variable length, so this sum always equals GetLength.
		int nLength = 0;

		if(!this.bSubMessageFlag){
			nLength += Serializer.GetIntLength(AchievedTotal.nMsgID);
		}

		nLength += Serializer.GetIntLength(this.gameNo);

		nLength += Serializer.GetIntLength(this.achievedTotalScore);

		nLength += Serializer.GetIntLength(this.achievedTotalCount);

		nLength += Serializer.GetIntLength(this.totalScore);

		nLength += Serializer.GetIntLength(this.totalCount);

		return nLength;
	}

	/**
	 * Saves message to a stream
	 **/
	public void Save(OutputStream Stream) throws IOException, XDRException{
		// DataOutputStream writes the identifier big-endian, the same order ByteBuffer uses by
		// default in the array form of Save.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if(!this.bSubMessageFlag){
			SaveStream.writeInt(AchievedTotal.nMsgID);
		}

		// AchievedTotal.gameNo
		Serializer.SaveInt(SaveStream, this.gameNo);
		// AchievedTotal.achievedTotalScore
		Serializer.SaveInt(SaveStream, this.achievedTotalScore);
		// AchievedTotal.achievedTotalCount
		Serializer.SaveInt(SaveStream, this.achievedTotalCount);
		// AchievedTotal.totalScore
		Serializer.SaveInt(SaveStream, this.totalScore);
		// AchievedTotal.totalCount
		Serializer.SaveInt(SaveStream, this.totalCount);
	}

	/**
	 * Returns serialized message.
	 *
	 * @return Array of bytes which contains serialized message.
	 **/
	public byte[] Save() throws IOException, XDRException{
		// The buffer is sized by GetMaxLength; if a field were added to Save but not to the length
		// methods, writing would overflow the buffer.
		byte[] Stream = new byte[this.GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if(!this.bSubMessageFlag){
			SaveStream.putInt(AchievedTotal.nMsgID);
		}

		// AchievedTotal.gameNo
		Serializer.SaveInt(SaveStream, this.gameNo);
		// AchievedTotal.achievedTotalScore
		Serializer.SaveInt(SaveStream, this.achievedTotalScore);
		// AchievedTotal.achievedTotalCount
		Serializer.SaveInt(SaveStream, this.achievedTotalCount);
		// AchievedTotal.totalScore
		Serializer.SaveInt(SaveStream, this.totalScore);
		// AchievedTotal.totalCount
		Serializer.SaveInt(SaveStream, this.totalCount);

		byte[] result;
		// The buffer is trimmed only when the written length falls short of the estimate,
		// otherwise it is returned as is.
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
		
		if(!this.bSubMessageFlag){
			int nTempMsgID = LoadStream.readInt();
			if(AchievedTotal.nMsgID != nTempMsgID){
				throw new XDRException("AchievedTotal.Load() - Invalid message identifier");
			}
		}

		// AchievedTotal.gameNo
		this.gameNo = (int)Serializer.LoadInt(LoadStream);
		// AchievedTotal.achievedTotalScore
		this.achievedTotalScore = (int)Serializer.LoadInt(LoadStream);
		// AchievedTotal.achievedTotalCount
		this.achievedTotalCount = (int)Serializer.LoadInt(LoadStream);
		// AchievedTotal.totalScore
		this.totalScore = (int)Serializer.LoadInt(LoadStream);
		// AchievedTotal.totalCount
		this.totalCount = (int)Serializer.LoadInt(LoadStream);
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
		// An offset at or past the end is rejected, but a valid offset with too few bytes after it
		// still fails later when reading.
		if((offset >= Stream.length) || (offset < 0)){
			throw new XDRException("AchievedTotal.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		// A mismatched identifier stops loading before any field is changed.
		if(!this.bSubMessageFlag){
			int nTempMsgID = LoadStream.getInt();
			if(AchievedTotal.nMsgID != nTempMsgID){
				throw new XDRException("AchievedTotal.Load() - Invalid message identifier");
			}
		}

		// AchievedTotal.gameNo
		this.gameNo = (int)Serializer.LoadInt(LoadStream);
		// AchievedTotal.achievedTotalScore
		this.achievedTotalScore = (int)Serializer.LoadInt(LoadStream);
		// AchievedTotal.achievedTotalCount
		this.achievedTotalCount = (int)Serializer.LoadInt(LoadStream);
		// AchievedTotal.totalScore
		this.totalScore = (int)Serializer.LoadInt(LoadStream);
		// AchievedTotal.totalCount
		this.totalCount = (int)Serializer.LoadInt(LoadStream);
		
		// Bytes consumed from offset, so a caller can step to the next message in the same array.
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
