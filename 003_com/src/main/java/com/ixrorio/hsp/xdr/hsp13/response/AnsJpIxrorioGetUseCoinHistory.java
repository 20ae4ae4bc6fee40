/*
 * Serializes a response that holds a header, a counted list of use-coin history entries and a
 * reserved string, converting it to and from streams or byte arrays through the XDR Serializer.
 * GetLength and GetMaxLength add up sizes in the same field order that both Save forms write and
 * both Load forms read, so all six methods must change together. Unless the sub-message flag is
 * set, the message ID goes first, and a loader that reads a different ID throws before touching
 * any field.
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

//--------------------------------------------------------
//  JpIxrorioGetUseCoinHistory msg
//--------------------------------------------------------
public class AnsJpIxrorioGetUseCoinHistory implements IMessage 
{
	/**
	 * Leading int of a standalone message, checked on load; data saved under another value will
	 * not load.
	 */
	public static final int 	nMsgID = 109518090;

	/**
	 * When true, this message is nested in another one and carries no ID prefix in sizing, writing
	 * or reading; it is false until SetSubMessageFlag is called.
	 */
	private boolean 			bSubMessageFlag;

	public AnsHeader 					header = new AnsHeader();
	/**
	 * Holds IMessage elements; Load always fills it with JpIxrorioUseCoinHistory, so other element
	 * types would not read back as the same type.
	 */
	public Vector 						historyList = new Vector();
	/**
	 * Last field on the wire, after the list.
	 */
	public String 						reserved;
	//--------------------------------------------------------
	//  Construction
	//--------------------------------------------------------

	
	public AnsJpIxrorioGetUseCoinHistory()
	{
		bSubMessageFlag = false;
	}

	//--------------------------------------------------------
	//  return Message Info
	//--------------------------------------------------------

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsJpIxrorioGetUseCoinHistory";
	}
	
	public int GetLength() throws XDRException
	{
		int	nLength = 0;

		if( bSubMessageFlag == false )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		// Accounts for the element count that Save writes before the elements.
		nLength += 4;
		for(int i=0;i<historyList.size();i++)
		{
			Object	Item = historyList.elementAt(i);

			// Sizing rejects any element that is not an IMessage, so Save(byte[]) throws before it
			// allocates.
			if( !(Item instanceof IMessage) ) throw new XDRException("AnsJpIxrorioGetUseCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			nLength += Serializer.GetMessageLength((IMessage)Item);
		}
		nLength += Serializer.GetStringLength(reserved, "");

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if( bSubMessageFlag == false )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += 4;
		for(int i=0;i<historyList.size();i++)
		{
			Object	Item = historyList.elementAt(i);

			if( !(Item instanceof IMessage) ) throw new XDRException("AnsJpIxrorioGetUseCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
				nLength += Serializer.GetMessageLength((IMessage)Item);
		}
		// The reserved string is measured by GetStringMaxLength instead of GetStringLength, the
		// only difference from GetLength in this method.
		nLength += Serializer.GetStringMaxLength(reserved, "");

		return nLength;
	}
	//--------------------------------------------------------
	//  Save and Load
	//--------------------------------------------------------

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if( bSubMessageFlag == false )
		{
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		// The count is written before the elements so that Load can loop over exactly that many;
		// an empty list is encoded as the count 0 alone.
		Serializer.SaveInt(SaveStream, historyList.size());
			for(int i=0;i<historyList.size();i++)
				if(historyList.elementAt(i) instanceof IMessage)
					Serializer.SaveMessage(SaveStream, (IMessage)historyList.elementAt(i));
 			else
					throw new XDRException("AnsJpIxrorioGetUseCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		Serializer.SaveString(SaveStream, reserved, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// GetMaxLength sizes the buffer and must cover every write below; the surplus is cut off
		// afterwards.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if( bSubMessageFlag == false )
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, historyList.size());
			for(int i=0;i<historyList.size();i++) 
				if(historyList.elementAt(i) instanceof IMessage)
					Serializer.SaveMessage(SaveStream, (IMessage)historyList.elementAt(i));
				else
					throw new XDRException("AnsJpIxrorioGetUseCoinHistory.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		Serializer.SaveString(SaveStream, reserved, "");
		
		// Returns only the written prefix when the buffer was oversized. For example, 90 bytes
		// written into 110 gives a 90-byte copy, while an exact fit returns the original array.
		if( SaveStream.position() != Stream.length )
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream,0,result,0,SaveStream.position());
			return result;
		}
		return Stream;
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if( bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.readInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException("AnsJpIxrorioGetUseCoinHistory.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		// Emptied first so that repeated loads into one object do not accumulate entries; a
		// failure during the loop leaves only the entries read before it.
		historyList.clear();
		int historyList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i=0;i<historyList_ItemCount;i++) 
		{
			// Every entry is rebuilt as a new JpIxrorioUseCoinHistory and filled in stream order.
			JpIxrorioUseCoinHistory	Item = new JpIxrorioUseCoinHistory();

			Serializer.LoadMessage(LoadStream, Item);
			historyList.addElement(Item);
		}
		reserved = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Accepts only offsets from 0 to length minus 1; an empty array is always rejected.
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
		{
			throw new XDRException("AnsJpIxrorioGetUseCoinHistory.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if( bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException("AnsJpIxrorioGetUseCoinHistory.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		historyList.clear();
		int historyList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i=0;i<historyList_ItemCount;i++) 
		{
			JpIxrorioUseCoinHistory	Item = new JpIxrorioUseCoinHistory();

			Serializer.LoadMessage(LoadStream, Item);
			historyList.addElement(Item);
		}
		reserved = Serializer.LoadString(LoadStream, "");
		// Gives the byte count consumed from the offset: reading from 8 to 60 returns 52, so the
		// caller can move past this message.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Must be set before sizing, saving or loading, since each of them checks it for the ID
	 * prefix.
	 */
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	
	}
}
