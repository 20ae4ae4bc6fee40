/*
 * Converts a request that stores a member's latitude, longitude and altitude to and from bytes,
 * through streams or through byte arrays. Each path handles an optional four-byte identifier, the
 * header, the member number, then the three doubles in the order latitude, longitude, altitude.
 * Swapping two coordinate lines in only one method would silently exchange the values, because all
 * three are the same type. The sub-message flag must match between writer and reader.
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

public class ReqSetMemberLocation implements IMessage {

	//! Request of saving the latest location of member
	/*! 사용자의 최신 위치 정보를 HSP Server에 저장하기 위한 Request
	 */

	public static final int nMsgID = 96276026;
	private boolean         bSubMessageFlag;
	
	//! Header containing common parameters
	public ReqHeader        header;
	//! Member number
	public long             memberNo;
	//! Latitude
	public double           latitude;
	//! Longitude
	public double           longitude;
	//! Altitude
	public double           altitude;
	public ReqSetMemberLocation()
	{
		// Load passes this instance to Serializer.LoadMessage and keeps it, so it must be created
		// before any load.
		this.header                 = new ReqHeader();
		this.bSubMessageFlag        = false;
	}
	
	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "ReqSetMemberLocation";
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
		nLength += Serializer.GetDoubleLength( this.latitude );
		nLength += Serializer.GetDoubleLength( this.longitude );
		nLength += Serializer.GetDoubleLength( this.altitude );
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		// With no string fields, this method sums exactly the same terms as GetLength.
		int nLength = 0;
		if( false == this.bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength( nMsgID );
		}
		nLength += Serializer.GetMessageLength( this.header );
		nLength += Serializer.GetLongLength( this.memberNo );
		nLength += Serializer.GetDoubleLength( this.latitude );
		nLength += Serializer.GetDoubleLength( this.longitude );
		nLength += Serializer.GetDoubleLength( this.altitude );
		return nLength;
	}

	public void Save( OutputStream Stream ) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream( Stream );
		if( false == this.bSubMessageFlag )
		{
			SaveStream.writeInt( nMsgID );
		}
		Serializer.SaveMessage( SaveStream, this.header );
		Serializer.SaveLong( SaveStream, this.memberNo );
		// The coordinates are written in declaration order, and both Load methods read them back
		// in that same order.
		Serializer.SaveDouble( SaveStream, this.latitude );
		Serializer.SaveDouble( SaveStream, this.longitude );
		Serializer.SaveDouble( SaveStream, this.altitude );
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
		Serializer.SaveDouble( SaveStream, this.latitude );
		Serializer.SaveDouble( SaveStream, this.longitude );
		Serializer.SaveDouble( SaveStream, this.altitude );
		// A wrapped buffer's position cannot pass the array's end, so a difference only means
		// fewer bytes were written, and the written prefix is copied out.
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
				throw new XDRException( "ReqSetMemberLocation.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( LoadStream, this.header );
		this.memberNo = Serializer.LoadLong( LoadStream );
		// Values are stored as they are read; if altitude fails to load, latitude and longitude
		// already hold the new data.
		this.latitude = Serializer.LoadDouble( LoadStream );
		this.longitude = Serializer.LoadDouble( LoadStream );
		this.altitude = Serializer.LoadDouble( LoadStream );
	}

	public int Load( byte[] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		// The check rejects an offset equal to the length, so even an empty array with offset zero
		// throws.
		if( ( xdr_member_function_param_offset >= Stream.length ) || ( xdr_member_function_param_offset < 0 ) )
		{
			throw new XDRException( "ReqSetMemberLocation.Load() - Invalid value of offset" );
		}
		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position( xdr_member_function_param_offset );
		if( false == this.bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException( "ReqSetMemberLocation.Load() - Invalid message identifier" );
			}
		}
		Serializer.LoadMessage( LoadStream, this.header );
		this.memberNo = Serializer.LoadLong( LoadStream );
		this.latitude = Serializer.LoadDouble( LoadStream );
		this.longitude = Serializer.LoadDouble( LoadStream );
		this.altitude = Serializer.LoadDouble( LoadStream );
		// The return value is the size consumed, not the end position; a start at 8 and an end at
		// 52 gives 44.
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
