/*
 * Encodes and decodes a request made of a ReqHeader and a list of Long mail numbers. The list goes
 * over the wire as a count followed by one long per element. Both length methods and both Save
 * forms walk the list and reject any element that is not a Long. Both Load forms clear the list
 * and rebuild it from the count read off the input. The identifier 240211162 is written and
 * checked unless the sub-message flag is set.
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

public class ReqModifyGameMailReceivedTime implements IMessage
{
	public static final int nMsgID = 240211162;

	private boolean bSubMessageFlag;

	public ReqHeader header;
	/**
	 * The raw Vector accepts any object, but every length and save path accepts only Long
	 * elements; a null element also fails the instanceof test and raises XDRException.
	 */
	public Vector mailNoList;

	public ReqModifyGameMailReceivedTime()
	{
		header = new ReqHeader();
		mailNoList = new Vector();
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 240211162;
	}

	public String GetName()
	{
		return "ReqModifyGameMailReceivedTime";
	}

	public int GetLength()
		throws XDRException
	{
		int nLength = 0;

		if( bSubMessageFlag == false )
			nLength += Serializer.GetIntLength( 240211162 );

		nLength += Serializer.GetMessageLength( header );
		// These four bytes count the element count that Save writes before the elements
		// themselves.
		nLength += 4;

		for( int i = 0 ; i < mailNoList.size() ; ++i )
		{
			Object obj = mailNoList.elementAt( i );

			// With a list of [5L, 9L], the total becomes identifier plus header plus 4 plus two
			// long lengths.
			if( obj instanceof Long )
				nLength += Serializer.GetLongLength( ( (Long) obj ).longValue() );
			else
				throw new XDRException( "ReqModifyGameMailReceivedTime.GetLength() - Invalid element type. Element type must be Long." );
		}

		return nLength;
	}

	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;

		if( bSubMessageFlag == false )
			nLength += Serializer.GetIntLength( 240211162 );

		nLength += Serializer.GetMessageLength( header );
		nLength += 4;

		for( int i = 0 ; i < mailNoList.size() ; ++i )
		{
			Object obj = mailNoList.elementAt( i );

			if( obj instanceof Long )
				nLength += Serializer.GetLongLength( ( (Long) obj ).longValue() );
			else
				throw new XDRException( "ReqModifyGameMailReceivedTime.GetLength() - Invalid element type. Element type must be Long." );
		}

		return nLength;
	}

	public void Save( OutputStream Stream )
		throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream( Stream );

		if( bSubMessageFlag == false )
			SaveStream.writeInt( 240211162 );

		Serializer.SaveMessage( SaveStream, header );
		// Writing the count first is what lets Load know how many longs to read; with an empty
		// list, only a count of 0 follows the header.
		Serializer.SaveInt( SaveStream, mailNoList.size() );

		for( int i = 0 ; i < mailNoList.size() ; ++i )
		{
			Object obj = mailNoList.elementAt( i );

			if( obj instanceof Long )
				Serializer.SaveLong( SaveStream, ( (Long) obj ).longValue() );
			else
				throw new XDRException( "ReqModifyGameMailReceivedTime.GetLength() - Invalid element type. Element type must be Long." );
		}
	}

	public byte[] Save()
		throws IOException, XDRException
	{
		// GetMaxLength throws on a non-Long element before anything is written here, so a bad list
		// fails before any allocation or write.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );

		if( bSubMessageFlag == false )
			SaveStream.putInt( 240211162 );

		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveInt( SaveStream, mailNoList.size() );

		for( int i = 0 ; i < mailNoList.size() ; ++i )
		{
			Object obj = mailNoList.elementAt( i );

			if( obj instanceof Long )
				Serializer.SaveLong( SaveStream, ( (Long) obj ).longValue() );
			else
				throw new XDRException( "ReqModifyGameMailReceivedTime.GetLength() - Invalid element type. Element type must be Long." );
		}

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

			if( 240211162 != nTempMsgID )
				throw new XDRException( "ReqModifyGameMailReceivedTime.Load() - Invalid message identifier" );
		}

		Serializer.LoadMessage( LoadStream, header );
		// Clearing first means the loaded list holds only what this input carries and not
		// leftovers from a previous load; if a read fails partway through, the list holds the
		// elements read before the failure.
		mailNoList.clear();

		// A count of zero or a negative count skips the loop and leaves the list empty.
		int mailNoList_ItemCount = Serializer.LoadInt( LoadStream );

		for( int i = 0 ; i < mailNoList_ItemCount ; ++i )
		{
			// Each element is boxed as a Long, so the loaded list passes the instanceof checks if
			// it is saved again.
			Long Item = new Long( Serializer.LoadLong( LoadStream ) );

			mailNoList.addElement( Item );
		}
	}

	public int Load( byte[] Stream, int nOffset )
		throws IOException, XDRException
	{
		if( ( nOffset >= Stream.length ) || ( nOffset < 0 ) )
			throw new XDRException( "ReqModifyGameMailReceivedTime.Load() - Invalid value of offset" );

		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );

		LoadStream.position( nOffset );

		if( bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.getInt();

			if( 240211162 != nTempMsgID )
				throw new XDRException( "ReqModifyGameMailReceivedTime.Load() - Invalid message identifier" );
		}

		Serializer.LoadMessage( LoadStream, header );
		mailNoList.clear();

		int mailNoList_ItemCount = Serializer.LoadInt( LoadStream );

		for( int i = 0 ; i < mailNoList_ItemCount ; ++i )
		{
			Long Item = new Long( Serializer.LoadLong( LoadStream ) );

			mailNoList.addElement( Item );
		}

		// Returns the bytes consumed, which for a list of n elements covers the header, the count
		// and all n longs.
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
