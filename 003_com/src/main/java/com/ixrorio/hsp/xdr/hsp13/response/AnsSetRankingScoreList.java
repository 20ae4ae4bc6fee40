/*
 * Serializes one response message to bytes and parses it back. The message is an int identifier,
 * present only when bSubMessageFlag is false, followed by the public AnsHeader. Save writes the
 * identifier and then the header, while Load reads and verifies the identifier before passing the
 * header to Serializer. GetMaxLength decides the size of the buffer that Save() reserves.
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

// 랭킹을 설정한다.
public class AnsSetRankingScoreList implements IMessage
{
	public static final int nMsgID = 56325866;
	private boolean bSubMessageFlag;
	
	public AnsSetRankingScoreList(){bSubMessageFlag = false;} 

	public int GetID(){return nMsgID;}
	public String GetName(){return "AnsSetRankingScoreList";}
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
		// Example: an estimate of 40 with 36 bytes written yields a new 36-byte array. When all 40
		// bytes are used, the backing array itself is returned.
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
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsSetRankingScoreList.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
	}
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsSetRankingScoreList.Load() - Invalid value of offset");
		// Wraps the caller's array without copying. The position starts at the offset and advances
		// as fields are read.
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsSetRankingScoreList.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);

		// Returns the span read, not the end position. Starting at offset 8 with the flag false,
		// it returns 4 plus the header length, whatever the offset was.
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
	
	/**
	 * Created with the object and reused by every Load, so loading twice into one instance passes
	 * the same header to Serializer each time.
	 */
	public AnsHeader header = new AnsHeader();
}
