/*
 * Carries a request for the mutual followers of a member within one game, paged by offset and
 * count, as a binary message with a fixed field order. GetLength and GetMaxLength add up the
 * serialized size of the optional message ID, the header and each field. The two Save methods
 * write those items in that order, and the two Load methods read them back in the same order,
 * checking the ID first. The bSubMessageFlag state is shared by all of these methods, so sender
 * and receiver must agree on it or the first int is misread.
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

public class ReqGetGameMutualFollowers implements IMessage {

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	public int offset;
	public int count;
	/**
	 * @description
	 * 		이 값이 true인 경우에 해당 게임의 Profile값을 리턴함
	 */
	public boolean setProfile;

	/**
	 * When true, the leading message ID is left out of sizing, saving and loading alike; only
	 * SetSubMessageFlag changes it.
	 */
	private boolean bSubMessageFlag = false;
	public static final int nMsgID = 71337738;
	
	public int GetID(){
		return	71337738;
	}
	public String GetName(){
		return	"ReqGetGameMutualFollowers";
	}

	public int GetLength() throws XDRException	{

		int	nLength = 0;
		if (bSubMessageFlag == false)	nLength += Serializer.GetIntLength(71337738);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		nLength += Serializer.GetBooleanLength(setProfile);

		return	nLength;
	}
	
	/**
	 * Every field has a fixed-size type, so this adds up the same terms as GetLength and returns
	 * the same total.
	 */
	public int GetMaxLength() throws XDRException	{

		int	nLength = 0;
		if (bSubMessageFlag == false)	nLength += Serializer.GetIntLength(71337738);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		nLength += Serializer.GetBooleanLength(setProfile);

		return	nLength;
	}

	/**
	 * Writes onto the caller's stream without closing it. The field order must match Load exactly,
	 * because nothing in the bytes marks where one field ends and the next begins.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException	{
		DataOutputStream					SaveStream				= new DataOutputStream(Stream);
		if (bSubMessageFlag == false)		SaveStream.writeInt(71337738);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
		Serializer.SaveBoolean(SaveStream, setProfile);
	}

	/**
	 * Fills a buffer sized by GetMaxLength. If fewer bytes were written than were allocated, it
	 * returns a copy cut to the written length; otherwise it returns the buffer itself.
	 */
	public byte[] Save()	throws IOException, XDRException {
		byte[]						Stream								= new byte[GetMaxLength()];
		java.nio.ByteBuffer 		SaveStream 							= java.nio.ByteBuffer.wrap(Stream);
		if (bSubMessageFlag == false)	SaveStream.putInt(71337738);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);
		Serializer.SaveBoolean(SaveStream, setProfile);

		if (SaveStream.position() != Stream.length)	{
			byte[]		result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return	result;
		}

		return				Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException	{
		DataInputStream				LoadStream				= new DataInputStream(Stream);
		if (bSubMessageFlag == false)		{
			int						nTempMsgID				= LoadStream.readInt();
			// A mismatched ID throws before any field is assigned, so the object keeps its
			// previous values.
			if (71337738 != nTempMsgID)		throw new XDRException("ReqGetGameMutualFollowers.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);
		setProfile = Serializer.LoadBoolean(LoadStream);

	}

	/**
	 * Parses from startOffset and returns the number of bytes consumed: starting at 10 and ending
	 * at position 40 returns 30, which lets a caller step to the next message in the same array.
	 * An offset outside 0 to length minus one throws, and when the ID is expected, fewer than four
	 * remaining bytes make getInt throw BufferUnderflowException.
	 */
	public int Load(byte[] Stream, int startOffset) throws IOException, XDRException	{
		if (startOffset < Stream.length && startOffset >= 0)	{
			java.nio.ByteBuffer			LoadStream				= java.nio.ByteBuffer.wrap(Stream);
			LoadStream.position(startOffset);
			if (bSubMessageFlag == false)	{
				int						nTempMsgID				= LoadStream.getInt();
				if (71337738 != nTempMsgID)		throw new XDRException("ReqGetGameMutualFollowers.Load() - Invalid message identifier");
			}
			Serializer.LoadMessage(LoadStream, header);
			gameNo = Serializer.LoadInt(LoadStream);
			memberNo = Serializer.LoadLong(LoadStream);
			offset = Serializer.LoadInt(LoadStream);
			count = Serializer.LoadInt(LoadStream);
			setProfile = Serializer.LoadBoolean(LoadStream);

			return	LoadStream.position()-startOffset;
		}
		else	throw new XDRException("ReqGetGameMutualFollowers.Load() - Invalid value of offset");
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag){
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag(){
		return bSubMessageFlag;
	}

	public ReqGetGameMutualFollowers(){
	}
}
