/*
 * Encodes and decodes a request made of a header, a member number and a birth date string, in that
 * fixed order, preceded by the message ID unless bSubMessageFlag is set. Both Save methods and
 * both Load methods handle the fields in the same sequence. GetLength sums the exact sizes, while
 * GetMaxLength uses the string's maximum size; Save() allocates that maximum and trims what it
 * does not use. Load(byte[]) returns the number of bytes it read from the given offset.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.XDRException;

public class ReqSetBirthDate  implements XDR.IMessage{
	
	/** Message ID */
	public static final int nMsgID = 16726138;

	/** When set, the message ID is neither written nor checked */
	private boolean bSubMessageFlag;
	
	/** ReqHeader */
	public ReqHeader header = new ReqHeader();

	/** memberNo */
	public long memberNo;
	
	/** birthDate */
	public String birthDate;

	/** Constructor */
	public ReqSetBirthDate() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return ReqSetBirthDate.nMsgID;
	}

	public String GetName() {
		return "ReqSetBirthDate";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += XDR.Translator.Serializer.GetIntLength((int) nMsgID);
		}
		
		nLength += XDR.Translator.Serializer.GetMessageLength((IMessage) header);
		
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		
		// The same second argument is passed when sizing, saving and loading the string, so these
		// calls must keep matching arguments for their byte counts to agree.
		nLength += XDR.Translator.Serializer.GetStringLength(birthDate, "");

		return nLength;
	}
	
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += XDR.Translator.Serializer.GetIntLength((int) nMsgID);
		}
		nLength += XDR.Translator.Serializer.GetMessageLength((IMessage) header);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		// Unlike GetLength, this uses GetStringMaxLength for birthDate; Save() sizes its array
		// from this result and trims any unused tail, so a larger bound here costs only a copy.
		nLength += XDR.Translator.Serializer.GetStringMaxLength(birthDate, "");

		return nLength;
	}

	public void Save(java.io.OutputStream Stream)
			throws java.io.IOException, XDRException {
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(
				Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt((int) nMsgID);
		}

		XDR.Translator.Serializer.SaveMessage(SaveStream, (IMessage) header);
		
		XDR.Translator.Serializer.SaveLong(SaveStream, memberNo);
		
		// The string is written last, after the header and memberNo, and both Load methods read it
		// in that same position.
		XDR.Translator.Serializer.SaveString(SaveStream, birthDate, "");			
		

	}

	public byte[] Save() throws java.io.IOException, XDRException {

		byte[] Stream = new byte[GetMaxLength()];
		
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt((int) nMsgID);
		}

		XDR.Translator.Serializer.SaveMessage(SaveStream, (IMessage) header);
		
		XDR.Translator.Serializer.SaveLong(SaveStream, memberNo);
		
		XDR.Translator.Serializer.SaveString(SaveStream, birthDate, "");

		// Example: with a maximum of 60 and 48 bytes written, a 48-byte copy is returned; if all
		// 60 were used, the array itself is returned.
		if( SaveStream.position() != Stream.length ) {
			byte[] result = new byte[SaveStream.position()]; 
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else {
			return Stream;
		}

	}

	public void Load(java.io.InputStream Stream)
			throws java.io.IOException, XDRException {
		java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();

			// A wrong ID throws before the header is read, so no field changes.
			if (ReqSetBirthDate.nMsgID != nTempMsgID) {
				throw new XDRException(
						"ReqSetBirthDate.Load() - Invalid message identifier");
			}
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, (IMessage) header);
		
		this.memberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
		
		this.birthDate = XDR.Translator.Serializer.LoadString(LoadStream,"");		
	}
	

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException {

		// Offsets from 0 up to one less than the array length pass; an offset at or beyond the
		// end, or below zero, throws.
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
			throw new XDRException("ReqSetBirthDate.Load() - Invalid value of offset");

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		
		LoadStream.position(xdr_member_function_param_offset);
		
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (ReqSetBirthDate.nMsgID != nTempMsgID) {
				throw new XDRException(
						"ReqSetBirthDate.Load() - Invalid message identifier");
			}
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, (IMessage) header);
		
		this.memberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
		
		this.birthDate = XDR.Translator.Serializer.LoadString(LoadStream,"");		
		
		// Bytes read from the offset: starting at 12 and ending at position 70 gives 58.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Set this before any sizing, saving or loading, because each of them reads it.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
