/*
 * Carries a request that holds a requesting member number, a list of profile-holder member numbers
 * and a real-time boolean, and converts it to and from a binary form. The layout is an optional
 * four-byte message ID, then the header, the requester number, an item count, each listed number
 * and finally the boolean. The list is a raw Vector that the length and save paths walk, throwing
 * XDRException on any element that is not a Long. Load clears the list, reads the count, rebuilds
 * it and then reads the boolean. A private sub-message flag decides whether the ID is counted,
 * written and checked.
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
public class ReqGetProfileList2 implements IMessage
{
	/**
	 * Message ID
	 */
	public static final int nMsgID = 227880874;

	/**
	 * Header
	 */
	public ReqHeader header = new ReqHeader();

	/**
	 * 요청자 MemberNo
	 */
	public long requesterMemberNo;

	/**
	 * Profile Holder Member No. 조회할 MemberNo 배열
	 */
	public Vector memberNoList = new Vector();

	/**
	 * 프로필 서버에서 실시간 조회 여부.
	 */
	public boolean realTime;

	public ReqGetProfileList2()
	{
		// Starting false means the ID is counted, written and checked by default.
		bSubMessageFlag = false;
	}


	public int GetID()
	{
		return 227880874;
	}

	public String GetName()
	{
		return "ReqGetProfileList2";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
	
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(227880874);
	
		nLength += Serializer.GetMessageLength(header);
	
		nLength += Serializer.GetLongLength(requesterMemberNo);

		// Reserves a fixed 4 bytes for the item count written before the numbers; with an empty
		// list, only these 4 bytes stand for the list.
		nLength += 4;

		for (int i=0; i<memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);
	
			// Checks each element before it is sized, so a list holding an Integer or a null
			// throws here and not later.
			if (!(obj instanceof Long))
				throw new XDRException("ReqGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");
	
			nLength += Serializer.GetLongLength((Long)obj);
		}

		// The boolean is counted after the list because Save writes it after the last number.
		nLength += Serializer.GetBooleanLength(realTime);


		return nLength;
	}

	// Same sum and same element check as GetLength; Save() allocates exactly this many bytes.
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
	
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(227880874);
	
		nLength += Serializer.GetMessageLength(header);
	
		nLength += Serializer.GetLongLength(requesterMemberNo);

		nLength += 4;

		for (int i=0; i<memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);
	
			if (!(obj instanceof Long))
				throw new XDRException("ReqGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");
	
			nLength += Serializer.GetLongLength((Long)obj);
		}

		nLength += Serializer.GetBooleanLength(realTime);


		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
	
		if (!bSubMessageFlag)
			SaveStream.writeInt(227880874);
	
		Serializer.SaveMessage(SaveStream, header);
	
		Serializer.SaveLong(SaveStream, requesterMemberNo);

		// The count is written before the items; Load reads the count first and loops that many
		// times.
		Serializer.SaveInt(SaveStream, memberNoList.size());

		for (int i=0; i<memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);
	
			// With a stream, the bytes already written stay there when this throws, leaving a
			// partial message.
			if (!(obj instanceof Long))
				throw new XDRException("ReqGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");
	
			Serializer.SaveLong(SaveStream, (Long)obj);
		}

		// The real-time boolean is written last, after all list items; the load paths read it last
		// as well.
		Serializer.SaveBoolean(SaveStream, realTime);

	}

	public byte[] Save() throws IOException, XDRException
	{
		// GetMaxLength checks every element first, so a bad element throws before any byte is
		// written.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
	
		if (!bSubMessageFlag)
			SaveStream.putInt(227880874);
	
		Serializer.SaveMessage(SaveStream, header);
	
		Serializer.SaveLong(SaveStream, requesterMemberNo);

		Serializer.SaveInt(SaveStream, memberNoList.size());

		for (int i=0; i<memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);
	
			if (!(obj instanceof Long))
				throw new XDRException("ReqGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");
	
			Serializer.SaveLong(SaveStream, (Long)obj);
		}

		Serializer.SaveBoolean(SaveStream, realTime);


		// When fewer bytes were written than allocated, a copy of just the written bytes is
		// returned.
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
	
			if (227880874 != nTempMsgID)
				throw new XDRException("ReqGetProfileList2.Load() - Invalid message identifier");
		}
	
		Serializer.LoadMessage(LoadStream, header);
	
		requesterMemberNo = Serializer.LoadLong(LoadStream);

		// Clearing keeps numbers from an earlier load out of the rebuilt list.
		memberNoList.clear();
	
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);

		// A count of zero or less reads no numbers; a count of 2 reads two and keeps their order.
		for(int i=0; i< memberNoList_ItemCount; i++)
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}

		// Read only after the list, matching where Save placed it; reading it earlier would shift
		// every later field.
		realTime = Serializer.LoadBoolean(LoadStream);

	}


	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Only offsets from 0 to length-1 pass; a 10-byte array with an offset of 10 throws here.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqGetProfileList2.Load() - Invalid value of offset");
		}
	
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
	
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
	
			if (227880874 != nTempMsgID)
				throw new XDRException("ReqGetProfileList2.Load() - Invalid message identifier");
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

		realTime = Serializer.LoadBoolean(LoadStream);

		// Gives the bytes consumed from the offset: starting at 4 and ending at position 61 gives
		// 57.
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

	// The sending and receiving side must set it the same way, because it decides whether the
	// first four bytes are the ID or the header.
	private boolean bSubMessageFlag;
};
