/*
 * Holds one item-give record as a fixed sequence of numeric and string fields, and turns it into
 * bytes and back through the Serializer helpers. GetLength and GetMaxLength add up the size of
 * each field in the same order that both Save overloads write and both Load overloads read. Those
 * six field lists must stay in step: adding, removing or reordering a field means changing all of
 * them together. Unless the sub-message flag is set, a 4-byte message identifier comes before the
 * fields on write and is checked on read. ItemGiveDetailResult decodes each of its list elements
 * as an instance of this class.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class ItemGiveDetailForRB implements IMessage
{
	/**
	 * Written first in the top-level form and compared on Load; if the bytes carry any other
	 * value, Load throws before reading a field.
	 */
	public static final int nMsgID = 80658650;
	/**
	 * False by default, so a new instance uses the top-level form with the identifier. When true,
	 * the identifier is left out of both length methods, both Save overloads and both Load
	 * overloads.
	 */
	private boolean bSubMessageFlag = false;

	public long memberNo;
	public int gameNo;
	public String itemId;
	public String itemName;
	public String itemStatusCode;
	public long sentMemberNo;
	public int giveQuantity;
	public int restQuantity;
	public String duplicateUseCode;
	public String validYmdt;
	public String modifiedYmdt;
	public String registeredYmdt;
	public long itemGiveRequestSequence;

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ItemGiveDetailForRB";
	}

	/**
	 * Adds up the Serializer size of each field in wire order, including the identifier only when
	 * it will be written.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(itemId, "");
		nLength += Serializer.GetStringLength(itemName, "");
		nLength += Serializer.GetStringLength(itemStatusCode, "");
		nLength += Serializer.GetLongLength(sentMemberNo);
		nLength += Serializer.GetIntLength(giveQuantity);
		nLength += Serializer.GetIntLength(restQuantity);
		nLength += Serializer.GetStringLength(duplicateUseCode, "");
		nLength += Serializer.GetStringLength(validYmdt, "");
		nLength += Serializer.GetStringLength(modifiedYmdt, "");
		nLength += Serializer.GetStringLength(registeredYmdt, "");
		nLength += Serializer.GetLongLength(itemGiveRequestSequence);
		return nLength;
	}

	/**
	 * Same sum as GetLength, except strings use GetStringMaxLength. Save() sizes its array from
	 * this value, and a wrapped array cannot grow, so the value must cover every byte actually
	 * written.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(itemId, "");
		nLength += Serializer.GetStringMaxLength(itemName, "");
		nLength += Serializer.GetStringMaxLength(itemStatusCode, "");
		nLength += Serializer.GetLongLength(sentMemberNo);
		nLength += Serializer.GetIntLength(giveQuantity);
		nLength += Serializer.GetIntLength(restQuantity);
		nLength += Serializer.GetStringMaxLength(duplicateUseCode, "");
		nLength += Serializer.GetStringMaxLength(validYmdt, "");
		nLength += Serializer.GetStringMaxLength(modifiedYmdt, "");
		nLength += Serializer.GetStringMaxLength(registeredYmdt, "");
		nLength += Serializer.GetLongLength(itemGiveRequestSequence);
		return nLength;
	}

	/**
	 * Writes the identifier (unless in sub-message form) and then every field in the order
	 * Load(InputStream) expects. DataOutputStream and ByteBuffer are both big-endian, so this
	 * overload and Save() lay the fields out the same way.
	 */
	public void Save(OutputStream Stream) throws java.io.IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);

		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, itemId, "");
		Serializer.SaveString(SaveStream, itemName, "");
		Serializer.SaveString(SaveStream, itemStatusCode, "");
		Serializer.SaveLong(SaveStream, sentMemberNo);
		Serializer.SaveInt(SaveStream, giveQuantity);
		Serializer.SaveInt(SaveStream, restQuantity);
		Serializer.SaveString(SaveStream, duplicateUseCode, "");
		Serializer.SaveString(SaveStream, validYmdt, "");
		Serializer.SaveString(SaveStream, modifiedYmdt, "");
		Serializer.SaveString(SaveStream, registeredYmdt, "");
		Serializer.SaveLong(SaveStream, itemGiveRequestSequence);
	}

	/**
	 * Encodes into an array of GetMaxLength() bytes and then trims it to the bytes actually
	 * written.
	 */
	public byte[] Save() throws java.io.IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, itemId, "");
		Serializer.SaveString(SaveStream, itemName, "");
		Serializer.SaveString(SaveStream, itemStatusCode, "");
		Serializer.SaveLong(SaveStream, sentMemberNo);
		Serializer.SaveInt(SaveStream, giveQuantity);
		Serializer.SaveInt(SaveStream, restQuantity);
		Serializer.SaveString(SaveStream, duplicateUseCode, "");
		Serializer.SaveString(SaveStream, validYmdt, "");
		Serializer.SaveString(SaveStream, modifiedYmdt, "");
		Serializer.SaveString(SaveStream, registeredYmdt, "");
		Serializer.SaveLong(SaveStream, itemGiveRequestSequence);

		// Example: with a 120-byte maximum and 96 bytes written, a 96-byte copy is returned. When
		// the two sizes are equal, the buffer itself is returned without a copy.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	/**
	 * The identifier is checked before any field is assigned, so a mismatch leaves the object
	 * unchanged. A failure partway through the fields leaves the earlier fields already
	 * overwritten.
	 */
	public void Load(InputStream Stream) throws java.io.IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("ItemGiveDetailForRB.Load() - Invalid message identifier");
		}

		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		itemId = Serializer.LoadString(LoadStream, "");
		itemName = Serializer.LoadString(LoadStream, "");
		itemStatusCode = Serializer.LoadString(LoadStream, "");
		sentMemberNo = Serializer.LoadLong(LoadStream);
		giveQuantity = Serializer.LoadInt(LoadStream);
		restQuantity = Serializer.LoadInt(LoadStream);
		duplicateUseCode = Serializer.LoadString(LoadStream, "");
		validYmdt = Serializer.LoadString(LoadStream, "");
		modifiedYmdt = Serializer.LoadString(LoadStream, "");
		registeredYmdt = Serializer.LoadString(LoadStream, "");
		itemGiveRequestSequence = Serializer.LoadLong(LoadStream);
	}

	/**
	 * Decodes from the given offset and returns the number of bytes consumed, so a caller can step
	 * to whatever follows in the same array.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException
	{
		// Only offsets from 0 to length-1 pass, so an empty array always throws. Example: offset
		// 10 on a 10-byte array fails here.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
			throw new XDRException("ItemGiveDetailForRB.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("ItemGiveDetailForRB.Load() - Invalid message identifier");
		}

		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		itemId = Serializer.LoadString(LoadStream, "");
		itemName = Serializer.LoadString(LoadStream, "");
		itemStatusCode = Serializer.LoadString(LoadStream, "");
		sentMemberNo = Serializer.LoadLong(LoadStream);
		giveQuantity = Serializer.LoadInt(LoadStream);
		restQuantity = Serializer.LoadInt(LoadStream);
		duplicateUseCode = Serializer.LoadString(LoadStream, "");
		validYmdt = Serializer.LoadString(LoadStream, "");
		modifiedYmdt = Serializer.LoadString(LoadStream, "");
		registeredYmdt = Serializer.LoadString(LoadStream, "");
		itemGiveRequestSequence = Serializer.LoadLong(LoadStream);
		// Example: starting at offset 8 and ending at position 108 returns 100.
		return (LoadStream.position() - xdr_member_function_param_offset);
	}

	/**
	 * Set this before calling the length, Save or Load methods; each of them reads the flag when
	 * it runs.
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
