/*
 * Converts a ranking response to and from bytes: a header, a game number, one RankingItem for the
 * member, and a counted list of ranking entries. Save writes the message ID unless the sub-message
 * flag is set, then the scalar and single-message fields, then the list size followed by each
 * entry. Both Load methods read in exactly that order. The length methods walk the list the same
 * way Save does, and the byte-array Save uses them to size its buffer. Any list entry that is not
 * an IMessage makes length calculation and saving throw XDRException.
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

public class AnsGetGameMateRankingListByRankingKey implements IMessage {
	public static final int nMsgID = 136996474;
	public AnsHeader header = new AnsHeader();
	public int gameNo;
	public RankingItem memberRanking = new RankingItem();
	/**
	 * A raw Vector: saving accepts any IMessage element, but loading always refills it with
	 * RankingItem objects.
	 */
	public Vector rankingList = new Vector();
	private boolean bSubMessageFlag;
	public AnsGetGameMateRankingListByRankingKey(){ bSubMessageFlag = false; }
	public int GetID() { return nMsgID; }
	public String GetName() { return "AnsGetGameMateRankingListByRankingKey"; }
	public int GetLength() throws XDRException     {
		int nLength = 0;
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength( gameNo );
		nLength += Serializer.GetMessageLength( memberRanking );
		// A fixed four bytes for the element count, which Save writes just before the entries.
		nLength += 4;
		for( int i = 0; i < rankingList.size(); i++ ) {
			Object obj = rankingList.elementAt( i );
			if( !(obj instanceof IMessage) )
				throw new XDRException( "AnsGetGameMateRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			IMessage Item = (IMessage)obj;
			nLength += Serializer.GetMessageLength( Item );
		}
		return nLength;
	}

	/**
	 * Same sum as GetLength, including the per-element type check.
	 */
	public int GetMaxLength() throws XDRException   {
		int nLength = 0;
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength( gameNo );
		nLength += Serializer.GetMessageLength( memberRanking );
		nLength += 4;
		for( int i = 0; i < rankingList.size(); i++ ) {
			Object obj = rankingList.elementAt( i );
			if( !(obj instanceof IMessage) )
				throw new XDRException( "AnsGetGameMateRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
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
		Serializer.SaveInt( SaveStream, gameNo );
		Serializer.SaveMessage( SaveStream, memberRanking );
		// The count goes ahead of the entries so Load knows how many items to read. It is taken
		// from size() here, so the list must not change while saving.
		Serializer.SaveInt( SaveStream, rankingList.size() );
		for( int i = 0; i < rankingList.size(); i++ ) {
			Object obj = rankingList.elementAt( i );
			if( !(obj instanceof IMessage) )
				throw new XDRException( "AnsGetGameMateRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			IMessage Item = (IMessage)obj;
			Serializer.SaveMessage( SaveStream, Item );
		}
	}//enf of Save

	public byte[] Save() throws IOException, XDRException   {
		// The buffer size comes from walking the whole list in GetMaxLength. If the list grows
		// between that walk and the writes, the array overruns and the ByteBuffer throws
		// BufferOverflowException.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
		if( !bSubMessageFlag )
			SaveStream.putInt( nMsgID );
		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveInt( SaveStream, gameNo );
		Serializer.SaveMessage( SaveStream, memberRanking );
		Serializer.SaveInt( SaveStream, rankingList.size() );
		for( int i = 0; i < rankingList.size(); i++ ) {
			Object obj = rankingList.elementAt( i );
			if( !(obj instanceof IMessage) )
				throw new XDRException( "AnsGetGameMateRankingListByRankingKey.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			IMessage Item = (IMessage)obj;
			Serializer.SaveMessage( SaveStream, Item );
		}
		// Returns a trimmed copy only when fewer bytes were written than were reserved.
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
				throw new XDRException( "AnsGetGameMateRankingListByRankingKey.Load() - Invalid message identifier" );
		}
		Serializer.LoadMessage( LoadStream, header );
		this.gameNo = Serializer.LoadInt( LoadStream );
		Serializer.LoadMessage( LoadStream, memberRanking );
		// Clearing first means earlier entries never survive a reload. If a read fails partway,
		// the list keeps only the entries read so far, and header and memberRanking already hold
		// their new values.
		rankingList.clear();
		// A count of zero or a negative count skips the loop and leaves the list empty.
		int rankingList_ItemCount = Serializer.LoadInt( LoadStream );
		for( int i = 0; i < rankingList_ItemCount; i++ ) {
			RankingItem Item = new RankingItem();
			Serializer.LoadMessage( LoadStream, Item );
			rankingList.addElement( Item );
		}
	}

	public int Load( byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException    {
		// Rejects a negative offset, or one at or past the end: offset 20 in a 20-byte array fails
		// here. Offsets close to the end pass this check and fail later with
		// BufferUnderflowException.
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
			throw new XDRException( "AnsGetGameMateRankingListByRankingKey.Load() - Invalid value of offset" );
		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position(xdr_member_function_param_offset);
		if( !bSubMessageFlag )	{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
				throw new XDRException( "AnsGetGameMateRankingListByRankingKey.Load() - Invalid message identifier" );
		}
		Serializer.LoadMessage( LoadStream, header );
		this.gameNo = Serializer.LoadInt( LoadStream );
		Serializer.LoadMessage( LoadStream, memberRanking );
		rankingList.clear();
		int rankingList_ItemCount = Serializer.LoadInt( LoadStream );
		for( int i = 0; i < rankingList_ItemCount; i++ ) {
			RankingItem Item = new RankingItem();
			Serializer.LoadMessage( LoadStream, Item );
			rankingList.addElement( Item );
		}
		// Bytes consumed from the offset; a read that starts at 8 and ends at position 108 returns
		// 100.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Load must use the same setting the bytes were saved with, or every field after the ID is
	 * read from the wrong position.
	 */
	public void SetSubMessageFlag( boolean bSubMessageFlag )	{
		this.bSubMessageFlag = bSubMessageFlag;
	}//End of SetSubMessageFlag()

	public boolean GetSubMessageFlag()	{
		return this.bSubMessageFlag;
	}//End of GetSubMessageFlag()
}//End of AnsGetGameMateRankingListByRankingKey
