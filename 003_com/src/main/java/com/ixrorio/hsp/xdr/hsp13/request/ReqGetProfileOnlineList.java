/*
 * Serializes a request of a request header, the requester's member number and a list of member
 * numbers, and restores it from either a stream or a byte array. Every writer and reader handles
 * the fields in the same order, with the list written as a count followed by the elements. Save()
 * sizes its buffer with GetMaxLength and trims it when the estimate is larger than what was
 * written. The sub-message flag, false by default, controls whether the message ID leads the
 * encoding. Callers must give both ends the same flag.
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

public class ReqGetProfileOnlineList implements IMessage
{
	/**
	 * Kept equal to the literal ID used elsewhere in the class so the value that is written and
	 * the value that is checked match.
	 */
	public static final int nMsgID = 49779066;

	public ReqHeader header;
	public long requesterMemberNo;
	/**
	 * Raw Vector; only Long elements are accepted when sizing or saving, and a non-Long element
	 * raises XDRException.
	 */
	public java.util.Vector memberNoList;
	private boolean bSubMessageFlag;
	
	public int GetID()
	{
		return 49779066;
	}
	
	public String GetName()
	{	
		return "ReqGetProfileOnlineList";
	}
	
	public ReqGetProfileOnlineList()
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
			nLength = Serializer.GetIntLength(49779066);			
		}
		
		// The constant 4 matches the SaveInt count written before the elements, and the loop then
		// adds one long length per member number.
		nLength += 	Serializer.GetMessageLength(this.header) + 
					Serializer.GetLongLength(this.requesterMemberNo) + 
					4;
					
		for(int i = 0; i < this.memberNoList.size(); i++)
		{
			Object obj = this.memberNoList.elementAt(i);
			if (!(obj instanceof Long))
			{
				throw new XDRException("ReqGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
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
			nLength = Serializer.GetIntLength(49779066);			
		}
		
		nLength += 	Serializer.GetMessageLength(this.header) + 
					Serializer.GetLongLength(this.requesterMemberNo) + 
					4;
					
		// Sums the same per-element long lengths as GetLength, so the bound used by Save() equals
		// the real size here.
		for(int i = 0; i < this.memberNoList.size(); i++)
		{
			Object obj = this.memberNoList.elementAt(i);
			if (!(obj instanceof Long))
			{
				throw new XDRException("ReqGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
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
			SaveStream.writeInt(49779066);
		}
		
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveLong(SaveStream, this.requesterMemberNo);
		// A bad element is caught only when the loop reaches it, so the ID, header, requester
		// number and earlier elements may already be written when XDRException is thrown.
		Serializer.SaveInt(SaveStream, this.memberNoList.size());
		for(int i = 0; i < this.memberNoList.size(); i++)
		{
			Object obj = this.memberNoList.elementAt(i);
			if (!(obj instanceof Long))
			{
				throw new XDRException("ReqGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if(false == this.bSubMessageFlag)
		{		
			SaveStream.putInt(49779066);
		}
		
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveLong(SaveStream, this.requesterMemberNo);
		Serializer.SaveInt(SaveStream, this.memberNoList.size());
		for(int i = 0; i < this.memberNoList.size(); i++)
		{
			Object obj = this.memberNoList.elementAt(i);
			if (!(obj instanceof Long))
			{
				throw new XDRException("ReqGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}		
		
		// Trims when the buffer is bigger than the bytes written; an exact fit returns the buffer
		// unchanged.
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
			// Read only when this is not a sub-message; a mismatch stops the load before any field
			// is changed.
			int nTempMsgID = LoadStream.readInt();
			if(49779066 != nTempMsgID)
			{
				throw new XDRException("ReqGetProfileOnlineList.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, this.header);
		this.requesterMemberNo = Serializer.LoadLong(LoadStream);

		// Cleared so a reused instance ends up with only the freshly read members, and a negative
		// count leaves it empty.
		this.memberNoList.clear();
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i=0; i < memberNoList_ItemCount; i++)
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			this.memberNoList.addElement(Item);
		}						
	}
	
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		int offset = xdr_member_function_param_offset;
		// Both bounds are checked so the ByteBuffer position is valid; otherwise XDRException is
		// thrown and nothing is read.
		if(offset < Stream.length && offset >= 0)
		{
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(offset);

			if(false == this.bSubMessageFlag)
			{
				int nTempMsgID = LoadStream.getInt();
				if(49779066 != nTempMsgID)
				{
					throw new XDRException("ReqGetProfileOnlineList.Load() - Invalid message identifier");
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
			
			// Gives the bytes consumed, e.g. 0 to 36 returns 36.
			return LoadStream.position() - offset;
		}
		else
		{
			throw new XDRException("ReqGetProfileOnlineList.Load() - Invalid value of offset");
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
