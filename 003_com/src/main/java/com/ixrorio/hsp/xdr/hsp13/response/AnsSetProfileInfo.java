/*
 * Turns a message made of an optional four-byte identifier followed by one AnsHeader into bytes
 * and back, through either a stream or a byte array. Each length, save and load method checks
 * bSubMessageFlag, and counts, writes or expects the identifier only while it is false, leaving
 * the header to Serializer. The public header is the whole payload: set it before saving and read
 * it after loading.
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

// 프로파일정보를 설정, 프렌드 프로파일 정보를 설정한다.
public class AnsSetProfileInfo implements IMessage
{
	public static final int nMsgID = 75400106;
	/**
	 * Starts false from the constructor. Writer and reader must hold the same value, or the reader
	 * takes the first four bytes of the header as the identifier.
	 */
	private boolean bSubMessageFlag;
	
	public AnsSetProfileInfo(){bSubMessageFlag = false;} 

	public int GetID(){return nMsgID;}
	public String GetName(){return "AnsSetProfileInfo";}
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
		// Output shorter than GetMaxLength is copied into an exact-size array. Longer output never
		// reaches this point, because ByteBuffer throws BufferOverflowException when it runs out
		// of room.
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
				throw new XDRException("AnsSetProfileInfo.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
	}
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsSetProfileInfo.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsSetProfileInfo.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);

		// Gives the bytes consumed from the offset. Reading from 10 up to position 30 returns 20,
		// which lets a caller step past this message.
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
