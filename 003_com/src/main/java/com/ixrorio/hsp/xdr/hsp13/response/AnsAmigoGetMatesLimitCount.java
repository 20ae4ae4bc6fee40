/*
 * Holds a response made of a header, a long limit count and a return message, and converts it to
 * and from a byte form. Every size, save and load method handles the optional message ID, header,
 * limitCount and returnMessage in that order. The long adds the same amount to GetLength and
 * GetMaxLength, so the two sizes can differ only through the return message string. A private flag
 * decides whether the ID int leads the encoding, and both ends must use the same setting.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsAmigoGetMatesLimitCount implements IMessage 
{ 
	public AnsHeader header;
	/**
	 * Defaults to 0 until it is loaded or set by the caller.
	 */
	public long limitCount;
	public String returnMessage;
	 
	 public AnsAmigoGetMatesLimitCount() 
	 { 
		 header = new AnsHeader();
		 // Starts as a top-level message that includes its ID int.
		 bSubMessageFlag = false;
	 } 
	 
	 public final static int nMsgID = 38232730; 
	 public int GetID() 
	 {
		 return nMsgID; 
	} 
	
	public String GetName() 
	{
		return "AnsAmigoGetMatesLimitCount";
	} 
	
	public int GetLength() throws XDR.XDRException 
	{ 
		int nLength = 0;
		if (false == bSubMessageFlag) 
		{ 
			nLength += Serializer.GetIntLength(AnsAmigoGetMatesLimitCount.nMsgID); 
		} 
		nLength += Serializer.GetMessageLength(header); 
		nLength += Serializer.GetLongLength(limitCount);
		nLength += Serializer.GetStringLength(returnMessage, "");
		return nLength; 
	} 
	
	public int GetMaxLength() throws XDR.XDRException 
	{ 
		int nLength = 0;
		if (false == bSubMessageFlag) 
		{ 
			nLength += Serializer.GetIntLength(AnsAmigoGetMatesLimitCount.nMsgID); 
		} 
		nLength += Serializer.GetMessageLength(header); 
		nLength += Serializer.GetLongLength(limitCount);
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		return nLength; 
	} 
	
	public void Save(OutputStream Stream) throws IOException, XDR.XDRException 
	{ 
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (false == bSubMessageFlag) 
		{ 
			SaveStream.writeInt(AnsAmigoGetMatesLimitCount.nMsgID); 
		} 
		Serializer.SaveMessage(SaveStream, header);
		// Written between the header and the return message; both Load methods read it back at the
		// same point.
		Serializer.SaveLong(SaveStream, limitCount);
		Serializer.SaveString(SaveStream, returnMessage, "");
	} 
	
	public byte[] Save() throws IOException, XDR.XDRException 
	{ 
		// Sized by GetMaxLength so the buffer holds the encoding, and cut down below to the bytes
		// actually written.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (false == bSubMessageFlag) 
		{ 
			SaveStream.putInt(AnsAmigoGetMatesLimitCount.nMsgID); 
		} 
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, limitCount);
		Serializer.SaveString(SaveStream, returnMessage, "");
		// When writing ends short of the buffer end, only the used prefix is copied out. For
		// example, a 70-byte buffer with position 58 yields a 58-byte array.
		if (SaveStream.position() != Stream.length) 
		{ 
			byte[] result = new byte[SaveStream.position()]; 
			System.arraycopy(Stream, 0, result, 0, SaveStream.position()); 
			return result; 
		} 
		return (byte[])Stream;
	} 
	
	public void Load(InputStream Stream) throws IOException, XDR.XDRException 
	 { 
		 DataInputStream LoadStream = new DataInputStream(Stream); 
		 if (false == bSubMessageFlag) 
		{ 
			int nTempMsgID = LoadStream.readInt(); 
			// Stops with XDRException if the stream holds another message's ID, before the header
			// is touched.
			if (AnsAmigoGetMatesLimitCount.nMsgID != nTempMsgID) 
			{ 
				throw new XDR.XDRException("AnsAmigoGetMatesLimitCount.Load() - Invalid message identifier"); 
			} 
		}
		Serializer.LoadMessage(LoadStream, (IMessage)header); 
		// Read only after the header, matching the save order; reading it earlier would take
		// header bytes as the count.
		limitCount = Serializer.LoadLong(LoadStream);
		returnMessage = Serializer.LoadString(LoadStream, "");
	} 
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDR.XDRException 
	 { 
		 // Valid offsets run from 0 to one less than the array length; anything else throws before
		 // reading.
		 if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) 
		{ 
			throw new XDR.XDRException("AnsAmigoGetMatesLimitCount.Load() - Invalid value of offset"); 
		} 
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream); 
		LoadStream.position(xdr_member_function_param_offset); 
		if (false == bSubMessageFlag) 
		{ 
			int nTempMsgID = LoadStream.getInt(); 
			if (AnsAmigoGetMatesLimitCount.nMsgID != nTempMsgID) 
			{ 
				throw new XDR.XDRException("AnsAmigoGetMatesLimitCount.Load() - Invalid message identifier"); 
			} 
		}
		Serializer.LoadMessage(LoadStream, (IMessage)header); 
		limitCount = Serializer.LoadLong(LoadStream);
		returnMessage = Serializer.LoadString(LoadStream, "");
		// Returns how far the buffer advanced. For example, starting at offset 4 and ending at 40
		// returns 36.
		return LoadStream.position() - xdr_member_function_param_offset;
	} 
	
	/**
	 * Set the same way on both sending and receiving ends, since it adds or removes the leading ID
	 * int.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) 
	 { 
		 this.bSubMessageFlag = bSubMessageFlag; 
	} 
	
	public boolean GetSubMessageFlag() 
	 { 
		 return this.bSubMessageFlag; 
	} 
	
	private boolean bSubMessageFlag;
}
