/*
 * Encodes and decodes a request made of a request header, a delivery header, a list of long values
 * and a receipt string, in that fixed order. GetLength and GetMaxLength size the encoding. The two
 * Save methods write it to a stream or to a trimmed byte array, and the two Load methods read it
 * back. Every path puts a 4-byte message ID first unless the sub-message flag is set. The field
 * order must stay the same in all six methods, because a reader finds each field only by its
 * position.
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

public class ReqVerifyDeliveryReceipt implements IMessage {
	/**
	 * Written first and checked on load. A peer that sends any other value makes both Load methods
	 * throw before a field is read.
	 */
	public static final int nMsgID = 22388186;

	/**
	 * When true, the message ID is left out of the length, the save and the load alike. Sender and
	 * reader must use the same setting, or every later field is read 4 bytes off.
	 */
	private boolean bSubMessageFlag = false;

	public ReqHeader header = new ReqHeader();
	public DeliveryHeader deliveryHeader = new DeliveryHeader();
	/**
	 * Raw Vector that accepts any object, but the length and save methods take only Long elements
	 * and throw XDRException on anything else.
	 */
	public Vector itemDeliverySequences = new Vector();
	public String deliveryReceipt;


	public ReqVerifyDeliveryReceipt() {};

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqVerifyDeliveryReceipt";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(deliveryHeader);
		// Counts 4 bytes for the element count that Save writes ahead of the elements.
		nLength += 4;
		for(int i = 0; i < itemDeliverySequences.size(); i++) {
			Object obj = itemDeliverySequences.elementAt(i);
			if(obj instanceof Long) {
				nLength += Serializer.GetLongLength( ((Long)obj).longValue() );
			} else {
				throw new XDRException("ReqVerifyDeliveryReceipt.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		nLength += Serializer.GetStringLength(deliveryReceipt, "");
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(deliveryHeader);
		nLength += 4;
		for(int i = 0; i < itemDeliverySequences.size(); i++) {
			Object obj = itemDeliverySequences.elementAt(i);
			if(obj instanceof Long) {
				nLength += Serializer.GetLongLength( ((Long)obj).longValue() );
			} else {
				throw new XDRException("ReqVerifyDeliveryReceipt.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// Sizes the receipt with GetStringMaxLength instead of GetStringLength, so this can differ
		// from GetLength. Save() allocates this many bytes.
		nLength += Serializer.GetStringMaxLength(deliveryReceipt, "");
	    return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
	    DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
	    Serializer.SaveMessage(SaveStream, header);
	    Serializer.SaveMessage(SaveStream, deliveryHeader);
		// The count goes before the elements so Load knows how many longs to read. If an element
		// is not a Long, the header, the delivery header and the count have already reached the
		// stream when the exception is thrown.
		Serializer.SaveInt(SaveStream, itemDeliverySequences.size());
	    for(int i = 0; i < itemDeliverySequences.size(); i++) {
			Object obj = itemDeliverySequences.elementAt(i);
			if(obj instanceof Long) {
				Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
			} else {
				throw new XDRException("ReqVerifyDeliveryReceipt.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
	    Serializer.SaveString(SaveStream, deliveryReceipt, "");
	}
	
	public byte[] Save() throws IOException, XDRException {
		// The buffer starts at the GetMaxLength size, and the check after the last write trims it.
		// For example, a maximum of 120 with 96 bytes written returns a new 96-byte copy.
		byte[] Stream = new byte[GetMaxLength()];
	    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		// ByteBuffer is big-endian by default, as is DataOutputStream.writeInt, so both Save paths
		// write the ID as the same bytes.
		if(!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
	    Serializer.SaveMessage(SaveStream, header);
	    Serializer.SaveMessage(SaveStream, deliveryHeader);
		Serializer.SaveInt(SaveStream, itemDeliverySequences.size());
        for(int i = 0; i < itemDeliverySequences.size(); i++) {
			Object obj = itemDeliverySequences.elementAt(i);
			if(obj instanceof Long) {
				Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
			} else {
				throw new XDRException("ReqVerifyDeliveryReceipt.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
	    Serializer.SaveString(SaveStream, deliveryReceipt, "");
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else {
		    return Stream;
		}
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException {
	    DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID) {
				throw new XDRException("ReqVerifyDeliveryReceipt.Load() - Invalid message identifier");
			}
		}
	    Serializer.LoadMessage(LoadStream, header);
	    Serializer.LoadMessage(LoadStream, deliveryHeader);
		// Cleared first so that loading into a reused instance replaces the list rather than
		// appending to it.
		itemDeliverySequences.clear();
		// A count of zero or below skips the loop and leaves the list empty.
		int itemCount = Serializer.LoadInt(LoadStream);
	    for(int i = 0; i < itemCount; i++) {
	        Long item = new Long( Serializer.LoadLong(LoadStream) );
			itemDeliverySequences.addElement(item);
		}
	    deliveryReceipt = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		// Rejects a negative offset and any offset at or past the end. For a 64-byte array, offset
		// 64 throws.
		if(offset >= Stream.length || offset < 0) {
			throw new XDRException("ReqVerifyDeliveryReceipt.Load() - Invalid value of offset");
		}
	    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if(!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID) {
				throw new XDRException("ReqVerifyDeliveryReceipt.Load() - Invalid message identifier");
			}
		}
	    Serializer.LoadMessage(LoadStream, header);
	    Serializer.LoadMessage(LoadStream, deliveryHeader);
		itemDeliverySequences.clear();
		int itemCount = Serializer.LoadInt(LoadStream);
	    for(int i = 0; i < itemCount; i++) {
	        Long item = new Long( Serializer.LoadLong(LoadStream) );
			itemDeliverySequences.addElement(item);
		}
	    deliveryReceipt = Serializer.LoadString(LoadStream, "");
		// Returns the bytes consumed so the caller can continue at offset plus the result.
		// Starting at 10 and ending at 58 returns 48.
		return (LoadStream.position() - offset);
	}
	
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag() { 
		return bSubMessageFlag;
	}
}
