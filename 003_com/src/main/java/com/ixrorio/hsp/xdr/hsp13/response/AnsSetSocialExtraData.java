/*
 * Writes and reads a two-part message: first the int nMsgID, which bSubMessageFlag can drop, then
 * the AnsHeader held in the public header field. The length queries add up the same parts that
 * Save emits, so GetMaxLength sizes the array that Save() fills and trims. Loading rejects data
 * whose leading int differs from nMsgID before handing the header to Serializer.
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

// 소셜 엑스트라 데이타를 설정한다.
public class AnsSetSocialExtraData implements IMessage
{
	public static final int nMsgID = 14923642;
	private boolean bSubMessageFlag;
	
	public AnsSetSocialExtraData(){bSubMessageFlag = false;} 

	public int GetID(){return nMsgID;}
	public String GetName(){return "AnsSetSocialExtraData";}
	/**
	 * The identifier length is added only when the flag is false, matching the writeInt and putInt
	 * calls guarded by the same test.
	 */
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
		// With the flag false, the identifier goes out before the header. With it true, the output
		// starts directly with the header bytes.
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

		// The identifier is checked before the header, so a wrong message type stops here instead
		// of being parsed as this header.
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsSetSocialExtraData.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
	}
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Checked before wrapping, because ByteBuffer.position would throw
		// IllegalArgumentException for a negative or past-limit offset. This check turns those
		// cases into XDRException and also rejects an offset equal to the length.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsSetSocialExtraData.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsSetSocialExtraData.Load() - Invalid message identifier");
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
