/*
 * Holds one request that sends a link message from a sender member number to a list of receiver
 * member numbers, and converts it to and from a binary form. The two length methods, both Save
 * methods and both Load methods walk the same fields in one fixed order: the optional message ID,
 * the header, the sender, the receiver count and values, then seven strings. A field added or
 * moved must change in all six, or the writer and reader fall out of step. The sub-message flag is
 * shared state that decides whether the leading ID is counted, written and expected. The
 * byte-array Save sizes its buffer from GetMaxLength before writing.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Vector;

public class ReqSendLineAppLinkMessageByMemberNo implements IMessage {
	
	/**
	 * Written first as a 4-byte int when the sub-message flag is clear; both Load methods reject
	 * input whose first int differs from it.
	 */
	public final static int nMsgID = 39006698;
	
	/**
	 * When true, the ID is neither counted, written nor read, so both ends must set it the same
	 * way or every later field is read from the wrong position.
	 */
	private boolean bSubMessageFlag = false;  // used internal

	public ReqHeader header = new ReqHeader();
	public long senderMemberNo;
	/**
	 * Raw Vector: every element must be a Long, checked on each length and save call, and Load
	 * refills it with Long values only.
	 */
	public Vector receiverMemberNoList = new Vector();
	public String text;
	public String previewUrl;
	public String subText;
	public String altText;
	public String linkText;
	public String iLinkUri;
	public String aLinkUri;
	
	public int GetID() {
		return nMsgID;
	}
	
	public String GetName() {
		return "ReqSendLineAppLinkMessageByMemberNo";
	}
	
	/**
	 * Sums the encoded size field by field in the order Save writes them; a non-Long receiver
	 * element throws XDRException here before any size is returned.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if ( !bSubMessageFlag ) { nLength += Serializer.GetIntLength(nMsgID); }
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(senderMemberNo);
		// The count prefix is taken as a fixed 4 bytes whatever the list size, alongside the
		// per-element long lengths added below.
		nLength += 4;//receiverMemberNoList Extent Max
		for ( int i = 0 ; i < receiverMemberNoList.size() ; i++ ) {
			Object obj = receiverMemberNoList.elementAt(i);
			if ( !(obj instanceof Long) ) {
				throw new XDRException("ReqSendLineAppLinkMessageByMemberNo.GetLength() - Invalid element type. Element type must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}
		nLength += Serializer.GetStringLength(text,"");
		nLength += Serializer.GetStringLength(previewUrl,"");
		nLength += Serializer.GetStringLength(subText,"");
		nLength += Serializer.GetStringLength(altText,"");
		nLength += Serializer.GetStringLength(linkText,"");
		nLength += Serializer.GetStringLength(iLinkUri,"");
		nLength += Serializer.GetStringLength(aLinkUri,"");
		return nLength;
	}

	/**
	 * Same walk as GetLength but strings use GetStringMaxLength; Save(byte[]) allocates exactly
	 * this many bytes, so the sum must cover every byte written or a ByteBuffer put throws
	 * BufferOverflowException.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if ( !bSubMessageFlag ) { nLength += Serializer.GetIntLength(nMsgID); }
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += 4;//receiverMemberNoList Extent Max
		for ( int i = 0 ; i < receiverMemberNoList.size() ; i++ ) {
			Object obj = receiverMemberNoList.elementAt(i);
			if ( !(obj instanceof Long) ) {
				throw new XDRException("ReqSendLineAppLinkMessageByMemberNo.GetLength() - Invalid element type. Element type must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}
		nLength += Serializer.GetStringMaxLength(text,"");
		nLength += Serializer.GetStringMaxLength(previewUrl,"");
		nLength += Serializer.GetStringMaxLength(subText,"");
		nLength += Serializer.GetStringMaxLength(altText,"");
		nLength += Serializer.GetStringMaxLength(linkText,"");
		nLength += Serializer.GetStringMaxLength(iLinkUri,"");
		nLength += Serializer.GetStringMaxLength(aLinkUri,"");
		return nLength;
	}
	
	/**
	 * Writes straight to the caller's stream, so if a receiver element is not a Long, the ID,
	 * header, sender, count and earlier elements have already gone out when XDRException is
	 * thrown.
	 */
	public void Save(OutputStream Stream) throws IOException,XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if ( !bSubMessageFlag ) { SaveStream.writeInt(nMsgID); }
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, senderMemberNo);
		// The count goes ahead of the values so Load knows how many longs to read back.
		Serializer.SaveInt(SaveStream, receiverMemberNoList.size());
		for ( int i = 0 ; i < receiverMemberNoList.size() ; i++ ) {
			Object obj = receiverMemberNoList.elementAt(i);
			if ( !(obj instanceof Long) ) {
				throw new XDRException("ReqSendLineAppLinkMessageByMemberNo.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}
		Serializer.SaveString(SaveStream, text, "");
		Serializer.SaveString(SaveStream, previewUrl, "");
		Serializer.SaveString(SaveStream, subText, "");
		Serializer.SaveString(SaveStream, altText, "");
		Serializer.SaveString(SaveStream, linkText, "");
		Serializer.SaveString(SaveStream, iLinkUri, "");
		Serializer.SaveString(SaveStream, aLinkUri, "");
	}
	
	public byte[] Save() throws IOException,XDRException {
		// Buffer is sized from the upper bound and trimmed to the written length at the end.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if ( !bSubMessageFlag ) { SaveStream.putInt(nMsgID); }
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, senderMemberNo);
		Serializer.SaveInt(SaveStream, receiverMemberNoList.size());
		for ( int i = 0 ; i < receiverMemberNoList.size() ; i++ ) {
			Object obj = receiverMemberNoList.elementAt(i);
			if ( !(obj instanceof Long) ) {
				throw new XDRException("ReqSendLineAppLinkMessageByMemberNo.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}
		Serializer.SaveString(SaveStream, text, "");
		Serializer.SaveString(SaveStream, previewUrl, "");
		Serializer.SaveString(SaveStream, subText, "");
		Serializer.SaveString(SaveStream, altText, "");
		Serializer.SaveString(SaveStream, linkText, "");
		Serializer.SaveString(SaveStream, iLinkUri, "");
		Serializer.SaveString(SaveStream, aLinkUri, "");
		// If fewer bytes were written than allocated, for example 96 of 120, a new 96-byte copy is
		// returned; when they match, the buffer itself is returned without copying.
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()]; 
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}
	
	/**
	 * Fields are overwritten in place as they are read, so if reading fails partway the object
	 * holds a mix of newly loaded and earlier values.
	 */
	public void Load(InputStream Stream) throws IOException,XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.readInt();
			if ( nMsgID != nTempMsgID )
				throw new XDRException("ReqSendLineAppLinkMessageByMemberNo.Load() - Invalid message identifier");
		}		Serializer.LoadMessage(LoadStream,header);
		senderMemberNo = Serializer.LoadLong(LoadStream);
		// Cleared first so loading into a reused object replaces the receivers instead of
		// appending to them.
		receiverMemberNoList.clear();
		// A count of zero or below reads no elements and leaves the list empty.
		int receiverMemberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for ( int i = 0 ; i < receiverMemberNoList_ItemCount ; i++ )
		{
			// Stored as Long so a loaded object passes the element type checks in the length and
			// Save methods.
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			receiverMemberNoList.addElement(Item);
		}
		text = Serializer.LoadString(LoadStream, "");
		previewUrl = Serializer.LoadString(LoadStream, "");
		subText = Serializer.LoadString(LoadStream, "");
		altText = Serializer.LoadString(LoadStream, "");
		linkText = Serializer.LoadString(LoadStream, "");
		iLinkUri = Serializer.LoadString(LoadStream, "");
		aLinkUri = Serializer.LoadString(LoadStream, "");
	}
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException,XDRException {
			
		// The offset must point inside the array; an offset equal to the array length is rejected
		// too.
		if ( xdr_member_function_param_offset >= Stream.length ||  xdr_member_function_param_offset < 0 )
			throw new XDRException("ReqSendLineAppLinkMessageByMemberNo.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.getInt();
			if ( nMsgID != nTempMsgID )
				throw new XDRException("ReqSendLineAppLinkMessageByMemberNo.Load() - Invalid message identifier");
		}		Serializer.LoadMessage(LoadStream,header);
		senderMemberNo = Serializer.LoadLong(LoadStream);
		receiverMemberNoList.clear();
		int receiverMemberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0 ; i < receiverMemberNoList_ItemCount ; i++ )
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			receiverMemberNoList.addElement(Item);
		}
		text = Serializer.LoadString(LoadStream, "");
		previewUrl = Serializer.LoadString(LoadStream, "");
		subText = Serializer.LoadString(LoadStream, "");
		altText = Serializer.LoadString(LoadStream, "");
		linkText = Serializer.LoadString(LoadStream, "");
		iLinkUri = Serializer.LoadString(LoadStream, "");
		aLinkUri = Serializer.LoadString(LoadStream, "");
		// Returns the bytes consumed, for example 64 when reading starts at offset 10 and ends at
		// position 74, so a caller can step to whatever follows.
		return LoadStream.position() - xdr_member_function_param_offset;
			
	}

	/**
	 * Affects only later length, Save and Load calls; set it before serializing or parsing.
	 */
	public void SetSubMessageFlag( boolean bSubMessageFlag ) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
