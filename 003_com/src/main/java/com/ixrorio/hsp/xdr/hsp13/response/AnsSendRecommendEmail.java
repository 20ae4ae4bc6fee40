/*
 * Encodes and decodes a response that carries nothing but an AnsHeader, through the IMessage
 * contract and the shared Serializer. The wire form is the message identifier as a four-byte
 * big-endian int, followed by the header. bSubMessageFlag drops the identifier when this message
 * sits inside another one, so the writer and the reader must set the flag the same way before Save
 * or Load. The length methods size that form, the byte-array Save allocates from GetMaxLength and
 * trims, and both Load overloads stop on a mismatched identifier.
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
 * Send Recommend Email (답변)
 */
public class AnsSendRecommendEmail implements IMessage {
	public static final int nMsgID = 75839866;
	/**
	 * False by default; when true the identifier is not counted, written or expected, which leaves
	 * only the header bytes.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();

	public AnsSendRecommendEmail() {
		bSubMessageFlag = false;
	}

	@Override
	public int GetID() {
		return 75839866;
	}

	@Override
	public String GetName() {
		return "AnsSendRecommendEmail";
	}

	@Override
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(75839866);
		}
		
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}
	
	/**
	 * Identical to GetLength here because the header is the only field; the byte-array Save uses
	 * this figure as its buffer size.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(75839866);
		}
		
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}
	
	@Override
	public void Save(OutputStream Stream) throws IOException,XDRException 
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if (!bSubMessageFlag) {
			SaveStream.writeInt(75839866);
		}
		
		Serializer.SaveMessage(SaveStream, header);
	}

	@Override
	public byte[] Save() throws IOException,XDRException 
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if (!bSubMessageFlag) {
			SaveStream.putInt(75839866);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		
		// Returns a trimmed copy when fewer bytes were written than allocated, and the allocated
		// array itself when they match exactly.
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
			int nTempMsgID = LoadStream.readInt();

			if (75839866 != nTempMsgID) {
				throw new XDRException("AnsSendRecommendEmail.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
	}	

	@Override
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException,XDRException {
		// An empty array always fails here, since offset 0 is not below length 0.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsSendRecommendEmail.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (75839866 != nTempMsgID) {
				throw new XDRException("AnsSendRecommendEmail.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		
		// Bytes consumed from the offset: starting at 10 and ending at 30 returns 20.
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
