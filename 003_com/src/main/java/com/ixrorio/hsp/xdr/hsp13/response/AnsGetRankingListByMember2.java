/*
 * Encodes and decodes a ranking-list response with the same field layout as
 * AnsGetRankingListByMember: optional identifier, header, game number, element count and elements.
 * Only the identifier and the name differ, so a reader tells the two apart by that leading integer
 * alone. The length methods, both Save variants and both Load variants must keep the same field
 * order, and the sub-message flag must be set beforehand whenever the message is nested, since it
 * controls whether the identifier appears.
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

public class AnsGetRankingListByMember2 implements IMessage
{

	/**
	 * Starts with the flag clear, a new header and an empty list, so a fresh instance serializes
	 * with its identifier and a zero count.
	 */
	public AnsGetRankingListByMember2()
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
		return "AnsGetRankingListByMember2";
	}
	/**
	 * Totals the sizes in write order; the 4 bytes hold the element count, and any element that is
	 * not an IMessage throws rather than being left out.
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
				throw new XDRException("AnsGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return nLength;
	}

	/**
	 * Matches GetLength field for field; Save() allocates exactly this many bytes before writing,
	 * so it must cover everything written.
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
				throw new XDRException("AnsGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return nLength;
	}

	/**
	 * Writes fields in the order the length methods count them; the identifier goes first only
	 * when the flag is clear.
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
					throw new XDRException("AnsGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
				}
			}
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Fields are written into a buffer sized in advance, and the ByteBuffer position records
		// how much was used.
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
					throw new XDRException("AnsGetRankingListByMember2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
				}
			}
		}
		
		// Remove buffer copy attempt if buffer length and position of bytebuffer is same
		if (SaveStream.position() != Stream.length) {
			// Trims to the written length when it is shorter than the buffer, e.g. 52 bytes
			// written into 60 gives a 52-byte result.
			byte[] result = new byte[SaveStream.position()];
	        System.arraycopy(Stream, 0, result, 0, SaveStream.position());
	        return result;
		} else {
			return Stream;
		}
	}

	/**
	 * Mirrors Save; a mismatched identifier throws before the header or any other field is read.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID)
				throw new XDRException("AnsGetRankingListByMember2.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		// Clearing first means a reused instance holds only the items from this load; a count of
		// zero or below adds nothing because the loop body never runs.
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
	 * Reads from the byte array at the given offset and returns the bytes consumed, e.g. starting
	 * at 0 and ending at position 44 returns 44.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// Only offsets from zero up to one less than the array length are accepted; anything else,
		// including any offset into an empty array, throws.
		if (xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0) {
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(xdr_member_function_param_offset);
			if(!bSubMessageFlag) {
				int nTempMsgID = LoadStream.getInt();
				if(nMsgID != nTempMsgID)
					throw new XDRException("AnsGetRankingListByMember2.Load() - Invalid message identifier");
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
			throw new XDRException("AnsGetRankingListByMember2.Load() - Invalid value of offset");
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

	/**
	 * Set only through SetSubMessageFlag; when true, the identifier is skipped on length, save and
	 * load.
	 */
	private boolean bSubMessageFlag;
	public AnsHeader header;
	public int gameNo;
	public Vector rankingList;
	public static final int nMsgID = 99687482;
}
