/*
 * Converts a request that sets a member's nickname to and from bytes, through streams or through
 * byte arrays. Each path handles an optional four-byte identifier, the header, the member number,
 * then the nickname. The sub-message flag controls whether the identifier is present, so both
 * sides must agree on it.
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

public class ReqSetNickname implements IMessage {

	//! Set nickname
	/*! member의 부수적으로 닉네임을 등록하거나 변경한다.
	 */

	public static final int nMsgID = 27595642;
	/**
	 * When true, the message is written and read without its four-byte identifier; it starts false
	 * in the constructor.
	 */
	private boolean         bSubMessageFlag;
	
	//! Header containing common parameters
	public ReqHeader        header;
	//! Member number
	public long             memberNo;
	//! Nick name
	public String           nickname;
	public ReqSetNickname()
	{
		this.header                 = new ReqHeader();
		this.bSubMessageFlag        = false;
	}
	
	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqSetNickname";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if( false == this.bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength( nMsgID );
		}
		nLength += Serializer.GetMessageLength( this.header );
		nLength += Serializer.GetLongLength( this.memberNo );
		nLength += Serializer.GetStringLength( this.nickname, "" );
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if( false == this.bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength( nMsgID );
		}
		nLength += Serializer.GetMessageLength( this.header );
		nLength += Serializer.GetLongLength( this.memberNo );
		nLength += Serializer.GetStringMaxLength( this.nickname, "" );
		return nLength;
	}

	public void Save( OutputStream Stream ) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream( Stream );
		if( false == this.bSubMessageFlag )
		{
			SaveStream.writeInt( nMsgID );
		}
		Serializer.SaveMessage( SaveStream, this.header );
		Serializer.SaveLong( SaveStream, this.memberNo );
		Serializer.SaveString( SaveStream, this.nickname, "" );
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The array starts at the GetMaxLength size, which uses GetStringMaxLength for the
		// nickname, and it is trimmed below if that turns out to be larger than needed.
		byte[] Stream = new byte[ this.GetMaxLength() ];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
		if( false == this.bSubMessageFlag )
		{
			SaveStream.putInt( nMsgID );
		}
		Serializer.SaveMessage( SaveStream, this.header );
		Serializer.SaveLong( SaveStream, this.memberNo );
		Serializer.SaveString( SaveStream, this.nickname, "" );
		// A wrapped buffer cannot be written past its end, so any difference means fewer bytes
		// were written; for example, with 28 allocated and 21 written, the method returns a
		// 21-byte copy.
		if( SaveStream.position() != Stream.length )
		{
			byte[] result = new byte[ SaveStream.position() ];
			System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
			return result;
		}
		return Stream;
	}

	public void Load( InputStream Stream ) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream( Stream );
		if( false == this.bSubMessageFlag )
		{
			// Both readInt here and writeInt in Save use big-endian order, so the identifier
			// round-trips; a mismatch throws before any field is read.
			int nTempMsgID = LoadStream.readInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException( "ReqSetNickname.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( LoadStream, this.header );
		this.memberNo = Serializer.LoadLong( LoadStream );
		this.nickname = Serializer.LoadString( LoadStream, "" );
	}

	public int Load( byte[] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		// An offset at or past the end is rejected, so an empty array always fails.
		if( ( xdr_member_function_param_offset >= Stream.length ) || ( xdr_member_function_param_offset < 0 ) )
		{
			throw new XDRException( "ReqSetNickname.Load() - Invalid value of offset" );
		}
		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position( xdr_member_function_param_offset );
		if( false == this.bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException( "ReqSetNickname.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( LoadStream, this.header );
		this.memberNo = Serializer.LoadLong( LoadStream );
		this.nickname = Serializer.LoadString( LoadStream, "" );
		// Returns the bytes consumed from the offset, so a caller can move to the next message in
		// the same array.
		return LoadStream.position() - xdr_member_function_param_offset;
	}
	
	public void SetSubMessageFlag( boolean bSubMessageFlag )
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
