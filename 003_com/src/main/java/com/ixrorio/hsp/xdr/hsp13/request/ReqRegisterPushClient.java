package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * A request message with the layout: optional message ID, header, memberNo, gameNo, osNo,
 * deviceToken, deviceId. Save and Load must keep this order.
 */
public class ReqRegisterPushClient implements IMessage
{
	//
	// MsgID.<br><br>
	// 
	public static final int nMsgID = 228176330;
	
	public ReqHeader header = new ReqHeader();
	
	//
	// 회원번호
	// 
	public long memberNo;
	
	//
	// 게임번호
	// 
	public int gameNo;
	
	//
	// OS번호
	// 
	public int osNo;
	
	//
	// 푸시 디바이스 토큰
	// 
	public String deviceToken;
	
	//
	// device id
	// 
	public String deviceId;
	
	private boolean bSubMessageFlag;
	
	public ReqRegisterPushClient()
	{
		bSubMessageFlag = false;
	}
	
	@Override
	public int GetID()
	{
		return nMsgID;
	}
	
	@Override
	public String GetName()
	{
		return "ReqRegisterPushClient";
	}
	
	@Override
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		// Get length for MsgID
		if ( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );
		
		// Header
		nLength += Serializer.GetMessageLength( header );
		
		// Get length for memberNo
		nLength += Serializer.GetLongLength( memberNo );
		
		// Get length for gameNo
		nLength += Serializer.GetIntLength( gameNo );
		
		// Get length for osNo
		nLength += Serializer.GetIntLength( osNo );
		
		// Get length for deviceToken
		nLength += Serializer.GetStringLength( deviceToken, "" );
		
		// Get length for deviceId
		nLength += Serializer.GetStringLength( deviceId, "" );
		
		return nLength;
	}
	
	/**
	 * Upper bound used only to size the buffer in Save(). It must list the same fields as Save()
	 * in the same way.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		// Get length for MsgID
		if ( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );
		
		// Header
		nLength += Serializer.GetMessageLength( header );
		
		// Get length for memberNo
		nLength += Serializer.GetLongLength( memberNo );
		
		// Get length for gameNo
		nLength += Serializer.GetIntLength( gameNo );
		
		// Get length for osNo
		nLength += Serializer.GetIntLength( osNo );
		
		// Get length for deviceToken
		nLength += Serializer.GetStringMaxLength( deviceToken, "" );
		
		// Get length for deviceId
		nLength += Serializer.GetStringMaxLength( deviceId, "" );
		
		return nLength;
	}

	@Override
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
        // Save for nMsgID
        if ( !bSubMessageFlag )
        	 SaveStream.writeInt( nMsgID );
       
        // Save for header
        Serializer.SaveMessage( SaveStream, header );
        
        // Save for memberNo
        Serializer.SaveLong( SaveStream, memberNo );
        
        // Save for gameNo
        Serializer.SaveInt( SaveStream, gameNo );
        
        // Save for osNo
        Serializer.SaveInt( SaveStream, osNo );
        
        // Save for deviceToken
        Serializer.SaveString( SaveStream, deviceToken, "" );
        
        // Save for deviceId
        Serializer.SaveString( SaveStream, deviceId, "" );
	}
	
	@Override	
	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized by the maximum string estimates. It is trimmed after writing if
		// fewer bytes were used.
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
        // Save for nMsgID
        if ( !bSubMessageFlag )
        	SaveStream.putInt( nMsgID );
       
        // Save for header
        Serializer.SaveMessage( SaveStream, header );
        
        // Save for memberNo
        Serializer.SaveLong( SaveStream, memberNo );
        
        // Save for gameNo
        Serializer.SaveInt( SaveStream, gameNo );
        
        // Save for osNo
        Serializer.SaveInt( SaveStream, osNo );
        
        // Save for deviceToken
        Serializer.SaveString( SaveStream, deviceToken, "" );
        
        // Save for deviceId
        Serializer.SaveString( SaveStream, deviceId, "" );
        
        // if remaining is exist, reduce the buffer size.
        if ( SaveStream.position() != Stream.length )
	    {
	    	// The copy holds exactly the bytes written, so no unused tail from the estimate
	    	// reaches the caller.
	    	byte[] result = new byte[SaveStream.position()];
	    	System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
	    	
	    	return result;
	    }

		return Stream;
	}

	@Override
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		// Checking for nMsgID if it is not a submessage.
		if ( !bSubMessageFlag )
		{
			// A mismatched leading ID throws before any field of this object changes.
			int nTempMsgID = LoadStream.readInt();
			if ( nMsgID != nTempMsgID )
			{
				String sMessage = new String( "ReqRegisterPushClient.Load() - Invalid message identifier" );
				throw new XDRException( sMessage );
			}
		}
		
		// Load for header
		Serializer.LoadMessage( LoadStream, (IMessage)header );
		
		// Load for memberNo
		memberNo = Serializer.LoadLong( LoadStream );
		
		// Load for gameNo
		gameNo = Serializer.LoadInt( LoadStream );
		
		// Load for osNo
		osNo = Serializer.LoadInt( LoadStream );
		
		// Load for deviceToken
		deviceToken = Serializer.LoadString( LoadStream, "" );
		
		// Load for deviceId
		deviceId = Serializer.LoadString( LoadStream, "" );
	}
	
	@Override
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Length out of byte stream is smaller than offset.
		if ( offset >= Stream.length || offset < 0 )
		{
			String sMessage = new String( "ReqRegisterPushClient.Load() - Invalid value of offset" );
			throw new XDRException( sMessage );
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position( offset );
		
		// Checking for nMsgID if it is not a submessage.
		if ( !bSubMessageFlag )
		{
			// The ID is present only for top-level messages. It must match nMsgID before any field
			// is loaded.
			int nTempMsgID = LoadStream.getInt();
			if ( nMsgID != nTempMsgID )
			{
				String sMessage = new String( "ReqRegisterPushClient.Load() - Invalid message identifier" );
				throw new XDRException( sMessage );
			}
		}
		
		// Load for header
		Serializer.LoadMessage( LoadStream, (IMessage)header );
		
		// Load for memberNo
		memberNo = Serializer.LoadLong( LoadStream  );
		
		// Load for gameNo
		gameNo = Serializer.LoadInt( LoadStream  );
		
		// Load for osNo
		osNo = Serializer.LoadInt( LoadStream  );
		
		// Load for deviceToken
		deviceToken = Serializer.LoadString( LoadStream, "" );
		
		// Load for deviceId
		deviceId = Serializer.LoadString( LoadStream, "" );
		
		// The bytes consumed since offset, letting a caller step to whatever follows in the same
		// array.
		return LoadStream.position() - offset;
	}

	@Override
	public void SetSubMessageFlag( boolean bSubMessageFlag )
	{
		// Changes whether the ID prefix is written and expected. The sender and receiver must
		// agree on it.
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	@Override
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
