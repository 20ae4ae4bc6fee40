/*
 * Holds a request with a header, one member number and a list of achievement ID strings, and maps
 * it to and from a binary layout: an optional 4-byte message ID, the header, the long member
 * number, an item count, then each string. GetLength and GetMaxLength size that layout. The Save
 * pair writes it to a stream or to a trimmed byte array, and the Load pair reads the fields back
 * in the same order. The sub-message flag, false by default, decides for every one of these
 * methods whether the ID prefix is present.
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
 * 회원의 업적 달성 목록 조회
 */
public class ReqGetAchievedList implements IMessage
{
	/**
	 * Message Identifier of the class
	 */
	public static final int nMsgID = 238887386;
	/**
	 * Variable to indicate the message is sub message or not
	 */
	private boolean bSubMessageFlag;
	/**
	 * Header Information
	 */
	public ReqHeader header = new ReqHeader();
	/**
	 * 조회할 회원번호
	 */
	public long memberNo;
	/**
	 * 조회하고 싶은 업적 ID 리스트
	 */
	public Vector achieveIdList = new Vector();

	/**
	 * Constructor of the class
	 */
	public ReqGetAchievedList()
	{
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
		return "ReqGetAchievedList";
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
		nLength += Serializer.GetLongLength(memberNo);
		// 4 bytes for the element count that is written before the strings.
		nLength += 4;			
		for (int i = 0; i < achieveIdList.size(); i++)
		{
			obj = achieveIdList.elementAt(i);
			// Non-String elements, null included, throw XDRException.
			if (obj instanceof String)
			{
				// Strings are sized with an empty second argument, the same one passed to
				// SaveString and LoadString, so sizing, writing and reading all use one setting.
				nLength += Serializer.GetStringLength((String)obj,"");
			}
			else
			{
				throw new XDRException("ReqGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		return nLength;
	}

	/**
	 * Maximum Length of the data to be saved
	 */
	public int GetMaxLength() throws XDRException
	{
		Object obj;
		int nLength = 0;
		if (false == bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += 4;			
		for (int i = 0; i < achieveIdList.size(); i++)
		{
			obj = achieveIdList.elementAt(i);
			if (obj instanceof String)
			{
				// Uses the string maximum rather than the actual length, so the result can be
				// larger than GetLength; Save() uses this as its buffer size and trims afterwards.
				nLength += Serializer.GetStringMaxLength((String)obj,"");
			}
			else
			{
				throw new XDRException("ReqGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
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
		Serializer.SaveLong(SaveStream, memberNo);
		// The count is written after memberNo and before the strings, matching the order in which
		// Load reads them.
		Serializer.SaveInt(SaveStream, achieveIdList.size());
		for (int i = 0; i < achieveIdList.size(); i++)
		{
			obj = achieveIdList.elementAt(i);
			if (obj instanceof String)
			{
				Serializer.SaveString(SaveStream, (String)obj,"");
			}
			else
			{
				// Anything written before the bad element stays in the stream.
				throw new XDRException("ReqGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
			}
		}
	}

	/**
	 * to save the data in byte array
	 */
	public byte[] Save() throws IOException, XDRException
	{
		Object obj;
		// Sized by the maximum string lengths so that every write fits; the unused tail is cut off
		// below.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (false == bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, achieveIdList.size());
		for (int i = 0; i < achieveIdList.size(); i++)
		{
			obj = achieveIdList.elementAt(i);
			if (obj instanceof String)
			{
				Serializer.SaveString(SaveStream, (String)obj,"");
			}
			else
			{
				throw new XDRException("ReqGetAchievedList.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		// Example: a maximum estimate of 120 with 104 bytes actually written returns a 104-byte
		// copy.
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
				throw new XDRException("ReqGetAchievedList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream,header);
		memberNo = Serializer.LoadLong(LoadStream);
		// Cleared so that reloading an instance replaces the IDs rather than appending to them.
		achieveIdList.clear();
		int achieveIdList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < achieveIdList_ItemCount; i++)
		{
			// Each loaded string becomes a list element, in the order it appears in the input.
			String Item = new String(Serializer.LoadString(LoadStream,""));
			achieveIdList.addElement(Item);
		}
	}

	/**
	 * to load the data from byte array
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Rejects a negative offset, or one at or past the end of the array, before any read.
		if (xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0)
		{
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
			if (false == bSubMessageFlag)
			{
				int nTempMsgID = LoadStream.getInt();
				if (nMsgID != nTempMsgID)
				{
					throw new XDRException("ReqGetAchievedList.Load() - Invalid message identifier");
				}
			}
			Serializer.LoadMessage(LoadStream,header);
			memberNo = Serializer.LoadLong(LoadStream);
			achieveIdList.clear();
			int achieveIdList_ItemCount = Serializer.LoadInt(LoadStream);
			for (int i = 0; i < achieveIdList_ItemCount; i++)
			{
				String Item = new String(Serializer.LoadString(LoadStream,""));
				achieveIdList.addElement(Item);
			}
			// Number of bytes this message occupied, counted from the offset.
			return LoadStream.position() - xdr_member_function_param_offset;
		}
		else
		{
			throw new XDRException("ReqGetAchievedList.Load() - Invalid value of offset");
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
