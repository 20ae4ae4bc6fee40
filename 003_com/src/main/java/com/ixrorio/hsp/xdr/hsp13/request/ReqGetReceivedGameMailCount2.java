/*
 * Carries a request with a header, a game number, a member number, a pair of begin and end content
 * types and a basis string, and encodes or decodes it. The size methods, the two Save variants and
 * the two Load variants share one field order after an optional 4-byte message ID, and any change
 * to the layout must be made in all six. The sub-message flag decides whether that ID leads the
 * data. Both Save variants write identical bytes, and both Load variants read them back.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.XDRException;

public class ReqGetReceivedGameMailCount2 implements XDR.IMessage
{
	public final static int nMsgID = 178889546;
	/**
	 * Set through SetSubMessageFlag; it controls the ID prefix in every length, save and load
	 * method alike.
	 */
	private boolean bSubMessageFlag;	

	public ReqHeader header;
	public int gameNo;
	public long memberNo;
	public int beginContentType;
	public int endContentType;
	public String basisYmdt;	

	public ReqGetReceivedGameMailCount2()
	{
		header = new ReqHeader();
		bSubMessageFlag = false;
	}	

 	public int GetID(){ return nMsgID; }
 	public String GetName(){ return "ReqGetReceivedGameMailCount2"; }
 	public int GetLength() throws XDRException
 	{
		int nLength = 0;
		if( !bSubMessageFlag) nLength += Serializer.GetIntLength( nMsgID );

		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		// The two content-type ints are counted separately and in this order, which Save and Load
		// repeat exactly.
		nLength += Serializer.GetIntLength(beginContentType);
		nLength += Serializer.GetIntLength(endContentType);
		nLength += Serializer.GetStringLength(basisYmdt, "");
		return nLength;
 	}  	

 	public int GetMaxLength() throws XDRException
 	{
 		int nLength = 0;
 		if( !bSubMessageFlag) nLength += Serializer.GetIntLength( nMsgID );

		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(beginContentType);
		nLength += Serializer.GetIntLength(endContentType);
		nLength += Serializer.GetStringMaxLength(basisYmdt, "");
		return nLength;
 	}

 	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException
  	{
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);
		// DataOutputStream writes the ID big-endian, which matches the default ByteBuffer order
		// used by the array variants, so either Load can read what either Save wrote.
		if( !bSubMessageFlag) SaveStream.writeInt( nMsgID );

		Serializer.SaveMessage(SaveStream, header);	
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, beginContentType);
		Serializer.SaveInt(SaveStream, endContentType);
		Serializer.SaveString(SaveStream, basisYmdt, "");
  	}

 	public byte[] Save() throws java.io.IOException, XDRException 
 	{
 		// The buffer starts at the worst-case size and is trimmed below to the bytes actually
 		// written.
 		byte[] Stream = new byte[GetMaxLength()];
        java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);	
        
 		if( !bSubMessageFlag) SaveStream.putInt( nMsgID );

		Serializer.SaveMessage(SaveStream, header);	
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, beginContentType);
		Serializer.SaveInt(SaveStream, endContentType);
		Serializer.SaveString(SaveStream, basisYmdt, "");
 		 
 		// Equal lengths return the buffer itself without a copy.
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
	 		// The ID check guards against decoding another message type's bytes as this one.
	 		if ( nMsgID != nTempMsgID )
	 		throw new XDRException("ReqGetReceivedGameMailCount2.Load() - Invalid message identifier");
 		}
 			
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		// The begin value is read before the end value, the same order in which they were written;
		// swapping these lines would swap the two fields.
		beginContentType = Serializer.LoadInt(LoadStream);
		endContentType = Serializer.LoadInt(LoadStream);
		basisYmdt = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws java.io.IOException,XDRException 
	{	
		// Negative offsets and offsets at or past the end are rejected before the buffer is
		// wrapped.
		if( offset >= Stream.length || offset < 0 )
			throw new XDRException("ReqGetReceivedGameMailCount2.Load() - Invalid value of offset");
			
 		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
 		LoadStream.position(offset);

 		if( !bSubMessageFlag )
 		{
	 		int nTempMsgID = LoadStream.getInt();
	 		if ( nMsgID != nTempMsgID )
	 		throw new XDRException("ReqGetReceivedGameMailCount2.Load() - Invalid message identifier");
 		}
 			
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		beginContentType = Serializer.LoadInt(LoadStream);
		endContentType = Serializer.LoadInt(LoadStream);
		basisYmdt = Serializer.LoadString(LoadStream, "");
		
		// The result is the message's encoded size measured from offset, not the buffer's final
		// position.
		return LoadStream.position() - offset; 
	}	

	 public void SetSubMessageFlag(boolean bSubMessageFlag){ this.bSubMessageFlag = bSubMessageFlag;	}
	 public boolean GetSubMessageFlag(){ return bSubMessageFlag; }
}
