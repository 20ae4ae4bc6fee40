/*
 * Encodes and decodes a response carrying an AnsHeader, a counted list of nested messages and a
 * returnMessage string. The list goes on the wire as an int count followed by each element's own
 * encoding; on load that count decides how many RelationResult objects are built and appended.
 * Elements placed in the list must implement IMessage, or length calculation and saving throw
 * XDRException. The ID prefix appears only while the sub-message flag is false, and Save() fills a
 * GetMaxLength-sized array and then trims it to the written length.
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
import java.util.Vector;

public class AnsAmigoSetFollowers		implements IMessage
{
	public static final int nMsgID = 112254010;
	private boolean bSubMessageFlag = false;  

	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector, so any Object can be added, but the length and save code accept IMessage
	 * elements alone, and Load fills it with RelationResult instances.
	 */
	public Vector      opponentsList = new Vector();  	// RelationResult
	public String      returnMessage;  	// string


	public int GetID()
	{
		return nMsgID; 
	}

	public String GetName()
	{
		return "AnsAmigoSetFollowers";
	}

	public int GetLength() throws XDRException
	{
		int nLength	= 0;  

		if(!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(112254010);
		}
		nLength	+= Serializer.GetMessageLength(header);
		// Fixed 4 bytes reserved for the element count that is written ahead of the elements.
		nLength	+= 4;
		// Sums each element's encoded size; two elements of 12 and 20 bytes add 32 on top of the
		// count. A non-IMessage element aborts the whole calculation instead of being skipped.
		for(int i=0; i<opponentsList.size(); ++i) {
			Object obj = opponentsList.elementAt(i);
			if(obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength(((IMessage)obj));
			}
			else {
				throw new XDRException("AnsAmigoSetFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		nLength	+= Serializer.GetStringLength(returnMessage,"");
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nLength	= 0;  

		if(!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(112254010);
		}
		nLength	+= Serializer.GetMessageLength(header);
		// Elements add their exact lengths here too; the trailing string is the one term that
		// switches to a maximum.
		nLength	+= 4;
		for(int i=0; i<opponentsList.size(); ++i) {
			Object obj = opponentsList.elementAt(i);
			if(obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength(((IMessage)obj));
			}
			else {
				throw new XDRException("AnsAmigoSetFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		nLength	+= Serializer.GetStringMaxLength(returnMessage,"");
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{	
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag) {
			SaveStream.writeInt(112254010);
		}
		Serializer.SaveMessage(SaveStream, header);
		// The count precedes the elements because the loader needs it to know how many nested
		// messages to read back.
		Serializer.SaveInt(SaveStream, opponentsList.size());
		// Elements are written in Vector order, and Load appends them in the order read, so list
		// order survives a round trip.
		for(int i=0; i<opponentsList.size(); ++i) {
			Object obj = opponentsList.elementAt(i);
			if(obj instanceof IMessage) {
				Serializer.SaveMessage(SaveStream, ((IMessage)obj));
			}
			else {
				throw new XDRException("AnsAmigoSetFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		Serializer.SaveString(SaveStream, returnMessage,"");
	}
	
	public byte[] Save() throws IOException, XDRException 
	{
		byte[] Stream	= new byte[GetMaxLength()];
		ByteBuffer SaveStream	= ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag) {
			SaveStream.putInt(112254010);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, opponentsList.size());
		for(int i=0; i<opponentsList.size(); ++i) {
			Object obj = opponentsList.elementAt(i);
			if(obj instanceof IMessage) {
				Serializer.SaveMessage(SaveStream, ((IMessage)obj));
			}
			else {
				throw new XDRException("AnsAmigoSetFollowers.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		Serializer.SaveString(SaveStream, returnMessage,"");
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}	

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if ( !bSubMessageFlag )
		{
			int nTempMsgID	= LoadStream.readInt();
			if(nMsgID != nTempMsgID)
			{
	   			throw new XDRException("AnsAmigoSetFollowers.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		// Clearing first makes loading into a reused object replace the list rather than append to
		// its earlier contents.
		opponentsList.clear();
		// The count is taken from the stream; zero leaves the list empty and skips the loop.
		int opponentsList_ItemCount	= Serializer.LoadInt(LoadStream);
		for(int i = 0; i < opponentsList_ItemCount; ++i) {
			// Each element is decoded into a fresh RelationResult, so the saved elements must have
			// been encoded in that layout for the rest of the stream to line up.
			RelationResult Item	= new RelationResult();
			Serializer.LoadMessage(LoadStream, Item);
			opponentsList.addElement(Item);
		}
		returnMessage	= Serializer.LoadString(LoadStream,"");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsAmigoSetFollowers.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if ( !bSubMessageFlag )
		{
			int nTempMsgID	= LoadStream.getInt();
			if(nMsgID != nTempMsgID)
			{
	   			throw new XDRException("AnsAmigoSetFollowers.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		// Same clearing as the stream form, for the same reason.
		opponentsList.clear();
		int opponentsList_ItemCount	= Serializer.LoadInt(LoadStream);
		for(int i = 0; i < opponentsList_ItemCount; ++i) {
			RelationResult Item	= new RelationResult();
			Serializer.LoadMessage(LoadStream, Item);
			opponentsList.addElement(Item);
		}
		returnMessage	= Serializer.LoadString(LoadStream,"");
		// The consumed byte count covers the header, the count, every element and the string,
		// measured from the given offset.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
