/*
 * Encodes and decodes a response made of a header followed by a list of profile messages, to and
 * from either a stream or a byte array. Save(OutputStream) and Load(InputStream) work through Data
 * streams. Save() sizes a buffer from GetMaxLength and trims it to what was written, while
 * Load(byte[], int) reads from an offset and reports how many bytes it consumed. The message ID is
 * written and checked only when bSubMessageFlag is false, so a message nested inside another
 * carries no ID of its own. Loading replaces the list contents with newly built Profile instances.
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

public class AnsGetMutualFollowers implements IMessage{
	
	/**
	 * Written first when this is a top-level message, and compared with the first int read on
	 * load.
	 */
	public static final int nMsgID  = 247099114; 
		
	public AnsHeader header = new AnsHeader();

	/**
	 * Raw Vector: every element must implement IMessage, or the length and save methods throw
	 * XDRException. Load fills it only with Profile objects.
	 */
	public Vector profileList = new Vector();

	//================================================================================
	//  Methods
	//================================================================================
	public AnsGetMutualFollowers(){
	
		// Top-level by default, so the ID is part of the encoding until SetSubMessageFlag(true) is
		// called.
		bSubMessageFlag = false;
		
		
		
	}
	
	
	public int GetID(){
		return (int)nMsgID;
	}
	
	public String GetName(){
		return "AnsGetMutualFollowers";
	}
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag){
			nLength += Serializer.GetIntLength((int)nMsgID);
		}

		// public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header
		nLength += Serializer.GetMessageLength(header);

		// public Vector profileList: item count followed by the items
		nLength += 4; 
		// The 4 bytes added just above cover the item count. Each element then adds its own
		// message length, so an empty list costs only those 4 bytes.
		for (int i=0; i < profileList.size(); i++){
			Object obj = profileList.elementAt(i);
			if(!(obj instanceof IMessage)){
				throw new XDRException("AnsGetMutualFollowers.GetLength() - " +
																"Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}

	
		return (int)nLength;
	}

	/**
	 * Computes the same total as GetLength, because every part is sized from the current contents.
	 * Save() uses this figure to allocate its buffer.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag){
			nLength += Serializer.GetIntLength((int)nMsgID);
		}

		// public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header
		nLength += Serializer.GetMessageLength(header);

		// public Vector profileList: item count followed by the items
		nLength += 4; 
		for (int i=0; i < profileList.size(); i++){
			Object obj = profileList.elementAt(i);
			if(!(obj instanceof IMessage)){
				throw new XDRException("AnsGetMutualFollowers.GetLength() - " +
																"Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}

	
		return (int)nLength;
	}

	/**
	 * Writes the ID (top-level only), the header, the element count and then each element. A
	 * non-IMessage element throws after the bytes before it have already gone to the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag){
			SaveStream.writeInt((int)nMsgID);
		}

		//public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header
		Serializer.SaveMessage(SaveStream, header);

		// The count precedes the items so that Load knows how many Profile messages to read back.
		Serializer.SaveInt(SaveStream, profileList.size());
		for (int i=0; i < profileList.size(); i++){
			Object obj = profileList.elementAt(i);
			if(!(obj instanceof IMessage)){
				throw new XDRException("AnsGetMutualFollowers.GetLength() - " +
																"Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}

	}

	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized from GetMaxLength. ByteBuffer is big-endian by default, which
		// matches the int order DataOutputStream uses in the stream path.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag){
			SaveStream.putInt((int)nMsgID);
		}

		// public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header
		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveInt(SaveStream, profileList.size());
		for (int i=0; i < profileList.size(); i++){
			Object obj = profileList.elementAt(i);
			if(!(obj instanceof IMessage)){
				throw new XDRException("AnsGetMutualFollowers.GetLength() - " +
																"Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}

		
		// If fewer bytes were written than allocated, only the written prefix is copied out. For
		// example, a 40-byte buffer left at position 36 yields a 36-byte array.
		if(SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
		
	}

	/**
	 * Reads in the same order Save writes. A mismatched ID throws before the header or list is
	 * touched.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag){
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID){
				throw new XDRException("AnsGetMutualFollowers.Load() - " +
																"Invalid message identifier");
			}
		}

		// public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header
		Serializer.LoadMessage(LoadStream, header);

		// Clearing first stops a reused instance from appending to entries from an earlier load.
		profileList.clear();
		// The count read from the wire drives the loop, so zero or a negative value reads no
		// items.
		int profileList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i=0; i < profileList_ItemCount; i++)
		{
			Profile Item = new Profile();
			Serializer.LoadMessage(LoadStream, Item);
			profileList.addElement(Item);
		}

	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{	
		// Accepts only offsets from 0 to length-1. An offset equal to the array length would leave
		// nothing to read.
		if(xdr_member_function_param_offset >= Stream.length || 0 > xdr_member_function_param_offset)
		{
			throw new XDRException("AnsGetMutualFollowers.Load() - " + "Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag){
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID){
				throw new XDRException("AnsGetMutualFollowers.Load() - " +
																"Invalid message identifier");
			}
		}

		// public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header
		Serializer.LoadMessage(LoadStream, header);

		profileList.clear();
		int profileList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i=0; i < profileList_ItemCount; i++)
		{
			Profile Item = new Profile();
			Serializer.LoadMessage(LoadStream, Item);
			profileList.addElement(Item);
		}



		// Returns the bytes consumed from the offset. For example, starting at 8 and ending at 50
		// returns 42, which lets a caller step to the next message in the same array.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Set to true when this object is embedded in another message, so the ID is neither written
	 * nor expected.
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
