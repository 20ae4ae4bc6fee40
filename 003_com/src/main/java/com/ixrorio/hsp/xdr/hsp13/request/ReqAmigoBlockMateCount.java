/*
 * Encodes and decodes a request made of a header message followed by four strings, with no list or
 * numeric fields. The length, save and load methods all handle the fields in the same order, so a
 * change to one must be matched in the others. The private sub-message flag decides whether a
 * leading message identifier is written and checked. Save() allocates GetMaxLength() bytes and
 * then trims the result to what was written.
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

public class ReqAmigoBlockMateCount implements IMessage
{
	/**
	 * Written first when the sub-message flag is false; the literal repeated in the other methods
	 * must stay equal to this value.
	 */
	public static final int nMsgID = 85084970; 
	
	/**
	 * False from the constructor; when true, the identifier int is left out of the length, the
	 * save and the load, so the writer and reader must agree on it.
	 */
	private boolean bSubMessageFlag;
	
	public ReqHeader header;
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;
	
	public ReqAmigoBlockMateCount()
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
		return "ReqAmigoBlockMateCount";
	}


 	/**
 	 * Exact encoded size: the identifier's length when the flag is false, plus the header, plus
 	 * each of the four strings in the order Save writes them.
 	 */
 	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(85084970);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain,"");
		nLength += Serializer.GetStringLength(oauthProvider,"");
		nLength += Serializer.GetStringLength(gameNo,"");
		nLength += Serializer.GetStringLength(memberNo,"");
		
		return nLength;
	}
 
 	/**
 	 * Uses each string's maximum size instead of its current size, and Save() uses the total as
 	 * its buffer size.
 	 */
 	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(85084970);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain,"");
		nLength += Serializer.GetStringMaxLength(oauthProvider,"");
		nLength += Serializer.GetStringMaxLength(gameNo,"");
		nLength += Serializer.GetStringMaxLength(memberNo,"");
		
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
			SaveStream.writeInt(85084970);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream,serviceDomain,"");
		Serializer.SaveString(SaveStream,oauthProvider,"");
		Serializer.SaveString(SaveStream,gameNo,"");
		Serializer.SaveString(SaveStream,memberNo,"");
	}
	
	/**
	 * Encodes into a GetMaxLength()-sized array. If 40 of 48 allocated bytes are written, a
	 * 40-byte copy is returned; if all 48 are written, the buffer itself is returned.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if (!bSubMessageFlag) 
		{
			SaveStream.putInt(85084970);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream,serviceDomain,"");
		Serializer.SaveString(SaveStream,oauthProvider,"");
		Serializer.SaveString(SaveStream,gameNo,"");
		Serializer.SaveString(SaveStream,memberNo,"");
		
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
 
			if(85084970 != nTempMsgID)
			{
				throw new XDRException("ReqAmigoBlockMateCount.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream,"");
		oauthProvider = Serializer.LoadString(LoadStream,"");
		gameNo = Serializer.LoadString(LoadStream,"");
		memberNo = Serializer.LoadString(LoadStream,"");
	}
	
	/**
	 * Decodes from the given offset and returns the bytes consumed, for example position 50 minus
	 * offset 8 gives 42.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Rejects negative offsets and offsets equal to or beyond the array length.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			throw new XDRException("ReqAmigoBlockMateCount.Load() - Invalid value of offset");
		}
 
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if(!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
 
			if(85084970 != nTempMsgID)
			{
				throw new XDRException("ReqAmigoBlockMateCount.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream,"");
		oauthProvider = Serializer.LoadString(LoadStream,"");
		gameNo = Serializer.LoadString(LoadStream,"");
		memberNo = Serializer.LoadString(LoadStream,"");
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
