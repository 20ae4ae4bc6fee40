/*
 * Holds one item's six descriptive strings and a quantity, and turns them into bytes and back
 * through the Serializer helpers. The fields always go in one order, six strings followed by the
 * int quantity, and that order is shared by the two length methods, both Save overloads and both
 * Load overloads. Unless the sub-message flag is set, a 4-byte identifier comes first and is
 * checked when reading.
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

public class ItemInfo implements IMessage
{
	/**
	 * Compared on Load in the top-level form; any other value in the bytes makes Load throw.
	 */
	public static final int nMsgID = 232703994;
	/**
	 * When true, the identifier is left out of length, Save and Load, and the encoding begins
	 * directly with itemId.
	 */
	private boolean bSubMessageFlag = false;

	public String itemId;
	public String itemType;
	public String itemEverlastingType;
	public String itemName;
	public String itemDescription;
	public String itemInformation;
	public int itemQuantity;

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ItemInfo";
	}

	/**
	 * Adds up the Serializer size of each field in wire order, including the identifier only in
	 * the top-level form.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetStringLength(itemId, "");
		nLength += Serializer.GetStringLength(itemType, "");
		nLength += Serializer.GetStringLength(itemEverlastingType, "");
		nLength += Serializer.GetStringLength(itemName, "");
		nLength += Serializer.GetStringLength(itemDescription, "");
		nLength += Serializer.GetStringLength(itemInformation, "");
		nLength += Serializer.GetIntLength(itemQuantity);
		return nLength;
	}

	/**
	 * Uses GetStringMaxLength for the six strings and the same int size for the quantity. Save()
	 * sizes its array from this value.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetStringMaxLength(itemId, "");
		nLength += Serializer.GetStringMaxLength(itemType, "");
		nLength += Serializer.GetStringMaxLength(itemEverlastingType, "");
		nLength += Serializer.GetStringMaxLength(itemName, "");
		nLength += Serializer.GetStringMaxLength(itemDescription, "");
		nLength += Serializer.GetStringMaxLength(itemInformation, "");
		nLength += Serializer.GetIntLength(itemQuantity);
		return nLength;
	}

	public void Save(OutputStream Stream) throws java.io.IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);

		Serializer.SaveString(SaveStream, itemId, "");
		Serializer.SaveString(SaveStream, itemType, "");
		Serializer.SaveString(SaveStream, itemEverlastingType, "");
		Serializer.SaveString(SaveStream, itemName, "");
		Serializer.SaveString(SaveStream, itemDescription, "");
		Serializer.SaveString(SaveStream, itemInformation, "");
		Serializer.SaveInt(SaveStream, itemQuantity);
	}

	/**
	 * Fills an array of GetMaxLength() bytes and trims it to the bytes actually written.
	 */
	public byte[] Save() throws java.io.IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveString(SaveStream, itemId, "");
		Serializer.SaveString(SaveStream, itemType, "");
		Serializer.SaveString(SaveStream, itemEverlastingType, "");
		Serializer.SaveString(SaveStream, itemName, "");
		Serializer.SaveString(SaveStream, itemDescription, "");
		Serializer.SaveString(SaveStream, itemInformation, "");
		Serializer.SaveInt(SaveStream, itemQuantity);

		// Example: an 80-byte maximum with 64 bytes written returns a 64-byte copy; equal sizes
		// return the array unchanged.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	/**
	 * Reads in exactly the order Save writes. An identifier mismatch throws before any field is
	 * changed.
	 */
	public void Load(InputStream Stream) throws java.io.IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("ItemInfo.Load() - Invalid message identifier");
		}

		itemId = Serializer.LoadString(LoadStream, "");
		itemType = Serializer.LoadString(LoadStream, "");
		itemEverlastingType = Serializer.LoadString(LoadStream, "");
		itemName = Serializer.LoadString(LoadStream, "");
		itemDescription = Serializer.LoadString(LoadStream, "");
		itemInformation = Serializer.LoadString(LoadStream, "");
		itemQuantity = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException
	{
		// Offsets outside 0 to length-1 throw, so an empty array can never be loaded.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
			throw new XDRException("ItemInfo.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("ItemInfo.Load() - Invalid message identifier");
		}

		itemId = Serializer.LoadString(LoadStream, "");
		itemType = Serializer.LoadString(LoadStream, "");
		itemEverlastingType = Serializer.LoadString(LoadStream, "");
		itemName = Serializer.LoadString(LoadStream, "");
		itemDescription = Serializer.LoadString(LoadStream, "");
		itemInformation = Serializer.LoadString(LoadStream, "");
		itemQuantity = Serializer.LoadInt(LoadStream);
		// Returns the bytes consumed from the offset. Example: from offset 4 to position 54
		// returns 50.
		return (LoadStream.position() - xdr_member_function_param_offset);
	}

	/**
	 * Set this before encoding or decoding; each method checks the flag when it runs.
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
