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

public class ToastLoginAnsMemberData implements IMessage {

	/**
	 * When true, the ID prefix is left out on save and not read on load; bytes written one way
	 * cannot be loaded the other way.
	 */
	private boolean		bSubMessageFlag	= false;

	/**
	 * Sent as the leading int when the flag is off and checked on load; any other value makes Load
	 * throw XDRException.
	 */
	public static final int		nMsgID					= 127277466;
	/**
	 * The only numeric field, and the first one written after the optional ID, so it is the first
	 * thing Load reads.
	 */
	public long				memberNo                                        ;
	public String				birth                                           ;
	public String				oAuthProvider                                   ;
	public String				oAuthUserID                                     ;
	public String				displayName                                     ;
	public String				nickname                                        ;
	public String				photoURL                                        ;
	public String				thumbnailURL                                    ;
	public String				idType                                          ;
	public String				reserved                                        ;

	public ToastLoginAnsMemberData() {
	}
	
	
	public int GetID() {
		return nMsgID;
	}
	
	
	public String GetName() {
		return "ToastLoginAnsMemberData";
	}

	/*
	 * Get length for the raw data
	 */
	public int GetLength() throws XDRException {
		// Adds the size of each field in save order, with the ID counted only when the flag is
		// off.
		int nLength = 0;
	
			if (!bSubMessageFlag)
				nLength += Serializer.GetIntLength(nMsgID);
	
	
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(birth, "");
		nLength += Serializer.GetStringLength(oAuthProvider, "");
		nLength += Serializer.GetStringLength(oAuthUserID, "");
		nLength += Serializer.GetStringLength(displayName, "");
		nLength += Serializer.GetStringLength(nickname, "");
		nLength += Serializer.GetStringLength(photoURL, "");
		nLength += Serializer.GetStringLength(thumbnailURL, "");
		nLength += Serializer.GetStringLength(idType, "");
		nLength += Serializer.GetStringLength(reserved, "");
		return nLength;
	}
	
	/** 
	* @return maximum size of the marshaled data of the message in bytes
	*/
	public int GetMaxLength() throws XDRException {
		// Differs from GetLength only by using GetStringMaxLength per string; the long and the ID
		// count the same in both.
		int nLength = 0;
	
			if (!bSubMessageFlag)
				nLength += Serializer.GetIntLength(nMsgID);
	
	
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(birth, "");
		nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += Serializer.GetStringMaxLength(oAuthUserID, "");
		nLength += Serializer.GetStringMaxLength(displayName, "");
		nLength += Serializer.GetStringMaxLength(nickname, "");
		nLength += Serializer.GetStringMaxLength(photoURL, "");
		nLength += Serializer.GetStringMaxLength(thumbnailURL, "");
		nLength += Serializer.GetStringMaxLength(idType, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		return nLength;
	}
	
	
	/**
	 * Writes to the caller's stream without flushing or closing it; the ID goes out big-endian
	 * through writeInt.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
	
		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
	
	
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, birth, "");
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveString(SaveStream, oAuthUserID, "");
		Serializer.SaveString(SaveStream, displayName, "");
		Serializer.SaveString(SaveStream, nickname, "");
		Serializer.SaveString(SaveStream, photoURL, "");
		Serializer.SaveString(SaveStream, thumbnailURL, "");
		Serializer.SaveString(SaveStream, idType, "");
		Serializer.SaveString(SaveStream, reserved, "");
	}
	
	
	public byte[] Save() throws IOException, XDRException {
		// The scratch array is sized to the maximum, so the writes below stay within it only while
		// GetMaxLength counts every field that is saved.
		byte[] Stream = new byte[(int) GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
	
			if (!bSubMessageFlag)
				SaveStream.putInt(nMsgID);
	
	
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, birth, "");
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveString(SaveStream, oAuthUserID, "");
		Serializer.SaveString(SaveStream, displayName, "");
		Serializer.SaveString(SaveStream, nickname, "");
		Serializer.SaveString(SaveStream, photoURL, "");
		Serializer.SaveString(SaveStream, thumbnailURL, "");
		Serializer.SaveString(SaveStream, idType, "");
		Serializer.SaveString(SaveStream, reserved, "");
		
		// Trims to the bytes actually written, e.g. a 300-byte buffer ending at position 212
		// yields a new 212-byte array; if the position equals the length, the buffer is returned
		// uncopied.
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
	 * Reads straight from the caller's stream with no prior size check. A failure after the first
	 * field leaves the earlier fields overwritten and the later ones unchanged.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
	
			if (!bSubMessageFlag) {
				int nTempMsgID = LoadStream.readInt();
				if (nMsgID != nTempMsgID)
					throw new XDRException("ToastLoginAnsMemberData.Load() - Invalid message identifier");
			}
	
	
		this.memberNo = Serializer.LoadLong(LoadStream);
		this.birth = Serializer.LoadString(LoadStream, "");
		this.oAuthProvider = Serializer.LoadString(LoadStream, "");
		this.oAuthUserID = Serializer.LoadString(LoadStream, "");
		this.displayName = Serializer.LoadString(LoadStream, "");
		this.nickname = Serializer.LoadString(LoadStream, "");
		this.photoURL = Serializer.LoadString(LoadStream, "");
		this.thumbnailURL = Serializer.LoadString(LoadStream, "");
		this.idType = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
	}
	
	
	/**
	 * Starts reading at the given offset and returns the bytes consumed, e.g. offset 16 ending at
	 * position 240 returns 224.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// Bounds are checked before the buffer is wrapped; an empty array is always rejected.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("ToastLoginAnsMemberData.Load() - Invalid value of offset");
	
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			// With fewer than four bytes after the offset, getInt throws BufferUnderflowException
			// instead of XDRException.
			LoadStream.position(xdr_member_function_param_offset);
			if (!bSubMessageFlag) {
				int nTempMsgID = LoadStream.getInt();
				if (nMsgID != nTempMsgID)
					throw new XDRException("ToastLoginAnsMemberData.Load() - Invalid message identifier");
			}
	
	
		this.memberNo = Serializer.LoadLong(LoadStream);
		this.birth = Serializer.LoadString(LoadStream, "");
		this.oAuthProvider = Serializer.LoadString(LoadStream, "");
		this.oAuthUserID = Serializer.LoadString(LoadStream, "");
		this.displayName = Serializer.LoadString(LoadStream, "");
		this.nickname = Serializer.LoadString(LoadStream, "");
		this.photoURL = Serializer.LoadString(LoadStream, "");
		this.thumbnailURL = Serializer.LoadString(LoadStream, "");
		this.idType = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
		
	
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Set this before calling any length, save or load method, because each one reads it to decide
	 * the layout.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
	
	
}
