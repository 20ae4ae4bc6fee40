/*
 * Holds a response made of a header, a list of nested messages and a return message, and converts
 * it to and from a byte form. Every list element must be an IMessage when measured or saved, and
 * the elements are written through Serializer.SaveMessage after a count of them. On load the count
 * is read, and that many RelationInfo objects are created and filled from the data. A private flag
 * decides whether the leading message ID int is written and checked, and both ends must agree on
 * it.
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

public class AnsAmigoGetRelations implements IMessage 
{ 
	public AnsHeader header;
	/**
	 * Untyped vector: the size and save methods require each element to implement IMessage, and
	 * Load fills it with RelationInfo objects.
	 */
	public Vector opponentsList;
	public String returnMessage;
	 
	 public AnsAmigoGetRelations() 
	 { 
		 header = new AnsHeader();
		 opponentsList = new Vector();
		 // Defaults to top-level form, so the ID int is included.
		 bSubMessageFlag = false;
	 } 
	 
	 public final static int nMsgID = 6954858; 
	 public int GetID() 
	 {
		 return nMsgID; 
	} 
	
	public String GetName() 
	{
		return "AnsAmigoGetRelations";
	} 
	
	public int GetLength() throws XDR.XDRException 
	{ 
		int nLength = 0;
		if (false == bSubMessageFlag) 
		{ 
			nLength += Serializer.GetIntLength(AnsAmigoGetRelations.nMsgID); 
		} 
		nLength += Serializer.GetMessageLength(header); 
		// item count
		nLength += 4; 
		for (int iWvOpponentsList = 0; iWvOpponentsList < opponentsList.size(); iWvOpponentsList++) 
		{ 
			Object objWv = opponentsList.elementAt(iWvOpponentsList); 
			// Any element that is not an IMessage throws XDRException before its size is added.
			if (false == (objWv instanceof IMessage))
			{ 
				throw new XDR.XDRException("AnsAmigoGetRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage."); 
			} 
			nLength += Serializer.GetMessageLength((IMessage)objWv);
		} 
		nLength += Serializer.GetStringLength(returnMessage, "");
		return nLength; 
	} 
	
	public int GetMaxLength() throws XDR.XDRException 
	{ 
		int nLength = 0;
		if (false == bSubMessageFlag) 
		{ 
			nLength += Serializer.GetIntLength(AnsAmigoGetRelations.nMsgID); 
		} 
		nLength += Serializer.GetMessageLength(header); 
		// item count
		nLength += 4; 
		for (int iWvOpponentsList = 0; iWvOpponentsList < opponentsList.size(); iWvOpponentsList++) 
		{ 
			Object objWv = opponentsList.elementAt(iWvOpponentsList); 
			if (false == (objWv instanceof IMessage))
			{ 
				throw new XDR.XDRException("AnsAmigoGetRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage."); 
			} 
			// Element sizes come from GetMessageLength in this method as well, so only
			// returnMessage adds a maximum size rather than a current one.
			nLength += Serializer.GetMessageLength((IMessage)objWv);
		} 
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		return nLength; 
	} 
	
	public void Save(OutputStream Stream) throws IOException, XDR.XDRException 
	{ 
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (false == bSubMessageFlag) 
		{ 
			SaveStream.writeInt(AnsAmigoGetRelations.nMsgID); 
		} 
		Serializer.SaveMessage(SaveStream, header);
	 	// The element count precedes the elements so Load knows how many nested messages to read.
	 	Serializer.SaveInt(SaveStream, opponentsList.size()); 
		for (int iWvOpponentsList = 0; iWvOpponentsList < opponentsList.size(); iWvOpponentsList++) 
		{ 
			Object objWv = opponentsList.elementAt(iWvOpponentsList); 
			// A failing element leaves the ID, header, count and the earlier elements already
			// written to the stream.
			if (false == (objWv instanceof IMessage)) 
			{ 
				throw new XDR.XDRException("AnsAmigoGetRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage."); 
			} 
			Serializer.SaveMessage(SaveStream, (IMessage)objWv); 
		} 
		Serializer.SaveString(SaveStream, returnMessage, "");
	} 
	
	public byte[] Save() throws IOException, XDR.XDRException 
	{ 
		// Allocated at the GetMaxLength bound. For example, if the bound is 120 and writing ends
		// at 96, the trimming branch returns a 96-byte array.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (false == bSubMessageFlag) 
		{ 
			SaveStream.putInt(AnsAmigoGetRelations.nMsgID); 
		} 
		Serializer.SaveMessage(SaveStream, header);
	 	Serializer.SaveInt(SaveStream, opponentsList.size()); 
		for (int iWvOpponentsList = 0; iWvOpponentsList < opponentsList.size(); iWvOpponentsList++) 
		{ 
			Object objWv = opponentsList.elementAt(iWvOpponentsList); 
			if (false == (objWv instanceof IMessage)) 
			{ 
				throw new XDR.XDRException("AnsAmigoGetRelations.GetLength() - Invalid element type. Element type must be XDR.IMessage."); 
			} 
			Serializer.SaveMessage(SaveStream, (IMessage)objWv); 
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
			if (AnsAmigoGetRelations.nMsgID != nTempMsgID) 
			{ 
				throw new XDR.XDRException("AnsAmigoGetRelations.Load() - Invalid message identifier"); 
			} 
		}
		Serializer.LoadMessage(LoadStream, (IMessage)header); 
		// Cleared before filling so a reused object does not keep elements from an earlier load.
		opponentsList.clear(); 
		int opponentsList_ItemCount = Serializer.LoadInt(LoadStream); 
		// A zero or negative count adds no elements.
		for (int i = 0; i < opponentsList_ItemCount; i++) 
		{ 
			// A new RelationInfo for each entry, so loaded elements never share an instance; each
			// reads its own fields from the stream through LoadMessage.
			RelationInfo Item = new RelationInfo(); 
			Serializer.LoadMessage(LoadStream, (IMessage)Item); 
			opponentsList.addElement((Object)Item); 
		} 
		returnMessage = Serializer.LoadString(LoadStream, "");
	} 
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDR.XDRException 
	 { 
		 // Throws for an offset below 0 or at or beyond the array length.
		 if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) 
		{ 
			throw new XDR.XDRException("AnsAmigoGetRelations.Load() - Invalid value of offset"); 
		} 
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream); 
		LoadStream.position(xdr_member_function_param_offset); 
		if (false == bSubMessageFlag) 
		{ 
			int nTempMsgID = LoadStream.getInt(); 
			if (AnsAmigoGetRelations.nMsgID != nTempMsgID) 
			{ 
				throw new XDR.XDRException("AnsAmigoGetRelations.Load() - Invalid message identifier"); 
			} 
		}
		Serializer.LoadMessage(LoadStream, (IMessage)header); 
		opponentsList.clear(); 
		int opponentsList_ItemCount = Serializer.LoadInt(LoadStream); 
		for (int i = 0; i < opponentsList_ItemCount; i++) 
		{ 
			RelationInfo Item = new RelationInfo(); 
			Serializer.LoadMessage(LoadStream, (IMessage)Item); 
			opponentsList.addElement((Object)Item); 
		} 
		returnMessage = Serializer.LoadString(LoadStream, "");
		// Returns the bytes consumed from the offset. For example, offset 8 with reading ending at
		// 100 returns 92.
		return LoadStream.position() - xdr_member_function_param_offset;
	} 
	
	/**
	 * When true, the ID int is left out of the size, save and load methods alike.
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
