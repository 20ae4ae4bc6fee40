/*
 * Encodes and decodes a message of four strings, a market URL, OS type, device type and market
 * type, in that fixed order, with the message ID in front unless the sub-message flag is set.
 * Lengths come from summing each string's current or maximum size. Save() writes into an array
 * sized by GetMaxLength and returns a trimmed copy when fewer bytes were used. The two Load
 * overloads replace all four fields from a stream or from a byte array at an offset.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class GameClient3 implements XDR.IMessage {
	/**
	 * Checked against the first int on load when the flag is clear; a different value throws
	 * XDRException.
	 */
	public final static int nMsgID = 257084906;
	public int GetID() { return nMsgID; }
	public String GetName() { return "GameClient3"; }
	

	/**
	 * All four strings start as null until set or loaded; each is passed to the serializer with an
	 * empty-string argument alongside it.
	 */
	public String marketUrl;
	public String osType;
	public String deviceType;
	public String marketType;

    /**
     * Starts false through its initializer, as there is no constructor; when true, the ID is left
     * out of lengths, writes and reads.
     */
    private boolean bSubMessageFlag = false;
	public void SetSubMessageFlag(boolean bFlag) { bSubMessageFlag = bFlag; }
	public boolean GetSubMessageFlag() { return bSubMessageFlag; }
	
	public int GetLength() 
		throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag) nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
                           	nLength += XDR.Translator.Serializer.GetStringLength(marketUrl, "");
                           	nLength += XDR.Translator.Serializer.GetStringLength(osType, "");
                           	nLength += XDR.Translator.Serializer.GetStringLength(deviceType, "");
                           	nLength += XDR.Translator.Serializer.GetStringLength(marketType, "");
		return nLength;
	}

	/**
	 * Same four strings as GetLength but measured at their maximum, so Save() gets an array large
	 * enough for any allowed content.
	 */
	public int GetMaxLength() 
		throws XDR.XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag) nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
                           	nLength += XDR.Translator.Serializer.GetStringMaxLength(marketUrl, "");
                           	nLength += XDR.Translator.Serializer.GetStringMaxLength(osType, "");
                           	nLength += XDR.Translator.Serializer.GetStringMaxLength(deviceType, "");
                           	nLength += XDR.Translator.Serializer.GetStringMaxLength(marketType, "");
		return nLength;
	}
	public void Save( OutputStream Stream) 
		throws java.io.IOException, XDR.XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		// The four strings must be written in this order, since both Load methods read them back
		// in this order with nothing between them to tell them apart.
		if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
                           	XDR.Translator.Serializer.SaveString(SaveStream,marketUrl,"");
                           	XDR.Translator.Serializer.SaveString(SaveStream,osType,"");
                           	XDR.Translator.Serializer.SaveString(SaveStream,deviceType,"");
                           	XDR.Translator.Serializer.SaveString(SaveStream,marketType,"");
	}

	public byte[] Save() 
		throws java.io.IOException, XDR.XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];		
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
                           	XDR.Translator.Serializer.SaveString(SaveStream,marketUrl,"");
                           	XDR.Translator.Serializer.SaveString(SaveStream,osType,"");
                           	XDR.Translator.Serializer.SaveString(SaveStream,deviceType,"");
                           	XDR.Translator.Serializer.SaveString(SaveStream,marketType,"");
		// Example: a maximum of 200 bytes and writing ending at 47 returns a new 47-byte array;
		// ending at exactly 200 returns the array itself.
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
			// The ID is compared before any field changes, so a mismatch leaves all four strings
			// as they were.
			int nTempMsgID = LoadStream.readInt(); 
			if (nMsgID != nTempMsgID) throw new XDRException(GetName() + ".Load() - Invalid message identifier");
		}
		marketUrl = XDR.Translator.Serializer.LoadString(LoadStream,"");
		osType = XDR.Translator.Serializer.LoadString(LoadStream,"");
		deviceType = XDR.Translator.Serializer.LoadString(LoadStream,"");
		marketType = XDR.Translator.Serializer.LoadString(LoadStream,"");
	}
	public int Load( byte[] Stream, int xdr_member_function_param_offset) 
		throws java.io.IOException, XDR.XDRException
	{
		// An offset that is negative, or at or past the array length, throws XDRException without
		// reading.
		if (xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0) {
			java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
			if (!bSubMessageFlag) {
				int nTempMsgID = LoadStream.getInt(); 
				if (nMsgID != nTempMsgID) throw new XDRException(GetName() + ".Load() - Invalid message identifier");
			}
        	marketUrl = XDR.Translator.Serializer.LoadString(LoadStream,"");
        	osType = XDR.Translator.Serializer.LoadString(LoadStream,"");
        	deviceType = XDR.Translator.Serializer.LoadString(LoadStream,"");
        	marketType = XDR.Translator.Serializer.LoadString(LoadStream,"");
			// Example: an offset of 8 and a final position of 60 return 52, the bytes taken by
			// this message.
			return LoadStream.position() - xdr_member_function_param_offset;
		} else
			throw new XDRException(GetName() + ".Load() - Invalid value of offset");
	}
}
