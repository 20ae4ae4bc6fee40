/*
 * Builds, measures and parses one request made of a header, a member number, a game number, an OS
 * number and two e-mail address strings. GetLength and GetMaxLength add up per-field sizes, Save
 * writes the fields either to a stream or to a trimmed byte array, and the two Load methods read
 * them back in the same order. The private flag decides for all of these whether a leading message
 * identifier is part of the encoding, so writer and reader must set it alike. Field order must
 * stay identical across all five methods or every later field is misread.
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
 * <메일 추천 요청>
 */
public class ReqSendRecommendEmail implements IMessage
{
	/**
	 * When true, the identifier int is left out of the length sums, the writes and the reads
	 * alike, so Load starts directly at the header and performs no identifier check.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Written first when the flag is false, and compared with the first int read by both Load
	 * methods, where a mismatch aborts loading.
	 */
	public static final int nMsgID = 229761418;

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
	 * <OS번호>
	 */
	public int osNo;

	/**
	 * <보내는 사람 메일주소>
	 */
	public String senderEmailAddress;

	/**
	 * <받는 사람 메일주소>
	 */
	public String receiverEmailAddress;

	public ReqSendRecommendEmail()
		{}

	/* ----- interface methods ----- */

	public int GetID()
		{ return ReqSendRecommendEmail.nMsgID; }

	public String GetName()
		{ return "ReqSendRecommendEmail"; }

	/**
	 * Sums each field's size as it currently holds, in Save's order; between calls only the two
	 * strings can change the result.
	 */
	public int GetLength()
		throws XDRException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength( ReqSendRecommendEmail.nMsgID );
		}

		nLength += Serializer.GetMessageLength( this.header );

		nLength += Serializer.GetLongLength( this.memberNo );

		nLength += Serializer.GetIntLength( this.gameNo );

		nLength += Serializer.GetIntLength( this.osNo );

		nLength += Serializer.GetStringLength( this.senderEmailAddress, "" );

		nLength += Serializer.GetStringLength( this.receiverEmailAddress, "" );

		return nLength;
	}

	/**
	 * Same sum as GetLength except that each string counts at its maximum size, which gives the
	 * capacity Save() allocates.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength( ReqSendRecommendEmail.nMsgID );
		}

		nLength += Serializer.GetMessageLength( this.header );

		nLength += Serializer.GetLongLength( this.memberNo );

		nLength += Serializer.GetIntLength( this.gameNo );

		nLength += Serializer.GetIntLength( this.osNo );

		nLength += Serializer.GetStringMaxLength( this.senderEmailAddress, "" );

		nLength += Serializer.GetStringMaxLength( this.receiverEmailAddress, "" );

		return nLength;
	}

	/**
	 * Writes straight through a DataOutputStream wrapper; the caller's stream is neither flushed
	 * nor closed here.
	 */
	public void Save( OutputStream Stream )
		throws java.io.IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream( Stream );

		if (!this.bSubMessageFlag)
		{
			SaveStream.writeInt(ReqSendRecommendEmail.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);

		Serializer.SaveLong(SaveStream, this.memberNo);

		Serializer.SaveInt(SaveStream, this.gameNo);

		Serializer.SaveInt(SaveStream, this.osNo);

		Serializer.SaveString(SaveStream, this.senderEmailAddress, "");

		Serializer.SaveString(SaveStream, this.receiverEmailAddress, "");
	}

	/**
	 * Returns the filled array itself only when the writes used every byte; otherwise it returns a
	 * copy cut to the bytes written, e.g. capacity 120 with 87 bytes written yields an 87-byte
	 * array.
	 */
	public byte[] Save()
		throws java.io.IOException, XDRException
	{
		// The writes below must fit in this fixed capacity, since a wrapped ByteBuffer cannot
		// grow.
		byte[] Stream = new byte[this.GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!this.bSubMessageFlag)
		{
			SaveStream.putInt(ReqSendRecommendEmail.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);

		Serializer.SaveLong(SaveStream, this.memberNo);

		Serializer.SaveInt(SaveStream, this.gameNo);

		Serializer.SaveInt(SaveStream, this.osNo);

		Serializer.SaveString(SaveStream, this.senderEmailAddress, "");

		Serializer.SaveString(SaveStream, this.receiverEmailAddress, "");

		// The position equals the byte count written because the buffer started at 0.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());

			return result;
		}

		return Stream;
	}

	/**
	 * Fields are assigned one by one, so an exception partway through leaves earlier fields
	 * holding new values and later ones their old values.
	 */
	public void Load( InputStream Stream )
		throws java.io.IOException, XDRException
	{
		int nTempMsgID;

		DataInputStream LoadStream = new DataInputStream( Stream );

		if (!this.bSubMessageFlag)
		{
			// readInt throws EOFException if the stream ends before four bytes arrive.
			nTempMsgID = LoadStream.readInt();

			if( ReqSendRecommendEmail.nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqSendRecommendEmail.Load() - Invalid message identifier");
			}
		}

		// The existing header object is passed in rather than replaced.
		Serializer.LoadMessage(LoadStream, header);

		this.memberNo = Serializer.LoadLong(LoadStream);

		this.gameNo = Serializer.LoadInt(LoadStream);

		this.osNo = Serializer.LoadInt(LoadStream);

		this.senderEmailAddress = Serializer.LoadString(LoadStream, "");

		this.receiverEmailAddress = Serializer.LoadString(LoadStream, "");
	}

	/**
	 * Returns the bytes consumed, so a caller can continue at offset plus the result; e.g. offset
	 * 8 and final position 70 return 62.
	 */
	public int Load( byte[] Stream, int offset )
		throws java.io.IOException, XDRException
	{
		// Rejects offsets outside the array, including one equal to its length: for a 10-byte
		// array only 0 through 9 pass.
		if( offset >= Stream.length || offset < 0 )
		{
			throw new XDRException("ReqSendRecommendEmail.Load() - Invalid value of offset");
		}

		int nTempMsgID;

		// ByteBuffer.wrap reads big-endian by default, matching how DataOutputStream.writeInt
		// stores the identifier.
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if (!this.bSubMessageFlag)
		{
			nTempMsgID = LoadStream.getInt();

			if( ReqSendRecommendEmail.nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqSendRecommendEmail.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		this.memberNo = Serializer.LoadLong(LoadStream);

		this.gameNo = Serializer.LoadInt(LoadStream);

		this.osNo = Serializer.LoadInt(LoadStream);

		this.senderEmailAddress = Serializer.LoadString(LoadStream, "");

		this.receiverEmailAddress = Serializer.LoadString(LoadStream, "");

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
} // End of "ReqSendRecommendEmail" class
