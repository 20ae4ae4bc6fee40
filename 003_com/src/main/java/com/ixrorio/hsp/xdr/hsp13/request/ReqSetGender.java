/*
 * Converts a request holding a member number and a gender string to and from bytes, through
 * streams or through byte arrays. Each save and load path handles the same fields in the same
 * order: an optional four-byte message identifier, the header, the member number, then the gender.
 * The sub-message flag decides whether the identifier is present, so the writer and the reader
 * must use the same flag value.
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

public class ReqSetGender implements IMessage {

	//! Request to set user's gender
	/*! member에 부수적으로 사용자 Gender 정보를 등록하거나 변경한다.
	 */

	public static final int nMsgID = 64635402;
	/**
	 * When true, the identifier is neither written nor expected, so the fields start at the first
	 * byte; it starts false in the constructor.
	 */
	private boolean         bSubMessageFlag;
	
	//! Header containing common parameters
	public ReqHeader        header;
	//! Member number
	public long             memberNo;
	//! Gender string
	public String           gender;
	public ReqSetGender()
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
		return "ReqSetGender";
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
		nLength += Serializer.GetStringLength( this.gender, "" );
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
		nLength += Serializer.GetStringMaxLength( this.gender, "" );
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
		Serializer.SaveString( SaveStream, this.gender, "" );
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The array is sized by GetMaxLength rather than GetLength, and the code below trims it if
		// fewer bytes end up written.
		byte[] Stream = new byte[ this.GetMaxLength() ];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
		if( false == this.bSubMessageFlag )
		{
			SaveStream.putInt( nMsgID );
		}
		Serializer.SaveMessage( SaveStream, this.header );
		Serializer.SaveLong( SaveStream, this.memberNo );
		Serializer.SaveString( SaveStream, this.gender, "" );
		// A wrapped ByteBuffer can never move past the array's end, so a mismatch means fewer
		// bytes were written; for example, with 40 bytes allocated and 33 written, the method
		// returns a new 33-byte copy.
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
			// DataInputStream.readInt reads four big-endian bytes, which matches writeInt in Save,
			// and throws EOFException if the stream ends first.
			int nTempMsgID = LoadStream.readInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException( "ReqSetGender.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( LoadStream, this.header );
		this.memberNo = Serializer.LoadLong( LoadStream );
		this.gender = Serializer.LoadString( LoadStream, "" );
	}

	public int Load( byte[] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		if( ( xdr_member_function_param_offset >= Stream.length ) || ( xdr_member_function_param_offset < 0 ) )
		{
			throw new XDRException( "ReqSetGender.Load() - Invalid value of offset" );
		}
		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position( xdr_member_function_param_offset );
		if( false == this.bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException( "ReqSetGender.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( LoadStream, this.header );
		this.memberNo = Serializer.LoadLong( LoadStream );
		this.gender = Serializer.LoadString( LoadStream, "" );
		// Returns the number of bytes consumed, not the end position; a read that starts at offset
		// 10 and ends at 47 yields 37, and a caller adds this to the offset to reach the next
		// message.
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
