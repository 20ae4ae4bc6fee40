/*
 * Encodes and decodes a request made of a header, a member number and a boolean, in that fixed
 * order, preceded by the message ID unless bSubMessageFlag is set. Both Save methods and both Load
 * methods walk the fields in the same order. GetLength and GetMaxLength add up the same fields, so
 * the reported size matches the bytes produced. Save() sizes its array from GetMaxLength, and
 * Load(byte[]) reports how many bytes it read.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.XDRException;

public class ReqSetAllowedPhoneBook implements XDR.IMessage {
	/** Message ID */
	public static final int nMsgID = 49754986;

	/** When set, the message ID is neither written nor checked */
	private boolean bSubMessageFlag;
	
	/** ReqHeader */
	public ReqHeader header = new ReqHeader();

	/** memberNo */
	public long memberNo;
	
	/** allow */
	public boolean allow;

	/** Constructor */
	public ReqSetAllowedPhoneBook() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return ReqSetAllowedPhoneBook.nMsgID;
	}

	public String GetName() {
		return "ReqSetAllowedPhoneBook";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += XDR.Translator.Serializer.GetIntLength((int) nMsgID);
		}
		
		nLength += XDR.Translator.Serializer.GetMessageLength((IMessage) header);
		
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		
		nLength += XDR.Translator.Serializer.GetBooleanLength(allow);

		return nLength;
	}
	
	/**
	 * Apart from the nested header there is no field of varying size, so this sums exactly what
	 * GetLength does.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += XDR.Translator.Serializer.GetIntLength((int) nMsgID);
		}
		nLength += XDR.Translator.Serializer.GetMessageLength((IMessage) header);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		nLength += XDR.Translator.Serializer.GetBooleanLength(allow);

		return nLength;
	}

	public void Save(java.io.OutputStream Stream)
			throws java.io.IOException, XDRException {
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(
				Stream);

		// writeInt puts the ID as four big-endian bytes ahead of the header; Load reads it back
		// with readInt and rejects any other value.
		if (!bSubMessageFlag) {
			SaveStream.writeInt((int) nMsgID);
		}

		XDR.Translator.Serializer.SaveMessage(SaveStream, (IMessage) header);
		
		XDR.Translator.Serializer.SaveLong(SaveStream, memberNo);
		
		// The field order here must match both Load methods and the length sums, or a peer would
		// read the boolean in place of part of memberNo.
		XDR.Translator.Serializer.SaveBoolean(SaveStream, allow);			
		

	}

	public byte[] Save() throws java.io.IOException, XDRException {

		byte[] Stream = new byte[GetMaxLength()];
		
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt((int) nMsgID);
		}

		XDR.Translator.Serializer.SaveMessage(SaveStream, (IMessage) header);
		
		XDR.Translator.Serializer.SaveLong(SaveStream, memberNo);
		
		XDR.Translator.Serializer.SaveBoolean(SaveStream, allow);

		// If fewer bytes were written than GetMaxLength allowed, the array is trimmed to the
		// written bytes; otherwise it is returned as it is.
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

			// This throws before the header is read, leaving every field as it was.
			if (ReqSetAllowedPhoneBook.nMsgID != nTempMsgID) {
				throw new XDRException(
						"ReqSetAllowedPhoneBook.Load() - Invalid message identifier");
			}
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, (IMessage) header);
		
		this.memberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
		
		this.allow = XDR.Translator.Serializer.LoadBoolean(LoadStream);		
	}
	

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException {

		// An offset equal to the array length or below zero throws, but an offset that passes does
		// not ensure enough bytes remain for the whole message.
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
			throw new XDRException("ReqSetAllowedPhoneBook.Load() - Invalid value of offset");

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		
		LoadStream.position(xdr_member_function_param_offset);
		
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (ReqSetAllowedPhoneBook.nMsgID != nTempMsgID) {
				throw new XDRException(
						"ReqSetAllowedPhoneBook.Load() - Invalid message identifier");
			}
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, (IMessage) header);
		
		this.memberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
		
		this.allow = XDR.Translator.Serializer.LoadBoolean(LoadStream);		
		
		// Bytes consumed from the offset: starting at 4 and ending at position 30 gives 26.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Set this before sizing, saving or loading, so that all of them agree on whether the four ID
	 * bytes are present.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
