/*
 * Encodes and decodes a request made of a header, a game number and a counted list of nested
 * messages. The fields always follow one order: an optional message ID, header, gameNo, item
 * count, then each item. GetLength and GetMaxLength size that layout, and the two Save methods
 * write it to a stream or to a trimmed byte array. The two Load methods read it back and rebuild
 * every list item as a RankingScore. The private sub-message flag drops the leading ID from all
 * six paths at once, so the writer and the reader must set it the same way.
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

public class ReqSetRankingScoreList implements IMessage
{
	/**
	 * Written first and checked on load unless the sub-message flag is set; the methods repeat
	 * this literal directly, so the two must stay equal.
	 */
	public static final int nMsgID = 215610746;
	/**
	 * True when this message is embedded inside another one; it then carries no ID of its own.
	 */
	private boolean bSubMessageFlag;
	public ReqHeader header;
	public int gameNo;
	/**
	 * Raw Vector: the save and length methods accept any IMessage element and throw XDRException
	 * on anything else, while Load always refills it with RankingScore objects.
	 */
	public Vector scoreList;

	public ReqSetRankingScoreList()
	{
		header = new ReqHeader();
		scoreList = new Vector();
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 215610746;
	}

	public String GetName()
	{
		return "ReqSetRankingScoreList";
	}

	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(215610746);
		nLength += 0x0 + Serializer.GetMessageLength(header);
		nLength += 0x0 + Serializer.GetIntLength(gameNo);
		// Counts the four-byte element count that Save writes ahead of the items.
		nLength += 4;
		for(int i = 0; i < scoreList.size(); i++)
		{
			Object obj = scoreList.elementAt(i);
			if(!(obj instanceof IMessage))
				throw new XDRException((new StringBuilder()).append("ReqSetRankingScoreList.GetLength() - Invalid element type. Element type must be XDR.IMessage.").toString());
			nLength += 0x0 + Serializer.GetMessageLength((IMessage)obj);
		}

		return nLength;
	}

	/**
	 * Sums the same parts as GetLength; Save() uses this figure to size its buffer.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(215610746);
		nLength += 0x0 + Serializer.GetMessageLength(header);
		nLength += 0x0 + Serializer.GetIntLength(gameNo);
		nLength += 4;
		for(int i = 0; i < scoreList.size(); i++)
		{
			Object obj = scoreList.elementAt(i);
			if(!(obj instanceof IMessage))
				throw new XDRException((new StringBuilder()).append("ReqSetRankingScoreList.GetLength() - Invalid element type. Element type must be XDR.IMessage.").toString());
			nLength += 0x0 + Serializer.GetMessageLength((IMessage)obj);
		}

		return nLength;
	}

	public void Save(OutputStream Stream)
		throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag)
			SaveStream.writeInt(215610746);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		// The count goes before the items so Load knows how many to read; an empty list writes
		// only the count.
		Serializer.SaveInt(SaveStream, scoreList.size());
		for(int i = 0; i < scoreList.size(); i++)
		{
			Object obj = scoreList.elementAt(i);
			// A non-IMessage element throws here after the ID, header, gameNo, count and any
			// earlier items are already on the stream, leaving the output partial.
			if(!(obj instanceof IMessage))
				throw new XDRException((new StringBuilder()).append("ReqSetRankingScoreList.GetLength() - Invalid element type. Element type must be XDR.IMessage.").toString());
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}

	}

	public byte[] Save()
		throws IOException, XDRException
	{
		// ByteBuffer writes big-endian by default, which matches DataOutputStream.writeInt in the
		// stream version, so both Save methods produce the same bytes.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag)
			SaveStream.putInt(215610746);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, scoreList.size());
		for(int i = 0; i < scoreList.size(); i++)
		{
			Object obj = scoreList.elementAt(i);
			if(!(obj instanceof IMessage))
				throw new XDRException((new StringBuilder()).append("ReqSetRankingScoreList.GetLength() - Invalid element type. Element type must be XDR.IMessage.").toString());
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}

		// Trims to the bytes actually written: a 60-byte buffer whose position ends at 52 returns
		// a new 52-byte copy, and an exact fit returns the buffer itself.
		if(SaveStream.position() != Stream.length)
		{
			byte result[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else
		{
			return Stream;
		}
	}

	public void Load(InputStream Stream)
		throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(215610746 != nTempMsgID)
				throw new XDRException((new StringBuilder()).append("ReqSetRankingScoreList.Load() - Invalid message identifier").toString());
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		// Cleared first so a reused object does not append to old items; if reading fails midway,
		// the list keeps the items loaded so far.
		scoreList.clear();
		int scoreList_ItemCount = Serializer.LoadInt(LoadStream);
		// A zero or negative count reads no items.
		for(int i = 0; i < scoreList_ItemCount; i++)
		{
			RankingScore Item = new RankingScore();
			Serializer.LoadMessage(LoadStream, Item);
			scoreList.addElement(Item);
		}

	}

	public int Load(byte Stream[], int xdr_member_function_param_offset)
		throws IOException, XDRException
	{
		// Offsets outside 0 to length-1 are rejected, so an empty array always throws.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException((new StringBuilder()).append("ReqSetRankingScoreList.Load() - Invalid value of offset").toString());
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(215610746 != nTempMsgID)
				throw new XDRException((new StringBuilder()).append("ReqSetRankingScoreList.Load() - Invalid message identifier").toString());
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		scoreList.clear();
		int scoreList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < scoreList_ItemCount; i++)
		{
			RankingScore Item = new RankingScore();
			Serializer.LoadMessage(LoadStream, Item);
			scoreList.addElement(Item);
		}

		// Bytes consumed from the offset: starting at 10 and ending at position 58 returns 48, so
		// a caller can continue at offset + nRead.
		int nRead = LoadStream.position() - xdr_member_function_param_offset;
		return nRead;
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
