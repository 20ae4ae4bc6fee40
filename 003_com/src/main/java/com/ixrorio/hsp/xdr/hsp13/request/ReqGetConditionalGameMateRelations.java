/*
 * Encodes and decodes a request holding a header, a game number, a member number, offset and count
 * ints, a list of relation code strings and a setProfile flag. The list is written as an int
 * element count followed by each string, and setProfile comes after the list. Every size, save and
 * load method follows the same field order, with an optional int message ID first when
 * bSubMessageFlag is false. GetLength and GetMaxLength walk the list to sum each string's size.
 * The byte-array Save allocates the maximum and trims it to the written length. Both Load forms
 * rebuild the list from scratch.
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

public class ReqGetConditionalGameMateRelations implements IMessage {

	public static final int nMsgID = 50491498;
	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	public int offset;
	public int count;
	/**
	 * A raw Vector that accepts only String elements. GetLength, GetMaxLength and both Save forms
	 * throw XDRException on any other element type, and Load fills it only with Strings.
	 */
	public Vector relationCodeList = new Vector();
	public boolean setProfile;
	/**
	 * When true, the ID prefix is left out of sizes, saves and loads, so the encoding begins at
	 * the header.
	 */
	private boolean bSubMessageFlag;

	public ReqGetConditionalGameMateRelations()
	{
		bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 50491498; 
	}

	public String GetName()
	{
		return "ReqGetConditionalGameMateRelations"  ;
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if( bSubMessageFlag == false )
			nLength += Serializer.GetIntLength( 50491498 ); 
		nLength += Serializer.GetMessageLength( header ) ;
		nLength += Serializer.GetIntLength( gameNo ) ;

		nLength += Serializer.GetLongLength( memberNo ) ;

		nLength += Serializer.GetIntLength( offset ) ;

		nLength += Serializer.GetIntLength( count ) ;

		// Adds four bytes for the element count that Save writes ahead of the strings. An empty
		// list still costs these four bytes.
		nLength += 4;
		for (int i = 0 ; i < relationCodeList.size(); i++ )
		{
			Object obj = (Object)relationCodeList.elementAt(i);
		
			if( !(obj instanceof String) )
				throw new XDRException( "ReqGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be String." );

			nLength += Serializer.GetStringLength( (String)obj, "" ) ;
		}		
		nLength += Serializer.GetBooleanLength( setProfile ) ;
		return nLength; 
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if( bSubMessageFlag == false )
			nLength += Serializer.GetIntLength( 50491498 ); 
		nLength += Serializer.GetMessageLength( header ) ;
		nLength += Serializer.GetIntLength( gameNo ) ;

		nLength += Serializer.GetLongLength( memberNo ) ;

		nLength += Serializer.GetIntLength( offset ) ;

		nLength += Serializer.GetIntLength( count ) ;

		nLength += 4;
		for (int i = 0 ; i < relationCodeList.size(); i++ )
		{
			Object obj = (Object)relationCodeList.elementAt(i);
		
			if( !(obj instanceof String) )
				throw new XDRException( "ReqGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be String." );

			// Each string adds its maximum size, so the total is an upper bound used to size the
			// buffer in Save().
			nLength += Serializer.GetStringMaxLength( (String)obj, "" ) ;
		}		
		nLength += Serializer.GetBooleanLength( setProfile ) ;
		return nLength; 
	}

	public void Save(OutputStream Stream)
		throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream( Stream ) ;

		if( bSubMessageFlag == false )
			SaveStream.writeInt( 50491498 )  ;
		Serializer.SaveMessage( SaveStream, header ) ;
		Serializer.SaveInt( SaveStream, gameNo ) ;
		Serializer.SaveLong( SaveStream, memberNo ) ;
		Serializer.SaveInt( SaveStream, offset ) ;
		Serializer.SaveInt( SaveStream, count ) ;

		// The count goes first so Load knows how many strings to read. For ["A","B"] the body
		// holds 2, then "A", then "B", then setProfile.
		Serializer.SaveInt( SaveStream, relationCodeList.size() );

		for ( int i = 0; i < relationCodeList.size(); i++ )
		{
			Object obj = (Object)relationCodeList.elementAt(i) ;

			if( !(obj instanceof String) )
				throw new XDRException( "ReqGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be String." );

			Serializer.SaveString( SaveStream, (String)obj, "" ) ;
		}
		Serializer.SaveBoolean( SaveStream, setProfile ) ;
	}

	public byte[] Save() throws IOException, XDRException {
		byte [] Stream = new byte[ GetMaxLength() ];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );

		if( bSubMessageFlag == false )
			SaveStream.putInt( 50491498 )  ;
		Serializer.SaveMessage( SaveStream, header ) ;
		Serializer.SaveInt( SaveStream, gameNo ) ;
		Serializer.SaveLong( SaveStream, memberNo ) ;
		Serializer.SaveInt( SaveStream, offset ) ;
		Serializer.SaveInt( SaveStream, count ) ;

		Serializer.SaveInt( SaveStream, relationCodeList.size() );

		for ( int i = 0; i < relationCodeList.size(); i++ )
		{
			Object obj = (Object)relationCodeList.elementAt(i) ;

			if( !(obj instanceof String) )
				throw new XDRException( "ReqGetConditionalGameMateRelations.GetLength() - Invalid element type. Element type must be String." );

			Serializer.SaveString( SaveStream, (String)obj, "" ) ;
		}
		Serializer.SaveBoolean( SaveStream, setProfile ) ;


		// Cuts the upper-bound buffer down to the bytes actually written. The array is returned
		// unchanged only when every allocated byte was used.
		if( SaveStream.position() != Stream.length ) 
		{
			byte [] result = new byte[ SaveStream.position() ];
			System.arraycopy( Stream, 0, result, 0, SaveStream.position() ); 
			return result;
		}
		else
			return Stream;
	}

	public void Load(InputStream Stream)
		throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream( Stream );
	
		if( bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.readInt();
			if( 50491498 != nTempMsgID ) 
				throw new XDRException( "ReqGetConditionalGameMateRelations.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage( LoadStream, header ) ;
		gameNo = Serializer.LoadInt( LoadStream ) ;
		memberNo = Serializer.LoadLong( LoadStream ) ;
		offset = Serializer.LoadInt( LoadStream ) ;
		count = Serializer.LoadInt( LoadStream ) ;
		// Clears earlier contents so that loading into the same object again replaces the list
		// instead of appending to it.
		relationCodeList.clear();

		int relationCodeList_ItemCount = Serializer.LoadInt( LoadStream );
		// A count of zero, or a negative count, runs no iterations and leaves the list empty.
		for ( int i = 0; i < relationCodeList_ItemCount; i++ )
		{
			String Item = new String( Serializer.LoadString( LoadStream, "" ) ) ;
			relationCodeList.addElement( Item );
		}
		// setProfile is read only after all the strings, so it depends on the element count having
		// been read correctly.
		setProfile = Serializer.LoadBoolean( LoadStream ) ;
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
		throws IOException, XDRException {
		// Offsets below 0 or at or beyond the array length throw before any read, so an empty
		// array always throws.
		if( ( xdr_member_function_param_offset >= Stream.length ) || ( xdr_member_function_param_offset < 0 ) )
		{
			throw new XDRException( "ReqGetConditionalGameMateRelations.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position( xdr_member_function_param_offset );

		if( bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.getInt();
			if( 50491498 != nTempMsgID ) 
				throw new XDRException( "ReqGetConditionalGameMateRelations.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage( LoadStream, header ) ;
		gameNo = Serializer.LoadInt( LoadStream ) ;
		memberNo = Serializer.LoadLong( LoadStream ) ;
		// offset here is the field. The method parameter has a different name, so this assignment
		// sets the request's offset and not the read position.
		offset = Serializer.LoadInt( LoadStream ) ;
		count = Serializer.LoadInt( LoadStream ) ;
		relationCodeList.clear();

		int relationCodeList_ItemCount = Serializer.LoadInt( LoadStream );
		for ( int i = 0; i < relationCodeList_ItemCount; i++ )
		{
			String Item = new String( Serializer.LoadString( LoadStream, "" ) ) ;
			relationCodeList.addElement( Item );
		}
		setProfile = Serializer.LoadBoolean( LoadStream ) ;
		// Returns the bytes consumed from the given offset, for example 72 when reading starts at
		// 8 and ends at 80, so a caller can locate the next data in the array.
		return LoadStream.position() - xdr_member_function_param_offset ;
	}
		
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag ;
	}

	public boolean GetSubMessageFlag()
	{
		return( this.bSubMessageFlag ) ;
	}
}
