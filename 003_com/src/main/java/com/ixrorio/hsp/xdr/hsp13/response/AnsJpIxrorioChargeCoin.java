/*
 * Holds the response to a charge-coin deduction and converts it to and from its wire form through
 * the shared Serializer. GetLength and GetMaxLength add up the encoded sizes, Save writes the
 * fields and Load reads them back. All four walk the same order: optional message ID, header, two
 * strings, ten longs, then the reserved string. Apart from the public fields, the only state is
 * bSubMessageFlag, which each of these methods checks to decide whether the leading ID is present,
 * so the writer and the reader must set it the same way.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * <b>충전금 차감 응답</b>
 *<p><div style="border-style: groove">
 * AnsJpIxrorioChargeCoin ::= MESSAGE {<br/>
 * &nbsp;&nbsp;AnsHeader header;<br/>
 * &nbsp;&nbsp;STRING rtnCd;<br/>
 * &nbsp;&nbsp;STRING rtnPaySeq;<br/>
 * &nbsp;&nbsp;LONG chrg1Amt;<br/>
 * &nbsp;&nbsp;LONG chrg2Amt;<br/>
 * &nbsp;&nbsp;LONG chrg3Amt;<br/>
 * &nbsp;&nbsp;LONG chrg4Amt;<br/>
 * &nbsp;&nbsp;LONG minusAmt;<br/>
 * &nbsp;&nbsp;LONG chrg1Bal;<br/>
 * &nbsp;&nbsp;LONG chrg2Bal;<br/>
 * &nbsp;&nbsp;LONG chrg3Bal;<br/>
 * &nbsp;&nbsp;LONG chrg4Bal;<br/>
 * &nbsp;&nbsp;LONG minusBal;<br/>
 * &nbsp;&nbsp;STRING reserved;<br/>
 * };<br/>
 * </div>
 */
public class AnsJpIxrorioChargeCoin implements IMessage
{
	/**
	 * Written as a leading int ahead of the header unless the sub-message flag is set; Load
	 * compares the incoming int against it to reject a frame of another message type.
	 */
	public static final int nMsgID = 65282330;
	
	/**
	 * False from construction; when true, lengths, saves and loads all leave out the leading ID,
	 * so bytes saved with the flag set must be loaded with it set too.
	 */
	private boolean bSubMessageFlag;
	
	/**
	 * @see com.ixrorio.hsp.xdr.hsp13.response.AnsHeader
	 */
	public AnsHeader header = new AnsHeader();
	/** 거래 구분 결과 코드 */
	public String rtnCd;
	/** 충전금 과금 요청 SEQ, 과금 실패시 에러코드 */
	public String rtnPaySeq;
	/** 충전금1 사용금액 */
	public long chrg1Amt;
	/** 충전금2 사용금액 */
	public long chrg2Amt;
	/** 충전금3 사용금액 */
	public long chrg3Amt;
	/** 충전금4 사용금액 */
	public long chrg4Amt;
	/** 사용자가 요청한 사용금액 - 충전금1..n 사용금액 합 */
	public long minusAmt;
	/** 차감후 충전금 잔액1 */
	public long chrg1Bal;
	/** 차감후 충전금 잔액2 */
	public long chrg2Bal;
	/** 차감후 충전금 잔액3 */
	public long chrg3Bal;
	/** 차감후 충전금 잔액4 */
	public long chrg4Bal;
	/** 차감후 마이너스 충전금 잔액 */
	public long minusBal;
	/** 향후 예약필드 */
	public String reserved;
	
	public AnsJpIxrorioChargeCoin()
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
		return "AnsJpIxrorioChargeCoin";
	}
	
	/**
	 * Returns the encoded size of the current field values; the sum must list the fields in the
	 * same order and with the same types as Save and Load, so a field added there has to be added
	 * here too.
	 */
	@Override
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(rtnCd, "");
		nLength += Serializer.GetStringLength(rtnPaySeq, "");
		nLength += Serializer.GetLongLength(chrg1Amt);
		nLength += Serializer.GetLongLength(chrg2Amt);
		nLength += Serializer.GetLongLength(chrg3Amt);
		nLength += Serializer.GetLongLength(chrg4Amt);
		nLength += Serializer.GetLongLength(minusAmt);
		nLength += Serializer.GetLongLength(chrg1Bal);
		nLength += Serializer.GetLongLength(chrg2Bal);
		nLength += Serializer.GetLongLength(chrg3Bal);
		nLength += Serializer.GetLongLength(chrg4Bal);
		nLength += Serializer.GetLongLength(minusBal);
		nLength += Serializer.GetStringLength(reserved, "");
		return nLength;
	}
	
	/**
	 * Same sum as GetLength except that rtnCd, rtnPaySeq and reserved use Serializer's maximum
	 * string size, giving an upper bound that the byte-array Save uses to allocate its buffer.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(rtnCd, "");
		nLength += Serializer.GetStringMaxLength(rtnPaySeq, "");
		nLength += Serializer.GetLongLength(chrg1Amt);
		nLength += Serializer.GetLongLength(chrg2Amt);
		nLength += Serializer.GetLongLength(chrg3Amt);
		nLength += Serializer.GetLongLength(chrg4Amt);
		nLength += Serializer.GetLongLength(minusAmt);
		nLength += Serializer.GetLongLength(chrg1Bal);
		nLength += Serializer.GetLongLength(chrg2Bal);
		nLength += Serializer.GetLongLength(chrg3Bal);
		nLength += Serializer.GetLongLength(chrg4Bal);
		nLength += Serializer.GetLongLength(minusBal);
		nLength += Serializer.GetStringMaxLength(reserved, "");
		return nLength;
	}
	
	/**
	 * Writes the fields directly to the caller's stream in wire order; unlike the byte-array Save,
	 * it computes no length and trims nothing.
	 */
	@Override
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, rtnCd, "");
		Serializer.SaveString(SaveStream, rtnPaySeq, "");
		Serializer.SaveLong(SaveStream, chrg1Amt);
		Serializer.SaveLong(SaveStream, chrg2Amt);
		Serializer.SaveLong(SaveStream, chrg3Amt);
		Serializer.SaveLong(SaveStream, chrg4Amt);
		Serializer.SaveLong(SaveStream, minusAmt);
		Serializer.SaveLong(SaveStream, chrg1Bal);
		Serializer.SaveLong(SaveStream, chrg2Bal);
		Serializer.SaveLong(SaveStream, chrg3Bal);
		Serializer.SaveLong(SaveStream, chrg4Bal);
		Serializer.SaveLong(SaveStream, minusBal);
		Serializer.SaveString(SaveStream, reserved, "");
	}
	
	@Override
	public byte[] Save() throws IOException, XDRException 
	{
		// Allocates the upper bound from GetMaxLength rather than GetLength, so the buffer may be
		// larger than what is actually written.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		// ByteBuffer.wrap starts in big-endian order, the same order DataOutputStream.writeInt
		// uses, so both Save paths produce the same ID bytes.
		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, rtnCd, "");
		Serializer.SaveString(SaveStream, rtnPaySeq, "");
		Serializer.SaveLong(SaveStream, chrg1Amt);
		Serializer.SaveLong(SaveStream, chrg2Amt);
		Serializer.SaveLong(SaveStream, chrg3Amt);
		Serializer.SaveLong(SaveStream, chrg4Amt);
		Serializer.SaveLong(SaveStream, minusAmt);
		Serializer.SaveLong(SaveStream, chrg1Bal);
		Serializer.SaveLong(SaveStream, chrg2Bal);
		Serializer.SaveLong(SaveStream, chrg3Bal);
		Serializer.SaveLong(SaveStream, chrg4Bal);
		Serializer.SaveLong(SaveStream, minusBal);
		Serializer.SaveString(SaveStream, reserved, "");
		
		// Trims the unused tail. If GetMaxLength gave 120 and the fields took 96 bytes, a new
		// 96-byte array is copied and returned; an exact fit returns the buffer itself.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else
			return Stream;
	}
	
	/**
	 * Reads the fields in the order Save wrote them and overwrites every field of this object; the
	 * header is loaded into the existing AnsHeader instance instead of a new one.
	 */
	@Override
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			
			// A mismatch throws before the header or any field is read, so the object keeps its
			// previous values.
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsJpIxrorioChargeCoin.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		rtnCd = Serializer.LoadString(LoadStream, "");
		rtnPaySeq = Serializer.LoadString(LoadStream, "");
		chrg1Amt = Serializer.LoadLong(LoadStream);
		chrg2Amt = Serializer.LoadLong(LoadStream);
		chrg3Amt = Serializer.LoadLong(LoadStream);
		chrg4Amt = Serializer.LoadLong(LoadStream);
		minusAmt = Serializer.LoadLong(LoadStream);
		chrg1Bal = Serializer.LoadLong(LoadStream);
		chrg2Bal = Serializer.LoadLong(LoadStream);
		chrg3Bal = Serializer.LoadLong(LoadStream);
		chrg4Bal = Serializer.LoadLong(LoadStream);
		minusBal = Serializer.LoadLong(LoadStream);
		reserved = Serializer.LoadString(LoadStream, "");
	}
	
	@Override
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Only offsets from 0 to length minus 1 are accepted, so an empty array always fails here.
		if (offset >= Stream.length || offset < 0)
			throw new XDRException("AnsJpIxrorioChargeCoin.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsJpIxrorioChargeCoin.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		rtnCd = Serializer.LoadString(LoadStream, "");
		rtnPaySeq = Serializer.LoadString(LoadStream, "");
		chrg1Amt = Serializer.LoadLong(LoadStream);
		chrg2Amt = Serializer.LoadLong(LoadStream);
		chrg3Amt = Serializer.LoadLong(LoadStream);
		chrg4Amt = Serializer.LoadLong(LoadStream);
		minusAmt = Serializer.LoadLong(LoadStream);
		chrg1Bal = Serializer.LoadLong(LoadStream);
		chrg2Bal = Serializer.LoadLong(LoadStream);
		chrg3Bal = Serializer.LoadLong(LoadStream);
		chrg4Bal = Serializer.LoadLong(LoadStream);
		minusBal = Serializer.LoadLong(LoadStream);
		reserved = Serializer.LoadString(LoadStream, "");
		
		// Returns the number of bytes consumed, not the end position. Starting at offset 10 and
		// ending at position 130 gives 120, which the caller can add to its offset to reach the
		// next message.
		return LoadStream.position() - offset;
	}
	
	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	@Override
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
