/*
 * Converts a request holding a member number and three strings (an IDP code, an account id and an
 * auth ticket) to and from bytes, through streams or through byte arrays. Each path keeps one
 * fixed order: an optional four-byte identifier, the header, the member number, then the three
 * strings as declared. Reordering a line in one save or load method without the matching change
 * elsewhere would shift every later field. The sub-message flag must match on both sides.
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

public class ReqSetIdpAuthTicket implements IMessage {

	//! Request to set AuthTicket to access IDP's resources
	/*! IDP와의 인증된 계정에 대한 인증토큰(AuthTicket)를 등록하거나 변경한다.
	 */

	public static final int nMsgID = 60248650;
	private boolean         bSubMessageFlag;
	
	//! Header containing common parameters
	public ReqHeader        header;
	//! Member number
	public long             memberNo;
	//! IDP code
	public String           idpCode;
	//! Account id at the IDP
	public String           idpId;
	//! AuthTicket to access idp's resource
	public String           idpAuthTicket;
	public ReqSetIdpAuthTicket()
	{
		// Load hands this existing instance to Serializer.LoadMessage instead of assigning a new
		// one, so the header has to exist before any load.
		this.header                 = new ReqHeader();
		this.bSubMessageFlag        = false;
	}
	
	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqSetIdpAuthTicket";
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
		nLength += Serializer.GetStringLength( this.idpCode, "" );
		nLength += Serializer.GetStringLength( this.idpId, "" );
		nLength += Serializer.GetStringLength( this.idpAuthTicket, "" );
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
		// This is the only kind of term where GetMaxLength differs from GetLength, which uses
		// GetStringLength for the same three strings.
		nLength += Serializer.GetStringMaxLength( this.idpCode, "" );
		nLength += Serializer.GetStringMaxLength( this.idpId, "" );
		nLength += Serializer.GetStringMaxLength( this.idpAuthTicket, "" );
		return nLength;
	}

	public void Save( OutputStream Stream ) throws IOException, XDRException
	{
		// The caller's stream is wrapped but neither flushed nor closed here, so finishing the
		// stream is up to the caller.
		DataOutputStream SaveStream = new DataOutputStream( Stream );
		if( false == this.bSubMessageFlag )
		{
			SaveStream.writeInt( nMsgID );
		}
		Serializer.SaveMessage( SaveStream, this.header );
		Serializer.SaveLong( SaveStream, this.memberNo );
		Serializer.SaveString( SaveStream, this.idpCode, "" );
		Serializer.SaveString( SaveStream, this.idpId, "" );
		Serializer.SaveString( SaveStream, this.idpAuthTicket, "" );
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
		Serializer.SaveString( SaveStream, this.idpAuthTicket, "" );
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
			int nTempMsgID = LoadStream.readInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException( "ReqSetIdpAuthTicket.Load() - Invalid message identifier" );
			}
		}
		// Fields are assigned as they are read, so if a later read throws, the fields read before
		// it keep their new values.
		Serializer.LoadMessage( LoadStream, this.header );
		this.memberNo = Serializer.LoadLong( LoadStream );
		this.idpCode = Serializer.LoadString( LoadStream, "" );
		this.idpId = Serializer.LoadString( LoadStream, "" );
		this.idpAuthTicket = Serializer.LoadString( LoadStream, "" );
	}

	public int Load( byte[] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		// An offset equal to the length is rejected, so an empty array fails here even with offset
		// zero.
		if( ( xdr_member_function_param_offset >= Stream.length ) || ( xdr_member_function_param_offset < 0 ) )
		{
			throw new XDRException( "ReqSetIdpAuthTicket.Load() - Invalid value of offset" );
		}
		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position( xdr_member_function_param_offset );
		if( false == this.bSubMessageFlag )
		{
			// ByteBuffer is big-endian by default, so this reads the same four bytes that putInt
			// or writeInt produced.
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException( "ReqSetIdpAuthTicket.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( LoadStream, this.header );
		this.memberNo = Serializer.LoadLong( LoadStream );
		this.idpCode = Serializer.LoadString( LoadStream, "" );
		this.idpId = Serializer.LoadString( LoadStream, "" );
		this.idpAuthTicket = Serializer.LoadString( LoadStream, "" );
		// The result counts bytes from the given offset, for example 0 to 52 gives 52, so several
		// messages packed into one array can be read one after another.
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
