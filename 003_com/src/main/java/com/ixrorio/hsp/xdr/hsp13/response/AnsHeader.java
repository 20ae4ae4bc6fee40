/*
 * Serializes and parses a three-field reply header: a long transaction id, an int status and a
 * string, in that order, through XDR.Translator.Serializer. The two size queries, the two Save
 * variants and the two Load variants each walk the same field sequence, so a change to one must be
 * mirrored in all of them. The encoding starts with nMsgID only while the sub-message flag is
 * false, and Load rejects input whose first int differs from it.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsHeader implements XDR.IMessage
{
	public AnsHeader ()
	{
		super ();
	}
	/**
	 * Written as the leading int of a standalone encoding and compared on Load, so changing it
	 * makes previously encoded data fail the identifier check.
	 */
	public final static int nMsgID = 238343722;
	public int GetID()
	{
		return nMsgID;
	}
	public String GetName()
	{
		return "AnsHeader";
	}

	/**
	 * When true, the leading id is not counted, written or expected; saver and loader must agree
	 * on this setting, or every later field is read shifted by the id's width.
	 */
	private boolean bSubMessageFlag = false;
	public int GetLength() throws XDR.XDRException
	{

		int nLength = 0;


		if (false == bSubMessageFlag)
		{
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		}

		nLength += XDR.Translator.Serializer.GetLongLength(this.transactionId);
		nLength += XDR.Translator.Serializer.GetIntLength(this.status);
		nLength += XDR.Translator.Serializer.GetStringLength(this.reserved, "");

		return nLength;




	}
	/**
	 * Same sum as GetLength except that the string uses GetStringMaxLength; Save() relies on this
	 * as an upper bound for its buffer.
	 */
	public int GetMaxLength() throws XDR.XDRException
	{

		int nLength = 0;


		if (false == bSubMessageFlag)
		{
			nLength += XDR.Translator.Serializer.GetIntLength(nMsgID);
		}

		nLength += XDR.Translator.Serializer.GetLongLength(this.transactionId);
		nLength += XDR.Translator.Serializer.GetIntLength(this.status);
		nLength += XDR.Translator.Serializer.GetStringMaxLength(this.reserved, "");

		return nLength;




	}
	public void Save(OutputStream Stream) throws java.io.IOException, XDR.XDRException
	{

		DataOutputStream SaveStream = new DataOutputStream (Stream);

		if (false == bSubMessageFlag)
		{
			SaveStream.writeInt(nMsgID);
		}

		XDR.Translator.Serializer.SaveLong (SaveStream, this.transactionId);
		XDR.Translator.Serializer.SaveInt (SaveStream, this.status);
		XDR.Translator.Serializer.SaveString (SaveStream, this.reserved, "");




	}
	public byte[] Save() throws java.io.IOException, XDR.XDRException
	{
		// ByteBuffer raises BufferOverflowException on a write past the array end, so GetMaxLength
		// must not undercount.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (false == bSubMessageFlag)
		{
			SaveStream.putInt(nMsgID);
		}

		XDR.Translator.Serializer.SaveLong (SaveStream, this.transactionId);
		XDR.Translator.Serializer.SaveInt (SaveStream, this.status);
		XDR.Translator.Serializer.SaveString (SaveStream, this.reserved, "");


		// Trims to the bytes actually written: with a 40-byte bound and a final position of 30, a
		// new 30-byte copy is returned; when the bound was exact, the buffer itself is returned.
		if(0 != (SaveStream.position() - Stream.length)) {
			byte realByte[] = new byte [SaveStream.position()];
			System.arraycopy(Stream, 0, realByte, 0, SaveStream.position());
			return realByte;
		}
		else {
			return Stream;
		}

	}
	public void Load(InputStream Stream) throws java.io.IOException, XDR.XDRException
	{

		DataInputStream LoadStream = new DataInputStream (Stream);
		
		if (false == bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDR.XDRException("AnsHeader.Load() - Invalid message identifier");
			}
		}
		
 
		this.transactionId = (long) XDR.Translator.Serializer.LoadLong(LoadStream);
		this.status = (int) XDR.Translator.Serializer.LoadInt(LoadStream);
		this.reserved = (String )XDR.Translator.Serializer.LoadString(LoadStream, "");

	}
	public int Load(byte[] Stream, int offset) throws java.io.IOException, XDR.XDRException
	{
		// The offset must index an existing byte: for a 20-byte array, 20 or -1 throw and 0 to 19
		// pass; reads that run past the end still fail later inside ByteBuffer.
		if (offset >= Stream.length || offset < 0)
		{
			throw new XDR.XDRException("AnsHeader.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (false == bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDR.XDRException("AnsHeader.Load() - Invalid message identifier");
			}
		}
		
 
		this.transactionId = (long) XDR.Translator.Serializer.LoadLong(LoadStream);
		this.status = (int) XDR.Translator.Serializer.LoadInt(LoadStream);
		this.reserved = (String )XDR.Translator.Serializer.LoadString(LoadStream, "");

		// Returns the bytes consumed, e.g. offset 8 ending at position 28 gives 20, so a caller
		// can step to whatever follows.
		return LoadStream.position() - offset;
	}
	public void SetSubMessageFlag(boolean bSubMessage)
	{
		this.bSubMessageFlag = bSubMessage;
	}
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}


	public long transactionId; 	public int status; 	public String reserved; }
