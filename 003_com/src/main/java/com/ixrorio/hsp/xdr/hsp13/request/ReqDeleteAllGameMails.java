/*
 * Serializes a bulk game-mail deletion request to and from binary form, through streams or byte
 * arrays. Every save and load path handles the fields in the same order: an optional 4-byte
 * message identifier, the common header, game number, target option string, content type, then
 * sender and receiver member numbers. GetLength and GetMaxLength size that layout, and Save() uses
 * the maximum to allocate its buffer before trimming it. The sub-message flag is shared state that
 * decides whether the identifier is written and checked, so the writer and the reader must set it
 * the same way.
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
 * 게임메일 일괄 삭제 요청
 */
public class ReqDeleteAllGameMails implements IMessage 
{
	/**
	 * Written first on the wire unless the sub-message flag is set, and compared on load so that a
	 * buffer holding another message type is rejected.
	 */
	public static final int nMsgID = 190630378;
	/**
	 * Defaults to false, so a freshly built message carries and expects its identifier.
	 */
	private boolean bSubMessageFlag = false;
	

	public int GetID()
	{
		return ReqDeleteAllGameMails.nMsgID;
	}
	public String GetName()
	{
		return "ReqDeleteAllGameMails";
	}
	
	/**
	 * 공통 헤더
	 */
	public ReqHeader header = new ReqHeader();
	/**
	 * 게임번호 
	 */
	public int gameNo;
	/**
	 * 삭제 대상 옵션
	 */
	public String targetOption;
	/**
	 * 컨텐츠 타입 
	 */
	public int contentType;
	/**
	 * 발신자 memberNo
	 */
	public long senderMemberNo;
	/**
	 * 수신자 memberNo
	 */
	public long receiverMemberNo;

	/**
	 * Adds the size of each field in save order; the identifier's 4 bytes are counted only when
	 * the flag is off.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if( this.bSubMessageFlag == false )
		{
			nLength += Serializer.GetIntLength(this.nMsgID);
		}

		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetStringLength(this.targetOption, "");
		nLength += Serializer.GetIntLength(this.contentType);
		nLength += Serializer.GetLongLength(this.senderMemberNo);
		nLength += Serializer.GetLongLength(this.receiverMemberNo);

		return nLength;
	}

	/**
	 * Differs from GetLength only in asking for the string's maximum size, which gives an upper
	 * bound that Save() can allocate without overflowing.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if( this.bSubMessageFlag == false )
		{
			nLength += Serializer.GetIntLength(this.nMsgID);
		}

		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += Serializer.GetStringMaxLength(this.targetOption, "");
		nLength += Serializer.GetIntLength(this.contentType);
		nLength += Serializer.GetLongLength(this.senderMemberNo);
		nLength += Serializer.GetLongLength(this.receiverMemberNo);

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if( this.bSubMessageFlag == false )
		{
			SaveStream.writeInt(this.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveInt(SaveStream, this.gameNo);
		Serializer.SaveString(SaveStream, this.targetOption, "");
		Serializer.SaveInt(SaveStream, this.contentType);
		Serializer.SaveLong(SaveStream, this.senderMemberNo);
		Serializer.SaveLong(SaveStream, this.receiverMemberNo);
 
		return;
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized from the upper bound, so the actual write may stop short of its end.
		byte Stream[] = new byte[this.GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if( this.bSubMessageFlag == false )
		{
			// ByteBuffer is big-endian by default, matching DataOutputStream.writeInt in the
			// stream overload, so both Save overloads produce the same leading bytes.
			SaveStream.putInt(this.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveInt(SaveStream, this.gameNo);
		Serializer.SaveString(SaveStream, this.targetOption, "");
		Serializer.SaveInt(SaveStream, this.contentType);
		Serializer.SaveLong(SaveStream, this.senderMemberNo);
		Serializer.SaveLong(SaveStream, this.receiverMemberNo);
 
		// When the string took less than its maximum, only the written prefix is copied out, so
		// callers get no trailing padding.
		if( SaveStream.position() != Stream.length )
		{
			byte shrinkStream[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, shrinkStream, 0, SaveStream.position());
			return shrinkStream;
		}

		return Stream;
	}

	/**
	 * Reads the fields in exactly the order Save writes them; any reordering in one must be
	 * mirrored in the other.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if( this.bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.readInt();

			if( this.nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqDeleteAllGameMails.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, this.header);
		this.gameNo = Serializer.LoadInt(LoadStream);
		this.targetOption = Serializer.LoadString(LoadStream, "");
		this.contentType = Serializer.LoadInt(LoadStream);
		this.senderMemberNo = Serializer.LoadLong(LoadStream);
		this.receiverMemberNo = Serializer.LoadLong(LoadStream);

		return;
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// An empty array fails here even with offset 0, since no offset is below its length.
		if( offset >= Stream.length || offset < 0 )
		{
			throw new XDRException("ReqDeleteAllGameMails.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if( this.bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.getInt();

			if( this.nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqDeleteAllGameMails.Load() - Invalid message identifier");
			}
		}


		Serializer.LoadMessage(LoadStream, this.header);
		this.gameNo = Serializer.LoadInt(LoadStream);
		this.targetOption = Serializer.LoadString(LoadStream, "");
		this.contentType = Serializer.LoadInt(LoadStream);
		this.senderMemberNo = Serializer.LoadLong(LoadStream);
		this.receiverMemberNo = Serializer.LoadLong(LoadStream);

		// Returns the number of bytes consumed, so callers can step to the next message; for
		// example, reading that began at offset 10 and ended at position 58 returns 48.
		return LoadStream.position() - offset;
	}

	/**
	 * Must match the sender's setting, because toggling it shifts every field by the 4 identifier
	 * bytes.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
