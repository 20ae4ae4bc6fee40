/*
 * Serialises and parses one request made of a header, a long member number and a device id string.
 * The wire layout is an optional message ID followed by header, memberNo and deviceId, always in
 * that order. GetLength and GetMaxLength size that layout, Save() uses the maximum size to
 * allocate its buffer, and both Load overloads read the fields back in the same order. The
 * sub-message flag is shared state across all of these: when it is set, the leading ID is not
 * counted, written or checked, so the same layout can sit nested inside another message.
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

public class ReqRegisterPushDevice implements IMessage
{
	public static final int nMsgID = 93533162;
	
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public String deviceId;

	/**
	 * When true, the message is treated as embedded in another one and carries no leading ID; set
	 * it before sizing, saving or loading so that all of these agree on the layout.
	 */
	private boolean bSubMessageFlag = false;
	
	public ReqRegisterPushDevice()
	{
	}
	
	public int GetID()
	{
		return ReqRegisterPushDevice.nMsgID;
	}
	
	public String GetName()
	{
		return "ReqRegisterPushDevice";
	}
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ReqRegisterPushDevice.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(deviceId, "");
		return nLength;
	}
	
	/**
	 * Differs from GetLength only in taking the string's maximum length for deviceId, so the
	 * result is an upper bound used for buffer allocation.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ReqRegisterPushDevice.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(deviceId, "");
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		// The wrapper is not closed here, so the caller keeps ownership of Stream.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if (!bSubMessageFlag)
		{
			SaveStream.writeInt( ReqRegisterPushDevice.nMsgID );
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, deviceId, "");
	}
	
	public byte[] Save() throws IOException, XDRException
	{
		// Sized by GetMaxLength, so the buffer may be larger than what actually gets written; the
		// tail is trimmed below.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag)
		{
			SaveStream.putInt( ReqRegisterPushDevice.nMsgID );
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, deviceId, "");
		// When the written bytes fall short of the maximum size, only the first position() bytes
		// are copied out, so callers get no trailing padding.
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
			
			// A different ID means the stream holds another message type; failing here stops the
			// fields being read with the wrong layout.
			if (ReqRegisterPushDevice.nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqRegisterPushDevice.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		deviceId = Serializer.LoadString(LoadStream, "");
	}
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Rejects offsets outside the array; an empty array fails even at offset 0, because 0 >=
		// 0.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqRegisterPushDevice.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		int nTempMsgID;
		if (!bSubMessageFlag)
		{
			nTempMsgID = LoadStream.getInt();
			// 헤더 후 메시지 아이디를 읽고 메시지의 종류가 자신과 일치하는지 검사한다.
			if (ReqRegisterPushDevice.nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqRegisterPushDevice.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		deviceId = Serializer.LoadString(LoadStream, "");
		// Bytes consumed from the offset, e.g. starting at 8 and ending at 40 gives 32, so a
		// caller can step on to whatever follows.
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
