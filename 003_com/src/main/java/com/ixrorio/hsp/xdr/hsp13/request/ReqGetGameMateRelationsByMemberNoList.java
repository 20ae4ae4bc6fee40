/*
 * Serializes and deserializes a request made of a header, a game number, a member number, a list
 * of member numbers and a profile flag, always in that field order. GetLength and GetMaxLength
 * size the encoding, the two Save methods write it to a stream or to a new byte array, and the two
 * Load methods read the same order back into the public fields. Unless the sub-message flag is
 * set, the encoding starts with the message ID and loading checks that ID before reading any
 * field. The list is encoded as a count followed by that many longs.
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

public class ReqGetGameMateRelationsByMemberNoList implements IMessage{

	/**
	 * The same number appears as a literal in GetID, GetLength, GetMaxLength, both Save methods
	 * and both Load methods, so changing the ID means changing every one of them.
	 */
	public static final int nMsgID  = 119011146;

	/**
	 * When true, the message ID is not counted, written or read, so the bytes start directly with
	 * the header; writer and reader must set the same value.
	 */
	private boolean bSubMessageFlag= false;
	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	/**
	 * Every element must be a Long; a null or any other type makes sizing and saving throw
	 * XDRException.
	 */
	public Vector memberNoList=new Vector(); // Long
	public boolean setProfile;

	public ReqGetGameMateRelationsByMemberNoList()
	{
	}

	
	public int GetID()
	{
		return 119011146;
	}

	public String GetName()
	{
		return "ReqGetGameMateRelationsByMemberNoList";
	}
	/**
	 * Adds up the size of each field in the same order Save writes them, so a change to the field
	 * list must be made here, in both Save methods and in both Load methods.
	 */
	public int GetLength()throws XDRException
	{
		int nLength=0;
		
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( 119011146 );
		
		nLength+= Serializer.GetMessageLength(header);
		nLength+= Serializer.GetIntLength(gameNo);
		nLength+= Serializer.GetLongLength(memberNo);
		// Four bytes are reserved for the element count that Save writes before the list elements.
		nLength += 4; 
		
		for(int i=0;i < memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);
			if(obj instanceof Long) { 
				Long item = (Long)obj;
				
				nLength+= Serializer.GetLongLength(item.longValue());
			} else {
				throw new XDRException("ReqGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		
		nLength+= Serializer.GetBooleanLength(setProfile);
		return nLength;
	}
	/**
	 * The sizing here matches GetLength, so the buffer allocated in Save() normally fits the
	 * output exactly.
	 */
	public int GetMaxLength()throws XDRException
	{
		int nLength=0;
		
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( 119011146 );
		
		nLength+= Serializer.GetMessageLength(header);
		nLength+= Serializer.GetIntLength(gameNo);
		nLength+= Serializer.GetLongLength(memberNo);
		nLength += 4; 
		
		for(int i=0;i < memberNoList.size(); i++)
		{
			Object obj = memberNoList.elementAt(i);
			if(obj instanceof Long) { 
				Long item = (Long)obj;
				
				nLength+= Serializer.GetLongLength(item.longValue());
			} else {
				throw new XDRException("ReqGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		
		nLength+= Serializer.GetBooleanLength(setProfile);
		return nLength;
	}


	/**
	 * Writes straight to the caller's stream, so if a bad list element causes a throw, the bytes
	 * before it have already been written.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream=new DataOutputStream(Stream);
		
		if( !bSubMessageFlag )
			SaveStream.writeInt( 119011146 );

		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveInt(SaveStream,gameNo);
		Serializer.SaveLong(SaveStream,memberNo);

		// The count goes before the elements so that Load knows how many longs to read; an empty
		// list writes only the count.
		Serializer.SaveInt(SaveStream, memberNoList.size());


		for(int i=0;i<memberNoList.size(); i++) {
			
			Object obj = memberNoList.elementAt(i);
			if(obj instanceof Long) { 
				Long item = (Long)obj;
			
				Serializer.SaveLong(SaveStream,item.longValue());
			} else {
				throw new XDRException("ReqGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		Serializer.SaveBoolean(SaveStream,setProfile);

	}
	/**
	 * Allocates GetMaxLength bytes, writes into them with a ByteBuffer, and returns only the part
	 * actually filled.
	 */
	public byte[] Save(  ) throws IOException, XDRException
	{
		byte[] Stream=new byte[GetMaxLength()];
		ByteBuffer SaveStream=ByteBuffer.wrap(Stream);


		if( !bSubMessageFlag )
			SaveStream.putInt( 119011146 );

		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveInt(SaveStream,gameNo);
		Serializer.SaveLong(SaveStream,memberNo);

		Serializer.SaveInt(SaveStream, memberNoList.size());

		for(int i=0;i<memberNoList.size(); i++) {
			
			Object obj = memberNoList.elementAt(i);
			if(obj instanceof Long) { 
				Long item = (Long)obj;
			
				Serializer.SaveLong(SaveStream,item.longValue());
			} else {
				throw new XDRException("ReqGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
		}

		Serializer.SaveBoolean(SaveStream,setProfile);


		// If fewer bytes were written than allocated, the filled prefix is copied into a
		// right-sized array; otherwise the buffer itself is returned.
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
	 * Reads from the caller's stream in Save's order; a wrong message ID throws before any field
	 * is changed.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream=new DataInputStream(Stream);


		if( !bSubMessageFlag )
		{
			int nTempMsgID=LoadStream.readInt();
			if( 119011146 != nTempMsgID )
				throw new XDRException("ReqGetGameMateRelationsByMemberNoList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream,header);
		gameNo=Serializer.LoadInt(LoadStream);
		memberNo=Serializer.LoadLong(LoadStream);

		// Earlier contents are cleared so that loading into a reused object does not append to the
		// old list.
		memberNoList.clear();

		// A count of zero or a negative count runs the loop zero times and leaves the list empty.
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < memberNoList_ItemCount; i++) {
			Long Item = new Long( Serializer.LoadLong(LoadStream) );
			memberNoList.addElement(Item);
		}

		setProfile=Serializer.LoadBoolean(LoadStream);

	}
	
	/**
	 * Decodes starting at the given offset and returns the number of bytes consumed, so a caller
	 * can move on to whatever follows.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// The offset must lie in 0 to length-1, so an empty array is always rejected.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqGetGameMateRelationsByMemberNoList.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if( !bSubMessageFlag )
		{
			int nTempMsgID=LoadStream.getInt();
			if( 119011146 != nTempMsgID )
				throw new XDRException("ReqGetGameMateRelationsByMemberNoList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream,header);
		gameNo=Serializer.LoadInt(LoadStream);
		memberNo=Serializer.LoadLong(LoadStream);

		memberNoList.clear();

		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < memberNoList_ItemCount; i++) {
			Long Item = new Long( Serializer.LoadLong(LoadStream) );
			memberNoList.addElement(Item);
		}

		setProfile=Serializer.LoadBoolean(LoadStream);


		// For example, starting at offset 10 and ending at position 50 returns 40.
		return LoadStream.position() - xdr_member_function_param_offset;

	}

	/**
	 * The flag affects all six sizing, saving and loading methods, so it must be set before any of
	 * them is called.
	 */
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
