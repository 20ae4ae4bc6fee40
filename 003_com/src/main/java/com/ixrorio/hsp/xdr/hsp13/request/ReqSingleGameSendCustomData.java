/*
 * Encodes and decodes one request message holding a header, a member number, a game number and one
 * key/value pair with a string key and a long value. Save writes the fields in a fixed order and
 * both Load methods read them back in that same order. The string key is the only field whose size
 * can vary, which is why GetMaxLength uses the string's maximum length while GetLength uses its
 * actual length. The byte-array Save allocates that maximum and trims the result to the bytes
 * written. bSubMessageFlag drops the leading message ID when the message is embedded in another
 * one.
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

public class ReqSingleGameSendCustomData implements IMessage
{

	/**
	 * Only the header is created here. customKey stays null until it is assigned or loaded.
	 */
	public  ReqSingleGameSendCustomData ()
	{
		 header = new ReqHeader();
		 bSubMessageFlag = false;
	}

	/**
	 * Written first by Save and checked by Load. GetID returns the same literal.
	 */
	public static final int nMsgID = 27117722;

	public int GetID ()
	{
		return 27117722;
	}

	public String GetName ()
	{
		return "ReqSingleGameSendCustomData";
	}

	/**
	 * Exact encoded size, summed in write order, with the key counted at its actual string length.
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
		nLength += Serializer.GetIntLength( gameNo );
		nLength += Serializer.GetStringLength( customKey, "" );
		nLength += Serializer.GetLongLength( customValue );
		
		return nLength;
	}
	
	/**
	 * Upper bound for the byte-array Save. It differs from GetLength only in the customKey term.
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
		nLength += Serializer.GetIntLength( gameNo );
		nLength += Serializer.GetStringMaxLength( customKey, "" );
		nLength += Serializer.GetLongLength( customValue );
		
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
		Serializer.SaveLong( SaveStream, memberNo );
		Serializer.SaveInt(  SaveStream, gameNo );
		Serializer.SaveString(  SaveStream, customKey, "" );
		Serializer.SaveLong( SaveStream, customValue );
	}
	
	/**
	 * For example, if 40 bytes are reserved and the key encodes shorter than its maximum so that
	 * 34 are written, the method returns a 34-byte copy.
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
		Serializer.SaveLong( (ByteBuffer)SaveStream, memberNo );
		Serializer.SaveInt(  (ByteBuffer)SaveStream, gameNo );
		Serializer.SaveString(  (ByteBuffer)SaveStream, customKey, "" );
		Serializer.SaveLong( (ByteBuffer)SaveStream, customValue );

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
			// An ID mismatch throws before any field changes.
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqSingleGameSendCustomData.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage( LoadStream,  header );
		memberNo = Serializer.LoadLong( LoadStream );
		gameNo = Serializer.LoadInt( LoadStream );
		// The key is read as written, between gameNo and customValue; reordering any Save call
		// requires the same change here.
		customKey = Serializer.LoadString( LoadStream, "" );
		customValue = Serializer.LoadLong( LoadStream );

	}

	/**
	 * The offset must lie inside the array. The return value is the number of bytes consumed, used
	 * to advance past this message in a larger buffer.
	 */
	public int Load ( byte [] Stream, int xdr_member_function_param_offset ) throws IOException, XDRException
	{
		if ( xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0 )
		{
			throw new XDRException("ReqSingleGameSendCustomData.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position( xdr_member_function_param_offset );

		if ( !bSubMessageFlag )
		{
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqSingleGameSendCustomData.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage( (ByteBuffer)LoadStream,  header );
		memberNo = Serializer.LoadLong( (ByteBuffer)LoadStream );
		gameNo = Serializer.LoadInt( (ByteBuffer)LoadStream );
		customKey = Serializer.LoadString( (ByteBuffer)LoadStream, "" );
		customValue = Serializer.LoadLong( (ByteBuffer)LoadStream );

		return LoadStream.position() - xdr_member_function_param_offset;
	}
	
	/**
	 * Both the encoding side and the decoding side need the same setting, since it decides whether
	 * a 4-byte ID precedes the header.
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
	public	int	gameNo;
	/**
	 * Encoded with an empty string as its second argument in every Serializer call above.
	 */
	public	String	customKey;
	public	long	customValue;
};
