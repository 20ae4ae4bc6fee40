/*
 * Carries the response to a charge-coin history query: a header, a list of history entries and a
 * reserved string, encoded with the shared Serializer. The size, save and load methods all follow
 * the same order: optional message ID, header, an int item count, each item, then reserved. Sizing
 * and saving accept any IMessage in historyList and throw XDRException on anything else. Loading
 * rebuilds the list from the count it reads, and bSubMessageFlag decides in every method whether
 * the leading ID is present.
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
import java.util.Vector;

/**
 * <b>충전금 거래내역 조회 응답</b>
 *<p><div style="border-style: groove">
 * AnsJpIxrorioGetChargeCoinHistory ::= MESSAGE {<br/>
 * &nbsp;&nbsp;AnsHeader header;<br/>
 * &nbsp;&nbsp;JpIxrorioChargeCoinHistory historyList<***>;<br/>
 * &nbsp;&nbsp;STRING reserved;<br/>
 * };<br/>
 * </div>
 */
public class AnsJpIxrorioGetChargeCoinHistory implements IMessage
{
	public static final int nMsgID = 206085370;
	
	private boolean bSubMessageFlag;
	
	/**
	 * @see com.ixrorio.hsp.xdr.hsp13.response.AnsHeader
	 */
	public AnsHeader header = new AnsHeader();
	/** 내역리스트 (JpIxrorioChargeCoinHistory 요소) */
	public Vector historyList = new Vector();
	/** 향후 예약필드 */
	public String reserved;
	
	public AnsJpIxrorioGetChargeCoinHistory()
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
		return "AnsJpIxrorioGetChargeCoinHistory";
	}
	
	@Override
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		// Counts a fixed 4 for the item count, which Save writes with SaveInt before the elements.
		nLength += 4;
		for (int i = 0; i < historyList.size(); i++)
		{
			Object obj = historyList.elementAt(i);
			// Each element is type-checked before its size is taken; a single non-IMessage entry
			// aborts the whole length calculation.
			if (!(obj instanceof IMessage))
				throw new XDRException("AnsJpIxrorioGetChargeCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}
		
		nLength += Serializer.GetStringLength(reserved, "");
		return nLength;
	}
	
	/**
	 * Differs from GetLength only in the reserved string, which uses Serializer's maximum; element
	 * sizes are the actual ones, so the bound grows with the list.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		
		nLength += Serializer.GetMessageLength(header);
		nLength += 4;
		for (int i = 0; i < historyList.size(); i++)
		{
			Object obj = historyList.elementAt(i);
			if (!(obj instanceof IMessage))
				throw new XDRException("AnsJpIxrorioGetChargeCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}
		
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
		// The count goes out before any element so Load knows how many entries to read; an empty
		// list writes a count of 0 and no elements.
		Serializer.SaveInt(SaveStream, historyList.size());
		for (int i = 0; i < historyList.size(); i++)
		{
			Object obj = historyList.elementAt(i);
			// When an element fails this check, the header and count have already been written to
			// the stream before the exception is thrown.
			if (!(obj instanceof IMessage))
				throw new XDRException("AnsJpIxrorioGetChargeCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
		
		Serializer.SaveString(SaveStream, reserved, "");
	}
	
	@Override
	public byte[] Save() throws IOException, XDRException 
	{
		// GetMaxLength type-checks the elements too, so a bad entry throws before any byte is put
		// into the buffer.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, historyList.size());
		for (int i = 0; i < historyList.size(); i++)
		{
			Object obj = historyList.elementAt(i);
			if (!(obj instanceof IMessage))
				throw new XDRException("AnsJpIxrorioGetChargeCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
		
		Serializer.SaveString(SaveStream, reserved, "");
		
		// Copies out only the bytes written when the bound was larger than needed; an exact fit
		// returns the buffer as it is.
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
			
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsJpIxrorioGetChargeCoinHistory.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		// Clearing first means that loading into a reused object replaces the list instead of
		// appending to it.
		historyList.clear();
		// A count of 0 or a negative count runs the loop zero times, leaving the list empty, and
		// reserved is read next.
		int historyList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < historyList_ItemCount; i++)
		{
			// Every element is decoded as JpIxrorioChargeCoinHistory, whatever element type was
			// saved.
			JpIxrorioChargeCoinHistory Item = new JpIxrorioChargeCoinHistory();
			Serializer.LoadMessage(LoadStream, Item);
			historyList.addElement(Item);
		}
		
		reserved = Serializer.LoadString(LoadStream, "");
	}
	
	@Override
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Offsets outside 0 to length minus 1 are rejected before the buffer is touched.
		if (offset >= Stream.length || offset < 0)
			throw new XDRException("AnsJpIxrorioGetChargeCoinHistory.Load() - Invalid value of offset");
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsJpIxrorioGetChargeCoinHistory.Load() - Invalid message identifier");
		}
		
		Serializer.LoadMessage(LoadStream, header);
		historyList.clear();
		int historyList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < historyList_ItemCount; i++)
		{
			JpIxrorioChargeCoinHistory Item = new JpIxrorioChargeCoinHistory();
			Serializer.LoadMessage(LoadStream, Item);
			historyList.addElement(Item);
		}
		
		reserved = Serializer.LoadString(LoadStream, "");
		
		// Returns the bytes consumed from offset, which include the ID when one was read.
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
