package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;


/// <summary>
/// AnsGetFolloweesInOption2 메세지 클래스
/// </summary>
public class AnsGetFolloweesInOption2 implements IMessage
{
	/// <summary>
	/// 메세지 ID
	/// </summary>
	public static final int nMsgID = 193098026;

	/// <summary>
	/// 내부 사용시만 true로 설정됨
	/// </summary>
	private boolean bSubMessageFlag;

	/// <summary>
	/// header
	/// </summary>
	public AnsHeader header = new AnsHeader();
	/// <summary>
	/// profileList
	/// </summary>
	public java.util.Vector profileList = new java.util.Vector();


	/**
	 * 생성자
	 */
	public AnsGetFolloweesInOption2()
	{
		// The flag starts false, so the 4-byte ID is written and checked unless this message is
		// embedded in another.
		bSubMessageFlag = false;
	}

	/// <summary>
	/// Message ID를 반환한다.
	/// </summary>
	/// <returns>message id</returns>
	public int GetID()
	{
		return nMsgID;
	}

	/// <summary>
	/// Message 이름을 반환한다.
	/// </summary>
	/// <returns>message name</returns>
	public String GetName()
	{
		return "AnsGetFolloweesInOption2";
	}

	/// <summary>
	/// 직렬화 후 사이즈가 얼마인지 계산한다.
	/// </summary>
	/// <returns>message length</returns>
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (false == bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		// Vector
		nLength += 4;

		for (int i = 0; i < profileList.size(); i++)
		{
		Object obj = profileList.elementAt(i);

		// Any IMessage is accepted here, but Load rebuilds elements only as ProfileOnline2, so
		// other message types will not round-trip.
		if (obj instanceof IMessage)
		{
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}
		else
		{
			throw new XDRException("AnsGetFolloweesInOption2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		}

		return nLength;
	}

	/// <summary>
	/// 직렬화 된 메세지가 가질 수 있는 최대 사이즈를 반환한다.
	/// </summary>
	/// <returns>max message length</returns>
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (false == bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		// Same sum as GetLength; Save() uses it as the buffer size, so it must include everything
		// Save writes.
		nLength += Serializer.GetMessageLength(header);

		// Vector
		nLength += 4;

		for (int i = 0; i < profileList.size(); i++)
		{
		Object obj = profileList.elementAt(i);

		if (obj instanceof IMessage)
		{
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}
		else
		{
			throw new XDRException("AnsGetFolloweesInOption2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		}

		return nLength;
	}

	/// <summary>
	/// 메세지를 직렬화 한다.
	/// </summary>
	/// <param name="Stream">serialized data</param>
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		// Wire order is ID, header, element count, then each nested message; Load must read in
		// this order.
		if (false == bSubMessageFlag) SaveStream.writeInt((int)nMsgID);

		Serializer.SaveMessage(SaveStream, header);

		// Vector
		int profileList_ItemCount = profileList.size();
		Serializer.SaveInt(SaveStream, profileList_ItemCount);

		for (int i = 0; i < profileList.size(); i++)
		{
		Object obj = profileList.elementAt(i);

		if (obj instanceof IMessage)
		{
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
		else
		{
			throw new XDRException("AnsGetFolloweesInOption2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		}

	}

	/// <summary>
	/// 메세지를 직렬화 한다.
	/// </summary>
	/// <returns>serialized data</returns>
	public byte[] Save() throws IOException, XDRException
	{
		// The ByteBuffer throws if writes exceed this size, so the length estimate must be
		// complete.
		byte[] Stream = new byte[GetMaxLength()];
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (false == bSubMessageFlag) SaveStream.putInt((int)nMsgID);

		Serializer.SaveMessage(SaveStream, header);

		// Vector
		int profileList_ItemCount = profileList.size();
		Serializer.SaveInt(SaveStream, profileList_ItemCount);

		for (int i = 0; i < profileList.size(); i++)
		{
		Object obj = profileList.elementAt(i);

		if (obj instanceof IMessage)
		{
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
		else
		{
			throw new XDRException("AnsGetFolloweesInOption2.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		}

		// Trims to the bytes written so the returned array holds only the message.
		if( SaveStream.position() != Stream.length )
		{
			byte[] ShrinkStream = new byte[SaveStream.position()];
			System.arraycopy(Stream,0,ShrinkStream,0,SaveStream.position());
			Stream = ShrinkStream;
		}

		return Stream;
	}

	/// <summary>
	/// send된 byte로 XDR메세지를 구성한다.
	/// </summary>
	/// <param name="Stream">send된 data</param>
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

		int nTempMsgID = 0;

		if (false == bSubMessageFlag)
		{
			nTempMsgID = LoadStream.readInt();

			if ((int)nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetFolloweesInOption2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		// Vector
		profileList.clear();

		int profileList_ItemCount = Serializer.LoadInt(LoadStream);

		for (int i = 0; i < profileList_ItemCount; i++)
		{
			// Elements are read as ProfileOnline2 rather than ProfileOnline; this element type is
			// the wire difference from AnsGetFolloweesInOption.
			ProfileOnline2 Item = new ProfileOnline2();
			Serializer.LoadMessage(LoadStream, Item);
			profileList.addElement(Item);
		}

	}

	/**
	 * send된 byte로 XDR메세지를 구성한다.
	 * @param Stream body
	 * @param offset 읽기 시작 위치
	 * @return  읽은 byte 수
	 * @throws IOException
	 * @throws XDRException
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// A negative offset, or one at or past the end, is rejected before any read.
		if( offset >= Stream.length || offset < 0)
		{
			throw new XDRException("AnsGetFolloweesInOption2.Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		int nTempMsgID = 0;

		if (false == bSubMessageFlag)
		{
			nTempMsgID = LoadStream.getInt();

			if ((int)nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetFolloweesInOption2.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		// Vector
		profileList.clear();

		int profileList_ItemCount = Serializer.LoadInt(LoadStream);

		for (int i = 0; i < profileList_ItemCount; i++)
		{
			ProfileOnline2 Item = new ProfileOnline2();
			Serializer.LoadMessage(LoadStream, Item);
			profileList.addElement(Item);
		}

		// Bytes consumed from offset, so a caller can continue reading at the next message.
		return LoadStream.position() - offset;
	}

	/// <summary>
	/// 내부적으로 사용되는 함수이다.
	/// </summary>
	/// <param name="bSubMessageFlag">set flag</param>
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	/// <summary>
	/// 내부적으로 사용되는 함수이다.
	/// </summary>
	/// <returns>sub message flag</returns>
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

};
