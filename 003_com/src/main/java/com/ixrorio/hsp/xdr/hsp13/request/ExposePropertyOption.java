/*
 * Converts an exposeCode string and an expose boolean to and from a binary form, using Serializer
 * for both fields. Output starts with an int identifier unless the sub-message flag is set, and
 * then holds exposeCode followed by expose. The stream and byte-array Load methods mirror that
 * order and validate the identifier before assigning anything. The byte-array Save relies on
 * GetMaxLength for its buffer size and trims the result to what was written.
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

public class ExposePropertyOption implements IMessage {

	/**
	 * Load rejects input whose leading int differs from this value. The Save and length methods
	 * repeat it as a literal, which has to stay identical.
	 */
	public static final int				nMsgID	= 223697914;

	/**
	 * Set through SetSubMessageFlag. When true, the identifier is neither counted, written nor
	 * expected, so writer and reader must agree on it.
	 */
	private boolean					bSubMessageFlag = false;	

	//----- Members
	public String	exposeCode;
	public boolean	expose;

	//----- Methods
	public int GetID() { return nMsgID; }
	public String GetName() { return "ExposePropertyOption"; }

	public int GetLength() throws XDRException
	{
		int nLength	= 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength( 223697914 );

		nLength += Serializer.GetStringLength( exposeCode, "" );
		nLength += Serializer.GetBooleanLength( expose );
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength	= 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength( 223697914 );
		
		// The string is sized by its maximum encoding while the boolean keeps its fixed size,
		// giving the capacity Save() allocates.
		nLength += Serializer.GetStringMaxLength( exposeCode, "" );
		nLength += Serializer.GetBooleanLength( expose );
		return nLength;
	}

	public void Save( OutputStream Stream ) throws IOException, XDRException
	{
		DataOutputStream SaveStream	= new DataOutputStream(Stream);
		if (!bSubMessageFlag) 
			SaveStream.writeInt( 223697914 );

		Serializer.SaveString( SaveStream, exposeCode, "" );
		Serializer.SaveBoolean( SaveStream, expose );
	}

	public byte[]	Save() throws IOException, XDRException
	{
		// ByteBuffer.wrap writes straight into this array, so the array holds the encoded bytes
		// once the field writes finish.
		byte[]		Stream	= new byte[GetMaxLength()];
		ByteBuffer 	SaveStream	= ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) 
			SaveStream.putInt(223697914);

		Serializer.SaveString( SaveStream, exposeCode, "" );
		Serializer.SaveBoolean( SaveStream, expose );

		// When the actual encoding is shorter than the maximum, the bytes up to the write position
		// are copied into a right-sized array; otherwise the full buffer is returned as is.
		if( SaveStream.position() != Stream.length )
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());

			return result;
		}

		return Stream;
	}

	public void Load( InputStream Stream ) throws IOException, XDRException
	{
		DataInputStream LoadStream	= new DataInputStream(Stream);
		if (!bSubMessageFlag) {
			// A mismatched identifier throws before either field is read, leaving exposeCode and
			// expose with their previous values.
			int nTempMsgID				= LoadStream.readInt();
			if( nMsgID != nTempMsgID )
				throw new XDRException( "ExposePropertyOption.Load() - Invalid message identifier" );
		}

		exposeCode = Serializer.LoadString( LoadStream, "" );
		expose = Serializer.LoadBoolean( LoadStream );
	}


	public int Load( byte[] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		// The offset is validated before wrapping: it must be at least 0 and strictly less than
		// the array length.
		if( !(xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0) )
			throw new XDRException( "ExposePropertyOption.Load() - Invalid value of offset" );

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("ExposePropertyOption.Load() - Invalid message identifier");
		}


		exposeCode = Serializer.LoadString( LoadStream, "" );
		expose = Serializer.LoadBoolean( LoadStream );

		// The bytes consumed from the offset let a caller holding several encodings in one array
		// find where the next one starts.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
