/*
 * Encodes and decodes a request of thirteen fields (eight strings, an int, a long, the header and
 * three nested records) through the XDR Serializer, optionally after a four-byte type identifier.
 * GetLength, GetMaxLength, both Save overloads and both Load overloads walk the fields in one
 * fixed order, and that order is the wire layout, so all six must change together. The four nested
 * objects are built in the constructor and reused, each Load overwriting them in place. Whether
 * the identifier is present depends on the sub-message flag, which writer and reader must set the
 * same way before saving or loading.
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

public class ReqToastUpdateLoginStatus implements IMessage {

	/**
	 * Written ahead of the fields for a standalone message; Load compares it and throws
	 * XDRException on mismatch, so a buffer holding another message type fails early.
	 */
	public static final int  nMsgID = 252488234;

	public  ReqHeader  header;
	public  String   serviceDomain;
	public  String   oAuthProvider;
	public  int   gameNo;
	public  String   clientID;
	public  String   clientUUID;
	public  String   token;
	public  long   memberNo;
	public  String   endpoint;
	public  String   reserved;
	public  ToastLoginReqOAuthProfile   oAuthProfile;
	public  ToastLoginReqOAuthData   oAuthData;
	public  ToastLoginReqBiData   biData;

	/**
	 * Set through SetSubMessageFlag; when true the identifier is dropped from the length, the
	 * written bytes and the expected input.
	 */
	private boolean  bSubMessageFlag;
	public  ReqToastUpdateLoginStatus()
	{
		// LoadMessage receives these objects without reassigning them, so all four must exist
		// before any Load; the string fields begin null.
		header = new ReqHeader();
		oAuthProfile = new ToastLoginReqOAuthProfile();
		oAuthData = new ToastLoginReqOAuthData();
		biData = new ToastLoginReqBiData();
		bSubMessageFlag = false;
	}
	public int  GetID()
	{
		return ReqToastUpdateLoginStatus.nMsgID;
	}

	public String  GetName()
	{
		return "ReqToastUpdateLoginStatus";
	}

	/**
	 * Exact size for the current values; note memberNo comes after token in this record, and this
	 * order must match Save and Load.
	 */
	public int GetLength() throws XDRException 
	{
		int  nLength = 0;

		if(bSubMessageFlag == false)
		nLength += Serializer.GetIntLength(ReqToastUpdateLoginStatus.nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(oAuthProvider, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(clientID, "");
		nLength += Serializer.GetStringLength(clientUUID, "");
		nLength += Serializer.GetStringLength(token, "");
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(endpoint, "");
		nLength += Serializer.GetStringLength(reserved, "");
		nLength += Serializer.GetMessageLength(oAuthProfile);
		nLength += Serializer.GetMessageLength(oAuthData);
		nLength += Serializer.GetMessageLength(biData);
		return nLength;
	}

	/**
	 * Bound used by Save() to allocate its array; only the string terms use maximum sizes, while
	 * the nested records are counted with the same GetMessageLength call as in GetLength.
	 */
	public int GetMaxLength() throws XDRException 
	{
		int  nLength = 0;

		if(bSubMessageFlag == false)
		nLength += Serializer.GetIntLength(ReqToastUpdateLoginStatus.nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(clientID, "");
		nLength += Serializer.GetStringMaxLength(clientUUID, "");
		nLength += Serializer.GetStringMaxLength(token, "");
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(endpoint, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		nLength += Serializer.GetMessageLength(oAuthProfile);
		nLength += Serializer.GetMessageLength(oAuthData);
		nLength += Serializer.GetMessageLength(biData);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException , XDRException 
	{
		DataOutputStream  SaveStream = new DataOutputStream(Stream);


		if(bSubMessageFlag == false)
		SaveStream.writeInt(ReqToastUpdateLoginStatus.nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, clientUUID, "");
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, endpoint, "");
		Serializer.SaveString(SaveStream, reserved, "");
		Serializer.SaveMessage(SaveStream, oAuthProfile);
		Serializer.SaveMessage(SaveStream, oAuthData);
		Serializer.SaveMessage(SaveStream, biData);
	}

	/**
	 * Fills a GetMaxLength-sized array through a ByteBuffer, then copies out just the written
	 * prefix if the bound was not reached; for example, a 200-byte bound with 150 bytes written
	 * returns a fresh 150-byte array.
	 */
	public byte[] Save() throws IOException , XDRException 
	{
		byte[]  Stream = new byte[GetMaxLength()];
		ByteBuffer  SaveStream = ByteBuffer.wrap(Stream);


		if(bSubMessageFlag == false)
		SaveStream.putInt(ReqToastUpdateLoginStatus.nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, clientUUID, "");
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, endpoint, "");
		Serializer.SaveString(SaveStream, reserved, "");
		Serializer.SaveMessage(SaveStream, oAuthProfile);
		Serializer.SaveMessage(SaveStream, oAuthData);
		Serializer.SaveMessage(SaveStream, biData);
		if(SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());

			return result;
		}
		return Stream;
	}

	public void Load(InputStream Stream) throws IOException , XDRException 
	{
		DataInputStream  LoadStream = new DataInputStream(Stream);



		// The identifier is checked before any field is assigned, so a mismatch throws while the
		// object still holds its previous values.
		if(bSubMessageFlag == false)
		{
			int  nTempMsgID = LoadStream.readInt();
			if(ReqToastUpdateLoginStatus.nMsgID != nTempMsgID)
			throw new XDRException("ReqToastUpdateLoginStatus.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oAuthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadInt(LoadStream);
		clientID = Serializer.LoadString(LoadStream, "");
		clientUUID = Serializer.LoadString(LoadStream, "");
		token = Serializer.LoadString(LoadStream, "");
		memberNo = Serializer.LoadLong(LoadStream);
		endpoint = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, oAuthProfile);
		Serializer.LoadMessage(LoadStream, oAuthData);
		Serializer.LoadMessage(LoadStream, biData);
	}

	/**
	 * Decodes from an array starting at the offset and returns the bytes consumed, letting a
	 * caller that packs several records in one array move past this one.
	 */
	public int Load(byte[] Stream, int  xdr_member_function_param_offset) throws IOException , XDRException 
	{
		// Accepts offsets from 0 to length-1; after a valid offset, ByteBuffer.getInt still throws
		// BufferUnderflowException if fewer than four bytes remain.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
			throw new XDRException("ReqToastUpdateLoginStatus.Load() - Invalid value of offset");

		ByteBuffer  LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);


		if(bSubMessageFlag == false)
		{
			int  nTempMsgID = LoadStream.getInt();
			if(ReqToastUpdateLoginStatus.nMsgID != nTempMsgID)
			throw new XDRException("ReqToastUpdateLoginStatus.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oAuthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadInt(LoadStream);
		clientID = Serializer.LoadString(LoadStream, "");
		clientUUID = Serializer.LoadString(LoadStream, "");
		token = Serializer.LoadString(LoadStream, "");
		memberNo = Serializer.LoadLong(LoadStream);
		endpoint = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, oAuthProfile);
		Serializer.LoadMessage(LoadStream, oAuthData);
		Serializer.LoadMessage(LoadStream, biData);

		// For example, offset 4 and final position 164 return 160.
		return LoadStream.position() - xdr_member_function_param_offset;
	}
	/**
	 * Must be set before Save, Load or GetLength, because it changes both the byte layout and the
	 * computed size.
	 */
	public void  SetSubMessageFlag(boolean  bFlag)
	{
		bSubMessageFlag = bFlag;
	}
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
