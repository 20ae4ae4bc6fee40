/*
 * Encodes and decodes one response message made of a header, a member-data sub-message and two
 * strings, and reads them back in the same fixed order. It writes to an OutputStream or a byte
 * array and reads from an InputStream or a byte array at an offset. Unless the sub-message flag is
 * set, the message ID goes first on write and is checked first on read. GetMaxLength sizes the
 * array that Save() fills, and both Load overloads fill header and memberData in place and replace
 * the two strings.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class AnsToastUpdateLoginStatus implements XDR.IMessage {
	/**
	 * Written ahead of the fields and compared on every load; a different value makes either Load
	 * throw XDRException, so it must match what the other side writes.
	 */
	public final static int nMsgID = 154070874;
	public int GetID() { return nMsgID; }
	public String GetName() { return "AnsToastUpdateLoginStatus"; }
	public AnsToastUpdateLoginStatus() {
		bSubMessageFlag = false;
	}

	/** [AnsHeader] Response header */
	public AnsHeader header = new AnsHeader();
	/** [ToastLoginAnsMemberData] MemberData */
	public ToastLoginAnsMemberData memberData = new ToastLoginAnsMemberData();
	/** [ ] Return message */
	public String returnMessage;
	/** [ ] reserved String */
	public String reserved;

    /**
     * When true, the ID is left out of both length methods, both Save methods and both Load
     * methods, so the bytes begin straight with the header; writer and reader must agree on this
     * flag or every later field is misread.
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
                           	nLength += XDR.Translator.Serializer.GetMessageLength(memberData);
                           	nLength += XDR.Translator.Serializer.GetStringLength(returnMessage, "");
                           	nLength += XDR.Translator.Serializer.GetStringLength(reserved, "");
		return nLength;
	}

	/**
	 * Uses each string's maximum size instead of its current size; Save() depends on this being at
	 * least the bytes actually written, because a wrapped ByteBuffer throws
	 * BufferOverflowException rather than growing.
	 */
	public int GetMaxLength() 
		throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag) nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
                           	nLength += XDR.Translator.Serializer.GetMessageLength(header);
                           	nLength += XDR.Translator.Serializer.GetMessageLength(memberData);
                           	nLength += XDR.Translator.Serializer.GetStringMaxLength(returnMessage, "");
                           	nLength += XDR.Translator.Serializer.GetStringMaxLength(reserved, "");
		return nLength;
	}
	/**
	 * The field order here must stay the same as in the length methods, Save() and both Load
	 * methods; DataOutputStream writes the ID big-endian, the same byte order a ByteBuffer uses by
	 * default.
	 */
	public void Save( OutputStream Stream) 
		throws java.io.IOException, XDR.XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
                           	XDR.Translator.Serializer.SaveMessage(SaveStream,header);
                           	XDR.Translator.Serializer.SaveMessage(SaveStream,memberData);
                           	XDR.Translator.Serializer.SaveString(SaveStream,returnMessage,"");
                           	XDR.Translator.Serializer.SaveString(SaveStream,reserved,"");
	}

	public byte[] Save() 
		throws java.io.IOException, XDR.XDRException
	{
		// Example: if GetMaxLength gives 120 and the fields end at position 80, the check below
		// copies the first 80 bytes into a new array; only when the position reaches exactly 120
		// is this array returned as it is.
		byte[] Stream = new byte[GetMaxLength()];		
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
                           	XDR.Translator.Serializer.SaveMessage(SaveStream,header);
                           	XDR.Translator.Serializer.SaveMessage(SaveStream,memberData);
                           	XDR.Translator.Serializer.SaveString(SaveStream,returnMessage,"");
                           	XDR.Translator.Serializer.SaveString(SaveStream,reserved,"");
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
			// readInt throws EOFException if the stream ends before four bytes arrive.
			int nTempMsgID = LoadStream.readInt(); 
			if (nMsgID != nTempMsgID) throw new XDRException(GetName() + ".Load() - Invalid message identifier");
		}
		XDR.Translator.Serializer.LoadMessage(LoadStream,header);
		XDR.Translator.Serializer.LoadMessage(LoadStream,memberData);
		returnMessage = XDR.Translator.Serializer.LoadString(LoadStream,"");
		reserved = XDR.Translator.Serializer.LoadString(LoadStream,"");
	}
	public int Load( byte[] Stream, int xdr_member_function_param_offset) 
		throws java.io.IOException, XDR.XDRException
	{
		// Only 0 <= offset < length passes, so an offset equal to the array length is rejected
		// before anything is read.
		if (xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0) {
			java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
			if (!bSubMessageFlag) {
				int nTempMsgID = LoadStream.getInt(); 
				if (nMsgID != nTempMsgID) throw new XDRException(GetName() + ".Load() - Invalid message identifier");
			}
        	XDR.Translator.Serializer.LoadMessage(LoadStream,header);
        	XDR.Translator.Serializer.LoadMessage(LoadStream,memberData);
        	returnMessage = XDR.Translator.Serializer.LoadString(LoadStream,"");
        	reserved = XDR.Translator.Serializer.LoadString(LoadStream,"");
			// Returns the bytes consumed, not the end position: with offset 10 and the reader
			// stopping at 46 it returns 36, which a caller can add to the offset to reach the next
			// message.
			return LoadStream.position() - xdr_member_function_param_offset;
		} else
			throw new XDRException(GetName() + ".Load() - Invalid value of offset");
	}
}
