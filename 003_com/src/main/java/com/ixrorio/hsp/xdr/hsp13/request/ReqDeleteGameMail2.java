/*
 * Serializes a request to delete one game mail identified by its mail number, together with sender
 * and receiver member numbers. Fields go out and come back in one fixed order: an optional 4-byte
 * message identifier, the common header, the target option string, the mail number, the sender,
 * then the receiver. GetMaxLength bounds the size for Save(), which then trims to what was
 * written, while both Load overloads verify the identifier unless the sub-message flag is set. The
 * flag must be set the same way on the writing and reading sides.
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

/**
 * 특정 게임메일(mail_no 지정) 삭제 요청
 */
public class ReqDeleteGameMail2 implements IMessage 
{
	/**
	 * Prefix that Load compares against to detect a buffer holding some other message.
	 */
	public static final int nMsgID = 30891066;
	private boolean bSubMessageFlag = false;
	

	public int GetID()
	{
		return ReqDeleteGameMail2.nMsgID;
	}
	public String GetName()
	{
		return "ReqDeleteGameMail2";
	}
	
	/**
	 * 공통 헤더
	 */
	public ReqHeader header = new ReqHeader();
	/**
	 * 삭제 대상 옵션
	 */
	public String targetOption;
	/**
	 * Mail no
	 */
	public long mailNo;
	/**
	 * 발신자 memberNo
	 */
	public long senderMemberNo;
	/**
	 * 수신자 memberNo
	 */
	public long receiverMemberNo;

	/**
	 * Exact size of the current contents: the identifier when the flag is off, the header and
	 * string as Serializer measures them, plus three longs.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if( this.bSubMessageFlag == false )
		{
			nLength += Serializer.GetIntLength(this.nMsgID);
		}

		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringLength(this.targetOption, "");
		nLength += Serializer.GetLongLength(this.mailNo);
		nLength += Serializer.GetLongLength(this.senderMemberNo);
		nLength += Serializer.GetLongLength(this.receiverMemberNo);

		return nLength;
	}

	/**
	 * Upper bound used to allocate Save()'s buffer; only the string uses a maximum rather than its
	 * current size.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if( this.bSubMessageFlag == false )
		{
			nLength += Serializer.GetIntLength(this.nMsgID);
		}

		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringMaxLength(this.targetOption, "");
		nLength += Serializer.GetLongLength(this.mailNo);
		nLength += Serializer.GetLongLength(this.senderMemberNo);
		nLength += Serializer.GetLongLength(this.receiverMemberNo);

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if( this.bSubMessageFlag == false )
		{
			SaveStream.writeInt(this.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);
		// The string goes before the three longs, and Load reads in the same order, so moving a
		// field here means moving it in every method.
		Serializer.SaveString(SaveStream, this.targetOption, "");
		Serializer.SaveLong(SaveStream, this.mailNo);
		Serializer.SaveLong(SaveStream, this.senderMemberNo);
		Serializer.SaveLong(SaveStream, this.receiverMemberNo);
 
		return;
	}

	public byte[] Save() throws IOException, XDRException
	{
		byte Stream[] = new byte[this.GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if( this.bSubMessageFlag == false )
		{
			// Big-endian like DataOutputStream, so the byte array matches what the stream overload
			// writes.
			SaveStream.putInt(this.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveString(SaveStream, this.targetOption, "");
		Serializer.SaveLong(SaveStream, this.mailNo);
		Serializer.SaveLong(SaveStream, this.senderMemberNo);
		Serializer.SaveLong(SaveStream, this.receiverMemberNo);
 
		// The written position is below the buffer length whenever the string was shorter than its
		// maximum, so the unused tail is dropped.
		if( SaveStream.position() != Stream.length )
		{
			byte shrinkStream[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, shrinkStream, 0, SaveStream.position());
			return shrinkStream;
		}

		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if( this.bSubMessageFlag == false )
		{
			// Reading consumes 4 bytes before the check, so on a mismatch the stream has already
			// advanced past them.
			int nTempMsgID = LoadStream.readInt();

			if( this.nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqDeleteGameMail2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, this.header);
		this.targetOption = Serializer.LoadString(LoadStream, "");
		this.mailNo = Serializer.LoadLong(LoadStream);
		this.senderMemberNo = Serializer.LoadLong(LoadStream);
		this.receiverMemberNo = Serializer.LoadLong(LoadStream);

		return;
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// An offset equal to the array length is rejected, as is any offset into an empty array.
		if( offset >= Stream.length || offset < 0 )
		{
			throw new XDRException("ReqDeleteGameMail2.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if( this.bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.getInt();

			if( this.nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqDeleteGameMail2.Load() - Invalid message identifier");
			}
		}


		Serializer.LoadMessage(LoadStream, this.header);
		this.targetOption = Serializer.LoadString(LoadStream, "");
		this.mailNo = Serializer.LoadLong(LoadStream);
		this.senderMemberNo = Serializer.LoadLong(LoadStream);
		this.receiverMemberNo = Serializer.LoadLong(LoadStream);

		// Number of bytes this message occupied, starting at offset.
		return LoadStream.position() - offset;
	}

	/**
	 * With the flag on, the 4 identifier bytes are skipped on both save and load, so every field
	 * starts 4 bytes earlier.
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
