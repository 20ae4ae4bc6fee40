/*
 * XDR request message carrying a game number, ranking factor, ranking period and member number.
 * Every length, save and load method walks the same four fields in the same order, so a change to
 * one must be made in all of them. Unless the sub-message flag is set, the encoding starts with
 * the 4-byte message ID, which the loads check against nMsgID. Save() sizes its buffer with
 * GetMaxLength and trims it to the bytes actually written.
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

public class DeleteRankingInfo implements IMessage {
	
	/**
	 * Identifier written first in a standalone encoding; Load rejects data whose first int
	 * differs.
	 */
	public static final int nMsgID = 168923242;
	/**
	 * When true, the message is nested in another one, so the ID is neither counted, written nor
	 * expected; sender and receiver must agree on it.
	 */
	private boolean bSubMessageFlag = false;
	
	/// 게임번호
	public int gameNo;
	/// 랭킹구분자
	public int rankingFactor;
	/// 랭킹주기
	public String rankingPeriod;
	/// 회원번호 @mandatory
	public long memberNo;
	public int GetID() {
		return nMsgID;
	}
	public String GetName() {
		return "DeleteRankingInfo";
	}
	
	/**
	 * Exact encoded size for the current field values; GetMaxLength differs only in using the
	 * maximum string length for rankingPeriod.
	 */
	public int GetLength() throws XDRException {
		// message ID(4) + field length
		int nLength = 0;
		if( !bSubMessageFlag ) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(rankingFactor);
		nLength += Serializer.GetStringLength(rankingPeriod, "");
		nLength += Serializer.GetLongLength(memberNo);
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException {
		int nLength = 0;	
		if( !bSubMessageFlag ) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(rankingFactor);
		nLength += Serializer.GetStringMaxLength(rankingPeriod, "");
		nLength += Serializer.GetLongLength(memberNo);
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException, XDRException 
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);	
	  	if( !bSubMessageFlag ) {
	  		SaveStream.writeInt(nMsgID);
	  	}

		// fields		
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, rankingFactor);
		Serializer.SaveString(SaveStream, rankingPeriod, "");
		Serializer.SaveLong(SaveStream, memberNo);

	}
	
	public byte[] Save() throws IOException, XDRException
	{	
	  	byte[]  Stream = new byte[GetMaxLength()];
	  	// DataOutputStream and a wrapped ByteBuffer both write big-endian, so both Save overloads
	  	// produce the same bytes.
	  	ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
	  	if( !bSubMessageFlag ) {
	  		SaveStream.putInt(nMsgID);
	  	}	
		// fields
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, rankingFactor);
		Serializer.SaveString(SaveStream, rankingPeriod, "");
		Serializer.SaveLong(SaveStream, memberNo);
		// If the maximum overestimates, say 60 bytes allocated and 42 written, a 42-byte copy is
		// returned; otherwise the buffer itself is.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()]; 
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;	
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("DeleteRankingInfo.Load() - Invalid message identifier"); 
		}
		// fields		
		gameNo = Serializer.LoadInt(LoadStream);
		rankingFactor = Serializer.LoadInt(LoadStream);
		rankingPeriod = Serializer.LoadString(LoadStream, "");
		memberNo = Serializer.LoadLong(LoadStream);
	}
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{	
		// The offset must index into the array, so an offset equal to Stream.length or a negative
		// one is rejected before any read.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("DeleteRankingInfo.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		if( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("DeleteRankingInfo.Load() - Invalid message identifier");				
		}
		// fields
		gameNo = Serializer.LoadInt(LoadStream);
		rankingFactor = Serializer.LoadInt(LoadStream);
		rankingPeriod = Serializer.LoadString(LoadStream, "");
		memberNo = Serializer.LoadLong(LoadStream);
		
		// Bytes consumed, so a caller can move past this message: starting at offset 10 and ending
		// at position 50 returns 40.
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
