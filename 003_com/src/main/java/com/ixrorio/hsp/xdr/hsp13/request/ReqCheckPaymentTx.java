/*
 * Serializes and parses a payment-check request made of a header and a nested commonData message.
 * Unless the sub-message flag is set, the message ID is written first as an int. Both Save
 * overloads write that sequence, and both Load overloads read it back into the existing header and
 * commonData objects. GetLength and GetMaxLength size the same sequence.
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

public class ReqCheckPaymentTx implements IMessage {
	public static final int nMsgID =  92558922;
	// fields...
	public ReqHeader header;
	public PaymentReqCommonData commonData;
	/**
	 * Shared by all four save and load paths; when set, the leading ID int is skipped on both
	 * sides.
	 */
	private boolean bSubMessageFlag;

	public ReqCheckPaymentTx() {
		bSubMessageFlag = false;
		header = new ReqHeader();
		commonData = new PaymentReqCommonData();
	}

	// IMessage methods...
	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public String GetName() {
		return "ReqCheckPaymentTx";
	}

	@Override
	public int GetLength() throws XDRException {
		int nLength = 0;
		// message "header"
		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// The nested commonData size is added after the header because Save writes it in that
		// position.
		nLength += Serializer.GetMessageLength(commonData);
		return nLength;
	}

	/**
	 * Identical to GetLength, since the size depends only on the two nested messages and the
	 * optional ID.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		// message "header"
		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(commonData);
		return nLength;
	}

	@Override
	public void Save(OutputStream Stream) throws IOException,XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		// message "header"
		if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		// message "commonData"
		Serializer.SaveMessage(SaveStream, commonData);
	}

	@Override
	public byte[] Save() throws IOException,XDRException {
		// Allocated from GetMaxLength before writing; the ByteBuffer writes into this array
		// directly.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		// message "header"
		if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		// message "commonData"
		Serializer.SaveMessage(SaveStream, commonData);
		// Trims to the written length when the nested messages take fewer bytes than allocated;
		// for example, 64 allocated and 50 written gives a 50-byte copy.
		if (SaveStream.position() != Stream.length) {	//if the buffer is not full
	           byte[] result = new byte[SaveStream.position()];
	           System.arraycopy(Stream,0,result,0,SaveStream.position());
	           return result;
        }
        return Stream;
	}

	@Override
	public void Load(InputStream Stream) throws IOException,XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		int nTempMsgID;
		// message "header"
		if (!bSubMessageFlag) {
			nTempMsgID = LoadStream.readInt();
			// A different leading int means the bytes are not this message, so parsing stops with
			// an exception.
			if (nMsgID != nTempMsgID) throw new XDRException("ReqCheckPaymentTx.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		// message "commonData"
		Serializer.LoadMessage(LoadStream, commonData);
	}

	@Override
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException,XDRException {
		// An offset at or past the end of the array, or a negative one, is rejected, so a
		// zero-length array never loads.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) throw new XDRException("ReqCheckPaymentTx.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		int nTempMsgID;
		// message "header"
		if (!bSubMessageFlag) {
			nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) throw new XDRException("ReqCheckPaymentTx.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		// message "commonData"
		Serializer.LoadMessage(LoadStream, commonData);
		// Returns the bytes read from the offset, so a caller can continue reading at the offset
		// plus this value.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
} //class ends
