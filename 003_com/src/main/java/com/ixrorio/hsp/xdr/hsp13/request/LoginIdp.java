/*
 * Holds an IDP code, ID, member number, ticket and a reserved string, and moves them between
 * object fields and an XDR binary layout through the Serializer. Each size, save and load method
 * walks the same sequence: an optional int message ID, then idpCode, idpId, idpMemberNo, idpTicket
 * and reserved. Ints, strings and a long are interleaved, so a reordering on one side without the
 * other shifts every later field. The sub-message flag, false by default, removes the leading ID
 * from all paths at once.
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
* @brief 로그인 IDP
**/
public class LoginIdp implements IMessage
{

	/** 
	* @brief 메시지 ID
	**/
	public static final int nMsgID = 0x0A220A5A;

	// 부모메시지 여부를 저장하는 데이터
	private boolean bSubMessageFlag = false; 

	/**
	* @brief IDP 종류별 코드
	**/
	public int idpCode;
	
	/**
	* @brief IDP 종류별 ID
	**/
	public String idpId;
	
	/**
	* @brief IDP 종류별 MemberNo
	**/
	public long idpMemberNo;
	
	/**
	* @brief IDP 종류별 Ticket
	**/
	public String idpTicket;
	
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
		return "LoginIdp";
	}

	/**
	 * Sums the ID size, unless this is a sub-message, and each field's Serializer size, following
	 * the field order that Save and Load use.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		// 부모메시지 여부에 따라 메시지 ID 처리
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetIntLength(idpCode);
		nLength += Serializer.GetStringLength(idpId, "");
		nLength += Serializer.GetLongLength(idpMemberNo);
		nLength += Serializer.GetStringLength(idpTicket, "");
		nLength += Serializer.GetStringLength(reserved, "");
		
		return nLength;
	}
	/**
	 * The string fields use GetStringMaxLength here while the int and long use the same sizes as
	 * GetLength; Save() allocates this many bytes.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		// 부모메시지 여부에 따라 메시지 ID 처리
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetIntLength(idpCode);
		nLength += Serializer.GetStringMaxLength(idpId, "");
		nLength += Serializer.GetLongLength(idpMemberNo);
		nLength += Serializer.GetStringMaxLength(idpTicket, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		
		return nLength;
	}


	/**
	 * Stream form of save: the ID goes out through writeInt, big-endian, and each field follows
	 * through the Serializer in declared order.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);

		Serializer.SaveInt(SaveStream, idpCode);
		Serializer.SaveString(SaveStream, idpId, "");
		Serializer.SaveLong(SaveStream, idpMemberNo);
		Serializer.SaveString(SaveStream, idpTicket, "");
		Serializer.SaveString(SaveStream, reserved, "");
		
	}

	/**
	 * Builds the encoding in a fixed array sized by GetMaxLength, then trims it to the bytes
	 * written.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) SaveStream.putInt(nMsgID);

		Serializer.SaveInt(SaveStream, idpCode);
		Serializer.SaveString(SaveStream, idpId, "");
		Serializer.SaveLong(SaveStream, idpMemberNo);
		Serializer.SaveString(SaveStream, idpTicket, "");
		Serializer.SaveString(SaveStream, reserved, "");
		

		// Example: a 200-byte allocation with writing stopped at 73 returns a new 73-byte array;
		// if position equals 200, the original array is returned.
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
	 * Reads the ID unless this is a sub-message, checks it, then fills the five fields from the
	 * stream in save order.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		// 부모메시지 여부에 따라 메시지 ID 처리
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();

			// The check runs before any assignment, so on a mismatch all five fields keep their
			// old values.
			if(nMsgID != nTempMsgID)
			{
				throw new XDRException(GetName() + ".Load() - Invalid message identifier");
			}
		}

		// idpCode is read as an int before the first string, matching the position Save gives it;
		// idpMemberNo comes third, after idpId.
		idpCode = Serializer.LoadInt(LoadStream);
		idpId = Serializer.LoadString(LoadStream, "");
		idpMemberNo = Serializer.LoadLong(LoadStream);
		idpTicket = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
		
	}

	/**
	 * Decodes the same layout from a byte array at the given offset and returns the number of
	 * bytes read from there.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Only offsets from 0 to Stream.length - 1 are accepted; an empty array rejects every
		// offset.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException(GetName() + ".Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);


		// 부모메시지 여부에 따라 메시지 ID 처리
		if (!bSubMessageFlag)
		{
			// getInt reads four bytes big-endian and throws BufferUnderflowException if the array
			// ends first.
			int nTempMsgID = LoadStream.getInt();

			if(nMsgID != nTempMsgID)
			{
				throw new XDRException(GetName() + ".Load() - Invalid message identifier");
			}
		}

		idpCode = Serializer.LoadInt(LoadStream);
		idpId = Serializer.LoadString(LoadStream, "");
		idpMemberNo = Serializer.LoadLong(LoadStream);
		idpTicket = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
	
		// Returns bytes consumed rather than the end position; starting at offset 12 and ending at
		// 64 gives 52.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * @brief 부모메시지 여부를 세팅하기위함
	*/
	public void SetSubMessageFlag(boolean bSubMessage)
	{
		// Changing this after a save and before a load makes the ID step disagree with the bytes.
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
