/*
 * Encodes and decodes a response made of an AnsHeader followed by one int result, with the message
 * ID written first unless the sub-message flag is set. Each of the length, Save and Load methods
 * walks the same field order of ID, header, result, and a field added or moved in one of them must
 * be mirrored in all the others or decoding shifts. Load fills header in place and assigns result,
 * so a loaded instance reflects the last decoded message.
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

public class AnsSingleGameRewardCompletedByInstall implements IMessage
{
	public static final int nMsgID = 31382538;
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	/**
	 * Saved after the header and read back last; decoding overwrites any value set before Load.
	 */
	public int result;

	public AnsSingleGameRewardCompletedByInstall()
	{
		bSubMessageFlag=false;
	}

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "AnsSingleGameRewardCompletedByInstall";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(result);
		return nLength;
	}

	/**
	 * Identical to GetLength because every field has a fixed encoding here; Save() allocates
	 * exactly this many bytes.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(result);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (bSubMessageFlag == false)
			SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, result);
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (bSubMessageFlag == false)
			SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		// Writes the int field; the local array declared below shares its name and hides the field
		// only from that point on.
		Serializer.SaveInt(SaveStream, result);

		// Trims when fewer bytes were written than reserved, e.g. 48 reserved and 44 written
		// returns a 44-byte copy; otherwise the array is returned as is.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		// The ID check runs before any field is touched, so a mismatch leaves header and result as
		// they were.
		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsSingleGameRewardCompletedByInstall.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		result = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// A negative offset, an offset equal to the length, or any offset into an empty array
		// throws before reading.
		if (offset >= Stream.length || offset < 0)
			throw new XDRException("AnsSingleGameRewardCompletedByInstall.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("AnsSingleGameRewardCompletedByInstall.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		result = Serializer.LoadInt(LoadStream);
		// Returns how many bytes this message occupied from offset, letting a caller continue with
		// the next message in the same array.
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
