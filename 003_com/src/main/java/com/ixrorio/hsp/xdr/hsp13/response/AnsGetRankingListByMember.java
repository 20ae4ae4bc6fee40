/*
 * Builds and parses one ranking-list response in a fixed field order: an optional message
 * identifier, the header, the game number, an element count, then each element of rankingList.
 * GetLength and GetMaxLength total these fields, Save writes them, and both Load variants read
 * them back in the same order, so all four must change together. The sub-message flag decides
 * whether the identifier is counted, written and checked, and it must be set before saving or
 * loading when this message is nested inside another.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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

public class AnsGetRankingListByMember implements IMessage
{

	/**
	 * Creates a fresh header and an empty list so length and save work with no further setup; the
	 * identifier stays included until SetSubMessageFlag(true) is called.
	 */
	public AnsGetRankingListByMember()
	{		
		bSubMessageFlag = false;
		header = new AnsHeader();
		rankingList = new Vector();
	}
	public int GetID()
	{
		return nMsgID;
	}
	public String GetName()
	{
		return "AnsGetRankingListByMember";
	}
	/**
	 * Adds the encoded size of each field in write order. An element that is not an IMessage
	 * throws, because Save could not write it either. With the flag clear and an empty list, the
	 * result is the identifier, header and game number lengths plus 4 for the count.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += 4; // xdr_vector
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage)obj);
			} else {
				throw new XDRException("AnsGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return nLength;
	}

	/**
	 * Returns the same total as GetLength; Save() sizes its buffer from it, so it must never be
	 * smaller than what the save loop writes.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += 4; // xdr_vector
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage)obj);
			} else {
				throw new XDRException("AnsGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return nLength;
	}

	/**
	 * Writes in the order GetLength counts; the count comes from size() before the loop, so the
	 * list must not change during the call.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, rankingList.size());
		{
			for (int i = 0; i < rankingList.size(); i++) {
				Object obj = rankingList.elementAt(i);
				if (obj instanceof IMessage) {
					Serializer.SaveMessage(SaveStream, (IMessage)obj);
				} else {
					throw new XDRException("AnsGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
				}
			}
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, rankingList.size());
		{
			for (int i = 0; i < rankingList.size(); i++) {
				Object obj = rankingList.elementAt(i);
				if (obj instanceof IMessage) {
					Serializer.SaveMessage(SaveStream, (IMessage)obj);
				} else {
					throw new XDRException("AnsGetRankingListByMember.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
				}
			}
		}
		
		// Remove buffer copy attempt if buffer length and position of bytebuffer is same
		if (SaveStream.position() != Stream.length) {
			// Returns only the bytes written, e.g. a 40-byte buffer left at position 36 gives a
			// 36-byte array.
			byte[] result = new byte[SaveStream.position()];
	        System.arraycopy(Stream, 0, result, 0, SaveStream.position());
	        return result;
		} else {
			return Stream;
		}
	}

	/**
	 * With the flag clear, the leading integer must equal nMsgID or loading stops before any field
	 * is touched.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsGetRankingListByMember.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		// Clearing first stops a reused instance from keeping items from an earlier load; each
		// element is a new RankingItem, and a count of zero or less leaves the list empty.
		rankingList.clear();
		int rankingList_ItemCount = Serializer.LoadInt(LoadStream);
		{
			for (int i = 0; i < rankingList_ItemCount; i++) {
				RankingItem Item = new RankingItem();
				Serializer.LoadMessage(LoadStream, Item);
				rankingList.addElement(Item);
			}
		}
	}
	/**
	 * Reads the same layout starting at the offset and returns the bytes consumed, e.g. offset 10
	 * ending at position 58 returns 48, which a caller adds to reach the next message.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// Rejects offsets below zero or at or past the array end, so an empty array always throws.
		if (xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0) {
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
			if(!bSubMessageFlag) {
				int nTempMsgID = LoadStream.getInt();
				if(nMsgID != nTempMsgID)
					throw new XDRException("AnsGetRankingListByMember.Load() - Invalid message identifier");
			}
			Serializer.LoadMessage(LoadStream, header);
			gameNo = Serializer.LoadInt(LoadStream);
			rankingList.clear();
			int rankingList_ItemCount = Serializer.LoadInt(LoadStream);
			{
				for (int i = 0; i < rankingList_ItemCount; i++) {
					RankingItem Item = new RankingItem();
					Serializer.LoadMessage(LoadStream, Item);
					rankingList.addElement(Item);
				}
			}
			return (LoadStream.position() - xdr_member_function_param_offset);
		} else {
			throw new XDRException("AnsGetRankingListByMember.Load() - Invalid value of offset");
		}
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	private boolean bSubMessageFlag;
	public AnsHeader header;
	public int gameNo;
	public Vector rankingList;
	/**
	 * Written first and compared on load whenever the sub-message flag is clear.
	 */
	public static final int nMsgID = 201867754;
}
