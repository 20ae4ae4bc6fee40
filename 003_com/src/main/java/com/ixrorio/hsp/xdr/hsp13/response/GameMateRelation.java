/*
 * Pairs an embedded Profile message with a relation code, a social point count, extra data and a
 * registration date, and converts the whole to and from bytes through Serializer. The nested
 * profile is sized, written and read first, through Serializer's message calls, and then the
 * remaining four fields follow. All six length, save and load methods must keep that order. The
 * identifier header is skipped when the sub-message flag is set.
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

public class GameMateRelation implements IMessage
{
	/**
	 * Checked against the first four bytes on load, unless the sub-message flag is true.
	 */
	public static final int nMsgID = 186192698;
	private boolean bSubMessageFlag = false;

	/**
	 * Created up front because both Load methods fill this existing object rather than assigning a
	 * new one. Setting it to null before loading, or sharing it between relations, carries into
	 * the loaded result.
	 */
	public Profile opponentProfile = new Profile();
	public String relationCode;
	public int socialPoint;
    public String extraData;
	public long regDate;

	public int GetID()
	{
		return nMsgID;
	}

	public String GetName()
	{
		return "GameMateRelation";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (this.bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);

		// GetMaxLength uses this same call for the profile, so the upper bound that Save() relies
		// on counts the profile at its current length.
		nLength += Serializer.GetMessageLength(opponentProfile);
		nLength += Serializer.GetStringLength(relationCode, "");
		nLength += Serializer.GetIntLength(socialPoint);
		nLength += Serializer.GetStringLength(extraData, "");
		nLength += Serializer.GetLongLength(regDate);

		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (this.bSubMessageFlag == false)
			nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(opponentProfile);
		nLength += Serializer.GetStringMaxLength(relationCode, "");
		nLength += Serializer.GetIntLength(socialPoint);
		nLength += Serializer.GetStringMaxLength(extraData, "");
		nLength += Serializer.GetLongLength(regDate);

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (this.bSubMessageFlag == false)
			SaveStream.writeInt(nMsgID);

		// The profile precedes relationCode here, and Load reads it in the same position.
		Serializer.SaveMessage(SaveStream, opponentProfile);
		Serializer.SaveString(SaveStream, relationCode, "");
		Serializer.SaveInt(SaveStream, socialPoint);
		Serializer.SaveString(SaveStream, extraData, "");
		Serializer.SaveLong(SaveStream, regDate);
	}

	public byte[] Save() throws IOException, XDRException
	{
		// This allocation is an upper bound, and the trim below cuts it down to the bytes actually
		// written.
		byte[] Stream = new byte[this.GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (this.bSubMessageFlag == false)
			SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, opponentProfile);
		Serializer.SaveString(SaveStream, relationCode, "");
		Serializer.SaveInt(SaveStream, socialPoint);
		Serializer.SaveString(SaveStream, extraData, "");
		Serializer.SaveLong(SaveStream, regDate);

		// The array is copied only when fewer bytes were written than were allocated.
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

		if (this.bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.readInt();

			if (nMsgID != nTempMsgID)
			{
				String what = "GameMateRelation.Load() - Invalid message identifier";
				throw new XDRException(what);
			}
		}

		// The profile is loaded in place, consuming its bytes before relationCode is read.
		Serializer.LoadMessage(LoadStream, opponentProfile);
		relationCode = Serializer.LoadString(LoadStream, "");
		socialPoint = Serializer.LoadInt(LoadStream);
		extraData = Serializer.LoadString(LoadStream, "");
		regDate = Serializer.LoadLong(LoadStream);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Rejects a negative offset or one at or past the end, so an empty array always fails
		// here.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
		{
			String what = "GameMateRelation.Load() - Invalid value of offset";
			throw new XDRException(what);
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (this.bSubMessageFlag == false)
		{
			int nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
			{
				String what = "GameMateRelation.Load() - Invalid message identifier";
				throw new XDRException(what);
			}
		}

		Serializer.LoadMessage(LoadStream, opponentProfile);
		relationCode = Serializer.LoadString(LoadStream, "");
		socialPoint = Serializer.LoadInt(LoadStream);
		extraData = Serializer.LoadString(LoadStream, "");
		regDate = Serializer.LoadLong(LoadStream);

		// The count includes the profile's bytes, and the identifier's four bytes when that header
		// is present.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean sub_flag)
	{
		this.bSubMessageFlag = sub_flag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
