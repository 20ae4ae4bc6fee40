/*
 * Encodes and decodes a request carrying a request header, a game number and a variable-length
 * list of member numbers. The list goes on the wire as an element count followed by one long per
 * element. The nMsgID identifier comes first unless the sub-message flag is set. Every element of
 * memberNoList must be a Long: GetLength, GetMaxLength and both Save forms walk the list and throw
 * XDRException on any other type. Both Load forms clear the list before refilling it from the
 * decoded count, so a reused instance does not keep earlier members.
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


public class ReqGetGameUserDataList implements IMessage
{
	public static final int nMsgID = 31399306;

	private boolean bSubMessageFlag;
	
	public ReqHeader header = new ReqHeader();
	public int gameNo;
	/**
	 * Untyped Vector whose elements must be Long; any other element type makes sizing and saving
	 * fail with XDRException.
	 */
	public Vector memberNoList = new Vector();

	public ReqGetGameUserDataList() { bSubMessageFlag = false; }
	
	public int GetID()
	{
		return nMsgID;
	}
	
	public String GetName() 
	{
		return "ReqGetGameUserDataList";
	}

	public int GetLength()
			throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		// A fixed 4 is counted for the element count that Save writes before the items. For
		// example, with the flag clear and three members the total is identifier + header + gameNo
		// + 4 + three long sizes.
		nLength += 4;

		// Checking the type while sizing means a bad element fails here, before Save() allocates
		// its buffer.
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);
			if (obj instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)obj).longValue());
			}
			else
			{
				throw new XDRException("ReqGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		return nLength;
	}

	public int GetMaxLength()
			throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += 4;

		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);
			if (obj instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)obj).longValue());
			}
			else
			{
				throw new XDRException("ReqGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		return nLength;
	}

	public void Save(OutputStream Stream)
			throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag)
		{

			SaveStream.writeInt(nMsgID);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		// The count goes first so that Load knows how many longs to read; an empty Vector writes
		// only a count of zero.
		Serializer.SaveInt(SaveStream, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);
			if (obj instanceof Long)
			{
				Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
			}
			else
			{
				// A non-Long element stops the save at that point, and any bytes already written
				// stay in the caller's stream.
				throw new XDRException("ReqGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

	}
	
	public byte [] Save()
		throws IOException, XDRException
	{
		byte [] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if (!bSubMessageFlag)
		{

			SaveStream.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		// The count is taken from the same Vector that is walked next, so it matches the number of
		// longs written unless the loop throws.
		Serializer.SaveInt(SaveStream, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);
			if (obj instanceof Long)
			{
				Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
			}
			else
			{
				throw new XDRException("ReqGetGameUserDataList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		
		// Trims the array to the written length when the two differ, so the result holds only
		// encoded bytes.
		if(SaveStream.position() != Stream.length){
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	public void Load(InputStream Stream)
			throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetGameUserDataList.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		// Without this clear, loading into a reused instance would append to the old members.
		memberNoList.clear();
		// A count of zero or less leaves the list empty, because the loop body never runs.
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < memberNoList_ItemCount; i++)
		{
			// Each long is boxed as a Long so the list still meets the Long-only rule that Save
			// enforces.
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}
	}

	public int Load(byte [] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException
	{
		// Rejects negative offsets and offsets at or beyond the array length, which also means an
		// empty array always throws.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqGetGameUserDataList.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetGameUserDataList.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNoList.clear();
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < memberNoList_ItemCount; i++)
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}

		// Returns the number of bytes consumed from the offset, counting the count field and every
		// long read.
		return (LoadStream.position() - xdr_member_function_param_offset);
	}

	public void SetSubMessageFlag(boolean flag) {	bSubMessageFlag = flag;	}
	public boolean GetSubMessageFlag() {	return bSubMessageFlag;	}
}
