/*
 * Holds a response with a session ID, a server time, two int codes and three strings after a
 * shared AnsHeader, and turns it into and back from a fixed-order binary layout through the XDR
 * Serializer. GetLength and GetMaxLength size the encoding. Save writes it to a stream, or into a
 * byte array sized by GetMaxLength. The two Load methods read it back in the same field order. The
 * sub-message flag, set through SetSubMessageFlag, decides whether these methods include the
 * leading 4-byte message ID, so the writer and the reader must agree on it.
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

public class AnsGetRecommendLoginType implements IMessage
{
	/**
	 * Written first by both Save methods and checked by both Load methods unless the sub-message
	 * flag is set; GetID returns the same literal, so the two must be kept equal.
	 */
	public static final int nMsgID = 146473674;
	public AnsHeader header = new AnsHeader();
	public long sessionID;
	public long serverTime;
	public int loginTypeRecommendedByServer;
	public int lastLoggedInIDPCode;
	public String lastLoggedInIDPUserID;
	public String defaultNickname;
	public String returnMessage;
	/**
	 * False by default; when true, the leading message ID is skipped in sizing, writing and
	 * reading alike.
	 */
	private boolean bSubMessageFlag;

	public AnsGetRecommendLoginType()
	{
		this.bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 146473674;
	}

	public String GetName()
	{
		return "AnsGetRecommendLoginType";
	}

	/**
	 * Sums the encoded size of each field in the order Save writes them, so any field added to
	 * Save and Load must also be added here and in GetMaxLength.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!(this.bSubMessageFlag))
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.sessionID);
		nLength += Serializer.GetLongLength(this.serverTime);
		nLength += Serializer.GetIntLength(this.loginTypeRecommendedByServer);
		nLength += Serializer.GetIntLength(this.lastLoggedInIDPCode);
		nLength += Serializer.GetStringLength(this.lastLoggedInIDPUserID, "");
		nLength += Serializer.GetStringLength(this.defaultNickname, "");
		nLength += Serializer.GetStringLength(this.returnMessage, "");

		return nLength;
	}

	/**
	 * Differs from GetLength only in using GetStringMaxLength for the three strings; Save() relies
	 * on this result as an upper bound when it allocates its buffer.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!(this.bSubMessageFlag))
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetLongLength(this.sessionID);
		nLength += Serializer.GetLongLength(this.serverTime);
		nLength += Serializer.GetIntLength(this.loginTypeRecommendedByServer);
		nLength += Serializer.GetIntLength(this.lastLoggedInIDPCode);
		nLength += Serializer.GetStringMaxLength(this.lastLoggedInIDPUserID, "");
		nLength += Serializer.GetStringMaxLength(this.defaultNickname, "");
		nLength += Serializer.GetStringMaxLength(this.returnMessage, "");

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!(this.bSubMessageFlag))
		{
			// DataOutputStream writes big-endian, which matches ByteBuffer's default order used by
			// the array-based Save and Load, so both forms produce the same bytes.
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveLong(SaveStream, this.sessionID);
		Serializer.SaveLong(SaveStream, this.serverTime);
		Serializer.SaveInt(SaveStream, this.loginTypeRecommendedByServer);
		Serializer.SaveInt(SaveStream, this.lastLoggedInIDPCode);
		Serializer.SaveString(SaveStream, this.lastLoggedInIDPUserID, "");
		Serializer.SaveString(SaveStream, this.defaultNickname, "");
		Serializer.SaveString(SaveStream, this.returnMessage, "");
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized to the upper bound, so the actual encoding may end early and is
		// trimmed below.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!(this.bSubMessageFlag))
		{
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveLong(SaveStream, this.sessionID);
		Serializer.SaveLong(SaveStream, this.serverTime);
		Serializer.SaveInt(SaveStream, this.loginTypeRecommendedByServer);
		Serializer.SaveInt(SaveStream, this.lastLoggedInIDPCode);
		Serializer.SaveString(SaveStream, this.lastLoggedInIDPUserID, "");
		Serializer.SaveString(SaveStream, this.defaultNickname, "");
		Serializer.SaveString(SaveStream, this.returnMessage, "");

		// Example: if GetMaxLength gives 60 and writing stops at position 52, a new 52-byte copy
		// is returned; when the two match, the buffer itself is returned without copying.
		if (SaveStream.position() != Stream.length)
		{
			byte result[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	/**
	 * Fields are assigned one at a time, so if reading fails partway the earlier fields already
	 * hold new values while the later ones keep their old ones.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!(this.bSubMessageFlag))
		{
			// A mismatched ID throws before the header or any field is read.
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetRecommendLoginType.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.sessionID = Serializer.LoadLong(LoadStream);
		this.serverTime = Serializer.LoadLong(LoadStream);
		this.loginTypeRecommendedByServer = Serializer.LoadInt(LoadStream);
		this.lastLoggedInIDPCode = Serializer.LoadInt(LoadStream);
		this.lastLoggedInIDPUserID = Serializer.LoadString(LoadStream, "");
		this.defaultNickname = Serializer.LoadString(LoadStream, "");
		this.returnMessage = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte Stream[], int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// An offset equal to the array length is rejected too, so an empty array always fails
		// here.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
		{
			throw new XDRException("AnsGetRecommendLoginType.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);

		if (!(this.bSubMessageFlag))
		{
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("AnsGetRecommendLoginType.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.sessionID = Serializer.LoadLong(LoadStream);
		this.serverTime = Serializer.LoadLong(LoadStream);
		this.loginTypeRecommendedByServer = Serializer.LoadInt(LoadStream);
		this.lastLoggedInIDPCode = Serializer.LoadInt(LoadStream);
		this.lastLoggedInIDPUserID = Serializer.LoadString(LoadStream, "");
		this.defaultNickname = Serializer.LoadString(LoadStream, "");
		this.returnMessage = Serializer.LoadString(LoadStream, "");

		// Returns the bytes consumed, not the end position: starting at offset 10 and ending at 70
		// gives 60.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bFlag)
	{
		this.bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}
}
