/*
 * Encodes and decodes a response whose body is a single AnsHeader, optionally preceded by the
 * message ID int. The sub-message flag decides whether that ID is written and checked, so both
 * sides must set it alike. GetLength and GetMaxLength add the same terms here, so the array form
 * of Save allocates from the maximum and trims only if the header writes fewer bytes than it
 * reported.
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

public class AnsDeleteItemDeliveryByGameServer		implements IMessage
{
	public static final int nMsgID = 25195578;
	/**
	 * When true the encoding is just the header, with no leading ID to write or verify.
	 */
	private boolean bSubMessageFlag = false;  

	public AnsHeader header = new AnsHeader();


	public int GetID()
	{
		return nMsgID; 
	}

	public String GetName()
	{
		return "AnsDeleteItemDeliveryByGameServer";
	}

	public int GetLength() throws XDRException
	{
		int nLength	= 0;  

		if(!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(25195578);
		}
		nLength	+= Serializer.GetMessageLength(header);
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nLength	= 0;  

		if(!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(25195578);
		}
		nLength	+= Serializer.GetMessageLength(header);
		// No variable-length string follows the header, so the maximum equals the exact length.
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{	
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag) {
			SaveStream.writeInt(25195578);
		}
		Serializer.SaveMessage(SaveStream, header);
	}
	
	public byte[] Save() throws IOException, XDRException 
	{
		// The array is sized from GetMaxLength; the position check afterwards returns a trimmed
		// copy if the write fell short.
		byte[] Stream	= new byte[GetMaxLength()];
		ByteBuffer SaveStream	= ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag) {
			SaveStream.putInt(25195578);
		}
		Serializer.SaveMessage(SaveStream, header);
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
			// A mismatched leading int throws before the header is read, leaving the header
			// unchanged.
			if(nMsgID != nTempMsgID)
			{
	   			throw new XDRException("AnsDeleteItemDeliveryByGameServer.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Checks the start offset against the array bounds; an offset equal to the length, or
		// negative, throws.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsDeleteItemDeliveryByGameServer.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if ( !bSubMessageFlag )
		{
			int nTempMsgID	= LoadStream.getInt();
			if(nMsgID != nTempMsgID)
			{
	   			throw new XDRException("AnsDeleteItemDeliveryByGameServer.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		// Returns the number of bytes read from the offset onward, which with the flag clear
		// includes the ID.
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
