/*
 * Builds, sizes, writes and reads a response message made of a header, a list of Long member
 * numbers and a map from Long keys to Integer values. GetLength and GetMaxLength walk the fields
 * in the same order the two Save methods write them and the two Load methods read them: optional
 * message ID, header, list count and elements, then map count and key/value pairs. The sub-message
 * flag, shared by every method, decides whether the leading ID is counted, written and checked, so
 * it must be set the same way on the writing and reading sides.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;


/// <summary>
/// AnsGetCurrentGameNo 메세지 클래스
/// </summary>
public class AnsGetCurrentGameNo implements IMessage
{
	/// <summary>
	/// 메세지 ID
	/// </summary>
	public static final int nMsgID = 30620922;

	/// <summary>
	/// 내부 사용시만 true로 설정됨
	/// </summary>
	private boolean bSubMessageFlag;

	/// <summary>
	/// header
	/// </summary>
	public AnsHeader header = new AnsHeader();
	/// <summary>
	/// memberNoList
	/// </summary>
	public java.util.Vector memberNoList = new java.util.Vector();
	/// <summary>
	/// currentGameNoMap
	/// </summary>
	public java.util.HashMap currentGameNoMap = new java.util.HashMap();


	/**
	 * 생성자
	 */
	public AnsGetCurrentGameNo()
	{
		// Defaults to a top-level message, so the ID is written and verified unless
		// SetSubMessageFlag(true) is called first.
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
		return "AnsGetCurrentGameNo";
	}

	/// <summary>
	/// 직렬화 후 사이즈가 얼마인지 계산한다.
	/// </summary>
	/// <returns>message length</returns>
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		// The ID is left out of the size when the flag is true, matching Save and Load, which then
		// neither write nor read it.
		if (false == bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		// Vector
		nLength += 4;

		// Each element must be a Long; any other object, including null, raises XDRException, so a
		// bad list fails here before anything is sent.
		for (int i = 0; i < memberNoList.size(); i++)
		{
		Object obj = memberNoList.elementAt(i);

		if (obj instanceof Long)
		{
			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}
		else
		{
			throw new XDRException("AnsGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");
		}

		}

		// HashMap
		nLength += 4;

		// The keys are copied into a Vector so the loop can walk them by index and get each value
		// from the map.
		Vector vecKeys_currentGameNoMap = new Vector(this.currentGameNoMap.keySet());

		for (int i = 0; i < vecKeys_currentGameNoMap.size(); i++)
		{
			Object objKey = vecKeys_currentGameNoMap.elementAt(i);
			Object objValue = this.currentGameNoMap.get(objKey);

			if (objKey instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)objKey).longValue());
			}
			else
			{
				throw new XDRException("AnsGetCurrentGameNo.GetLength() - Invalid key type. Key must be Long.");
			}

			// A null value or a value that is not an Integer fails here, which also catches keys
			// whose value was never set.
			if (objValue instanceof Integer)
			{
				nLength += Serializer.GetIntLength(((Integer)objValue).intValue());
			}
			else
			{
				throw new XDRException("AnsGetCurrentGameNo.GetLength() - Invalid value type. Value must be Integer.");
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
		// Adds up exactly the same parts as GetLength, so Save() gets a buffer that matches the
		// encoded size.
		int nLength = 0;

		if (false == bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);

		// Vector
		nLength += 4;

		for (int i = 0; i < memberNoList.size(); i++)
		{
		Object obj = memberNoList.elementAt(i);

		if (obj instanceof Long)
		{
			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}
		else
		{
			throw new XDRException("AnsGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");
		}

		}

		// HashMap
		nLength += 4;

		Vector vecKeys_currentGameNoMap = new Vector(this.currentGameNoMap.keySet());

		for (int i = 0; i < vecKeys_currentGameNoMap.size(); i++)
		{
			Object objKey = vecKeys_currentGameNoMap.elementAt(i);
			Object objValue = this.currentGameNoMap.get(objKey);

			if (objKey instanceof Long)
			{
				nLength += Serializer.GetLongLength(((Long)objKey).longValue());
			}
			else
			{
				throw new XDRException("AnsGetCurrentGameNo.GetLength() - Invalid key type. Key must be Long.");
			}

			if (objValue instanceof Integer)
			{
				nLength += Serializer.GetIntLength(((Integer)objValue).intValue());
			}
			else
			{
				throw new XDRException("AnsGetCurrentGameNo.GetLength() - Invalid value type. Value must be Integer.");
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

		// Written with DataOutputStream.writeInt, which is big-endian, like the ByteBuffer used in
		// Save().
		if (false == bSubMessageFlag) SaveStream.writeInt((int)nMsgID);

		Serializer.SaveMessage(SaveStream, header);

		// Vector
		int memberNoList_ItemCount = memberNoList.size();
		// The count goes before the elements so Load knows how many longs to read; an empty list
		// writes only this count.
		Serializer.SaveInt(SaveStream, memberNoList_ItemCount);

		for (int i = 0; i < memberNoList.size(); i++)
		{
		Object obj = memberNoList.elementAt(i);

		if (obj instanceof Long)
		{
			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}
		else
		{
			throw new XDRException("AnsGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");
		}

		}

		// HashMap
		Vector vecKeys_currentGameNoMap = new Vector(this.currentGameNoMap.keySet());
		// The count comes from the same key snapshot that the loop walks, so the count and the
		// number of pairs written agree.
		int currentGameNoMap_ItemCount = vecKeys_currentGameNoMap.size();
		Serializer.SaveInt(SaveStream, currentGameNoMap_ItemCount);

		for (int i = 0; i < vecKeys_currentGameNoMap.size(); i++)
		{
			Object objKey = vecKeys_currentGameNoMap.elementAt(i);
			Object objValue = this.currentGameNoMap.get(objKey);

			if (objKey instanceof Long)
			{
				// Each entry is written as a key immediately followed by its value, the order both
				// Load methods read pairs back in.
				Serializer.SaveLong(SaveStream, ((Long)objKey).longValue());
			}
			else
			{
				throw new XDRException("AnsGetCurrentGameNo.Save() - Invalid key type. Key must be Long.");
			}

			if (objValue instanceof Integer)
			{
				Serializer.SaveInt(SaveStream, ((Integer)objValue).intValue());
			}
			else
			{
				throw new XDRException("AnsGetCurrentGameNo.Save() - Invalid value type. Value must be Integer.");
			}

		}

	}

	/// <summary>
	/// 메세지를 직렬화 한다.
	/// </summary>
	/// <returns>serialized data</returns>
	public byte[] Save() throws IOException, XDRException
	{
		// Sizes the buffer from GetMaxLength, so an invalid element throws before any bytes are
		// placed.
		byte[] Stream = new byte[GetMaxLength()];
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if (false == bSubMessageFlag) SaveStream.putInt((int)nMsgID);

		Serializer.SaveMessage(SaveStream, header);

		// Vector
		int memberNoList_ItemCount = memberNoList.size();
		Serializer.SaveInt(SaveStream, memberNoList_ItemCount);

		for (int i = 0; i < memberNoList.size(); i++)
		{
		Object obj = memberNoList.elementAt(i);

		if (obj instanceof Long)
		{
			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}
		else
		{
			throw new XDRException("AnsGetCurrentGameNo.GetLength() - Invalid element type. Element type must be Long.");
		}

		}

		// HashMap
		Vector vecKeys_currentGameNoMap = new Vector(this.currentGameNoMap.keySet());
		int currentGameNoMap_ItemCount = vecKeys_currentGameNoMap.size();
		Serializer.SaveInt(SaveStream, currentGameNoMap_ItemCount);

		for (int i = 0; i < vecKeys_currentGameNoMap.size(); i++)
		{
			Object objKey = vecKeys_currentGameNoMap.elementAt(i);
			Object objValue = this.currentGameNoMap.get(objKey);

			if (objKey instanceof Long)
			{
				Serializer.SaveLong(SaveStream, ((Long)objKey).longValue());
			}
			else
			{
				throw new XDRException("AnsGetCurrentGameNo.Save() - Invalid key type. Key must be Long.");
			}

			if (objValue instanceof Integer)
			{
				Serializer.SaveInt(SaveStream, ((Integer)objValue).intValue());
			}
			else
			{
				throw new XDRException("AnsGetCurrentGameNo.Save() - Invalid value type. Value must be Integer.");
			}

		}

		// Trims the array to the bytes actually written; when the position equals the buffer
		// length the original array is returned as is.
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
			// The ID is checked before anything else is read, so a stream holding a different
			// message type fails without changing header or the collections.
			nTempMsgID = LoadStream.readInt();

			if ((int)nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetCurrentGameNo.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		// Vector
		memberNoList.clear();

		// The loop count comes straight from the data; a count of zero leaves the list empty.
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);

		for (int i = 0; i < memberNoList_ItemCount; i++)
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}

		// HashMap
		this.currentGameNoMap.clear();

		int currentGameNoMap_ItemCount = Serializer.LoadInt(LoadStream);

		for (int i = 0; i < currentGameNoMap_ItemCount; i++)
		{
			// A repeated key overwrites the earlier pair in the map, so the map can end up with
			// fewer entries than the count read.
			Long KeyItem = new Long(Serializer.LoadLong(LoadStream));
			Integer ValueItem = new Integer(Serializer.LoadInt(LoadStream));

			this.currentGameNoMap.put(KeyItem, ValueItem);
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
		// Rejects an offset outside 0 to Stream.length - 1; an offset equal to the length would
		// leave nothing to read.
		if( offset >= Stream.length || offset < 0)
		{
			throw new XDRException("AnsGetCurrentGameNo.Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		// Reading starts at the offset, so this message can be decoded from the middle of a larger
		// buffer.
		LoadStream.position(offset);

		int nTempMsgID = 0;

		if (false == bSubMessageFlag)
		{
			nTempMsgID = LoadStream.getInt();

			if ((int)nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetCurrentGameNo.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);

		// Vector
		memberNoList.clear();

		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);

		for (int i = 0; i < memberNoList_ItemCount; i++)
		{
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}

		// HashMap
		this.currentGameNoMap.clear();

		int currentGameNoMap_ItemCount = Serializer.LoadInt(LoadStream);

		for (int i = 0; i < currentGameNoMap_ItemCount; i++)
		{
			Long KeyItem = new Long(Serializer.LoadLong(LoadStream));
			Integer ValueItem = new Integer(Serializer.LoadInt(LoadStream));

			this.currentGameNoMap.put(KeyItem, ValueItem);
		}

		// Returns the bytes consumed, not the end position: starting at offset 10 and stopping at
		// position 58 returns 48, which the caller can add to find where the next data begins.
		return LoadStream.position() - offset;
	}

	/// <summary>
	/// 내부적으로 사용되는 함수이다.
	/// </summary>
	/// <param name="bSubMessageFlag">set flag</param>
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		// Set to true when this message is nested inside another one that handles identification,
		// so no ID is expected here.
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
