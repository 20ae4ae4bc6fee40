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
import java.util.HashMap;
import java.util.Vector;

/**
 * One request message in this fixed binary layout: an optional message ID, the header, then every
 * field in the exact order written by Save and read by Load. Adding, removing or reordering a
 * field means changing GetLength, GetMaxLength, both Save methods and both Load methods together,
 * or the bytes stop lining up.
 */
public class ReqRegisterLineTimelineActivity implements IMessage
{
	//
	// MsgID.<br><br>
	// 
	public static final int nMsgID = 102447386;
	
	public ReqHeader header = new ReqHeader();
	
	//
	// 대상 멤버번호
	// 
	public long targetMemberNo;
	
	//
	// Line 에서 정의한 템플릿 id
	// 
	public long templateId;
	
	//
	// a contiguous unidimensional dynamic array.<br><br>
	// 
	// a element type must be Long.
	// 
	public Vector objId = new Vector();
	
	//
	// a associative dynamic array.<br><br>
	// 
	public HashMap dynamicObj = new HashMap();
	
	public String title;
	
	public String text1;
	
	public String text2;
	
	public String aTargetUrl;
	
	public String iTargetUrl;
	
	public String aMarketUrl;
	
	public String iMarketUrl;
	
	public String thumbnailUrl;
	
	public int thumbnailWidth;
	
	public int thumbnailHeight;
	
	public long appSn;
	
	public String fromDevice;
	
	public String region;
	
	public String reserved;
	
	private boolean bSubMessageFlag;
	
	public ReqRegisterLineTimelineActivity()
	{
		// Starts as a top-level message, so the ID is written and checked unless the flag is
		// changed.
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
		return "ReqRegisterLineTimelineActivity";
	}
	
	@Override
	public int GetLength() throws XDRException
	{
		// The ID adds length only for a top-level message. As a submessage the ID is neither
		// written nor read.
		int nLength = 0;
		
		// Get length for MsgID
		if ( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );
		
		// Header
		nLength += Serializer.GetMessageLength( header );
		
		// Get length for targetMemberNo
		nLength += Serializer.GetLongLength( targetMemberNo );
		
		// Get length for templateId
		nLength += Serializer.GetLongLength( templateId );
		
		// Get length for objId with prefix of array size.
		nLength += 4;
		// Four bytes were already added for the element count that precedes the array.
		for ( int i=0; i<objId.size(); i++ )
		{
			Object obj = objId.elementAt( i );
			// Every element must be a Long. Any other type, including null, fails the instanceof
			// test and aborts the length calculation.
			if ( !(obj instanceof Long) )
			{
				String sMessage = new String( "ReqRegisterLineTimelineActivity.GetLength() - Invalid element type. Element type must be Long." );
				throw new XDRException( sMessage );
			}
			
			nLength += Serializer.GetLongLength( ((Long)obj).longValue() );
		}
		
		// Get length for dynamicObj with prefix of array size.
		nLength += 4;
		
		// Keys are copied into a Vector so the map is walked by index. The order is whatever
		// keySet yields, and both Save methods use the same order.
		Vector vecKeys_dynamicObj = new Vector( dynamicObj.keySet() );
		for ( int i=0; i<vecKeys_dynamicObj.size(); i++ )
		{
			Object objKey = vecKeys_dynamicObj.elementAt( i );
			Object objValue = dynamicObj.get( objKey );
			
			// Keys and values must both be Strings. A null value fails the instanceof test just as
			// a non-String does.
			if ( !(objKey instanceof String) )
			{
				String sMessage = new String( "ReqRegisterLineTimelineActivity.GetLength() - Invalid key type. Key must be String." );
				throw new XDRException( sMessage );
			}

			nLength += Serializer.GetStringLength( (String)objKey, "" );
			
			if ( !(objValue instanceof String) )
			{
				String sMessage = new String( "ReqRegisterLineTimelineActivity.GetLength() - Invalid value type. Value must be String." );
				throw new XDRException( sMessage );
			}
			
			nLength += Serializer.GetStringLength( (String)objValue, "" );
		}
		
		// Get length for title
		nLength += Serializer.GetStringLength( title, "" );
		
		// Get length for text1
		nLength += Serializer.GetStringLength( text1, "" );
		
		// Get length for text2
		nLength += Serializer.GetStringLength( text2, "" );
		
		// Get length for aTargetUrl
		nLength += Serializer.GetStringLength( aTargetUrl, "" );
		
		// Get length for iTargetUrl
		nLength += Serializer.GetStringLength( iTargetUrl, "" );
		
		// Get length for aMarketUrl
		nLength += Serializer.GetStringLength( aMarketUrl, "" );
		
		// Get length for iMarketUrl
		nLength += Serializer.GetStringLength( iMarketUrl, "" );
		
		// Get length for thumbnailUrl
		nLength += Serializer.GetStringLength( thumbnailUrl, "" );
		
		// Get length for thumbnailWidth
		nLength += Serializer.GetIntLength( thumbnailWidth );
		
		// Get length for thumbnailHeight
		nLength += Serializer.GetIntLength( thumbnailHeight );
		
		// Get length for appSn
		nLength += Serializer.GetLongLength( appSn );
		
		// Get length for fromDevice
		nLength += Serializer.GetStringLength( fromDevice, "" );
		
		// Get length for region
		nLength += Serializer.GetStringLength( region, "" );
		
		// Get length for reserved
		nLength += Serializer.GetStringLength( reserved, "" );
		
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException
	{
		// This upper bound sizes the buffer in Save(); strings use their maximum encoded length
		// here. It must cover every field that Save() writes, or the ByteBuffer overflows.
		int nLength = 0;
		
		// Get length for MsgID
		if ( !bSubMessageFlag )
			nLength += Serializer.GetIntLength( nMsgID );
		
		// Header
		nLength += Serializer.GetMessageLength( header );
		
		// Get length for targetMemberNo
		nLength += Serializer.GetLongLength( targetMemberNo );
		
		// Get length for templateId
		nLength += Serializer.GetLongLength( templateId );
		
		// Get length for objId with prefix of array size.
		nLength += 4;
		for ( int i=0; i<objId.size(); i++ )
		{
			Object obj = objId.elementAt( i );
			if ( !(obj instanceof Long) )
			{
				String sMessage = new String( "ReqRegisterLineTimelineActivity.GetLength() - Invalid element type. Element type must be Long." );
				throw new XDRException( sMessage );
			}
			
			nLength += Serializer.GetLongLength( ((Long)obj).longValue() );
		}
		
		// Get length for dynamicObj with prefix of array size.
		nLength += 4;
		
		// This must count the same entries as Save writes. Save takes its entry count from the
		// same keySet size.
		Vector vecKeys_dynamicObj = new Vector( dynamicObj.keySet() );
		for ( int i=0; i<vecKeys_dynamicObj.size(); i++ )
		{
			Object objKey = vecKeys_dynamicObj.elementAt( i );
			Object objValue = dynamicObj.get( objKey );
			
			if ( !(objKey instanceof String) )
			{
				String sMessage = new String( "ReqRegisterLineTimelineActivity.GetLength() - Invalid key type. Key must be String." );
				throw new XDRException( sMessage );
			}

			nLength += Serializer.GetStringMaxLength( (String)objKey, "" );
			
			if ( !(objValue instanceof String) )
			{
				String sMessage = new String( "ReqRegisterLineTimelineActivity.GetLength() - Invalid value type. Value must be String." );
				throw new XDRException( sMessage );
			}
			
			nLength += Serializer.GetStringMaxLength( (String)objValue, "" );
		}
		
		// Get length for title
		nLength += Serializer.GetStringMaxLength( title, "" );
		
		// Get length for text1
		nLength += Serializer.GetStringMaxLength( text1, "" );
		
		// Get length for text2
		nLength += Serializer.GetStringMaxLength( text2, "" );
		
		// Get length for aTargetUrl
		nLength += Serializer.GetStringMaxLength( aTargetUrl, "" );
		
		// Get length for iTargetUrl
		nLength += Serializer.GetStringMaxLength( iTargetUrl, "" );
		
		// Get length for aMarketUrl
		nLength += Serializer.GetStringMaxLength( aMarketUrl, "" );
		
		// Get length for iMarketUrl
		nLength += Serializer.GetStringMaxLength( iMarketUrl, "" );
		
		// Get length for thumbnailUrl
		nLength += Serializer.GetStringMaxLength( thumbnailUrl, "" );
		
		// Get length for thumbnailWidth
		nLength += Serializer.GetIntLength( thumbnailWidth );
		
		// Get length for thumbnailHeight
		nLength += Serializer.GetIntLength( thumbnailHeight );
		
		// Get length for appSn
		nLength += Serializer.GetLongLength( appSn );
		
		// Get length for fromDevice
		nLength += Serializer.GetStringMaxLength( fromDevice, "" );
		
		// Get length for region
		nLength += Serializer.GetStringMaxLength( region, "" );
		
		// Get length for reserved
		nLength += Serializer.GetStringMaxLength( reserved, "" );
		
		return nLength;
	}

	@Override
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		// This writes the same layout as Save() but straight to the caller's stream, with no
		// buffer sizing or trimming.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
        // Save for nMsgID
        if ( !bSubMessageFlag )
        	 SaveStream.writeInt( nMsgID );
       
        // Save for header
        Serializer.SaveMessage( SaveStream, header );
        
        // Save for targetMemberNo
        Serializer.SaveLong( SaveStream, targetMemberNo );
        
        // Save for templateId
        Serializer.SaveLong( SaveStream, templateId );
        
        // Save for objId
        Serializer.SaveInt( SaveStream, objId.size() );

		// This is array
        for ( int i=0; i<objId.size(); i++ )
        {
        	Object obj = objId.elementAt( i );
			// Elements are checked one by one while writing. A wrong type found partway through
			// throws after earlier fields have already gone to the stream.
			if ( !(obj instanceof Long) )
			{
				String sMessage = new String( "ReqRegisterLineTimelineActivity.GetLength() - Invalid element type. Element type must be Long." );
				throw new XDRException( sMessage );
			}

            // Each element is written as a long in list order. Load rebuilds objId in that same
            // order.
            Serializer.SaveLong( SaveStream, ((Long)obj).longValue() );
        }
        
        // Save for dynamicObj
        Vector vecKeys_dynamicObj = new Vector( dynamicObj.keySet() );
        // A map with no entries writes a count of 0 and no pairs. Load then leaves dynamicObj
        // empty.
        Serializer.SaveInt( SaveStream, vecKeys_dynamicObj.size() );
        
        // This is map
        for ( int i=0; i<vecKeys_dynamicObj.size(); i++ )
        {
			Object objKey = vecKeys_dynamicObj.elementAt( i );
			Object objValue = dynamicObj.get( objKey );

			if ( !(objKey instanceof String) )
			{
				String sMessage = new String( "ReqRegisterLineTimelineActivity.Save() - Invalid key type. Key must be String." );
				throw new XDRException( sMessage );
			}
			
			Serializer.SaveString( SaveStream, (String)objKey, "" );

			if ( !(objValue instanceof String) )
			{
				String sMessage = new String( "ReqRegisterLineTimelineActivity.Save() - Invalid value type. Value must be String." );
				throw new XDRException( sMessage );
			}
			
			Serializer.SaveString( SaveStream, (String)objValue, "" );
        }
        
        // Save for title
        Serializer.SaveString( SaveStream, title, "" );
        
        // Save for text1
        Serializer.SaveString( SaveStream, text1, "" );
        
        // Save for text2
        Serializer.SaveString( SaveStream, text2, "" );
        
        // Save for aTargetUrl
        Serializer.SaveString( SaveStream, aTargetUrl, "" );
        
        // Save for iTargetUrl
        Serializer.SaveString( SaveStream, iTargetUrl, "" );
        
        // Save for aMarketUrl
        Serializer.SaveString( SaveStream, aMarketUrl, "" );
        
        // Save for iMarketUrl
        Serializer.SaveString( SaveStream, iMarketUrl, "" );
        
        // Save for thumbnailUrl
        Serializer.SaveString( SaveStream, thumbnailUrl, "" );
        
        // Save for thumbnailWidth
        Serializer.SaveInt( SaveStream, thumbnailWidth );
        
        // Save for thumbnailHeight
        Serializer.SaveInt( SaveStream, thumbnailHeight );
        
        // Save for appSn
        Serializer.SaveLong( SaveStream, appSn );
        
        // Save for fromDevice
        Serializer.SaveString( SaveStream, fromDevice, "" );
        
        // Save for region
        Serializer.SaveString( SaveStream, region, "" );
        
        // Save for reserved
        Serializer.SaveString( SaveStream, reserved, "" );
	}
	
	@Override	
	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized by GetMaxLength rather than GetLength because the string writers may
		// emit fewer bytes than the maximum estimate. The excess is trimmed once writing finishes.
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
        // Save for nMsgID
        if ( !bSubMessageFlag )
        	SaveStream.putInt( nMsgID );
       
        // Save for header
        Serializer.SaveMessage( SaveStream, header );
        
        // Save for targetMemberNo
        Serializer.SaveLong( SaveStream, targetMemberNo );
        
        // Save for templateId
        Serializer.SaveLong( SaveStream, templateId );
        
        // Save for objId
        Serializer.SaveInt( SaveStream, objId.size() );

		// This is array
        for ( int i=0; i<objId.size(); i++ )
        {
        	Object obj = objId.elementAt( i );
			if ( !(obj instanceof Long) )
			{
				String sMessage = new String( "ReqRegisterLineTimelineActivity.GetLength() - Invalid element type. Element type must be Long." );
				throw new XDRException( sMessage );
			}

            Serializer.SaveLong( SaveStream, ((Long)obj).longValue() );
        }
        
        // Save for dynamicObj
        Vector vecKeys_dynamicObj = new Vector( dynamicObj.keySet() );
        Serializer.SaveInt( SaveStream, vecKeys_dynamicObj.size() );
        
        // This is map
        for ( int i=0; i<vecKeys_dynamicObj.size(); i++ )
        {
			Object objKey = vecKeys_dynamicObj.elementAt( i );
			Object objValue = dynamicObj.get( objKey );

			if ( !(objKey instanceof String) )
			{
				String sMessage = new String( "ReqRegisterLineTimelineActivity.Save() - Invalid key type. Key must be String." );
				throw new XDRException( sMessage );
			}
			
			Serializer.SaveString( SaveStream, (String)objKey, "" );

			if ( !(objValue instanceof String) )
			{
				String sMessage = new String( "ReqRegisterLineTimelineActivity.Save() - Invalid value type. Value must be String." );
				throw new XDRException( sMessage );
			}
			
			Serializer.SaveString( SaveStream, (String)objValue, "" );
        }
        
        // Save for title
        Serializer.SaveString( SaveStream, title, "" );
        
        // Save for text1
        Serializer.SaveString( SaveStream, text1, "" );
        
        // Save for text2
        Serializer.SaveString( SaveStream, text2, "" );
        
        // Save for aTargetUrl
        Serializer.SaveString( SaveStream, aTargetUrl, "" );
        
        // Save for iTargetUrl
        Serializer.SaveString( SaveStream, iTargetUrl, "" );
        
        // Save for aMarketUrl
        Serializer.SaveString( SaveStream, aMarketUrl, "" );
        
        // Save for iMarketUrl
        Serializer.SaveString( SaveStream, iMarketUrl, "" );
        
        // Save for thumbnailUrl
        Serializer.SaveString( SaveStream, thumbnailUrl, "" );
        
        // Save for thumbnailWidth
        Serializer.SaveInt( SaveStream, thumbnailWidth );
        
        // Save for thumbnailHeight
        Serializer.SaveInt( SaveStream, thumbnailHeight );
        
        // Save for appSn
        Serializer.SaveLong( SaveStream, appSn );
        
        // Save for fromDevice
        Serializer.SaveString( SaveStream, fromDevice, "" );
        
        // Save for region
        Serializer.SaveString( SaveStream, region, "" );
        
        // Save for reserved
        Serializer.SaveString( SaveStream, reserved, "" );
        
        // if remaining is exist, reduce the buffer size.
        if ( SaveStream.position() != Stream.length )
	    {
	    	// The array is trimmed to exactly the bytes written, so callers never see trailing
	    	// zero padding. If the estimate matched exactly, the original array is returned
	    	// without a copy.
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
			// The leading four bytes must equal nMsgID, or loading stops before any field is
			// touched.
			int nTempMsgID = LoadStream.readInt();
			if ( nMsgID != nTempMsgID )
			{
				String sMessage = new String( "ReqRegisterLineTimelineActivity.Load() - Invalid message identifier" );
				throw new XDRException( sMessage );
			}
		}
		
		// Load for header
		Serializer.LoadMessage( LoadStream, (IMessage)header );
		
		// Load for targetMemberNo
		targetMemberNo = Serializer.LoadLong( LoadStream );
		
		// Load for templateId
		templateId = Serializer.LoadLong( LoadStream );
		
		// Load for objId
		objId.clear();
		// The count read here drives the loop. A count of zero or less reads no elements and
		// leaves objId empty.
		int objId_ItemCount = Serializer.LoadInt( LoadStream );
		for ( int i=0; i<objId_ItemCount; i++ )
		{
			Long Item = new Long( Serializer.LoadLong( LoadStream ) );
			objId.addElement( Item );
		}
		
		// Load for dynamicObj
		dynamicObj.clear();
		// Each entry is read as a key then a value, mirroring Save. A key that repeats overwrites
		// the earlier value, so the map can end up smaller than the count.
		int dynamicObj_ItemCount = Serializer.LoadInt( LoadStream );
		for ( int i=0; i<dynamicObj_ItemCount; i++ )
		{
			String KeyItem = Serializer.LoadString( LoadStream, "" );
			String ValueItem = Serializer.LoadString( LoadStream, "" );
			dynamicObj.put( KeyItem, ValueItem );
		}
		
		// Load for title
		title = Serializer.LoadString( LoadStream, "" );
		
		// Load for text1
		text1 = Serializer.LoadString( LoadStream, "" );
		
		// Load for text2
		text2 = Serializer.LoadString( LoadStream, "" );
		
		// Load for aTargetUrl
		aTargetUrl = Serializer.LoadString( LoadStream, "" );
		
		// Load for iTargetUrl
		iTargetUrl = Serializer.LoadString( LoadStream, "" );
		
		// Load for aMarketUrl
		aMarketUrl = Serializer.LoadString( LoadStream, "" );
		
		// Load for iMarketUrl
		iMarketUrl = Serializer.LoadString( LoadStream, "" );
		
		// Load for thumbnailUrl
		thumbnailUrl = Serializer.LoadString( LoadStream, "" );
		
		// Load for thumbnailWidth
		thumbnailWidth = Serializer.LoadInt( LoadStream );
		
		// Load for thumbnailHeight
		thumbnailHeight = Serializer.LoadInt( LoadStream );
		
		// Load for appSn
		appSn = Serializer.LoadLong( LoadStream );
		
		// Load for fromDevice
		fromDevice = Serializer.LoadString( LoadStream, "" );
		
		// Load for region
		region = Serializer.LoadString( LoadStream, "" );
		
		// Load for reserved
		reserved = Serializer.LoadString( LoadStream, "" );
	}
	
	@Override
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Length out of byte stream is smaller than offset.
		if ( offset >= Stream.length || offset < 0 )
		{
			String sMessage = new String( "ReqRegisterLineTimelineActivity.Load() - Invalid value of offset" );
			throw new XDRException( sMessage );
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		// Reading begins at offset, not 0, so several messages can be packed into one array.
		LoadStream.position( offset );
		
		// Checking for nMsgID if it is not a submessage.
		if ( !bSubMessageFlag )
		{
			// Only top-level messages carry the ID prefix. With the submessage flag set, header
			// data begins right at offset.
			int nTempMsgID = LoadStream.getInt();
			if ( nMsgID != nTempMsgID )
			{
				String sMessage = new String( "ReqRegisterLineTimelineActivity.Load() - Invalid message identifier" );
				throw new XDRException( sMessage );
			}
		}
		
		// Load for header
		Serializer.LoadMessage( LoadStream, (IMessage)header );
		
		// Load for targetMemberNo
		targetMemberNo = Serializer.LoadLong( LoadStream  );
		
		// Load for templateId
		templateId = Serializer.LoadLong( LoadStream  );
		
		// Load for objId
		objId.clear();
		int objId_ItemCount = Serializer.LoadInt( LoadStream  );
		for ( int i=0; i<objId_ItemCount; i++ )
		{
			Long Item = new Long( Serializer.LoadLong( LoadStream  ) );
			objId.addElement( Item );
		}
		
		// Load for dynamicObj
		dynamicObj.clear();
		int dynamicObj_ItemCount = Serializer.LoadInt( LoadStream  );
		for ( int i=0; i<dynamicObj_ItemCount; i++ )
		{
			String KeyItem = Serializer.LoadString( LoadStream, "" );
			String ValueItem = Serializer.LoadString( LoadStream, "" );
			dynamicObj.put( KeyItem, ValueItem );
		}
		
		// Load for title
		title = Serializer.LoadString( LoadStream, "" );
		
		// Load for text1
		text1 = Serializer.LoadString( LoadStream, "" );
		
		// Load for text2
		text2 = Serializer.LoadString( LoadStream, "" );
		
		// Load for aTargetUrl
		aTargetUrl = Serializer.LoadString( LoadStream, "" );
		
		// Load for iTargetUrl
		iTargetUrl = Serializer.LoadString( LoadStream, "" );
		
		// Load for aMarketUrl
		aMarketUrl = Serializer.LoadString( LoadStream, "" );
		
		// Load for iMarketUrl
		iMarketUrl = Serializer.LoadString( LoadStream, "" );
		
		// Load for thumbnailUrl
		thumbnailUrl = Serializer.LoadString( LoadStream, "" );
		
		// Load for thumbnailWidth
		thumbnailWidth = Serializer.LoadInt( LoadStream  );
		
		// Load for thumbnailHeight
		thumbnailHeight = Serializer.LoadInt( LoadStream  );
		
		// Load for appSn
		appSn = Serializer.LoadLong( LoadStream  );
		
		// Load for fromDevice
		fromDevice = Serializer.LoadString( LoadStream, "" );
		
		// Load for region
		region = Serializer.LoadString( LoadStream, "" );
		
		// Load for reserved
		reserved = Serializer.LoadString( LoadStream, "" );
		
		// Returns the bytes consumed from offset, so a caller can read the next message from
		// offset plus this value. For example, offset 10 and final position 130 returns 120.
		return LoadStream.position() - offset;
	}

	@Override
	public void SetSubMessageFlag( boolean bSubMessageFlag )
	{
		// This switches whether the four-byte message ID is part of the encoding. It affects the
		// lengths, both Save methods and both Load methods alike.
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	@Override
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
