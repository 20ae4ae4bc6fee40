/*
 * Carries a request with a header and a list of member numbers, and converts it to and from a
 * binary layout: an optional 4-byte message ID, the header, an item count, then one long per
 * member number. The length methods size that layout. The two Save methods write it to a stream or
 * to a new byte array, and the two Load methods read it back in the same order and replace the
 * list contents. The sub-message flag is shared by all of them: when it is set, the ID is neither
 * counted, written nor expected, so sender and receiver must use the same setting.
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

/**
 * 전체 게임에 대한 회원별 업적 집계 목록 요청
 */
public class ReqGetAchieveTotalListOfAllGame implements IMessage
{
	/**
	 * Message Identifier of the class
	 */
	public static final int nMsgID = 170826826;
	/**
	 * Variable to indicate the message is sub message or not
	 */
	private boolean bSubMessageFlag;
	/**
	 * Header Information
	 */
	public ReqHeader header = new ReqHeader();
	/**
	 * 요청 회원번호 리스트
	 */
	public Vector memberNoList = new Vector();

	/**
	 * Constructor of the class
	 */
	public ReqGetAchieveTotalListOfAllGame()
	{
		// New instances count, write and expect the message ID prefix until
		// SetSubMessageFlag(true) is called.
		this.bSubMessageFlag = false;
	}

	/**
	 * Message Identifier
	 */
	public int GetID()
	{
		return nMsgID;
	}

	/**
	 * Message Name
	 */
	public String GetName()
	{
		return "ReqGetAchieveTotalListOfAllGame";
	}

	/**
	 * Message Length
	 */
	public int GetLength() throws XDRException
	{
		Object obj;
		int nLength = 0;
		if (false == bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		// Fixed 4 bytes for the item count that Save writes with SaveInt ahead of the elements; an
		// empty list still costs these 4 bytes.
		nLength += 4;			
		for (int i = 0; i < memberNoList.size(); i++)
		{
			obj = memberNoList.elementAt(i);
			// Only Long elements can be encoded; any other type, and also a null element, ends the
			// calculation with XDRException.
			if (obj instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)obj).longValue());
			}
			else
			{
				throw new XDRException("ReqGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		return nLength;
	}

	/**
	 * Maximum Length of the data to be saved
	 */
	public int GetMaxLength() throws XDRException
	{
		// Sums the same parts as GetLength, so for this message the buffer that Save() allocates
		// from it has the size GetLength reports.
		Object obj;
		int nLength = 0;
		if (false == bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += 4;			
		for (int i = 0; i < memberNoList.size(); i++)
		{
			obj = memberNoList.elementAt(i);
			if (obj instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)obj).longValue());
			}
			else
			{
				throw new XDRException("ReqGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		return nLength;
	}

	/**
	 * to save the data in out stream
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		Object obj;
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (false == bSubMessageFlag)
		{
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		// The count goes out before the elements so that Load knows how many longs to read.
		Serializer.SaveInt(SaveStream, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++)
		{
			obj = memberNoList.elementAt(i);
			if (obj instanceof Long)
			{
				Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
			}
			else
			{
				// By the time this is thrown, the ID, header, count and earlier elements have
				// already gone to the stream, so the stream is left holding a partial message.
				throw new XDRException("ReqGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
	}

	/**
	 * to save the data in byte array
	 */
	public byte[] Save() throws IOException, XDRException
	{
		Object obj;
		// The buffer is sized from GetMaxLength; the copy at the end trims it if fewer bytes were
		// written.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (false == bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, memberNoList.size());
		for (int i = 0; i < memberNoList.size(); i++)
		{
			obj = memberNoList.elementAt(i);
			if (obj instanceof Long)
			{
				Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
			}
			else
			{
				throw new XDRException("ReqGetAchieveTotalListOfAllGame.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		// Example: a 100-byte buffer whose position is 92 after writing yields a 92-byte copy;
		// when the two match, the buffer is returned as is.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result  = new byte[SaveStream.position()];	
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			Stream = result;
		}
		return Stream;
	}

	/**
	 * to load the data from in stream
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (false == bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetAchieveTotalListOfAllGame.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream,header);
		// Cleared first so that a reused instance holds only the newly loaded numbers, not earlier
		// ones.
		memberNoList.clear();
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < memberNoList_ItemCount; i++)
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}
	}

	/**
	 * to load the data from byte array
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// The offset must lie between 0 and length-1, so an empty array always fails here; the
		// getInt below throws BufferUnderflowException if fewer than 4 bytes remain.
		if (xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0)
		{
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
			if (false == bSubMessageFlag)
			{
				int nTempMsgID = LoadStream.getInt();
				if (nMsgID != nTempMsgID)
				{
					throw new XDRException("ReqGetAchieveTotalListOfAllGame.Load() - Invalid message identifier");
				}
			}
			Serializer.LoadMessage(LoadStream,header);
			memberNoList.clear();
			int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
			for (int i = 0; i < memberNoList_ItemCount; i++)
			{
				Long Item = new Long(Serializer.LoadLong(LoadStream));
				memberNoList.addElement(Item);
			}
			// Returns the number of bytes consumed, not the end position: starting at offset 10
			// and ending at 58 gives 48, which lets a caller step to the next message.
			return LoadStream.position() - xdr_member_function_param_offset;
		}
		else
		{
			throw new XDRException("ReqGetAchieveTotalListOfAllGame.Load() - Invalid value of offset");
		}
	}

	/**
	 * Set the Sub Message Flag
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	/**
	 * Get the Sub Message Flag
	 */
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
