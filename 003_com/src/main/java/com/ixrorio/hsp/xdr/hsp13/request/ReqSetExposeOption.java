/*
 * Serializes and parses a request made of a ReqHeader, a member number and two counted lists of
 * nested messages, with an optional leading message ID. GetLength and GetMaxLength add up the same
 * parts that both Save methods write. Save() uses GetMaxLength to size its buffer, then trims it
 * to the bytes actually written. The two Load methods read the parts back in exactly the order
 * Save writes them, filling exposePropList with ExposePropertyOption items and exposeIdpList with
 * ExposeIdpOption items. On every call, bSubMessageFlag decides whether the ID prefix is present,
 * so the writing side and the reading side must hold the same setting.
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

public class ReqSetExposeOption implements IMessage
{
	/**
	 * Identifier written ahead of the body and compared on load whenever the sub-message flag is
	 * off.
	 */
	public static final int nMsgID=0x5AD421A;
	/**
	 * When true, the ID prefix is skipped on both save and load; set it through SetSubMessageFlag
	 * before serializing or parsing.
	 */
	private boolean bSubMessageFlag = false;
	public ReqHeader header=new ReqHeader();
	public long memberNo;
	/**
	 * Raw Vector: Save and the length methods accept any IMessage element, but Load refills it
	 * only with ExposePropertyOption instances.
	 */
	public Vector exposePropList = new Vector();
	/**
	 * Same rule as exposePropList, with ExposeIdpOption as the type Load creates.
	 */
	public Vector exposeIdpList = new Vector();
	
	
	public ReqSetExposeOption()
	{
	}
	
	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqSetExposeOption";
	}

	public int GetLength() throws XDRException
	{
		int nLength=0;
		
		// The ID counts toward the size only when this message stands alone; the same test guards
		// the write and the read.
		if(!bSubMessageFlag)
			nLength+=Serializer.GetIntLength(nMsgID);
		
		nLength+=Serializer.GetMessageLength(header);
		nLength+=Serializer.GetLongLength(memberNo);
		// Length of Array length in bytes : 4 bytes
		nLength+=4;
		// Body length calculation of Array elements
		for(int i=0;i<exposePropList.size();i++)
		{
			// Each element must be an IMessage; anything else aborts the size calculation with an
			// XDRException.
			Object obj=exposePropList.elementAt(i);
			if(obj instanceof IMessage)
			{
				IMessage element=(IMessage)obj;
				nLength+=Serializer.GetMessageLength(element); 
			} 
			else 
			{
				throw new XDRException("ReqSetExposeOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		// Length of Array length in bytes : 4 bytes
		nLength+=4;
		// Body length calculation of Array elements
		for(int i=0;i<exposeIdpList.size();i++)
		{
			Object obj=exposeIdpList.elementAt(i);
			if(obj instanceof IMessage)
			{
				IMessage element=(IMessage)obj;
				nLength+=Serializer.GetMessageLength(element); 
			} 
			else 
			{
				throw new XDRException("ReqSetExposeOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		return nLength;
	}

	/**
	 * Sums the same parts as GetLength; Save() relies on this total to allocate its buffer.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength=0;
		
		if(!bSubMessageFlag)
			nLength+=Serializer.GetIntLength(nMsgID);
		
		nLength+=Serializer.GetMessageLength(header);
		nLength+=Serializer.GetLongLength(memberNo);
		// Length of Array length in bytes : 4 bytes
		nLength+=4;
		// Body length calculation of Array elements
		for(int i=0;i<exposePropList.size();i++)
		{
			Object obj=exposePropList.elementAt(i);
			if(obj instanceof IMessage)
			{
				IMessage element=(IMessage)obj;
				nLength+=Serializer.GetMessageLength(element); 
			} 
			else 
			{
				throw new XDRException("ReqSetExposeOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		// Length of Array length in bytes : 4 bytes
		nLength+=4;
		// Body length calculation of Array elements
		for(int i=0;i<exposeIdpList.size();i++)
		{
			Object obj=exposeIdpList.elementAt(i);
			if(obj instanceof IMessage)
			{
				IMessage element=(IMessage)obj;
				nLength+=Serializer.GetMessageLength(element); 
			} 
			else 
			{
				throw new XDRException("ReqSetExposeOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		return nLength;
	}

	/**
	 * Writes the ID (unless this is a sub-message), then the header, memberNo and each list as a
	 * count followed by its elements. A non-IMessage element throws only after the earlier parts
	 * have already been handed to the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream=new DataOutputStream(Stream);
		
		if(!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		// Save length of Array exposePropList
		Serializer.SaveInt(SaveStream, exposePropList.size());
		
		// The count just written is what Load uses as its loop bound, so exactly that many
		// elements must follow.
		for(int i=0;i<exposePropList.size();i++)
		{
			Object obj=exposePropList.elementAt(i);
			if(obj instanceof IMessage)
			{
				IMessage element=(IMessage)obj;
				Serializer.SaveMessage(SaveStream, element); 
			} 
			else 
			{
				throw new XDRException("ReqSetExposeOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		// Save length of Array exposeIdpList
		Serializer.SaveInt(SaveStream, exposeIdpList.size());
		
		for(int i=0;i<exposeIdpList.size();i++)
		{
			Object obj=exposeIdpList.elementAt(i);
			if(obj instanceof IMessage)
			{
				IMessage element=(IMessage)obj;
				Serializer.SaveMessage(SaveStream, element); 
			} 
			else 
			{
				throw new XDRException("ReqSetExposeOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
	}			
 			
	public byte[] Save() throws IOException, XDRException
	{
		// Allocates the upper bound from GetMaxLength; the buffer is cut down afterwards if fewer
		// bytes were used.
		byte[] Stream=new byte[GetMaxLength()];
		ByteBuffer SaveStream=ByteBuffer.wrap(Stream);

		if(!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		// Save length of Array exposePropList
		Serializer.SaveInt(SaveStream, exposePropList.size());
		
		for(int i=0;i<exposePropList.size();i++)
		{
			Object obj=exposePropList.elementAt(i);
			if(obj instanceof IMessage)
			{
				IMessage element=(IMessage)obj;
				Serializer.SaveMessage(SaveStream, element); 
			} 
			else 
			{
				throw new XDRException("ReqSetExposeOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		// Save length of Array exposeIdpList
		Serializer.SaveInt(SaveStream, exposeIdpList.size());
		
		for(int i=0;i<exposeIdpList.size();i++)
		{
			Object obj=exposeIdpList.elementAt(i);
			if(obj instanceof IMessage)
			{
				IMessage element=(IMessage)obj;
				Serializer.SaveMessage(SaveStream, element); 
			} 
			else 
			{
				throw new XDRException("ReqSetExposeOption.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		// Resize Stream if there is unused space in buffer 
		if(SaveStream.position()!=Stream.length)
		{
			// For example, with a 60-byte buffer and the position ending at 52, a new 52-byte
			// array receives the first 52 bytes; when the position equals the length, the original
			// array is returned as is.
			byte[] result=new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			Stream=result;
		}

		return Stream;
	}
	
	/**
	 * Reads from a stream in the same order Save writes; with the sub-message flag off, the first
	 * four bytes must equal nMsgID or an XDRException is raised.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream=new DataInputStream(Stream);

		if(!bSubMessageFlag)
		{
			int nTempMsgID=LoadStream.readInt();
			if(nMsgID!=nTempMsgID)
			{
				throw new XDRException("ReqSetExposeOption.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo=Serializer.LoadLong(LoadStream);
		// Clearing first makes a reload replace the list rather than append to it; a count of zero
		// or below leaves it empty.
		exposePropList.clear();
		int exposePropList_ItemCount=Serializer.LoadInt(LoadStream);
		for(int i=0;i<exposePropList_ItemCount;i++)
		{
			// A fresh item is created on each iteration, so every list entry is a distinct object.
			ExposePropertyOption Item = new ExposePropertyOption();
			Serializer.LoadMessage(LoadStream,Item);
			exposePropList.addElement(Item);
		}
		
		exposeIdpList.clear();
		int exposeIdpList_ItemCount=Serializer.LoadInt(LoadStream);
		for(int i=0;i<exposeIdpList_ItemCount;i++)
		{
			ExposeIdpOption Item = new ExposeIdpOption();
			Serializer.LoadMessage(LoadStream,Item);
			exposeIdpList.addElement(Item);
		}
		
	}			
		
		/**
		 * Parses a byte array starting at the given offset and returns how many bytes were
		 * consumed, so a caller can step past this message. The offset must satisfy 0 <= offset <
		 * Stream.length; otherwise an XDRException is raised before anything is read.
		 */
		public int Load(byte[] Stream,int xdr_member_function_param_offset) throws IOException, XDRException
	{
	 	if(!(xdr_member_function_param_offset<Stream.length && xdr_member_function_param_offset>=0))
		{
			throw new XDRException("ReqSetExposeOption.Load() - Invalid value of offset");
		};
		ByteBuffer LoadStream=ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		if(!bSubMessageFlag)
		{
			int nTempMsgID=LoadStream.getInt();
			if(nMsgID!=nTempMsgID)
			{
				throw new XDRException("ReqSetExposeOption.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		memberNo=Serializer.LoadLong(LoadStream);
		exposePropList.clear();
		int exposePropList_ItemCount=Serializer.LoadInt(LoadStream);
		for(int i=0;i<exposePropList_ItemCount;i++)
		{
			ExposePropertyOption Item = new ExposePropertyOption();
			Serializer.LoadMessage(LoadStream,Item);
			exposePropList.addElement(Item);
		}
		
		exposeIdpList.clear();
		int exposeIdpList_ItemCount=Serializer.LoadInt(LoadStream);
		for(int i=0;i<exposeIdpList_ItemCount;i++)
		{
			ExposeIdpOption Item = new ExposeIdpOption();
			Serializer.LoadMessage(LoadStream,Item);
			exposeIdpList.addElement(Item);
		}
		
		// Bytes consumed, not the end position: starting at offset 8 and ending at position 48
		// returns 40.
		xdr_member_function_param_offset=LoadStream.position()-xdr_member_function_param_offset;
		return xdr_member_function_param_offset;
	}
			
	/**
	 * Must be set the same way on the writing and reading side, since it changes whether the first
	 * four bytes are the ID.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag() 
	{
		return bSubMessageFlag;
	}
	
}
