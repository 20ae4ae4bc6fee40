/*
 * Encodes and decodes a response that holds only a header and one return-message string, with the
 * message ID placed in front unless the sub-message flag is set. Save(OutputStream) streams the
 * fields, while Save() fills an array sized by GetMaxLength and trims it to what was written. The
 * two Load overloads read the same fields back in the same order, checking the ID first.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AnsToastWithdrawAccount implements XDR.IMessage {
	/**
	 * Compared against the first int on every load that is not a sub-message; a mismatch throws
	 * XDRException.
	 */
	public final static int nMsgID = 195100026;
	public int GetID() { return nMsgID; }
	public String GetName() { return "AnsToastWithdrawAccount"; }
	public AnsToastWithdrawAccount() {
		bSubMessageFlag = false;
	}

	/** [AnsHeader] Response header */
	public AnsHeader header = new AnsHeader();
	/** [ ] Return message */
	public String returnMessage;

    /**
     * Set this before calling any length, save or load method; when true the ID is neither
     * counted, written nor read, so both sides must use the same setting.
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

	/**
	 * Save() allocates exactly this many bytes, so it must never be smaller than what the two Save
	 * calls below write.
	 */
	public int GetMaxLength() 
		throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag) nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
                           	nLength += XDR.Translator.Serializer.GetMessageLength(header);
                           	nLength += XDR.Translator.Serializer.GetStringMaxLength(returnMessage, "");
		return nLength;
	}
	public void Save( OutputStream Stream) 
		throws java.io.IOException, XDR.XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
                           	XDR.Translator.Serializer.SaveMessage(SaveStream,header);
                           	XDR.Translator.Serializer.SaveString(SaveStream,returnMessage,"");
	}

	public byte[] Save() 
		throws java.io.IOException, XDR.XDRException
	{
		// A ByteBuffer wrapped around a fixed array throws BufferOverflowException if the writes
		// run past GetMaxLength.
		byte[] Stream = new byte[GetMaxLength()];		
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
                           	XDR.Translator.Serializer.SaveMessage(SaveStream,header);
                           	XDR.Translator.Serializer.SaveString(SaveStream,returnMessage,"");
		// Example: a 90-byte array with writing ending at 62 yields a fresh 62-byte copy; if
		// writing ends exactly at 90 the same array is returned.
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
			if (nMsgID != nTempMsgID) throw new XDRException(GetName() + ".Load() - Invalid message identifier");
		}
		// The header is filled in place, so any reference to this header object held elsewhere
		// sees the loaded values.
		XDR.Translator.Serializer.LoadMessage(LoadStream,header);
		returnMessage = XDR.Translator.Serializer.LoadString(LoadStream,"");
	}
	public int Load( byte[] Stream, int xdr_member_function_param_offset) 
		throws java.io.IOException, XDR.XDRException
	{
		// An offset outside 0 to length minus one throws XDRException before any bytes are read.
		if (xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0) {
			java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
			if (!bSubMessageFlag) {
				int nTempMsgID = LoadStream.getInt(); 
				if (nMsgID != nTempMsgID) throw new XDRException(GetName() + ".Load() - Invalid message identifier");
			}
        	XDR.Translator.Serializer.LoadMessage(LoadStream,header);
        	returnMessage = XDR.Translator.Serializer.LoadString(LoadStream,"");
			// With offset 0 and the reader ending at 58, this returns 58, the size of the message
			// just read.
			return LoadStream.position() - xdr_member_function_param_offset;
		} else
			throw new XDRException(GetName() + ".Load() - Invalid value of offset");
	}
}
