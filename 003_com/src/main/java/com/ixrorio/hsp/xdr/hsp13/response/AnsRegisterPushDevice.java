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

/**
* @brief 端末登録の応答を通知する.
*/
public class AnsRegisterPushDevice implements IMessage
{
	/**
	 * Every frame written without the sub message flag starts with this value, and both Load
	 * methods reject any other leading int, so it must match the peer exactly.
	 */
	public static final int nMsgID = 16726746;

	/** 
	* Header
	*/
	public AnsHeader header;

	/** 
	* Initializing constructor
	*/
	public AnsRegisterPushDevice()
	{
		super();

		this.header = new AnsHeader();

		// Default is a top-level message, so the identifier is written and checked unless the
		// caller clears this.
		bSubMessageFlag = false;
	}

	/** 
	* Get message identifier
	* @return Message identifier
	*/
    @Override
	public int GetID()
	{
		return 16726746;
	}

	/** 
	* Get message name
	* @return Message name
	*/
    @Override
	public String GetName()
	{
		return "AnsRegisterPushDevice";
	}

	/** 
	* Get serialized length of instance
	* @return Serialized length of instance
	*/
    @Override
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		// If this instance is sub message, don't need message identifier
		if (bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(16726746);

		nLength += Serializer.GetMessageLength(header);

		return nLength;
	}

	/**
	* Get maximum length of instance
	* return Maximum length of instance
	*/
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		// If this instance is sub message, don't need message identifier
		if (bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(16726746);

		nLength += Serializer.GetMessageLength(header);

		return nLength;
	}

	/** 
	* Save instance to output stream
	* @param Stream An output stream into which instance is saved
	*/
    @Override
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		// If this instance is sub message, don't need message identifier
		if (bSubMessageFlag == false)
			SaveStream.writeInt(16726746);

		Serializer.SaveMessage(SaveStream, header);
	}

	/**
	* Save instance to byte array
	* return Byte array
	*/
    @Override
	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized from the current header, so the header must not change between this
		// call and the writes below or the buffer may overflow.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		// If this instance is sub message, don't need message identifier
		if (bSubMessageFlag == false)
			SaveStream.putInt(16726746);

		Serializer.SaveMessage(SaveStream, header);

		// If fewer bytes were written than reserved, only the written prefix is returned.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());

			return result;
		}

		return Stream;
	}

	/** 
	* Load instance from input stream
	* @param Stream An input stream from which instance is loaded
	*/
    @Override
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		// If this instance is sub message, don't need message identifier
		if (bSubMessageFlag == false)
		{
			// In a top-level frame the identifier comes first; a mismatch throws before the header
			// is read, leaving the header untouched.
			int nTempMsgID = LoadStream.readInt();
			if (16726746 != nTempMsgID)
				throw new XDRException("AnsRegisterPushDevice.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
	}

	/**
	* Load from byte array
	* @param Stream Byte array
	* @param offset Offset of byte array
	* return Number of bytes loaded
	*/
    @Override
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// An offset equal to the array length is rejected too, so an empty tail cannot be loaded
		// even as a sub message.
		if ((offset >= Stream.length) || (offset < 0))
			throw new XDRException("AnsRegisterPushDevice.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		// If this instance is sub message, don't need message identifier
		if (bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.getInt();
			if (16726746 != nTempMsgID)
				throw new XDRException("AnsRegisterPushDevice.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);

		// Returns bytes consumed from offset, e.g. 4 for the identifier plus the header length, so
		// a caller can advance to the next message.
		return LoadStream.position()-offset;
	}

	/**
	* Sub message flag
	* if this flag is true, then sub message is serialized without message identifier
	*/
	private boolean bSubMessageFlag;

	/**
	* Set sub message flag
	* @param bSubMessageFlag Sub message flag
	*/
    @Override
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	/**
	* Get sub message flag
	* @return Sub message flag
	*/
    @Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

}
