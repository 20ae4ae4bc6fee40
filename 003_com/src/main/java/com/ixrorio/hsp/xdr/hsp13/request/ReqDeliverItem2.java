/*
 * Carries the same fields, in the same order, as ReqDeliverItem, followed by one extra string,
 * itemGiveInfo, and encodes them under its own message identifier. Size calculation, the two Save
 * paths and the two Load paths each walk the full field list from header through itemGiveInfo. A
 * private sub-message flag shared by those methods controls whether a 4-byte identifier precedes
 * the fields. Save() relies on GetMaxLength for its buffer size, and Load(byte[], int) reports how
 * many bytes it used.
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

public class ReqDeliverItem2 implements IMessage
{
	/**
	 * Differs from ReqDeliverItem's identifier, so with the flag false each class's Load rejects
	 * the other's bytes at the first 4 bytes.
	 */
	public static final int	nMsgID = 202567450;

	/**
	 * Allocated by the constructor; the Serializer calls receive this instance and Load never
	 * replaces it.
	 */
	public ReqHeader header;
	
	public long memberNo;
	public long sentMemberNo;
	public int gameNo;
	public String itemId;
	public String itemName;
	public int quantity;
	public String duplicateUseCode;
	public String requestKey;

	public String requestReasonCode;
	
	public String requestReasonDetail;
	
	public String requestIp;
	public String managerEmployeeNumber;

	/**
	 * Encoded last everywhere, after managerEmployeeNumber; it is the only field ReqDeliverItem
	 * does not have, so both layouts agree up to this point.
	 */
	public String itemGiveInfo;

	/**
	 * True drops the identifier from counting, writing and checking alike; starts false.
	 */
	private boolean bSubMessageFlag;


	public ReqDeliverItem2()
	{
		header = new ReqHeader();
		bSubMessageFlag = false;
	}


	public int GetID()
	{
		return nMsgID;
	}


	public String GetName()
	{
		return "ReqDeliverItem2";
	}


	/**
	 * Sum of each field's encoded size plus 4-byte identifier space when standalone; must list the
	 * same fields as Save and Load or Save() and callers sizing buffers go wrong.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetLongLength(sentMemberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(itemId, "");
		nLength += Serializer.GetStringLength(itemName, "");
		nLength += Serializer.GetIntLength(quantity);
		nLength += Serializer.GetStringLength(duplicateUseCode, "");
		nLength += Serializer.GetStringLength(requestKey, "");
		nLength += Serializer.GetStringLength(requestReasonCode, "");
		nLength += Serializer.GetStringLength(requestReasonDetail, "");
		nLength += Serializer.GetStringLength(requestIp, "");
		nLength += Serializer.GetStringLength(managerEmployeeNumber, "");
		nLength += Serializer.GetStringLength(itemGiveInfo, "");

		return nLength;
	}


	/**
	 * Same sum as GetLength but with the maximum string sizes, giving Save() an allocation large
	 * enough before the real sizes are known.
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
		nLength += Serializer.GetLongLength(sentMemberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(itemId, "");
		nLength += Serializer.GetStringMaxLength(itemName, "");
		nLength += Serializer.GetIntLength(quantity);
		nLength += Serializer.GetStringMaxLength(duplicateUseCode, "");
		nLength += Serializer.GetStringMaxLength(requestKey, "");
		nLength += Serializer.GetStringMaxLength(requestReasonCode, "");
		nLength += Serializer.GetStringMaxLength(requestReasonDetail, "");
		nLength += Serializer.GetStringMaxLength(requestIp, "");
		nLength += Serializer.GetStringMaxLength(managerEmployeeNumber, "");
		nLength += Serializer.GetStringMaxLength(itemGiveInfo, "");

		return nLength;
	}


	/**
	 * Field order here defines the wire layout that both Load methods assume.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)
		{
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, sentMemberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, itemId, "");
		Serializer.SaveString(SaveStream, itemName, "");
		Serializer.SaveInt(SaveStream, quantity);
		Serializer.SaveString(SaveStream, duplicateUseCode, "");
		Serializer.SaveString(SaveStream, requestKey, "");
		Serializer.SaveString(SaveStream, requestReasonCode, "");
		Serializer.SaveString(SaveStream, requestReasonDetail, "");
		Serializer.SaveString(SaveStream, requestIp, "");
		Serializer.SaveString(SaveStream, managerEmployeeNumber, "");
		Serializer.SaveString(SaveStream, itemGiveInfo, "");
	}


	public byte[] Save() throws IOException, XDRException
	{
		// One fixed allocation: ByteBuffer.wrap cannot grow, so every field must fit within
		// GetMaxLength bytes.
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, sentMemberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, itemId, "");
		Serializer.SaveString(SaveStream, itemName, "");
		Serializer.SaveInt(SaveStream, quantity);
		Serializer.SaveString(SaveStream, duplicateUseCode, "");
		Serializer.SaveString(SaveStream, requestKey, "");
		Serializer.SaveString(SaveStream, requestReasonCode, "");
		Serializer.SaveString(SaveStream, requestReasonDetail, "");
		Serializer.SaveString(SaveStream, requestIp, "");
		Serializer.SaveString(SaveStream, managerEmployeeNumber, "");
		Serializer.SaveString(SaveStream, itemGiveInfo, "");

		// If fewer bytes were used than allocated, only the written prefix is returned, e.g. 140
		// allocated and 96 used yields a 96-byte copy.
		int nLength = SaveStream.position();

		if (nLength != Stream.length)
		{
			byte[] ReturnStream = new byte[nLength];

			System.arraycopy(Stream, 0, ReturnStream, 0, SaveStream.position());

			return ReturnStream;
		}
		else
		{
			return Stream;
		}
	}


	/**
	 * Reads fields back into this instance in Save's order; a failed identifier check leaves all
	 * fields untouched since it runs first.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqDeliverItem2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		sentMemberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		itemId = Serializer.LoadString(LoadStream, "");
		itemName = Serializer.LoadString(LoadStream, "");
		quantity = Serializer.LoadInt(LoadStream);
		duplicateUseCode = Serializer.LoadString(LoadStream, "");
		requestKey = Serializer.LoadString(LoadStream, "");
		requestReasonCode = Serializer.LoadString(LoadStream, "");
		requestReasonDetail = Serializer.LoadString(LoadStream, "");
		requestIp = Serializer.LoadString(LoadStream, "");
		managerEmployeeNumber = Serializer.LoadString(LoadStream, "");
		itemGiveInfo = Serializer.LoadString(LoadStream, "");
	}


	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{		
		// Guards the start offset only: zero through length-1 pass, so an empty array never
		// passes.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqDeliverItem2.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		// Reading starts at the caller's offset, letting this message sit after other data in a
		// larger array.
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqDeliverItem2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		sentMemberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		itemId = Serializer.LoadString(LoadStream, "");
		itemName = Serializer.LoadString(LoadStream, "");
		quantity = Serializer.LoadInt(LoadStream);
		duplicateUseCode = Serializer.LoadString(LoadStream, "");
		requestKey = Serializer.LoadString(LoadStream, "");
		requestReasonCode = Serializer.LoadString(LoadStream, "");
		requestReasonDetail = Serializer.LoadString(LoadStream, "");
		requestIp = Serializer.LoadString(LoadStream, "");
		managerEmployeeNumber = Serializer.LoadString(LoadStream, "");
		itemGiveInfo = Serializer.LoadString(LoadStream, "");

		// Count of bytes this message occupied starting at the offset, e.g. offset 0 and final
		// position 96 give 96.
		return LoadStream.position() - xdr_member_function_param_offset;
	}


	/**
	 * Set before encoding or decoding; both ends must use the same setting for the byte layout to
	 * line up.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}


	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
