/*
 * Encodes and decodes a response whose fields go on the wire in a fixed order: header, profile,
 * phoneNo, allowedPhoneBook, ixrorioId. Every length, save and load method walks the fields in
 * that same order. A change to one method must therefore be mirrored in all of them, or the
 * encoded bytes will misalign. The leading message ID appears only when bSubMessageFlag is false.
 * Save() allocates from GetMaxLength, which uses the Serializer's maximum string sizes, and then
 * trims the buffer to the bytes actually written.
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
 * Response carrying a header, a profile, a phone number, a phone-book flag and a ixrorioId, in
 * that wire order.
 */
public class AnsGetMyProfile implements IMessage{
	
	/**
	 * Written first for a top-level message, and checked against the first int read on load.
	 */
	public static final int nMsgID  = 102838874; 
		
	/**
	 * Both embedded messages are created at construction, and Load fills these existing instances
	 * in place rather than replacing them.
	 */
	public AnsHeader header = new AnsHeader();

	public Profile profile = new Profile();

	/**
	 * Overwritten on every load. It is passed to Serializer with the same empty-string second
	 * argument in the size, save and load calls, and all of them must keep using that same
	 * argument.
	 */
	public String phoneNo;

	/**
	 * Sits between the two strings on the wire and is sized with GetBooleanLength in both length
	 * methods.
	 */
	public boolean allowedPhoneBook;

	public String ixrorioId;

	//================================================================================
	//  Methods
	//================================================================================
	public AnsGetMyProfile(){
	
		// Top-level by default, so the ID is encoded until SetSubMessageFlag(true) is called.
		bSubMessageFlag = false;
		
		
		
	}
	
	
	public int GetID(){
		return (int)nMsgID;
	}
	
	public String GetName(){
		return "AnsGetMyProfile";
	}
	
	/**
	 * Exact size from the current field values. Unlike GetMaxLength, it sizes the two strings with
	 * GetStringLength.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag){
			nLength += Serializer.GetIntLength((int)nMsgID);
		}

		// public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header
		nLength += Serializer.GetMessageLength(header);

		// public com.ixrorio.hsp.xdr.hsp13.response.Profile profile
		nLength += Serializer.GetMessageLength(profile);

		// public String phoneNo
		nLength += Serializer.GetStringLength(phoneNo, "");

		// public boolean allowedPhoneBook
		nLength += Serializer.GetBooleanLength(allowedPhoneBook);

		// public String ixrorioId
		nLength += Serializer.GetStringLength(ixrorioId, "");

	
		return (int)nLength;
	}

	/**
	 * Upper bound used only to allocate Save()'s buffer. Because the strings use
	 * GetStringMaxLength, the result can exceed the bytes actually written, and Save() trims that
	 * excess.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag){
			nLength += Serializer.GetIntLength((int)nMsgID);
		}

		// public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header
		nLength += Serializer.GetMessageLength(header);

		// public com.ixrorio.hsp.xdr.hsp13.response.Profile profile
		nLength += Serializer.GetMessageLength(profile);

		// public String phoneNo
		nLength += Serializer.GetStringMaxLength(phoneNo, "");

		// public boolean allowedPhoneBook
		nLength += Serializer.GetBooleanLength(allowedPhoneBook);

		// public String ixrorioId
		nLength += Serializer.GetStringMaxLength(ixrorioId, "");

	
		return (int)nLength;
	}

	/**
	 * Writes each field straight to the stream in wire order. Nothing is buffered, so a failure
	 * part-way through leaves a partial message on the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag){
			SaveStream.writeInt((int)nMsgID);
		}

		//public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header
		Serializer.SaveMessage(SaveStream, header);

		//public com.ixrorio.hsp.xdr.hsp13.response.Profile profile
		Serializer.SaveMessage(SaveStream, profile);

		//public String phoneNo
		Serializer.SaveString(SaveStream, phoneNo, "");

		//public boolean allowedPhoneBook
		Serializer.SaveBoolean(SaveStream, allowedPhoneBook);

		//public String ixrorioId
		Serializer.SaveString(SaveStream, ixrorioId, "");

	}

	public byte[] Save() throws IOException, XDRException
	{
		// Allocates at the upper bound so that strings whose encoded size is below their maximum
		// still fit.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag){
			SaveStream.putInt((int)nMsgID);
		}

		// public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header
		Serializer.SaveMessage(SaveStream, header);

		// public com.ixrorio.hsp.xdr.hsp13.response.Profile profile
		Serializer.SaveMessage(SaveStream, profile);

		// public String phoneNo
		Serializer.SaveString(SaveStream, phoneNo, "");

		// public boolean allowedPhoneBook
		Serializer.SaveBoolean(SaveStream, allowedPhoneBook);

		// public String ixrorioId
		Serializer.SaveString(SaveStream, ixrorioId, "");

		
		// Returns an exact-length copy when the maximum overshot. For example, a 120-byte bound
		// with 97 bytes written yields a 97-byte array.
		if(SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
		
	}

	/**
	 * Reads in the order Save writes. A mismatched ID throws before any field changes.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag){
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID){
				throw new XDRException("AnsGetMyProfile.Load() - " +
																"Invalid message identifier");
			}
		}

		// public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header
		Serializer.LoadMessage(LoadStream, header);

		// public com.ixrorio.hsp.xdr.hsp13.response.Profile profile
		Serializer.LoadMessage(LoadStream, profile);

		// public String phoneNo
		phoneNo = Serializer.LoadString(LoadStream, "");

		// public boolean allowedPhoneBook
		allowedPhoneBook = Serializer.LoadBoolean(LoadStream);

		// public String ixrorioId
		ixrorioId = Serializer.LoadString(LoadStream, "");

	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{	
		// Accepts only offsets from 0 to length-1. Any other value throws before a buffer is
		// created.
		if(xdr_member_function_param_offset >= Stream.length || 0 > xdr_member_function_param_offset)
		{
			throw new XDRException("AnsGetMyProfile.Load() - " + "Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag){
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID){
				throw new XDRException("AnsGetMyProfile.Load() - " +
																"Invalid message identifier");
			}
		}

		// public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header
		Serializer.LoadMessage(LoadStream, header);

		// public com.ixrorio.hsp.xdr.hsp13.response.Profile profile
		Serializer.LoadMessage(LoadStream, profile);

		// public String phoneNo
		phoneNo = Serializer.LoadString(LoadStream, "");

		// public boolean allowedPhoneBook
		allowedPhoneBook = Serializer.LoadBoolean(LoadStream);

		// public String ixrorioId
		ixrorioId = Serializer.LoadString(LoadStream, "");



		// Bytes consumed from the offset, which a caller can use to advance to the next message in
		// the same array.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Set to true when embedded in another message, so the ID is neither written nor read.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag){
		this.bSubMessageFlag = bSubMessageFlag;
	}
	public boolean GetSubMessageFlag(){
		return bSubMessageFlag;
	}
	
	// Private property
	private boolean bSubMessageFlag;
}
