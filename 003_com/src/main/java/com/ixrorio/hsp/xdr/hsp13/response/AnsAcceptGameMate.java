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
 * Response carrying only a header; the identifier precedes it unless this is a sub-message.
 */
public class AnsAcceptGameMate implements IMessage{
	
	/** AnsAcceptGameMate.nMsgID **/
	public static final int nMsgID = 58109274;

	/** AnsAcceptGameMate.header **/
	public AnsHeader header = new AnsHeader();

	/**
	 * When true, the identifier is neither counted, written nor read.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Returns identifier of message.
	 **/
	public int GetID(){
		return AnsAcceptGameMate.nMsgID;
	}

	/**
	 * Returns name of message.
	 **/
	public String GetName(){
		return "AnsAcceptGameMate";
	}

	/**
	 * Returns length of message.
	 **/
	public int GetLength() throws XDRException{
		int nLength = 0;

		if(!this.bSubMessageFlag){
			nLength += Serializer.GetIntLength(AnsAcceptGameMate.nMsgID);
		}

		nLength += Serializer.GetMessageLength(this.header);

		return nLength;
	}

	/**
	 * Returns threated length of message.
	 **/
	public int GetMaxLength() throws XDRException{
		// Same as GetLength whenever the header's message length is fixed.
		int nLength = 0;

		if(!this.bSubMessageFlag){
			nLength += Serializer.GetIntLength(AnsAcceptGameMate.nMsgID);
		}

		nLength += Serializer.GetMessageLength(this.header);

		return nLength;
	}

	/**
	 * Saves message to a stream
	 **/
	public void Save(OutputStream Stream) throws IOException, XDRException{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if(!this.bSubMessageFlag){
			SaveStream.writeInt(AnsAcceptGameMate.nMsgID);
		}

		// AnsAcceptGameMate.header
		Serializer.SaveMessage(SaveStream, this.header);
	}

	/**
	 * Returns serialized message.
	 *
	 * @return Array of bytes which contains serialized message.
	 **/
	public byte[] Save() throws IOException, XDRException{
		// The buffer is sized from GetMaxLength and trimmed below if the header writes fewer
		// bytes.
		byte[] Stream = new byte[this.GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if(!this.bSubMessageFlag){
			SaveStream.putInt(AnsAcceptGameMate.nMsgID);
		}

		// AnsAcceptGameMate.header
		Serializer.SaveMessage(SaveStream, this.header);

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
		
		// A wrong identifier throws before the header is read.
		if(!this.bSubMessageFlag){
			int nTempMsgID = LoadStream.readInt();
			if(AnsAcceptGameMate.nMsgID != nTempMsgID){
				throw new XDRException("AnsAcceptGameMate.Load() - Invalid message identifier");
			}
		}

		// AnsAcceptGameMate.header
		Serializer.LoadMessage(LoadStream, this.header);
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
		// An offset outside the array is rejected before wrapping it.
		if((offset >= Stream.length) || (offset < 0)){
			throw new XDRException("AnsAcceptGameMate.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if(!this.bSubMessageFlag){
			int nTempMsgID = LoadStream.getInt();
			if(AnsAcceptGameMate.nMsgID != nTempMsgID){
				throw new XDRException("AnsAcceptGameMate.Load() - Invalid message identifier");
			}
		}

		// AnsAcceptGameMate.header
		Serializer.LoadMessage(LoadStream, this.header);
		
		// Bytes consumed from offset, identifier included when present.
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
