/*
 * Encodes and decodes a request carrying a header, a target member number and a coin type code as
 * XDR bytes. It works either on streams or on byte arrays. Both paths write and read the same
 * sequence: an int message ID unless bSubMessageFlag is set, the header, the long, then the
 * string. GetLength gives the exact encoded size. GetMaxLength gives an upper bound, which the
 * array form of Save allocates before trimming.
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

public class ReqGetCoinBalance implements IMessage {

	public static final int nMsgID = 10928506;
	public ReqHeader header = new ReqHeader();
	public long targetMemberNo;
	public String coinTypeCode;
	/**
	 * When set, the ID prefix is skipped in both saving and loading. A reader with a different
	 * setting from the writer would take the first four bytes as the wrong thing.
	 */
	private boolean bSubMessageFlag;

	public ReqGetCoinBalance()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 10928506; 
	}

	public String GetName()
	{
		return "ReqGetCoinBalance"  ;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if( bSubMessageFlag == false )
			nLength += Serializer.GetIntLength( 10928506 ); 
		nLength += Serializer.GetMessageLength( header ) ;
		nLength += Serializer.GetLongLength( targetMemberNo ) ;
		nLength += Serializer.GetStringLength( coinTypeCode, "" ) ;
		return nLength; 
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if( bSubMessageFlag == false )
			nLength += Serializer.GetIntLength( 10928506 ); 
		nLength += Serializer.GetMessageLength( header ) ;
		nLength += Serializer.GetLongLength( targetMemberNo ) ;
		nLength += Serializer.GetStringMaxLength( coinTypeCode, "" ) ;
		return nLength; 
	}

	public void Save(OutputStream Stream)
		throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream( Stream ) ;

		// DataOutputStream.writeInt writes big-endian, the same byte order as a freshly wrapped
		// ByteBuffer in Save(), so both Save forms emit identical ID bytes.
		if( bSubMessageFlag == false )
			SaveStream.writeInt( 10928506 )  ;
		Serializer.SaveMessage( SaveStream, header ) ;
		Serializer.SaveLong( SaveStream, targetMemberNo ) ;
		Serializer.SaveString( SaveStream, coinTypeCode, "" ) ;
	}

	public byte[] Save() throws IOException, XDRException {
		byte [] Stream = new byte[ GetMaxLength() ];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );

		if( bSubMessageFlag == false )
			SaveStream.putInt( 10928506 )  ;
		Serializer.SaveMessage( SaveStream, header ) ;
		Serializer.SaveLong( SaveStream, targetMemberNo ) ;
		Serializer.SaveString( SaveStream, coinTypeCode, "" ) ;


		// Returns a copy cut to the bytes written only when fewer than GetMaxLength were used.
		// Otherwise the allocated array is returned as is.
		if( SaveStream.position() != Stream.length ) 
		{
			byte [] result = new byte[ SaveStream.position() ];
			System.arraycopy( Stream, 0, result, 0, SaveStream.position() ); 
			return result;
		}
		else
			return Stream;
	}

	public void Load(InputStream Stream)
		throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream( Stream );
	
		if( bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.readInt();
			// Both Load forms compare the ID before touching the header, so a wrong message type
			// leaves every field untouched.
			if( 10928506 != nTempMsgID ) 
				throw new XDRException( "ReqGetCoinBalance.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage( LoadStream, header ) ;
		targetMemberNo = Serializer.LoadLong( LoadStream ) ;
		coinTypeCode = Serializer.LoadString( LoadStream, "" ) ;
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
		throws IOException, XDRException {
		// Both a negative offset and an offset at or past the end throw. For a 20-byte array, 19
		// is the largest accepted offset.
		if( ( xdr_member_function_param_offset >= Stream.length ) || ( xdr_member_function_param_offset < 0 ) )
		{
			throw new XDRException( "ReqGetCoinBalance.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position( xdr_member_function_param_offset );

		if( bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.getInt();
			if( 10928506 != nTempMsgID ) 
				throw new XDRException( "ReqGetCoinBalance.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage( LoadStream, header ) ;
		targetMemberNo = Serializer.LoadLong( LoadStream ) ;
		coinTypeCode = Serializer.LoadString( LoadStream, "" ) ;
		// The result is the count of bytes this message occupied, measured from the given offset
		// to the final buffer position.
		return LoadStream.position() - xdr_member_function_param_offset ;
	}
		
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag ;
	}

	public boolean GetSubMessageFlag()
	{
		return( this.bSubMessageFlag ) ;
	}
}
