/*
 * Carries a request that holds one requesting member number and a list of profile-holder member
 * numbers, and converts it to and from a binary form. The layout is an optional four-byte message
 * ID, then the header, the requester number, an item count and each listed number in list order.
 * The list is a raw Vector; the length and save paths walk it and throw XDRException on any
 * element that is not a Long. Load clears the list and rebuilds it from the count it reads. A
 * private sub-message flag decides whether the ID is counted, written and checked.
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

@SuppressWarnings({ "rawtypes", "unchecked" })
public class ReqGetProfileList implements IMessage
{
	/**
	 * Message ID
	 */
	public static final int nMsgID = 254965178;

	/**
	 * Header
	 */
	public ReqHeader header = new ReqHeader();

	/**
	 * Profile Request Member No
	 */
	public long requesterMemberNo;

	/**
	 * Profile Holder Member No
	 */
	public Vector memberNoList = new Vector();

	public ReqGetProfileList()
	{
		// False by default, so the ID leads the encoding until a caller changes the flag.
		bSubMessageFlag = false;
	}


	public int GetID()
	{
		return 254965178;
	}

	public String GetName()
	{
		return "ReqGetProfileList";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
	
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(254965178);
	
		nLength += Serializer.GetMessageLength(header);
	
		nLength += Serializer.GetLongLength(requesterMemberNo);

		// A fixed 4 bytes is counted for the item count that Save writes ahead of the numbers, so
		// an empty list still adds these 4 bytes.
		nLength += 4;

		for (int i=0; i<memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);
	
			// A null element also fails this test, so it is reported as an XDRException and not as
			// a failure while unboxing.
			if (!(obj instanceof Long))
				throw new XDRException("ReqGetProfileList.GetLength() - Invalid element type. Element type must be Long.");
	
			nLength += Serializer.GetLongLength((Long)obj);
		}


		return nLength;
	}

	// Applies the same walk and the same element check as GetLength; Save() allocates the result
	// before writing any byte.
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
	
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(254965178);
	
		nLength += Serializer.GetMessageLength(header);
	
		nLength += Serializer.GetLongLength(requesterMemberNo);

		nLength += 4;

		for (int i=0; i<memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);
	
			if (!(obj instanceof Long))
				throw new XDRException("ReqGetProfileList.GetLength() - Invalid element type. Element type must be Long.");
	
			nLength += Serializer.GetLongLength((Long)obj);
		}


		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
	
		if (!bSubMessageFlag)
			SaveStream.writeInt(254965178);
	
		Serializer.SaveMessage(SaveStream, header);
	
		Serializer.SaveLong(SaveStream, requesterMemberNo);

		// The count goes before the items so that Load knows how many numbers to read.
		Serializer.SaveInt(SaveStream, memberNoList.size());

		for (int i=0; i<memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);
	
			// In this stream form, the ID, header, requester and any earlier items are already
			// written when a bad element throws, so the stream is left holding a partial message.
			if (!(obj instanceof Long))
				throw new XDRException("ReqGetProfileList.GetLength() - Invalid element type. Element type must be Long.");
	
			Serializer.SaveLong(SaveStream, (Long)obj);
		}

	}

	public byte[] Save() throws IOException, XDRException
	{
		// GetMaxLength walks the list first, so a bad element throws here before anything is put
		// in the buffer.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
	
		if (!bSubMessageFlag)
			SaveStream.putInt(254965178);
	
		Serializer.SaveMessage(SaveStream, header);
	
		Serializer.SaveLong(SaveStream, requesterMemberNo);

		Serializer.SaveInt(SaveStream, memberNoList.size());

		for (int i=0; i<memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);
	
			if (!(obj instanceof Long))
				throw new XDRException("ReqGetProfileList.GetLength() - Invalid element type. Element type must be Long.");
	
			Serializer.SaveLong(SaveStream, (Long)obj);
		}


		// Trims to the bytes actually written when that is fewer than the allocated size.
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
	
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
	
			if (254965178 != nTempMsgID)
				throw new XDRException("ReqGetProfileList.Load() - Invalid message identifier");
		}
	
		Serializer.LoadMessage(LoadStream, header);
	
		requesterMemberNo = Serializer.LoadLong(LoadStream);

		// Clearing first keeps a reused object from adding to numbers left over from an earlier
		// load.
		memberNoList.clear();
	
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);

		// A count of zero or less leaves the list empty; a count of 3 reads three numbers and
		// appends them in stream order.
		for(int i=0; i< memberNoList_ItemCount; i++)
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}

	}


	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Only offsets from 0 to length-1 pass; anything else throws before a ByteBuffer is made.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqGetProfileList.Load() - Invalid value of offset");
		}
	
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
	
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
	
			if (254965178 != nTempMsgID)
				throw new XDRException("ReqGetProfileList.Load() - Invalid message identifier");
		}
	
		Serializer.LoadMessage(LoadStream, header);
	
		requesterMemberNo = Serializer.LoadLong(LoadStream);

		memberNoList.clear();
	
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);

		for(int i=0; i< memberNoList_ItemCount; i++)
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}

		// Returns bytes consumed from the offset; with ID, header and list included, this is the
		// full encoded size of this message.
		int xdr_member_function_param_totalreaded_length = (LoadStream.position() - xdr_member_function_param_offset);
	
		return xdr_member_function_param_totalreaded_length;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	// Must match between writer and reader, since it decides whether the first four bytes are the
	// ID.
	private boolean bSubMessageFlag;
};
