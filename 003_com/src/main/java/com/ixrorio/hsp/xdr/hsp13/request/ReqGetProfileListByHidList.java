/*
 * Encodes and decodes a request made of a request header, the requester's member number and a list
 * of string hid values, always in that field order. The length methods walk the same fields to
 * size the output: Save() allocates a buffer from GetMaxLength and trims it afterwards. Both Load
 * overloads rebuild the fields in the order Save wrote them. The sub-message flag is shared state:
 * when it is set, the message ID is neither counted, written nor expected, so writer and reader
 * must set it the same way before calling.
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

public class ReqGetProfileListByHidList implements IMessage
{
	/**
	 * Matches the literal that GetID returns and that every save and load method writes or checks,
	 * so changing one value without the others breaks round trips.
	 */
	public static final int nMsgID = 259016058;

	public ReqHeader header;
	public long requesterMemberNo;
	/**
	 * Raw Vector whose elements must all be String; any other type makes the length and save
	 * methods throw XDRException, while order and duplicates are kept as given.
	 */
	public java.util.Vector hidList;
	private boolean bSubMessageFlag;
	
	public int GetID()
	{
		return 259016058;
	}
	
	public String GetName()
	{	
		return "ReqGetProfileListByHidList";
	}
	
	public ReqGetProfileListByHidList()
	{
		this.bSubMessageFlag  = false;
		this.header = new ReqHeader();
		this.requesterMemberNo = 0;
		this.hidList = new java.util.Vector();		
	}
			
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if(false == this.bSubMessageFlag)
		{
			nLength = Serializer.GetIntLength(259016058);			
		}
		
		// The fixed 4 covers the item count that Save writes with SaveInt ahead of the strings,
		// and each string adds its own serialized length in the loop below.
		nLength += 	Serializer.GetMessageLength(this.header) + 
					Serializer.GetLongLength(this.requesterMemberNo) + 
					4;
					
		for(int i = 0; i < this.hidList.size(); i++)
		{
			Object obj = this.hidList.elementAt(i);
			if (!(obj instanceof String))
			{
				throw new XDRException("ReqGetProfileListByHidList.GetLength() - Invalid element type. Element type must be String.");
			}
			nLength += Serializer.GetStringLength((String)obj, "");
		}				
		
		return nLength;
	}

	/**
	 * Follows the same steps as GetLength but takes each string's maximum length, giving the upper
	 * bound that Save() uses to size its buffer.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if(false == this.bSubMessageFlag)
		{
			nLength = Serializer.GetIntLength(259016058);			
		}
		
		nLength += 	Serializer.GetMessageLength(this.header) + 
					Serializer.GetLongLength(this.requesterMemberNo) + 
					4;
					
		for(int i = 0; i < this.hidList.size(); i++)
		{
			Object obj = this.hidList.elementAt(i);
			if (!(obj instanceof String))
			{
				throw new XDRException("ReqGetProfileListByHidList.GetLength() - Invalid element type. Element type must be String.");
			}
			nLength += Serializer.GetStringMaxLength((String)obj, "");
		}				
		
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if(false == this.bSubMessageFlag)
		{
			SaveStream.writeInt(259016058);
		}
		
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveLong(SaveStream, this.requesterMemberNo);
		// The count is written first so Load knows how many strings to read. A bad element is
		// found only when the loop reaches it, so earlier bytes may already be on the stream when
		// XDRException is thrown.
		Serializer.SaveInt(SaveStream, this.hidList.size());
		for(int i = 0; i < this.hidList.size(); i++)
		{
			Object obj = this.hidList.elementAt(i);
			if (!(obj instanceof String))
			{
				throw new XDRException("ReqGetProfileListByHidList.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(SaveStream, (String)obj, "");
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if(false == this.bSubMessageFlag)
		{		
			SaveStream.putInt(259016058);
		}
		
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveLong(SaveStream, this.requesterMemberNo);
		Serializer.SaveInt(SaveStream, this.hidList.size());
		for(int i = 0; i < this.hidList.size(); i++)
		{
			Object obj = this.hidList.elementAt(i);
			if (!(obj instanceof String))
			{
				throw new XDRException("ReqGetProfileListByHidList.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(SaveStream, (String)obj, "");
		}		
		
		// The buffer came from the upper bound, so it is copied down when fewer bytes were
		// written: a 60-byte buffer left at position 52 yields a new 52-byte array.
		if(SaveStream.position() != Stream.length)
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

		if(false == this.bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if(259016058 != nTempMsgID)
			{
				throw new XDRException("ReqGetProfileListByHidList.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, this.header);
		this.requesterMemberNo = Serializer.LoadLong(LoadStream);

		// Cleared first so that loading into a reused instance replaces the list rather than
		// appending to it; a count of zero or below leaves it empty.
		this.hidList.clear();
		int hidList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i=0; i < hidList_ItemCount; i++)
		{
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			this.hidList.addElement(Item);
		}						
	}
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		int offset = xdr_member_function_param_offset;
		// The offset must fall inside the array, so an empty array or a negative offset throws
		// XDRException before anything is read.
		if(offset < Stream.length && offset >= 0)
		{
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(offset);

			if(false == this.bSubMessageFlag)
			{
				int nTempMsgID = LoadStream.getInt();
				if(259016058 != nTempMsgID)
				{
					throw new XDRException("ReqGetProfileListByHidList.Load() - Invalid message identifier");
				}			
			}
			
			Serializer.LoadMessage(LoadStream, this.header);
			this.requesterMemberNo = Serializer.LoadLong(LoadStream);

			this.hidList.clear();
			int hidList_ItemCount = Serializer.LoadInt(LoadStream);
			for(int i=0; i < hidList_ItemCount; i++)
			{
				String Item = new String(Serializer.LoadString(LoadStream, ""));
				this.hidList.addElement(Item);
			}						
			
			// Returns the bytes consumed from the offset: starting at 10 and ending at position 48
			// gives 38.
			return LoadStream.position() - offset;
		}
		else
		{
			throw new XDRException("ReqGetProfileListByHidList.Load() - Invalid value of offset");
		}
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
