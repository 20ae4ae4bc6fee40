/*
 * Encodes and decodes a request made of a ReqHeader, a long mailNo, an int contentType and a
 * String content, always in that order. Save and Load each come in a stream form and a byte-array
 * form, and all four walk the fields in the same sequence. Unless the sub-message flag is set,
 * each one also writes or checks the leading identifier 98808474. The array form of Save allocates
 * GetMaxLength bytes and returns only the part actually written. The array form of Load reports
 * how many bytes it consumed.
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

public class ReqModifyGameMail implements IMessage
{
	public static final int nMsgID = 98808474;

	private boolean bSubMessageFlag;

	public ReqHeader header;
	public long mailNo;
	public int contentType;
	public String content;

	public ReqModifyGameMail()
	{
		header = new ReqHeader();
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 98808474;
	}

	public String GetName()
	{
		return "ReqModifyGameMail";
	}

	public int GetLength()
		throws XDRException
	{
		int nLength = 0;

		if( bSubMessageFlag == false )
			nLength += Serializer.GetIntLength( 98808474 );

		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetLongLength( mailNo );
		nLength += Serializer.GetIntLength( contentType );
		// GetLength uses the string's exact length while GetMaxLength uses GetStringMaxLength;
		// only the maximum drives buffer allocation, so the two may differ.
		nLength += Serializer.GetStringLength( content, "" );

		return nLength;
	}

	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;

		if( bSubMessageFlag == false )
			nLength += Serializer.GetIntLength( 98808474 );

		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetLongLength( mailNo );
		nLength += Serializer.GetIntLength( contentType );
		nLength += Serializer.GetStringMaxLength( content, "" );

		return nLength;
	}

	public void Save( OutputStream Stream )
		throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream( Stream );

		if( bSubMessageFlag == false )
			SaveStream.writeInt( 98808474 );

		// The field order here must match both Load methods exactly, because nothing in the
		// encoding marks where one field ends and the next begins.
		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveLong( SaveStream, mailNo );
		Serializer.SaveInt( SaveStream, contentType );
		Serializer.SaveString( SaveStream, content, "" );
	}

	public byte[] Save()
		throws IOException, XDRException
	{
		// The buffer must hold the largest possible encoding of content; a smaller size would make
		// the writes below overflow.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );

		if( bSubMessageFlag == false )
			SaveStream.putInt( 98808474 );

		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveLong( SaveStream, mailNo );
		Serializer.SaveInt( SaveStream, contentType );
		Serializer.SaveString( SaveStream, content, "" );

		// For example, if 40 bytes were reserved and 31 written, a 31-byte copy is returned so no
		// unused trailing bytes follow the message.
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

			if( 98808474 != nTempMsgID )
				throw new XDRException( "ReqModifyGameMail.Load() - Invalid message identifier" );
		}

		// The header is read into the object the constructor created, and each field is then
		// overwritten in saved order.
		Serializer.LoadMessage( LoadStream, header );
		mailNo = Serializer.LoadLong( LoadStream );
		contentType = Serializer.LoadInt( LoadStream );
		content = Serializer.LoadString( LoadStream, "" );
	}

	public int Load( byte[] Stream, int nOffset )
		throws IOException, XDRException
	{
		// This check rejects an offset at or beyond the end, or below zero, before the buffer is
		// positioned there.
		if( ( nOffset >= Stream.length ) || ( nOffset < 0 ) )
			throw new XDRException( "ReqModifyGameMail.Load() - Invalid value of offset" );

		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );

		LoadStream.position( nOffset );

		if( bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.getInt();

			if( 98808474 != nTempMsgID )
				throw new XDRException( "ReqModifyGameMail.Load() - Invalid message identifier" );
		}

		Serializer.LoadMessage( LoadStream, header );
		mailNo = Serializer.LoadLong( LoadStream );
		contentType = Serializer.LoadInt( LoadStream );
		content = Serializer.LoadString( LoadStream, "" );

		// Returns the bytes read from nOffset, identifier included unless the sub-message flag is
		// set.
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
