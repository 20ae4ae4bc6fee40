/*
 * Carries a request for the number of mutual followers a member has in one game, as a binary
 * message holding the header, a game number and a member number. The length methods, the two Save
 * methods and the two Load methods all follow the same sequence: the message ID unless
 * bSubMessageFlag is set, then header, gameNo and memberNo. Any field change must be made in all
 * of these methods in the same order, or saved bytes will no longer load.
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

public class ReqGetGameMutualFollowersCount implements IMessage {

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;

	/**
	 * Shared by every length, save and load method. Sender and receiver must use the same setting,
	 * or the reader takes the four ID bytes as the start of the header.
	 */
	private boolean bSubMessageFlag = false;
	public static final int nMsgID = 18947018;
	
	public int GetID(){
		return	18947018;
	}
	public String GetName(){
		return	"ReqGetGameMutualFollowersCount";
	}

	public int GetLength() throws XDRException	{

		int	nLength = 0;
		if (bSubMessageFlag == false)	nLength += Serializer.GetIntLength(18947018);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);

		return	nLength;
	}
	
	/**
	 * No field varies in size, so this returns the same total as GetLength.
	 */
	public int GetMaxLength() throws XDRException	{

		int	nLength = 0;
		if (bSubMessageFlag == false)	nLength += Serializer.GetIntLength(18947018);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);

		return	nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException	{
		DataOutputStream					SaveStream				= new DataOutputStream(Stream);
		if (bSubMessageFlag == false)		SaveStream.writeInt(18947018);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
	}

	/**
	 * The buffer is sized by GetMaxLength and is trimmed with a copy only when the written
	 * position falls short of its length.
	 */
	public byte[] Save()	throws IOException, XDRException {
		byte[]						Stream								= new byte[GetMaxLength()];
		java.nio.ByteBuffer 		SaveStream 							= java.nio.ByteBuffer.wrap(Stream);
		if (bSubMessageFlag == false)	SaveStream.putInt(18947018);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);

		if (SaveStream.position() != Stream.length)	{
			byte[]		result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return	result;
		}

		return				Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException	{
		DataInputStream				LoadStream				= new DataInputStream(Stream);
		if (bSubMessageFlag == false)		{
			int						nTempMsgID				= LoadStream.readInt();
			if (18947018 != nTempMsgID)		throw new XDRException("ReqGetGameMutualFollowersCount.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);

	}

	/**
	 * Returns how many bytes this message took, counted from startOffset, so a caller can move
	 * through a larger array. An offset below zero, or at or past the array length, throws before
	 * anything is read.
	 */
	public int Load(byte[] Stream, int startOffset) throws IOException, XDRException	{
		if (startOffset < Stream.length && startOffset >= 0)	{
			java.nio.ByteBuffer			LoadStream				= java.nio.ByteBuffer.wrap(Stream);
			LoadStream.position(startOffset);
			if (bSubMessageFlag == false)	{
				int						nTempMsgID				= LoadStream.getInt();
				// On a mismatch the exception leaves header, gameNo and memberNo untouched.
				if (18947018 != nTempMsgID)		throw new XDRException("ReqGetGameMutualFollowersCount.Load() - Invalid message identifier");
			}
			Serializer.LoadMessage(LoadStream, header);
			gameNo = Serializer.LoadInt(LoadStream);
			memberNo = Serializer.LoadLong(LoadStream);

			return	LoadStream.position()-startOffset;
		}
		else	throw new XDRException("ReqGetGameMutualFollowersCount.Load() - Invalid value of offset");
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag){
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag(){
		return bSubMessageFlag;
	}

	public ReqGetGameMutualFollowersCount(){
	}
}
