/*
 * Holds a response made of a header and a product-info result and converts it to and from bytes.
 * The wire order is the optional message ID, then the header, then productInfoResult; GetLength
 * and GetMaxLength add up the same three parts, and every Save and Load form walks them in that
 * order. The stream forms wrap the given stream in DataOutputStream or DataInputStream, while the
 * array forms work on a ByteBuffer and trim or report by its position. Writer and reader must
 * agree on the sub-message flag, since it alone decides whether the ID is present.
 */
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

/**
 * 
 * @see XDR.IMessage
 */
public class AnsPaymentProductByProductId implements XDR.IMessage {

	/**
	 * Leads the message unless the sub-message flag is set; Load throws XDRException when the ID
	 * it reads differs.
	 */
	public static final int nMsgID = 17509450;
	/**
	 * Starts false; when set true, the ID is skipped in the length, in Save and in Load alike.
	 */
	private boolean bSubMessageFlag;
	public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header;
	public com.ixrorio.hsp.xdr.hsp13.response.ProductInfoResult productInfoResult;

	public AnsPaymentProductByProductId() {
		// Both parts are created up front so a new object can be measured and saved without null
		// parts, and Load fills them in place.
		header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
		productInfoResult = new com.ixrorio.hsp.xdr.hsp13.response.ProductInfoResult();
		bSubMessageFlag = false;
	}

	/**
	 * 
	 * @return int 
	 */
	public int GetID() {
		return nMsgID;
	}

	/**
	 * 
	 * @return String const
	 */
	public String GetName() {
		return "AnsPaymentProductByProductId";
	}

	/**
	 * 
	 * @return int const
	 * @throws XDR.XDRException 
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(productInfoResult);
		return nLength;
	}

	/**
	 * 
	 * @return int 
	 * @throws XDR.XDRException 
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(productInfoResult);
		return nLength;
	}

	/**
	 * 
	 * @param Stream 
	 * @throws java.io.IOException 
	 * @throws XDR.XDRException 
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, (IMessage) header);
		Serializer.SaveMessage(SaveStream, (IMessage) productInfoResult);
	}

	/**
	 * 
	 * @return byte[] 
	 * @throws java.io.IOException 
	 * @throws XDR.XDRException 
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, (IMessage) header);
		Serializer.SaveMessage(SaveStream, (IMessage) productInfoResult);
		// Only when the written bytes fall short of the GetMaxLength buffer is a copy of exactly
		// that many bytes returned; otherwise the whole buffer is returned as it is.
		if( SaveStream.position() != Stream.length ) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
			return result;
		}
		return Stream;
	}

	/**
	 * 
	 * @param Stream 
	 * @throws java.io.IOException 
	 * @throws XDR.XDRException 
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (AnsPaymentProductByProductId.nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsPaymentProductByProductId.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, (IMessage) header);
		Serializer.LoadMessage(LoadStream, (IMessage) productInfoResult);

	}

	/**
	 * 
	 * @param Stream buffer to be deserialized
	 * @param offset offset of Stream where would be deserialized from
	 * @throws java.io.IOException 
	 * @throws XDR.XDRException 
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		// An offset below zero or at or past the array end is refused before any read, so an empty
		// array is always refused.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException(
					"AnsPaymentProductByProductId.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (AnsPaymentProductByProductId.nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsPaymentProductByProductId.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, (IMessage) header);
		Serializer.LoadMessage(LoadStream, (IMessage) productInfoResult);
		// Bytes consumed from offset, e.g. a start of 4 and an end position of 30 yields 26.
		return LoadStream.position() - offset;
	}

	/**
	 * 
	 * @param bSubMessageFlag 
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	/**
	 * 
	 * @return boolean 
	 */
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

}
