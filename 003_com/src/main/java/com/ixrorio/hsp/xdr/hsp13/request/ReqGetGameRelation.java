/*
 * Serializes and parses a request holding a request header, a game number and two member numbers,
 * memberNo and opponent, through DataOutputStream and DataInputStream or through a ByteBuffer over
 * a byte array. The nMsgID identifier leads the encoding only while the sub-message flag is clear,
 * and on load a leading integer that differs from it raises XDRException. The wire order here is
 * header, gameNo, memberNo, then opponent. The length methods, both Save forms and both Load forms
 * follow that order, so the bytes decode correctly only when the peer uses the same order.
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


public class ReqGetGameRelation implements IMessage
{
	public static final int nMsgID = 236623050;

	private boolean bSubMessageFlag;
	
	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	public long opponent;

	public ReqGetGameRelation() { bSubMessageFlag = false; }
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName() 
	{
		return "ReqGetGameRelation";
	}

	/**
	 * Adds the identifier only when the flag is clear, then each field's Serializer-reported size
	 * in wire order; Save() relies on this total to size its array.
	 */
	public int GetLength()
			throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetLongLength(opponent);
		return nLength;
	}

	public int GetMaxLength()
			throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetLongLength(opponent);
		return nLength;
	}

	/**
	 * The DataOutputStream wrapper is never closed or flushed here, so the caller keeps ownership
	 * of the stream.
	 */
	public void Save(OutputStream Stream)
			throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)
		{

			SaveStream.writeInt(nMsgID);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, opponent);
	}
	
	/**
	 * Writes into an array of GetMaxLength bytes and trims it to the written position when the two
	 * differ, so callers never see unused trailing bytes.
	 */
	public byte [] Save()
		throws IOException, XDRException
	{
		byte [] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if (!bSubMessageFlag)
		{

			SaveStream.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, opponent);
		
		if(SaveStream.position() != Stream.length){
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	public void Load(InputStream Stream)
			throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetGameRelation.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		opponent = Serializer.LoadLong(LoadStream);
	}

	/**
	 * The position is set to the offset before anything is read, so the identifier check looks at
	 * the bytes starting there. Because getInt needs four bytes, an array with fewer than four
	 * left after the offset raises java.nio.BufferUnderflowException instead of XDRException.
	 */
	public int Load(byte [] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException
	{
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqGetGameRelation.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetGameRelation.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		opponent = Serializer.LoadLong(LoadStream);

		// The difference between the end position and the start is the size of this message, so
		// the caller can step past it.
		return (LoadStream.position() - xdr_member_function_param_offset);
	}

	public void SetSubMessageFlag(boolean flag) {	bSubMessageFlag = flag;	}
	public boolean GetSubMessageFlag() {	return bSubMessageFlag;	}
}
