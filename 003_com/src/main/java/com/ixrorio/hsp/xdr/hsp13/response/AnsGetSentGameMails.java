/*
 * Writes and reads a response made of a common AnsHeader followed by a count-prefixed list of mail
 * messages, using the XDR Serializer. When the sub-message flag is clear, a 4-byte message ID
 * comes first, and Load rejects input whose ID differs. GetLength and GetMaxLength add up the
 * parts in the same order that Save writes them. Save() sizes its buffer from GetMaxLength and
 * trims the result to the bytes actually written. Both Load overloads read the ID, header, count
 * and items in that order and rebuild the list from scratch.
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

//************************************************************************
// class	: AnsGetSentGameMails
//************************************************************************ 
public class AnsGetSentGameMails implements IMessage
{
	/**
	 * Written first, and compared on load, only while bSubMessageFlag is false.
	 */
	public final static int nMsgID = 266149594;

	// Property
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector. Save and the length methods accept any XDR.IMessage element and throw on
	 * anything else, but Load always refills it with new Mail objects.
	 */
	public java.util.Vector mailList = new java.util.Vector();

// Implement of methods.
	private boolean bSubMessageFlag = false;
	public AnsGetSentGameMails ()
	{
		bSubMessageFlag = false;
	}	 

	/* @see XDR.IMessage#GetID() */
	public int GetID()
	{
		return nMsgID;
	}

	/* @see XDR.IMessage#GetName() */
	public String GetName()
	{
		return "AnsGetSentGameMails";
	}

	/* @see XDR.IMessage#GetLength() */
	public int GetLength()  throws XDRException
	{
		int nLength = 0;

		// Main message sign.
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		// // 공통 Response 필드
		nLength += Serializer.GetMessageLength(this.header);

		// Vector Type
		// mailList;
		nLength += 4;
		// Each element adds its own serialized length. The constant 4 added before the loop counts
		// the item count that Save writes ahead of the elements.
		for(int i=0; i<mailList.size(); i++)
		{
			Object obj = mailList.elementAt(i);
			if(obj instanceof XDR.IMessage)
			{
				nLength += Serializer.GetMessageLength((XDR.IMessage) obj);
			}
			else
			{
				throw new XDRException("AnsGetSentGameMails.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		return nLength;
	}

	/**
	 * Sums the same parts as GetLength, and Save() relies on it for the size of its output buffer.
	 */
	public int GetMaxLength()  throws XDRException
	{
		int nLength = 0;

		// Main message sign.
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);

		// // 공통 Response 필드
		nLength += Serializer.GetMessageLength(this.header);

		// Vector Type
		// mailList;
		nLength += 4;
		for(int i=0; i<mailList.size(); i++)
		{
			Object obj = mailList.elementAt(i);
			if(obj instanceof XDR.IMessage)
			{
				nLength += Serializer.GetMessageLength((XDR.IMessage) obj);
			}
			else
			{
				throw new XDRException("AnsGetSentGameMails.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		return nLength;
	}


	/* @see XDR.IMessage#Save(java.io.OutputStream) */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		// Main message sign.
		if(!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);

		// // 공통 Response 필드
		Serializer.SaveMessage(SaveStream , this.header);

		// Vector Type
		// mailList;
		Serializer.SaveInt(SaveStream, mailList.size());
		// A non-IMessage element throws only after the earlier elements have been written, so the
		// stream is left holding a partial message.
		for(int i=0; i<mailList.size(); i++)
		{
			Object obj = mailList.elementAt(i);
			if(obj instanceof XDR.IMessage)
			{
				Serializer.SaveMessage(SaveStream, (XDR.IMessage) obj);
			}
			else
			{
				throw new XDRException("AnsGetSentGameMails.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}

	}

	/* @see XDR.IMessage#Save() */
	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is allocated at the maximum size, and the check below trims it. For example,
		// if 112 bytes of a 120-byte buffer are written, a 112-byte copy is returned.
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		// Main message sign.
		if(!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		// // 공통 Response 필드
		Serializer.SaveMessage(SaveStream , this.header);

		// Vector Type
		// mailList;
		Serializer.SaveInt(SaveStream, mailList.size());
		for(int i=0; i<mailList.size(); i++)
		{
			Object obj = mailList.elementAt(i);
			if(obj instanceof XDR.IMessage)
			{
				Serializer.SaveMessage(SaveStream, (XDR.IMessage) obj);
			}
			else
			{
				throw new XDRException("AnsGetSentGameMails.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		// Writing starts at position 0, so position equals the byte count. An exact fit returns
		// the buffer itself with no copy.
		if(SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());

			return result;
		}

		return Stream;
	}

	/* @see XDR.IMessage#Load(java.io.InputStream) */
	public void Load(InputStream Stream) throws IOException, XDRException 
	{
		int nTempMsgID;
		DataInputStream LoadStream = new DataInputStream(Stream);

		// Main message sign.
		if(!bSubMessageFlag)
		{
			nTempMsgID = LoadStream.readInt();
			// The ID is checked before the header is read, so a message of the wrong type fails
			// before any field is changed.
			if(nMsgID != nTempMsgID )
				throw new XDRException("AnsGetSentGameMails.Load() - Invalid message identifier");
		}

		// // 공통 Response 필드
		Serializer.LoadMessage(LoadStream, this.header);

		// Vector Type
		// mailList;
		mailList.clear();
		// mailList is cleared first so that a repeated load does not append to old items. If an
		// item fails to parse, the list keeps only the items read so far.
		int mailList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i=0; i<mailList_ItemCount; i++)
		{
			Mail Item = new Mail();

			Serializer.LoadMessage(LoadStream, Item);
			mailList.addElement(Item);
		}

	}

	/**
	 * Offsets from 0 to Stream.length - 1 are accepted, and the return value is the number of
	 * bytes consumed. For example, starting at 10 and ending at position 50 returns 40.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException 
	{
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsGetSentGameMails.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		int    nTempMsgID;

		// Main message sign.
		if(!bSubMessageFlag)
		{
			nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID )
				throw new XDRException("AnsGetSentGameMails.Load() - Invalid message identifier");
		}

		// // 공통 Response 필드
		Serializer.LoadMessage(LoadStream, this.header);

		// Vector Type
		// mailList;
		mailList.clear();
		int mailList_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i=0; i<mailList_ItemCount; i++)
		{
			Mail Item = new Mail();

			Serializer.LoadMessage(LoadStream, Item);
			mailList.addElement(Item);
		}

		return (LoadStream.position() - xdr_member_function_param_offset);
	}

	/* @see XDR.IMessage#SetSubMessageFlag(boolean) */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		// Writer and reader must use the same setting. Loading, with the flag set, data that was
		// saved with it clear would read the ID bytes as part of the header.
		this.bSubMessageFlag = bSubMessageFlag;
	}

	/* @see XDR.IMessage#GetSubMessageFlag() */
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

}
