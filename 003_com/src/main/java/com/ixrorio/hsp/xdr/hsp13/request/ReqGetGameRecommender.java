/*
 * Encodes and decodes one request made of a request header, a member number, a game number, a
 * registration type byte and an offset/count pair, either through streams or through a ByteBuffer
 * over a byte array. Unless the sub-message flag is set, each encoding starts with nMsgID, and
 * each decode reads that integer first and throws XDRException if it differs. With the flag set,
 * the identifier is left out of the length, the output and the input alike. Save and Load walk the
 * fields in one fixed order, so a new field must go in the same position in the length methods,
 * both Save forms and both Load forms.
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


public class ReqGetGameRecommender implements IMessage
{
	/**
	 * Identifier written ahead of the body when the sub-message flag is clear, and compared on
	 * load; both sides must agree on this value.
	 */
	public static final int nMsgID = 57409290;

	/**
	 * When true, the identifier is skipped in GetLength, GetMaxLength, Save and Load; the
	 * constructor starts it false.
	 */
	private boolean bSubMessageFlag;
	
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	public byte registrationType;
	public int offset;
	public int count;

	public ReqGetGameRecommender() { bSubMessageFlag = false; }
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName() 
	{
		return "ReqGetGameRecommender";
	}

	/**
	 * Sums the size the Serializer reports for each field, plus the identifier when the flag is
	 * clear; the total must match what Save writes, in the same field order.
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
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetByteLength(registrationType);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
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
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetByteLength(registrationType);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	public void Save(OutputStream Stream)
			throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)
		{

			SaveStream.writeInt(nMsgID);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveByte(SaveStream, registrationType);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
	}
	
	/**
	 * The buffer is sized by GetMaxLength, and if fewer bytes were written the written prefix is
	 * copied out, so the returned array's length is exactly the bytes used. ByteBuffer.wrap is
	 * big-endian by default, like DataOutputStream, so putInt and writeInt give the same
	 * identifier bytes.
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
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveByte(SaveStream, registrationType);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
		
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
				throw new XDRException("ReqGetGameRecommender.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		registrationType = Serializer.LoadByte(LoadStream);
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);
	}

	/**
	 * Offsets below zero or at or past the end throw, so an empty array always fails; returns the
	 * bytes consumed, e.g. starting at 10 and ending at position 40 gives 30, which a caller can
	 * add to reach the next message.
	 */
	public int Load(byte [] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException
	{
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqGetGameRecommender.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetGameRecommender.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		registrationType = Serializer.LoadByte(LoadStream);
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);

		return (LoadStream.position() - xdr_member_function_param_offset);
	}

	public void SetSubMessageFlag(boolean flag) {	bSubMessageFlag = flag;	}
	public boolean GetSubMessageFlag() {	return bSubMessageFlag;	}
}
