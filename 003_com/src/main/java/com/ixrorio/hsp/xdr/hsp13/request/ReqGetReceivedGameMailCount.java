/*
 * Carries a request with a header, a game number, a member number, a content type and a basis
 * string, and converts it to and from a binary form. GetLength and GetMaxLength size the encoding,
 * the Save methods write it and the Load methods read it back into the public fields. All six
 * methods walk the fields in one fixed order after an optional 4-byte message ID, so a new field
 * must go at the same position in each. The sub-message flag, shared by all of them, decides
 * whether that ID is present.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.XDRException;

public class ReqGetReceivedGameMailCount implements XDR.IMessage
{
	public final static int nMsgID = 138645658;
	/**
	 * When true, the ID is neither counted, written nor expected, so sender and receiver must
	 * agree on it or the first field is misread.
	 */
	private boolean bSubMessageFlag;	

	public ReqHeader header;
	public int gameNo;
	public long memberNo;
	public int contentType;
	public String basisYmdt;	

	public ReqGetReceivedGameMailCount()
	{
		header = new ReqHeader();
		bSubMessageFlag = false;
	}	

 	public int GetID(){ return nMsgID; }
 	public String GetName(){ return "ReqGetReceivedGameMailCount"; }
 	public int GetLength() throws XDRException
 	{
		int nLength = 0;
		if( !bSubMessageFlag) nLength += Serializer.GetIntLength( nMsgID );

		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(contentType);
		// This string term is the only place where this method differs from GetMaxLength, which
		// uses the maximum-length estimate for it.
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
		nLength += Serializer.GetIntLength(contentType);
		nLength += Serializer.GetStringMaxLength(basisYmdt, "");
		return nLength;
 	}

 	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException
  	{
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);
		if( !bSubMessageFlag) SaveStream.writeInt( nMsgID );

		Serializer.SaveMessage(SaveStream, header);	
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, contentType);
		Serializer.SaveString(SaveStream, basisYmdt, "");
  	}

 	public byte[] Save() throws java.io.IOException, XDRException 
 	{
 		// The buffer is sized from GetMaxLength, so that value must cover every byte written below
 		// or ByteBuffer throws BufferOverflowException.
 		byte[] Stream = new byte[GetMaxLength()];
        java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);	
        
 		if( !bSubMessageFlag) SaveStream.putInt( nMsgID );

		Serializer.SaveMessage(SaveStream, header);	
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, contentType);
		Serializer.SaveString(SaveStream, basisYmdt, "");
 		 
 		// If fewer bytes were written than allocated, only the used prefix is returned; for
 		// example, 40 bytes written into 48 yields a 40-byte array.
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
	 		// A mismatched leading int stops the load before any field is changed.
	 		if ( nMsgID != nTempMsgID )
	 		throw new XDRException("ReqGetReceivedGameMailCount.Load() - Invalid message identifier");
 		}
 			
		// The header is passed in rather than assigned, so the object made in the constructor
		// receives the data; a failure on a later field leaves earlier fields already updated.
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		contentType = Serializer.LoadInt(LoadStream);
		basisYmdt = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws java.io.IOException,XDRException 
	{	
		// The offset must index an existing byte, so an empty array always fails here.
		if( offset >= Stream.length || offset < 0 )
			throw new XDRException("ReqGetReceivedGameMailCount.Load() - Invalid value of offset");
			
 		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
 		LoadStream.position(offset);

 		if( !bSubMessageFlag )
 		{
	 		int nTempMsgID = LoadStream.getInt();
	 		if ( nMsgID != nTempMsgID )
	 		throw new XDRException("ReqGetReceivedGameMailCount.Load() - Invalid message identifier");
 		}
 			
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		contentType = Serializer.LoadInt(LoadStream);
		basisYmdt = Serializer.LoadString(LoadStream, "");
		
		// Returns the bytes consumed, for example 42 when reading starts at 10 and ends at 52, so
		// a caller can step to whatever follows.
		return LoadStream.position() - offset; 
	}	

	 public void SetSubMessageFlag(boolean bSubMessageFlag){ this.bSubMessageFlag = bSubMessageFlag;	}
	 public boolean GetSubMessageFlag(){ return bSubMessageFlag; }
}
