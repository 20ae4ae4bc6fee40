/*
 * Holds a short reply made of a header and two strings, and converts it to and from bytes with the
 * shared Serializer. The length methods, both Save methods and both Load methods walk the same
 * three fields in the same order. The 4-byte nMsgID leads the bytes and is checked on load unless
 * the sub-message flag is set, in which case it is skipped on both sides.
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

public class AnsLogout implements IMessage
{
	// protocol unique identifier
	public static final int nMsgID = 6911738;
	
	// protocol components
	public AnsHeader header = new AnsHeader();
	public String defaultNickname; //name="defaultNickname" length=""
	public String returnMessage; //name="returnMessage" length=""
	
	// sub message flag
	private boolean bSubMessageFlag;
	
	// default constructor
	public AnsLogout()
	{
		// Starts as a top-level message, so the ID is written and checked by default.
		bSubMessageFlag = false;
	}
	
	// method for unique identifier
	public int GetID()
	{
		// Must stay equal to nMsgID, which Save writes and Load compares.
		return 6911738;
	}
	
	// method for protocol name
	public java.lang.String GetName()
	{
		return "AnsLogout";
	}
	
	// method for binary length
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		// Counts the ID only when Save will write it.
		if ( !bSubMessageFlag )	nLength += Serializer.GetIntLength( nMsgID );
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetStringLength( defaultNickname, "" );
		nLength += Serializer.GetStringLength( returnMessage, "" );
		
		return nLength;
	}
	
	// get max length for serialize
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		// Save() allocates exactly this many bytes, so it must cover every field Save writes.
		if ( !bSubMessageFlag )	nLength += Serializer.GetIntLength( nMsgID );
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetStringMaxLength( defaultNickname, "" );
		nLength += Serializer.GetStringMaxLength( returnMessage, "" );
		
		return nLength;
	}
	
	// method for serialize
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		// Writes straight to the caller's stream without flushing, in the order Load(InputStream)
		// reads.
		if( !bSubMessageFlag ) SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveString( SaveStream, defaultNickname, "" );
		Serializer.SaveString( SaveStream, returnMessage, "" );
	}
	
	// method for serialize
	public byte[] Save() throws IOException, XDRException
	{
		byte [] Stream = new byte[ GetMaxLength() ];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if( !bSubMessageFlag ) SaveStream.putInt(nMsgID);
		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveString( SaveStream, defaultNickname, "" );
		Serializer.SaveString( SaveStream, returnMessage, "" );
		
		// Returns a trimmed copy when fewer bytes were written than the bound. For example, a
		// bound of 60 with 42 written gives a 42-byte array.
		if( SaveStream.position() != Stream.length )
		{
			byte[] newBuffer = new byte[SaveStream.position()];
			System.arraycopy( Stream, 0, newBuffer, 0, SaveStream.position() );
			
			return newBuffer;
		}
		
		return Stream;
	}
	
	// method for deserialize
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.readInt();
			
			// A mismatched ID throws before the header or the strings are read.
			if( nMsgID != nTempMsgID ) throw new XDRException( "AnsLogout.Load() - Invalid message identifier" );
		}
		
		Serializer.LoadMessage( LoadStream, header );
		defaultNickname = Serializer.LoadString( LoadStream, "" );
		returnMessage = Serializer.LoadString( LoadStream, "" );
	}
	
	// method for deserialize
	public int Load(byte [] Stream, int offset) throws IOException, XDRException
	{
		// Rejects negative offsets and offsets at or past the end, so an empty array always fails.
		if( offset >= Stream.length || offset < 0 ) throw new XDRException( "AnsLogout.Load() - Invalid value of offset" );
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			
			if( nMsgID != nTempMsgID ) throw new XDRException( "AnsLogout.Load() - Invalid message identifier" );
		}
		
		Serializer.LoadMessage( LoadStream, header );
		defaultNickname = Serializer.LoadString( LoadStream, "" );
		returnMessage = Serializer.LoadString( LoadStream, "" );
		
		// Returns the number of bytes read from offset, so a caller can continue after this
		// message.
		return (int)(LoadStream.position()-offset);
	}
	
	// method for set sub message flag
	public void SetSubMessageFlag( boolean bFlag )
	{
		// The writer and the reader must agree on this flag, because it decides whether the 4-byte
		// ID is present.
		bSubMessageFlag = bFlag;
	}
	
	// method for get sub message flag
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
