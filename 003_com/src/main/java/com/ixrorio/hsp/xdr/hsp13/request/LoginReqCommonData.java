/*
 * Carries the common login request data: a session ID, four strings (serviceDomain, machineID,
 * mac, udid), and two ints (gameNo and osNo). It converts them to and from an XDR binary form with
 * the Serializer. All size, save and load methods follow one order: an optional int message ID,
 * the long, the four strings in declared order, then gameNo and osNo. The two ints come after the
 * strings, so their position depends on each string's encoded length. The sub-message flag, false
 * unless set, controls whether the leading ID is included on every path.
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
* @brief 로그인 공통 데이터
**/
public class LoginReqCommonData implements IMessage
{

	/** 
	* @brief 메시지 ID
	**/
	public static final int nMsgID = 0x0AD0840A;

	// 부모메시지 여부를 저장하는 데이터
	private boolean bSubMessageFlag = false; 

	/**
	* @brief 세션 ID
	**/
	public long sessionID;
	
	/**
	* @brief 서비스 ID
	**/
	public String serviceDomain;
	
	/**
	* @brief 디바이스 ID
	**/
	public String machineID;
	
	/**
	* @brief MAC
	**/
	public String mac;
	
	/**
	* @brief UDID
	**/
	public String udid;
	

	
	
	/**
	* @brief 게임번호 (g_no)
	**/
	public int gameNo;
	
	/**
	* @brief OS 번호
	**/
	public int osNo;
	

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "LoginReqCommonData";
	}

	/**
	 * Adds the ID size, unless this is a sub-message, then the long, the four strings and the two
	 * ints, in that order.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		// 부모메시지 여부에 따라 메시지 ID 처리
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetLongLength(sessionID);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(machineID, "");
		nLength += Serializer.GetStringLength(mac, "");
		
		nLength += Serializer.GetStringLength(udid, "");
		
		

		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(osNo);
		
		return nLength;
	}
	/**
	 * Same field walk as GetLength, except the four strings use GetStringMaxLength; this total is
	 * the buffer size in Save().
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		// 부모메시지 여부에 따라 메시지 ID 처리
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetLongLength(sessionID);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(machineID, "");
		nLength += Serializer.GetStringMaxLength(mac, "");
		
		nLength += Serializer.GetStringMaxLength(udid, "");
		
		

		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(osNo);
		
		return nLength;
	}


	/**
	 * Writes the ID with big-endian writeInt, then hands each field to the Serializer; the stream
	 * is left open and unflushed for the caller.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);

		Serializer.SaveLong(SaveStream, sessionID);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, machineID, "");
		Serializer.SaveString(SaveStream, mac, "");
		
		Serializer.SaveString(SaveStream, udid, "");
		
		
		// The two ints are written after udid, so a reader must finish all four strings before it
		// can reach gameNo.
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, osNo);
		
	}

	/**
	 * Encodes into a GetMaxLength-sized array and returns that array or a copy shortened to what
	 * was written.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) SaveStream.putInt(nMsgID);

		Serializer.SaveLong(SaveStream, sessionID);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, machineID, "");
		Serializer.SaveString(SaveStream, mac, "");
		
		Serializer.SaveString(SaveStream, udid, "");
		
		
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, osNo);
		

		// Example: with GetMaxLength at 150 and the last int ending at position 96, a 96-byte copy
		// is returned; an exact fill returns the original array.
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
	 * Reads the optional ID, then the seven fields, in the order Save writes them.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		// 부모메시지 여부에 따라 메시지 ID 처리
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();

			// On a mismatch it throws before sessionID is touched, so no field changes.
			if(nMsgID != nTempMsgID)
			{
				throw new XDRException(GetName() + ".Load() - Invalid message identifier");
			}
		}

		// Assignment is field by field; if a later read throws, the fields read before it already
		// hold new values.
		sessionID = Serializer.LoadLong(LoadStream);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		machineID = Serializer.LoadString(LoadStream, "");
		mac = Serializer.LoadString(LoadStream, "");
		
		udid = Serializer.LoadString(LoadStream, "");
		
		
		gameNo = Serializer.LoadInt(LoadStream);
		osNo = Serializer.LoadInt(LoadStream);
		
	}

	/**
	 * Array form of Load: starts at the given offset and returns how many bytes were consumed.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Accepts only 0 <= offset < Stream.length; for a 20-byte array, offset 20 throws without
		// reading.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException(GetName() + ".Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);


		// 부모메시지 여부에 따라 메시지 ID 처리
		if (!bSubMessageFlag)
		{
			// Reads four big-endian bytes; if fewer than four remain after the offset, getInt
			// throws BufferUnderflowException.
			int nTempMsgID = LoadStream.getInt();

			if(nMsgID != nTempMsgID)
			{
				throw new XDRException(GetName() + ".Load() - Invalid message identifier");
			}
		}

		sessionID = Serializer.LoadLong(LoadStream);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		machineID = Serializer.LoadString(LoadStream, "");
		mac = Serializer.LoadString(LoadStream, "");
		
		udid = Serializer.LoadString(LoadStream, "");
		
		// gameNo and osNo are read last, after udid, mirroring Save.
		gameNo = Serializer.LoadInt(LoadStream);
		osNo = Serializer.LoadInt(LoadStream);
		
	
		// Example: a load that begins at offset 4 and ends at position 110 reports 106 bytes.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * @brief 부모메시지 여부를 세팅하기위함
	*/
	public void SetSubMessageFlag(boolean bSubMessage)
	{
		// Affects GetLength, GetMaxLength, both Save forms and both Load forms, and must match the
		// setting on the other side of the exchange.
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
