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

/**
 * XDR message with a fixed-size body. The wire order is: message ID (unless it is a sub-message),
 * header, then gameNo as an int, memberNo as a long, and opponent as a long.
 */
public class ReqDismissGameFollower implements IMessage
{
	// Fixed information 
	public static final int	nMsgID = 254646138;
	/**
	 * When true, no leading message ID is written or checked, so the message can nest inside
	 * another.
	 */
	private boolean		bSubMessageFlag = false;
	
	// Encapsulated message information 
	public ReqHeader	header = new ReqHeader( );
	
	// Canonical message information 
	public int	gameNo;
	public long	memberNo;
	public long	opponent;
	
	// Constructor 
	public ReqDismissGameFollower( )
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
		return "ReqDismissGameFollower";
	}


	/** 
	 * Returns length of the stream when the message is saved in the stream 
	 */
	public int GetLength( )
			throws XDRException
	{
		int		nLength = 0;
	
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );
		
		// Encapsulated message information 
		nLength += Serializer.GetMessageLength( header );
		
		// Canonical message information 
		nLength += Serializer.GetIntLength( gameNo );
		// gameNo precedes memberNo here, unlike ReqDeliverStandAloneItems. Each message keeps its
		// own field order, and that order must match in every method.
		nLength += Serializer.GetLongLength( memberNo );
		nLength += Serializer.GetLongLength( opponent );
		
		return nLength;
	}
	
	
	/** 
	 * Returns max length of the stream when the message is saved in the stream 
	 */
	public int GetMaxLength( )
			throws XDRException
	{
		int		nLength = 0;
	
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );
		
		// Encapsulated message information 
		nLength += Serializer.GetMessageLength( header );
		
		// Canonical message information 
		nLength += Serializer.GetIntLength( gameNo );
		nLength += Serializer.GetLongLength( memberNo );
		// There are no variable-length fields besides the header, so this matches GetLength
		// whenever the header's length is fixed.
		nLength += Serializer.GetLongLength( opponent );
		
		return nLength;
	}
	
	
	/** 
	 * Saves the message to the stream.
	 */
	public void Save( OutputStream Stream )
			throws IOException, XDRException
	{
		DataOutputStream	SaveStream = new DataOutputStream( Stream );
		
		if( !bSubMessageFlag )
			SaveStream.writeInt( nMsgID );
		
		// Encapsulated message information 
		Serializer.SaveMessage( SaveStream, header );
		
		// Canonical message information 
		Serializer.SaveInt( SaveStream, gameNo );
		Serializer.SaveLong( SaveStream, memberNo );
		Serializer.SaveLong( SaveStream, opponent );
	}
	
	
	/** 
	 * Saves the message to the buffer and returns the buffer.
	 */
	public byte[] Save( )
			throws IOException, XDRException
	{
		byte[]	Stream = new byte[GetMaxLength( )];
		
		ByteBuffer	SaveStream = ByteBuffer.wrap( Stream );
		
		if( !bSubMessageFlag )
			SaveStream.putInt( nMsgID );
		
		// Encapsulated message information 
		Serializer.SaveMessage( SaveStream, header );
		
		// Canonical message information 
		Serializer.SaveInt( SaveStream, gameNo );
		Serializer.SaveLong( SaveStream, memberNo );
		Serializer.SaveLong( SaveStream, opponent );
		
		// Trims the buffer when the header writes fewer bytes than the max estimate. Otherwise the
		// allocated array is returned as is.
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
		
		if( !bSubMessageFlag )
		{
			int	nTempMsgID = LoadStream.readInt( );
			
			if( nMsgID != nTempMsgID )
				throw new XDRException( "ReqDismissGameFollower.Load() - Invalid message identifier" );
		}
		
		// Encapsulated message information 
		Serializer.LoadMessage( LoadStream, header );
		
		// Canonical message information 
		gameNo = Serializer.LoadInt( LoadStream );
		memberNo = Serializer.LoadLong( LoadStream );
		opponent = Serializer.LoadLong( LoadStream );
	}
	
	
	/** 
	 * Loads the message from the buffer and returns length of message.
	 */
	public int Load( byte[] Stream, int offset )
			throws IOException, XDRException
	{
		// An offset outside the array throws before any read takes place.
		if( ( offset >= Stream.length ) || ( offset < 0 ) )
			throw new XDRException( "ReqDismissGameFollower.Load() - Invalid value of offset" );
		
		ByteBuffer	LoadStream = ByteBuffer.wrap( Stream );
		
		LoadStream.position( offset );
		
		if( !bSubMessageFlag )
		{
			int	nTempMsgID = LoadStream.getInt( );
			
			if( nMsgID != nTempMsgID )
				throw new XDRException( "ReqDismissGameFollower.Load() - Invalid message identifier" );
		}
		
		// Encapsulated message information 
		Serializer.LoadMessage( LoadStream, header );
		
		// Canonical message information 
		gameNo = Serializer.LoadInt( LoadStream );
		memberNo = Serializer.LoadLong( LoadStream );
		opponent = Serializer.LoadLong( LoadStream );
		
		// Returns the number of bytes consumed. Without a sub-message flag, this is 4 bytes for
		// the ID, plus the header, plus 4 + 8 + 8 = 20 bytes.
		return LoadStream.position( ) - offset;
	}
	
	
	/** 
	 * Sets the flag for submessage.
	 */
	public void SetSubMessageFlag( boolean bSubMessageFlag	)
	{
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
