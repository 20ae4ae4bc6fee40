/*
 * Carries a request keyed by two strings, idpCode and idpChannelId, written as a binary message
 * after the shared header. The optional message ID, the header and the two strings are sized,
 * written and read in one fixed order, and bSubMessageFlag decides for every method whether the ID
 * is present. The string fields are sized by separate Serializer calls for the current length and
 * the maximum length, so GetLength and GetMaxLength can differ.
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

public class ReqGetGameNoListByIdpChannelId implements IMessage {

	public ReqHeader header = new ReqHeader();
	public String idpCode;
	public String idpChannelId;

	/**
	 * When true, no method writes, counts or expects the leading message ID; both ends must use
	 * the same setting.
	 */
	private boolean bSubMessageFlag = false;
	public static final int nMsgID = 77059914;
	
	public int GetID(){
		return	77059914;
	}
	public String GetName(){
		return	"ReqGetGameNoListByIdpChannelId";
	}

	public int GetLength() throws XDRException	{

		int	nLength = 0;
		if (bSubMessageFlag == false)	nLength += Serializer.GetIntLength(77059914);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(idpCode, "");
		nLength += Serializer.GetStringLength(idpChannelId, "");

		return	nLength;
	}
	
	/**
	 * Sizes the buffer that Save() allocates. It uses the maximum-length string calls, so the
	 * buffer can be larger than the bytes actually written.
	 */
	public int GetMaxLength() throws XDRException	{

		int	nLength = 0;
		if (bSubMessageFlag == false)	nLength += Serializer.GetIntLength(77059914);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(idpCode, "");
		nLength += Serializer.GetStringMaxLength(idpChannelId, "");

		return	nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException	{
		DataOutputStream					SaveStream				= new DataOutputStream(Stream);
		if (bSubMessageFlag == false)		SaveStream.writeInt(77059914);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, idpCode, "");
		Serializer.SaveString(SaveStream, idpChannelId, "");
	}

	/**
	 * When the strings take fewer bytes than GetMaxLength allowed, the written prefix is copied
	 * into a new array of exactly that size.
	 */
	public byte[] Save()	throws IOException, XDRException {
		byte[]						Stream								= new byte[GetMaxLength()];
		java.nio.ByteBuffer 		SaveStream 							= java.nio.ByteBuffer.wrap(Stream);
		if (bSubMessageFlag == false)	SaveStream.putInt(77059914);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, idpCode, "");
		Serializer.SaveString(SaveStream, idpChannelId, "");

		if (SaveStream.position() != Stream.length)	{
			byte[]		result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return	result;
		}

		return				Stream;
	}

	/**
	 * Reads the strings in the same order Save writes them. Swapping idpCode and idpChannelId on
	 * either side would quietly exchange their values, because both have the same type.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException	{
		DataInputStream				LoadStream				= new DataInputStream(Stream);
		if (bSubMessageFlag == false)		{
			int						nTempMsgID				= LoadStream.readInt();
			if (77059914 != nTempMsgID)		throw new XDRException("ReqGetGameNoListByIdpChannelId.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		idpCode = Serializer.LoadString(LoadStream, "");
		idpChannelId = Serializer.LoadString(LoadStream, "");

	}

	/**
	 * Returns the number of bytes consumed from startOffset: starting at 0 and finishing at
	 * position 57 returns 57. Offsets below zero, or not below the array length, throw.
	 */
	public int Load(byte[] Stream, int startOffset) throws IOException, XDRException	{
		if (startOffset < Stream.length && startOffset >= 0)	{
			java.nio.ByteBuffer			LoadStream				= java.nio.ByteBuffer.wrap(Stream);
			LoadStream.position(startOffset);
			if (bSubMessageFlag == false)	{
				int						nTempMsgID				= LoadStream.getInt();
				if (77059914 != nTempMsgID)		throw new XDRException("ReqGetGameNoListByIdpChannelId.Load() - Invalid message identifier");
			}
			Serializer.LoadMessage(LoadStream, header);
			idpCode = Serializer.LoadString(LoadStream, "");
			idpChannelId = Serializer.LoadString(LoadStream, "");

			return	LoadStream.position()-startOffset;
		}
		else	throw new XDRException("ReqGetGameNoListByIdpChannelId.Load() - Invalid value of offset");
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag){
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag(){
		return bSubMessageFlag;
	}

	public ReqGetGameNoListByIdpChannelId(){
	}
}
