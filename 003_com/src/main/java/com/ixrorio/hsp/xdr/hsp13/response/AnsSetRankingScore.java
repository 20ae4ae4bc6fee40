/*
 * Encodes and decodes a response made of nMsgID as a big-endian int, unless bSubMessageFlag
 * suppresses it, followed by the AnsHeader field through Serializer. GetLength and GetMaxLength
 * size the output, the two Save methods write it, and the two Load methods check the identifier
 * and then hand the existing header object to Serializer.LoadMessage. Save and load must therefore
 * run with matching flags.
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

// 스코어를 설정한다.
public class AnsSetRankingScore implements IMessage
{
	public static final int nMsgID = 224010170;
	private boolean bSubMessageFlag;
	
	public AnsSetRankingScore(){bSubMessageFlag = false;} 

	public int GetID(){return nMsgID;}
	public String GetName(){return "AnsSetRankingScore";}
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag) 
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		
		return nLength;
	}
    public int GetMaxLength() throws XDRException
    {
        int nLength = 0;
        if(!bSubMessageFlag) 
            nLength += Serializer.GetIntLength(nMsgID);
        
        nLength += Serializer.GetMessageLength(header);
			return nLength;
    }
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		// Wraps the caller's stream without flushing or closing it, so buffering and closing stay
		// the caller's job.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
	}
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if(!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		if(SaveStream.position() != Stream.length){
			byte[] result = new byte[SaveStream.position()]; 
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else{
			return Stream;
		}
	}
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if(!bSubMessageFlag)
		{
			// Four bytes are consumed before the check. On a mismatch, the stream is already past
			// the identifier when XDRException is thrown.
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsSetRankingScore.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
	}
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Accepts offsets 0 through Stream.length - 1. An empty array fails for every offset, and
		// a null array throws NullPointerException when its length is read.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsSetRankingScore.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsSetRankingScore.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);

		return LoadStream.position()-xdr_member_function_param_offset;
	}
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
	
	public AnsHeader header = new AnsHeader();
}
