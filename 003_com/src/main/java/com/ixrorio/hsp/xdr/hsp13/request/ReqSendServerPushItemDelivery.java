/*
 * Packs and unpacks one request for an item delivery: a header, a game number, sender and receiver
 * member numbers, a request sequence number, an item ID string, a quantity, a reason code and a
 * remark string. GetLength and GetMaxLength sum field sizes, Save emits the fields in declaration
 * order, and Load reads them in that same order into the public fields. A private flag shared by
 * all methods decides whether a leading message identifier is counted, written and checked. The
 * game number comes before the three longs here, so code reading this layout must not assume the
 * member number leads.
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
 * <ServerPush ItemDelivery 요청>
 */
public class ReqSendServerPushItemDelivery implements IMessage
{
	/**
	 * Set through SetSubMessageFlag; when true no identifier precedes the header, and Load skips
	 * the identifier comparison entirely.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Sent as the first int unless the flag is set; GetID returns it, and Load rejects input whose
	 * first int differs.
	 */
	public static final int nMsgID = 144946874;

	/* ----- input members ----- */

	/**
	 * <헤더>
	 */
	public ReqHeader header = new ReqHeader();

	/**
	 * <게임번호>
	 */
	public int gameNo;

	/**
	 * <선물 보내는 팬 회원 고유번호>
	 */
	public long senderMemberNo;

	/**
	 * <선물 받는 회원 고유번호>
	 */
	public long receiverMemberNo;

	/**
	 * <아이템 지급 요청 일련번호>
	 */
	public long itemGiveDetailSequence;

	/**
	 * <아이템 ID>
	 */
	public String itemId;

	/**
	 * <아이템 지급 개수>
	 */
	public int quantity;

	/**
	 * <아이템 지급 요청 사유 코드>
	 */
	public int requestReasonCode;

	/**
	 * <아이템 지급 요청 비고>
	 */
	public String remark;

	public ReqSendServerPushItemDelivery()
		{}

	/* ----- interface methods ----- */

	public int GetID()
		{ return ReqSendServerPushItemDelivery.nMsgID; }

	public String GetName()
		{ return "ReqSendServerPushItemDelivery"; }

	/**
	 * Adds the sizes in write order; the two strings are the only parts sized by content, the rest
	 * by type.
	 */
	public int GetLength()
		throws XDRException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength( ReqSendServerPushItemDelivery.nMsgID );
		}

		nLength += Serializer.GetMessageLength( this.header );

		nLength += Serializer.GetIntLength( this.gameNo );

		nLength += Serializer.GetLongLength( this.senderMemberNo );

		nLength += Serializer.GetLongLength( this.receiverMemberNo );

		nLength += Serializer.GetLongLength( this.itemGiveDetailSequence );

		nLength += Serializer.GetStringLength( this.itemId, "" );

		nLength += Serializer.GetIntLength( this.quantity );

		nLength += Serializer.GetIntLength( this.requestReasonCode );

		nLength += Serializer.GetStringLength( this.remark, "" );

		return nLength;
	}

	/**
	 * Uses the maximum size for itemId and remark and the ordinary size elsewhere, so the result
	 * is at least GetLength for the same contents.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength( ReqSendServerPushItemDelivery.nMsgID );
		}

		nLength += Serializer.GetMessageLength( this.header );

		nLength += Serializer.GetIntLength( this.gameNo );

		nLength += Serializer.GetLongLength( this.senderMemberNo );

		nLength += Serializer.GetLongLength( this.receiverMemberNo );

		nLength += Serializer.GetLongLength( this.itemGiveDetailSequence );

		nLength += Serializer.GetStringMaxLength( this.itemId, "" );

		nLength += Serializer.GetIntLength( this.quantity );

		nLength += Serializer.GetIntLength( this.requestReasonCode );

		nLength += Serializer.GetStringMaxLength( this.remark, "" );

		return nLength;
	}

	/**
	 * The two strings are separated by the quantity and reason ints, so reordering them here alone
	 * would corrupt both string reads in Load.
	 */
	public void Save( OutputStream Stream )
		throws java.io.IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream( Stream );

		if (!this.bSubMessageFlag)
		{
			SaveStream.writeInt(ReqSendServerPushItemDelivery.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);

		Serializer.SaveInt(SaveStream, this.gameNo);

		Serializer.SaveLong(SaveStream, this.senderMemberNo);

		Serializer.SaveLong(SaveStream, this.receiverMemberNo);

		Serializer.SaveLong(SaveStream, this.itemGiveDetailSequence);

		Serializer.SaveString(SaveStream, this.itemId, "");

		Serializer.SaveInt(SaveStream, this.quantity);

		Serializer.SaveInt(SaveStream, this.requestReasonCode);

		Serializer.SaveString(SaveStream, this.remark, "");
	}

	/**
	 * Allocates the maximum size, writes every field, then hands back either the exact-length
	 * array or a trimmed copy; e.g. 200 bytes reserved and 130 written return 130 bytes.
	 */
	public byte[] Save()
		throws java.io.IOException, XDRException
	{
		// Capacity is fixed here; any write beyond it fails rather than growing the array.
		byte[] Stream = new byte[this.GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!this.bSubMessageFlag)
		{
			SaveStream.putInt(ReqSendServerPushItemDelivery.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);

		Serializer.SaveInt(SaveStream, this.gameNo);

		Serializer.SaveLong(SaveStream, this.senderMemberNo);

		Serializer.SaveLong(SaveStream, this.receiverMemberNo);

		Serializer.SaveLong(SaveStream, this.itemGiveDetailSequence);

		Serializer.SaveString(SaveStream, this.itemId, "");

		Serializer.SaveInt(SaveStream, this.quantity);

		Serializer.SaveInt(SaveStream, this.requestReasonCode);

		Serializer.SaveString(SaveStream, this.remark, "");

		// Trimming keeps unused tail bytes out of the result so its length equals the encoded
		// size.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());

			return result;
		}

		return Stream;
	}

	/**
	 * Assignments happen in order, so if reading stops early, earlier fields are already
	 * overwritten while later ones keep their previous values.
	 */
	public void Load( InputStream Stream )
		throws java.io.IOException, XDRException
	{
		int nTempMsgID;

		DataInputStream LoadStream = new DataInputStream( Stream );

		if (!this.bSubMessageFlag)
		{
			// DataInputStream.readInt reads four bytes big-endian and throws EOFException on a
			// short stream.
			nTempMsgID = LoadStream.readInt();

			if( ReqSendServerPushItemDelivery.nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqSendServerPushItemDelivery.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		this.gameNo = Serializer.LoadInt(LoadStream);

		this.senderMemberNo = Serializer.LoadLong(LoadStream);

		this.receiverMemberNo = Serializer.LoadLong(LoadStream);

		this.itemGiveDetailSequence = Serializer.LoadLong(LoadStream);

		this.itemId = Serializer.LoadString(LoadStream, "");

		this.quantity = Serializer.LoadInt(LoadStream);

		this.requestReasonCode = Serializer.LoadInt(LoadStream);

		this.remark = Serializer.LoadString(LoadStream, "");
	}

	/**
	 * Returns position minus offset, the length of this message in the array, so a caller can read
	 * what follows; e.g. offset 12 and final position 142 return 130.
	 */
	public int Load( byte[] Stream, int offset )
		throws java.io.IOException, XDRException
	{
		// Negative offsets and any offset at or past the array's end are refused before reading
		// starts.
		if( offset >= Stream.length || offset < 0 )
		{
			throw new XDRException("ReqSendServerPushItemDelivery.Load() - Invalid value of offset");
		}

		int nTempMsgID;

		// The buffer wraps the caller's array directly, and reading begins at the given offset.
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if (!this.bSubMessageFlag)
		{
			nTempMsgID = LoadStream.getInt();

			if( ReqSendServerPushItemDelivery.nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqSendServerPushItemDelivery.Load() - Invalid message identifier");
			}
		}

		// Loads into the existing header instance.
		Serializer.LoadMessage(LoadStream, header);

		this.gameNo = Serializer.LoadInt(LoadStream);

		this.senderMemberNo = Serializer.LoadLong(LoadStream);

		this.receiverMemberNo = Serializer.LoadLong(LoadStream);

		this.itemGiveDetailSequence = Serializer.LoadLong(LoadStream);

		this.itemId = Serializer.LoadString(LoadStream, "");

		this.quantity = Serializer.LoadInt(LoadStream);

		this.requestReasonCode = Serializer.LoadInt(LoadStream);

		this.remark = Serializer.LoadString(LoadStream, "");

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
} // End of "ReqSendServerPushItemDelivery" class
