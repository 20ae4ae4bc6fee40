/*
 * Writes and reads a response consisting solely of an AnsHeader through the IMessage methods, with
 * Serializer handling the header's bytes. By default the encoding opens with the message
 * identifier as a four-byte big-endian int, and Load refuses any other leading value.
 * SetSubMessageFlag(true) removes that prefix from lengths, saves and loads alike. Because the
 * header is the only payload, GetLength and GetMaxLength sum the same terms, and the byte-array
 * Save still trims its buffer to the written position.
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
 * Achieve 설정 (답변)
 */
public class AnsSetAchieved implements IMessage {
	public static final int nMsgID = 244238698;
	/**
	 * Must be set identically on the saving and loading sides, or the loader misreads either the
	 * identifier as header data or header data as the identifier.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();

	public AnsSetAchieved() {
		bSubMessageFlag = false;
	}

	@Override
	public int GetID() {
		// Same value as nMsgID; the identifier written, checked and counted below uses this number
		// too.
		return 244238698;
	}

	@Override
	public String GetName() {
		return "AnsSetAchieved";
	}

	@Override
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(244238698);
		}
		
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(244238698);
		}
		
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}
	
	@Override
	public void Save(OutputStream Stream) throws IOException,XDRException 
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if (!bSubMessageFlag) {
			SaveStream.writeInt(244238698);
		}
		
		Serializer.SaveMessage(SaveStream, header);
	}

	@Override
	public byte[] Save() throws IOException,XDRException 
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if (!bSubMessageFlag) {
			SaveStream.putInt(244238698);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		
		// Trimming only copies when the written position falls short of the allocation.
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

			if (244238698 != nTempMsgID) {
				throw new XDRException("AnsSetAchieved.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
	}	

	@Override
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException,XDRException {
		// Offsets outside 0 to length minus one raise XDRException before any byte is read.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsSetAchieved.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		if (!bSubMessageFlag) {
			// ByteBuffer.getInt throws BufferUnderflowException when fewer than four bytes remain
			// after the offset.
			int nTempMsgID = LoadStream.getInt();

			if (244238698 != nTempMsgID) {
				throw new XDRException("AnsSetAchieved.Load() - Invalid message identifier");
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
