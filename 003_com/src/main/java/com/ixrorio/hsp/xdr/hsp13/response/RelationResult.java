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

public class RelationResult implements IMessage {

	/**
	 * When set, the ID is neither written nor expected, so writer and reader must agree on it.
	 */
	private boolean		bSubMessageFlag	= false;

	/**
	 * First int of the encoding when the flag is off; Load throws if the value read differs.
	 */
	public static final int		nMsgID					= 12339402;
	public String				memberId                                        ;
	public String				opponent                                        ;
	public String				result                                          ;

	public RelationResult() {
	}
	
	
	public int GetID() {
		return nMsgID;
	}
	
	
	public String GetName() {
		return "RelationResult";
	}

	/*
	 * Get length for the raw data
	 */
	public int GetLength() throws XDRException {
		// Exact encoded size, with GetStringLength per string and the ID counted only without the
		// flag.
		int nLength = 0;
	
			if (!bSubMessageFlag)
				nLength += Serializer.GetIntLength(nMsgID);
	
	
		nLength += Serializer.GetStringLength(memberId, "");
		nLength += Serializer.GetStringLength(opponent, "");
		nLength += Serializer.GetStringLength(result, "");
		return nLength;
	}
	
	/** 
	* @return maximum size of the marshaled data of the message in bytes
	*/
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
	
			if (!bSubMessageFlag)
				nLength += Serializer.GetIntLength(nMsgID);
	
	
		nLength += Serializer.GetStringMaxLength(memberId, "");
		nLength += Serializer.GetStringMaxLength(opponent, "");
		nLength += Serializer.GetStringMaxLength(result, "");
		return nLength;
	}
	
	
	/**
	 * Writes to the caller's stream without flushing or closing it, in the order the length
	 * methods count.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
	
		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
	
	
		Serializer.SaveString(SaveStream, memberId, "");
		Serializer.SaveString(SaveStream, opponent, "");
		Serializer.SaveString(SaveStream, result, "");
	}
	
	
	/**
	 * Builds into a buffer of GetMaxLength bytes, then returns either that buffer or a shorter
	 * copy.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[(int) GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
	
			if (!bSubMessageFlag)
				SaveStream.putInt(nMsgID);
	
	
		Serializer.SaveString(SaveStream, memberId, "");
		Serializer.SaveString(SaveStream, opponent, "");
		Serializer.SaveString(SaveStream, result, "");
		
		// Inside this block `result` is the local array and shadows the field of the same name. A
		// 60-byte buffer ending at position 41 yields a 41-byte copy.
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else {
			return Stream;
		}
		
	}

	/**
	 * Fields are set in order, so if a read throws, the ones before it already hold new values.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
	
			if (!bSubMessageFlag) {
				int nTempMsgID = LoadStream.readInt();
				if (nMsgID != nTempMsgID)
					throw new XDRException("RelationResult.Load() - Invalid message identifier");
			}
	
	
		this.memberId = Serializer.LoadString(LoadStream, "");
		this.opponent = Serializer.LoadString(LoadStream, "");
		this.result = Serializer.LoadString(LoadStream, "");
	}
	
	
	/**
	 * Returns position minus offset, the number of bytes this message took in the array.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// Negative offsets and offsets at or past the end are rejected before the buffer is
		// wrapped.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("RelationResult.Load() - Invalid value of offset");
	
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
			if (!bSubMessageFlag) {
				int nTempMsgID = LoadStream.getInt();
				if (nMsgID != nTempMsgID)
					throw new XDRException("RelationResult.Load() - Invalid message identifier");
			}
	
	
		this.memberId = Serializer.LoadString(LoadStream, "");
		this.opponent = Serializer.LoadString(LoadStream, "");
		this.result = Serializer.LoadString(LoadStream, "");
		
	
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Changes the layout that every sizing, save and load call uses, so set it before any of them.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	
}
