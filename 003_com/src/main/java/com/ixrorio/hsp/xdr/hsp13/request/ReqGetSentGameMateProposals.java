/*
 * Converts a small request (gameNo, memberNo and the boolean setProfile) to bytes and back. Fields
 * go in that order after the header, preceded by a four-byte identifier unless the sub-message
 * flag is set. Save writes the order to a stream or a fresh array, and Load reads it back,
 * rejecting a wrong identifier before touching any field. GetLength and GetMaxLength add up the
 * same pieces, and Save() sizes its array from GetMaxLength. Both sides must agree on the flag.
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

public class ReqGetSentGameMateProposals implements IMessage
{	
	//1. message identifier
	public static final int nMsgID = 107041642;
	
	//2. request
	public ReqHeader header = new ReqHeader();
	/**
	 * The wire order is header, gameNo, memberNo, then setProfile. Every length, Save and Load
	 * method repeats this order, so change them together.
	 */
	public int gameNo;
	public long memberNo;
	public boolean setProfile;

	
	//5. whether sub message or not
	private boolean bSubMessageFlag = false;	
	
	//1. GetID
	public int GetID() 
	{
		// Save writes this constant as a prefix, and Load checks for it.
		return nMsgID;
	}

	//3. GetName
	public String GetName() 
	{
		return "ReqGetSentGameMateProposals";
	}

	//4. GetLength
	public int GetLength() throws XDRException 
	{
		int nLength = 0;
		if(!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetBooleanLength(setProfile);
		return nLength;
	}
	
	//5. GetMaxLength
	public int GetMaxLength() throws XDRException 
	{
		// These are the same terms as GetLength, so both return the same size for this message.
		int nLength = 0;
		if(!bSubMessageFlag) 
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetBooleanLength(setProfile);
		return nLength;
	}

	//6. Save
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		// The caller's stream is not closed or flushed here.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag) 
		{
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);		
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveBoolean(SaveStream, setProfile);
	}
	
	//7. Save
	public byte[] Save() throws IOException, XDRException 
	{
		byte[] Stream = new byte[this.GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag) 
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveBoolean(SaveStream, setProfile);
		// Trimming happens only if fewer bytes were written than GetMaxLength reserved. Otherwise
		// the full backing array is returned.
		if(SaveStream.position() != Stream.length) 
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	//8. Load
	public void Load(InputStream Stream) throws IOException, XDRException 
	{
		// Fields are assigned in read order, so an EOFException partway leaves earlier ones
		// already replaced.
		DataInputStream LoadStream = new DataInputStream(Stream);	
		if(!bSubMessageFlag) 
		{
			int nTempMsgID = 0;
			nTempMsgID = LoadStream.readInt();
			// This check runs before the header or any field is loaded.
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetSentGameMateProposals.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		this.gameNo = Serializer.LoadInt(LoadStream);	
		this.memberNo = Serializer.LoadLong(LoadStream);	
		this.setProfile = Serializer.LoadBoolean(LoadStream);
	}
	
	//9. Load
	public int Load(byte[] Stream, int offset) throws IOException, XDRException 
	{
		// Valid offsets are 0 through Stream.length - 1, and an empty array never passes. Too few
		// remaining bytes cause BufferUnderflowException, not XDRException.
		if(offset >= Stream.length || offset < 0)
		{
			throw new XDRException("ReqGetSentGameMateProposals.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if(!bSubMessageFlag) 
		{
			int nTempMsgID = 0;
			nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("ReqGetSentGameMateProposals.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		this.gameNo = Serializer.LoadInt(LoadStream);
		this.memberNo = Serializer.LoadLong(LoadStream);
		this.setProfile = Serializer.LoadBoolean(LoadStream);
		// This returns the bytes consumed. An offset of 8 with a final position of 40 returns 32.
		return LoadStream.position() - offset;
	}

	//10. SetSubMessageFlag (whether sub message or not)
	public void SetSubMessageFlag(boolean bSubMessageFlag) 
	{
		// The setting must match between the writer and the reader, because it decides whether the
		// identifier prefix exists.
		this.bSubMessageFlag = bSubMessageFlag;
	}

	//11. GetSubMessageFlag (whether sub message or not)
	public boolean GetSubMessageFlag() 
	{
		return bSubMessageFlag;
	}
}
