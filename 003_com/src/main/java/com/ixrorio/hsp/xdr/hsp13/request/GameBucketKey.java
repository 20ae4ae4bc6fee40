/*
 * Encodes a memberNo long and a bucketName string as a binary message through Serializer, and
 * decodes them again. Each Save writes an optional int identifier, then memberNo, then bucketName.
 * Each Load reads that sequence back and throws XDRException when the identifier does not match
 * nMsgID. The length methods count the same sequence, GetMaxLength sizing the byte-array Save's
 * buffer, and the sub-message flag removes the identifier from all of them at once.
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

public class GameBucketKey implements IMessage {

	/**
	 * This is the value GetID returns and Load checks; the literals written and counted elsewhere
	 * in this class must equal it.
	 */
	public static final int				nMsgID	= 103552090;

	private boolean					bSubMessageFlag = false;	

	//----- Members
	public long memberNo;
	public String	bucketName;

	//----- Methods
	public int GetID() { return nMsgID; }
	public String GetName() { return "GameBucketKey"; }

	public int GetLength() throws XDRException
	{
		int nLength	= 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength( 103552090 );

		nLength += Serializer.GetLongLength( memberNo );
		nLength += Serializer.GetStringLength( bucketName, "" );
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength	= 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength( 103552090 );
		
		// The long is counted at its fixed size and only bucketName uses its maximum, so this
		// bounds any encoding Save() produces.
		nLength += Serializer.GetLongLength( memberNo );
		nLength += Serializer.GetStringMaxLength( bucketName, "" );
		return nLength;
	}

	public void Save( OutputStream Stream ) throws IOException, XDRException
	{
		DataOutputStream SaveStream	= new DataOutputStream(Stream);
		if (!bSubMessageFlag) 
			SaveStream.writeInt( 103552090 );

		Serializer.SaveLong( SaveStream, memberNo );
		Serializer.SaveString( SaveStream, bucketName, "" );
	}

	public byte[]	Save() throws IOException, XDRException
	{
		// Sized at GetMaxLength, so the identifier, memberNo and bucketName are all written into
		// this one array before any trimming.
		byte[]		Stream	= new byte[GetMaxLength()];
		ByteBuffer 	SaveStream	= ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) 
			SaveStream.putInt(103552090);

		Serializer.SaveLong( SaveStream, memberNo );
		Serializer.SaveString( SaveStream, bucketName, "" );

		// A shorter encoding than the maximum is cut down by copying only the written bytes, so
		// callers never see trailing unused space.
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
			// The identifier is read and compared before memberNo, so wrong input fails without
			// changing either field.
			int nTempMsgID				= LoadStream.readInt();
			if( nMsgID != nTempMsgID )
				throw new XDRException( "GameBucketKey.Load() - Invalid message identifier" );
		}

		memberNo = Serializer.LoadLong( LoadStream );
		bucketName = Serializer.LoadString( LoadStream, "" );
	}


	public int Load( byte[] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		// Rejects a negative offset or one at or beyond the array's end; an empty array can never
		// pass.
		if( !(xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0) )
			throw new XDRException( "GameBucketKey.Load() - Invalid value of offset" );

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("GameBucketKey.Load() - Invalid message identifier");
		}


		memberNo = Serializer.LoadLong( LoadStream );
		bucketName = Serializer.LoadString( LoadStream, "" );

		// The result is the encoded size read from the offset, e.g. starting at 8 and finishing at
		// 40 returns 32.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * This must be set before calling GetLength, Save or Load, because each reads the flag when it
	 * runs.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
