/*
 * Serializes and parses a request holding a ReqHeader, a game number and one counted list of
 * nested messages, preceded by the message ID unless the sub-message flag is set. GetMaxLength
 * sums the same parts as GetLength and sizes the buffer for Save(), which then trims it to the
 * bytes written. Both Load methods read the parts in the order Save writes them and rebuild the
 * list as GameBucketKeyValue items.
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

public class ReqSetGameBucketList implements IMessage
{
	/**
	 * Checked against the first int on load when this message is not embedded.
	 */
	public static final int nMsgID=0xF074E5A;
	private boolean bSubMessageFlag = false;
	public ReqHeader header=new ReqHeader();
	public int gameNo;
	/**
	 * Accepts any IMessage for saving, but Load fills it only with GameBucketKeyValue objects, so
	 * other element types do not survive a round trip.
	 */
	public Vector gameBucketKeyValueList = new Vector();
	
	
	public ReqSetGameBucketList()
	{
	}
	
	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqSetGameBucketList";
	}

	public int GetLength() throws XDRException
	{
		int nLength=0;
		
		// Counts the ID only for a standalone message, matching the condition used by Save and
		// Load.
		if(!bSubMessageFlag)
			nLength+=Serializer.GetIntLength(nMsgID);
		
		nLength+=Serializer.GetMessageLength(header);
		nLength+=Serializer.GetIntLength(gameNo);
		// Length of Array length in bytes : 4 bytes
		nLength+=4;
		// Body length calculation of Array elements
		for(int i=0;i<gameBucketKeyValueList.size();i++)
		{
			// An element that is not an IMessage makes the whole calculation fail with
			// XDRException.
			Object obj=gameBucketKeyValueList.elementAt(i);
			if(obj instanceof IMessage)
			{
				IMessage element=(IMessage)obj;
				nLength+=Serializer.GetMessageLength(element); 
			} 
			else 
			{
				throw new XDRException("ReqSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength=0;
		
		if(!bSubMessageFlag)
			nLength+=Serializer.GetIntLength(nMsgID);
		
		nLength+=Serializer.GetMessageLength(header);
		nLength+=Serializer.GetIntLength(gameNo);
		// Length of Array length in bytes : 4 bytes
		nLength+=4;
		// Body length calculation of Array elements
		for(int i=0;i<gameBucketKeyValueList.size();i++)
		{
			Object obj=gameBucketKeyValueList.elementAt(i);
			if(obj instanceof IMessage)
			{
				IMessage element=(IMessage)obj;
				nLength+=Serializer.GetMessageLength(element); 
			} 
			else 
			{
				throw new XDRException("ReqSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		return nLength;
	}

	/**
	 * Writes the ID, header, gameNo, count and elements in that order; any change here must be
	 * mirrored in both Load methods and both length methods.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream=new DataOutputStream(Stream);
		
		if(!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		// Save length of Array gameBucketKeyValueList
		Serializer.SaveInt(SaveStream, gameBucketKeyValueList.size());
		
		// The loop bound is read from the Vector again, so the list must not change between
		// writing the count and writing the elements.
		for(int i=0;i<gameBucketKeyValueList.size();i++)
		{
			Object obj=gameBucketKeyValueList.elementAt(i);
			if(obj instanceof IMessage)
			{
				IMessage element=(IMessage)obj;
				Serializer.SaveMessage(SaveStream, element); 
			} 
			else 
			{
				throw new XDRException("ReqSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
	}			
 			
	public byte[] Save() throws IOException, XDRException
	{
		// The buffer size comes from GetMaxLength; the trailing block below shrinks it if the
		// writes stop short.
		byte[] Stream=new byte[GetMaxLength()];
		ByteBuffer SaveStream=ByteBuffer.wrap(Stream);

		if(!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		// Save length of Array gameBucketKeyValueList
		Serializer.SaveInt(SaveStream, gameBucketKeyValueList.size());
		
		for(int i=0;i<gameBucketKeyValueList.size();i++)
		{
			Object obj=gameBucketKeyValueList.elementAt(i);
			if(obj instanceof IMessage)
			{
				IMessage element=(IMessage)obj;
				Serializer.SaveMessage(SaveStream, element); 
			} 
			else 
			{
				throw new XDRException("ReqSetGameBucketList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		
		// Resize Stream if there is unused space in buffer 
		if(SaveStream.position()!=Stream.length)
		{
			// Example: position 30 in a 36-byte buffer yields a 30-byte copy, and the larger array
			// is dropped.
			byte[] result=new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			Stream=result;
		}

		return Stream;
	}
	
	/**
	 * Stream variant: reads the ID only when the flag is off and rejects a mismatch before
	 * touching the header or fields.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream=new DataInputStream(Stream);

		if(!bSubMessageFlag)
		{
			int nTempMsgID=LoadStream.readInt();
			if(nMsgID!=nTempMsgID)
			{
				throw new XDRException("ReqSetGameBucketList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		gameNo=Serializer.LoadInt(LoadStream);
		// Cleared so that loading into a reused object replaces the earlier contents; a count of
		// zero or below yields an empty list.
		gameBucketKeyValueList.clear();
		int gameBucketKeyValueList_ItemCount=Serializer.LoadInt(LoadStream);
		for(int i=0;i<gameBucketKeyValueList_ItemCount;i++)
		{
			GameBucketKeyValue Item = new GameBucketKeyValue();
			Serializer.LoadMessage(LoadStream,Item);
			gameBucketKeyValueList.addElement(Item);
		}
		
	}			
		
		/**
		 * Returns the bytes consumed from the offset, not the final position; the offset must lie
		 * between 0 and Stream.length - 1.
		 */
		public int Load(byte[] Stream,int xdr_member_function_param_offset) throws IOException, XDRException
	{
	 	if(!(xdr_member_function_param_offset<Stream.length && xdr_member_function_param_offset>=0))
		{
			throw new XDRException("ReqSetGameBucketList.Load() - Invalid value of offset");
		};
		ByteBuffer LoadStream=ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		if(!bSubMessageFlag)
		{
			int nTempMsgID=LoadStream.getInt();
			if(nMsgID!=nTempMsgID)
			{
				throw new XDRException("ReqSetGameBucketList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		gameNo=Serializer.LoadInt(LoadStream);
		gameBucketKeyValueList.clear();
		int gameBucketKeyValueList_ItemCount=Serializer.LoadInt(LoadStream);
		for(int i=0;i<gameBucketKeyValueList_ItemCount;i++)
		{
			GameBucketKeyValue Item = new GameBucketKeyValue();
			Serializer.LoadMessage(LoadStream,Item);
			gameBucketKeyValueList.addElement(Item);
		}
		
		// For example, offset 0 with a final position of 24 returns 24, and offset 100 ending at
		// 124 also returns 24.
		xdr_member_function_param_offset=LoadStream.position()-xdr_member_function_param_offset;
		return xdr_member_function_param_offset;
	}
			
	/**
	 * All save and load paths read this flag, so the writing side and the reading side must agree
	 * on it for the same bytes.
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
