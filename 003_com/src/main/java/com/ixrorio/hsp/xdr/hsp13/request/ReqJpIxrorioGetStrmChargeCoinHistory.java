/*
 * Turns one request into a binary record and back. The record holds an int identifier unless the
 * sub-message flag is set, then a ReqHeader, chnl, memberNo, coinType, stDt, edDt, pageNo,
 * pageSize, excludePgIds and reserved in that order. GetLength and GetMaxLength add up per-field
 * Serializer sizes in the sequence both Save methods write. Save() allocates GetMaxLength bytes
 * and returns only the filled part. Both Load methods check the identifier and read fields in the
 * identical order, so adding, removing or reordering a field means editing all six methods
 * together.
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

public class ReqJpIxrorioGetStrmChargeCoinHistory implements IMessage
{
	/**
	 * This matches the literal repeated in GetID and the encode and decode methods. Those methods
	 * do not read this field, so keep them in step by hand.
	 */
	public static final int nMsgID = 0x06af57fa;

	/**
	 * Every sizing, save and load method reads this when it runs, and both ends must use the same
	 * setting.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Non-null from construction, and always encoded right after the identifier.
	 */
	public ReqHeader header = new ReqHeader();
	public String chnl;
	public long memberNo;
	public String coinType;
	public String stDt;
	public String edDt;
	public int pageNo;
	public int pageSize;
	public String excludePgIds;
	public String reserved;

	public ReqJpIxrorioGetStrmChargeCoinHistory()
	{
	}

	public int GetID()
	{
		return 0x06af57fa;
	}

	public String GetName()
	{
		return "ReqJpIxrorioGetStrmChargeCoinHistory";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(0x06af57fa);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(chnl,"");
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(coinType,"");
		nLength += Serializer.GetStringLength(stDt,"");
		nLength += Serializer.GetStringLength(edDt,"");
		// The ints and the long are sized by the same calls here and in GetMaxLength, so only the
		// string terms differ between the two sums.
		nLength += Serializer.GetIntLength(pageNo);
		nLength += Serializer.GetIntLength(pageSize);
		nLength += Serializer.GetStringLength(excludePgIds,"");
		nLength += Serializer.GetStringLength(reserved,"");
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(0x06af57fa);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(chnl,"");
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(coinType,"");
		nLength += Serializer.GetStringMaxLength(stDt,"");
		nLength += Serializer.GetStringMaxLength(edDt,"");
		nLength += Serializer.GetIntLength(pageNo);
		nLength += Serializer.GetIntLength(pageSize);
		nLength += Serializer.GetStringMaxLength(excludePgIds,"");
		nLength += Serializer.GetStringMaxLength(reserved,"");
		return nLength;
	}

	public void Save(OutputStream Stream)  throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) {
			// DataOutputStream writes ints big-endian, which matches the default order of the
			// ByteBuffer in Save(), so both paths emit the same identifier bytes.
			SaveStream.writeInt(0x06af57fa);
		}
		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveString(SaveStream,chnl,"");
		Serializer.SaveLong(SaveStream,memberNo);
		Serializer.SaveString(SaveStream,coinType,"");
		Serializer.SaveString(SaveStream,stDt,"");
		Serializer.SaveString(SaveStream,edDt,"");
		Serializer.SaveInt(SaveStream,pageNo);
		Serializer.SaveInt(SaveStream,pageSize);
		Serializer.SaveString(SaveStream,excludePgIds,"");
		Serializer.SaveString(SaveStream,reserved,"");
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream;
		// Allocates the upper bound from GetMaxLength, and the unused tail is cut off below.
		Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(0x06af57fa);
		}
		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveString(SaveStream,chnl,"");
		Serializer.SaveLong(SaveStream,memberNo);
		Serializer.SaveString(SaveStream,coinType,"");
		Serializer.SaveString(SaveStream,stDt,"");
		Serializer.SaveString(SaveStream,edDt,"");
		Serializer.SaveInt(SaveStream,pageNo);
		Serializer.SaveInt(SaveStream,pageSize);
		Serializer.SaveString(SaveStream,excludePgIds,"");
		Serializer.SaveString(SaveStream,reserved,"");
		// For example, if GetMaxLength gives 300 and the position after reserved is 140, a
		// 140-byte copy is returned. When the position equals the length, the buffer is returned
		// uncopied.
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
			// Four bytes are consumed from the stream even when they turn out to be the wrong
			// identifier.
			int nTempMsgID = LoadStream.readInt();
			if ( 0x06af57fa != nTempMsgID )
			{
				throw new XDRException("ReqJpIxrorioGetStrmChargeCoinHistory.Load() - Invalid message identifier");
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
		excludePgIds = Serializer.LoadString(LoadStream,"");
		reserved = Serializer.LoadString(LoadStream,"");
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Valid offsets run from 0 to Stream.length - 1, so an empty array has none and always
		// throws.
		if ( offset >= Stream.length || offset < 0)
		{
			throw new XDRException("ReqJpIxrorioGetStrmChargeCoinHistory.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		// Reading begins at offset rather than 0, so the record may start anywhere inside the
		// array.
		LoadStream.position( offset );
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if ( 0x06af57fa != nTempMsgID )
			{
				throw new XDRException("ReqJpIxrorioGetStrmChargeCoinHistory.Load() - Invalid message identifier");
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
		excludePgIds = Serializer.LoadString(LoadStream,"");
		reserved = Serializer.LoadString(LoadStream,"");
		// This is the byte count of this record alone: offset 0 ending at 96 returns 96, and
		// offset 96 ending at 180 returns 84.
		return LoadStream.position() - offset;
	}

	/**
	 * Changes the layout used by all later calls on this object, including GetLength.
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
