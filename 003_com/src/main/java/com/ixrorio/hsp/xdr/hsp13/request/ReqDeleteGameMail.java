/*
 * Serializes a request to delete a list of game mails, carrying the common header, a target option
 * string and a counted list of mail numbers. The layout is an optional 4-byte message identifier,
 * the header, the string, a count, then one long per list entry, and all six serialization methods
 * walk it in that order. GetLength, GetMaxLength and both Save methods reject any list element
 * that is not a Long. Load clears and refills the list, and the sub-message flag decides on both
 * sides whether the identifier is present.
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
import java.util.Vector;

/**
 * 게임메일 목록 삭제 요청
 */
public class ReqDeleteGameMail implements IMessage 
{
	/**
	 * Written ahead of the payload unless the flag is set, and checked on load to reject other
	 * message types.
	 */
	public static final int nMsgID = 138090714;
	private boolean bSubMessageFlag = false;
	

	public int GetID()
	{
		return ReqDeleteGameMail.nMsgID;
	}

	public String GetName()
	{
		return "ReqDeleteGameMail";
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
	 * 삭제하려는 메일의 mail_no 목록 (Long)
	 */
	public Vector mailNoList = new Vector();

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if( this.bSubMessageFlag == false )
		{
			nLength += Serializer.GetIntLength(this.nMsgID);
		}

		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringLength(this.targetOption, "");
		// Stands for the list count that Save writes with SaveInt, so this constant must stay
		// equal to that field's size or Save() would overrun its buffer.
		nLength += 4;

		for( int i = 0 ; i < this.mailNoList.size() ; i++ )
		{
			Object obj = this.mailNoList.elementAt(i);

			// Size is counted per element, so with three mail numbers the list part is 4 plus
			// three GetLongLength results.
			if( (obj instanceof Long) == false )
			{
				throw new XDRException("ReqDeleteGameMail.GetLength() - Invalid element type. Element type must be Long.");
			}

			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if( this.bSubMessageFlag == false )
		{
			nLength += Serializer.GetIntLength(this.nMsgID);
		}

		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringMaxLength(this.targetOption, "");
		// Only the string term differs from GetLength; the list part is computed identically.
		nLength += 4;

		for( int i = 0 ; i < this.mailNoList.size() ; i++ )
		{
			Object obj = this.mailNoList.elementAt(i);

			if( (obj instanceof Long) == false )
			{
				throw new XDRException("ReqDeleteGameMail.GetLength() - Invalid element type. Element type must be Long.");
			}

			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}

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
		Serializer.SaveString(SaveStream, this.targetOption, "");

		// The count precedes the entries so Load knows how many longs to read; an empty list
		// writes a count of 0 and no entries.
		Serializer.SaveInt(SaveStream, this.mailNoList.size());

		for( int i = 0 ; i < this.mailNoList.size() ; i++ )
		{
			Object obj = this.mailNoList.elementAt(i);

			// The check runs while writing, so a bad element leaves the earlier bytes already in
			// the stream; calling GetLength first runs the same check without writing anything.
			if( (obj instanceof Long) == false )
			{
				throw new XDRException("ReqDeleteGameMail.GetLength() - Invalid element type. Element type must be Long.");
			}

			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}

		return;
	}

	public byte[] Save() throws IOException, XDRException
	{
		// Sizing also validates the element types, so a bad list fails before any buffer is
		// filled.
		byte Stream[] = new byte[this.GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if( this.bSubMessageFlag == false )
		{
			SaveStream.putInt(this.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveString(SaveStream, this.targetOption, "");

		Serializer.SaveInt(SaveStream, this.mailNoList.size());

		for( int i = 0 ; i < this.mailNoList.size() ; i++ )
		{
			Object obj = this.mailNoList.elementAt(i);

			if( (obj instanceof Long) == false )
			{
				throw new XDRException("ReqDeleteGameMail.GetLength() - Invalid element type. Element type must be Long.");
			}

			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}

		// Trims the buffer when the string used less than its maximum size.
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
			int nTempMsgID = LoadStream.readInt();

			if( this.nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqDeleteGameMail.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, this.header);
		this.targetOption = Serializer.LoadString(LoadStream, "");

		// Clearing first keeps a reused object from appending to entries left by an earlier load.
		this.mailNoList.clear();
		// A count of zero or less leaves the list empty, since the loop body never runs.
		int mailNoList_ItemCount = Serializer.LoadInt(LoadStream);

		for( int j = 0 ; j < mailNoList_ItemCount ; j++ )
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			this.mailNoList.addElement(Item);
		}

		return;
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Rejects negative offsets and offsets at or past the array end, including any offset into
		// an empty array.
		if( offset >= Stream.length || offset < 0 )
		{
			throw new XDRException("ReqDeleteGameMail.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if( this.bSubMessageFlag == false )
		{
			int nTempMsgID = LoadStream.getInt();

			if( this.nMsgID != nTempMsgID )
			{
				throw new XDRException("ReqDeleteGameMail.Load() - Invalid message identifier");
			}
		}


		Serializer.LoadMessage(LoadStream, this.header);
		this.targetOption = Serializer.LoadString(LoadStream, "");

		this.mailNoList.clear();
		int mailNoList_ItemCount = Serializer.LoadInt(LoadStream);

		for( int i = 0 ; i < mailNoList_ItemCount ; i++ )
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			this.mailNoList.addElement(Item);
		}

		// Bytes consumed from offset, letting the caller continue with whatever follows in the
		// same array.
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
}
