/*
 * Holds a reply made of a header, a default member number with its nickname, a mapping flag, a
 * return message and a reserved string, and turns it into bytes and back. GetLength, GetMaxLength,
 * both Save overloads and both Load overloads visit the same fields in the same order, so a field
 * added to one must go in the same place in all six. The private sub-message flag is state they
 * all read. When it is false the encoding starts with nMsgID and loading requires that id; when it
 * is true the id is neither written nor expected.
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

public class AnsToastGetDefaultMemberNo implements IMessage
{
	/**
	 * Written first in a standalone encoding and compared on load, so changing it makes previously
	 * saved data fail to load with an identifier error.
	 */
	public static final int nMsgID = 189499706;
	private boolean bSubMessageFlag;
	public AnsHeader header;
	public long defaultMemberNo;
	public String defaultNickname;
	public boolean isMapping;
	public String returnMessage;
	public String reserved;

	/**
	 * The header is created here because Load fills it in place through Serializer.LoadMessage
	 * instead of assigning a new object; the string fields stay null until they are loaded or set.
	 */
	public AnsToastGetDefaultMemberNo()
	{
		header = new AnsHeader();
		bSubMessageFlag = false;
	}


	public int GetID()
	{
		return AnsToastGetDefaultMemberNo.nMsgID;
	}

	public String GetName()
	{
		return "AnsToastGetDefaultMemberNo";
	}
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.defaultMemberNo);
		nLength += Serializer.GetStringLength(this.defaultNickname, "");
		nLength += Serializer.GetBooleanLength(this.isMapping);
		nLength += Serializer.GetStringLength(this.returnMessage, "");
		nLength += Serializer.GetStringLength(this.reserved, "");
		return nLength;
	}

	/**
	 * Save() sizes its array from this sum and never grows it, so this must never be smaller than
	 * what the save steps actually write.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.defaultMemberNo);
		nLength += Serializer.GetStringMaxLength(this.defaultNickname, "");
		nLength += Serializer.GetBooleanLength(this.isMapping);
		nLength += Serializer.GetStringMaxLength(this.returnMessage, "");
		nLength += Serializer.GetStringMaxLength(this.reserved, "");
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveLong(SaveStream, this.defaultMemberNo);
		Serializer.SaveString(SaveStream, this.defaultNickname, "");
		Serializer.SaveBoolean(SaveStream, this.isMapping);
		Serializer.SaveString(SaveStream, this.returnMessage, "");
		Serializer.SaveString(SaveStream, this.reserved, "");
	}

	/**
	 * Writes into an array of GetMaxLength() bytes and, when fewer bytes were used, returns a
	 * trimmed copy. For example, a 60-byte buffer whose position ends at 45 gives a new 45-byte
	 * array, while an exact fit returns the buffer itself.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		// ByteBuffer and DataOutputStream both write ints big-endian by default, so the id bytes
		// match those from the stream overload.
		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveLong(SaveStream, this.defaultMemberNo);
		Serializer.SaveString(SaveStream, this.defaultNickname, "");
		Serializer.SaveBoolean(SaveStream, this.isMapping);
		Serializer.SaveString(SaveStream, this.returnMessage, "");
		Serializer.SaveString(SaveStream, this.reserved, "");
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		else
			return Stream;
	}
	/**
	 * The id is checked before any field is read, so a wrong message fails before this object's
	 * fields are overwritten.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.readInt();
			if (AnsToastGetDefaultMemberNo.nMsgID != nTempMsgID)
				throw new XDRException("AnsToastGetDefaultMemberNo.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.defaultMemberNo = Serializer.LoadLong(LoadStream);
		this.defaultNickname = Serializer.LoadString(LoadStream, "");
		this.isMapping = Serializer.LoadBoolean(LoadStream);
		this.returnMessage = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
	}
	/**
	 * Returns the number of bytes consumed from the offset: starting at 8 and ending at position
	 * 50 gives 42. An offset equal to the array length is rejected, so an empty array always
	 * throws.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("AnsToastGetDefaultMemberNo.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			if (AnsToastGetDefaultMemberNo.nMsgID != nTempMsgID)
				throw new XDRException("AnsToastGetDefaultMemberNo.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.defaultMemberNo = Serializer.LoadLong(LoadStream);
		this.defaultNickname = Serializer.LoadString(LoadStream, "");
		this.isMapping = Serializer.LoadBoolean(LoadStream);
		this.returnMessage = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Must be set the same way on the saving and the loading side, and before any length, Save or
	 * Load call, because all of them branch on it.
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
