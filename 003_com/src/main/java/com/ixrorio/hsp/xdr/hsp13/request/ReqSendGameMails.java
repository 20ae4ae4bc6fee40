/*
 * Encodes and decodes a request like the single-receiver mail, except that it holds a list of
 * receiver member numbers, written as an int count followed by one long per element. The length
 * methods and both Save overloads walk the list in index order and throw XDRException on any
 * element that is not a Long. Both Load overloads clear the list and refill it from the read
 * count, so a reused instance keeps no receivers from an earlier load. The message ID comes first
 * unless the sub-message flag is set.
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

public class ReqSendGameMails implements IMessage
{
	public static final int nMsgID = 82256762;
	/**
	 * When true, the ID is left out of sizing, saving and loading alike; both sides must agree on
	 * it.
	 */
	private boolean bSubMessageFlag;

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long senderMemberNo;
	/**
	 * A raw Vector that may hold only Long objects. It starts empty, and an empty list encodes as
	 * a zero count with no elements.
	 */
	public Vector receiverMemberNoList = new Vector();
	public int contentType;
	public String content;

	public ReqSendGameMails()
	{
		bSubMessageFlag = false;
	}

	public int GetID() { return nMsgID; }
	public String GetName() { return "ReqSendGameMails"; }

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		// The count is sized as a fixed four bytes, not through GetIntLength. For example, with
		// two receivers the list part adds 4 plus two GetLongLength results.
		nLength += 4; // receiverMemberNoList.size()
		for(int i=0; i < receiverMemberNoList.size(); ++i)
		{
			Object obj = receiverMemberNoList.elementAt(i);
			if(obj instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)obj).longValue());
			}
			else
			{
				throw new XDRException("ReqSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetStringLength(content, "");

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += 4; // receiverMemberNoList.size()
		for(int i=0; i < receiverMemberNoList.size(); ++i)
		{
			Object obj = receiverMemberNoList.elementAt(i);
			// Save() calls this before writing anything, so a non-Long element fails here with no
			// bytes written.
			if(obj instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)obj).longValue());
			}
			else
			{
				throw new XDRException("ReqSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		nLength += Serializer.GetIntLength(contentType);
		// Only the content string uses a maximum size rather than the current size, so this is the
		// total Save() allocates before trimming.
		nLength += Serializer.GetStringMaxLength(content, "");

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		// MessageID
		if(!bSubMessageFlag) SaveStream.writeInt(nMsgID);

		// member variables
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, senderMemberNo);
		// The count comes from size() at write time, and the loop below writes that many longs, so
		// the reader can rebuild the list from the count alone.
		Serializer.SaveInt(SaveStream, receiverMemberNoList.size());
		for(int i=0; i < receiverMemberNoList.size(); ++i)
		{
			Object obj = receiverMemberNoList.elementAt(i);
			if(obj instanceof Long)
			{
				Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
			}
			else
			{
				// In the stream overload, this throws after the ID, header, count and earlier
				// elements have already reached the stream, leaving a partial message there.
				throw new XDRException("ReqSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveInt(SaveStream, contentType);
		Serializer.SaveString(SaveStream, content, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// create byte array
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		// MessageID
		if(!bSubMessageFlag) SaveStream.putInt(nMsgID);

		// member variables
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, senderMemberNo);
		Serializer.SaveInt(SaveStream, receiverMemberNoList.size());
		for(int i=0; i < receiverMemberNoList.size(); ++i)
		{
			Object obj = receiverMemberNoList.elementAt(i);
			if(obj instanceof Long)
			{
				Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
			}
			else
			{
				throw new XDRException("ReqSendGameMails.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveInt(SaveStream, contentType);
		Serializer.SaveString(SaveStream, content, "");

		// remove unused array space
		if(SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			// Returns a right-sized copy when the list's maximum string sizing left unused space
			// at the end of the array.
			return result;
		}
		else
		{
			return Stream;
		}
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		// MessageID
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID) throw new XDRException("ReqSendGameMails.Load() - Invalid message identifier");
		}
		// member variables
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		senderMemberNo = Serializer.LoadLong(LoadStream);
		receiverMemberNoList.clear();
		// A zero or negative count leaves the list empty, because the loop runs only while i is
		// below the count.
		int receiverMemberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i=0; i < receiverMemberNoList_ItemCount; ++i)
		{
			// Each long is boxed as a Long, so the loaded list meets the Long-only rule the save
			// path checks.
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			receiverMemberNoList.addElement(Item);
		}
		contentType = Serializer.LoadInt(LoadStream);
		content = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// invalid offset check
		if( (offset >= Stream.length) || (offset < 0) )
		{
			// Offsets must lie from 0 to Stream.length - 1; an empty array is always rejected.
			throw new XDRException("ReqSendGameMails.Load() - Invalid value of offset");
		}

		// Wrapping shares the caller's array without copying it. The position starts at the
		// offset, so the returned count covers only this message, for example 80 when offset 0
		// ends at position 80.
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		// MessageID
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID) throw new XDRException("ReqSendGameMails.Load() - Invalid message identifier");
		}
		// member variables
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		senderMemberNo = Serializer.LoadLong(LoadStream);
		receiverMemberNoList.clear();
		int receiverMemberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i=0; i < receiverMemberNoList_ItemCount; ++i)
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			receiverMemberNoList.addElement(Item);
		}
		contentType = Serializer.LoadInt(LoadStream);
		content = Serializer.LoadString(LoadStream, "");

		// success, return loaded byte count
		return LoadStream.position() - offset;
	}

	/**
	 * Affects later length, Save and Load calls only.
	 */
	public void SetSubMessageFlag(boolean bSubMessage)
	{
		bSubMessageFlag = bSubMessage;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}


};
