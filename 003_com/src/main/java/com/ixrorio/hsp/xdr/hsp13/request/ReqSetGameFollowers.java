/*
 * Encodes and decodes one request carrying a game number, a member number and a list of Long
 * values. These follow a ReqHeader in the fixed order header, gameNo, memberNo, list count, list
 * items. GetLength, GetMaxLength, both Save overloads and both Load overloads walk the fields in
 * that same order, so a field added or moved must change in all six. Unless the sub-message flag
 * is set, each encoding starts with the int nMsgID and each decode checks it first.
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

public class ReqSetGameFollowers implements IMessage
{
	/**
	 * Written as the leading int of a standalone message and compared on load; GetID returns it.
	 */
	public static final int nMsgID = 168252586;
	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	/**
	 * List(Long) long[]
	 */
	public Vector opponentList = new Vector();
	/**
	 * When true the message ID is neither counted, written nor read, so sender and receiver must
	 * set it alike.
	 */
	private boolean bSubMessageFlag;

	public ReqSetGameFollowers()
	{
		bSubMessageFlag = false;
	}

	@Override
	public int GetID()
	{
		return nMsgID;
	}

	@Override
	public String GetName()
	{
		return "ReqSetGameFollowers";
	}

	@Override
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		{
			// The fixed 4 stands for the item count that Save writes with SaveInt before the
			// items; each item then adds its own long length.
			nLength += 4;
			for (int i = 0; i < opponentList.size(); i++)
			{
				Object obj = opponentList.elementAt(i);
				// Any element that is not a Long throws XDRException here, so Save() fails before
				// it allocates a buffer.
				if (!(obj instanceof Long))
				{
					throw new XDRException("ReqSetGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
				}
				nLength += Serializer.GetLongLength(((Long) obj).longValue());
			}
		}
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		{
			nLength += 4;
			for (int i = 0; i < opponentList.size(); i++)
			{
				Object obj = opponentList.elementAt(i);
				if (!(obj instanceof Long))
				{
					throw new XDRException("ReqSetGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
				}
				nLength += Serializer.GetLongLength(((Long) obj).longValue());
			}
		}
		return nLength;
	}

	@Override
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		// Bytes pass straight through to Stream as they are produced, so an element that fails the
		// type check below leaves the header and earlier fields already written.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag)
		{
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		{
			Serializer.SaveInt(SaveStream, opponentList.size());
			for (int i = 0; i < opponentList.size(); i++)
			{
				Object obj = opponentList.elementAt(i);
				if (!(obj instanceof Long))
				{
					throw new XDRException("ReqSetGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
				}
				Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
			}
		}
	}

	@Override
	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized from GetMaxLength; a ByteBuffer throws BufferOverflowException if
		// the writes below exceed it, so that method must count every byte written here.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		{
			Serializer.SaveInt(SaveStream, opponentList.size());
			for (int i = 0; i < opponentList.size(); i++)
			{
				Object obj = opponentList.elementAt(i);
				if (!(obj instanceof Long))
				{
					throw new XDRException("ReqSetGameFollowers.GetLength() - Invalid element type. Element type must be Long.");
				}
				Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
			}
		}
		// Trims the result to the bytes actually written; for example a 40-byte buffer with
		// position 36 yields a 36-byte copy, while an exact fit returns the buffer itself.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	@Override
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqSetGameFollowers.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		{
			// Clearing first keeps a reused object from appending to items of an earlier load.
			opponentList.clear();
			int opponentList_ItemCount = Serializer.LoadInt(LoadStream);
			// A zero or negative count leaves the list empty.
			for (int i = 0; i < opponentList_ItemCount; i++)
			{
				Long Item = new Long(Serializer.LoadLong(LoadStream));
				opponentList.addElement(Item);
			}
		}
	}

	@Override
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Accepts offsets from 0 up to Stream.length - 1, so an empty array always fails here.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqSetGameFollowers.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqSetGameFollowers.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		{
			opponentList.clear();
			int opponentList_ItemCount = Serializer.LoadInt(LoadStream);
			for (int i = 0; i < opponentList_ItemCount; i++)
			{
				Long Item = new Long(Serializer.LoadLong(LoadStream));
				opponentList.addElement(Item);
			}
		}
		// Returns the bytes consumed from the offset; for example offset 10 ending at position 58
		// gives 48, so a caller can step to whatever follows.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Set this before calling Save, Load or the length methods, since each reads the flag when it
	 * runs.
	 */
	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
