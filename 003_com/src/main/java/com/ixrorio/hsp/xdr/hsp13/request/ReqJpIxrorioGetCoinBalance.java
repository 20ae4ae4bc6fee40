/*
 * Encodes and decodes one request as a binary record: an int identifier, a ReqHeader, then chnl,
 * memberNo, coinType and reserved in a fixed order. The sizing methods add up Serializer lengths
 * in the same order the saves write, and the byte-array Save sizes its buffer from GetMaxLength.
 * Both loads read that order back and reject a record whose identifier differs. The sub-message
 * flag removes the identifier from all of these steps.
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

public class ReqJpIxrorioGetCoinBalance implements IMessage
{
	/**
	 * The methods below use the literal value, not this constant, so a change here must be
	 * repeated in each of them.
	 */
	public static final int nMsgID = 0x0d9a68aa;

	/**
	 * When true, no identifier is counted, written or checked. Reader and writer must agree on it,
	 * or every field is read four bytes off.
	 */
	private boolean bSubMessageFlag = false;

	public ReqHeader header = new ReqHeader();
	public String chnl;
	public long memberNo;
	public String coinType;
	public String reserved;

	public ReqJpIxrorioGetCoinBalance()
	{
	}

	public int GetID()
	{
		return 0x0d9a68aa;
	}

	public String GetName()
	{
		return "ReqJpIxrorioGetCoinBalance";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(0x0d9a68aa);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(chnl,"");
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(coinType,"");
		nLength += Serializer.GetStringLength(reserved,"");
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		// Strings use GetStringMaxLength here, giving the upper bound that the byte-array Save
		// allocates.
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(0x0d9a68aa);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(chnl,"");
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(coinType,"");
		nLength += Serializer.GetStringMaxLength(reserved,"");
		return nLength;
	}

	public void Save(OutputStream Stream)  throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) {
			SaveStream.writeInt(0x0d9a68aa);
		}
		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveString(SaveStream,chnl,"");
		Serializer.SaveLong(SaveStream,memberNo);
		Serializer.SaveString(SaveStream,coinType,"");
		Serializer.SaveString(SaveStream,reserved,"");
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream;
		Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(0x0d9a68aa);
		}
		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveString(SaveStream,chnl,"");
		Serializer.SaveLong(SaveStream,memberNo);
		Serializer.SaveString(SaveStream,coinType,"");
		Serializer.SaveString(SaveStream,reserved,"");
		// Trims the result to what was written: a 200-byte buffer filled to position 120 yields a
		// 120-byte copy, and an exact fit returns the buffer itself.
		if (SaveStream.position() != Stream.length)
		{
			byte[] tempStream = new byte[SaveStream.position()];
			System.arraycopy(Stream,0,tempStream,0,SaveStream.position());
			return tempStream;
		}
		else
		{
			return Stream;
		}
	}

	public void Load(InputStream Stream)  throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			// A mismatch throws before the header is read, so the fields keep their previous
			// values.
			if ( 0x0d9a68aa != nTempMsgID )
			{
				throw new XDRException("ReqJpIxrorioGetCoinBalance.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream,header);
		chnl = Serializer.LoadString(LoadStream,"");
		memberNo = Serializer.LoadLong(LoadStream);
		coinType = Serializer.LoadString(LoadStream,"");
		reserved = Serializer.LoadString(LoadStream,"");
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Negative offsets and offsets at or past the end are rejected, so an empty array always
		// fails.
		if ( offset >= Stream.length || offset < 0)
		{
			throw new XDRException("ReqJpIxrorioGetCoinBalance.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position( offset );
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if ( 0x0d9a68aa != nTempMsgID )
			{
				throw new XDRException("ReqJpIxrorioGetCoinBalance.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream,header);
		chnl = Serializer.LoadString(LoadStream,"");
		memberNo = Serializer.LoadLong(LoadStream);
		coinType = Serializer.LoadString(LoadStream,"");
		reserved = Serializer.LoadString(LoadStream,"");
		// Returns the bytes consumed, not the end position: starting at 10 and ending at 58 gives
		// 48.
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
