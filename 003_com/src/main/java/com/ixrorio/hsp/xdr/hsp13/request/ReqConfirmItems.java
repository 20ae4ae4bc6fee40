/*
 * Encodes and decodes a request that carries a variable-length list of Long values between gameNo
 * and two trailing strings. GetLength, GetMaxLength, both Save overloads and both Load overloads
 * follow one field order: optional message ID, header, memberNo, gameNo, element count, the
 * elements, remark, requestIp. The list is written as a count followed by each element. Any
 * element that is not a Long aborts sizing or saving with XDRException. The sub-message flag,
 * false by default, removes the leading ID from all of these paths at once.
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

public class ReqConfirmItems implements IMessage
{
	public static final int nMsgID = 77439770;

	private boolean bSubMessageFlag;

	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	/**
	 * Raw Vector. Every element must be a Long or the length and Save methods throw, and Load
	 * replaces the contents with Long values.
	 */
	public Vector itemGiveDetailSequences = new Vector();
	public String remark;
	public String requestIp;

	public ReqConfirmItems()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqConfirmItems";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (false == bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		// Four bytes for the element count that Save writes with SaveInt before the elements; e.g.
		// three Longs add these 4 plus three GetLongLength values.
		nLength += 4;
		for (int i=0; i<itemGiveDetailSequences.size(); i++)
		{
			Object obj = itemGiveDetailSequences.elementAt(i);
			// Checked per element, so a stray non-Long is reported as XDRException rather than as
			// a ClassCastException from the cast below.
			if (obj instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)itemGiveDetailSequences.elementAt(i)).longValue());
			}
			else
			{
				throw new XDRException("ReqConfirmItems.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		nLength += Serializer.GetStringLength(remark, "");
		nLength += Serializer.GetStringLength(requestIp, "");

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (false == bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		// The list contributes the same amount here as in GetLength; only remark and requestIp
		// switch to max sizes.
		nLength += 4;
		for (int i=0; i<itemGiveDetailSequences.size(); i++)
		{
			Object obj = itemGiveDetailSequences.elementAt(i);
			if (obj instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)itemGiveDetailSequences.elementAt(i)).longValue());
			}
			else
			{
				throw new XDRException("ReqConfirmItems.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		nLength += Serializer.GetStringMaxLength(remark, "");
		nLength += Serializer.GetStringMaxLength(requestIp, "");

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (false == bSubMessageFlag)
		{
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		// The count goes out before the elements; Load reads it first to know how many Longs
		// follow.
		Serializer.SaveInt(SaveStream, itemGiveDetailSequences.size());
		for (int i=0; i<itemGiveDetailSequences.size(); i++)
		{
			Object obj = itemGiveDetailSequences.elementAt(i);
			if (obj instanceof Long)
			{
				Serializer.SaveLong(SaveStream, ((Long)itemGiveDetailSequences.elementAt(i)).longValue());
			}
			else
			{
				// A bad element is found only after the earlier fields and the count are already
				// on the stream, so the output is left partial.
				throw new XDRException("ReqConfirmItems.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveString(SaveStream, remark, "");
		Serializer.SaveString(SaveStream, requestIp, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (false == bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, itemGiveDetailSequences.size());
		for (int i=0; i<itemGiveDetailSequences.size(); i++)
		{
			Object obj = itemGiveDetailSequences.elementAt(i);
			if (obj instanceof Long)
			{
				Serializer.SaveLong(SaveStream, ((Long)itemGiveDetailSequences.elementAt(i)).longValue());
			}
			else
			{
				throw new XDRException("ReqConfirmItems.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveString(SaveStream, remark, "");
		Serializer.SaveString(SaveStream, requestIp, "");
		// Trims the buffer to the bytes actually written whenever the max-size estimate ran over.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (false == bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqConfirmItems.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		// Cleared first so that a reused instance does not keep elements from an earlier Load.
		itemGiveDetailSequences.clear();
		// A zero or negative count leaves the list empty; otherwise that many Longs are read in
		// order.
		int itemCount = Serializer.LoadInt(LoadStream);
		for (int i=0; i<itemCount; i++)
		{
			Long item = new Long(Serializer.LoadLong(LoadStream));
			itemGiveDetailSequences.addElement(item);
		}
		remark = Serializer.LoadString(LoadStream, "");
		requestIp = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Offsets from 0 to length minus one pass. Anything else throws, including any offset into
		// an empty array.
		if ((offset >= Stream.length) || (offset < 0))
		{
			throw new XDRException("ReqConfirmItems.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (false == bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqConfirmItems.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		itemGiveDetailSequences.clear();
		int itemCount = Serializer.LoadInt(LoadStream);
		for (int i=0; i<itemCount; i++)
		{
			Long item = new Long(Serializer.LoadLong(LoadStream));
			itemGiveDetailSequences.addElement(item);
		}
		remark = Serializer.LoadString(LoadStream, "");
		requestIp = Serializer.LoadString(LoadStream, "");

		// Returns how many bytes this message took, counted from offset.
		return LoadStream.position() - offset;
	}

	/**
	 * Must match the writer's setting before Load, since it decides whether an ID int is expected
	 * first.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
