/*
 * Encodes and decodes a request made of a header, a game number, a member number and a list of
 * nested messages, always in that one field order. The two Save methods write the message ID
 * (unless bSubMessageFlag is set), then the header, gameNo, memberNo, a list count and each
 * element. The two Load methods read the same sequence back and check the ID. GetLength and
 * GetMaxLength add up the sizes of the same fields, and Save() sizes its byte array from
 * GetMaxLength. The flag must be set before any of these calls, because each one reads it.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.XDRException;

public class ReqSetAdditionalSocialData implements XDR.IMessage {
	/** Message ID */
	public static final int nMsgID = 134510666;

	/** When set, the message ID is neither written nor checked */
	private boolean bSubMessageFlag;
	
	/** ReqHeader */
	public ReqHeader header = new ReqHeader();

	/** gameNo */
	public int gameNo;
	
	/** memberNo */
	public long memberNo;
	
	/** additionalSocialDataList */
	public java.util.Vector additionalSocialDataList = new java.util.Vector();

	/** Constructor */
	public ReqSetAdditionalSocialData() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return ReqSetAdditionalSocialData.nMsgID;
	}

	public String GetName() {
		return "ReqSetAdditionalSocialData";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			// The ID is counted only when it will be written, so this size matches what Save
			// produces under the same flag.
			nLength += XDR.Translator.Serializer.GetIntLength((int) nMsgID);
		}
		
		nLength += XDR.Translator.Serializer.GetMessageLength((IMessage) header);
		
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		
		nLength += 4; // for additionalSocialDataList_ItemCount
		for (int i = 0; i < additionalSocialDataList.size(); i++) {		
			Object obj = additionalSocialDataList.elementAt(i);
			
			// Every element must be an IMessage; the first one that is not stops the sum with an
			// XDRException, so a list holding, say, a String cannot be sized or saved.
			if( ( obj instanceof IMessage ) == false )
				throw new XDRException("ReqSetAdditionalSocialData.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			nLength += XDR.Translator.Serializer.GetMessageLength((IMessage) additionalSocialDataList.elementAt(i));
		}	

		return nLength;
	}
	
	/**
	 * Adds up the same fields in the same way as GetLength, so for this message the two results
	 * are equal; Save() uses this value to size its array.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += XDR.Translator.Serializer.GetIntLength((int) nMsgID);
		}
		nLength += XDR.Translator.Serializer.GetMessageLength((IMessage) header);
		nLength += XDR.Translator.Serializer.GetIntLength(gameNo);
		nLength += XDR.Translator.Serializer.GetLongLength(memberNo);
		
		nLength += 4; // for additionalSocialDataList_ItemCount
		for (int i = 0; i < additionalSocialDataList.size(); i++) {		
			Object obj = additionalSocialDataList.elementAt(i);
			
			if( ( obj instanceof IMessage ) == false )
				throw new XDRException("ReqSetAdditionalSocialData.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			nLength += XDR.Translator.Serializer.GetMessageLength((IMessage) additionalSocialDataList.elementAt(i));
		}	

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
		
		XDR.Translator.Serializer.SaveInt(SaveStream, gameNo);
		
		XDR.Translator.Serializer.SaveLong(SaveStream, memberNo);

		// The count goes before the elements so Load knows how many nested messages to read; an
		// empty list writes a count of 0 and nothing after it.
		XDR.Translator.Serializer.SaveInt(SaveStream, additionalSocialDataList.size());
		
		for (int i = 0; i < additionalSocialDataList.size(); i++) {	
			
			Object obj = additionalSocialDataList.elementAt(i);
			
			// An element that is not an IMessage throws here, after the ID, header, fields, count
			// and any earlier elements have already gone to the stream.
			if( ( obj instanceof IMessage ) == false )
				throw new XDRException("ReqSetAdditionalSocialData.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			XDR.Translator.Serializer.SaveMessage(SaveStream, ((IMessage) additionalSocialDataList.elementAt(i)));
			
		}		
		

	}

	public byte[] Save() throws java.io.IOException, XDRException {

		// The array is sized to the maximum, and any unwritten tail is cut off at the end.
		byte[] Stream = new byte[GetMaxLength()];
		
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt((int) nMsgID);
		}

		XDR.Translator.Serializer.SaveMessage(SaveStream, (IMessage) header);
		
		XDR.Translator.Serializer.SaveInt(SaveStream, gameNo);
		
		XDR.Translator.Serializer.SaveLong(SaveStream, memberNo);

		XDR.Translator.Serializer.SaveInt(SaveStream, additionalSocialDataList.size());
		
		for (int i = 0; i < additionalSocialDataList.size(); i++) {		
			Object obj = additionalSocialDataList.elementAt(i);
			
			if( ( obj instanceof IMessage ) == false )
				throw new XDRException("ReqSetAdditionalSocialData.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			
			XDR.Translator.Serializer.SaveMessage(SaveStream, ((IMessage) additionalSocialDataList.elementAt(i)));
			
		}	
		
		// Example: if GetMaxLength gave 40 but only 36 bytes were written, a new 36-byte array is
		// copied and returned; when the counts match, the working array itself is returned.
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

			// A wrong ID throws before the header or any field is read, so the object keeps its
			// earlier values.
			if (ReqSetAdditionalSocialData.nMsgID != nTempMsgID) {
				throw new XDRException(
						"ReqSetAdditionalSocialData.Load() - Invalid message identifier");
			}
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, (IMessage) header);
		
		this.gameNo = XDR.Translator.Serializer.LoadInt(LoadStream);
		
		this.memberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
		
		// The list is emptied first, so a load replaces its earlier contents rather than adding to
		// them; a count of zero or below leaves it empty.
		additionalSocialDataList.clear();
		int additionalSocialDataList_ItemCount = XDR.Translator.Serializer.LoadInt(LoadStream);
		for( int i=0; i<additionalSocialDataList_ItemCount; i++ ) {
			
			// Each element is decoded into a fresh AdditionalSocialData, so a loaded list holds
			// only that type, although Save accepts any IMessage.
			AdditionalSocialData Item = new AdditionalSocialData();
			
			XDR.Translator.Serializer.LoadMessage(LoadStream, (IMessage)Item);
			
			additionalSocialDataList.addElement(Item);
			
		}			
	}
	

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException {

		// Example: for a 20-byte array, offsets 0 to 19 pass this check, while 20 or -1 throw.
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
			throw new XDRException("ReqSetAdditionalSocialData.Load() - Invalid value of offset");

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		
		LoadStream.position(xdr_member_function_param_offset);
		
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (ReqSetAdditionalSocialData.nMsgID != nTempMsgID) {
				throw new XDRException(
						"ReqSetAdditionalSocialData.Load() - Invalid message identifier");
			}
		}

		XDR.Translator.Serializer.LoadMessage(LoadStream, (IMessage) header);
		
		this.gameNo = XDR.Translator.Serializer.LoadInt(LoadStream);
		
		this.memberNo = XDR.Translator.Serializer.LoadLong(LoadStream);
		
		additionalSocialDataList.clear();
		int additionalSocialDataList_ItemCount = XDR.Translator.Serializer.LoadInt(LoadStream);
		for( int i=0; i<additionalSocialDataList_ItemCount; i++ ) {
			
			AdditionalSocialData Item = new AdditionalSocialData();
			
			XDR.Translator.Serializer.LoadMessage(LoadStream, (IMessage)Item);
			
			additionalSocialDataList.addElement(Item);
			
		}		
		
		// Returns the bytes consumed: starting at offset 8 and ending at position 50 gives 42,
		// which a caller can add to the offset to reach the next message.
		return LoadStream.position() - xdr_member_function_param_offset;

	}

	/**
	 * Set this before GetLength, Save or Load, since each reads it to decide whether the ID is
	 * included.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
