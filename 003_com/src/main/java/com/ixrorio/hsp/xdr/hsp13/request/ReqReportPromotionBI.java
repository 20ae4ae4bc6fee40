/*
 * Serialises and parses one request with a header, an int promotionId, a long memberNo and an int
 * optionType. The wire layout is an optional message ID, then header, promotionId, memberNo and
 * optionType. The two Save overloads write to a stream or to a trimmed byte array, and the two
 * Load overloads read from a stream or from an offset in an array, all in that order. The
 * sub-message flag, set before these calls, decides whether the leading ID is counted, written and
 * checked.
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

public class ReqReportPromotionBI implements IMessage
{
	public static final int nMsgID = 88013226;
	
	public ReqHeader header = new ReqHeader();
	public int promotionId;
	public long memberNo;
	public int optionType;

	/**
	 * When true, the message is nested and carries no leading ID.
	 */
	private boolean bSubMessageFlag = false;
	
	public ReqReportPromotionBI()
	{
	}
	
	public int GetID()
	{
		return ReqReportPromotionBI.nMsgID;
	}
	
	public String GetName()
	{
		return "ReqReportPromotionBI";
	}
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ReqReportPromotionBI.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(promotionId);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(optionType);
		return nLength;
	}
	
	/**
	 * Equals GetLength because all fields are fixed size; Save() uses it as its buffer size.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ReqReportPromotionBI.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(promotionId);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(optionType);
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if (!bSubMessageFlag)
		{
			// DataOutputStream writes the int high byte first, the same as ByteBuffer's default
			// order in Save(), so both overloads emit identical ID bytes.
			SaveStream.writeInt( ReqReportPromotionBI.nMsgID );
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, promotionId);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, optionType);
	}
	
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag)
		{
			SaveStream.putInt( ReqReportPromotionBI.nMsgID );
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, promotionId);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, optionType);
		// Copies out only the written prefix when it is shorter than the allocated buffer.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[ SaveStream.position() ];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		int nTempMsgID;
		if (!bSubMessageFlag)
		{
			nTempMsgID = LoadStream.readInt();
			
			// Stops a different message type from being parsed with this layout.
			if (ReqReportPromotionBI.nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqReportPromotionBI.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		promotionId = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		// Reads int, long, int in the order Save wrote them; reordering would misalign every later
		// field.
		optionType = Serializer.LoadInt(LoadStream);
	}
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Offsets must fall within the array, so an offset equal to Stream.length is rejected.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqReportPromotionBI.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		int nTempMsgID;
		if (!bSubMessageFlag)
		{
			// getInt throws BufferUnderflowException if fewer than four bytes remain after the
			// offset.
			nTempMsgID = LoadStream.getInt();
			// 헤더 후 메시지 아이디를 읽고 메시지의 종류가 자신과 일치하는지 검사한다.
			if (ReqReportPromotionBI.nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqReportPromotionBI.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		promotionId = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		optionType = Serializer.LoadInt(LoadStream);
		// Returns the bytes consumed from the offset, e.g. from 12 to 52 gives 40.
		int nRealLengthOfLoaded = LoadStream.position() - xdr_member_function_param_offset;
		return nRealLengthOfLoaded;
	}
	
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
	
}
