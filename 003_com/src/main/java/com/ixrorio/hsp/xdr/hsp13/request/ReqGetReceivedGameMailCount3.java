/*
 * Carries a request with a header, a game number, a member number, begin and end content types, a
 * basis string and an includeDeleted flag, and converts it to and from bytes. Each size, Save and
 * Load method handles these fields in one order after an optional 4-byte message ID, and the
 * boolean comes last in every one. The sub-message flag, shared state across all of them, decides
 * whether the ID is written and checked. The array Save trims its worst-case buffer, and the array
 * Load reports how many bytes it used.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.Translator.Serializer;
import XDR.XDRException;

public class ReqGetReceivedGameMailCount3 implements XDR.IMessage
{
	public final static int nMsgID = 136861274;
	/**
	 * Defaults to false in the constructor, so a fresh instance writes and expects the message ID.
	 */
	private boolean bSubMessageFlag;	

	public ReqHeader header;
	public int gameNo;
	public long memberNo;
	public int beginContentType;
	public int endContentType;
	public String basisYmdt;
	/**
	 * Left at Java's default of false unless set, and written after the string as the last field.
	 */
	public boolean includeDeleted;	

	public ReqGetReceivedGameMailCount3()
	{
		header = new ReqHeader();
		bSubMessageFlag = false;
	}	

 	public int GetID(){ return nMsgID; }
 	public String GetName(){ return "ReqGetReceivedGameMailCount3"; }
 	public int GetLength() throws XDRException
 	{
		int nLength = 0;
		if( !bSubMessageFlag) nLength += Serializer.GetIntLength( nMsgID );

		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(beginContentType);
		nLength += Serializer.GetIntLength(endContentType);
		nLength += Serializer.GetStringLength(basisYmdt, "");
		// The boolean's size is added after the string, matching its place in Save and Load.
		nLength += Serializer.GetBooleanLength(includeDeleted);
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
		// Only the string term uses the maximum estimate, so the two size methods differ only by
		// what this call returns compared with GetStringLength.
		nLength += Serializer.GetStringMaxLength(basisYmdt, "");
		nLength += Serializer.GetBooleanLength(includeDeleted);
		return nLength;
 	}

 	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException
  	{
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);
		if( !bSubMessageFlag) SaveStream.writeInt( nMsgID );

		Serializer.SaveMessage(SaveStream, header);	
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, beginContentType);
		Serializer.SaveInt(SaveStream, endContentType);
		Serializer.SaveString(SaveStream, basisYmdt, "");
		// Writing the boolean last keeps the layout in step with both Load methods, which read it
		// last.
		Serializer.SaveBoolean(SaveStream, includeDeleted);
  	}

 	public byte[] Save() throws java.io.IOException, XDRException 
 	{
 		// The allocation relies on GetMaxLength being at least the written size; a smaller value
 		// makes the puts below throw.
 		byte[] Stream = new byte[GetMaxLength()];
        java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);	
        
 		if( !bSubMessageFlag) SaveStream.putInt( nMsgID );

		Serializer.SaveMessage(SaveStream, header);	
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, beginContentType);
		Serializer.SaveInt(SaveStream, endContentType);
		Serializer.SaveString(SaveStream, basisYmdt, "");
		Serializer.SaveBoolean(SaveStream, includeDeleted);
 		 
 		// The copy keeps only positions 0 up to the write position, so unused trailing bytes are
 		// dropped.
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
	 		// Throws before reading the header, leaving the object's fields unchanged.
	 		if ( nMsgID != nTempMsgID )
	 		throw new XDRException("ReqGetReceivedGameMailCount3.Load() - Invalid message identifier");
 		}
 			
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		beginContentType = Serializer.LoadInt(LoadStream);
		endContentType = Serializer.LoadInt(LoadStream);
		basisYmdt = Serializer.LoadString(LoadStream, "");
		// The flag is read only after the string, so an error in the string leaves includeDeleted
		// at its previous value.
		includeDeleted = Serializer.LoadBoolean(LoadStream);
	}

	public int Load(byte[] Stream, int offset) throws java.io.IOException,XDRException 
	{	
		// Only offsets from 0 to one less than the array length pass.
		if( offset >= Stream.length || offset < 0 )
			throw new XDRException("ReqGetReceivedGameMailCount3.Load() - Invalid value of offset");
			
 		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
 		LoadStream.position(offset);

 		if( !bSubMessageFlag )
 		{
	 		int nTempMsgID = LoadStream.getInt();
	 		if ( nMsgID != nTempMsgID )
	 		throw new XDRException("ReqGetReceivedGameMailCount3.Load() - Invalid message identifier");
 		}
 			
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		beginContentType = Serializer.LoadInt(LoadStream);
		endContentType = Serializer.LoadInt(LoadStream);
		basisYmdt = Serializer.LoadString(LoadStream, "");
		includeDeleted = Serializer.LoadBoolean(LoadStream);
		
		// Reports the consumed byte count so the caller can continue past this message.
		return LoadStream.position() - offset; 
	}	

	 public void SetSubMessageFlag(boolean bSubMessageFlag){ this.bSubMessageFlag = bSubMessageFlag;	}
	 public boolean GetSubMessageFlag(){ return bSubMessageFlag; }
}
