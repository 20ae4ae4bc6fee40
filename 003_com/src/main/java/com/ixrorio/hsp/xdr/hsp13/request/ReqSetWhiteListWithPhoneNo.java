/*
 * Encodes and decodes one request message that carries a header, a member number and a list of
 * phone-number strings. Save writes the fields in a fixed order and both Load methods read them
 * back in that same order. GetMaxLength sizes the buffer for the byte-array Save, which then trims
 * the result to the bytes actually written. When bSubMessageFlag is set, the leading message ID is
 * neither written nor expected, so the message can be nested inside another one. Load overwrites
 * the fields of this instance in place.
 */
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
import java.util.Vector;

public class ReqSetWhiteListWithPhoneNo implements IMessage
{

	/**
	 * Creates an empty header and an empty list so the length and save calls have non-null
	 * members. The flag starts false, so by default the message is standalone and carries its ID
	 * prefix.
	 */
	public  ReqSetWhiteListWithPhoneNo ()
	{
		 header = new ReqHeader();
		 phoneNoList = new Vector();
		 bSubMessageFlag = false;
	}

	/**
	 * Written first by Save and compared by Load. GetID returns the same literal, so the two must
	 * be kept equal.
	 */
	public static final int nMsgID = 107643498;

	public int GetID ()
	{
		return 107643498;
	}

	public String GetName ()
	{
		return "ReqSetWhiteListWithPhoneNo";
	}

	/**
	 * Sums the encoded size of each field in the order Save writes them. It throws as soon as a
	 * list element is not a String.
	 */
	public int GetLength ()  throws XDRException
	{
		int nLength = 0;

		if ( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetLongLength( memberNo );
		// Reserves room for the item count that Save writes before the items.
		nLength += 4; // phoneNoList length 
		for (int i = 0; i < phoneNoList.size(); i++)
		{
			Object obj = phoneNoList.elementAt(i); 
			if (obj instanceof String)
			{
				nLength += Serializer.GetStringLength( (String)obj, ""); 
			}
			else
			{
				throw new XDRException("ReqSetWhiteListWithPhoneNo.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		
		return nLength;
	}
	
	/**
	 * Same sum as GetLength, but it uses GetStringMaxLength for each phone number, giving the
	 * upper bound that Save() allocates.
	 */
	public int GetMaxLength ()  throws XDRException
	{
		int nLength=0;

		if ( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetLongLength( memberNo );
		nLength += 4; // phoneNoList length 
		for (int i = 0; i < phoneNoList.size(); i++)
		{
			Object obj = phoneNoList.elementAt(i); 
			if (obj instanceof String)
			{
				nLength += Serializer.GetStringMaxLength( (String)obj, ""); 
			}
			else
			{
				throw new XDRException("ReqSetWhiteListWithPhoneNo.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		
		return nLength;
	}

	/**
	 * A non-String element throws only after the header, the member number and the earlier items
	 * have been written, so the stream can be left holding a partial message.
	 */
	public void Save ( OutputStream Stream ) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream); 

		if ( !bSubMessageFlag )
		{
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveLong( SaveStream, memberNo );
		Serializer.SaveInt(  SaveStream, phoneNoList.size() );
		for (int i = 0; i < phoneNoList.size(); i++)
		{
			Object obj = phoneNoList.elementAt(i); 
			if (obj instanceof String)
			{
				Serializer.SaveString(  SaveStream, (String)obj, "" ); 
			}
			else
			{
				throw new XDRException("ReqSetWhiteListWithPhoneNo.GetLength() - Invalid element type. Element type must be String.");
			}
		}
	}
	
	public byte[] Save () throws IOException, XDRException
	{
		// Sized by the upper bound, so the writes below stay within the array as long as each
		// field is bounded by its max-length value.
		byte [] Stream = new byte[GetMaxLength()]; 
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if ( !bSubMessageFlag )
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage( (ByteBuffer)SaveStream, header );
		Serializer.SaveLong( (ByteBuffer)SaveStream, memberNo );
		Serializer.SaveInt(  (ByteBuffer)SaveStream, phoneNoList.size() );
		for (int i = 0; i < phoneNoList.size(); i++)
		{
			Object obj = phoneNoList.elementAt(i); 
			if (obj instanceof String)
			{
				Serializer.SaveString(  (ByteBuffer)SaveStream, (String)obj, "" ); 
			}
			else
			{
				throw new XDRException("ReqSetWhiteListWithPhoneNo.GetLength() - Invalid element type. Element type must be String.");
			}
		}

		// Trims when fewer bytes were used than reserved: for example, 60 reserved with 52 written
		// returns a 52-byte copy. An exact fit returns the backing array itself.
		if ( SaveStream.position() != Stream.length )
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else
		{
			return Stream;
		}
	}

	public void Load ( InputStream Stream ) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream); 

		if ( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.readInt();
			// An ID mismatch throws before any field is touched, so this instance keeps its
			// previous contents.
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqSetWhiteListWithPhoneNo.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage( LoadStream,  header );
		memberNo = Serializer.LoadLong( LoadStream );
		// Clears the list first so that loading into a reused instance replaces the previous
		// numbers instead of appending to them.
		phoneNoList.clear();
		// The count read from the input drives the loop, so a zero or negative count leaves the
		// list empty.
		int phoneNoList_ItemCount = Serializer.LoadInt( LoadStream );
		for (int i = 0; i < phoneNoList_ItemCount; i++)
		{
			String Item = new String(Serializer.LoadString( LoadStream, "" ));
			phoneNoList.addElement(Item); 
		}

	}

	/**
	 * The offset must point inside the array. The return value is the number of bytes consumed,
	 * for example offset 10 ending at position 62 returns 52, so a caller can step to the next
	 * message.
	 */
	public int Load ( byte [] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		if ( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
		{
			throw new XDRException("ReqSetWhiteListWithPhoneNo.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position( xdr_member_function_param_offset );

		if ( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqSetWhiteListWithPhoneNo.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage( (ByteBuffer)LoadStream,  header );
		memberNo = Serializer.LoadLong( (ByteBuffer)LoadStream );
		phoneNoList.clear();
		int phoneNoList_ItemCount = Serializer.LoadInt( (ByteBuffer)LoadStream );
		for (int i = 0; i < phoneNoList_ItemCount; i++)
		{
			String Item = new String(Serializer.LoadString( (ByteBuffer)LoadStream, "" ));
			phoneNoList.addElement(Item); 
		}

		return LoadStream.position() - xdr_member_function_param_offset;
	}
	
	/**
	 * The sender and the receiver must agree on this flag; otherwise the 4-byte ID is either
	 * missing or read as the start of the header.
	 */
	public void SetSubMessageFlag(boolean bFlag)
	{
		bSubMessageFlag = bFlag;
	}
	
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

	private boolean			bSubMessageFlag;

	public	ReqHeader	header;
	public	long	memberNo;
	/**
	 * A raw Vector, but only String elements can be sized, saved or loaded.
	 */
	public	Vector	phoneNoList;
};
