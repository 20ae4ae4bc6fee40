/*
 * Holds a member number, a bucket name and a value, and converts them to and from a binary form
 * through the XDR Serializer, on either streams or byte arrays. Every path uses the same order: an
 * optional int message ID, then memberNo, bucketName and value. A change to one path needs the
 * same change in the others. The sub-message flag is false by default and decides whether the
 * leading ID is written and expected, so the writer and the reader must use the same setting.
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
* @brief 게임 버킷 저장/업데이트 할 GameBucketKeyValue
**/
public class GameBucketKeyValue implements IMessage
{

	/** 
	* @brief 메시지 ID
	**/
	public static final int nMsgID = 0x0CB5860A;

	// 부모메시지 여부를 저장하는 데이터
	private boolean bSubMessageFlag = false; 

	/**
    * @brief 회원번호
	**/
	public long memberNo;
	
	/**
	* @brief 버킷 이름
	**/
	public String bucketName;
	
	/**
	* @brief 버킷 키값, 저장할 콘텐츠
	**/
	public String value;
	

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "GameBucketKeyValue";
	}

	/**
	 * Adds the Serializer's size for the ID, only when this is not a sub-message, and then for
	 * each field in the order Save writes them.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		// 부모메시지 여부에 따라 메시지 ID 처리
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(bucketName, "");
		nLength += Serializer.GetStringLength(value, "");
		
		return nLength;
	}
	/**
	 * Same sum as GetLength, but the string sizes come from GetStringMaxLength; the array form of
	 * Save allocates exactly this many bytes before writing.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		// 부모메시지 여부에 따라 메시지 ID 처리
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(bucketName, "");
		nLength += Serializer.GetStringMaxLength(value, "");
		
		return nLength;
	}


	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		// DataOutputStream.writeInt is big-endian, so the array form, which uses ByteBuffer's
		// default big-endian order, produces the same ID bytes.
		if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);

		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, bucketName, "");
		Serializer.SaveString(SaveStream, value, "");
		
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The buffer must already be large enough for every field, because the ByteBuffer writes
		// into a fixed array and cannot grow.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) SaveStream.putInt(nMsgID);

		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, bucketName, "");
		Serializer.SaveString(SaveStream, value, "");
		

		// Example: if GetMaxLength gives 120 and writing ends at position 57, a new 57-byte copy
		// is returned. If the fields fill the buffer exactly, the buffer itself is returned
		// without copying.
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
	 * Reads from the stream's current position; for a sub-message no ID is read, so the stream
	 * must already be at memberNo.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		// 부모메시지 여부에 따라 메시지 ID 처리
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();

			// A mismatch throws before any field is assigned, so the object keeps its previous
			// values.
			if(nMsgID != nTempMsgID)
			{
				throw new XDRException(GetName() + ".Load() - Invalid message identifier");
			}
		}

		memberNo = Serializer.LoadLong(LoadStream);
		bucketName = Serializer.LoadString(LoadStream, "");
		value = Serializer.LoadString(LoadStream, "");
		
	}

	/**
	 * Decodes from the given offset and returns the number of bytes consumed, so a caller can move
	 * on to the data that follows.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Only offsets from 0 to Stream.length - 1 pass; for a 10-byte array, offset 10 or -1
		// throws before anything is read.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException(GetName() + ".Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);


		// 부모메시지 여부에 따라 메시지 ID 처리
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();

			if(nMsgID != nTempMsgID)
			{
				throw new XDRException(GetName() + ".Load() - Invalid message identifier");
			}
		}

		memberNo = Serializer.LoadLong(LoadStream);
		bucketName = Serializer.LoadString(LoadStream, "");
		value = Serializer.LoadString(LoadStream, "");
	
		// Example: a load that starts at offset 8 and stops at position 50 returns 42.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * @brief 부모메시지 여부를 세팅하기위함
	*/
	public void SetSubMessageFlag(boolean bSubMessage)
	{
		// Takes effect on every later length, save and load call, so it must be set before
		// encoding or decoding.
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
