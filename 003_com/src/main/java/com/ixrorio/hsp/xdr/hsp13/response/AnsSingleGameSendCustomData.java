/*
 * Serializes a response carrying an AnsHeader and an int result to an OutputStream or a trimmed
 * byte array, and parses it back from an InputStream or a byte array at an offset. Fields go in
 * the order nMsgID, header, result; on load the first int must match nMsgID or XDRException is
 * thrown before header is touched. bSubMessageFlag, shared by all these methods, omits the
 * identifier when true, so both ends need the same setting.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * HSP Message
 */

public class AnsSingleGameSendCustomData implements IMessage
{
	public static final int nMsgID	= 11355978;
	public AnsHeader	header	= new AnsHeader();
	public int	result	;
	/**
	 * Stays false unless SetSubMessageFlag is called, and the flag itself is never written to or
	 * read from the bytes.
	 */
	private boolean bSubMessageFlag = false;

	public AnsSingleGameSendCustomData()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsSingleGameSendCustomData";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if( !bSubMessageFlag ) nLength += Serializer.GetIntLength( nMsgID );
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength( result );

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if( !bSubMessageFlag ) nLength += Serializer.GetIntLength( nMsgID );
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength( result );

		return nLength;
	}

	public void Save( OutputStream Stream ) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream( Stream );
		if( !bSubMessageFlag )SaveStream.writeInt( nMsgID );

		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveInt( SaveStream, result );
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream		= new byte [ GetMaxLength() ];
		ByteBuffer SaveStream	= ByteBuffer.wrap( Stream );

		if( !bSubMessageFlag )SaveStream.putInt( nMsgID );

		Serializer.SaveMessage( SaveStream, header );
		// Qualified with this because a local byte array named result is declared further down in
		// this method.
		Serializer.SaveInt( SaveStream, this.result );

		// When the writes end before the buffer's end, the first position() bytes are copied to an
		// exact-size array.
		if( SaveStream.position() != Stream.length )
		{
		  byte[] result = new byte[ SaveStream.position() ];
		  System.arraycopy( Stream, 0, result, 0, SaveStream.position() );

		  return result;
		}
		else return Stream;
	}

	public void Load( InputStream Stream ) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream( Stream );
		if( !bSubMessageFlag )
		{
			// readInt throws EOFException if the stream ends before four bytes are read.
			int nTempMsgID = LoadStream.readInt( );
			if( nMsgID != nTempMsgID ) 
			{
				throw new XDRException( GetName() + ".Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( LoadStream, header );
		result = Serializer.LoadInt( LoadStream );
	}

	public int Load( byte[] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		// Offsets below zero or at or past the end are refused, so a zero-length array never
		// loads.
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
		{
			throw new XDRException( GetName() + ".Load() - Invalid value of offset" );
		}
		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position( xdr_member_function_param_offset );
		if( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt( );
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException( GetName() + ".Load() - Invalid message identifier" );
			}
		}

		Serializer.LoadMessage( LoadStream, header );
		result = Serializer.LoadInt( LoadStream );

		// The count of bytes read from the offset, e.g. offset 0 ending at 16 gives 16.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag( boolean bSubMessageFlag )
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
