/*
 * Encodes and decodes one request record through the XDR Serializer as a fixed sequence of fields,
 * optionally preceded by a four-byte type identifier. GetLength and GetMaxLength add up per-field
 * sizes in the same order that both Save overloads write and both Load overloads read. The reader
 * relies only on position, so adding, removing or reordering a field means changing all six
 * methods together. The nested header and biData objects are created once and filled in place on
 * each load. The sub-message flag decides whether the identifier is counted, written and checked.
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

public class ReqToastSetOnline implements IMessage {

	/**
	 * Written as the first four bytes of a standalone message and compared on load, so a buffer
	 * holding a different message type is rejected before any field is read.
	 */
	public static final int  nMsgID = 246740298;

	public  ReqHeader  header;
	public  String   serviceDomain;
	public  String   oAuthProvider;
	public  int   gameNo;
	public  long   memberNo;
	public  String   endpoint;
	public  String   clientID;
	public  String   token;
	public  ToastLoginReqBiData   biData;

	/**
	 * True when this record is embedded inside another message; the four-byte identifier is then
	 * left out everywhere, and writer and reader must agree or every later field shifts by four
	 * bytes.
	 */
	private boolean  bSubMessageFlag;
	public  ReqToastSetOnline()
	{
		// LoadMessage is handed these objects and its result is not assigned, so they must exist
		// before any Load; the string fields start out null.
		header = new ReqHeader();
		biData = new ToastLoginReqBiData();
		bSubMessageFlag = false;
	}
	public int  GetID()
	{
		return ReqToastSetOnline.nMsgID;
	}

	public String  GetName()
	{
		return "ReqToastSetOnline";
	}

	/**
	 * Exact encoded size for the current field values, summed in the same order Save writes them.
	 */
	public int GetLength() throws XDRException 
	{
		int  nLength = 0;

		if(bSubMessageFlag == false)
		nLength += Serializer.GetIntLength(ReqToastSetOnline.nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(oAuthProvider, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(endpoint, "");
		nLength += Serializer.GetStringLength(clientID, "");
		nLength += Serializer.GetStringLength(token, "");
		nLength += Serializer.GetMessageLength(biData);
		return nLength;
	}

	/**
	 * Upper bound that Save() uses to size its buffer before writing; only the string terms differ
	 * from GetLength, while the int, long and nested terms are the same.
	 */
	public int GetMaxLength() throws XDRException 
	{
		int  nLength = 0;

		if(bSubMessageFlag == false)
		nLength += Serializer.GetIntLength(ReqToastSetOnline.nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(endpoint, "");
		nLength += Serializer.GetStringMaxLength(clientID, "");
		nLength += Serializer.GetStringMaxLength(token, "");
		nLength += Serializer.GetMessageLength(biData);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException , XDRException 
	{
		DataOutputStream  SaveStream = new DataOutputStream(Stream);


		if(bSubMessageFlag == false)
		SaveStream.writeInt(ReqToastSetOnline.nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, endpoint, "");
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveMessage(SaveStream, biData);
	}

	/**
	 * Writes into a GetMaxLength-sized array and returns a trimmed copy when fewer bytes were
	 * used; for example, a 120-byte bound with 96 bytes written yields a new 96-byte array, while
	 * an exact fit returns the buffer itself.
	 */
	public byte[] Save() throws IOException , XDRException 
	{
		byte[]  Stream = new byte[GetMaxLength()];
		ByteBuffer  SaveStream = ByteBuffer.wrap(Stream);


		if(bSubMessageFlag == false)
		SaveStream.putInt(ReqToastSetOnline.nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, endpoint, "");
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, token, "");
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



		// DataInputStream.readInt consumes four big-endian bytes and throws EOFException if the
		// stream ends first.
		if(bSubMessageFlag == false)
		{
			int  nTempMsgID = LoadStream.readInt();
			if(ReqToastSetOnline.nMsgID != nTempMsgID)
			throw new XDRException("ReqToastSetOnline.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oAuthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		endpoint = Serializer.LoadString(LoadStream, "");
		clientID = Serializer.LoadString(LoadStream, "");
		token = Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, biData);
	}

	/**
	 * Returns the bytes consumed from the offset, so a caller can step to whatever follows this
	 * record in the same array.
	 */
	public int Load(byte[] Stream, int  xdr_member_function_param_offset) throws IOException , XDRException 
	{
		// Only offsets 0 through length-1 pass, so an empty array always fails; a valid offset can
		// still run short later, where ByteBuffer reads throw BufferUnderflowException.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
			throw new XDRException("ReqToastSetOnline.Load() - Invalid value of offset");

		ByteBuffer  LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);


		if(bSubMessageFlag == false)
		{
			int  nTempMsgID = LoadStream.getInt();
			if(ReqToastSetOnline.nMsgID != nTempMsgID)
			throw new XDRException("ReqToastSetOnline.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oAuthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		endpoint = Serializer.LoadString(LoadStream, "");
		clientID = Serializer.LoadString(LoadStream, "");
		token = Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, biData);

		// For example, offset 10 and final position 58 return 48.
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
