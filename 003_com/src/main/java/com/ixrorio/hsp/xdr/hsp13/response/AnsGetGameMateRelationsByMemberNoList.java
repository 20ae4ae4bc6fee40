/*
 * Serializes a response made of a header and a counted list of game-mate relations, to and from
 * streams or byte arrays. The message ID is written and checked only while the sub-message flag is
 * false. The header follows, then the list size, then each element. Both Load methods read them in
 * that order and rebuild the list from scratch. The byte-array Save sizes its buffer from
 * GetMaxLength, which walks the list with the same type check that Save uses.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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

public class AnsGetGameMateRelationsByMemberNoList implements IMessage {
	public static final int nMsgID = 16093242;
	public AnsHeader header = new AnsHeader();
	/**
	 * Untyped: saving accepts any IMessage element, but loading refills it with GameMateRelation
	 * objects only.
	 */
	public Vector gameMateRelationList = new Vector();
	private boolean bSubMessageFlag;
	public AnsGetGameMateRelationsByMemberNoList(){ bSubMessageFlag = false; }
	public int GetID() { return nMsgID; }
	public String GetName() { return "AnsGetGameMateRelationsByMemberNoList"; }
	public int GetLength() throws XDRException     {
		int nLength = 0;
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );
		nLength += Serializer.GetMessageLength( header );
		// Fixed four bytes for the element count that precedes the entries.
		nLength += 4;
		for( int i = 0; i < gameMateRelationList.size(); i++ ) {
			Object obj = gameMateRelationList.elementAt( i );
			if( !(obj instanceof IMessage) )
				throw new XDRException( "AnsGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			IMessage Item = (IMessage)obj;
			nLength += Serializer.GetMessageLength( Item );
		}
		return nLength;
	}

	/**
	 * Same calculation as GetLength, with the same check that every element is an IMessage.
	 */
	public int GetMaxLength() throws XDRException   {
		int nLength = 0;
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );
		nLength += Serializer.GetMessageLength( header );
		nLength += 4;
		for( int i = 0; i < gameMateRelationList.size(); i++ ) {
			Object obj = gameMateRelationList.elementAt( i );
			if( !(obj instanceof IMessage) )
				throw new XDRException( "AnsGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			IMessage Item = (IMessage)obj;
			nLength += Serializer.GetMessageLength( Item );
		}
		return nLength;
	}

	public void Save( OutputStream Stream ) throws IOException, XDRException  {
		DataOutputStream SaveStream = new DataOutputStream( Stream );
		if( !bSubMessageFlag )
			SaveStream.writeInt( nMsgID );
		Serializer.SaveMessage( SaveStream, header );
		// The size is written first so Load can tell how many entries follow. The list must stay
		// unchanged until the loop finishes.
		Serializer.SaveInt( SaveStream, gameMateRelationList.size() );
		for( int i = 0; i < gameMateRelationList.size(); i++ ) {
			Object obj = gameMateRelationList.elementAt( i );
			if( !(obj instanceof IMessage) )
				throw new XDRException( "AnsGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			IMessage Item = (IMessage)obj;
			Serializer.SaveMessage( SaveStream, Item );
		}
	}//enf of Save

	public byte[] Save() throws IOException, XDRException   {
		// Reserves the computed size before writing. An element added after that calculation
		// overruns the array and makes the ByteBuffer throw BufferOverflowException.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
		if( !bSubMessageFlag )
			SaveStream.putInt( nMsgID );
		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveInt( SaveStream, gameMateRelationList.size() );
		for( int i = 0; i < gameMateRelationList.size(); i++ ) {
			Object obj = gameMateRelationList.elementAt( i );
			if( !(obj instanceof IMessage) )
				throw new XDRException( "AnsGetGameMateRelationsByMemberNoList.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			IMessage Item = (IMessage)obj;
			Serializer.SaveMessage( SaveStream, Item );
		}
		// Returns a copy cut to the written length when fewer bytes were used than reserved;
		// otherwise it returns the original array.
		if( SaveStream.position() != Stream.length )	{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}else{
			return Stream;
		}
	}//enf of Save

	public void Load( InputStream Stream ) throws IOException, XDRException  {
		DataInputStream LoadStream = new DataInputStream( Stream );
		if( !bSubMessageFlag )	{
			int nTempMsgID = LoadStream.readInt();
			if( nMsgID != nTempMsgID )
				throw new XDRException( "AnsGetGameMateRelationsByMemberNoList.Load() - Invalid message identifier" );
		}
		Serializer.LoadMessage( LoadStream, header );
		// Clearing before reading means the list reflects only this load. On a mid-read failure it
		// holds the entries read so far.
		gameMateRelationList.clear();
		// A zero or negative count leaves the list empty, because the loop condition is false from
		// the start.
		int gameMateRelationList_ItemCount = Serializer.LoadInt( LoadStream );
		for( int i = 0; i < gameMateRelationList_ItemCount; i++ ) {
			// A new object is created for each entry, so loaded elements are never shared with
			// earlier contents.
			GameMateRelation Item = new GameMateRelation();
			Serializer.LoadMessage( LoadStream, Item );
			gameMateRelationList.addElement( Item );
		}
	}

	public int Load( byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException    {
		// Rejects offsets below zero or at or past the array length. An offset with fewer than
		// four bytes left still fails at getInt with BufferUnderflowException.
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
			throw new XDRException( "AnsGetGameMateRelationsByMemberNoList.Load() - Invalid value of offset" );
		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position(xdr_member_function_param_offset);
		if( !bSubMessageFlag )	{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
				throw new XDRException( "AnsGetGameMateRelationsByMemberNoList.Load() - Invalid message identifier" );
		}
		Serializer.LoadMessage( LoadStream, header );
		gameMateRelationList.clear();
		int gameMateRelationList_ItemCount = Serializer.LoadInt( LoadStream );
		for( int i = 0; i < gameMateRelationList_ItemCount; i++ ) {
			GameMateRelation Item = new GameMateRelation();
			Serializer.LoadMessage( LoadStream, Item );
			gameMateRelationList.addElement( Item );
		}
		// Bytes consumed from the offset, for example 52 when reading starts at 4 and ends at
		// position 56.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Save and Load must agree on this setting, since it alone decides whether the leading
	 * four-byte ID exists.
	 */
	public void SetSubMessageFlag( boolean bSubMessageFlag )	{
		this.bSubMessageFlag = bSubMessageFlag;
	}//End of SetSubMessageFlag()

	public boolean GetSubMessageFlag()	{
		return this.bSubMessageFlag;
	}//End of GetSubMessageFlag()
}//End of AnsGetGameMateRelationsByMemberNoList
