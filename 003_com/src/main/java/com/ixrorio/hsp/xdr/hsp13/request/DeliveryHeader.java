/*
 * Carries the fields of a delivery request header (deliveryTxId, memberNo, gameNo and requester)
 * and converts them to and from bytes through Serializer. Both Save methods write an optional int
 * identifier, then the four fields in that order. Both Load methods read them back in the same
 * order, so all four methods must change together. GetLength and GetMaxLength size the same
 * sequence, and the byte-array Save allocates its buffer from GetMaxLength. The sub-message flag
 * drops the identifier from sizing, writing and reading alike, so a reader must use the same flag
 * as the writer.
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

public class DeliveryHeader implements IMessage {

	/**
	 * Both Load methods compare the first int they read against this constant. The literal passed
	 * to writeInt, putInt and the length calls repeats this value and must stay equal to it.
	 */
	public static final int				nMsgID	= 66966586;

	/**
	 * When true, every sizing, save and load method skips the leading identifier; it is false
	 * unless SetSubMessageFlag changes it.
	 */
	private boolean					bSubMessageFlag = false;	

	//----- Members
	public long deliveryTxId;
	public long memberNo;
	public int	gameNo;
	public String	requester;

	//----- Methods
	public int GetID() { return nMsgID; }
	public String GetName() { return "DeliveryHeader"; }

	public int GetLength() throws XDRException
	{
		int nLength	= 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength( 66966586 );

		nLength += Serializer.GetLongLength( deliveryTxId );
		nLength += Serializer.GetLongLength( memberNo );
		nLength += Serializer.GetIntLength( gameNo );
		nLength += Serializer.GetStringLength( requester, "" );
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength	= 0;
		if (!bSubMessageFlag) 
			nLength += Serializer.GetIntLength( 66966586 );
		
		nLength += Serializer.GetLongLength( deliveryTxId );
		nLength += Serializer.GetLongLength( memberNo );
		nLength += Serializer.GetIntLength( gameNo );
		// Only the string term differs from GetLength, and this total is what the byte-array Save
		// allocates up front.
		nLength += Serializer.GetStringMaxLength( requester, "" );
		return nLength;
	}

	public void Save( OutputStream Stream ) throws IOException, XDRException
	{
		DataOutputStream SaveStream	= new DataOutputStream(Stream);
		if (!bSubMessageFlag) 
			SaveStream.writeInt( 66966586 );

		Serializer.SaveLong( SaveStream, deliveryTxId );
		Serializer.SaveLong( SaveStream, memberNo );
		Serializer.SaveInt( SaveStream, gameNo );
		Serializer.SaveString( SaveStream, requester, "" );
	}

	public byte[]	Save() throws IOException, XDRException
	{
		byte[]		Stream	= new byte[GetMaxLength()];
		ByteBuffer 	SaveStream	= ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) 
			SaveStream.putInt(66966586);

		Serializer.SaveLong( SaveStream, deliveryTxId );
		Serializer.SaveLong( SaveStream, memberNo );
		Serializer.SaveInt( SaveStream, gameNo );
		Serializer.SaveString( SaveStream, requester, "" );

		// The buffer is sized by GetMaxLength, so fewer bytes may have been written; only the used
		// prefix is then copied out, e.g. a 60-byte buffer with position 41 yields a 41-byte
		// array.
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
			int nTempMsgID				= LoadStream.readInt();
			if( nMsgID != nTempMsgID )
				throw new XDRException( "DeliveryHeader.Load() - Invalid message identifier" );
		}

		deliveryTxId = Serializer.LoadLong( LoadStream );
		memberNo = Serializer.LoadLong( LoadStream );
		gameNo = Serializer.LoadInt( LoadStream );
		requester = Serializer.LoadString( LoadStream, "" );
	}


	public int Load( byte[] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		// Offsets must lie in [0, Stream.length). An offset equal to the length is rejected before
		// any read, and so is every offset into an empty array.
		if( !(xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0) )
			throw new XDRException( "DeliveryHeader.Load() - Invalid value of offset" );

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
				throw new XDRException("DeliveryHeader.Load() - Invalid message identifier");
		}


		deliveryTxId = Serializer.LoadLong( LoadStream );
		memberNo = Serializer.LoadLong( LoadStream );
		gameNo = Serializer.LoadInt( LoadStream );
		requester = Serializer.LoadString( LoadStream, "" );

		// Returns the bytes this message consumed, e.g. starting at 10 and ending at 44 returns
		// 34, so a caller can continue reading at offset plus the result.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
