/*
 * Encodes and decodes a request made of a ReqHeader, a DeliveryHeader and a counted list of Long
 * values, always in that order. GetLength and GetMaxLength size it, the two Save overloads write
 * it and the two Load overloads read it. All of these walk the fields in the same sequence, so
 * Save output can be read back by Load. The sub-message flag is shared state: while false, a
 * leading int message ID is sized, written and checked, and while true it is left out everywhere,
 * so writer and reader must set it the same way.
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
import java.util.Vector;

public class ReqFinishItemDelivery2 implements IMessage 
{
	public final static int nMsgID = 134909130; //bit31 is 0 - 0x080A8CCA

	public ReqHeader header;

	public DeliveryHeader deliveryHeader;
	
	/**
	 * Holds Long elements only: GetLength, GetMaxLength and both Save overloads throw XDRException
	 * on any other element type, and Load adds only Long values.
	 */
	public Vector itemDeliverySequences;

	/**
	 * When true, the message ID is not sized, written or read.
	 */
	private boolean bSubMessageFlag;

	/**
	 * Starts with new ReqHeader and DeliveryHeader objects and an empty list, with the flag false,
	 * so a new instance writes and expects the message ID.
	 */
	public ReqFinishItemDelivery2() 
	{
		super(); //superclass is empty.

		header = new ReqHeader();

		deliveryHeader = new DeliveryHeader();

		itemDeliverySequences = new Vector();

		bSubMessageFlag = false;
	}

	public int GetID() 
	{
		return nMsgID;
	}

	public String GetName() 
	{
		return "ReqFinishItemDelivery2";
	}

	/**
	 * Sums sizes in write order: the optional ID, both nested messages, the list count and each
	 * element. For example, with the flag false and three Longs it adds the ID size, both header
	 * sizes, 4, and three Long sizes.
	 */
	public int GetLength() throws XDRException 
	{
		int nLength = 0;

		if (!bSubMessageFlag) 
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetMessageLength(deliveryHeader);

		// The count that Save writes before the elements is taken here as a fixed 4 bytes.
		nLength += 4; // itemDeliverySequences count.

		for (int i = 0; i < itemDeliverySequences.size(); i++) 
		{
			Object obj = itemDeliverySequences.elementAt(i);

			if (obj instanceof Long) 
			{
				nLength += Serializer.GetLongLength(((Long)obj).longValue());
			} else 
			{
				throw new XDRException("ReqFinishItemDelivery2.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		return nLength;
	}

	/**
	 * Computes the same sum as GetLength; Save() relies on it to size its buffer.
	 */
	public int GetMaxLength() throws XDRException 
	{
		int nLength = 0;

		if (!bSubMessageFlag) 
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetMessageLength(deliveryHeader);

		nLength += 4; // itemDeliverySequences count.

		for (int i = 0; i < itemDeliverySequences.size(); i++) 
		{
			Object obj = itemDeliverySequences.elementAt(i);

			if (obj instanceof Long) 
			{
				nLength += Serializer.GetLongLength(((Long)obj).longValue());
			} else 
			{
				throw new XDRException("ReqFinishItemDelivery2.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		return nLength;
	}

	/**
	 * Writes in the exact order Load reads. If an element is not a Long, the exception comes after
	 * the ID, headers, count and earlier elements have already been passed to the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException 
	{
		DataOutputStream SaveStream;
		SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) 
		{
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveMessage(SaveStream, deliveryHeader);

		Serializer.SaveInt(SaveStream, itemDeliverySequences.size()); // itemDeliverySequences.

		for (int i = 0; i < itemDeliverySequences.size(); i++) 
		{
			Object obj = itemDeliverySequences.elementAt(i);

			if (obj instanceof Long) 
			{
				Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
			} else 
			{
				throw new XDRException("ReqFinishItemDelivery2.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

	}

	/**
	 * Writes through a ByteBuffer into an array of GetMaxLength bytes, so that figure must be at
	 * least the number of bytes actually written.
	 */
	public byte[] Save() throws IOException, XDRException 
	{
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream;
		SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) 
		{
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveMessage(SaveStream, deliveryHeader);

		Serializer.SaveInt(SaveStream, itemDeliverySequences.size()); // itemDeliverySequences.

		for (int i = 0; i < itemDeliverySequences.size(); i++) 
		{
			Object obj = itemDeliverySequences.elementAt(i);

			if (obj instanceof Long) 
			{
				Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
			} else 
			{
				throw new XDRException("ReqFinishItemDelivery2.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		// If fewer bytes were written than allocated, returns a copy cut to the written length;
		// for example, 40 allocated with position 36 yields a 36-byte array.
		if (SaveStream.position() != Stream.length) 
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	/**
	 * Reads the fields in the order Save writes them. A wrong leading ID throws XDRException
	 * before the headers or the list are touched.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException 
	{
		DataInputStream LoadStream;
		LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag) 
		{
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID) 
			{
				throw new XDRException("ReqFinishItemDelivery2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header); //IMessage

		Serializer.LoadMessage(LoadStream, deliveryHeader); //IMessage

		// Clearing first makes a reused instance hold only the newly read elements instead of
		// appending to old ones.
		itemDeliverySequences.clear();

		int itemDeliverySequences_ItemCount = Serializer.LoadInt(LoadStream); // itemDeliverySequences.

		// A count of zero or less runs no iterations and leaves the list empty.
		for (int i = 0; i < itemDeliverySequences_ItemCount; i++) 
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			itemDeliverySequences.addElement(Item);
		}

	}

	/**
	 * Decodes from the given offset and returns the number of bytes consumed, so a caller can move
	 * on to whatever follows in the array.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException 
	{
		// The offset must be an index inside the array, from 0 to Stream.length - 1.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) 
			throw new XDRException("ReqFinishItemDelivery2.Load() - Invalid value of offset");

		ByteBuffer LoadStream;
		LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqFinishItemDelivery2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header); //IMessage

		Serializer.LoadMessage(LoadStream, deliveryHeader); //IMessage

		itemDeliverySequences.clear();

		int itemDeliverySequences_ItemCount = Serializer.LoadInt(LoadStream); // itemDeliverySequences.

		for (int i = 0; i < itemDeliverySequences_ItemCount; i++) 
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			itemDeliverySequences.addElement(Item);
		}

		// For example, starting at offset 8 and ending at position 60 returns 52.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Set this before sizing, saving or loading, since the flag changes the layout all of them
	 * use.
	 */
	public void SetSubMessageFlag(boolean bIsSubMSG) 
	{
		bSubMessageFlag = bIsSubMSG;
	}

	public boolean GetSubMessageFlag() 
	{
		return bSubMessageFlag;
	}
}
