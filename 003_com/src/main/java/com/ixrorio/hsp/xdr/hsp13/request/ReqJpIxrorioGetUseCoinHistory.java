/*
 * Serializes one request to bytes and parses it back. The layout is an optional int identifier,
 * the ReqHeader, chnl, memberNo, coinType, stDt, edDt, pageNo, pageSize, itemId and reserved, in
 * that order. Length methods total the Serializer size of each part in the order the writers use,
 * and the array writer allocates from GetMaxLength and then trims. The readers verify the
 * identifier first and fill fields in the same order. The sub-message flag decides in every method
 * whether the identifier is present.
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

public class ReqJpIxrorioGetUseCoinHistory implements IMessage
{
	/**
	 * GetID and the encode and decode methods repeat this value as a literal instead of referring
	 * to it, so all copies must change together.
	 */
	public static final int nMsgID = 0x0d1b1caa;

	/**
	 * Defaults to false, so a new object writes and expects the identifier until this is switched
	 * on.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Starts as a fresh ReqHeader, and its encoding always comes first after the identifier.
	 */
	public ReqHeader header = new ReqHeader();
	public String chnl;
	public long memberNo;
	public String coinType;
	public String stDt;
	public String edDt;
	public int pageNo;
	public int pageSize;
	public String itemId;
	public String reserved;

	public ReqJpIxrorioGetUseCoinHistory()
	{
	}

	public int GetID()
	{
		return 0x0d1b1caa;
	}

	public String GetName()
	{
		return "ReqJpIxrorioGetUseCoinHistory";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(0x0d1b1caa);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(chnl,"");
		// memberNo, pageNo and pageSize go through the same size calls in GetMaxLength, so the two
		// totals differ only by the string terms.
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(coinType,"");
		nLength += Serializer.GetStringLength(stDt,"");
		nLength += Serializer.GetStringLength(edDt,"");
		nLength += Serializer.GetIntLength(pageNo);
		nLength += Serializer.GetIntLength(pageSize);
		nLength += Serializer.GetStringLength(itemId,"");
		nLength += Serializer.GetStringLength(reserved,"");
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		// Adds the identifier only in standalone mode, mirroring the check in GetLength and the
		// writers.
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(0x0d1b1caa);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(chnl,"");
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(coinType,"");
		nLength += Serializer.GetStringMaxLength(stDt,"");
		nLength += Serializer.GetStringMaxLength(edDt,"");
		nLength += Serializer.GetIntLength(pageNo);
		nLength += Serializer.GetIntLength(pageSize);
		nLength += Serializer.GetStringMaxLength(itemId,"");
		nLength += Serializer.GetStringMaxLength(reserved,"");
		return nLength;
	}

	public void Save(OutputStream Stream)  throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) {
			// Both writers produce a big-endian identifier, since that is the DataOutputStream
			// format and the ByteBuffer default.
			SaveStream.writeInt(0x0d1b1caa);
		}
		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveString(SaveStream,chnl,"");
		Serializer.SaveLong(SaveStream,memberNo);
		Serializer.SaveString(SaveStream,coinType,"");
		Serializer.SaveString(SaveStream,stDt,"");
		Serializer.SaveString(SaveStream,edDt,"");
		Serializer.SaveInt(SaveStream,pageNo);
		Serializer.SaveInt(SaveStream,pageSize);
		Serializer.SaveString(SaveStream,itemId,"");
		Serializer.SaveString(SaveStream,reserved,"");
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream;
		// The buffer must be large enough for the whole record, so the maximum estimate is used
		// rather than GetLength.
		Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(0x0d1b1caa);
		}
		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveString(SaveStream,chnl,"");
		Serializer.SaveLong(SaveStream,memberNo);
		Serializer.SaveString(SaveStream,coinType,"");
		Serializer.SaveString(SaveStream,stDt,"");
		Serializer.SaveString(SaveStream,edDt,"");
		Serializer.SaveInt(SaveStream,pageNo);
		Serializer.SaveInt(SaveStream,pageSize);
		Serializer.SaveString(SaveStream,itemId,"");
		Serializer.SaveString(SaveStream,reserved,"");
		// If the fields used less than the maximum, the written prefix is copied: say 250
		// allocated and 110 used gives a 110-byte array. Otherwise the buffer is returned as it
		// is.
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
			// Four bytes are read and compared before anything else, so a wrong identifier throws
			// while header and fields stay untouched.
			int nTempMsgID = LoadStream.readInt();
			if ( 0x0d1b1caa != nTempMsgID )
			{
				throw new XDRException("ReqJpIxrorioGetUseCoinHistory.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream,header);
		chnl = Serializer.LoadString(LoadStream,"");
		memberNo = Serializer.LoadLong(LoadStream);
		coinType = Serializer.LoadString(LoadStream,"");
		stDt = Serializer.LoadString(LoadStream,"");
		edDt = Serializer.LoadString(LoadStream,"");
		pageNo = Serializer.LoadInt(LoadStream);
		pageSize = Serializer.LoadInt(LoadStream);
		itemId = Serializer.LoadString(LoadStream,"");
		reserved = Serializer.LoadString(LoadStream,"");
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// An offset below 0 or not less than Stream.length throws, which also rejects a
		// zero-length array.
		if ( offset >= Stream.length || offset < 0)
		{
			throw new XDRException("ReqJpIxrorioGetUseCoinHistory.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		// Starts decoding at the caller's offset, so the record may follow other data in the same
		// array.
		LoadStream.position( offset );
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if ( 0x0d1b1caa != nTempMsgID )
			{
				throw new XDRException("ReqJpIxrorioGetUseCoinHistory.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream,header);
		chnl = Serializer.LoadString(LoadStream,"");
		memberNo = Serializer.LoadLong(LoadStream);
		coinType = Serializer.LoadString(LoadStream,"");
		stDt = Serializer.LoadString(LoadStream,"");
		edDt = Serializer.LoadString(LoadStream,"");
		pageNo = Serializer.LoadInt(LoadStream);
		pageSize = Serializer.LoadInt(LoadStream);
		itemId = Serializer.LoadString(LoadStream,"");
		reserved = Serializer.LoadString(LoadStream,"");
		// The consumed count lets a caller step past this record: begun at 20 and finished at 130,
		// it returns 110.
		return LoadStream.position() - offset;
	}

	/**
	 * Must be set before sizing, saving or loading, since each of those reads the flag when it
	 * runs.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
