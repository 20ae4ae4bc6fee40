/*
 * Holds a response made of a header and two strings, extra data and a return message, and converts
 * it to and from a byte form. The size methods, both Save methods and both Load methods process
 * the fields in one fixed order: the optional message ID, then header, then extraData, then
 * returnMessage. A private sub-message flag controls whether the ID int leads the encoding, and
 * both ends must use the same setting for the fields to line up.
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

public class AnsAmigoGetExtraData implements IMessage 
{ 
	public AnsHeader header;
	/**
	 * Both strings start null and are set only by Load or by the caller.
	 */
	public String extraData;
	public String returnMessage;
	 
	 public AnsAmigoGetExtraData() 
	 { 
		 header = new AnsHeader();
		 // Off by default, so a new object writes and expects the message ID.
		 bSubMessageFlag = false;
	 } 
	 
	 public final static int nMsgID = 238673706; 
	 public int GetID() 
	 {
		 return nMsgID; 
	} 
	
	public String GetName() 
	{
		return "AnsAmigoGetExtraData";
	} 
	
	public int GetLength() throws XDR.XDRException 
	{ 
		int nLength = 0;
		if (false == bSubMessageFlag) 
		{ 
			nLength += Serializer.GetIntLength(AnsAmigoGetExtraData.nMsgID); 
		} 
		nLength += Serializer.GetMessageLength(header); 
		nLength += Serializer.GetStringLength(extraData, "");
		nLength += Serializer.GetStringLength(returnMessage, "");
		return nLength; 
	} 
	
	public int GetMaxLength() throws XDR.XDRException 
	{ 
		int nLength = 0;
		if (false == bSubMessageFlag) 
		{ 
			nLength += Serializer.GetIntLength(AnsAmigoGetExtraData.nMsgID); 
		} 
		nLength += Serializer.GetMessageLength(header); 
		// Maximum string sizes make this total an upper bound, which Save() uses to allocate its
		// buffer before writing.
		nLength += Serializer.GetStringMaxLength(extraData, "");
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		return nLength; 
	} 
	
	public void Save(OutputStream Stream) throws IOException, XDR.XDRException 
	{ 
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (false == bSubMessageFlag) 
		{ 
			SaveStream.writeInt(AnsAmigoGetExtraData.nMsgID); 
		} 
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, extraData, "");
		Serializer.SaveString(SaveStream, returnMessage, "");
	} 
	
	public byte[] Save() throws IOException, XDR.XDRException 
	{ 
		// Allocated at the upper bound and trimmed below when fewer bytes were written. For
		// example, with 80 allocated and 61 written, a 61-byte copy is returned.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (false == bSubMessageFlag) 
		{ 
			SaveStream.putInt(AnsAmigoGetExtraData.nMsgID); 
		} 
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, extraData, "");
		Serializer.SaveString(SaveStream, returnMessage, "");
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
			// A leading int that is another message's ID is rejected before any field of this
			// object is changed.
			if (AnsAmigoGetExtraData.nMsgID != nTempMsgID) 
			{ 
				throw new XDR.XDRException("AnsAmigoGetExtraData.Load() - Invalid message identifier"); 
			} 
		}
		// Fields are overwritten in order, so if a later read throws, the header and any earlier
		// string have already been replaced.
		Serializer.LoadMessage(LoadStream, (IMessage)header); 
		extraData = Serializer.LoadString(LoadStream, "");
		returnMessage = Serializer.LoadString(LoadStream, "");
	} 
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDR.XDRException 
	 { 
		 // Rejects a negative offset or one at or past the end of the array before any reading
		 // starts.
		 if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) 
		{ 
			throw new XDR.XDRException("AnsAmigoGetExtraData.Load() - Invalid value of offset"); 
		} 
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream); 
		LoadStream.position(xdr_member_function_param_offset); 
		if (false == bSubMessageFlag) 
		{ 
			int nTempMsgID = LoadStream.getInt(); 
			if (AnsAmigoGetExtraData.nMsgID != nTempMsgID) 
			{ 
				throw new XDR.XDRException("AnsAmigoGetExtraData.Load() - Invalid message identifier"); 
			} 
		}
		Serializer.LoadMessage(LoadStream, (IMessage)header); 
		extraData = Serializer.LoadString(LoadStream, "");
		returnMessage = Serializer.LoadString(LoadStream, "");
		// Bytes read from the offset onward. For example, starting at 0 and ending at position 45
		// returns 45.
		return LoadStream.position() - xdr_member_function_param_offset;
	} 
	
	/**
	 * When true, the ID int is neither written by Save nor read by Load, and the size methods
	 * leave it out as well.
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
