/*
 * Holds the charge-coin balance query response: a header, four balances, a total and a reserved
 * string, encoded through the shared Serializer. GetLength and GetMaxLength size it, Save writes
 * it to a stream or to a trimmed byte array, and Load fills the fields back in the same order. The
 * total is carried as its own field; nothing here computes it or checks it against the four
 * balances. bSubMessageFlag, false from construction, controls whether a leading message ID is
 * written and expected.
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
 * <b>충전금 잔액 조회 응답</b>
 */
public class AnsJpIxrorioGetCoinBalance implements IMessage
{
	/**
	 * Written ahead of the header when the sub-message flag is clear, and compared on load to
	 * reject frames of another type.
	 */
	public static final int nMsgID = 142577594;
	
	private boolean bSubMessageFlag;
	
	/**
	 * 응답 Header
	 * @see com.ixrorio.hsp.xdr.hsp13.response.AnsHeader
	 */
	public AnsHeader header = new AnsHeader();
	
	/** <b>(long) 사용자의 충전금1 잔액<b>*/
	public long chrg1Bal;
	
	/** <b>(long) 사용자의 충전금2 잔액<b>*/	
	public long chrg2Bal;
	
	/** <b>(long) 사용자의 충전금3 잔액<b>*/	
	public long chrg3Bal;
	
	/** <b>(long) 사용자의 충전금4 잔액<b>*/	
	public long chrg4Bal;
	
	/** <b>(long) 사용자의 충전금 전체 잔액<b>*/	
	public long totBal;
	
	/** <b>향후 예약필드<b>*/
	public String reserved;

	public AnsJpIxrorioGetCoinBalance()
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
		return "AnsJpIxrorioGetCoinBalance";
	}
	
	/**
	 * Returns the encoded size of the current values, summed in the same order Save writes them;
	 * the ID is counted only when the flag is clear.
	 */
	@Override
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
			
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(chrg1Bal);
		nLength += Serializer.GetLongLength(chrg2Bal);
		nLength += Serializer.GetLongLength(chrg3Bal);
		nLength += Serializer.GetLongLength(chrg4Bal);
		nLength += Serializer.GetLongLength(totBal);
		nLength += Serializer.GetStringLength(reserved, "");
		return nLength;
	}
	
	/**
	 * Matches GetLength except that reserved uses Serializer's maximum string size; the result is
	 * the buffer size that the byte-array Save allocates.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
			
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(chrg1Bal);
		nLength += Serializer.GetLongLength(chrg2Bal);
		nLength += Serializer.GetLongLength(chrg3Bal);
		nLength += Serializer.GetLongLength(chrg4Bal);
		nLength += Serializer.GetLongLength(totBal);
		nLength += Serializer.GetStringMaxLength(reserved, "");
		return nLength;
	}
	
	@Override
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if (!bSubMessageFlag)
      		SaveStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, chrg1Bal);
		Serializer.SaveLong(SaveStream, chrg2Bal);
		Serializer.SaveLong(SaveStream, chrg3Bal);
		Serializer.SaveLong(SaveStream, chrg4Bal);
		Serializer.SaveLong(SaveStream, totBal);
		Serializer.SaveString(SaveStream, reserved, "");
	}
	
	@Override
	public byte[] Save() throws IOException, XDRException 
	{
		// Sized from the upper bound, so the buffer may end up longer than the bytes actually
		// written.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if (!bSubMessageFlag)
      		SaveStream.putInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, chrg1Bal);
		Serializer.SaveLong(SaveStream, chrg2Bal);
		Serializer.SaveLong(SaveStream, chrg3Bal);
		Serializer.SaveLong(SaveStream, chrg4Bal);
		Serializer.SaveLong(SaveStream, totBal);
		Serializer.SaveString(SaveStream, reserved, "");
		
		// If the bound was 80 but 64 bytes were written, a 64-byte copy is returned; an exact fit
		// returns the buffer itself.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else
			return Stream;
	}
	
	@Override
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			
			// Throws before any field is read, so a mismatched frame leaves the header and
			// balances unchanged.
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsJpIxrorioGetCoinBalance.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		chrg1Bal = Serializer.LoadLong(LoadStream);
		chrg2Bal = Serializer.LoadLong(LoadStream);
		chrg3Bal = Serializer.LoadLong(LoadStream);
		chrg4Bal = Serializer.LoadLong(LoadStream);
		totBal = Serializer.LoadLong(LoadStream);
		reserved = Serializer.LoadString(LoadStream, "");
	}
	
	@Override
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Rejects offsets that are negative or at or past the end, including any offset into an
		// empty array.
		if (offset >= Stream.length || offset < 0)
			throw new XDRException("AnsJpIxrorioGetCoinBalance.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsJpIxrorioGetCoinBalance.Load() - Invalid message identifier");
		}
			
		Serializer.LoadMessage(LoadStream, header);
		chrg1Bal = Serializer.LoadLong(LoadStream);
		chrg2Bal = Serializer.LoadLong(LoadStream);
		chrg3Bal = Serializer.LoadLong(LoadStream);
		chrg4Bal = Serializer.LoadLong(LoadStream);
		totBal = Serializer.LoadLong(LoadStream);
		reserved = Serializer.LoadString(LoadStream, "");
		
		// Returns the bytes consumed from offset, not the final position, so a caller can advance
		// past this message.
		return LoadStream.position() - offset;
	}

    /**
     * The flag must match on both sides; if it differs between Save and Load, the reader is off by
     * the leading int, and the ID check or the field positions go wrong.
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
