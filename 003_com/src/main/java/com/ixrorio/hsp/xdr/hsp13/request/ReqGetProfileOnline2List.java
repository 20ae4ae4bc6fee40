/*
 * Turns a request holding a request header, the requester's member number and a list of member
 * numbers into bytes and back, always in that field order. GetLength and GetMaxLength add up the
 * same fields to size the output. Save() fills a buffer of the larger size and cuts it to what was
 * written. Each Load reads the fields back in the written order into the same instance. A shared
 * sub-message flag decides whether a leading message ID is part of the encoding, and both sides
 * must agree on it.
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

public class ReqGetProfileOnline2List implements IMessage
{
	/**
	 * Same value as the literal used in GetID, Save and Load; all of them must stay in step.
	 */
	public static final int nMsgID = 95297530;

	public ReqHeader header;
	public long requesterMemberNo;
	/**
	 * Raw Vector that must hold only Long values, because each save and length method casts every
	 * element and throws XDRException on anything else.
	 */
	public java.util.Vector memberNoList;
	private boolean bSubMessageFlag;
	
	public int GetID()
	{
		return 95297530;
	}
	
	public String GetName()
	{	
		return "ReqGetProfileOnline2List";
	}
	
	public ReqGetProfileOnline2List()
	{
		this.bSubMessageFlag  = false;
		this.header = new ReqHeader();
		this.requesterMemberNo = 0;
		this.memberNoList = new java.util.Vector();		
	}
			
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if(false == this.bSubMessageFlag)
		{
			nLength = Serializer.GetIntLength(95297530);			
		}
		
		// The 4 is the space for the item count that Save writes before the list, and each Long
		// then adds its own length in the loop below.
		nLength += 	Serializer.GetMessageLength(this.header) + 
					Serializer.GetLongLength(this.requesterMemberNo) + 
					4;
					
		for(int i = 0; i < this.memberNoList.size(); i++)
		{
			Object obj = this.memberNoList.elementAt(i);
			if (!(obj instanceof Long))
			{
				throw new XDRException("ReqGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}				
		
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if(false == this.bSubMessageFlag)
		{
			nLength = Serializer.GetIntLength(95297530);			
		}
		
		nLength += 	Serializer.GetMessageLength(this.header) + 
					Serializer.GetLongLength(this.requesterMemberNo) + 
					4;
					
		// Adds up the same long lengths as GetLength, so the upper bound here equals the exact
		// size for this message.
		for(int i = 0; i < this.memberNoList.size(); i++)
		{
			Object obj = this.memberNoList.elementAt(i);
			if (!(obj instanceof Long))
			{
				throw new XDRException("ReqGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}				
		
		return nLength;
	}
	
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if(false == this.bSubMessageFlag)
		{
			SaveStream.writeInt(95297530);
		}
		
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveLong(SaveStream, this.requesterMemberNo);
		// Writes the count and then each member number in order: three members produce the count 3
		// followed by three longs.
		Serializer.SaveInt(SaveStream, this.memberNoList.size());
		for(int i = 0; i < this.memberNoList.size(); i++)
		{
			Object obj = this.memberNoList.elementAt(i);
			if (!(obj instanceof Long))
			{
				throw new XDRException("ReqGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Allocated from GetMaxLength; the position check below returns a trimmed copy when fewer
		// bytes were written, otherwise this array itself.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if(false == this.bSubMessageFlag)
		{		
			SaveStream.putInt(95297530);
		}
		
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveLong(SaveStream, this.requesterMemberNo);
		Serializer.SaveInt(SaveStream, this.memberNoList.size());
		for(int i = 0; i < this.memberNoList.size(); i++)
		{
			Object obj = this.memberNoList.elementAt(i);
			if (!(obj instanceof Long))
			{
				throw new XDRException("ReqGetProfileOnline2List.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}		
		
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
			if(95297530 != nTempMsgID)
			{
				throw new XDRException("ReqGetProfileOnline2List.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, this.header);
		this.requesterMemberNo = Serializer.LoadLong(LoadStream);

		// Emptying the list first keeps an instance that is loaded twice from mixing old and new
		// member numbers.
		this.memberNoList.clear();
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i=0; i < memberNoList_ItemCount; i++)
		{
			// Each long read is boxed into a Long so the list holds the same element type the save
			// methods require.
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			this.memberNoList.addElement(Item);
		}						
	}
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		int offset = xdr_member_function_param_offset;
		// Rejects a negative offset or one at or past the end, which also rejects any empty array.
		if(offset < Stream.length && offset >= 0)
		{
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(offset);

			if(false == this.bSubMessageFlag)
			{
				int nTempMsgID = LoadStream.getInt();
				if(95297530 != nTempMsgID)
				{
					throw new XDRException("ReqGetProfileOnline2List.Load() - Invalid message identifier");
				}			
			}
			
			Serializer.LoadMessage(LoadStream, this.header);
			this.requesterMemberNo = Serializer.LoadLong(LoadStream);

			this.memberNoList.clear();
			int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
			for(int i=0; i < memberNoList_ItemCount; i++)
			{
				Long Item = new Long(Serializer.LoadLong(LoadStream));
				this.memberNoList.addElement(Item);
			}						
			
			// The difference from the start offset is the number of bytes this message took, so a
			// caller can continue reading after it.
			return LoadStream.position() - offset;
		}
		else
		{
			throw new XDRException("ReqGetProfileOnline2List.Load() - Invalid value of offset");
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
