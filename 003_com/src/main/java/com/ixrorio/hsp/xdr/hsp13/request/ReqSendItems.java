/*
 * Encodes and decodes a request made of a header, a member number, a game number and two strings,
 * a remark and a request address. GetLength sizes both strings by their current size, and
 * GetMaxLength by their maximum size, which Save() uses to allocate before trimming. Both Save
 * overloads write, and both Load overloads read, the ID (unless the sub-message flag is set), the
 * header, memberNo, gameNo, remark and requestIp in that order.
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

public class ReqSendItems implements IMessage
{
	/**
	 * Leads every encoding when the sub-message flag is clear; Load rejects a different value with
	 * XDRException.
	 */
	public static final int nMsgID = 126474874;
	private boolean bSubMessageFlag;
	
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	public String remark;
	/**
	 * Follows remark in the encoding; the two strings are told apart only by position, so swapping
	 * them in one method would exchange their values on load.
	 */
	public String requestIp;
	
	public ReqSendItems()
	{
		bSubMessageFlag = false;
	}
	
	public int GetID() { return nMsgID; }
	public String GetName() { return "ReqSendItems"; }
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		// Each string adds its own Serializer size, so both the remark and the request address
		// count toward the total.
		nLength += Serializer.GetStringLength(remark, "");
		nLength += Serializer.GetStringLength(requestIp, "");
		
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		// Both strings use the maximum size here, so the array that Save() allocates can exceed
		// the bytes actually written.
		nLength += Serializer.GetStringMaxLength(remark, "");
		nLength += Serializer.GetStringMaxLength(requestIp, "");
		
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		// MessageID
		if(!bSubMessageFlag) SaveStream.writeInt(nMsgID);
		
		// member variables
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		// remark must be written before requestIp to match both Load overloads.
		Serializer.SaveString(SaveStream, remark, "");
		Serializer.SaveString(SaveStream, requestIp, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// create byte array
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		// MessageID
		if(!bSubMessageFlag) SaveStream.putInt(nMsgID);
		
		// member variables
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, remark, "");
		Serializer.SaveString(SaveStream, requestIp, "");
		
		// remove unused array space
		if(SaveStream.position() != Stream.length)
		{
			// Trims the array to the written position, for example from 300 allocated bytes to the
			// 70 actually used.
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else
		{
			return Stream;
		}
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		// MessageID
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			// The stream has already moved four bytes past the ID when this throws.
			if(nMsgID != nTempMsgID) throw new XDRException("ReqSendItems.Load() - Invalid message identifier");
		}
		// member variables
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		remark = Serializer.LoadString(LoadStream, "");
		requestIp = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// invalid offset check
		if( (offset >= Stream.length) || (offset < 0) )
		{
			// Rejects offsets below 0 or at or beyond the array length, so an empty array always
			// fails.
			throw new XDRException("ReqSendItems.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		// MessageID
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID) throw new XDRException("ReqSendItems.Load() - Invalid message identifier");
		}
		// member variables
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		remark = Serializer.LoadString(LoadStream, "");
		// The returned count, the position minus the offset, ends after requestIp and tells the
		// caller where the next data begins.
		requestIp = Serializer.LoadString(LoadStream, "");
		
		// success, return loaded byte count
		return LoadStream.position() - offset;
	}
	
	/**
	 * The flag is read at each call, so change it only between complete Save or Load calls.
	 */
	public void SetSubMessageFlag(boolean bSubMessage)
	{
		bSubMessageFlag = bSubMessage;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}


};
