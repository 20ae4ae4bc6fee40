/*
 * Encodes and decodes a fixed-layout request made of a header, a game number, a member number, an
 * offset, a count and a profile flag, always in that order. With no variable-length fields,
 * GetLength and GetMaxLength compute the same total, and the two Save methods emit identical bytes
 * through a stream or an array. Unless the sub-message flag is set, the message ID is written
 * first and checked first when loading.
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

public class ReqGetGameMates implements IMessage {

	/**
	 * The literal value here is repeated in every sizing, saving and loading method, and each copy
	 * must match it.
	 */
	public static final int nMsgID  = 29733050;

	/**
	 * When true, the message ID is omitted from the size, the output and the input, for use where
	 * it is not wanted.
	 */
	private boolean bSubMessageFlag= false;
	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	/**
	 * This offset and the count below are payload fields only; they are unrelated to the byte
	 * offset parameter of Load(byte[], int).
	 */
	public int offset;
	public int count;
	public boolean setProfile;

	public ReqGetGameMates()
	{
	}

	
	public int GetID()
	{
		return 29733050;
	}

	public String GetName()
	{
		return "ReqGetGameMates";
	}
	/**
	 * Sums the field sizes in the order Save writes them, so adding a field means updating this
	 * method, GetMaxLength, both Save methods and both Load methods.
	 */
	public int GetLength()throws XDRException
	{
		int nLength=0;
		
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( 29733050 );
		
		nLength+= Serializer.GetMessageLength(header);
		nLength+= Serializer.GetIntLength(gameNo);
		nLength+= Serializer.GetLongLength(memberNo);
		nLength+= Serializer.GetIntLength(offset);
		nLength+= Serializer.GetIntLength(count);
		nLength+= Serializer.GetBooleanLength(setProfile);
		return nLength;
	}
	/**
	 * Matches GetLength term for term, because no field here varies in size.
	 */
	public int GetMaxLength()throws XDRException
	{
		int nLength=0;
		
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( 29733050 );
		
		nLength+= Serializer.GetMessageLength(header);
		nLength+= Serializer.GetIntLength(gameNo);
		nLength+= Serializer.GetLongLength(memberNo);
		nLength+= Serializer.GetIntLength(offset);
		nLength+= Serializer.GetIntLength(count);
		nLength+= Serializer.GetBooleanLength(setProfile);
		return nLength;
	}


	/**
	 * Writes each field to the caller's stream in the same order Load reads them back.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream=new DataOutputStream(Stream);
		
		if( !bSubMessageFlag )
			SaveStream.writeInt( 29733050 );

		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveInt(SaveStream,gameNo);
		Serializer.SaveLong(SaveStream,memberNo);
		Serializer.SaveInt(SaveStream,offset);
		Serializer.SaveInt(SaveStream,count);
		Serializer.SaveBoolean(SaveStream,setProfile);

	}
	/**
	 * Because the maximum length equals the real length here, the buffer is normally filled
	 * exactly and returned without a copy.
	 */
	public byte[] Save(  ) throws IOException, XDRException
	{
		byte[] Stream=new byte[GetMaxLength()];
		ByteBuffer SaveStream=ByteBuffer.wrap(Stream);


		if( !bSubMessageFlag )
			SaveStream.putInt( 29733050 );

		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveInt(SaveStream,gameNo);
		Serializer.SaveLong(SaveStream,memberNo);
		Serializer.SaveInt(SaveStream,offset);
		Serializer.SaveInt(SaveStream,count);
		Serializer.SaveBoolean(SaveStream,setProfile);


		// The copy branch is kept so that the result always holds exactly the bytes written.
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
	 * The ID is checked before any field is assigned, so a mismatch leaves the object unchanged.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream=new DataInputStream(Stream);


		if( !bSubMessageFlag )
		{
			int nTempMsgID=LoadStream.readInt();
			if( 29733050 != nTempMsgID )
				throw new XDRException("ReqGetGameMates.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream,header);
		gameNo=Serializer.LoadInt(LoadStream);
		memberNo=Serializer.LoadLong(LoadStream);
		offset=Serializer.LoadInt(LoadStream);
		count=Serializer.LoadInt(LoadStream);
		setProfile=Serializer.LoadBoolean(LoadStream);

	}
	
	/**
	 * Returns the bytes consumed after the start offset; an offset below zero or at or beyond the
	 * array length throws before any reading.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqGetGameMates.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if( !bSubMessageFlag )
		{
			int nTempMsgID=LoadStream.getInt();
			if( 29733050 != nTempMsgID )
				throw new XDRException("ReqGetGameMates.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream,header);
		gameNo=Serializer.LoadInt(LoadStream);
		memberNo=Serializer.LoadLong(LoadStream);
		offset=Serializer.LoadInt(LoadStream);
		count=Serializer.LoadInt(LoadStream);
		setProfile=Serializer.LoadBoolean(LoadStream);


		// For example, a start offset of 8 and a final position of 40 returns 32.
		return LoadStream.position() - xdr_member_function_param_offset;

	}

	/**
	 * Changing this value between saving and loading the same bytes shifts every field by the
	 * width of the ID.
	 */
	public void SetSubMessageFlag(boolean flag) {
		bSubMessageFlag = flag;
	}
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
