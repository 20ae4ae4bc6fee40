/*
 * Encodes and decodes a response made of an AnsHeader followed by the destinationAddress string,
 * using Serializer for both parts. When bSubMessageFlag is false, a four-byte big-endian
 * identifier leads the encoding and Load requires it to match; when true, it is left out on both
 * sides. GetLength counts the string's actual encoding while GetMaxLength counts its upper bound,
 * and the byte-array Save allocates by the latter and then trims the buffer to what was written.
 * Save and Load handle the fields in the same order, which the untagged format depends on.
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
 * Send 서버 아이템 Push (답변)
 */
public class AnsSendServerPushItemDelivery implements IMessage {
	public static final int nMsgID = 249644202;
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	/**
	 * Written after the header and read back after it; starts as null until it is set or loaded.
	 */
	public String destinationAddress;

	public AnsSendServerPushItemDelivery() {
		bSubMessageFlag = false;
	}

	@Override
	public int GetID() {
		return 249644202;
	}

	@Override
	public String GetName() {
		return "AnsSendServerPushItemDelivery";
	}

	@Override
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(249644202);
		}
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(destinationAddress, "");
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(249644202);
		}
		
		nLength += Serializer.GetMessageLength(header);
		// The string's upper bound, unlike GetStringLength above, so this total can exceed
		// GetLength and leave unused bytes in the byte-array Save.
		nLength += Serializer.GetStringMaxLength(destinationAddress, "");
		return nLength;
	}
	
	@Override
	public void Save(OutputStream Stream) throws IOException,XDRException 
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if (!bSubMessageFlag) {
			SaveStream.writeInt(249644202);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, destinationAddress, "");
	}

	@Override
	public byte[] Save() throws IOException,XDRException 
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if (!bSubMessageFlag) {
			SaveStream.putInt(249644202);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, destinationAddress, "");
		
		// If the string took less than its upper bound, the position is below the array length and
		// only the written prefix is copied out.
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

			if (249644202 != nTempMsgID) {
				throw new XDRException("AnsSendServerPushItemDelivery.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		// Must follow the header read, mirroring the order in Save; swapping them would misread
		// the bytes.
		destinationAddress = Serializer.LoadString(LoadStream, "");
	}	

	@Override
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException,XDRException {
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsSendServerPushItemDelivery.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (249644202 != nTempMsgID) {
				throw new XDRException("AnsSendServerPushItemDelivery.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		destinationAddress = Serializer.LoadString(LoadStream, "");
		
		// Count of bytes read from the offset, covering the identifier, the header and the string.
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
