/*
 * Encodes and decodes one request holding a header, a member number, a game number and three
 * strings for two phone numbers and a receiver name. The size methods sum each field's encoded
 * size, Save writes the fields to a stream or a byte array sized from GetMaxLength, and Load
 * reverses the same sequence. A private flag shared by every method switches the leading message
 * identifier on or off. Any field added or reordered must change all five methods together.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * <SMS 추천 요청>
 */
public class ReqSendRecommendSms implements IMessage
{
	/**
	 * True drops the identifier from every length, write and read; both ends must agree, or the
	 * first four bytes land in the wrong field.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Identifier that GetID returns and Load requires as the first int when the flag is false.
	 */
	public static final int nMsgID = 235902090;

	/* ----- input members ----- */

	/**
	 * <헤더>
	 */
	public ReqHeader header = new ReqHeader();

	/**
	 * <회원 고유번호>
	 */
	public long memberNo;

	/**
	 * <게임번호>
	 */
	public int gameNo;

	/**
	 * <보내는 사람 휴대폰 번호>
	 */
	public String senderPhoneNo;

	/**
	 * <받는 사람 휴대폰 번호>
	 */
	public String receiverPhoneNo;

	/**
	 * <받는 사라의 이름>
	 */
	public String receiverName;

	public ReqSendRecommendSms()
		{}

	/* ----- interface methods ----- */

	public int GetID()
		{ return ReqSendRecommendSms.nMsgID; }

	public String GetName()
		{ return "ReqSendRecommendSms"; }

	/**
	 * Result tracks current field contents: the header and the three strings are measured as they
	 * now stand, the number fields by type.
	 */
	public int GetLength()
		throws XDRException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength( ReqSendRecommendSms.nMsgID );
		}

		nLength += Serializer.GetMessageLength( this.header );

		nLength += Serializer.GetLongLength( this.memberNo );

		nLength += Serializer.GetIntLength( this.gameNo );

		nLength += Serializer.GetStringLength( this.senderPhoneNo, "" );

		nLength += Serializer.GetStringLength( this.receiverPhoneNo, "" );

		nLength += Serializer.GetStringLength( this.receiverName, "" );

		return nLength;
	}

	/**
	 * Differs from GetLength only in using the maximum size for each of the three strings, so it
	 * bounds what Save() can write.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength( ReqSendRecommendSms.nMsgID );
		}

		nLength += Serializer.GetMessageLength( this.header );

		nLength += Serializer.GetLongLength( this.memberNo );

		nLength += Serializer.GetIntLength( this.gameNo );

		nLength += Serializer.GetStringMaxLength( this.senderPhoneNo, "" );

		nLength += Serializer.GetStringMaxLength( this.receiverPhoneNo, "" );

		nLength += Serializer.GetStringMaxLength( this.receiverName, "" );

		return nLength;
	}

	/**
	 * Nothing is buffered in this method; bytes go to the caller's stream as each field is
	 * written.
	 */
	public void Save( OutputStream Stream )
		throws java.io.IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream( Stream );

		if (!this.bSubMessageFlag)
		{
			SaveStream.writeInt(ReqSendRecommendSms.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);

		Serializer.SaveLong(SaveStream, this.memberNo);

		Serializer.SaveInt(SaveStream, this.gameNo);

		Serializer.SaveString(SaveStream, this.senderPhoneNo, "");

		Serializer.SaveString(SaveStream, this.receiverPhoneNo, "");

		Serializer.SaveString(SaveStream, this.receiverName, "");
	}

	/**
	 * Writes into a buffer of GetMaxLength bytes and trims it when the strings were shorter than
	 * their maximum, e.g. 150 bytes reserved and 96 written return a 96-byte copy.
	 */
	public byte[] Save()
		throws java.io.IOException, XDRException
	{
		byte[] Stream = new byte[this.GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!this.bSubMessageFlag)
		{
			SaveStream.putInt(ReqSendRecommendSms.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);

		Serializer.SaveLong(SaveStream, this.memberNo);

		Serializer.SaveInt(SaveStream, this.gameNo);

		Serializer.SaveString(SaveStream, this.senderPhoneNo, "");

		Serializer.SaveString(SaveStream, this.receiverPhoneNo, "");

		Serializer.SaveString(SaveStream, this.receiverName, "");

		// A full buffer is returned as-is without copying.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());

			return result;
		}

		return Stream;
	}

	/**
	 * Throws XDRException before touching any field if the identifier differs; after that, a
	 * failure leaves the fields partly updated.
	 */
	public void Load( InputStream Stream )
		throws java.io.IOException, XDRException
	{
		int nTempMsgID;

		DataInputStream LoadStream = new DataInputStream( Stream );

		if (!this.bSubMessageFlag)
		{
			nTempMsgID = LoadStream.readInt();

			if( ReqSendRecommendSms.nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqSendRecommendSms.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		this.memberNo = Serializer.LoadLong(LoadStream);

		this.gameNo = Serializer.LoadInt(LoadStream);

		this.senderPhoneNo = Serializer.LoadString(LoadStream, "");

		this.receiverPhoneNo = Serializer.LoadString(LoadStream, "");

		this.receiverName = Serializer.LoadString(LoadStream, "");
	}

	/**
	 * Reads from the given offset onward and returns how many bytes this message took, e.g. offset
	 * 0 and final position 96 return 96.
	 */
	public int Load( byte[] Stream, int offset )
		throws java.io.IOException, XDRException
	{
		// The check only guarantees a valid start index; a truncated array still fails later with
		// a buffer underflow.
		if( offset >= Stream.length || offset < 0 )
		{
			throw new XDRException("ReqSendRecommendSms.Load() - Invalid value of offset");
		}

		int nTempMsgID;

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if (!this.bSubMessageFlag)
		{
			nTempMsgID = LoadStream.getInt();

			if( ReqSendRecommendSms.nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqSendRecommendSms.Load() - Invalid message identifier");
			}
		}

		// The header is loaded into the object already held in the field.
		Serializer.LoadMessage(LoadStream, header);

		this.memberNo = Serializer.LoadLong(LoadStream);

		this.gameNo = Serializer.LoadInt(LoadStream);

		this.senderPhoneNo = Serializer.LoadString(LoadStream, "");

		this.receiverPhoneNo = Serializer.LoadString(LoadStream, "");

		this.receiverName = Serializer.LoadString(LoadStream, "");

		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
} // End of "ReqSendRecommendSms" class
