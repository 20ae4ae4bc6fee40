/*
 * Encodes and decodes a response message made of a fixed message ID, an AnsHeader and two
 * independent length-prefixed lists: String codes in relationCodeList and Integer values in
 * countList. GetLength and GetMaxLength add up the encoded sizes, and Save() uses GetMaxLength to
 * size its buffer. Both Save forms write the same sequence that both Load forms read back: ID
 * (unless the sub-message flag is set), header, string count and strings, then int count and ints.
 * The public lists and header are shared state, so Load overwrites whatever a caller had placed in
 * them.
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

public class AnsGetGameMateRelationsCount implements IMessage
{

	/**
	 * ID : 220333738
	 */
	public static final int nMsgID = 220333738;
	
	public AnsHeader header = new AnsHeader();
	
	/**
	 * Must hold only String elements, or the length and Save methods throw XDRException; nothing
	 * keeps its size equal to countList's.
	 */
	public Vector relationCodeList = new Vector();
	
	/**
	 * Must hold only Integer elements; it is encoded as its own sequence after relationCodeList,
	 * with its own count.
	 */
	public Vector countList = new Vector();
	
	/**
	 * When true, the ID is neither counted, written nor checked, so the writer and the reader of a
	 * message must use the same setting.
	 */
	private boolean bSubMessageFlag;
	
	public AnsGetGameMateRelationsCount()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 220333738;
	}
	
	public String GetName()
	{
		return "AnsGetGameMateRelationsCount";
	}
	
	/**
	 * Adds the ID (if written), the header, the 4-byte prefix and each string, then the second
	 * prefix and each int. For example, two codes and three counts give ID + header + 4 + two
	 * string lengths + 4 + three int lengths.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(220333738);  
		}
		nLength += Serializer.GetMessageLength(header);  
				// string or vector or array has length(4byte) before Item.
		nLength += 4;
		for (int i=0; i < relationCodeList.size(); ++i)
		{
			Object obj = relationCodeList.elementAt(i);
			
			if (obj instanceof String)
			{
				nLength += Serializer.GetStringLength((String)obj, "");
			}
			else
				throw new XDRException("AnsGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be String.");
		} 
				// string or vector or array has length(4byte) before Item.
		nLength += 4;
		for (int i=0; i < countList.size(); ++i)
		{
			Object obj = countList.elementAt(i);
			
			if (obj instanceof Integer)
			{
				nLength += Serializer.GetIntLength(((Integer)obj).intValue());
			}
			else
				throw new XDRException("AnsGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be Integer.");
		}  
		
		return nLength;
	}
	
	/**
	 * Differs from GetLength only in sizing strings with GetStringMaxLength; Save() allocates
	 * exactly this many bytes, so it must never come out smaller than what Save() writes.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(220333738); 
		}
		nLength += Serializer.GetMessageLength(header);  
				// string or vector or array has length(4byte) before Item.
		nLength += 4;
		for (int i=0; i < relationCodeList.size(); ++i)
		{
			Object obj = relationCodeList.elementAt(i);
			
			if (obj instanceof String)
			{
				nLength += Serializer.GetStringMaxLength((String)obj, "");
			}
			else
				throw new XDRException("AnsGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be String.");
		} 
				// string or vector or array has length(4byte) before Item.
		nLength += 4;
		for (int i=0; i < countList.size(); ++i)
		{
			Object obj = countList.elementAt(i);
			
			if (obj instanceof Integer)
			{
				nLength += Serializer.GetIntLength(((Integer)obj).intValue());
			}
			else
				throw new XDRException("AnsGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be Integer.");
		}  
		
		return nLength;
	}
	
	/**
	 * The write order must match both Load methods field by field. If an element has the wrong
	 * type, the bytes already written stay in the stream before the exception is thrown.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		

		if(!bSubMessageFlag)
		{
			SaveStream.writeInt(220333738);
		}
		Serializer.SaveMessage(SaveStream, header);
				// vector or array has length(4byte) before Item.
		Serializer.SaveInt(SaveStream, relationCodeList.size());
		for (int i=0; i < relationCodeList.size(); ++i)
		{
			Object obj = relationCodeList.elementAt(i);
			
			if (obj instanceof String)
			{
				Serializer.SaveString(SaveStream, (String)obj, ""); 
			}
			else
				throw new XDRException("AnsGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be String.");
		}
				// vector or array has length(4byte) before Item.
		Serializer.SaveInt(SaveStream, countList.size());
		for (int i=0; i < countList.size(); ++i)
		{
			Object obj = countList.elementAt(i);
			
			if (obj instanceof Integer)
			{
				Serializer.SaveInt(SaveStream, ((Integer)obj).intValue());
			}
			else
				throw new XDRException("AnsGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be Integer.");
		} 
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized for the worst case and then trimmed at the end to what was actually
		// written.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
				
		if(!bSubMessageFlag)
		{
			// ByteBuffer.wrap defaults to big-endian, the same order DataOutputStream.writeInt
			// uses, so both Save forms produce identical bytes.
			SaveStream.putInt(220333738);
		}
		Serializer.SaveMessage(SaveStream, header);
				// vector or array has length(4byte) before Item.
		Serializer.SaveInt(SaveStream, relationCodeList.size());
		for (int i=0; i < relationCodeList.size(); ++i)
		{
			Object obj = relationCodeList.elementAt(i);
			
			if (obj instanceof String)
			{
				Serializer.SaveString(SaveStream, (String)obj, ""); 
			}
			else
				throw new XDRException("AnsGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be String.");
		}
				// vector or array has length(4byte) before Item.
		Serializer.SaveInt(SaveStream, countList.size());
		for (int i=0; i < countList.size(); ++i)
		{
			Object obj = countList.elementAt(i);
			
			if (obj instanceof Integer)
			{
				Serializer.SaveInt(SaveStream, ((Integer)obj).intValue());
			}
			else
				throw new XDRException("AnsGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be Integer.");
		} 
		
		// Trims when fewer bytes were used than reserved: with 60 reserved and 52 written, a
		// 52-byte copy is returned; otherwise the buffer itself is returned.
		if (SaveStream.position() != Stream.length)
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
		
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			// The ID is checked before the header is read, so a mismatch throws with the header
			// and both lists still unchanged.
			if (220333738 != nTempMsgID)
				throw new XDRException("AnsGetGameMateRelationsCount.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
				// vector or array has length(4byte) before Item.
		relationCodeList.clear();      
		int relationCodeList_ItemCount = Serializer.LoadInt(LoadStream);
		// A count of zero or less skips the loop and leaves the list empty.
		for (int i=0; i < relationCodeList_ItemCount; ++i)
		{
			String Item = new String(Serializer.LoadString(LoadStream, "")); 
			
			relationCodeList.addElement(Item);
		} 
				// vector or array has length(4byte) before Item.
		countList.clear();      
		int countList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i=0; i < countList_ItemCount; ++i)
		{
			Integer Item = new Integer(Serializer.LoadInt(LoadStream)); 
			
			countList.addElement(Item);
		} 
	}
	
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Rejects an offset equal to the array length or negative, so an empty array always throws
		// here.
		if ( (offset >= Stream.length) || (offset < 0) )
		{
			throw new XDRException("AnsGetGameMateRelationsCount.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (220333738 != nTempMsgID)
				throw new XDRException("AnsGetGameMateRelationsCount.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		
				// vector or array has length(4byte) before Item.
		relationCodeList.clear();      
		int relationCodeList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i=0; i < relationCodeList_ItemCount; ++i)
		{
			String Item = new String(Serializer.LoadString(LoadStream, "")); 
			
			relationCodeList.addElement(Item);
		} 
		
				// vector or array has length(4byte) before Item.
		countList.clear();      
		int countList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i=0; i < countList_ItemCount; ++i)
		{
			Integer Item = new Integer(Serializer.LoadInt(LoadStream)); 
			
			countList.addElement(Item);
		} 

		// Returns the bytes consumed rather than the end position: starting at offset 10 and
		// ending at 58 gives 48.
		return LoadStream.position()-offset; 
	}
	
	/**
	 * Set this before calling any length, Save or Load method, since each of them reads the flag.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag; 
	}

}
