/*
 * Writes and reads a response made of an AnsHeader and a counted list of profile messages, through
 * either a stream or a byte array. The encoding is the message ID unless the sub-message flag is
 * set, then the header, an int element count, and each element in list order. Every list element
 * must be an IMessage, or length calculation and saving throw XDRException. Loading rebuilds the
 * list as new Profile objects, whatever IMessage types were saved. The array-based Save sizes its
 * buffer from GetMaxLength and trims it to the written length.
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

public class AnsSearchNickname implements IMessage
{
	public static final int nMsgID = 46711098;
	/**
	 * When true, the leading ID is left out of the length, the output and the input.
	 */
	private boolean bSubMessageFlag = false;
	
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector, so element types are checked only at run time when the length is computed or the
	 * list is saved.
	 */
	public Vector profileList = new Vector();
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName()
	{
		return "AnsSearchNickname";
	}
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		// Counts 4 bytes for the element count, which Save writes before the elements.
		nLength += 4;
		for(int i=0;i<profileList.size();i++)
		{
			Object obj = profileList.elementAt(i);
			// A non-IMessage element aborts the calculation with XDRException, so a single wrong
			// entry blocks every Save.
			if( obj instanceof IMessage )
				nLength += Serializer.GetMessageLength((IMessage)obj);
			else
				throw new XDRException("AnsSearchNickname.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += 4;
		for(int i=0;i<profileList.size();i++)
		{
			Object obj = profileList.elementAt(i);
			if( obj instanceof IMessage )
				nLength += Serializer.GetMessageLength((IMessage)obj);
			else
				throw new XDRException("AnsSearchNickname.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
		
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if( !bSubMessageFlag )
			SaveStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		// The count is written before the elements, and Load reads it to know how many to expect.
		Serializer.SaveInt(SaveStream, profileList.size());
		for(int i=0;i<profileList.size();i++)
		{
			Object obj = profileList.elementAt(i);
			if( obj instanceof IMessage )
				Serializer.SaveMessage(SaveStream,(IMessage)obj);
			else
				throw new XDRException("AnsSearchNickname.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
	}
	
	public byte[] Save() throws IOException, XDRException
	{
		// The loop below writes one element at a time, so a bad element throws partway through
		// after earlier bytes are already in the buffer.
		byte[] Stream = new byte[GetMaxLength()];
		
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if( !bSubMessageFlag )
			SaveStream.putInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, profileList.size());
		for(int i=0;i<profileList.size();i++)
		{
			Object obj = profileList.elementAt(i);
			if( obj instanceof IMessage )
				Serializer.SaveMessage(SaveStream,(IMessage)obj);
			else
				throw new XDRException("AnsSearchNickname.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		// The result is trimmed when fewer bytes were written than allocated, for example 60 of
		// 64.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		
		return Stream;
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.readInt();
			if( nMsgID != nTempMsgID )
				throw new XDRException("AnsSearchNickname.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		// The list is cleared before reading, so loading into a reused object replaces its entries
		// instead of adding to them.
		profileList.clear();
		// With a count of 0, or a negative count, the loop does not run and the list stays empty.
		int profileItemCount = Serializer.LoadInt(LoadStream);
		for(int i=0;i<profileItemCount;i++)
		{
			// Each element is read into a new Profile, so elements come back as Profile whatever
			// IMessage type was saved.
			Profile Item = new Profile();
			Serializer.LoadMessage(LoadStream,Item);
			profileList.addElement(Item);
		}
	}
	
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Offsets below 0 or not below the array length are rejected before the buffer is wrapped.
		if (( offset >= Stream.length ) || ( offset < 0 ))
			throw new XDRException("AnsSearchNickname.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
				throw new XDRException("AnsSearchNickname.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		profileList.clear();
		int profileItemCount = Serializer.LoadInt(LoadStream);
		for(int i=0;i<profileItemCount;i++)
		{
			Profile Item = new Profile();
			Serializer.LoadMessage(LoadStream,Item);
			profileList.addElement(Item);
		}
		
		// The value covers the ID, the header, the count and all profiles, for example 40 when
		// reading runs from offset 12 to 52.
		return LoadStream.position() - offset;
	}
	
	public void SetSubMessageFlag( boolean bSubMessageFlag )
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
	
}
