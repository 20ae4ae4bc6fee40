/*
 * Holds a logout reply made of only a header and a return message, and converts it to and from
 * bytes. The length, save and load methods each handle these two fields in the same order. They
 * optionally prefix nMsgID, depending on the private sub-message flag.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsToastLogout implements IMessage
{
	/**
	 * Leads a standalone encoding and must match on load, or Load throws an XDRException.
	 */
	public static final int nMsgID = 120897802;
	private boolean bSubMessageFlag;
	public AnsHeader header;
	public String returnMessage;

	/**
	 * The header exists from construction because Load fills it in place; returnMessage stays null
	 * until it is loaded or assigned.
	 */
	public AnsToastLogout()
	{
		header = new AnsHeader();
		bSubMessageFlag = false;
	}


	public int GetID()
	{
		return AnsToastLogout.nMsgID;
	}

	public String GetName()
	{
		return "AnsToastLogout";
	}
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringLength(this.returnMessage, "");
		return nLength;
	}

	/**
	 * Sizes the array that Save() writes into, which has no room to grow.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringMaxLength(this.returnMessage, "");
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveString(SaveStream, this.returnMessage, "");
	}

	/**
	 * If the bytes written fall short of the maximum, a trimmed copy is returned. For example, 30
	 * bytes used out of 40 allocated gives a 30-byte array.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveString(SaveStream, this.returnMessage, "");
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else
			return Stream;
	}
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (AnsToastLogout.nMsgID != nTempMsgID)
				throw new XDRException("AnsToastLogout.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.returnMessage = Serializer.LoadString(LoadStream, "");
	}
	/**
	 * Returns the bytes consumed after the offset. For example, offset 4 ending at position 26
	 * returns 22. An empty array or an out-of-range offset throws at once.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsToastLogout.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (AnsToastLogout.nMsgID != nTempMsgID)
				throw new XDRException("AnsToastLogout.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.returnMessage = Serializer.LoadString(LoadStream, "");
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Decides whether the id is written and checked, so set it before measuring, saving or
	 * loading.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
