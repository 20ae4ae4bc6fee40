/*
 * Holds one member's profile and online status and turns it into bytes and back. GetLength and
 * GetMaxLength add up the size of each field. Save writes the fields to a stream or to a new
 * array, and the two Load methods read them back into the public fields in the same order. Each
 * method first deals with the message ID int, which is counted, written and checked only while the
 * sub-message flag is false, so the writer and the reader must set that flag the same way.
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

public class ProfileOnline implements IMessage
{

	
	/**
	 * Written as the leading int of a standalone message, and each Load throws XDRException when
	 * the first int it reads differs from this value.
	 */
	public static final int nMsgID = 228291466;	
	
	
	/**
	 * The fields go onto the wire in the order declared here. GetLength, GetMaxLength, both Save
	 * methods and both Load methods repeat this order, so adding or moving a field means changing
	 * all six together.
	 */
	public long memberNo;
	public String nickname;
	public String validCode;
	public int recentlyPlayedGameNo;
	public boolean exposeOnline;
	public String lastLoginTime;
	public boolean online;
	public String reserved;
	
	/**
	 * Starts false, so a new instance writes and expects the ID until SetSubMessageFlag(true) is
	 * called.
	 */
	private boolean bSubMessageFlag = false;
	
	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ProfileOnline";
	}
	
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
		nLength += Serializer.GetStringLength(lastLoginTime, "");
		nLength += Serializer.GetBooleanLength(online);
		nLength += Serializer.GetStringLength(reserved, "");
		
		return nLength; 
	}
	
	/**
	 * Differs from GetLength only in sizing the four strings with GetStringMaxLength, and Save()
	 * uses this sum as the capacity of its buffer.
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
		nLength += Serializer.GetStringMaxLength(lastLoginTime, "");
		nLength += Serializer.GetBooleanLength(online);
		nLength += Serializer.GetStringMaxLength(reserved, "");
		
		return nLength; 
	}
	
	/**
	 * ByteBuffer and DataOutputStream both write big-endian by default, so this method lays out
	 * the same bytes as Save(). The wrapper is never closed, so the caller's stream stays open.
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
		Serializer.SaveString(SaveStream, lastLoginTime, "");
		Serializer.SaveBoolean(SaveStream, online);
		Serializer.SaveString(SaveStream, reserved, "");
		
	}
	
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
		Serializer.SaveString(SaveStream, lastLoginTime, "");
		Serializer.SaveBoolean(SaveStream, online);
		Serializer.SaveString(SaveStream, reserved, "");
		
		// 실제 사용되는 메시지 길이와 다를 수 있기 때문에 최대 길이를 구해서 여유있게 잡았던 부분을 삭제
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()]; 
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			
			return result;
		}
		
		return Stream;

	}		
	
	/**
	 * Each field is assigned as soon as it is read, so an exception partway through leaves the
	 * earlier fields replaced and the later ones holding their old values.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if (bSubMessageFlag)
		{
			// 서브 메시지일 경우 msgID를 저장하지 않는다.
		} else
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ProfileOnline.Load() - Invalid message identifier");
			}			
		}
		
		
		memberNo = Serializer.LoadLong(LoadStream);
		nickname = Serializer.LoadString(LoadStream, "");
		validCode = Serializer.LoadString(LoadStream, "");
		recentlyPlayedGameNo = Serializer.LoadInt(LoadStream);
		exposeOnline = Serializer.LoadBoolean(LoadStream);
		lastLoginTime = Serializer.LoadString(LoadStream, "");
		online = Serializer.LoadBoolean(LoadStream);
		reserved = Serializer.LoadString(LoadStream, "");
		
	}		
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Only offsets 0 to Stream.length - 1 pass, so an empty array is always rejected.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
		{
			throw new XDRException("ProfileOnline.Load() - Invalid value of offset");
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
				throw new XDRException("ProfileOnline.Load() - Invalid message identifier");
			}			
		}
		
		
		// Reading starts at the offset. With an offset of 16 and reading ending at position 70,
		// the method returns 54, which is the number of bytes this message used, so a caller can
		// step past it in a larger array.
		memberNo = Serializer.LoadLong(LoadStream);
		nickname = Serializer.LoadString(LoadStream, "");
		validCode = Serializer.LoadString(LoadStream, "");
		recentlyPlayedGameNo = Serializer.LoadInt(LoadStream);
		exposeOnline = Serializer.LoadBoolean(LoadStream);
		lastLoginTime = Serializer.LoadString(LoadStream, "");
		online = Serializer.LoadBoolean(LoadStream);
		reserved = Serializer.LoadString(LoadStream, "");
		
		
		// 사용한 데이터의 크기를 반환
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
