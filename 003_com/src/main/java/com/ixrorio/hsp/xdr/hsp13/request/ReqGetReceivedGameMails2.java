/*
 * Encodes and decodes one request made of a header sub-message followed by fixed-order fields,
 * either through streams or through a byte array. GetLength and GetMaxLength sum the per-field
 * sizes, Save() sizes its buffer from GetMaxLength, and both Load overloads read the fields back
 * in the exact order Save writes them. The sub-message flag is state that all of these share: when
 * it is set, the leading message identifier is neither counted, written nor checked, so writer and
 * reader must agree on it.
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

public class ReqGetReceivedGameMails2 implements IMessage
{
	public static final int nMsgID = 29943258; // message identifier

/********* Member attributes ********/

	public ReqHeader header;
	/**
	 * Every length, save and load method handles the fields in this declaration order; adding or
	 * moving one means changing all six methods together, or the byte layout no longer lines up.
	 */
	public int gameNo;
	public long receiverMemberNo;
	public int contentType;
	public String basisYmdt;
	public int pageNo;
	public int pageSize;

/********* Operations **********/

	public ReqGetReceivedGameMails2()
	{
		bSubMessageFlag = false;
		header = new ReqHeader();
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqGetReceivedGameMails2";
	}


	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);		// Add the message identifier length
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetStringLength(basisYmdt, "");
		nLength += Serializer.GetIntLength(pageNo);
		nLength += Serializer.GetIntLength(pageSize);
		return nLength;
	}

	/**
	 * Differs from GetLength only in sizing basisYmdt with GetStringMaxLength; Save() allocates
	 * exactly this many bytes, so the total must cover everything Save() writes.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);		// Add the message identifier length
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetStringMaxLength(basisYmdt, "");
		nLength += Serializer.GetIntLength(pageNo);
		nLength += Serializer.GetIntLength(pageSize);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, receiverMemberNo);
		Serializer.SaveInt(SaveStream, contentType);
		Serializer.SaveString(SaveStream, basisYmdt, "");
		Serializer.SaveInt(SaveStream, pageNo);
		Serializer.SaveInt(SaveStream, pageSize);
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, receiverMemberNo);
		Serializer.SaveInt(SaveStream, contentType);
		Serializer.SaveString(SaveStream, basisYmdt, "");
		Serializer.SaveInt(SaveStream, pageNo);
		Serializer.SaveInt(SaveStream, pageSize);
		// Trims to the bytes actually written: a 60-byte buffer left at position 48 yields a new
		// 48-byte copy, while an exact fit returns the buffer itself.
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
		if (!bSubMessageFlag)
		{
			// readInt throws EOFException on a stream shorter than 4 bytes, and a wrong identifier
			// throws before any field is overwritten.
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetReceivedGameMails2.Load() - " +
					"Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		receiverMemberNo = Serializer.LoadLong(LoadStream);
		contentType = Serializer.LoadInt(LoadStream);
		basisYmdt = Serializer.LoadString(LoadStream, "");
		pageNo = Serializer.LoadInt(LoadStream);
		pageSize = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Valid offsets run from 0 to length minus 1, so a 10-byte array rejects 10 and -1, and an
		// empty array always throws.
		if ((offset >= Stream.length) || (offset < 0))
		{
			throw new XDRException("ReqGetReceivedGameMails2.Load() - " +
				"Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (!bSubMessageFlag)
		{

			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetReceivedGameMails2.Load() - " +
					"Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		receiverMemberNo = Serializer.LoadLong(LoadStream);
		contentType = Serializer.LoadInt(LoadStream);
		basisYmdt = Serializer.LoadString(LoadStream, "");
		pageNo = Serializer.LoadInt(LoadStream);
		pageSize = Serializer.LoadInt(LoadStream);
		// Reports the bytes consumed. For example, starting at 4 and ending at position 40 gives
		// 36, which lets a caller step past this message in a larger array.
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag( boolean bSubMessageFlag )
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	private boolean bSubMessageFlag = false;
}

///////////////////////////// End of ReqGetReceivedGameMails2.java /////////////////////////////////
