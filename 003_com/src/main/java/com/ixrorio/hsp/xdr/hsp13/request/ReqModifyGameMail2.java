/*
 * Encodes and decodes a request holding a ReqHeader, three longs (mailNo, senderMemberNo,
 * receiverMemberNo), an int contentType and a String content. Every method handles these in that
 * fixed order. The leading identifier 220844154 is written and checked only when the sub-message
 * flag is false. GetLength and GetMaxLength add up the same fields and differ only in how content
 * is measured. The array form of Save uses GetMaxLength to reserve space, then trims the result to
 * the bytes actually written. The array form of Load returns the number of bytes it consumed from
 * the given offset.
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

public class ReqModifyGameMail2 implements IMessage
{
	public static final int nMsgID = 220844154;

	private boolean bSubMessageFlag;

	/**
	 * Load reads into this existing header rather than assigning a new one.
	 */
	public ReqHeader header;
	public long mailNo;
	public long senderMemberNo;
	public long receiverMemberNo;
	public int contentType;
	public String content;

	public ReqModifyGameMail2()
	{
		header = new ReqHeader();
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 220844154;
	}

	public String GetName()
	{
		return "ReqModifyGameMail2";
	}

	public int GetLength()
		throws XDRException
	{
		int nLength = 0;

		if( bSubMessageFlag == false )
			nLength += Serializer.GetIntLength( 220844154 );

		// The sum has to cover exactly the fields Save writes; adding a field to Save without
		// adding it here would leave the array form of Save short of room.
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetLongLength( mailNo );
		nLength += Serializer.GetLongLength( senderMemberNo );
		nLength += Serializer.GetLongLength( receiverMemberNo );
		nLength += Serializer.GetIntLength( contentType );
		nLength += Serializer.GetStringLength( content, "" );

		return nLength;
	}

	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;

		if( bSubMessageFlag == false )
			nLength += Serializer.GetIntLength( 220844154 );

		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetLongLength( mailNo );
		nLength += Serializer.GetLongLength( senderMemberNo );
		nLength += Serializer.GetLongLength( receiverMemberNo );
		nLength += Serializer.GetIntLength( contentType );
		// Content is measured by its maximum here because this total sizes the buffer allocated in
		// Save().
		nLength += Serializer.GetStringMaxLength( content, "" );

		return nLength;
	}

	public void Save( OutputStream Stream )
		throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream( Stream );

		if( bSubMessageFlag == false )
			SaveStream.writeInt( 220844154 );

		// senderMemberNo and receiverMemberNo are written after mailNo and before contentType;
		// Load reads them in the same order, and swapping the order on either side would exchange
		// the two member numbers.
		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveLong( SaveStream, mailNo );
		Serializer.SaveLong( SaveStream, senderMemberNo );
		Serializer.SaveLong( SaveStream, receiverMemberNo );
		Serializer.SaveInt( SaveStream, contentType );
		Serializer.SaveString( SaveStream, content, "" );
	}

	public byte[] Save()
		throws IOException, XDRException
	{
		// Allocation uses the upper bound, so the position after writing can be below the array
		// length but never above it.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );

		if( bSubMessageFlag == false )
			SaveStream.putInt( 220844154 );

		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveLong( SaveStream, mailNo );
		Serializer.SaveLong( SaveStream, senderMemberNo );
		Serializer.SaveLong( SaveStream, receiverMemberNo );
		Serializer.SaveInt( SaveStream, contentType );
		Serializer.SaveString( SaveStream, content, "" );

		// The copy keeps only the written prefix; when every reserved byte was used, the buffer is
		// returned without copying.
		if( SaveStream.position() != Stream.length )
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
			return result;
		}

		return Stream;
	}

	public void Load( InputStream Stream )
		throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream( Stream );

		if( bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.readInt();

			// A mismatch stops loading before any field is read, so the object's fields keep their
			// earlier values.
			if( 220844154 != nTempMsgID )
				throw new XDRException( "ReqModifyGameMail2.Load() - Invalid message identifier" );
		}

		Serializer.LoadMessage( LoadStream, header );
		mailNo = Serializer.LoadLong( LoadStream );
		senderMemberNo = Serializer.LoadLong( LoadStream );
		receiverMemberNo = Serializer.LoadLong( LoadStream );
		contentType = Serializer.LoadInt( LoadStream );
		content = Serializer.LoadString( LoadStream, "" );
	}

	public int Load( byte[] Stream, int nOffset )
		throws IOException, XDRException
	{
		// Offsets from 0 up to one less than the array length pass; anything else is rejected
		// before the buffer is positioned.
		if( ( nOffset >= Stream.length ) || ( nOffset < 0 ) )
			throw new XDRException( "ReqModifyGameMail2.Load() - Invalid value of offset" );

		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );

		LoadStream.position( nOffset );

		if( bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.getInt();

			if( 220844154 != nTempMsgID )
				throw new XDRException( "ReqModifyGameMail2.Load() - Invalid message identifier" );
		}

		Serializer.LoadMessage( LoadStream, header );
		mailNo = Serializer.LoadLong( LoadStream );
		senderMemberNo = Serializer.LoadLong( LoadStream );
		receiverMemberNo = Serializer.LoadLong( LoadStream );
		contentType = Serializer.LoadInt( LoadStream );
		content = Serializer.LoadString( LoadStream, "" );

		// The result counts every byte read from nOffset, including the identifier when it was
		// read.
		return LoadStream.position() - nOffset;
	}

	public void SetSubMessageFlag( boolean bFlag )
	{
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
