/*
 * Turns a request whose body is just a ReqHeader into bytes and back. Bytes can go to an
 * OutputStream or a trimmed byte array, and can be read from an InputStream or from a byte array
 * at an offset. Each path first writes or checks the 4-byte identifier 69160586 unless the private
 * sub-message flag is set, then hands the header to Serializer. GetMaxLength sizes the array that
 * Save() fills.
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

public class ReqMapppingDeviceToIdpId implements IMessage
{
	public static final int nMsgID = 69160586;

	/**
	 * When true, the identifier is neither written nor read, so writer and reader must use the
	 * same flag or every later field is read four bytes off.
	 */
	private boolean bSubMessageFlag;

	/**
	 * Load fills this existing instance rather than replacing it, so any reference held to it sees
	 * the loaded values.
	 */
	public ReqHeader header;

	public ReqMapppingDeviceToIdpId()
	{
		header = new ReqHeader();
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 69160586;
	}

	public String GetName()
	{
		return "ReqMapppingDeviceToIdpId";
	}

	public int GetLength()
		throws XDRException
	{
		int nLength = 0;

		if( bSubMessageFlag == false )
			nLength += Serializer.GetIntLength( 69160586 );

		nLength += Serializer.GetMessageLength( header );

		return nLength;
	}

	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;

		if( bSubMessageFlag == false )
			nLength += Serializer.GetIntLength( 69160586 );

		nLength += Serializer.GetMessageLength( header );

		return nLength;
	}

	public void Save( OutputStream Stream )
		throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream( Stream );

		if( bSubMessageFlag == false )
			SaveStream.writeInt( 69160586 );

		Serializer.SaveMessage( SaveStream, header );
	}

	public byte[] Save()
		throws IOException, XDRException
	{
		// The buffer is sized from GetMaxLength; if a write ran past it, ByteBuffer would throw
		// BufferOverflowException.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );

		if( bSubMessageFlag == false )
			SaveStream.putInt( 69160586 );

		Serializer.SaveMessage( SaveStream, header );

		// When fewer bytes were written than allocated, only the used prefix is copied out; when
		// the sizes match, the buffer itself is returned without copying.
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

			if( 69160586 != nTempMsgID )
				throw new XDRException( "ReqMapppingDeviceToIdpId.Load() - Invalid message identifier" );
		}

		Serializer.LoadMessage( LoadStream, header );
	}

	public int Load( byte[] Stream, int nOffset )
		throws IOException, XDRException
	{
		// An offset equal to the array length is refused as well as a negative one; for a 10-byte
		// array only offsets 0 through 9 get past this check.
		if( ( nOffset >= Stream.length ) || ( nOffset < 0 ) )
			throw new XDRException( "ReqMapppingDeviceToIdpId.Load() - Invalid value of offset" );

		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );

		LoadStream.position( nOffset );

		if( bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.getInt();

			if( 69160586 != nTempMsgID )
				throw new XDRException( "ReqMapppingDeviceToIdpId.Load() - Invalid message identifier" );
		}

		Serializer.LoadMessage( LoadStream, header );

		// Gives the number of bytes consumed from nOffset, so a caller can step to whatever
		// follows in the same array.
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
