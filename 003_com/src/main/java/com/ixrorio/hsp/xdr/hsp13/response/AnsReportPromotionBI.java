/*
 * Encodes and decodes a response made of an AnsHeader followed by one int result, either to and
 * from a stream or to and from a byte array. Every Save and Load path uses the same field order:
 * the message ID unless the sub-message flag is set, then the header, then result. A reader must
 * therefore use the same flag value as the writer. The byte-array Save sizes its buffer with
 * GetMaxLength and returns only the bytes actually written.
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

public class AnsReportPromotionBI implements IMessage
{
	/**
	 * Fixed identifier that is written first and compared on load, where a different value makes
	 * Load throw XDRException.
	 */
	public static final int nMsgID = 86580026;
	/**
	 * When true, the ID is not counted, written or read. It starts false and changes only through
	 * SetSubMessageFlag.
	 */
	private boolean bSubMessageFlag = false;
	
	public AnsHeader header = new AnsHeader();
	public int result;
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName()
	{
		return "AnsReportPromotionBI";
	}
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(result);
		
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(result);
		
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if( !bSubMessageFlag )
			SaveStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, result);
	}
	
	public byte[] Save() throws IOException, XDRException
	{
		// ByteBuffer writes big-endian, as DataOutputStream does, so both Save methods lay out the
		// ID the same way.
		byte[] Stream = new byte[GetMaxLength()];
		
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if( !bSubMessageFlag )
			SaveStream.putInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, result);

		// Trims to the written bytes: if GetMaxLength gave 40 and the position ends at 32, a
		// 32-byte copy is returned.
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
				throw new XDRException("AnsReportPromotionBI.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		result = Serializer.LoadInt(LoadStream);
	}
	
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Rejects a negative offset or one at or past the array end before anything is read.
		if (( offset >= Stream.length ) || ( offset < 0 ))
			throw new XDRException("AnsReportPromotionBI.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
				throw new XDRException("AnsReportPromotionBI.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		result = Serializer.LoadInt(LoadStream);
		
		// Returns the bytes consumed, so a start at offset 8 and an end at 28 gives 20.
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
