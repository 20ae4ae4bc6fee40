/*
 * Encodes and decodes a request made of a header, a game number, two long values (memberNo and
 * opponent) and a string. These fields always follow an optional message ID in that order.
 * GetLength and GetMaxLength size the layout, the Save pair writes it to a stream or a trimmed
 * byte array, and the Load pair reads it back into the public fields. The private sub-message flag
 * removes the ID from every path together, so both sides must agree on it.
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

public class ReqSetSocialExtraData implements IMessage
{
	/**
	 * Must equal the literal that GetID, both Save methods and both Load methods use in its place.
	 */
	public static final int nMsgID = 10415770;
	private boolean bSubMessageFlag;
	public ReqHeader header;
	public int gameNo;
	public long memberNo;
	public long opponent;
	/**
	 * The constructor does not set this, so it is null until assigned or loaded.
	 */
	public String extraData;

	public ReqSetSocialExtraData()
	{
		header = new ReqHeader();
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 10415770;
	}

	public String GetName()
	{
		return "ReqSetSocialExtraData";
	}

	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(10415770);
		nLength += 0x0 + Serializer.GetMessageLength(header);
		nLength += 0x0 + Serializer.GetIntLength(gameNo);
		nLength += 0x0 + Serializer.GetLongLength(memberNo);
		nLength += 0x0 + Serializer.GetLongLength(opponent);
		// GetMaxLength swaps in GetStringMaxLength at this point; that is the only difference
		// between the two sums.
		nLength += Serializer.GetStringLength(extraData, "");
		return nLength;
	}

	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(10415770);
		nLength += 0x0 + Serializer.GetMessageLength(header);
		nLength += 0x0 + Serializer.GetIntLength(gameNo);
		nLength += 0x0 + Serializer.GetLongLength(memberNo);
		nLength += 0x0 + Serializer.GetLongLength(opponent);
		nLength += Serializer.GetStringMaxLength(extraData, "");
		return nLength;
	}

	public void Save(OutputStream Stream)
		throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag)
			SaveStream.writeInt(10415770);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, opponent);
		Serializer.SaveString(SaveStream, extraData, "");
	}

	public byte[] Save()
		throws IOException, XDRException
	{
		// Sized from GetMaxLength; the check below returns a shorter copy when fewer bytes were
		// written.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag)
			SaveStream.putInt(10415770);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, opponent);
		Serializer.SaveString(SaveStream, extraData, "");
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
			// A mismatched ID throws before any field is overwritten.
			if(10415770 != nTempMsgID)
				throw new XDRException((new StringBuilder()).append("ReqSetSocialExtraData.Load() - Invalid message identifier").toString());
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		opponent = Serializer.LoadLong(LoadStream);
		// Fields are assigned as they are read, so a failure on the string leaves header, gameNo,
		// memberNo and opponent already replaced.
		extraData = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte Stream[], int xdr_member_function_param_offset)
		throws IOException, XDRException
	{
		// Offsets outside 0 to length-1 are rejected, so an empty array always throws.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException((new StringBuilder()).append("ReqSetSocialExtraData.Load() - Invalid value of offset").toString());
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(10415770 != nTempMsgID)
				throw new XDRException((new StringBuilder()).append("ReqSetSocialExtraData.Load() - Invalid message identifier").toString());
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		opponent = Serializer.LoadLong(LoadStream);
		extraData = Serializer.LoadString(LoadStream, "");
		// Bytes consumed from the offset, so a caller reading several messages from one array can
		// continue at offset + nRead.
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
