/*
 * Encodes and decodes a request made of a header, a game number, two long values (memberNo and
 * opponent) and an int socialPoint. These fields are written in that order after an optional
 * message ID. The length methods size this layout, Save writes it to a stream or a byte array, and
 * Load reads it back into the public fields. The private sub-message flag decides, for every
 * method at once, whether the ID is present, so the writer and the reader must set it alike.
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

public class ReqSetSocialPoint implements IMessage
{
	/**
	 * Must equal the literal that GetID, both Save methods and both Load methods use in its place.
	 */
	public static final int nMsgID = 212278442;
	private boolean bSubMessageFlag;
	public ReqHeader header;
	public int gameNo;
	public long memberNo;
	public long opponent;
	public int socialPoint;

	public ReqSetSocialPoint()
	{
		header = new ReqHeader();
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 212278442;
	}

	public String GetName()
	{
		return "ReqSetSocialPoint";
	}

	public int GetLength()
		throws XDRException
	{
		int nLength = 0;
		// Each term mirrors one write in Save and one read in Load; adding a field means changing
		// all six methods at the same position.
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(212278442);
		nLength += 0x0 + Serializer.GetMessageLength(header);
		nLength += 0x0 + Serializer.GetIntLength(gameNo);
		nLength += 0x0 + Serializer.GetLongLength(memberNo);
		nLength += 0x0 + Serializer.GetLongLength(opponent);
		nLength += 0x0 + Serializer.GetIntLength(socialPoint);
		return nLength;
	}

	/**
	 * Same sum as GetLength, term for term, since every field after the header has a fixed type.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(212278442);
		nLength += 0x0 + Serializer.GetMessageLength(header);
		nLength += 0x0 + Serializer.GetIntLength(gameNo);
		nLength += 0x0 + Serializer.GetLongLength(memberNo);
		nLength += 0x0 + Serializer.GetLongLength(opponent);
		nLength += 0x0 + Serializer.GetIntLength(socialPoint);
		return nLength;
	}

	public void Save(OutputStream Stream)
		throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag)
			SaveStream.writeInt(212278442);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, opponent);
		Serializer.SaveInt(SaveStream, socialPoint);
	}

	public byte[] Save()
		throws IOException, XDRException
	{
		// ByteBuffer writes big-endian by default, matching DataOutputStream in the stream
		// version.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag)
			SaveStream.putInt(212278442);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveLong(SaveStream, opponent);
		Serializer.SaveInt(SaveStream, socialPoint);
		// Returns a trimmed copy if fewer bytes were written than allocated, otherwise the buffer
		// itself.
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
			// With the flag set, no ID is read, and the stream must begin directly at the header.
			int nTempMsgID = LoadStream.readInt();
			if(212278442 != nTempMsgID)
				throw new XDRException((new StringBuilder()).append("ReqSetSocialPoint.Load() - Invalid message identifier").toString());
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		opponent = Serializer.LoadLong(LoadStream);
		// Fields are assigned as they are read, so a failure partway leaves the earlier ones
		// replaced.
		socialPoint = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte Stream[], int xdr_member_function_param_offset)
		throws IOException, XDRException
	{
		// Offsets outside 0 to length-1 are rejected, so an empty array always throws.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException((new StringBuilder()).append("ReqSetSocialPoint.Load() - Invalid value of offset").toString());
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if(212278442 != nTempMsgID)
				throw new XDRException((new StringBuilder()).append("ReqSetSocialPoint.Load() - Invalid message identifier").toString());
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		opponent = Serializer.LoadLong(LoadStream);
		socialPoint = Serializer.LoadInt(LoadStream);
		// Bytes consumed from the offset: starting at 4 and ending at 40 returns 36.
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
