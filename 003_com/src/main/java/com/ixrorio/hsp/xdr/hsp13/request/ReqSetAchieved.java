/*
 * Serializes and deserializes one request made of a header, a member number, a game number and an
 * achievement ID string. The length methods, both Save variants and both Load methods walk the
 * same four fields in the same order, preceded by a message identifier unless the private flag is
 * set. Save() sizes its buffer from GetMaxLength and trims it afterwards, while Load(byte[], int)
 * reports how many bytes it consumed.
 */
package com.ixrorio.hsp.xdr.hsp13.request;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * <업적 달성>
 */
public class ReqSetAchieved implements IMessage
{
	/**
	 * When true the message has no identifier prefix, so lengths shrink by one int and Load
	 * accepts input without checking an identifier.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Returned by GetID and required by Load as the first int when the flag is false.
	 */
	public static final int nMsgID = 114225898;

	/* ----- input members ----- */

	/**
	 * <헤더>
	 */
	public ReqHeader header = new ReqHeader();

	/**
	 * <회원 고유번호>
	 */
	public long memberNo;

	/**
	 * <게임번호>
	 */
	public int gameNo;

	/**
	 * <업적 아이디>
	 */
	public String achieveId;

	public ReqSetAchieved()
		{}

	/* ----- interface methods ----- */

	public int GetID()
		{ return ReqSetAchieved.nMsgID; }

	public String GetName()
		{ return "ReqSetAchieved"; }

	/**
	 * Only achieveId varies with content; the other fields contribute fixed sizes.
	 */
	public int GetLength()
		throws XDRException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength( ReqSetAchieved.nMsgID );
		}

		nLength += Serializer.GetMessageLength( this.header );

		nLength += Serializer.GetLongLength( this.memberNo );

		nLength += Serializer.GetIntLength( this.gameNo );

		nLength += Serializer.GetStringLength( this.achieveId, "" );

		return nLength;
	}

	/**
	 * Matches GetLength except that achieveId counts at its maximum size.
	 */
	public int GetMaxLength()
		throws XDRException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength( ReqSetAchieved.nMsgID );
		}

		nLength += Serializer.GetMessageLength( this.header );

		nLength += Serializer.GetLongLength( this.memberNo );

		nLength += Serializer.GetIntLength( this.gameNo );

		nLength += Serializer.GetStringMaxLength( this.achieveId, "" );

		return nLength;
	}

	public void Save( OutputStream Stream )
		throws java.io.IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream( Stream );

		if (!this.bSubMessageFlag)
		{
			SaveStream.writeInt(ReqSetAchieved.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);

		Serializer.SaveLong(SaveStream, this.memberNo);

		Serializer.SaveInt(SaveStream, this.gameNo);

		Serializer.SaveString(SaveStream, this.achieveId, "");
	}

	/**
	 * Returns the buffer unchanged when it was exactly filled, or a copy cut to the written
	 * length, e.g. 64 reserved and 41 written return 41 bytes.
	 */
	public byte[] Save()
		throws java.io.IOException, XDRException
	{
		byte[] Stream = new byte[this.GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!this.bSubMessageFlag)
		{
			SaveStream.putInt(ReqSetAchieved.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);

		Serializer.SaveLong(SaveStream, this.memberNo);

		Serializer.SaveInt(SaveStream, this.gameNo);

		Serializer.SaveString(SaveStream, this.achieveId, "");

		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());

			return result;
		}

		return Stream;
	}

	/**
	 * Throws XDRException before any field changes when the identifier differs; a later failure
	 * can leave memberNo updated while achieveId keeps its old value.
	 */
	public void Load( InputStream Stream )
		throws java.io.IOException, XDRException
	{
		int nTempMsgID;

		DataInputStream LoadStream = new DataInputStream( Stream );

		if (!this.bSubMessageFlag)
		{
			nTempMsgID = LoadStream.readInt();

			if( ReqSetAchieved.nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqSetAchieved.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		this.memberNo = Serializer.LoadLong(LoadStream);

		this.gameNo = Serializer.LoadInt(LoadStream);

		this.achieveId = Serializer.LoadString(LoadStream, "");
	}

	/**
	 * Result is the number of bytes read from offset on, e.g. offset 4 and final position 45
	 * return 41.
	 */
	public int Load( byte[] Stream, int offset )
		throws java.io.IOException, XDRException
	{
		// Only the start index is checked, so offset 0 on an empty array is rejected.
		if( offset >= Stream.length || offset < 0 )
		{
			throw new XDRException("ReqSetAchieved.Load() - Invalid value of offset");
		}

		int nTempMsgID;

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if (!this.bSubMessageFlag)
		{
			nTempMsgID = LoadStream.getInt();

			if( ReqSetAchieved.nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqSetAchieved.Load() - Invalid message identifier");
			}
		}

		// The header field keeps its object and is loaded in place.
		Serializer.LoadMessage(LoadStream, header);

		this.memberNo = Serializer.LoadLong(LoadStream);

		this.gameNo = Serializer.LoadInt(LoadStream);

		this.achieveId = Serializer.LoadString(LoadStream, "");

		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
} // End of "ReqSetAchieved" class
