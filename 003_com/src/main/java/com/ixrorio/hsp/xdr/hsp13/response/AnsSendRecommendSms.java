/*
 * Serializes and parses a header-only response through IMessage, handing the header bytes to
 * Serializer. Unless bSubMessageFlag is set, a four-byte big-endian identifier comes before the
 * header on both write and read, so the flag must match between the sending and receiving sides.
 * The length methods predict the encoded size. The byte-array Save writes into a buffer of
 * GetMaxLength bytes and returns only what was filled, and each Load checks the leading identifier
 * before reading the header.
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
 * Send Recommend SMS (답변)
 */
public class AnsSendRecommendSms implements IMessage {
	public static final int nMsgID = 40221466;
	/**
	 * Set through SetSubMessageFlag; true means an enclosing message owns identification, so this
	 * one emits and reads only its header.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();

	public AnsSendRecommendSms() {
		bSubMessageFlag = false;
	}

	@Override
	public int GetID() {
		return 40221466;
	}

	@Override
	public String GetName() {
		return "AnsSendRecommendSms";
	}

	@Override
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(40221466);
		}
		
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(40221466);
		}
		
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}
	
	@Override
	public void Save(OutputStream Stream) throws IOException,XDRException 
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if (!bSubMessageFlag) {
			SaveStream.writeInt(40221466);
		}
		
		Serializer.SaveMessage(SaveStream, header);
	}

	@Override
	public byte[] Save() throws IOException,XDRException 
	{
		// The buffer is GetMaxLength bytes; the position after the writes below is the actual
		// encoded size.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if (!bSubMessageFlag) {
			SaveStream.putInt(40221466);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			
			return result;
		} else {
			return Stream;
		}
	}
	
	@Override
	public void Load(InputStream Stream) throws IOException,XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if (!bSubMessageFlag) {
			// DataInputStream.readInt throws EOFException when fewer than four bytes remain,
			// before the identifier is compared.
			int nTempMsgID = LoadStream.readInt();

			if (40221466 != nTempMsgID) {
				throw new XDRException("AnsSendRecommendSms.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
	}	

	@Override
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException,XDRException {
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsSendRecommendSms.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		// The buffer wraps the whole array and only moves its position, so earlier bytes stay
		// untouched and the count returned below is measured from this offset.
		LoadStream.position(xdr_member_function_param_offset);
		
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (40221466 != nTempMsgID) {
				throw new XDRException("AnsSendRecommendSms.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		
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
} //end class
