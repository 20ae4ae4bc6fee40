/*
 * Encodes and decodes a request holding a game number, a member number and three strings: idpCode,
 * idpId and idpAuthTicket. They are written after a ReqHeader in that order. GetLength,
 * GetMaxLength, both Save overloads and both Load overloads must keep the same field order, and
 * each string uses the same Serializer call pattern for length, save and load. Unless the
 * sub-message flag is set, the int nMsgID leads the encoding and is verified on load.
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

public class ReqSetGameIdpAuthTicket implements IMessage
{
	public static final int nMsgID = 45006730;
	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	public String idpCode;
	public String idpId;
	public String idpAuthTicket;
	/**
	 * When true the message ID is skipped on length, save and load alike, so both ends must agree
	 * on it.
	 */
	private boolean bSubMessageFlag;

	public ReqSetGameIdpAuthTicket()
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
		return "ReqSetGameIdpAuthTicket";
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
		nLength += Serializer.GetStringLength(idpCode, "");
		nLength += Serializer.GetStringLength(idpId, "");
		nLength += Serializer.GetStringLength(idpAuthTicket, "");
		return nLength;
	}

	/**
	 * Unlike GetLength, this sizes the strings with GetStringMaxLength; Save() uses the total to
	 * allocate its buffer before trimming.
	 */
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
		nLength += Serializer.GetStringMaxLength(idpCode, "");
		nLength += Serializer.GetStringMaxLength(idpId, "");
		nLength += Serializer.GetStringMaxLength(idpAuthTicket, "");
		return nLength;
	}

	@Override
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		// Writes pass straight through to Stream, so a failure on a later string leaves the
		// earlier fields already written.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag)
		{
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, idpCode, "");
		Serializer.SaveString(SaveStream, idpId, "");
		Serializer.SaveString(SaveStream, idpAuthTicket, "");
	}

	@Override
	public byte[] Save() throws IOException, XDRException
	{
		// Sized by GetMaxLength rather than GetLength, so the buffer may be larger than the
		// encoding; the check below then returns an exactly sized copy.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, idpCode, "");
		Serializer.SaveString(SaveStream, idpId, "");
		Serializer.SaveString(SaveStream, idpAuthTicket, "");
		// If the position equals the buffer length, the array is returned without copying.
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
			// A mismatch stops before the header is read, leaving every field as it was.
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqSetGameIdpAuthTicket.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		idpCode = Serializer.LoadString(LoadStream, "");
		idpId = Serializer.LoadString(LoadStream, "");
		idpAuthTicket = Serializer.LoadString(LoadStream, "");
	}

	@Override
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Accepts offsets from 0 up to Stream.length - 1, so an empty array always fails here.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqSetGameIdpAuthTicket.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqSetGameIdpAuthTicket.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		idpCode = Serializer.LoadString(LoadStream, "");
		idpId = Serializer.LoadString(LoadStream, "");
		idpAuthTicket = Serializer.LoadString(LoadStream, "");
		// Returns how many bytes this message took, measured from the given offset.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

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
