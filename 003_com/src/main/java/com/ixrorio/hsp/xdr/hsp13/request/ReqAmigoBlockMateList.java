/*
 * Encodes and decodes a request carrying a header message, four strings and two long values, with
 * the longs written after the strings. The length, save and load methods visit the fields in one
 * fixed order, so any change must be applied to all of them alike. The private sub-message flag
 * decides whether a leading message identifier is written and checked. Save() sizes its array with
 * GetMaxLength() and trims it to the bytes produced.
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

public class ReqAmigoBlockMateList implements IMessage
{
	/**
	 * Written first when the sub-message flag is false; the literal repeated in the other methods
	 * must stay equal to this value.
	 */
	public static final int nMsgID = 31630538; 
	
	/**
	 * False from the constructor; when true, the identifier int is omitted on both write and read,
	 * so the writer and reader must agree on it.
	 */
	private boolean bSubMessageFlag;
	
	public ReqHeader header;
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;
	/**
	 * Both longs default to 0 when never set, and they are encoded after the four strings in the
	 * order offsetNum, then count.
	 */
	public long offsetNum;
	public long count;
	
	public ReqAmigoBlockMateList()
	{
		header = new ReqHeader();
		bSubMessageFlag = false;
	}
	
	public int GetID()
    {
		return nMsgID;
    }

	public String GetName()
	{
		return "ReqAmigoBlockMateList";
	}


 	/**
 	 * Exact encoded size: the optional identifier, the header, four string lengths and two long
 	 * lengths, matching Save field for field.
 	 */
 	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(31630538);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain,"");
		nLength += Serializer.GetStringLength(oauthProvider,"");
		nLength += Serializer.GetStringLength(gameNo,"");
		nLength += Serializer.GetStringLength(memberNo,"");
		nLength += Serializer.GetLongLength(offsetNum);
		nLength += Serializer.GetLongLength(count);
		
		return nLength;
	}
 
 	/**
 	 * Differs from GetLength only by using each string's maximum size, and Save() allocates its
 	 * array from this total.
 	 */
 	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(31630538);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain,"");
		nLength += Serializer.GetStringMaxLength(oauthProvider,"");
		nLength += Serializer.GetStringMaxLength(gameNo,"");
		nLength += Serializer.GetStringMaxLength(memberNo,"");
		nLength += Serializer.GetLongLength(offsetNum);
		nLength += Serializer.GetLongLength(count);
		
		return nLength;
	}
 
 	
	/**
	 * Writes directly to the caller's stream, in the same order that Load reads the fields back.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) 
		{
			SaveStream.writeInt(31630538);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream,serviceDomain,"");
		Serializer.SaveString(SaveStream,oauthProvider,"");
		Serializer.SaveString(SaveStream,gameNo,"");
		Serializer.SaveString(SaveStream,memberNo,"");
		Serializer.SaveLong(SaveStream,offsetNum);
		Serializer.SaveLong(SaveStream,count);
	}
	
	/**
	 * Encodes into a GetMaxLength()-sized array. If 56 of 72 allocated bytes are written, a new
	 * 56-byte array is returned; if all 72 are written, the buffer itself is returned.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if (!bSubMessageFlag) 
		{
			SaveStream.putInt(31630538);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream,serviceDomain,"");
		Serializer.SaveString(SaveStream,oauthProvider,"");
		Serializer.SaveString(SaveStream,gameNo,"");
		Serializer.SaveString(SaveStream,memberNo,"");
		Serializer.SaveLong(SaveStream,offsetNum);
		Serializer.SaveLong(SaveStream,count);
		
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}
	
	/**
	 * A mismatched identifier throws before any field is assigned, so the object keeps its
	 * previous values.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
 
			if(31630538 != nTempMsgID)
			{
				throw new XDRException("ReqAmigoBlockMateList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream,"");
		oauthProvider = Serializer.LoadString(LoadStream,"");
		gameNo = Serializer.LoadString(LoadStream,"");
		memberNo = Serializer.LoadString(LoadStream,"");
		// These reads must stay in the order Save writes them; swapping the two lines would
		// silently exchange offsetNum and count.
		offsetNum = Serializer.LoadLong(LoadStream);
		count = Serializer.LoadLong(LoadStream);
	}
	
	/**
	 * Decodes from the given offset and returns the bytes consumed, for example position 90 minus
	 * offset 20 gives 70.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Rejects negative offsets and offsets equal to or beyond the array length, so an empty
		// array always throws here.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqAmigoBlockMateList.Load() - Invalid value of offset");
		}
 
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
 
			if(31630538 != nTempMsgID)
			{
				throw new XDRException("ReqAmigoBlockMateList.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream,"");
		oauthProvider = Serializer.LoadString(LoadStream,"");
		gameNo = Serializer.LoadString(LoadStream,"");
		memberNo = Serializer.LoadString(LoadStream,"");
		offsetNum = Serializer.LoadLong(LoadStream);
		count = Serializer.LoadLong(LoadStream);
		return (LoadStream.position()-  xdr_member_function_param_offset);
	}
	
	/**
	 * Set this before calling any length, save or load method, because each of them checks the
	 * flag on every call.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	 
	public boolean GetSubMessageFlag()
	{
		return 	// false: main message // true: sub message
			bSubMessageFlag;
	}
}
