/*
 * Encodes and decodes a request made of a header, a game number, a member number and a list of
 * strings, in that order, with no field after the list. The sizing methods, the two Save methods
 * and the two Load methods all follow this one layout, and they must stay in step. Unless the
 * sub-message flag is set, the bytes start with the message ID and loading rejects any other ID.
 * The list is written as a count followed by each string in turn.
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

public class ReqGetGameMateRelationsCount implements IMessage{

	/**
	 * This value is repeated as a literal in each sizing, saving and loading method, and each of
	 * those must be kept equal to it.
	 */
	public static final int nMsgID  = 47746938;

	/**
	 * When true, the ID prefix is skipped in sizing, saving and loading alike, so both ends must
	 * agree on it.
	 */
	private boolean bSubMessageFlag= false;
	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	/**
	 * Elements must be Strings; a null or any other type makes sizing and saving throw
	 * XDRException.
	 */
	public Vector relationCodeList=new Vector(); // String

	public ReqGetGameMateRelationsCount()
	{
	}

	
	public int GetID()
	{
		return 47746938;
	}

	public String GetName()
	{
		return "ReqGetGameMateRelationsCount";
	}
	/**
	 * Computes the exact size using GetStringLength for each element, so the total depends on the
	 * current string contents.
	 */
	public int GetLength()throws XDRException
	{
		int nLength=0;
		
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( 47746938 );
		
		nLength+= Serializer.GetMessageLength(header);
		nLength+= Serializer.GetIntLength(gameNo);
		nLength+= Serializer.GetLongLength(memberNo);
		// Four bytes are reserved for the count that precedes the strings.
		nLength += 4; 
		
		for(int i=0;i < relationCodeList.size(); i++) {
			
			Object obj = relationCodeList.elementAt(i);
			if(obj instanceof String) { 
				String item = (String)obj;
				nLength+= Serializer.GetStringLength(item,"");
			} else {
				throw new XDRException("ReqGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be String.");
			}

		}
		
		return nLength;
	}
	/**
	 * Uses GetStringMaxLength for each element instead of GetStringLength, so the result can
	 * exceed GetLength; Save() relies on it to size its buffer.
	 */
	public int GetMaxLength()throws XDRException
	{
		int nLength=0;
		
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( 47746938 );
		
		nLength+= Serializer.GetMessageLength(header);
		nLength+= Serializer.GetIntLength(gameNo);
		nLength+= Serializer.GetLongLength(memberNo);
		nLength += 4; 
		
		for(int i=0;i < relationCodeList.size(); i++) {
			
			Object obj = relationCodeList.elementAt(i);
			if(obj instanceof String) { 
				String item = (String)obj;
				nLength+= Serializer.GetStringMaxLength(item,"");
			} else {
				throw new XDRException("ReqGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be String.");
			}

		}
		
		return nLength;
	}


	/**
	 * Output goes directly to the caller's stream, so a bad element found partway through leaves
	 * the bytes before it already written.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream=new DataOutputStream(Stream);
		
		if( !bSubMessageFlag )
			SaveStream.writeInt( 47746938 );

		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveInt(SaveStream,gameNo);
		Serializer.SaveLong(SaveStream,memberNo);

		// Load reads this count to know how many strings follow, so it must precede the elements.
		Serializer.SaveInt(SaveStream, relationCodeList.size());


		for(int i=0;i<relationCodeList.size(); i++) {
			
			Object obj = relationCodeList.elementAt(i);
			if(obj instanceof String) { 
				String item = (String)obj;
				Serializer.SaveString(SaveStream,item,"");
			} else {
				throw new XDRException("ReqGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be String.");
			}

		}

	}
	/**
	 * Allocates the maximum size, writes into it, and then returns a copy trimmed to the bytes
	 * actually written.
	 */
	public byte[] Save(  ) throws IOException, XDRException
	{
		byte[] Stream=new byte[GetMaxLength()];
		ByteBuffer SaveStream=ByteBuffer.wrap(Stream);


		if( !bSubMessageFlag )
			SaveStream.putInt( 47746938 );

		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveInt(SaveStream,gameNo);
		Serializer.SaveLong(SaveStream,memberNo);

		Serializer.SaveInt(SaveStream, relationCodeList.size());

		for(int i=0;i<relationCodeList.size(); i++) {
			
			Object obj = relationCodeList.elementAt(i);
			if(obj instanceof String) { 
				String item = (String)obj;
				Serializer.SaveString(SaveStream,item,"");
			} else {
				throw new XDRException("ReqGetGameMateRelationsCount.GetLength() - Invalid element type. Element type must be String.");
			}

		}


		// Trimming matters here because the maximum string sizes can exceed the real ones, which
		// leaves unused bytes at the end of the buffer.
		if( SaveStream.position() != Stream.length )
		{
			byte[] ReturnStream=new byte[SaveStream.position()];
			System.arraycopy(Stream,0,ReturnStream,0,SaveStream.position());
			return ReturnStream;
		}
		else
			return Stream;

	}
	/**
	 * Reads in the same order Save writes; a mismatched ID throws before the header or any other
	 * field is touched.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream=new DataInputStream(Stream);


		if( !bSubMessageFlag )
		{
			int nTempMsgID=LoadStream.readInt();
			if( 47746938 != nTempMsgID )
				throw new XDRException("ReqGetGameMateRelationsCount.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream,header);
		gameNo=Serializer.LoadInt(LoadStream);
		memberNo=Serializer.LoadLong(LoadStream);

		// The list is emptied first so that a reused instance holds only the strings just read.
		relationCodeList.clear();

		// If the count is zero or negative, no strings are read and the list stays empty.
		int relationCodeList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < relationCodeList_ItemCount; i++) {
			String Item = new String( Serializer.LoadString(LoadStream,"") );
			relationCodeList.addElement(Item);
		}

	}
	
	/**
	 * Reads from the given offset and returns how many bytes were consumed, for example 30 when
	 * reading starts at 0 and ends at position 30.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// An offset outside 0 to length-1 is rejected, which includes every offset into an empty
		// array.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqGetGameMateRelationsCount.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if( !bSubMessageFlag )
		{
			int nTempMsgID=LoadStream.getInt();
			if( 47746938 != nTempMsgID )
				throw new XDRException("ReqGetGameMateRelationsCount.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream,header);
		gameNo=Serializer.LoadInt(LoadStream);
		memberNo=Serializer.LoadLong(LoadStream);

		relationCodeList.clear();

		int relationCodeList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < relationCodeList_ItemCount; i++) {
			String Item = new String( Serializer.LoadString(LoadStream,"") );
			relationCodeList.addElement(Item);
		}


		return LoadStream.position() - xdr_member_function_param_offset;

	}

	/**
	 * Set this before calling any sizing, saving or loading method, because each of them checks
	 * it.
	 */
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
