/*
 * Carries a paged request with a header, a game number, a receiver member number, a content type,
 * a mail-number offset and a count, and converts it to and from binary. The size methods, the two
 * Save methods and the two Load methods all process these fields in the same order after an
 * optional 4-byte message ID. The sub-message flag, held in shared state, controls whether that ID
 * is present. Because no field is a string, both size methods are built from the same calls.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.XDRException;

public class ReqGetReceivedGameMails implements XDR.IMessage
{
	public final static int nMsgID = 204371482;
	/**
	 * Toggling this changes the encoded size by the ID's length and must be mirrored on the
	 * reading side.
	 */
	private boolean bSubMessageFlag;	

	public ReqHeader header;
	public int gameNo;
	public long receiverMemberNo;
	public int contentType;
	/**
	 * Encoded as a long after contentType and before count, the same position in every method
	 * here.
	 */
	public long mailNoOffset;
	public int count;	

	public ReqGetReceivedGameMails()
	{
		header = new ReqHeader();
		bSubMessageFlag = false;
	}	

 	public int GetID(){ return nMsgID; }
 	public String GetName(){ return "ReqGetReceivedGameMails"; }
 	public int GetLength() throws XDRException
 	{
		int nLength = 0;
		if( !bSubMessageFlag) nLength += Serializer.GetIntLength( nMsgID );

		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetLongLength(mailNoOffset);
		nLength += Serializer.GetIntLength(count);
		// The sum is the same as GetMaxLength's, since every term comes from the same call there.
		return nLength;
 	}  	

 	public int GetMaxLength() throws XDRException
 	{
 		int nLength = 0;
 		if( !bSubMessageFlag) nLength += Serializer.GetIntLength( nMsgID );

		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetLongLength(mailNoOffset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
 	}

 	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException
  	{
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);
		// The ID is written directly rather than through the Serializer, and the Load methods read
		// it the same way.
		if( !bSubMessageFlag) SaveStream.writeInt( nMsgID );

		Serializer.SaveMessage(SaveStream, header);	
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, receiverMemberNo);
		Serializer.SaveInt(SaveStream, contentType);
		Serializer.SaveLong(SaveStream, mailNoOffset);
		Serializer.SaveInt(SaveStream, count);
  	}

 	public byte[] Save() throws java.io.IOException, XDRException 
 	{
 		// Sized from GetMaxLength, which for this message equals GetLength.
 		byte[] Stream = new byte[GetMaxLength()];
        java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);	
        
 		if( !bSubMessageFlag) SaveStream.putInt( nMsgID );

		Serializer.SaveMessage(SaveStream, header);	
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, receiverMemberNo);
		Serializer.SaveInt(SaveStream, contentType);
		Serializer.SaveLong(SaveStream, mailNoOffset);
		Serializer.SaveInt(SaveStream, count);
 		 
 		// Kept for consistency with the other messages; the array is copied only when the written
 		// size differs from the allocation.
 		if( SaveStream.position() != Stream.length ){
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
 		}
			
 		return Stream;
 	} 

 	public void Load(java.io.InputStream Stream) throws java.io.IOException,XDRException 
 	{	
 		java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

 		if( !bSubMessageFlag )
 		{
	 		int nTempMsgID = LoadStream.readInt();
	 		// Any other leading int aborts the load before the header or fields are touched.
	 		if ( nMsgID != nTempMsgID )
	 		throw new XDRException("ReqGetReceivedGameMails.Load() - Invalid message identifier");
 		}
 			
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		receiverMemberNo = Serializer.LoadLong(LoadStream);
		contentType = Serializer.LoadInt(LoadStream);
		mailNoOffset = Serializer.LoadLong(LoadStream);
		// Fields are assigned one by one, so an exception here leaves the earlier fields with new
		// values and count with its old one.
		count = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte[] Stream, int offset) throws java.io.IOException,XDRException 
	{	
		// Rejects out-of-range offsets up front, so a bad offset never reaches position().
		if( offset >= Stream.length || offset < 0 )
			throw new XDRException("ReqGetReceivedGameMails.Load() - Invalid value of offset");
			
 		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
 		LoadStream.position(offset);

 		if( !bSubMessageFlag )
 		{
	 		int nTempMsgID = LoadStream.getInt();
	 		if ( nMsgID != nTempMsgID )
	 		throw new XDRException("ReqGetReceivedGameMails.Load() - Invalid message identifier");
 		}
 			
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		receiverMemberNo = Serializer.LoadLong(LoadStream);
		contentType = Serializer.LoadInt(LoadStream);
		mailNoOffset = Serializer.LoadLong(LoadStream);
		count = Serializer.LoadInt(LoadStream);
		
		// Returns the bytes read from offset, for example 36 when reading starts at 0 and ends at
		// 36.
		return LoadStream.position() - offset; 
	}	

	 public void SetSubMessageFlag(boolean bSubMessageFlag){ this.bSubMessageFlag = bSubMessageFlag;	}
	 public boolean GetSubMessageFlag(){ return bSubMessageFlag; }
}
