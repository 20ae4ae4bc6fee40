/*
 * Encodes and decodes a ranking-list response that also carries the requesting member's own
 * ranking entry. The field order is an optional identifier, the header, the game number,
 * targetMemberRanking, the element count and then each list element. The length methods, both Save
 * variants and both Load variants follow that order exactly, and the sub-message flag, set before
 * use, decides whether the identifier is present. targetMemberRanking is one instance that is
 * loaded in place, while list elements are rebuilt as new RankingItem objects on each load.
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

public class AnsGetRankingListByMemberNoList implements IMessage
{

	/**
	 * Creates the header, the target ranking and the list up front so a new instance can be
	 * measured and saved right away.
	 */
	public AnsGetRankingListByMemberNoList()
	{		
		bSubMessageFlag = false;
		header = new AnsHeader();
		targetMemberRanking = new RankingItem();
		rankingList = new Vector();
	}
	public int GetID()
	{
		return nMsgID;
	}
	public String GetName()
	{
		return "AnsGetRankingListByMemberNoList";
	}
	/**
	 * Sums the field sizes in write order, with targetMemberRanking counted before the 4-byte
	 * element count; a non-IMessage element throws.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetMessageLength(targetMemberRanking);
		nLength += 4; // xdr_vector
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage)obj);
			} else {
				throw new XDRException("AnsGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return nLength;
	}

	/**
	 * Must total at least what the save loop writes, because Save() allocates its buffer from this
	 * value; it gives the same sum as GetLength.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetMessageLength(targetMemberRanking);
		nLength += 4; // xdr_vector
		for (int i = 0; i < rankingList.size(); i++) {
			Object obj = rankingList.elementAt(i);
			if (obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage)obj);
			} else {
				throw new XDRException("AnsGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return nLength;
	}

	/**
	 * The target ranking is written between the game number and the count, so readers must take it
	 * before reading the count.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveMessage(SaveStream, targetMemberRanking);
		Serializer.SaveInt(SaveStream, rankingList.size());
		{
			for (int i = 0; i < rankingList.size(); i++) {
				Object obj = rankingList.elementAt(i);
				if (obj instanceof IMessage) {
					Serializer.SaveMessage(SaveStream, (IMessage)obj);
				} else {
					throw new XDRException("AnsGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
				}
			}
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Writing goes into a fixed-size buffer whose final position shows how many bytes were
		// used.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveMessage(SaveStream, targetMemberRanking);
		Serializer.SaveInt(SaveStream, rankingList.size());
		{
			for (int i = 0; i < rankingList.size(); i++) {
				Object obj = rankingList.elementAt(i);
				if (obj instanceof IMessage) {
					Serializer.SaveMessage(SaveStream, (IMessage)obj);
				} else {
					throw new XDRException("AnsGetRankingListByMemberNoList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
				}
			}
		}
		
		// Remove buffer copy attempt if buffer length and position of bytebuffer is same
		if (SaveStream.position() != Stream.length) {
			// Copies only the used prefix, e.g. position 70 in an 80-byte buffer gives a 70-byte
			// array.
			byte[] result = new byte[SaveStream.position()];
	        System.arraycopy(Stream, 0, result, 0, SaveStream.position());
	        return result;
		} else {
			return Stream;
		}
	}

	/**
	 * With the flag clear, a leading integer other than nMsgID throws before any field is filled.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsGetRankingListByMemberNoList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		// Loads into the existing targetMemberRanking object rather than replacing it, so earlier
		// references to it see the new values.
		Serializer.LoadMessage(LoadStream, targetMemberRanking);
		// Clearing stops earlier items from remaining on a reused instance; a count of zero or
		// less leaves the list empty.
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
	 * Returns the bytes consumed from the offset, e.g. starting at 8 and ending at position 100
	 * returns 92, so a caller can find where the next data begins.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// Offsets below zero or at or past the array end throw, so an empty array is always
		// rejected.
		if (xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0) {
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
			if(!bSubMessageFlag) {
				int nTempMsgID = LoadStream.getInt();
				if(nMsgID != nTempMsgID)
					throw new XDRException("AnsGetRankingListByMemberNoList.Load() - Invalid message identifier");
			}
			Serializer.LoadMessage(LoadStream, header);
			gameNo = Serializer.LoadInt(LoadStream);
			Serializer.LoadMessage(LoadStream, targetMemberRanking);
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
			throw new XDRException("AnsGetRankingListByMemberNoList.Load() - Invalid value of offset");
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
	public RankingItem targetMemberRanking;
	public Vector rankingList;
	/**
	 * Leads the encoding and is checked on load whenever the sub-message flag is clear.
	 */
	public static final int nMsgID = 162520698;
}
