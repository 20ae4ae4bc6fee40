/*
 * Serializes a ranking response, consisting of a header, a game number, a member RankingItem and a
 * counted ranking list, to and from streams or byte arrays. The message ID comes first unless the
 * sub-message flag is set. After it come the header, gameNo, memberRanking, a list count and each
 * entry in list order. Both Load methods read the same sequence back. GetMaxLength feeds the
 * byte-array Save its buffer size, so it must count exactly what Save writes.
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

public class AnsGetGameMateRankingListByRankingKey2 implements IMessage {
	public static final int nMsgID = 205829322;
	public AnsHeader header = new AnsHeader();
	public int gameNo;
	public RankingItem memberRanking = new RankingItem();
	/**
	 * Holds untyped elements; Save takes any IMessage, while Load always fills it with new
	 * RankingItem objects.
	 */
	public Vector rankingList = new Vector();
	private boolean bSubMessageFlag;
	public AnsGetGameMateRankingListByRankingKey2(){ bSubMessageFlag = false; }
	public int GetID() { return nMsgID; }
	public String GetName() { return "AnsGetGameMateRankingListByRankingKey2"; }
	public int GetLength() throws XDRException     {
		int nLength = 0;
		if( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength( gameNo );
		nLength += Serializer.GetMessageLength( memberRanking );
		// A fixed four bytes reserved for the list count, added separately from the entries
		// themselves.
		nLength += 4;
		for( int i = 0; i < rankingList.size(); i++ ) {
			Object obj = rankingList.elementAt( i );
			if( !(obj instanceof IMessage) )
				throw new XDRException( "AnsGetGameMateRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			IMessage Item = (IMessage)obj;
			nLength += Serializer.GetMessageLength( Item );
		}
		return nLength;
	}

	/**
	 * Returns the same total as GetLength and applies the same element check.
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
				throw new XDRException( "AnsGetGameMateRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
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
		// Writes the element count before the entries; Load trusts this count to know how many
		// RankingItem objects to read.
		Serializer.SaveInt( SaveStream, rankingList.size() );
		for( int i = 0; i < rankingList.size(); i++ ) {
			Object obj = rankingList.elementAt( i );
			if( !(obj instanceof IMessage) )
				throw new XDRException( "AnsGetGameMateRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			IMessage Item = (IMessage)obj;
			Serializer.SaveMessage( SaveStream, Item );
		}
	}//enf of Save

	public byte[] Save() throws IOException, XDRException   {
		// Allocates the full computed size up front. Any list change after GetMaxLength runs can
		// make the writes exceed it and throw BufferOverflowException.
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
				throw new XDRException( "AnsGetGameMateRankingListByRankingKey2.GetLength() - Invalid element type. Element type must be XDR.IMessage." );
			IMessage Item = (IMessage)obj;
			Serializer.SaveMessage( SaveStream, Item );
		}
		// Copies out only the written prefix when the position stops short of the reserved length,
		// for example the first 60 bytes of a 64-byte array.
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
				throw new XDRException( "AnsGetGameMateRankingListByRankingKey2.Load() - Invalid message identifier" );
		}
		Serializer.LoadMessage( LoadStream, header );
		this.gameNo = Serializer.LoadInt( LoadStream );
		Serializer.LoadMessage( LoadStream, memberRanking );
		// Drops previous entries before the count is read, so repeated loads never accumulate. A
		// failed read leaves a partly refilled list.
		rankingList.clear();
		// With a count of zero or less the loop body never runs, and the list ends up empty.
		int rankingList_ItemCount = Serializer.LoadInt( LoadStream );
		for( int i = 0; i < rankingList_ItemCount; i++ ) {
			RankingItem Item = new RankingItem();
			Serializer.LoadMessage( LoadStream, Item );
			rankingList.addElement( Item );
		}
	}

	public int Load( byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException    {
		// Offsets outside zero to length minus one are rejected. A valid offset with too few bytes
		// remaining fails at the first get with BufferUnderflowException.
		if( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
			throw new XDRException( "AnsGetGameMateRankingListByRankingKey2.Load() - Invalid value of offset" );
		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position(xdr_member_function_param_offset);
		if( !bSubMessageFlag )	{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
				throw new XDRException( "AnsGetGameMateRankingListByRankingKey2.Load() - Invalid message identifier" );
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
		// Reports how many bytes this message occupied from the offset, so a caller can continue
		// reading after it.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Saving and loading must use matching settings, because the flag decides whether a four-byte
	 * ID leads the bytes.
	 */
	public void SetSubMessageFlag( boolean bSubMessageFlag )	{
		this.bSubMessageFlag = bSubMessageFlag;
	}//End of SetSubMessageFlag()

	public boolean GetSubMessageFlag()	{
		return this.bSubMessageFlag;
	}//End of GetSubMessageFlag()
}//End of AnsGetGameMateRankingListByRankingKey2
