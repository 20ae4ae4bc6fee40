/*
 * Builds and parses the binary form of a request that carries a member number, a game number, a
 * reason code, a list of string keys, a remark and an IP string, through the IMessage operations.
 * The two length methods, both Save variants and both Load variants walk the fields in one fixed
 * order: message ID (unless the submessage flag is set), header, memberNo, gameNo,
 * requestReasonCode, key count and keys, remark, requestIp. Save() sizes its buffer with
 * GetMaxLength before writing. Each Load refills the public fields in place, so a field added or
 * moved must change at the same position in every method.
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
import java.util.Vector;

public class ReqDeliverStandAloneItems implements IMessage
{
	// Fixed information 
	public static final int	nMsgID = 220198330;
	/**
	 * When true, the leading message ID is not counted, written or read and checked; reader and
	 * writer must use the same setting, or every later field is read four bytes off.
	 */
	private boolean		bSubMessageFlag = false;
	
	// Encapsulated message information 
	public ReqHeader	header = new ReqHeader( );
	
	// Canonical message information 
	public long	memberNo;
	public int	gameNo;
	public String	requestReasonCode;
	
	/** Vector type must be STRING. */
	public Vector	requestKeyList = new Vector( );
	public String	remark;
	public String	requestIp;
	
	// Constructor 
	public ReqDeliverStandAloneItems( )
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
		return "ReqDeliverStandAloneItems";
	}


	/** 
	 * Returns length of the stream when the message is saved in the stream 
	 */
	public int GetLength( )
			throws XDRException
	{
		int		nLength = 0;
		Object	obj_item = null;
	
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );
		
		// Encapsulated message information 
		nLength += Serializer.GetMessageLength( header );
		
		// Canonical message information 
		nLength += Serializer.GetLongLength( memberNo );
		nLength += Serializer.GetIntLength( gameNo );
		nLength += Serializer.GetStringLength( requestReasonCode, "" );
		
		// Four bytes for the element count that Save writes ahead of the keys; an empty list still
		// costs these four bytes.
		nLength += 4;
		for( int _ic1 = 0; _ic1 < requestKeyList.size( ); _ic1++ )
		{
			obj_item = requestKeyList.elementAt( _ic1 );
			
			// Any element that is not a String, including null, ends the calculation with an
			// XDRException.
			if( obj_item instanceof String )
				nLength += Serializer.GetStringLength( (String)obj_item, "" );
			else
				throw new XDRException( "ReqDeliverStandAloneItems.GetLength() - Invalid element type. Element type must be String." );
		}
		
		nLength += Serializer.GetStringLength( remark, "" );
		nLength += Serializer.GetStringLength( requestIp, "" );
		
		return nLength;
	}
	
	
	/** 
	 * Returns max length of the stream when the message is saved in the stream 
	 */
	public int GetMaxLength( )
			throws XDRException
	{
		int		nLength = 0;
		Object	obj_item = null;
	
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );
		
		// Encapsulated message information 
		nLength += Serializer.GetMessageLength( header );
		
		// Canonical message information 
		nLength += Serializer.GetLongLength( memberNo );
		nLength += Serializer.GetIntLength( gameNo );
		// Adds the max-length form of each string, which may be larger than the exact length;
		// Save() depends on this upper bound to size its buffer.
		nLength += Serializer.GetStringMaxLength( requestReasonCode, "" );
		
		nLength += 4;
		for( int _ic1 = 0; _ic1 < requestKeyList.size( ); _ic1++ )
		{
			obj_item = requestKeyList.elementAt( _ic1 );
			
			if( obj_item instanceof String )
				nLength += Serializer.GetStringMaxLength( (String)obj_item, "" );
			else
				throw new XDRException( "ReqDeliverStandAloneItems.GetLength() - Invalid element type. Element type must be String." );
		}
		
		nLength += Serializer.GetStringMaxLength( remark, "" );
		nLength += Serializer.GetStringMaxLength( requestIp, "" );
		
		return nLength;
	}
	
	
	/** 
	 * Saves the message to the stream.
	 */
	public void Save( OutputStream Stream )
			throws IOException, XDRException
	{
		// Wraps the caller's stream without closing it, so the caller still owns and closes it.
		DataOutputStream	SaveStream = new DataOutputStream( Stream );
		
		if( !bSubMessageFlag )
			SaveStream.writeInt( nMsgID );
		
		// Encapsulated message information 
		Serializer.SaveMessage( SaveStream, header );
		
		// Canonical message information 
		Serializer.SaveLong( SaveStream, memberNo );
		Serializer.SaveInt( SaveStream, gameNo );
		Serializer.SaveString( SaveStream, requestReasonCode, "" );
		
		// Count goes first so Load knows how many keys follow.
		Serializer.SaveInt( SaveStream, requestKeyList.size( ) );
		
		for( int _ic1 = 0; _ic1 < requestKeyList.size( ); _ic1++ )
		{
			Object	obj_item = requestKeyList.elementAt( _ic1 );
			
			// Here the type check runs after the earlier fields are already on the stream, so a
			// bad element leaves a partial message on it.
			if( obj_item instanceof String )
				Serializer.SaveString( SaveStream, (String)obj_item, "" );
			else
				throw new XDRException( "ReqDeliverStandAloneItems.GetLength() - Invalid element type. Element type must be String." );
		}
		
		Serializer.SaveString( SaveStream, remark, "" );
		Serializer.SaveString( SaveStream, requestIp, "" );
	}
	
	
	/** 
	 * Saves the message to the buffer and returns the buffer.
	 */
	public byte[] Save( )
			throws IOException, XDRException
	{
		// Buffer sized by the upper bound, so the writes below fit in it.
		byte[]	Stream = new byte[GetMaxLength( )];
		
		ByteBuffer	SaveStream = ByteBuffer.wrap( Stream );
		
		if( !bSubMessageFlag )
			SaveStream.putInt( nMsgID );
		
		// Encapsulated message information 
		Serializer.SaveMessage( SaveStream, header );
		
		// Canonical message information 
		Serializer.SaveLong( SaveStream, memberNo );
		Serializer.SaveInt( SaveStream, gameNo );
		Serializer.SaveString( SaveStream, requestReasonCode, "" );
		
		Serializer.SaveInt( SaveStream, requestKeyList.size( ) );
		
		for( int _ic1 = 0; _ic1 < requestKeyList.size( ); _ic1++ )
		{
			Object	obj_item = requestKeyList.elementAt( _ic1 );
			
			if( obj_item instanceof String )
				Serializer.SaveString( SaveStream, (String)obj_item, "" );
			else
				throw new XDRException( "ReqDeliverStandAloneItems.GetLength() - Invalid element type. Element type must be String." );
		}
		
		Serializer.SaveString( SaveStream, remark, "" );
		Serializer.SaveString( SaveStream, requestIp, "" );
		
		// Trims when the real size is under the bound; e.g. a bound of 120 with writing ending at
		// position 96 returns a new 96-byte copy.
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
		// overwritten.
		if( !bSubMessageFlag )
		{
			int	nTempMsgID = LoadStream.readInt( );
			
			if( nMsgID != nTempMsgID )
				throw new XDRException( "ReqDeliverStandAloneItems.Load() - Invalid message identifier" );
		}
		
		// Encapsulated message information 
		Serializer.LoadMessage( LoadStream, header );
		
		// Canonical message information 
		memberNo = Serializer.LoadLong( LoadStream );
		gameNo = Serializer.LoadInt( LoadStream );
		requestReasonCode = Serializer.LoadString( LoadStream, "" );
		
		// Cleared first so loading into a reused object replaces the keys instead of appending to
		// them.
		requestKeyList.clear( );
		
		int requestKeyList_ItemCount = Serializer.LoadInt( LoadStream );
		// A count of zero or below runs no iterations and leaves the list empty.
		for( int i = 0; i < requestKeyList_ItemCount; i++ )
		{
			String Item = new String( Serializer.LoadString( LoadStream, "" ) );
			
			requestKeyList.addElement( Item );
		}
		
		remark = Serializer.LoadString( LoadStream, "" );
		requestIp = Serializer.LoadString( LoadStream, "" );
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
			throw new XDRException( "ReqDeliverStandAloneItems.Load() - Invalid value of offset" );
		
		ByteBuffer	LoadStream = ByteBuffer.wrap( Stream );
		
		LoadStream.position( offset );
		
		if( !bSubMessageFlag )
		{
			int	nTempMsgID = LoadStream.getInt( );
			
			if( nMsgID != nTempMsgID )
				throw new XDRException( "ReqDeliverStandAloneItems.Load() - Invalid message identifier" );
		}
		
		// Encapsulated message information 
		Serializer.LoadMessage( LoadStream, header );
		
		// Canonical message information 
		memberNo = Serializer.LoadLong( LoadStream );
		gameNo = Serializer.LoadInt( LoadStream );
		requestReasonCode = Serializer.LoadString( LoadStream, "" );
		
		requestKeyList.clear( );
		
		int requestKeyList_ItemCount = Serializer.LoadInt( LoadStream );
		for( int i = 0; i < requestKeyList_ItemCount; i++ )
		{
			String Item = new String( Serializer.LoadString( LoadStream, "" ) );
			
			requestKeyList.addElement( Item );
		}
		
		remark = Serializer.LoadString( LoadStream, "" );
		requestIp = Serializer.LoadString( LoadStream, "" );
		
		// Bytes consumed by this message; e.g. starting at offset 10 and ending at position 74
		// returns 64, which a caller can add to reach whatever follows.
		return LoadStream.position( ) - offset;
	}
	
	
	/** 
	 * Sets the flag for submessage.
	 */
	public void SetSubMessageFlag( boolean bSubMessageFlag	)
	{
		// Must be set before GetLength, Save or Load, since each of them reads the flag.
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
