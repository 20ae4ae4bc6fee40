/*
 * Holds a member's profile with online status plus optional gender, age and a short text, and
 * turns it into bytes and back. The two length methods size the message, the two Save methods
 * write the fields to a stream or a trimmed array, and the two Load methods read them back in the
 * same sequence. The leading message ID is handled only while the sub-message flag is false, so
 * whoever writes and whoever reads must agree on that flag.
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

public class ProfileOnline2 implements IMessage
{

	
	/**
	 * Compared with the first int each Load reads while the flag is false, and a mismatch throws
	 * XDRException before any field is touched.
	 */
	public static final int nMsgID = 94750634;	
	
	
	/**
	 * Wire order follows this declaration. Unlike ProfileOnline there is no lastLoginTime, online
	 * comes right after exposeOnline, and each expose flag sits just before the value it pairs
	 * with. Each of the six serializing methods must keep this order.
	 */
	public long memberNo;
	public String nickname;
	public String validCode;
	public int recentlyPlayedGameNo;
	public boolean exposeOnline;
	public boolean online;
	public boolean exposeGender;
	public String gender;
	public boolean exposeAge;
	public int age;
	public String todayWord;
	public String reserved;
	
	/**
	 * Shared by every length, save and load method, so it has to be set before any of them is
	 * called and must not change between sizing and writing.
	 */
	private boolean bSubMessageFlag = false;
	
	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ProfileOnline2";
	}
	
	/**
	 * Gives the exact size for the current values, including the ID only when the flag is false.
	 * All five strings are sized with the same empty-string argument that Save passes.
	 */
	public int GetLength() throws XDRException 
	{
		int nLength = 0; 
		
		if (bSubMessageFlag)
		{
			// 서브 메시지일 경우 msgID를 저장하지 않는다.
		} else
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}		
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(nickname, "");
		nLength += Serializer.GetStringLength(validCode, "");
		nLength += Serializer.GetIntLength(recentlyPlayedGameNo);
		nLength += Serializer.GetBooleanLength(exposeOnline);
		nLength += Serializer.GetBooleanLength(online);
		nLength += Serializer.GetBooleanLength(exposeGender);
		nLength += Serializer.GetStringLength(gender, "");
		nLength += Serializer.GetBooleanLength(exposeAge);
		nLength += Serializer.GetIntLength(age);
		nLength += Serializer.GetStringLength(todayWord, "");
		nLength += Serializer.GetStringLength(reserved, "");
		
		return nLength; 
	}
	
	/**
	 * The same sum as GetLength except that the five strings use GetStringMaxLength, which gives
	 * Save() an upper bound for its buffer.
	 */
	public int GetMaxLength() throws XDRException 
	{	
		int nLength = 0; 
		
		if (bSubMessageFlag)
		{
			// 서브 메시지일 경우 msgID를 저장하지 않는다.
		} else
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}		
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(nickname, "");
		nLength += Serializer.GetStringMaxLength(validCode, "");
		nLength += Serializer.GetIntLength(recentlyPlayedGameNo);
		nLength += Serializer.GetBooleanLength(exposeOnline);
		nLength += Serializer.GetBooleanLength(online);
		nLength += Serializer.GetBooleanLength(exposeGender);
		nLength += Serializer.GetStringMaxLength(gender, "");
		nLength += Serializer.GetBooleanLength(exposeAge);
		nLength += Serializer.GetIntLength(age);
		nLength += Serializer.GetStringMaxLength(todayWord, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		
		return nLength; 
	}
	
	/**
	 * Writes the same byte layout as Save() because DataOutputStream and a default ByteBuffer are
	 * both big-endian. The wrapper is left unclosed, so the caller's stream stays usable.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if (bSubMessageFlag)
		{
			// 서브 메시지일 경우 msgID를 저장하지 않는다.
		} else
		{
			SaveStream.writeInt(nMsgID);
		}	
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, nickname, "");
		Serializer.SaveString(SaveStream, validCode, "");
		Serializer.SaveInt(SaveStream, recentlyPlayedGameNo);
		Serializer.SaveBoolean(SaveStream, exposeOnline);
		Serializer.SaveBoolean(SaveStream, online);
		Serializer.SaveBoolean(SaveStream, exposeGender);
		Serializer.SaveString(SaveStream, gender, "");
		Serializer.SaveBoolean(SaveStream, exposeAge);
		Serializer.SaveInt(SaveStream, age);
		Serializer.SaveString(SaveStream, todayWord, "");
		Serializer.SaveString(SaveStream, reserved, "");
		
	}
	
	/**
	 * Writes into an array sized by GetMaxLength and then trims it to the bytes actually written.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		// 실제 사용되는 메시지 길이와 다를 수 있기 때문에 최대 길이를 구해서 여유있게 잡음..
		byte[] Stream = new byte[GetMaxLength()]; 
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if (bSubMessageFlag)
		{
			// 서브 메시지일 경우 msgID를 저장하지 않는다.
		} else
		{
			SaveStream.putInt(nMsgID);
		}	
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, nickname, "");
		Serializer.SaveString(SaveStream, validCode, "");
		Serializer.SaveInt(SaveStream, recentlyPlayedGameNo);
		Serializer.SaveBoolean(SaveStream, exposeOnline);
		Serializer.SaveBoolean(SaveStream, online);
		Serializer.SaveBoolean(SaveStream, exposeGender);
		Serializer.SaveString(SaveStream, gender, "");
		Serializer.SaveBoolean(SaveStream, exposeAge);
		Serializer.SaveInt(SaveStream, age);
		Serializer.SaveString(SaveStream, todayWord, "");
		Serializer.SaveString(SaveStream, reserved, "");
		
		// 실제 사용되는 메시지 길이와 다를 수 있기 때문에 최대 길이를 구해서 여유있게 잡았던 부분을 삭제
		if (SaveStream.position() != Stream.length)
		{
			// Only the written prefix is copied. If the buffer is 150 bytes and writing stops at
			// 98, the caller gets 98 bytes.
			byte[] result = new byte[SaveStream.position()]; 
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			
			return result;
		}
		
		return Stream;

	}		
	
	/**
	 * Fields are replaced one by one as they are read, so a failure midway leaves this object
	 * holding a mix of new and old values.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if (bSubMessageFlag)
		{
			// 서브 메시지일 경우 msgID를 저장하지 않는다.
		} else
		{
			// readInt throws EOFException if fewer than four bytes remain in the stream.
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ProfileOnline2.Load() - Invalid message identifier");
			}			
		}
		
		
		memberNo = Serializer.LoadLong(LoadStream);
		nickname = Serializer.LoadString(LoadStream, "");
		validCode = Serializer.LoadString(LoadStream, "");
		recentlyPlayedGameNo = Serializer.LoadInt(LoadStream);
		exposeOnline = Serializer.LoadBoolean(LoadStream);
		online = Serializer.LoadBoolean(LoadStream);
		exposeGender = Serializer.LoadBoolean(LoadStream);
		gender = Serializer.LoadString(LoadStream, "");
		exposeAge = Serializer.LoadBoolean(LoadStream);
		age = Serializer.LoadInt(LoadStream);
		todayWord = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
		
	}		
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Rejects negative offsets and any offset at or past the end of the array, so an empty
		// array always fails here.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
		{
			throw new XDRException("ProfileOnline2.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		if (bSubMessageFlag)
		{
			// 서브 메시지일 경우 msgID를 저장하지 않는다.
		} else
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ProfileOnline2.Load() - Invalid message identifier");
			}			
		}
		
		
		// Reads continue from the position set above. If the offset is 8 and the last field ends
		// at position 108, the method returns 100, the size this message took.
		memberNo = Serializer.LoadLong(LoadStream);
		nickname = Serializer.LoadString(LoadStream, "");
		validCode = Serializer.LoadString(LoadStream, "");
		recentlyPlayedGameNo = Serializer.LoadInt(LoadStream);
		exposeOnline = Serializer.LoadBoolean(LoadStream);
		online = Serializer.LoadBoolean(LoadStream);
		exposeGender = Serializer.LoadBoolean(LoadStream);
		gender = Serializer.LoadString(LoadStream, "");
		exposeAge = Serializer.LoadBoolean(LoadStream);
		age = Serializer.LoadInt(LoadStream);
		todayWord = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
		
		
		// 사용한 데이터의 크기를 반환
		return LoadStream.position() - xdr_member_function_param_offset;
	}		
	
	/**
	 * Must match how the bytes were produced: with true the first four bytes are read as memberNo
	 * data instead of being checked as an ID.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
