/*
 * Encodes and decodes a payment request to and from streams and byte arrays through Serializer. It
 * holds a nested header, a nested common-data message and then three strings. Sizing, saving and
 * loading all follow this same order. Unless the sub-message flag is set, each encoding begins
 * with nMsgID, which Load checks before reading the fields.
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

public class ReqPaymentAddItemByMashup implements IMessage {
	public ReqHeader header = new ReqHeader();
	/**
	 * commonData is created with the object and filled in place by Load, so loading into a reused
	 * instance overwrites its earlier contents.
	 */
	public PaymentReqCommonData commonData = new PaymentReqCommonData();
	public String data;
	public String receipt;
	public String deviceIp;

	private boolean bSubMessageFlag;

	public static final int nMsgID = 41879162;

	public ReqPaymentAddItemByMashup() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqPaymentAddItemByMashup";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength((IMessage) header);

		nLength += Serializer.GetMessageLength((IMessage) commonData);
		nLength += Serializer.GetStringLength(data, "");
		nLength += Serializer.GetStringLength(receipt, "");
		nLength += Serializer.GetStringLength(deviceIp, "");

		return nLength;
	}

	/**
	 * As in GetLength, commonData is sized with GetMessageLength, while the three strings are
	 * counted at their maximum sizes.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength((IMessage) header);

		nLength += Serializer.GetMessageLength((IMessage) commonData);
		nLength += Serializer.GetStringMaxLength(data, "");
		nLength += Serializer.GetStringMaxLength(receipt, "");
		nLength += Serializer.GetStringMaxLength(deviceIp, "");

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, (IMessage) header);

		// commonData is written right after the header and before the strings, and Load reads it
		// back from the same position.
		Serializer.SaveMessage(SaveStream, (IMessage) commonData);
		Serializer.SaveString(SaveStream, data, "");
		Serializer.SaveString(SaveStream, receipt, "");
		Serializer.SaveString(SaveStream, deviceIp, "");

	}

	public byte[] Save() throws IOException, XDRException {

		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, (IMessage) header);

		Serializer.SaveMessage(SaveStream, (IMessage) commonData);
		Serializer.SaveString(SaveStream, data, "");
		Serializer.SaveString(SaveStream, receipt, "");
		Serializer.SaveString(SaveStream, deviceIp, "");

		// Any gap between the bound and the bytes written is dropped by copying into a smaller
		// array.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqPaymentAddItemByMashup.Load() - Invalid message identifier");

		}

		Serializer.LoadMessage(LoadStream, (IMessage) header);

		Serializer.LoadMessage(LoadStream, (IMessage) commonData);
		data = Serializer.LoadString(LoadStream, "");
		receipt = Serializer.LoadString(LoadStream, "");
		deviceIp = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {

		// This checks only that the offset lies inside the array. Running out of bytes later shows
		// up in the buffer reads.
		if ((xdr_member_function_param_offset >= Stream.length)
				|| (xdr_member_function_param_offset < 0))
			throw new XDRException("ReqPaymentAddItemByMashup.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			// A mismatched ID stops the load before any field of this object is touched.
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqPaymentAddItemByMashup.Load() - Invalid message identifier");

		}

		Serializer.LoadMessage(LoadStream, (IMessage) header);

		Serializer.LoadMessage(LoadStream, (IMessage) commonData);
		data = Serializer.LoadString(LoadStream, "");
		receipt = Serializer.LoadString(LoadStream, "");
		deviceIp = Serializer.LoadString(LoadStream, "");

		// The result is the number of bytes read from the offset, not the final position.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	// set message flag
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
