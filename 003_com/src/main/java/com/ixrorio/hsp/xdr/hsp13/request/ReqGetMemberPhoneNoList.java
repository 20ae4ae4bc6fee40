/*
 * Encodes and decodes a request made of a request header and a list of Long member numbers. It can
 * write to an OutputStream or into a byte array sized in advance, and read back from an
 * InputStream or from a byte array at an offset. Every path uses the same order: the message id
 * unless the sub-message flag is set, then the header through Serializer, then an item count
 * followed by one long per element. GetMaxLength sizes the array that Save() fills, and both Load
 * variants replace memberNoList wholesale.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.nio.ByteBuffer;
import java.util.Vector;

public class ReqGetMemberPhoneNoList implements IMessage
{
	/**
	 * Written first and checked first on load, so a reader rejects bytes that begin with any other
	 * message id.
	 */
	public static final int nMsgID = 140995290;
	/**
	 * When true, the leading id int is left out of the length, the output and the expected input,
	 * so writer and reader must set the flag alike; the constructor starts it as false.
	 */
	private boolean bSubMessageFlag;

	// ReqHeader header
	public ReqHeader header = new ReqHeader();

	// Vector<Long> memberNoList
	public Vector memberNoList = new Vector();

	public ReqGetMemberPhoneNoList()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqGetMemberPhoneNoList";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);

		// GetLength(memberNoList)
		nLength += (4);
		// The literal 4 added just before this loop covers the element count that Save writes
		// ahead of the elements; each Long then adds its own Serializer length, and any other
		// element type aborts with XDRException.
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object obj = (Object) memberNoList.elementAt(i);

			if (obj instanceof Long)
			{
				nLength += (Serializer.GetLongLength(((Long) obj).longValue()));
			}
			else
				throw new XDRException("ReqGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
		}

		return nLength;
	}

	/**
	 * Computes the same sum as GetLength, including the element type check; Save() uses it to size
	 * its array before writing.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);

		// GetLength(memberNoList)
		nLength += (4);
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object obj = (Object) memberNoList.elementAt(i);

			if (obj instanceof Long)
			{
				nLength += (Serializer.GetLongLength(((Long) obj).longValue()));
			}
			else
				throw new XDRException("ReqGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
		}

		return nLength;
	}

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException
	{
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);

		// SaveVector(memberNoList)
		Serializer.SaveInt(SaveStream, memberNoList.size());
		// A non-Long element throws here after the id, header and count are already in the stream,
		// leaving a partial message behind.
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object obj = (Object) memberNoList.elementAt(i);

			if (obj instanceof Long)
			{
				Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
			}
			else
				throw new XDRException("ReqGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
		}
	}

	public byte[] Save() throws java.io.IOException, XDRException
	{
		// The buffer is sized from GetMaxLength up front, and the block below trims the result to
		// the bytes actually written.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);

		// SaveVector(memberNoList)
		Serializer.SaveInt(SaveStream, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object obj = (Object) memberNoList.elementAt(i);

			if (obj instanceof Long)
			{
				Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
			}
			else
				throw new XDRException("ReqGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
		}

		// Example: with a 40-byte buffer and position 36, a new 36-byte copy is returned; when the
		// two match, the buffer itself is returned with no copy.
		if (SaveStream.position() != Stream.length)
		{
			byte Result[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, Result, 0, SaveStream.position());
			return Result;
		}
		else
			return Stream;
	}

	public void Load(java.io.InputStream Stream) throws java.io.IOException, XDRException
	{
		java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			// A mismatching id fails before the header or list are touched, so this object keeps
			// its earlier contents.
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqGetMemberPhoneNoList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);

		// Clearing first makes the list hold only what this stream carries; a count of zero or
		// less leaves it empty because the loop never runs.
		memberNoList.clear();
		// LoadVector(memberNoList)
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);

		for (int i = 0; i < memberNoList_ItemCount; i++)
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}
	}

	public int Load(byte Stream[], int xdr_member_function_param_offset) throws java.io.IOException, XDRException
	{
		// Any offset outside 0 to length minus 1 is rejected before a single byte is read.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("ReqGetMemberPhoneNoList.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqGetMemberPhoneNoList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);

		memberNoList.clear();
		// LoadVector(memberNoList)
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);

		for (int i = 0; i < memberNoList_ItemCount; i++)
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}

		// Returns the bytes consumed from the offset: starting at 8 and ending at position 48
		// gives 40, which tells a caller where the next data in the same array begins.
		return LoadStream.position() - xdr_member_function_param_offset;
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
