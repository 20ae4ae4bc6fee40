/*
 * Encodes and decodes a request of seven fields (the header, five strings and one int) through the
 * XDR Serializer, optionally after a four-byte type identifier. The two length methods, both Save
 * overloads and both Load overloads follow one fixed field order, which is the wire layout, so all
 * six must be changed together. Only the header is a nested record; it is created once and filled
 * in place by each load. The sub-message flag decides whether the identifier is present and must
 * match on both ends.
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

public class ReqToastWithdrawAccount implements IMessage {

	/**
	 * Compared on load against the first four bytes; a mismatch throws XDRException before any
	 * field is read.
	 */
	public static final int  nMsgID = 257179098;

	public  ReqHeader  header;
	public  String   serviceDomain;
	public  String   oAuthProvider;
	public  int   gameNo;
	public  String   clientID;
	public  String   clientUUID;
	public  String   token;

	/**
	 * When true the record sits inside another message, so the four-byte identifier is neither
	 * counted, written nor expected.
	 */
	private boolean  bSubMessageFlag;
	public  ReqToastWithdrawAccount()
	{
		// The header must exist because LoadMessage fills the object it is given; the strings stay
		// null until set or loaded.
		header = new ReqHeader();
		bSubMessageFlag = false;
	}
	public int  GetID()
	{
		return ReqToastWithdrawAccount.nMsgID;
	}

	public String  GetName()
	{
		return "ReqToastWithdrawAccount";
	}

	public int GetLength() throws XDRException 
	{
		int  nLength = 0;

		if(bSubMessageFlag == false)
		nLength += Serializer.GetIntLength(ReqToastWithdrawAccount.nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(oAuthProvider, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(clientID, "");
		nLength += Serializer.GetStringLength(clientUUID, "");
		nLength += Serializer.GetStringLength(token, "");
		return nLength;
	}

	/**
	 * Size bound that lets Save() allocate one array up front; the int field and header contribute
	 * the same amount as in GetLength.
	 */
	public int GetMaxLength() throws XDRException 
	{
		int  nLength = 0;

		if(bSubMessageFlag == false)
		nLength += Serializer.GetIntLength(ReqToastWithdrawAccount.nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(clientID, "");
		nLength += Serializer.GetStringMaxLength(clientUUID, "");
		nLength += Serializer.GetStringMaxLength(token, "");
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException , XDRException 
	{
		DataOutputStream  SaveStream = new DataOutputStream(Stream);


		if(bSubMessageFlag == false)
		SaveStream.writeInt(ReqToastWithdrawAccount.nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, clientUUID, "");
		Serializer.SaveString(SaveStream, token, "");
	}

	/**
	 * Writes into a GetMaxLength-sized array and returns a copy trimmed to the bytes actually
	 * written, or the array itself when the bound is exact; for example, 80 bytes written into a
	 * 100-byte bound return an 80-byte array.
	 */
	public byte[] Save() throws IOException , XDRException 
	{
		byte[]  Stream = new byte[GetMaxLength()];
		ByteBuffer  SaveStream = ByteBuffer.wrap(Stream);


		if(bSubMessageFlag == false)
		SaveStream.putInt(ReqToastWithdrawAccount.nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, clientUUID, "");
		Serializer.SaveString(SaveStream, token, "");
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



		// readInt consumes four big-endian bytes and throws EOFException if the stream ends first.
		if(bSubMessageFlag == false)
		{
			int  nTempMsgID = LoadStream.readInt();
			if(ReqToastWithdrawAccount.nMsgID != nTempMsgID)
			throw new XDRException("ReqToastWithdrawAccount.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oAuthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadInt(LoadStream);
		clientID = Serializer.LoadString(LoadStream, "");
		clientUUID = Serializer.LoadString(LoadStream, "");
		token = Serializer.LoadString(LoadStream, "");
	}

	/**
	 * Returns the number of bytes consumed from the offset so the caller can continue reading
	 * after this record.
	 */
	public int Load(byte[] Stream, int  xdr_member_function_param_offset) throws IOException , XDRException 
	{
		// Offsets outside 0 through length-1 are rejected, so an empty array always throws here.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
			throw new XDRException("ReqToastWithdrawAccount.Load() - Invalid value of offset");

		ByteBuffer  LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);


		if(bSubMessageFlag == false)
		{
			int  nTempMsgID = LoadStream.getInt();
			if(ReqToastWithdrawAccount.nMsgID != nTempMsgID)
			throw new XDRException("ReqToastWithdrawAccount.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oAuthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadInt(LoadStream);
		clientID = Serializer.LoadString(LoadStream, "");
		clientUUID = Serializer.LoadString(LoadStream, "");
		token = Serializer.LoadString(LoadStream, "");

		// For example, offset 0 and final position 72 return 72.
		return LoadStream.position() - xdr_member_function_param_offset;
	}
	public void  SetSubMessageFlag(boolean  bFlag)
	{
		bSubMessageFlag = bFlag;
	}
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
