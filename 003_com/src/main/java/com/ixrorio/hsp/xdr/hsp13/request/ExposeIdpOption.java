/*
 * Serializes an idpCode string and an expose boolean through Serializer, with an optional int
 * identifier in front. Both Save methods emit the identifier, idpCode and expose in that order.
 * The two Load methods consume the same order and check the identifier against nMsgID first.
 * GetMaxLength sizes the array used by the byte-array Save, and the sub-message flag removes the
 * identifier from all these paths together.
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

public class ExposeIdpOption implements IMessage {

	/**
	 * The Load methods verify this value against the first int read; the literal written by Save
	 * and counted by the length methods must equal it.
	 */
	public static final int				nMsgID	= 140369690;

	private boolean					bSubMessageFlag = false;	

	//----- Members
	public String	idpCode;
	public boolean	expose;

	//----- Methods
	public int GetID() { return nMsgID; }
	public String GetName() { return "ExposeIdpOption"; }

	public int GetLength() throws XDRException
	{
		int nLength	= 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength( 140369690 );

		nLength += Serializer.GetStringLength( idpCode, "" );
		nLength += Serializer.GetBooleanLength( expose );
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength	= 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength( 140369690 );
		
		nLength += Serializer.GetStringMaxLength( idpCode, "" );
		// The boolean has the same size in both length methods; only the string term uses a
		// maximum here.
		nLength += Serializer.GetBooleanLength( expose );
		return nLength;
	}

	public void Save( OutputStream Stream ) throws IOException, XDRException
	{
		DataOutputStream SaveStream	= new DataOutputStream(Stream);
		if (!bSubMessageFlag) 
			SaveStream.writeInt( 140369690 );

		Serializer.SaveString( SaveStream, idpCode, "" );
		Serializer.SaveBoolean( SaveStream, expose );
	}

	public byte[]	Save() throws IOException, XDRException
	{
		// The buffer is allocated at the maximum size the length methods report, and the copy
		// below trims it when fewer bytes were written.
		byte[]		Stream	= new byte[GetMaxLength()];
		ByteBuffer 	SaveStream	= ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) 
			SaveStream.putInt(140369690);

		Serializer.SaveString( SaveStream, idpCode, "" );
		Serializer.SaveBoolean( SaveStream, expose );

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
			// With the flag clear, the first int must be this message's identifier or loading
			// stops with an XDRException before idpCode or expose is assigned.
			int nTempMsgID				= LoadStream.readInt();
			if( nMsgID != nTempMsgID )
				throw new XDRException( "ExposeIdpOption.Load() - Invalid message identifier" );
		}

		idpCode = Serializer.LoadString( LoadStream, "" );
		expose = Serializer.LoadBoolean( LoadStream );
	}


	public int Load( byte[] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		// Every offset fails this check on an empty array, because no offset can be both
		// non-negative and below a length of zero.
		if( !(xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0) )
			throw new XDRException( "ExposeIdpOption.Load() - Invalid value of offset" );

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("ExposeIdpOption.Load() - Invalid message identifier");
		}


		idpCode = Serializer.LoadString( LoadStream, "" );
		expose = Serializer.LoadBoolean( LoadStream );

		// For example, offset 0 with the identifier present returns 4 bytes for the identifier
		// plus the bytes consumed by idpCode and expose.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
