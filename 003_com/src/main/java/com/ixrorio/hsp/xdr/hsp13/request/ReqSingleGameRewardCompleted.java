/*
 * Encodes and decodes one request message made of a header, an int promotionId, a long memberNo
 * and an int gameNo. Save writes these fields in a fixed order and both Load methods read them
 * back in that same order. There is no variable-length field of its own, so GetLength and
 * GetMaxLength run the same sum. The byte-array Save allocates that maximum and returns a trimmed
 * copy if fewer bytes were written. When bSubMessageFlag is set, the leading message ID is omitted
 * on both write and read.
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

public class ReqSingleGameRewardCompleted implements IMessage
{

	/**
	 * Creates an empty header. The numeric fields keep their Java default of zero until they are
	 * set.
	 */
	public  ReqSingleGameRewardCompleted ()
	{
		 header = new ReqHeader();
		 bSubMessageFlag = false;
	}

	/**
	 * Written first by Save and checked by Load. GetID returns the same literal, so the two must
	 * change together.
	 */
	public static final int nMsgID = 218045866;

	public int GetID ()
	{
		return 218045866;
	}

	public String GetName ()
	{
		return "ReqSingleGameRewardCompleted";
	}

	/**
	 * Each term matches one write in Save, in the same order. Adding a field means updating this
	 * method, GetMaxLength, both Save methods and both Load methods alike.
	 */
	public int GetLength ()  throws XDRException
	{
		int nLength = 0;

		if ( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength( promotionId );
		nLength += Serializer.GetLongLength( memberNo );
		nLength += Serializer.GetIntLength( gameNo );
		
		return nLength;
	}
	
	public int GetMaxLength ()  throws XDRException
	{
		int nLength=0;

		if ( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength( promotionId );
		nLength += Serializer.GetLongLength( memberNo );
		nLength += Serializer.GetIntLength( gameNo );
		
		return nLength;
	}

	public void Save ( OutputStream Stream ) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream); 

		if ( !bSubMessageFlag )
		{
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveInt(  SaveStream, promotionId );
		Serializer.SaveLong( SaveStream, memberNo );
		Serializer.SaveInt(  SaveStream, gameNo );
	}
	
	/**
	 * The buffer is sized by GetMaxLength. If the header writes fewer bytes than its reported
	 * length, the result is copied down to the written position.
	 */
	public byte[] Save () throws IOException, XDRException
	{
		byte [] Stream = new byte[GetMaxLength()]; 
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if ( !bSubMessageFlag )
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage( (ByteBuffer)SaveStream, header );
		Serializer.SaveInt(  (ByteBuffer)SaveStream, promotionId );
		Serializer.SaveLong( (ByteBuffer)SaveStream, memberNo );
		Serializer.SaveInt(  (ByteBuffer)SaveStream, gameNo );

		if ( SaveStream.position() != Stream.length )
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else
		{
			return Stream;
		}
	}

	public void Load ( InputStream Stream ) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream); 

		if ( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.readInt();
			// An ID mismatch throws before any field is read, so the existing values are kept.
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqSingleGameRewardCompleted.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage( LoadStream,  header );
		promotionId = Serializer.LoadInt( LoadStream );
		memberNo = Serializer.LoadLong( LoadStream );
		gameNo = Serializer.LoadInt( LoadStream );

	}

	/**
	 * Rejects offsets outside the array, then returns the number of bytes consumed from that
	 * offset, so a caller can continue after this message.
	 */
	public int Load ( byte [] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		if ( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
		{
			throw new XDRException("ReqSingleGameRewardCompleted.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position( xdr_member_function_param_offset );

		if ( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqSingleGameRewardCompleted.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage( (ByteBuffer)LoadStream,  header );
		promotionId = Serializer.LoadInt( (ByteBuffer)LoadStream );
		memberNo = Serializer.LoadLong( (ByteBuffer)LoadStream );
		gameNo = Serializer.LoadInt( (ByteBuffer)LoadStream );

		return LoadStream.position() - xdr_member_function_param_offset;
	}
	
	/**
	 * Must be set the same way before saving and before loading, or the ID int shifts every field
	 * that follows it.
	 */
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	private boolean			bSubMessageFlag;

	public	ReqHeader	header;
	/**
	 * Field order here mirrors the wire order: promotionId, then memberNo, then gameNo.
	 */
	public	int	promotionId;
	public	long	memberNo;
	public	int	gameNo;
};
