/*
 * Encodes and decodes one request message made of a header, an int gameNo and three long values:
 * mailNo, senderMemberNo and receiverMemberNo. Save writes these fields in a fixed order and both
 * Load methods read them back in that same order. All fields other than the header have fixed
 * width, so GetLength and GetMaxLength run the same sum. The byte-array Save allocates that size
 * and trims the result if fewer bytes were written. Setting bSubMessageFlag omits the leading
 * message ID on both write and read, which lets the message be nested inside another one.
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

public class ReqUndeleteGameMail implements IMessage
{

	/**
	 * Creates an empty header. The numeric fields start at zero until they are assigned or loaded.
	 */
	public  ReqUndeleteGameMail ()
	{
		 header = new ReqHeader();
		 bSubMessageFlag = false;
	}

	/**
	 * Written first by Save and validated by Load. GetID returns the same literal, so the two must
	 * stay equal.
	 */
	public static final int nMsgID = 52120858;

	public int GetID ()
	{
		return 52120858;
	}

	public String GetName ()
	{
		return "ReqUndeleteGameMail";
	}

	/**
	 * Each term corresponds one-to-one with a write in Save, in the same order, and the
	 * maximum-length sum below repeats them.
	 */
	public int GetLength ()  throws XDRException
	{
		int nLength = 0;

		if ( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength( gameNo );
		nLength += Serializer.GetLongLength( mailNo );
		nLength += Serializer.GetLongLength( senderMemberNo );
		nLength += Serializer.GetLongLength( receiverMemberNo );
		
		return nLength;
	}
	
	public int GetMaxLength ()  throws XDRException
	{
		int nLength=0;

		if ( !bSubMessageFlag )
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength( header );
		nLength += Serializer.GetIntLength( gameNo );
		nLength += Serializer.GetLongLength( mailNo );
		nLength += Serializer.GetLongLength( senderMemberNo );
		nLength += Serializer.GetLongLength( receiverMemberNo );
		
		return nLength;
	}

	public void Save ( OutputStream Stream ) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream); 

		if ( !bSubMessageFlag )
		{
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveInt(  SaveStream, gameNo );
		Serializer.SaveLong( SaveStream, mailNo );
		Serializer.SaveLong( SaveStream, senderMemberNo );
		Serializer.SaveLong( SaveStream, receiverMemberNo );
	}
	
	/**
	 * Uses GetMaxLength as the buffer size. If the writes end before the array ends, a copy sized
	 * to the written position is returned instead of the array.
	 */
	public byte[] Save () throws IOException, XDRException
	{
		byte [] Stream = new byte[GetMaxLength()]; 
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if ( !bSubMessageFlag )
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage( (ByteBuffer)SaveStream, header );
		Serializer.SaveInt(  (ByteBuffer)SaveStream, gameNo );
		Serializer.SaveLong( (ByteBuffer)SaveStream, mailNo );
		Serializer.SaveLong( (ByteBuffer)SaveStream, senderMemberNo );
		Serializer.SaveLong( (ByteBuffer)SaveStream, receiverMemberNo );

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
			// Throws before loading any field, so a message with the wrong ID leaves this instance
			// unchanged.
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqUndeleteGameMail.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage( LoadStream,  header );
		gameNo = Serializer.LoadInt( LoadStream );
		mailNo = Serializer.LoadLong( LoadStream );
		senderMemberNo = Serializer.LoadLong( LoadStream );
		// The three long values follow gameNo in this order; swapping two of them here without the
		// matching change in Save would silently exchange their values.
		receiverMemberNo = Serializer.LoadLong( LoadStream );

	}

	/**
	 * The offset must be within the array. It returns the bytes consumed, for example offset 0
	 * ending at position 48 returns 48, so a caller can read the next message from there.
	 */
	public int Load ( byte [] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		if ( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
		{
			throw new XDRException("ReqUndeleteGameMail.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position( xdr_member_function_param_offset );

		if ( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqUndeleteGameMail.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage( (ByteBuffer)LoadStream,  header );
		gameNo = Serializer.LoadInt( (ByteBuffer)LoadStream );
		mailNo = Serializer.LoadLong( (ByteBuffer)LoadStream );
		senderMemberNo = Serializer.LoadLong( (ByteBuffer)LoadStream );
		receiverMemberNo = Serializer.LoadLong( (ByteBuffer)LoadStream );

		return LoadStream.position() - xdr_member_function_param_offset;
	}
	
	/**
	 * Must match between the writing side and the reading side, or the 4-byte ID is misread as the
	 * start of the header.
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
	public	int	gameNo;
	public	long	mailNo;
	public	long	senderMemberNo;
	public	long	receiverMemberNo;
};
