/*
 * Encodes and decodes a request made of two nested messages, a header followed by client
 * information, preceded by the message ID unless bSubMessageFlag is set. Both Save methods and
 * both Load methods handle the two parts in that order, and GetLength and GetMaxLength sum their
 * sizes the same way. Save() sizes its array from GetMaxLength, and Load(byte[]) returns the bytes
 * it read.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.XDRException;

public class ReqSetClientSessionKey implements XDR.IMessage {
	/** Message ID */
	public static final int nMsgID = 79036266;

	/** When set, the message ID is neither written nor checked */
	private boolean bSubMessageFlag;
	
	/** ReqHeader */
	public ReqHeader header = new ReqHeader();

	/** clientInfo */
	public ClientInfo clientInfo = new ClientInfo();

	/** Constructor */
	public ReqSetClientSessionKey() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return ReqSetClientSessionKey.nMsgID;
	}

	public String GetName() {
		return "ReqSetClientSessionKey";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += XDR.Translator.Serializer.GetIntLength((int) nMsgID);
		}
		
		nLength += XDR.Translator.Serializer.GetMessageLength((IMessage) header);
		
		// Both parts are nested messages, so the size is the sum of their own lengths plus the ID
		// when it is counted.
		nLength += XDR.Translator.Serializer.GetMessageLength((IMessage) clientInfo);

		return nLength;
	}
	
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += XDR.Translator.Serializer.GetIntLength((int) nMsgID);
		}
		nLength += XDR.Translator.Serializer.GetMessageLength((IMessage) header);
		// This is the same sum as GetLength, because nothing here is sized by an upper bound.
		nLength += XDR.Translator.Serializer.GetMessageLength((IMessage) clientInfo);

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
		
		// The header must come before clientInfo, as both Load methods read the parts in that
		// order.
		XDR.Translator.Serializer.SaveMessage(SaveStream, (IMessage) clientInfo);			
		

	}

	public byte[] Save() throws java.io.IOException, XDRException {

		byte[] Stream = new byte[GetMaxLength()];
		
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt((int) nMsgID);
		}

		XDR.Translator.Serializer.SaveMessage(SaveStream, (IMessage) header);
		
		XDR.Translator.Serializer.SaveMessage(SaveStream, (IMessage) clientInfo);

		// The array is trimmed only when fewer bytes were written than GetMaxLength reserved.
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

			// A wrong ID throws before either nested message is read, so both keep their earlier
			// values.
			if (ReqSetClientSessionKey.nMsgID != nTempMsgID) {
				throw new XDRException(
						"ReqSetClientSessionKey.Load() - Invalid message identifier");
			}
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, (IMessage) header);
		
		// The existing clientInfo instance is passed in and the field is not reassigned, so a
		// reference that a caller already holds stays the one being filled.
		XDR.Translator.Serializer.LoadMessage(LoadStream, (IMessage) clientInfo);			
	}
	

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException {

		// Only offsets inside the array pass: for a 16-byte array that means 0 to 15.
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
			throw new XDRException("ReqSetClientSessionKey.Load() - Invalid value of offset");

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		
		LoadStream.position(xdr_member_function_param_offset);
		
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (ReqSetClientSessionKey.nMsgID != nTempMsgID) {
				throw new XDRException(
						"ReqSetClientSessionKey.Load() - Invalid message identifier");
			}
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, (IMessage) header);
		
		XDR.Translator.Serializer.LoadMessage(LoadStream, (IMessage) clientInfo);			
		
		// Bytes consumed: starting at offset 0 and ending at position 24 gives 24.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Set this before sizing, saving or loading, so all of them include or drop the ID together.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
