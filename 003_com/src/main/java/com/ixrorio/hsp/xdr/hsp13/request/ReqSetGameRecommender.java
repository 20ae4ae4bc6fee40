/*
 * Encodes and decodes a request with a member number, a game number and a recommenderMemberNo,
 * written after a ReqHeader. The field order here is memberNo, gameNo, recommenderMemberNo, which
 * differs from ReqSetGameFollowers and must stay the same across the length, Save and Load
 * methods. Unless the sub-message flag is set, the int nMsgID comes before the header and is
 * checked on load.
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

public class ReqSetGameRecommender implements IMessage
{
	public static final int nMsgID = 14768762;
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	public long recommenderMemberNo;
	/**
	 * When true the message ID is neither counted, written nor read, so sender and receiver must
	 * set it alike.
	 */
	private boolean bSubMessageFlag;

	public ReqSetGameRecommender()
	{
		bSubMessageFlag = false;
	}

	@Override
	public int GetID()
	{
		return nMsgID;
	}

	@Override
	public String GetName()
	{
		return "ReqSetGameRecommender";
	}

	@Override
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(recommenderMemberNo);
		return nLength;
	}

	/**
	 * Counts the same fields with the same Serializer calls as GetLength; Save() sizes its buffer
	 * from this value.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(recommenderMemberNo);
		return nLength;
	}

	@Override
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag)
		{
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, recommenderMemberNo);
	}

	@Override
	public byte[] Save() throws IOException, XDRException
	{
		// When GetMaxLength matches the bytes written, the trim below is skipped and this array is
		// returned as is.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, recommenderMemberNo);
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	@Override
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		// No byte count is returned here; use the byte-array overload when the caller must know
		// where the message ends.
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqSetGameRecommender.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		// Read in the same order Save writes them, long before int; swapping these would misalign
		// recommenderMemberNo.
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		recommenderMemberNo = Serializer.LoadLong(LoadStream);
	}

	@Override
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Accepts offsets from 0 up to Stream.length - 1, so an empty array always fails here.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqSetGameRecommender.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqSetGameRecommender.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		recommenderMemberNo = Serializer.LoadLong(LoadStream);
		// Returns how many bytes this message took, measured from the given offset.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
