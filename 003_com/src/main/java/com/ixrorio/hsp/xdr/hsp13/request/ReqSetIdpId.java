/*
 * Converts a request that registers an IDP account for a member to and from bytes, through streams
 * or through byte arrays. Each path handles an optional four-byte identifier, the header, the
 * member number, the IDP code and the account id, in that order. The sub-message flag controls the
 * identifier, and the array form sizes its buffer from GetMaxLength before trimming it to what was
 * written.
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

public class ReqSetIdpId implements IMessage {

	//! Register idp account
	/*! member에 등록할 idp 계정을 등록한다.
	 */

	public static final int nMsgID = 254114698;
	/**
	 * When set, the identifier is skipped on write and not checked on load; a reader whose flag
	 * differs from the writer's misreads every field by four bytes.
	 */
	private boolean         bSubMessageFlag;
	
	//! Header containing common parameters
	public ReqHeader        header;
	//! Member number
	public long             memberNo;
	//! IDP code
	public String           idpCode;
	//! Account id at the IDP
	public String           idpId;
	public ReqSetIdpId()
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
		return "ReqSetIdpId";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if( false == this.bSubMessageFlag )
		{
			// The identifier is counted only for a top-level message, matching the branch in both
			// Save methods.
			nLength += Serializer.GetIntLength( nMsgID );
		}
		nLength += Serializer.GetMessageLength( this.header );
		nLength += Serializer.GetLongLength( this.memberNo );
		nLength += Serializer.GetStringLength( this.idpCode, "" );
		nLength += Serializer.GetStringLength( this.idpId, "" );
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
		nLength += Serializer.GetStringMaxLength( this.idpCode, "" );
		nLength += Serializer.GetStringMaxLength( this.idpId, "" );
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
		Serializer.SaveString( SaveStream, this.idpCode, "" );
		Serializer.SaveString( SaveStream, this.idpId, "" );
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[ this.GetMaxLength() ];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
		if( false == this.bSubMessageFlag )
		{
			SaveStream.putInt( nMsgID );
		}
		Serializer.SaveMessage( SaveStream, this.header );
		Serializer.SaveLong( SaveStream, this.memberNo );
		Serializer.SaveString( SaveStream, this.idpCode, "" );
		Serializer.SaveString( SaveStream, this.idpId, "" );
		// The position cannot pass the end of the wrapped array, so any difference means the
		// estimate was larger than the bytes written; for example, with 30 allocated and 24
		// written, the method returns a 24-byte copy.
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
			// readInt throws EOFException if fewer than four bytes remain, and a wrong value stops
			// the load before the header is touched.
			int nTempMsgID = LoadStream.readInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException( "ReqSetIdpId.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( LoadStream, this.header );
		this.memberNo = Serializer.LoadLong( LoadStream );
		this.idpCode = Serializer.LoadString( LoadStream, "" );
		this.idpId = Serializer.LoadString( LoadStream, "" );
	}

	public int Load( byte[] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		// Negative offsets and offsets at or past the end are refused before wrapping, so an empty
		// array always fails.
		if( ( xdr_member_function_param_offset >= Stream.length ) || ( xdr_member_function_param_offset < 0 ) )
		{
			throw new XDRException( "ReqSetIdpId.Load() - Invalid value of offset" );
		}
		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position( xdr_member_function_param_offset );
		if( false == this.bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException( "ReqSetIdpId.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( LoadStream, this.header );
		this.memberNo = Serializer.LoadLong( LoadStream );
		this.idpCode = Serializer.LoadString( LoadStream, "" );
		this.idpId = Serializer.LoadString( LoadStream, "" );
		// Returns the bytes consumed from the offset, so the caller can step past this message
		// within a larger array.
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
