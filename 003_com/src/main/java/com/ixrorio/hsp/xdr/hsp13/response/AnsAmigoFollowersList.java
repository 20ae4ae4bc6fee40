/*
 * Holds a response made of a header, an ordered list of String entries and a return message, and
 * converts it to and from a byte form. GetLength, GetMaxLength, both Save methods and both Load
 * methods walk the same fields in the same order, so a field added to one must be added to all
 * six. A private flag decides whether a leading message ID int is written and expected. Sender and
 * receiver must use the same setting, since a mismatch shifts every later read by the width of
 * that int.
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
import java.util.Vector;

public class AnsAmigoFollowersList implements IMessage 
{ 
	public AnsHeader header;
	/**
	 * Untyped vector whose elements must all be String: the size and save methods throw
	 * XDRException on any other element, and Load refills it with String entries.
	 */
	public Vector opponents;
	/**
	 * Starts null and is set only by Load or by the caller.
	 */
	public String returnMessage;
	 
	 public AnsAmigoFollowersList() 
	 { 
		 header = new AnsHeader();
		 opponents = new Vector();
		 // A new object is a top-level message, so the ID int is part of its encoding until
		 // SetSubMessageFlag(true) is called.
		 bSubMessageFlag = false;
	 } 
	 
	 /**
	  * Written first in top-level form and compared on load, so data for another message type is
	  * rejected before any field is read.
	  */
	 public final static int nMsgID = 187338170; 
	 public int GetID() 
	 {
		 return nMsgID; 
	} 
	
	public String GetName() 
	{
		return "AnsAmigoFollowersList";
	} 
	
	public int GetLength() throws XDR.XDRException 
	{ 
		int nLength = 0;
		if (false == bSubMessageFlag) 
		{ 
			nLength += Serializer.GetIntLength(AnsAmigoFollowersList.nMsgID); 
		} 
		nLength += Serializer.GetMessageLength(header); 
		// item count
		nLength += 4; 
		// Each entry is type-checked before it is measured, so a wrong element fails here with
		// XDRException instead of later during saving.
		for (int iWvOpponents = 0; iWvOpponents < opponents.size(); iWvOpponents++) 
		{ 
			Object objWv = opponents.elementAt(iWvOpponents); 
			if (false == (objWv instanceof String))
			{ 
				throw new XDR.XDRException("AnsAmigoFollowersList.GetLength() - Invalid element type. Element type must be String."); 
			} 
			nLength += Serializer.GetStringLength((String)objWv, "");
		} 
		nLength += Serializer.GetStringLength(returnMessage, "");
		return nLength; 
	} 
	
	public int GetMaxLength() throws XDR.XDRException 
	{ 
		int nLength = 0;
		if (false == bSubMessageFlag) 
		{ 
			nLength += Serializer.GetIntLength(AnsAmigoFollowersList.nMsgID); 
		} 
		nLength += Serializer.GetMessageLength(header); 
		// item count
		nLength += 4; 
		for (int iWvOpponents = 0; iWvOpponents < opponents.size(); iWvOpponents++) 
		{ 
			Object objWv = opponents.elementAt(iWvOpponents); 
			if (false == (objWv instanceof String))
			{ 
				throw new XDR.XDRException("AnsAmigoFollowersList.GetLength() - Invalid element type. Element type must be String."); 
			} 
			// Uses each string's maximum size rather than its current size, so the total is an
			// upper bound; Save() relies on it to size its buffer.
			nLength += Serializer.GetStringMaxLength((String)objWv, "");
		} 
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		return nLength; 
	} 
	
	public void Save(OutputStream Stream) throws IOException, XDR.XDRException 
	{ 
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (false == bSubMessageFlag) 
		{ 
			SaveStream.writeInt(AnsAmigoFollowersList.nMsgID); 
		} 
		Serializer.SaveMessage(SaveStream, header);
	 	// The count goes before the entries so Load knows how many strings to read back.
	 	Serializer.SaveInt(SaveStream, opponents.size()); 
		for (int iWvOpponents = 0; iWvOpponents < opponents.size(); iWvOpponents++) 
		{ 
			Object objWv = opponents.elementAt(iWvOpponents); 
			// If an element fails this check, the ID, header, count and earlier entries have
			// already been written to the stream.
			if (false == (objWv instanceof String)) 
			{ 
				throw new XDR.XDRException("AnsAmigoFollowersList.GetLength() - Invalid element type. Element type must be String."); 
			} 
			Serializer.SaveString(SaveStream, (String)objWv, ""); 
		} 
		Serializer.SaveString(SaveStream, returnMessage, "");
	} 
	
	public byte[] Save() throws IOException, XDR.XDRException 
	{ 
		// The buffer is sized to the upper bound. For example, if the bound is 64 and writing ends
		// at position 52, the branch below returns a 52-byte copy.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (false == bSubMessageFlag) 
		{ 
			SaveStream.putInt(AnsAmigoFollowersList.nMsgID); 
		} 
		Serializer.SaveMessage(SaveStream, header);
	 	Serializer.SaveInt(SaveStream, opponents.size()); 
		for (int iWvOpponents = 0; iWvOpponents < opponents.size(); iWvOpponents++) 
		{ 
			Object objWv = opponents.elementAt(iWvOpponents); 
			if (false == (objWv instanceof String)) 
			{ 
				throw new XDR.XDRException("AnsAmigoFollowersList.GetLength() - Invalid element type. Element type must be String."); 
			} 
			Serializer.SaveString(SaveStream, (String)objWv, ""); 
		} 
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
			if (AnsAmigoFollowersList.nMsgID != nTempMsgID) 
			{ 
				throw new XDR.XDRException("AnsAmigoFollowersList.Load() - Invalid message identifier"); 
			} 
		}
		Serializer.LoadMessage(LoadStream, (IMessage)header); 
		// Cleared first so a reused object holds only the entries from this load, not those left
		// from an earlier one.
		opponents.clear(); 
		int opponents_ItemCount = Serializer.LoadInt(LoadStream); 
		// A zero or negative count reads no entries.
		for (int i = 0; i < opponents_ItemCount; i++) 
		{ 
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			opponents.addElement(Item); 
		} 
		returnMessage = Serializer.LoadString(LoadStream, "");
	} 
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDR.XDRException 
	 { 
		 // The offset must lie in the range 0 to Stream.length - 1; an offset equal to the length
		 // is rejected.
		 if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) 
		{ 
			throw new XDR.XDRException("AnsAmigoFollowersList.Load() - Invalid value of offset"); 
		} 
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream); 
		LoadStream.position(xdr_member_function_param_offset); 
		if (false == bSubMessageFlag) 
		{ 
			int nTempMsgID = LoadStream.getInt(); 
			if (AnsAmigoFollowersList.nMsgID != nTempMsgID) 
			{ 
				throw new XDR.XDRException("AnsAmigoFollowersList.Load() - Invalid message identifier"); 
			} 
		}
		Serializer.LoadMessage(LoadStream, (IMessage)header); 
		opponents.clear(); 
		int opponents_ItemCount = Serializer.LoadInt(LoadStream); 
		for (int i = 0; i < opponents_ItemCount; i++) 
		{ 
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			opponents.addElement(Item); 
		} 
		returnMessage = Serializer.LoadString(LoadStream, "");
		// Returns the bytes consumed. For example, offset 10 with reading ending at position 34
		// returns 24, and the caller can add that to the offset to reach the data that follows.
		return LoadStream.position() - xdr_member_function_param_offset;
	} 
	
	/**
	 * Call before GetLength, Save or Load, because it changes whether the ID int is part of the
	 * encoding.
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
