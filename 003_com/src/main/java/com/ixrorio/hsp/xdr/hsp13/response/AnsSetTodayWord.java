/*
 * Moves a message between object form and bytes. The bytes are the int nMsgID, unless
 * bSubMessageFlag is set, followed by whatever Serializer writes for the AnsHeader field. The
 * OutputStream and byte-array Save methods produce the same layout, and the InputStream and
 * byte-array Load methods both verify the identifier before reading the header. Instances carry
 * state through the header and the flag.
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

// 프로파일 오픈 메시지를 설정한다.
public class AnsSetTodayWord implements IMessage
{
	/**
	 * Written first and compared on load. Both sides must use this same value, or Load throws.
	 */
	public static final int nMsgID = 169898;
	private boolean bSubMessageFlag;
	
	public AnsSetTodayWord(){bSubMessageFlag = false;} 

	public int GetID(){return nMsgID;}
	public String GetName(){return "AnsSetTodayWord";}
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
		// The array is sized before the header is written, so GetMaxLength must not report fewer
		// bytes than SaveMessage writes.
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
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsSetTodayWord.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
	}
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsSetTodayWord.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		// Moves the wrapper to the offset so the identifier is read from there instead of from
		// index 0.
		LoadStream.position(xdr_member_function_param_offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsSetTodayWord.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);

		// Example: with offset 0 and a ten-byte header after the identifier, this returns 14 when
		// the flag is false and 10 when it is true.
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
