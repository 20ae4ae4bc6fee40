/*
 * Serializes and parses a request made of a header, a target member number, a coin type code and a
 * balance in XDR form. The six size, save and load methods must list these fields in one order,
 * with balance last. An int message ID leads the encoding only when bSubMessageFlag is false. The
 * byte-array Save allocates GetMaxLength bytes and trims them afterward. The byte-array Load
 * reports how many bytes it consumed.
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

public class ReqGetCoinBalance2 implements IMessage {

	public static final int nMsgID = 152224618;
	public ReqHeader header = new ReqHeader();
	public long targetMemberNo;
	public String coinTypeCode;
	/**
	 * Written and read after coinTypeCode, so it is the final long of the message body.
	 */
	public long balance;
	private boolean bSubMessageFlag;

	public ReqGetCoinBalance2()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 152224618; 
	}

	public String GetName()
	{
		return "ReqGetCoinBalance2"  ;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if( bSubMessageFlag == false )
			nLength += Serializer.GetIntLength( 152224618 ); 
		nLength += Serializer.GetMessageLength( header ) ;
		nLength += Serializer.GetLongLength( targetMemberNo ) ;
		nLength += Serializer.GetStringLength( coinTypeCode, "" ) ;
		// balance is counted after the string, matching its position in Save and Load.
		nLength += Serializer.GetLongLength( balance ) ;
		return nLength; 
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if( bSubMessageFlag == false )
			nLength += Serializer.GetIntLength( 152224618 ); 
		nLength += Serializer.GetMessageLength( header ) ;
		nLength += Serializer.GetLongLength( targetMemberNo ) ;
		nLength += Serializer.GetStringMaxLength( coinTypeCode, "" ) ;
		nLength += Serializer.GetLongLength( balance ) ;
		return nLength; 
	}

	public void Save(OutputStream Stream)
		throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream( Stream ) ;

		if( bSubMessageFlag == false )
			SaveStream.writeInt( 152224618 )  ;
		Serializer.SaveMessage( SaveStream, header ) ;
		Serializer.SaveLong( SaveStream, targetMemberNo ) ;
		Serializer.SaveString( SaveStream, coinTypeCode, "" ) ;
		Serializer.SaveLong( SaveStream, balance ) ;
	}

	public byte[] Save() throws IOException, XDRException {
		// The buffer is sized from GetMaxLength, not GetLength. The exact size is known only from
		// the buffer position once writing ends.
		byte [] Stream = new byte[ GetMaxLength() ];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );

		if( bSubMessageFlag == false )
			SaveStream.putInt( 152224618 )  ;
		Serializer.SaveMessage( SaveStream, header ) ;
		Serializer.SaveLong( SaveStream, targetMemberNo ) ;
		Serializer.SaveString( SaveStream, coinTypeCode, "" ) ;
		Serializer.SaveLong( SaveStream, balance ) ;

		// If the string used less than its maximum size, position is below the array length and a
		// copy of exactly position bytes is returned. For example, 50 allocated and 44 written
		// gives a 44-byte result.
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
			// Any other leading int throws, so the bytes of a different message type are never
			// parsed as this one.
			if( 152224618 != nTempMsgID ) 
				throw new XDRException( "ReqGetCoinBalance2.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage( LoadStream, header ) ;
		targetMemberNo = Serializer.LoadLong( LoadStream ) ;
		coinTypeCode = Serializer.LoadString( LoadStream, "" ) ;
		// This stream form returns nothing, so a caller cannot learn how many bytes were read. The
		// byte-array Load reports that count.
		balance = Serializer.LoadLong( LoadStream ) ;
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
		throws IOException, XDRException {
		// Valid offsets run from 0 to length minus one, so an empty array always throws.
		if( ( xdr_member_function_param_offset >= Stream.length ) || ( xdr_member_function_param_offset < 0 ) )
		{
			throw new XDRException( "ReqGetCoinBalance2.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position( xdr_member_function_param_offset );

		if( bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.getInt();
			if( 152224618 != nTempMsgID ) 
				throw new XDRException( "ReqGetCoinBalance2.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage( LoadStream, header ) ;
		targetMemberNo = Serializer.LoadLong( LoadStream ) ;
		coinTypeCode = Serializer.LoadString( LoadStream, "" ) ;
		balance = Serializer.LoadLong( LoadStream ) ;
		// Starting at offset 4 and ending at position 60 returns 56, the length of this message
		// within the array.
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
