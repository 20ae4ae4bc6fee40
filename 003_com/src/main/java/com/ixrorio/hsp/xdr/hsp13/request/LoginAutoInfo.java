/*
 * Carries a long key, a value string and a reserved string, and encodes or decodes them with the
 * XDR Serializer to and from streams or byte arrays. The order is fixed in all six size, save and
 * load methods: an optional int message ID, then key, value and reserved. When the sub-message
 * flag is set, the ID is left out of the size, the output and the input alike. Both sides of an
 * exchange must therefore agree on the flag.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
* @brief 로그인 자동
**/
public class LoginAutoInfo implements IMessage
{

	/** 
	* @brief 메시지 ID
	**/
	public static final int nMsgID = 0x017F410A;

	// 부모메시지 여부를 저장하는 데이터
	private boolean bSubMessageFlag = false; 

	/**
	* @brief 키
	**/
	public long key;
	
	/**
	* @brief 값
	**/
	public String value;
	
	/**
	* @brief 예약 필드
	**/
	public String reserved;
	

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "LoginAutoInfo";
	}

	/**
	 * Returns the ID size, unless this is a sub-message, plus the Serializer's size for key, value
	 * and reserved, in save order.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		// 부모메시지 여부에 따라 메시지 ID 처리
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetLongLength(key);
		nLength += Serializer.GetStringLength(value, "");
		nLength += Serializer.GetStringLength(reserved, "");
		
		return nLength;
	}
	/**
	 * Differs from GetLength only in using GetStringMaxLength for the two strings; Save() relies
	 * on this total as its buffer size.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		// 부모메시지 여부에 따라 메시지 ID 처리
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetLongLength(key);
		nLength += Serializer.GetStringMaxLength(value, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		
		return nLength;
	}


	/**
	 * Writes the ID big-endian through DataOutputStream and then each field in order; the caller's
	 * stream is neither flushed nor closed here.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);

		Serializer.SaveLong(SaveStream, key);
		Serializer.SaveString(SaveStream, value, "");
		Serializer.SaveString(SaveStream, reserved, "");
		
	}

	/**
	 * Writes into a GetMaxLength-sized array and returns only the written prefix.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) SaveStream.putInt(nMsgID);

		Serializer.SaveLong(SaveStream, key);
		Serializer.SaveString(SaveStream, value, "");
		Serializer.SaveString(SaveStream, reserved, "");
		

		// Example: a 90-byte buffer with writing ended at position 40 yields a fresh 40-byte
		// array; a full buffer is returned as is.
		if (SaveStream.position() != Stream.length)
		{
			byte[] xdr_member_function_return_streamtemp = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, xdr_member_function_return_streamtemp, 0, SaveStream.position());
			return xdr_member_function_return_streamtemp;
		}
		else 
		{
			return Stream;
		}
	}

	/**
	 * Consumes the ID and then the three fields from the stream. DataInputStream.readInt throws
	 * EOFException if the stream ends before four bytes.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		// 부모메시지 여부에 따라 메시지 ID 처리
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();

			if(nMsgID != nTempMsgID)
			{
				throw new XDRException(GetName() + ".Load() - Invalid message identifier");
			}
		}

		// Fields are assigned one by one, so a failure on value or reserved leaves key already
		// replaced.
		key = Serializer.LoadLong(LoadStream);
		value = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
		
	}

	/**
	 * Reads from Stream starting at the offset and returns how many bytes the ID and fields took.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Rejects negative offsets and offsets at or past the end; a 4-byte array accepts only
		// offsets 0 to 3.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException(GetName() + ".Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);


		// 부모메시지 여부에 따라 메시지 ID 처리
		if (!bSubMessageFlag)
		{
			// ByteBuffer.getInt throws BufferUnderflowException when fewer than four bytes remain
			// after the offset.
			int nTempMsgID = LoadStream.getInt();

			if(nMsgID != nTempMsgID)
			{
				throw new XDRException(GetName() + ".Load() - Invalid message identifier");
			}
		}

		key = Serializer.LoadLong(LoadStream);
		value = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
	
		// Position minus start offset; for example, start 0 and end 30 returns 30.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * @brief 부모메시지 여부를 세팅하기위함
	*/
	public void SetSubMessageFlag(boolean bSubMessage)
	{
		// Must match the setting the writer used, or the ID check will read field bytes as the ID
		// or skip a real ID.
		this.bSubMessageFlag = bSubMessage;
	}

	/**
	 * @brief 부모메시지 여부를 반환함.
	 * @return bSubMessageFlag
	 */
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag ;
	}
}
