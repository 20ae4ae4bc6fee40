/*
 * Carries a result code, two error strings and a variable-length list of item-give records, and
 * turns them into bytes and back. After the scalar fields, Save writes the list size and then each
 * element through Serializer.SaveMessage. Load reads that count and builds that many
 * ItemGiveDetailForRB objects through Serializer.LoadMessage. The length methods follow the same
 * layout and add 4 bytes for the count. As in the other messages, a 4-byte identifier comes first
 * unless the sub-message flag is set.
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
import java.util.Vector;

public class ItemGiveDetailResult implements IMessage
{
	public static final int nMsgID = 38104394;
	private boolean bSubMessageFlag = false;

	public int result;
	public String errorKey;
	public String errorMessage;
	/**
	 * A raw Vector, so any object can be added. The length and Save methods throw XDRException at
	 * the first element that is not an IMessage, and Load refills the list only with
	 * ItemGiveDetailForRB instances.
	 */
	public Vector itemGiveDetailForRBList = new Vector();

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ItemGiveDetailResult";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetIntLength(result);
		nLength += Serializer.GetStringLength(errorKey, "");
		nLength += Serializer.GetStringLength(errorMessage, "");
		// A fixed 4 bytes for the element count that both Save overloads write ahead of the
		// elements.
		nLength += 4;

		// Each element is sized through Serializer.GetMessageLength, so an empty list adds nothing
		// beyond the count.
		for (int i = 0;i < itemGiveDetailForRBList.size();i++)
		{
			Object obj = itemGiveDetailForRBList.elementAt(i);

			if (!(obj instanceof IMessage))
				throw new XDRException("ItemGiveDetailResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			nLength += Serializer.GetMessageLength((IMessage)obj);
		}

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetIntLength(result);
		nLength += Serializer.GetStringMaxLength(errorKey, "");
		nLength += Serializer.GetStringMaxLength(errorMessage, "");
		nLength += 4;

		for (int i = 0;i < itemGiveDetailForRBList.size();i++)
		{
			Object obj = itemGiveDetailForRBList.elementAt(i);

			if (!(obj instanceof IMessage))
				throw new XDRException("ItemGiveDetailResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			// Elements add the same size here as in GetLength; only the two strings are measured
			// differently from GetLength.
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}

		return nLength;
	}

	public void Save(OutputStream Stream) throws java.io.IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);

		Serializer.SaveInt(SaveStream, result);
		Serializer.SaveString(SaveStream, errorKey, "");
		Serializer.SaveString(SaveStream, errorMessage, "");
		// The count goes before the elements so Load knows how many to read. It is taken from
		// size() at this moment, and the loop below calls size() again, so the list must not
		// change during the save.
		Serializer.SaveInt(SaveStream, itemGiveDetailForRBList.size());

		for (int i = 0;i < itemGiveDetailForRBList.size();i++)
		{
			Object obj = itemGiveDetailForRBList.elementAt(i);

			if (!(obj instanceof IMessage))
				throw new XDRException("ItemGiveDetailResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
	}

	public byte[] Save() throws java.io.IOException, XDRException
	{
		// The array is sized by GetMaxLength, which includes every nested element, and is trimmed
		// below if fewer bytes were written.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		// this.result names the int field; the byte array named result further down is a separate
		// local.
		Serializer.SaveInt(SaveStream, this.result);
		Serializer.SaveString(SaveStream, errorKey, "");
		Serializer.SaveString(SaveStream, errorMessage, "");
		Serializer.SaveInt(SaveStream, itemGiveDetailForRBList.size());

		for (int i = 0;i < itemGiveDetailForRBList.size();i++)
		{
			Object obj = itemGiveDetailForRBList.elementAt(i);

			if (!(obj instanceof IMessage))
				throw new XDRException("ItemGiveDetailResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");

			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}

		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	public void Load(InputStream Stream) throws java.io.IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("ItemGiveDetailResult.Load() - Invalid message identifier");
		}

		result = Serializer.LoadInt(LoadStream);
		errorKey = Serializer.LoadString(LoadStream, "");
		errorMessage = Serializer.LoadString(LoadStream, "");
		// Cleared first so that a reused instance does not keep elements from an earlier Load.
		itemGiveDetailForRBList.clear();

		// A count of zero or less leaves the list empty, because the loop does not run.
		int itemGiveDetailForRBList_ItemCount = Serializer.LoadInt(LoadStream);

		for (int i = 0;i < itemGiveDetailForRBList_ItemCount;i++)
		{
			// Every element is decoded as ItemGiveDetailForRB, whatever IMessage type was saved
			// into the list.
			ItemGiveDetailForRB Item = new ItemGiveDetailForRB();
			Serializer.LoadMessage(LoadStream, Item);
			itemGiveDetailForRBList.addElement(Item);
		}
	}

	/**
	 * Checks the offset, then decodes the scalars and every nested element in order. Returns the
	 * total number of bytes consumed from the offset.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException
	{
		// Rejects a negative offset or one at or past the end, so an empty array always fails
		// here.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
			throw new XDRException("ItemGiveDetailResult.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("ItemGiveDetailResult.Load() - Invalid message identifier");
		}

		result = Serializer.LoadInt(LoadStream);
		errorKey = Serializer.LoadString(LoadStream, "");
		errorMessage = Serializer.LoadString(LoadStream, "");
		itemGiveDetailForRBList.clear();

		int itemGiveDetailForRBList_ItemCount = Serializer.LoadInt(LoadStream);

		for (int i = 0;i < itemGiveDetailForRBList_ItemCount;i++)
		{
			ItemGiveDetailForRB Item = new ItemGiveDetailForRB();
			Serializer.LoadMessage(LoadStream, Item);
			itemGiveDetailForRBList.addElement(Item);
		}

		// The returned count includes the bytes of every nested element. Example: from offset 0
		// with two elements ending at position 150, this returns 150.
		return (LoadStream.position() - xdr_member_function_param_offset);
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
