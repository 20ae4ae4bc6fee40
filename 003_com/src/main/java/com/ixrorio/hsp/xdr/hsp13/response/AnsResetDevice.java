/*
 * Converts a response made of an AnsHeader and a returnMessage string to and from a stream or a
 * byte array. The message ID is handled first unless the sub-message flag is set, then the header,
 * then the string, and both Load methods follow that same sequence. GetMaxLength uses the string's
 * maximum length rather than its current length, so the array-based Save may allocate more than it
 * fills. It then shrinks the result to the bytes written.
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

public class AnsResetDevice implements IMessage
{
	/**
	 * Leads the encoded form unless the sub-message flag is set, and both Load methods throw
	 * XDRException if the first int read differs.
	 */
	public static final int nMsgID = 100790282;
	private boolean bSubMessageFlag = false;
	
	public AnsHeader header = new AnsHeader();
	/**
	 * Each Load replaces this field with whatever Serializer.LoadString returns.
	 */
	public String returnMessage;
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName()
	{
		return "AnsResetDevice";
	}
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(returnMessage, "");
		
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		// This is the only part that can differ from GetLength, because it uses GetStringMaxLength
		// rather than GetStringLength.
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if( !bSubMessageFlag )
			SaveStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, returnMessage, "");
	}
	
	public byte[] Save() throws IOException, XDRException
	{
		// The buffer comes from the maximum estimate, so its size can exceed the encoded size of
		// returnMessage.
		byte[] Stream = new byte[GetMaxLength()];
		
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if( !bSubMessageFlag )
			SaveStream.putInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, returnMessage, "");

		// The copy keeps only the written prefix, for example 20 of 28 allocated bytes.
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
				throw new XDRException("AnsResetDevice.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		returnMessage = Serializer.LoadString(LoadStream, "");
	}
	
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Throws for a negative offset or one not below the array length, before any bytes are
		// read.
		if (( offset >= Stream.length ) || ( offset < 0 ))
			throw new XDRException("AnsResetDevice.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
				throw new XDRException("AnsResetDevice.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		returnMessage = Serializer.LoadString(LoadStream, "");
		
		// Returns how far reading advanced, for example 18 from offset 2 to position 20.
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
