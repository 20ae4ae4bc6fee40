/*
 * Encodes and decodes a response made of a header and one return-message string, in that order.
 * The message ID goes in front unless the sub-message flag is set. GetLength counts the current
 * bytes and GetMaxLength the largest size the string can take. Save() writes into an array of the
 * maximum size and trims it, and the Load overloads read back through a stream or a byte array at
 * an offset.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AnsWithdrawAccountForToast implements XDR.IMessage {
	/**
	 * Placed first on the wire and checked on load; a mismatch throws XDRException naming this
	 * class.
	 */
	public final static int nMsgID = 125274682;
	public int GetID() { return nMsgID; }
	public String GetName() { return "AnsWithdrawAccountForToast"; }
	public AnsWithdrawAccountForToast() {
		bSubMessageFlag = false;
	}

	/** [AnsHeader] Response header */
	public AnsHeader header = new AnsHeader();
	/** [ ] Return message */
	public String returnMessage;

    /**
     * Defaults to false in the constructor; setting it drops the ID from lengths, writes and
     * reads, so the same setting must be used on both ends.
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
                           	nLength += XDR.Translator.Serializer.GetStringLength(returnMessage, "");
		return nLength;
	}

	public int GetMaxLength() 
		throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag) nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
                           	nLength += XDR.Translator.Serializer.GetMessageLength(header);
                           	// Save() sizes its array from this, so this must cover the string at
                           	// its largest or the buffer overflows.
                           	nLength += XDR.Translator.Serializer.GetStringMaxLength(returnMessage, "");
		return nLength;
	}
	public void Save( OutputStream Stream) 
		throws java.io.IOException, XDR.XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		// The ID is written big-endian by DataOutputStream, and the ByteBuffer in Save() uses the
		// same order, so both Save methods produce the same bytes.
		if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
                           	XDR.Translator.Serializer.SaveMessage(SaveStream,header);
                           	XDR.Translator.Serializer.SaveString(SaveStream,returnMessage,"");
	}

	public byte[] Save() 
		throws java.io.IOException, XDR.XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];		
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
                           	XDR.Translator.Serializer.SaveMessage(SaveStream,header);
                           	XDR.Translator.Serializer.SaveString(SaveStream,returnMessage,"");
		// Example: with a maximum of 100 and 64 bytes written, the first 64 bytes are copied out;
		// with all 100 written the backing array is returned.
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
			// A short stream makes readInt throw EOFException before the ID check is reached.
			int nTempMsgID = LoadStream.readInt(); 
			if (nMsgID != nTempMsgID) throw new XDRException(GetName() + ".Load() - Invalid message identifier");
		}
		XDR.Translator.Serializer.LoadMessage(LoadStream,header);
		returnMessage = XDR.Translator.Serializer.LoadString(LoadStream,"");
	}
	public int Load( byte[] Stream, int xdr_member_function_param_offset) 
		throws java.io.IOException, XDR.XDRException
	{
		// Offsets below 0 or at or past the array length throw XDRException.
		if (xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0) {
			java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
			if (!bSubMessageFlag) {
				int nTempMsgID = LoadStream.getInt(); 
				if (nMsgID != nTempMsgID) throw new XDRException(GetName() + ".Load() - Invalid message identifier");
			}
        	XDR.Translator.Serializer.LoadMessage(LoadStream,header);
        	returnMessage = XDR.Translator.Serializer.LoadString(LoadStream,"");
			// Example: starting at offset 20 and ending at position 75 returns 55 bytes consumed.
			return LoadStream.position() - xdr_member_function_param_offset;
		} else
			throw new XDRException(GetName() + ".Load() - Invalid value of offset");
	}
}
