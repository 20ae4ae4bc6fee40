/*
 * Encodes and decodes a push-message request: a header, member number, game number, OS number, a
 * message string and a map of string parameters. The length, save and load methods share one field
 * order, and the map comes last as a pair count followed by alternating key and value strings. The
 * private sub-message flag decides in all of them whether a leading message ID is written and
 * checked, so writer and reader must set it alike. The raw HashMap must hold only non-null String
 * keys and values; anything else raises XDRException when the map is measured or saved.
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
import java.util.HashMap;
import java.util.Vector;

public class ReqSendPushMsg implements IMessage
{
	/**
	 * Compared against the first int read by Load when the sub-message flag is clear; a mismatch
	 * raises XDRException.
	 */
	public static final int		nMsgID			= 149926362;

	/**
	 * The constructor sets this to false; when true, the ID prefix is left out of lengths, output
	 * and input.
	 */
	private boolean				bSubMessageFlag;

	public ReqHeader			header			= new ReqHeader();
	public long					memberNo;
	public int					gameNo;
	public int					osNo;
	public String				message;
	/**
	 * A raw HashMap from String to String that each Load clears and rebuilds.
	 */
	public HashMap				param			= new HashMap();

	public ReqSendPushMsg()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqSendPushMsg";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(memberNo);

		nLength += Serializer.GetIntLength(gameNo);

		nLength += Serializer.GetIntLength(osNo);

		nLength += Serializer.GetStringLength(message, "");

		// Adds 4 bytes for the pair count that Save writes before the pairs.
		nLength += 4;
		// Copies the keys into a Vector so the loop can index them; HashMap has no fixed order,
		// and Load does not depend on pair order because it rebuilds a map.
		Vector vecKeys_param = new Vector(param.keySet());
		for (int i = 0; i < vecKeys_param.size(); i++)
		{
			Object objKey = vecKeys_param.elementAt(i);
			Object objValue = param.get(objKey);

			// A null key or value also fails the instanceof test, so nulls are rejected instead of
			// written.
			if (objKey instanceof String == false)
				throw new XDRException("ReqSendPushMsg.GetLength() - Invalid key type. Key must be String.");
			nLength += Serializer.GetStringLength((String) objKey, "");

			if (objValue instanceof String == false)
				throw new XDRException("ReqSendPushMsg.GetLength() - Invalid value type. Value must be String.");
			nLength += Serializer.GetStringLength((String) objValue, "");
		}

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += Serializer.GetLongLength(memberNo);

		nLength += Serializer.GetIntLength(gameNo);

		nLength += Serializer.GetIntLength(osNo);

		// Uses the maximum-size string calls for this and every map entry; Save() allocates its
		// buffer from this total.
		nLength += Serializer.GetStringMaxLength(message, "");

		nLength += 4;
		Vector vecKeys_param = new Vector(param.keySet());
		for (int i = 0; i < vecKeys_param.size(); i++)
		{
			Object objKey = vecKeys_param.elementAt(i);
			Object objValue = param.get(objKey);

			if (objKey instanceof String == false)
				throw new XDRException("ReqSendPushMsg.GetLength() - Invalid key type. Key must be String.");
			nLength += Serializer.GetStringMaxLength((String) objKey, "");

			if (objValue instanceof String == false)
				throw new XDRException("ReqSendPushMsg.GetLength() - Invalid value type. Value must be String.");
			nLength += Serializer.GetStringMaxLength((String) objValue, "");
		}

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (bSubMessageFlag == false)
		{
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveLong(SaveStream, memberNo);

		Serializer.SaveInt(SaveStream, gameNo);

		Serializer.SaveInt(SaveStream, osNo);

		Serializer.SaveString(SaveStream, message, "");

		Vector vecKeys_param = new Vector(param.keySet());
		// The count comes from the same key snapshot the loop walks, so the count written matches
		// the number of pairs that follow.
		Serializer.SaveInt(SaveStream, vecKeys_param.size());
		for (int i = 0; i < vecKeys_param.size(); i++)
		{
			Object objKey = vecKeys_param.elementAt(i);
			Object objValue = param.get(objKey);

			// A failure in mid-loop leaves the earlier fields and pairs already written to the
			// stream.
			if (objKey instanceof String == false)
				throw new XDRException("ReqSendPushMsg.Save() - Invalid key type. Key must be String.");
			Serializer.SaveString(SaveStream, (String) objKey, "");

			if (objValue instanceof String == false)
				throw new XDRException("ReqSendPushMsg.Save() - Invalid value type. Value must be String.");
			Serializer.SaveString(SaveStream, (String) objValue, "");
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (bSubMessageFlag == false)
		{
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveLong(SaveStream, memberNo);

		Serializer.SaveInt(SaveStream, gameNo);

		Serializer.SaveInt(SaveStream, osNo);

		Serializer.SaveString(SaveStream, message, "");

		Vector vecKeys_param = new Vector(param.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_param.size());
		for (int i = 0; i < vecKeys_param.size(); i++)
		{
			Object objKey = vecKeys_param.elementAt(i);
			Object objValue = param.get(objKey);

			if (objKey instanceof String == false)
				throw new XDRException("ReqSendPushMsg.Save() - Invalid key type. Key must be String.");
			Serializer.SaveString(SaveStream, (String) objKey, "");

			if (objValue instanceof String == false)
				throw new XDRException("ReqSendPushMsg.Save() - Invalid value type. Value must be String.");
			Serializer.SaveString(SaveStream, (String) objValue, "");
		}

		// Returns a copy cut to the bytes written when fewer than GetMaxLength were needed; e.g.
		// 120 allocated and 90 written gives 90 bytes.
		if (SaveStream.position() != Stream.length)
		{
			byte TempStream[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, TempStream, 0, SaveStream.position());
			return TempStream;
		}

		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqSendPushMsg.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		memberNo = Serializer.LoadLong(LoadStream);

		gameNo = Serializer.LoadInt(LoadStream);

		osNo = Serializer.LoadInt(LoadStream);

		message = Serializer.LoadString(LoadStream, "");

		// Cleared first so entries from an earlier load do not survive into this one.
		param.clear();

		int param_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < param_ItemCount; i++)
		{
			String KeyItem = Serializer.LoadString(LoadStream, "");
			String ValueItem = Serializer.LoadString(LoadStream, "");
			// A key that repeats in the input overwrites its earlier value, so the map can end up
			// smaller than the count; pairs a=1 then a=2 leave a single entry a=2.
			param.put(KeyItem, ValueItem);
		}
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Negative offsets and offsets at or past the end are refused, so an empty array always
		// fails here.
		if (offset >= Stream.length || offset < 0)
			throw new XDRException("ReqSendPushMsg.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqSendPushMsg.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		memberNo = Serializer.LoadLong(LoadStream);

		gameNo = Serializer.LoadInt(LoadStream);

		osNo = Serializer.LoadInt(LoadStream);

		message = Serializer.LoadString(LoadStream, "");

		param.clear();

		int param_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < param_ItemCount; i++)
		{
			String KeyItem = Serializer.LoadString(LoadStream, "");
			String ValueItem = Serializer.LoadString(LoadStream, "");
			param.put(KeyItem, ValueItem);
		}

		// Bytes consumed from offset, so a caller can continue reading after this message.
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
