/*
 * Serialises and parses a request holding a header, a game number and a variable-length list of
 * GameBucketKey sub-messages. The layout is an optional message ID, then header, gameNo, an int
 * element count, and then each element's own encoding in list order. The length methods and both
 * Save overloads walk the list and reject any element that is not an IMessage. Both Load overloads
 * clear the list and rebuild it by creating one GameBucketKey per counted entry. The sub-message
 * flag, set before these calls, drops the leading ID from sizing, writing and checking.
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
import java.util.Vector;

public class ReqRemoveGameBucketList implements IMessage
{
	public static final int nMsgID = 244981290;
	
	public ReqHeader header = new ReqHeader();
	public int gameNo;
	
	/**
	 * Raw Vector; every element must implement IMessage or sizing and saving throw, and Load fills
	 * it only with GameBucketKey instances.
	 */
	public Vector gameBucketKeyList; // 		GameBucketKey
					
	private boolean bSubMessageFlag = false;
	
	public ReqRemoveGameBucketList()
	{
		// A freshly built message therefore has an empty list, and the length, save and load loops
		// see size 0.
		gameBucketKeyList = new Vector();
	}

	public int GetID()
	{
		return ReqRemoveGameBucketList.nMsgID;
	}
	
	public String GetName()
	{
		return "ReqRemoveGameBucketList";
	}
	
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ReqRemoveGameBucketList.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		
		// gameBucketKeyList 프로퍼티의 길이 구하기.
		nLength += 4; // gameBucketKeyList의 엘리먼트 갯수를 int형으로 저장되므로.
		// Each element adds its own message length; an empty list contributes only the 4-byte
		// count.
		for (int i = 0; i < gameBucketKeyList.size(); i++)
		{
			Object Item = gameBucketKeyList.elementAt(i);
			
			if (Item instanceof IMessage)
			{
				nLength += Serializer.GetMessageLength( (IMessage)Item );
			}
			else
			{
				throw new XDRException("ReqRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
								
		return nLength;
	}
	
	/**
	 * Gives the same sum as GetLength for this layout, because the elements are sized with the
	 * same call; it sets the allocation size for Save().
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(ReqRemoveGameBucketList.nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		
		// gameBucketKeyList 프로퍼티의 길이 구하기.
		nLength += 4; // gameBucketKeyList의 엘리먼트 갯수를 int형으로 저장되므로.
		for (int i = 0; i < gameBucketKeyList.size(); i++)
		{
			Object Item = gameBucketKeyList.elementAt(i);
			
			if (Item instanceof IMessage)
			{
				nLength += Serializer.GetMessageLength( (IMessage)Item );
			}
			else
			{
				throw new XDRException("ReqRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
								
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if (!bSubMessageFlag)
		{
			SaveStream.writeInt( ReqRemoveGameBucketList.nMsgID );
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		
		// gameBucketKeyList 프로퍼티 저장하기.
		Serializer.SaveInt(SaveStream, gameBucketKeyList.size());
		
		// The count is written before the elements so Load knows how many GameBucketKey entries to
		// read; e.g. two keys write count 2 followed by both encodings.
		for (int i = 0; i < gameBucketKeyList.size(); i++)
		{
			Object Item = gameBucketKeyList.elementAt(i);
			
			if (Item instanceof IMessage)
			{
				Serializer.SaveMessage(SaveStream, (IMessage)Item);
			}
			else
			{
				// Throwing here leaves the header, gameNo, count and any earlier elements already
				// written to the stream.
				throw new XDRException("ReqRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
			
	}
	
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag)
		{
			SaveStream.putInt( ReqRemoveGameBucketList.nMsgID );
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		
		// gameBucketKeyList 프로퍼티 저장하기.
		Serializer.SaveInt(SaveStream, gameBucketKeyList.size());
		
		for (int i = 0; i < gameBucketKeyList.size(); i++)
		{
			Object Item = gameBucketKeyList.elementAt(i);
			
			if (Item instanceof IMessage)
			{
				Serializer.SaveMessage(SaveStream, (IMessage)Item);
			}
			else
			{
				throw new XDRException("ReqRemoveGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
			
		// Trims the buffer to the bytes actually written before returning it.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[ SaveStream.position() ];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		int nTempMsgID;
		if (!bSubMessageFlag)
		{
			nTempMsgID = LoadStream.readInt();
			
			if (ReqRemoveGameBucketList.nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqRemoveGameBucketList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		
		// gameBucketKeyList Property 로드하기.
		gameBucketKeyList.clear();
		
		// The list was cleared just above, so repeated loads replace its contents rather than
		// append; a count of 0 or a negative count leaves it empty, because the loop does not run.
		int gameBucketKeyList_ItemCount = Serializer.LoadInt(LoadStream);
		
		for (int i = 0; i < gameBucketKeyList_ItemCount; i++)
		{
			// A fresh GameBucketKey per entry keeps each element a separate object, whereas the
			// header is loaded into the existing instance.
			GameBucketKey Item = new GameBucketKey();
			
			Serializer.LoadMessage(LoadStream, Item);
			
			gameBucketKeyList.addElement(Item);
		}
							
	}
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Rejects offsets outside the array, including any offset into an empty array.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqRemoveGameBucketList.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		int nTempMsgID;
		if (!bSubMessageFlag)
		{
			nTempMsgID = LoadStream.getInt();
			// 헤더 후 메시지 아이디를 읽고 메시지의 종류가 자신과 일치하는지 검사한다.
			if (ReqRemoveGameBucketList.nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqRemoveGameBucketList.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		
		// gameBucketKeyList Property 로드하기.
		gameBucketKeyList.clear();
		
		int gameBucketKeyList_ItemCount = Serializer.LoadInt(LoadStream);
		
		for (int i = 0; i < gameBucketKeyList_ItemCount; i++)
		{
			GameBucketKey Item = new GameBucketKey();
			
			Serializer.LoadMessage(LoadStream, Item);
			
			gameBucketKeyList.addElement(Item);
		}
							
		// Bytes consumed include the count and every element, so the caller can continue reading
		// after the whole list.
		int nRealLengthOfLoaded = LoadStream.position() - xdr_member_function_param_offset;
		return nRealLengthOfLoaded;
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
