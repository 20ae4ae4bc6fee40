/*
 * Holds a reply message made of a header, member data, encrypt data, three strings and a ticket (a
 * long ID plus a vector of bytes), and converts it to and from bytes with the shared Serializer.
 * GetLength and GetMaxLength add up sizes, both Save methods write, and both Load methods read,
 * all in one fixed field order; the five must list the fields identically or the bytes will not
 * read back. When the sub-message flag is false, a 4-byte nMsgID comes first and Load checks it.
 * When the flag is true, the ID is neither written nor expected.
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

public class AnsLoginByOAuth implements IMessage
{
	// protocol unique identifier
	public static final int nMsgID = 218222474;
	
	// protocol components
	public AnsHeader header = new AnsHeader();
	public LoginAnsMemberData memberData = new LoginAnsMemberData();
	public LoginAnsEncryptData encryptData = new LoginAnsEncryptData();
	public String extra; //name="extra" length=""
	public long nextAutoLoginTicketID; //Name="nextAutoLoginTicketID"
	/**
	 * Raw Vector whose elements must all be Byte objects. It goes on the wire as an int count
	 * followed by each element saved with Serializer.SaveByte.
	 */
	public Vector nextAutoLoginTicket = new Vector();
	public String returnMessage; //name="returnMessage" length=""
	public boolean firstLogin; //Name="firstLogin"
	public String itemDeliveryInfo; //name="itemDeliveryInfo" length=""
	
	// sub message flag
	private boolean bSubMessageFlag;
	
	// default constructor
	public AnsLoginByOAuth()
	{
		// Starts as a top-level message, so the leading ID is written and checked unless
		// SetSubMessageFlag(true) is called.
		bSubMessageFlag = false;
	}
	
	// method for unique identifier
	public int GetID()
	{
		// Repeats nMsgID as a literal, so the two values must be changed together.
		return 218222474;
	}
	
	// method for protocol name
	public java.lang.String GetName()
	{
		return "AnsLoginByOAuth";
	}
	
	// method for binary length
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		// The ID is counted only when Save will write it, which uses the same flag test.
		if ( !bSubMessageFlag )	nLength += Serializer.GetIntLength( nMsgID );
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetMessageLength( memberData );
		nLength += Serializer.GetMessageLength( encryptData );
		nLength += Serializer.GetStringLength( extra, "" );
		nLength += Serializer.GetLongLength( nextAutoLoginTicketID );
		nLength += 4; // for vector length
		for ( int i = 0; i < nextAutoLoginTicket.size(); i++ )
		{
			Object obj = (Object)nextAutoLoginTicket.elementAt(i);
			// Stops at the first element that is not a Byte, such as an Integer, by throwing
			// XDRException before anything is sized.
			if ( ( obj instanceof Byte ) != true ) throw new XDRException( "AnsLoginByOAuth.GetLength() - Invalid element type. Element type must be Byte." );
			nLength += Serializer.GetByteLength( ((Byte)obj).byteValue() );
		}
		nLength += Serializer.GetStringLength( returnMessage, "" );
		nLength += Serializer.GetBooleanLength( firstLogin );
		nLength += Serializer.GetStringLength( itemDeliveryInfo, "" );
		
		return nLength;
	}
	
	// get max length for serialize
	public int GetMaxLength() throws XDRException
	{
		// Differs from GetLength only in using GetStringMaxLength for the strings. Save() sizes
		// its buffer from this result, so it must never come out smaller than what Save writes.
		int nLength = 0;
		
		if ( !bSubMessageFlag )	nLength += Serializer.GetIntLength( nMsgID );
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetMessageLength( memberData );
		nLength += Serializer.GetMessageLength( encryptData );
		nLength += Serializer.GetStringMaxLength( extra, "" );
		nLength += Serializer.GetLongLength( nextAutoLoginTicketID );
		nLength += 4; // for vector length
		for ( int i = 0; i < nextAutoLoginTicket.size(); i++ )
		{
			Object obj = (Object)nextAutoLoginTicket.elementAt(i);
			if ( ( obj instanceof Byte ) != true ) throw new XDRException( "AnsLoginByOAuth.GetLength() - Invalid element type. Element type must be Byte." );
			nLength += Serializer.GetByteLength( ((Byte)obj).byteValue() );
		}
		nLength += Serializer.GetStringMaxLength( returnMessage, "" );
		nLength += Serializer.GetBooleanLength( firstLogin );
		nLength += Serializer.GetStringMaxLength( itemDeliveryInfo, "" );
		
		return nLength;
	}
	
	// method for serialize
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		// Wraps the caller's stream and neither flushes nor closes it. Fields go out in the order
		// Load(InputStream) reads them.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if( !bSubMessageFlag ) SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveMessage( SaveStream, memberData );
		Serializer.SaveMessage( SaveStream, encryptData );
		Serializer.SaveString( SaveStream, extra, "" );
		Serializer.SaveLong( SaveStream, nextAutoLoginTicketID );
		// Writes the count before the elements so that Load knows how many bytes to read back.
		Serializer.SaveInt( SaveStream, nextAutoLoginTicket.size() );
		for ( int i = 0; i < nextAutoLoginTicket.size(); i++ )
		{
			Object obj = (Object)nextAutoLoginTicket.elementAt(i);
			if ( ( obj instanceof Byte ) != true )	throw new XDRException( "AnsLoginByOAuth.GetLength() - Invalid element type. Element type must be Byte." );
			Serializer.SaveByte( SaveStream, ((Byte)obj).byteValue() );
		}
		Serializer.SaveString( SaveStream, returnMessage, "" );
		Serializer.SaveBoolean( SaveStream, firstLogin );
		Serializer.SaveString( SaveStream, itemDeliveryInfo, "" );
	}
	
	// method for serialize
	public byte[] Save() throws IOException, XDRException
	{
		// The buffer has the upper-bound size. If a field were written here but not counted in
		// GetMaxLength, the ByteBuffer would throw BufferOverflowException.
		byte [] Stream = new byte[ GetMaxLength() ];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if( !bSubMessageFlag ) SaveStream.putInt(nMsgID);
		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveMessage( SaveStream, memberData );
		Serializer.SaveMessage( SaveStream, encryptData );
		Serializer.SaveString( SaveStream, extra, "" );
		Serializer.SaveLong( SaveStream, nextAutoLoginTicketID );
		Serializer.SaveInt( SaveStream, nextAutoLoginTicket.size() );
		for ( int i = 0; i < nextAutoLoginTicket.size(); i++ )
		{
			Object obj = (Object)nextAutoLoginTicket.elementAt(i);
			if ( ( obj instanceof Byte ) != true )	throw new XDRException( "AnsLoginByOAuth.GetLength() - Invalid element type. Element type must be Byte." );
			Serializer.SaveByte( SaveStream, ((Byte)obj).byteValue() );
		}
		Serializer.SaveString( SaveStream, returnMessage, "" );
		Serializer.SaveBoolean( SaveStream, firstLogin );
		Serializer.SaveString( SaveStream, itemDeliveryInfo, "" );
		
		// Trims the buffer to the bytes actually written. For example, a 120-byte bound with 85
		// bytes written returns a new 85-byte copy, while an exact fit returns the buffer itself.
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
			
			// A different ID means the bytes are some other message, so reading stops before any
			// field is touched.
			if( nMsgID != nTempMsgID ) throw new XDRException( "AnsLoginByOAuth.Load() - Invalid message identifier" );
		}
		
		Serializer.LoadMessage( LoadStream, header );
		Serializer.LoadMessage( LoadStream, memberData );
		Serializer.LoadMessage( LoadStream, encryptData );
		extra = Serializer.LoadString( LoadStream, "" );
		nextAutoLoginTicketID = Serializer.LoadLong( LoadStream );
		// Cleared first so that loading into a reused object replaces the old tickets instead of
		// appending to them.
		nextAutoLoginTicket.clear();
		int nextAutoLoginTicket_ItemCount = Serializer.LoadInt( LoadStream );
		// A count of zero or less reads no elements.
		for ( int i = 0; i < nextAutoLoginTicket_ItemCount; i++ )
		{
			Byte Item = new Byte( Serializer.LoadByte( LoadStream ) );
			nextAutoLoginTicket.addElement( Item );
		}
		returnMessage = Serializer.LoadString( LoadStream, "" );
		firstLogin = Serializer.LoadBoolean( LoadStream );
		itemDeliveryInfo = Serializer.LoadString( LoadStream, "" );
	}
	
	// method for deserialize
	public int Load(byte [] Stream, int offset) throws IOException, XDRException
	{
		// Rejects offsets outside the array. An empty array fails for every offset.
		if( offset >= Stream.length || offset < 0 ) throw new XDRException( "AnsLoginByOAuth.Load() - Invalid value of offset" );
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			
			if( nMsgID != nTempMsgID ) throw new XDRException( "AnsLoginByOAuth.Load() - Invalid message identifier" );
		}
		
		Serializer.LoadMessage( LoadStream, header );
		Serializer.LoadMessage( LoadStream, memberData );
		Serializer.LoadMessage( LoadStream, encryptData );
		extra = Serializer.LoadString( LoadStream, "" );
		nextAutoLoginTicketID = Serializer.LoadLong( LoadStream );
		nextAutoLoginTicket.clear();
		int nextAutoLoginTicket_ItemCount = Serializer.LoadInt( LoadStream );
		for ( int i = 0; i < nextAutoLoginTicket_ItemCount; i++ )
		{
			Byte Item = new Byte( Serializer.LoadByte( LoadStream ) );
			nextAutoLoginTicket.addElement( Item );
		}
		returnMessage = Serializer.LoadString( LoadStream, "" );
		firstLogin = Serializer.LoadBoolean( LoadStream );
		itemDeliveryInfo = Serializer.LoadString( LoadStream, "" );
		
		// Returns the bytes consumed from offset: for example, starting at 10 and ending at
		// position 58 returns 48, so a caller can move on to whatever follows.
		return (int)(LoadStream.position()-offset);
	}
	
	// method for set sub message flag
	public void SetSubMessageFlag( boolean bFlag )
	{
		// The sender and the reader must use the same setting, because it decides whether the
		// leading ID is present. Set it before calling Save or Load.
		bSubMessageFlag = bFlag;
	}
	
	// method for get sub message flag
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
