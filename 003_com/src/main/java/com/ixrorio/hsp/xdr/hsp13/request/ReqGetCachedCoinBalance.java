/*
 * Writes and reads a request that holds a header, a target member number and a coin type code,
 * using the shared XDR Serializer. Every size, save and load method walks the same order: an
 * optional int message ID, then the header, the long and the string. Changing that order in one
 * method without the others breaks round trips. The ID prefix is present only while
 * bSubMessageFlag is false, so the writer and the reader must set the flag the same way.
 * GetMaxLength sizes the buffer for the byte-array Save, which then trims it to the bytes actually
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

public class ReqGetCachedCoinBalance implements IMessage {

	public static final int nMsgID = 226072490;
	public ReqHeader header = new ReqHeader();
	public long targetMemberNo;
	public String coinTypeCode;
	/**
	 * When true, the message ID is neither written nor expected, so the encoding starts directly
	 * with the header. The constructor sets it to false.
	 */
	private boolean bSubMessageFlag;

	public ReqGetCachedCoinBalance()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 226072490; 
	}

	public String GetName()
	{
		return "ReqGetCachedCoinBalance"  ;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if( bSubMessageFlag == false )
			nLength += Serializer.GetIntLength( 226072490 ); 
		nLength += Serializer.GetMessageLength( header ) ;
		nLength += Serializer.GetLongLength( targetMemberNo ) ;
		nLength += Serializer.GetStringLength( coinTypeCode, "" ) ;
		return nLength; 
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if( bSubMessageFlag == false )
			nLength += Serializer.GetIntLength( 226072490 ); 
		nLength += Serializer.GetMessageLength( header ) ;
		nLength += Serializer.GetLongLength( targetMemberNo ) ;
		// This is the only line that differs from GetLength. It uses the string's maximum size, so
		// the Save() buffer is sized from an upper bound rather than the exact length.
		nLength += Serializer.GetStringMaxLength( coinTypeCode, "" ) ;
		return nLength; 
	}

	public void Save(OutputStream Stream)
		throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream( Stream ) ;

		if( bSubMessageFlag == false )
			SaveStream.writeInt( 226072490 )  ;
		Serializer.SaveMessage( SaveStream, header ) ;
		Serializer.SaveLong( SaveStream, targetMemberNo ) ;
		Serializer.SaveString( SaveStream, coinTypeCode, "" ) ;
	}

	public byte[] Save() throws IOException, XDRException {
		byte [] Stream = new byte[ GetMaxLength() ];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );

		if( bSubMessageFlag == false )
			SaveStream.putInt( 226072490 )  ;
		Serializer.SaveMessage( SaveStream, header ) ;
		Serializer.SaveLong( SaveStream, targetMemberNo ) ;
		Serializer.SaveString( SaveStream, coinTypeCode, "" ) ;


		// The buffer is over-allocated, so it is trimmed here. If GetMaxLength gave 40 and writing
		// stopped at position 32, a new 32-byte copy is returned. When the two are equal, the
		// buffer itself is returned without copying.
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
			// A mismatched ID throws before the header or any field is read, so the object keeps
			// its previous values.
			if( 226072490 != nTempMsgID ) 
				throw new XDRException( "ReqGetCachedCoinBalance.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage( LoadStream, header ) ;
		targetMemberNo = Serializer.LoadLong( LoadStream ) ;
		coinTypeCode = Serializer.LoadString( LoadStream, "" ) ;
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
		throws IOException, XDRException {
		// Offsets outside 0 to length minus one are rejected, so an empty array throws even with
		// offset 0.
		if( ( xdr_member_function_param_offset >= Stream.length ) || ( xdr_member_function_param_offset < 0 ) )
		{
			throw new XDRException( "ReqGetCachedCoinBalance.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position( xdr_member_function_param_offset );

		if( bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.getInt();
			if( 226072490 != nTempMsgID ) 
				throw new XDRException( "ReqGetCachedCoinBalance.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage( LoadStream, header ) ;
		targetMemberNo = Serializer.LoadLong( LoadStream ) ;
		coinTypeCode = Serializer.LoadString( LoadStream, "" ) ;
		// Returns the number of bytes consumed, not the end position. Starting at offset 10 and
		// stopping at 42 returns 32, so a caller can step to whatever follows in the array.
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
