/*
 * Encodes and decodes a response whose only field is a header. When the sub-message flag is clear,
 * it adds the message ID in front. Both Save methods and both Load methods handle the ID and the
 * header in that order, and the two length methods give the same sum because the header is the
 * only field.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AnsUpdatePushDeviceToken implements XDR.IMessage {
	/**
	 * Checked against the first int read unless the sub-message flag is set; any other value makes
	 * Load throw XDRException.
	 */
	public final static int nMsgID = 23381962;
	public int GetID() { return nMsgID; }
	public String GetName() { return "AnsUpdatePushDeviceToken"; }
	public AnsUpdatePushDeviceToken() {
		bSubMessageFlag = false;
	}

	/** [AnsHeader] Response header */
	public AnsHeader header = new AnsHeader();

    /**
     * When true, the ID is skipped by every method below, so the bytes hold only the header.
     */
    private boolean bSubMessageFlag;
	public void SetSubMessageFlag(boolean bFlag) { bSubMessageFlag = bFlag; }
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
	
	public int GetLength() 
		throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag) nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
                           	nLength += XDR.Translator.Serializer.GetMessageLength(header);
		return nLength;
	}

	/**
	 * With no strings, this adds the same two terms as GetLength, so Save() normally fills its
	 * whole array and returns it without copying.
	 */
	public int GetMaxLength() 
		throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag) nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
                           	nLength += XDR.Translator.Serializer.GetMessageLength(header);
		return nLength;
	}
	public void Save( OutputStream Stream) 
		throws java.io.IOException, XDR.XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
                           	XDR.Translator.Serializer.SaveMessage(SaveStream,header);
	}

	public byte[] Save() 
		throws java.io.IOException, XDR.XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];		
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
                           	XDR.Translator.Serializer.SaveMessage(SaveStream,header);
		// If the header writes fewer bytes than its counted length, only the written part is
		// copied into a new array.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}
	public void Load( InputStream Stream)
		throws java.io.IOException, XDR.XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt(); 
			// A wrong ID stops the load before the header is touched, so the header keeps its
			// earlier values.
			if (nMsgID != nTempMsgID) throw new XDRException(GetName() + ".Load() - Invalid message identifier");
		}
		XDR.Translator.Serializer.LoadMessage(LoadStream,header);
	}
	public int Load( byte[] Stream, int xdr_member_function_param_offset) 
		throws java.io.IOException, XDR.XDRException
	{
		// An offset equal to the array length is rejected too, even when the flag is set.
		if (xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0) {
			java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
			if (!bSubMessageFlag) {
				int nTempMsgID = LoadStream.getInt(); 
				if (nMsgID != nTempMsgID) throw new XDRException(GetName() + ".Load() - Invalid message identifier");
			}
        	XDR.Translator.Serializer.LoadMessage(LoadStream,header);
			// The value is the byte count read from the offset, so adding it to the offset gives
			// where the next data starts.
			return LoadStream.position() - xdr_member_function_param_offset;
		} else
			throw new XDRException(GetName() + ".Load() - Invalid value of offset");
	}
}
