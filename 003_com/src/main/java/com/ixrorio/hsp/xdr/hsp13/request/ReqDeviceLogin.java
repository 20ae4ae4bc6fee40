/*
 * Builds and parses the binary form of a device login request: a header, a login common-data
 * block, a string-to-string map, an endpoint string and an extra-info string. The length methods,
 * both Save variants and both Load variants process these in one order, preceded by the message ID
 * unless the submessage flag is set. The map goes out as a pair count followed by alternating key
 * and value strings, and Load rebuilds it by putting each pair back. Save() sizes its buffer with
 * GetMaxLength and trims the result to the bytes actually written.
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
import java.util.HashMap;
import java.util.Vector;

// ---------------------------------------------------------------------------------------------------------------------
//
// 기기 로그인하기
// ---------------------------------------------------------------------------------------------------------------------
public class ReqDeviceLogin implements IMessage
{
	// Fixed information 
	public static final int	nMsgID = 244626666;
	/**
	 * When true, no message ID is counted, written or checked; both sides must agree on it, or
	 * every later field is read four bytes off.
	 */
	private boolean		bSubMessageFlag = false;
	
	// Encapsulated message information 
	public ReqHeader	header = new ReqHeader( );
	/**
	 * Second nested block, always directly after header in the length sum, on write and on read.
	 */
	public LoginReqCommonData	commonData = new LoginReqCommonData( );
	
	// Canonical message information 
	/** HashMap type must be KEY(STRING) - VALUE(STRING). */
	public HashMap	biData	= new HashMap( );
	
	public String			endpoint;
	
	/** 기기 추가 정보 */
	public String			extraDataInfo;
	
	// Constructor 
	public ReqDeviceLogin( )
	{
	}
	
	
	/** 
	 * Returns ID of the message.
	 */
	public int GetID( )
	{
		return nMsgID;
	}
	
	
	/** 
	 * Returns name of the message.
	 */
	public String GetName( )
	{
		return "ReqDeviceLogin";
	}


	/** 
	 * Returns length of the stream when the message is saved in the stream 
	 */
	public int GetLength( )
			throws XDRException
	{
		int		nLength = 0;
		Object	obj_key = null;
		Object	obj_item = null;
	
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );
		
		// Encapsulated message information 
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetMessageLength( commonData );
		
		// Four bytes for the pair count that Save writes before the pairs; an empty map still
		// costs these four bytes.
		nLength += 4;
		// Snapshot of the keys in HashMap iteration order, which is unspecified; the order does
		// not matter to Load because it puts each pair back into a map.
		Vector vecKeys_biData = new Vector( biData.keySet( ) );
		for( int _ic1 = 0; _ic1 < vecKeys_biData.size( ); _ic1++ )
		{
			obj_key = vecKeys_biData.elementAt( _ic1 );
			obj_item = biData.get( obj_key );
			
			// A null key fails instanceof and throws, so the map may hold only String keys.
			if( obj_key instanceof String )
				nLength += Serializer.GetStringLength( (String)obj_key, "" );
			else
				throw new XDRException( "ReqDeviceLogin.GetLength() - Invalid key type. Key must be String." );
			
			// A key mapped to null, or to a non-String, also throws here, because null is not an
			// instance of String.
			if( obj_item instanceof String )
				nLength += Serializer.GetStringLength( (String)obj_item, "" );
			else
				throw new XDRException( "ReqDeviceLogin.GetLength() - Invalid value type. Value must be String." );
		}
		
		nLength += Serializer.GetStringLength( endpoint, "" );
		nLength += Serializer.GetStringLength( extraDataInfo, "" );
		
		return nLength;
	}
	
	
	/** 
	 * Returns max length of the stream when the message is saved in the stream 
	 */
	public int GetMaxLength( )
			throws XDRException
	{
		int		nLength = 0;
		Object	obj_key = null;
		Object	obj_item = null;
	
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );
		
		// Encapsulated message information 
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetMessageLength( commonData );
		
		nLength += 4;
		Vector vecKeys_biData = new Vector( biData.keySet( ) );
		for( int _ic1 = 0; _ic1 < vecKeys_biData.size( ); _ic1++ )
		{
			obj_key = vecKeys_biData.elementAt( _ic1 );
			obj_item = biData.get( obj_key );
			
			// Max-length form for keys and values, so the sum may be larger than GetLength's and
			// serves as the buffer size in Save().
			if( obj_key instanceof String )
				nLength += Serializer.GetStringMaxLength( (String)obj_key, "" );
			else
				throw new XDRException( "ReqDeviceLogin.GetLength() - Invalid key type. Key must be String." );
			
			if( obj_item instanceof String )
				nLength += Serializer.GetStringMaxLength( (String)obj_item, "" );
			else
				throw new XDRException( "ReqDeviceLogin.GetLength() - Invalid value type. Value must be String." );
		}
		
		nLength += Serializer.GetStringMaxLength( endpoint, "" );
		nLength += Serializer.GetStringMaxLength( extraDataInfo, "" );
		
		return nLength;
	}
	
	
	/** 
	 * Saves the message to the stream.
	 */
	public void Save( OutputStream Stream )
			throws IOException, XDRException
	{
		// Wraps the caller's stream without closing it; the caller keeps ownership.
		DataOutputStream	SaveStream = new DataOutputStream( Stream );
		
		if( !bSubMessageFlag )
			SaveStream.writeInt( nMsgID );
		
		// Encapsulated message information 
		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveMessage( SaveStream, commonData );
		
		// Size of this snapshot is written as the count, so within this call the count matches the
		// number of pairs the loop writes.
		Vector vecKeys_biData = new Vector( biData.keySet( ) );
		Serializer.SaveInt( SaveStream, vecKeys_biData.size( ) );
		
		for( int _ic1 = 0; _ic1 < vecKeys_biData.size( ); _ic1++ )
		{
			Object	obj_key = vecKeys_biData.elementAt( _ic1 );
			Object	obj_item = biData.get( obj_key );
			
			// Type checks run after earlier fields are written, so a bad entry leaves a partial
			// message on the stream.
			if( obj_key instanceof String )
				Serializer.SaveString( SaveStream, (String)obj_key, "" );
			else
				throw new XDRException( "ReqDeviceLogin.Save() - Invalid key type. Key must be String." );
			
			if( obj_item instanceof String )
				Serializer.SaveString( SaveStream, (String)obj_item, "" );
			else
				throw new XDRException( "ReqDeviceLogin.Save() - Invalid value type. Value must be String." );
		}
		
		Serializer.SaveString( SaveStream, endpoint, "" );
		Serializer.SaveString( SaveStream, extraDataInfo, "" );
	}
	
	
	/** 
	 * Saves the message to the buffer and returns the buffer.
	 */
	public byte[] Save( )
			throws IOException, XDRException
	{
		// Buffer sized by the upper bound so every write below fits.
		byte[]	Stream = new byte[GetMaxLength( )];
		
		ByteBuffer	SaveStream = ByteBuffer.wrap( Stream );
		
		if( !bSubMessageFlag )
			SaveStream.putInt( nMsgID );
		
		// Encapsulated message information 
		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveMessage( SaveStream, commonData );
		
		Vector vecKeys_biData = new Vector( biData.keySet( ) );
		Serializer.SaveInt( SaveStream, vecKeys_biData.size( ) );
		
		for( int _ic1 = 0; _ic1 < vecKeys_biData.size( ); _ic1++ )
		{
			Object	obj_key = vecKeys_biData.elementAt( _ic1 );
			Object	obj_item = biData.get( obj_key );
			
			if( obj_key instanceof String )
				Serializer.SaveString( SaveStream, (String)obj_key, "" );
			else
				throw new XDRException( "ReqDeviceLogin.Save() - Invalid key type. Key must be String." );
			
			if( obj_item instanceof String )
				Serializer.SaveString( SaveStream, (String)obj_item, "" );
			else
				throw new XDRException( "ReqDeviceLogin.Save() - Invalid value type. Value must be String." );
		}
		
		Serializer.SaveString( SaveStream, endpoint, "" );
		Serializer.SaveString( SaveStream, extraDataInfo, "" );
		
		// Trims when fewer bytes were written than the bound; e.g. a bound of 200 with writing
		// ending at 150 returns a new 150-byte copy.
		if( SaveStream.position( ) != Stream.length )
		{
			byte[]	result = new byte[SaveStream.position( )];
			
			System.arraycopy( Stream, 0, result, 0, SaveStream.position( ) );
			
			return result;
		}
		else
		{
			return Stream;
		}
	}
	
	
	/** 
	 * Loads the message from the stream.
	 */
	public void Load( InputStream Stream )
			throws IOException, XDRException
	{
		DataInputStream	LoadStream = new DataInputStream( Stream );
		
		// Rejects data whose leading integer is not this message's ID before any field is
		// replaced.
		if( !bSubMessageFlag )
		{
			int	nTempMsgID = LoadStream.readInt( );
			
			if( nMsgID != nTempMsgID )
				throw new XDRException( "ReqDeviceLogin.Load() - Invalid message identifier" );
		}
		
		// Encapsulated message information 
		Serializer.LoadMessage( LoadStream, header );
		Serializer.LoadMessage( LoadStream, commonData );
		
		// Cleared first so a reused object holds only the loaded pairs.
		biData.clear( );
		
		int biData_ItemCount = Serializer.LoadInt( LoadStream );
		// A count of zero or below leaves the map empty.
		for( int i = 0; i < biData_ItemCount; i++ )
		{
			String KeyItem = Serializer.LoadString( LoadStream, "" );
			String ValueItem = Serializer.LoadString( LoadStream, "" );
			
			// A repeated key in the data replaces the earlier value, so the map can end up with
			// fewer entries than the count read.
			biData.put( KeyItem, ValueItem );
		}
		
		endpoint = Serializer.LoadString( LoadStream, "" );
		extraDataInfo = Serializer.LoadString( LoadStream, "" );
	}
	
	
	/** 
	 * Loads the message from the buffer and returns length of message.
	 */
	public int Load( byte[] Stream, int offset )
			throws IOException, XDRException
	{
		// The offset must satisfy 0 <= offset < Stream.length, so an empty array is always
		// rejected.
		if( ( offset >= Stream.length ) || ( offset < 0 ) )
			throw new XDRException( "ReqDeviceLogin.Load() - Invalid value of offset" );
		
		ByteBuffer	LoadStream = ByteBuffer.wrap( Stream );
		
		LoadStream.position( offset );
		
		if( !bSubMessageFlag )
		{
			int	nTempMsgID = LoadStream.getInt( );
			
			if( nMsgID != nTempMsgID )
				throw new XDRException( "ReqDeviceLogin.Load() - Invalid message identifier" );
		}
		
		// Encapsulated message information 
		Serializer.LoadMessage( LoadStream, header );
		Serializer.LoadMessage( LoadStream, commonData );
		
		biData.clear( );
		
		int biData_ItemCount = Serializer.LoadInt( LoadStream );
		for( int i = 0; i < biData_ItemCount; i++ )
		{
			String KeyItem = Serializer.LoadString( LoadStream, "" );
			String ValueItem = Serializer.LoadString( LoadStream, "" );
			
			biData.put( KeyItem, ValueItem );
		}
		
		endpoint = Serializer.LoadString( LoadStream, "" );
		extraDataInfo = Serializer.LoadString( LoadStream, "" );
		
		// Bytes consumed, measured from the starting offset; e.g. offset 8 and final position 108
		// return 100.
		return LoadStream.position( ) - offset;
	}
	
	
	/** 
	 * Sets the flag for submessage.
	 */
	public void SetSubMessageFlag( boolean bSubMessageFlag	)
	{
		// Must be set before any length, Save or Load call, since all of them read it.
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	
	/** 
	 * Returns the flag for submessage.
	 */
	public boolean GetSubMessageFlag( )
	{
		return bSubMessageFlag;
	}
}
