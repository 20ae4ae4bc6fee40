/*
 * Holds a login reply made of a header, member data, encrypt data, two strings and a boolean, and
 * converts it to and from bytes with the shared Serializer. GetLength and GetMaxLength total the
 * field sizes, both Save methods write the fields, and both Load methods read them back, all in
 * one fixed order, so a field added to one must be added to all five. Unless the sub-message flag
 * is set, a 4-byte nMsgID leads the bytes and Load rejects any other value. It matches the
 * ticket-bearing login reply in the same package minus the ticket ID and ticket vector, so the two
 * are not byte-compatible.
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

public class AnsManualLoginByOAuth implements IMessage
{
	// protocol unique identifier
	public static final int nMsgID = 9453338;
	
	// protocol components
	public AnsHeader header = new AnsHeader();
	public LoginAnsMemberData memberData = new LoginAnsMemberData();
	public LoginAnsEncryptData encryptData = new LoginAnsEncryptData();
	public String extra; //name="extra" length=""
	public String returnMessage; //name="returnMessage" length=""
	public boolean firstLogin; //Name="firstLogin"
	public String itemDeliveryInfo; //name="itemDeliveryInfo" length=""
	
	// sub message flag
	private boolean bSubMessageFlag;
	
	// default constructor
	public AnsManualLoginByOAuth()
	{
		// Starts as a top-level message, so the leading ID is included until
		// SetSubMessageFlag(true) is called.
		bSubMessageFlag = false;
	}
	
	// method for unique identifier
	public int GetID()
	{
		// Returns the same number as nMsgID. Keep the two in step, because Load checks against
		// nMsgID.
		return 9453338;
	}
	
	// method for protocol name
	public java.lang.String GetName()
	{
		return "AnsManualLoginByOAuth";
	}
	
	// method for binary length
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		// The ID counts toward the length only when it will be written, mirroring the flag test in
		// Save.
		if ( !bSubMessageFlag )	nLength += Serializer.GetIntLength( nMsgID );
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetMessageLength( memberData );
		nLength += Serializer.GetMessageLength( encryptData );
		nLength += Serializer.GetStringLength( extra, "" );
		nLength += Serializer.GetStringLength( returnMessage, "" );
		nLength += Serializer.GetBooleanLength( firstLogin );
		nLength += Serializer.GetStringLength( itemDeliveryInfo, "" );
		
		return nLength;
	}
	
	// get max length for serialize
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		// Uses GetStringMaxLength for the strings and GetLength-style sizes for everything else.
		// Save() allocates exactly this many bytes, so it must never fall below what Save writes.
		if ( !bSubMessageFlag )	nLength += Serializer.GetIntLength( nMsgID );
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetMessageLength( memberData );
		nLength += Serializer.GetMessageLength( encryptData );
		nLength += Serializer.GetStringMaxLength( extra, "" );
		nLength += Serializer.GetStringMaxLength( returnMessage, "" );
		nLength += Serializer.GetBooleanLength( firstLogin );
		nLength += Serializer.GetStringMaxLength( itemDeliveryInfo, "" );
		
		return nLength;
	}
	
	// method for serialize
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		// Writes into the caller's stream without flushing or closing it. The field order here is
		// what Load(InputStream) expects.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if( !bSubMessageFlag ) SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveMessage( SaveStream, memberData );
		Serializer.SaveMessage( SaveStream, encryptData );
		Serializer.SaveString( SaveStream, extra, "" );
		Serializer.SaveString( SaveStream, returnMessage, "" );
		Serializer.SaveBoolean( SaveStream, firstLogin );
		Serializer.SaveString( SaveStream, itemDeliveryInfo, "" );
	}
	
	// method for serialize
	public byte[] Save() throws IOException, XDRException
	{
		// Buffer holding the upper bound. A field written here but not counted in GetMaxLength
		// would make the ByteBuffer throw BufferOverflowException.
		byte [] Stream = new byte[ GetMaxLength() ];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if( !bSubMessageFlag ) SaveStream.putInt(nMsgID);
		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveMessage( SaveStream, memberData );
		Serializer.SaveMessage( SaveStream, encryptData );
		Serializer.SaveString( SaveStream, extra, "" );
		Serializer.SaveString( SaveStream, returnMessage, "" );
		Serializer.SaveBoolean( SaveStream, firstLogin );
		Serializer.SaveString( SaveStream, itemDeliveryInfo, "" );
		
		// Trims the buffer to what was written. For example, a 200-byte bound with 150 bytes used
		// returns a new 150-byte array, and an exact fit returns the original buffer.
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
			
			// A wrong ID means the bytes hold some other message, so nothing further is read.
			if( nMsgID != nTempMsgID ) throw new XDRException( "AnsManualLoginByOAuth.Load() - Invalid message identifier" );
		}
		
		Serializer.LoadMessage( LoadStream, header );
		Serializer.LoadMessage( LoadStream, memberData );
		Serializer.LoadMessage( LoadStream, encryptData );
		extra = Serializer.LoadString( LoadStream, "" );
		returnMessage = Serializer.LoadString( LoadStream, "" );
		firstLogin = Serializer.LoadBoolean( LoadStream );
		itemDeliveryInfo = Serializer.LoadString( LoadStream, "" );
	}
	
	// method for deserialize
	public int Load(byte [] Stream, int offset) throws IOException, XDRException
	{
		// Rejects negative offsets and offsets at or beyond the end, so an empty array fails for
		// every offset.
		if( offset >= Stream.length || offset < 0 ) throw new XDRException( "AnsManualLoginByOAuth.Load() - Invalid value of offset" );
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			
			if( nMsgID != nTempMsgID ) throw new XDRException( "AnsManualLoginByOAuth.Load() - Invalid message identifier" );
		}
		
		Serializer.LoadMessage( LoadStream, header );
		Serializer.LoadMessage( LoadStream, memberData );
		Serializer.LoadMessage( LoadStream, encryptData );
		extra = Serializer.LoadString( LoadStream, "" );
		returnMessage = Serializer.LoadString( LoadStream, "" );
		firstLogin = Serializer.LoadBoolean( LoadStream );
		itemDeliveryInfo = Serializer.LoadString( LoadStream, "" );
		
		// Bytes consumed from offset: for example, offset 0 ending at position 73 returns 73. This
		// lets a caller read the next message from offset plus this value.
		return (int)(LoadStream.position()-offset);
	}
	
	// method for set sub message flag
	public void SetSubMessageFlag( boolean bFlag )
	{
		// Both the writer and the reader must use the same value, because it decides whether the
		// 4-byte ID is present. Set it before Save or Load.
		bSubMessageFlag = bFlag;
	}
	
	// method for get sub message flag
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
