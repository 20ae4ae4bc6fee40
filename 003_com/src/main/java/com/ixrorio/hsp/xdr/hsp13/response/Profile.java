/*
 * Holds a member profile and converts it to and from a binary message. The profile has a member
 * number, nickname, a validCode string, the recently played game number, an online-exposure flag,
 * last login time text and a reserved string. The length methods, Save overloads and Load
 * overloads visit these seven fields in one fixed order, which is the wire layout, so a field that
 * is added or moved must change in all six. Unless bSubMessageFlag is set, a 4-byte identifier
 * leads the message and Load rejects any other value. There are no nested lists, so the size
 * depends only on the field values.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Profile implements IMessage
{
	/**
	 * Identifier of Profile message
	 */
	public static final int nMsgID = (int) 212005594;


	/**
	 * Starts false through its initializer, since there is no explicit constructor. When true, the
	 * identifier prefix is left out of length counts, writes and reads.
	 */
	private boolean bSubMessageFlag = false; // message 하위의 sub message flag

	/**
	 * Field declaration : long
	 */
	public long memberNo;
	/**
	 * Field declaration : string
	 */
	public String nickname;
	/**
	 * Field declaration : string
	 */
	public String validCode;
	/**
	 * Field declaration : int
	 */
	public int recentlyPlayedGameNo;
	/**
	 * Field declaration : boolean
	 */
	public boolean exposeOnline;
	/**
	 * Field declaration : string
	 */
	public String lastLoginTime;
	/**
	 * Field declaration : string
	 */
	public String reserved;

	/**
	 * Returns a message identifier
	 */
	public int GetID() {
		return this.nMsgID;
	}
	
	/**
	 * Returns message name
	 */
	public java.lang.String GetName() {
		return "Profile";
	}
	
	/**
	 * Returns a message length
	 */
	public int GetLength() throws XDRException {
		// Adds the size of each field in the order Save writes them. String sizes depend on the
		// current text, so the result holds only until a field changes.
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(Profile.nMsgID);

		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(nickname, "");
		nLength += Serializer.GetStringLength(validCode, "");
		nLength += Serializer.GetIntLength(recentlyPlayedGameNo);
		nLength += Serializer.GetBooleanLength(exposeOnline);
		nLength += Serializer.GetStringLength(lastLoginTime, "");
		nLength += Serializer.GetStringLength(reserved, "");

		return nLength;
	}

	/**
	 * Returns the maximum message length
	 */
	public int GetMaxLength() throws XDRException {
		// Upper bound used by Save() to size its buffer. It differs from GetLength only in taking
		// the maximum string sizes.
		int nLength = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(Profile.nMsgID);

		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(nickname, "");
		nLength += Serializer.GetStringMaxLength(validCode, "");
		nLength += Serializer.GetIntLength(recentlyPlayedGameNo);
		nLength += Serializer.GetBooleanLength(exposeOnline);
		nLength += Serializer.GetStringMaxLength(lastLoginTime, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");

		return nLength;
	}
	
	/**
	 * Saves the structure data to output stream
	 */
	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException {
		// The identifier goes out through DataOutputStream.writeInt, big-endian, then the fields
		// follow in the same order Load reads them.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
				
		if (!bSubMessageFlag)
			SaveStream.writeInt(Profile.nMsgID);
						
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, nickname, "");
		Serializer.SaveString(SaveStream, validCode, "");
		Serializer.SaveInt(SaveStream, recentlyPlayedGameNo);
		Serializer.SaveBoolean(SaveStream, exposeOnline);
		Serializer.SaveString(SaveStream, lastLoginTime, "");
		Serializer.SaveString(SaveStream, reserved, "");
	}
	
	/**
	 * Saves the structure data to a byte array
	 */
	public byte[] Save() throws java.io.IOException, XDRException {
		// A wrapped ByteBuffer cannot grow, so the fields written below must fit within the
		// GetMaxLength bound.
		byte[] Stream = new byte[GetMaxLength()];
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);
		
		if (!bSubMessageFlag)
			SaveStream.putInt(Profile.nMsgID);
						
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, nickname, "");
		Serializer.SaveString(SaveStream, validCode, "");
		Serializer.SaveInt(SaveStream, recentlyPlayedGameNo);
		Serializer.SaveBoolean(SaveStream, exposeOnline);
		Serializer.SaveString(SaveStream, lastLoginTime, "");
		Serializer.SaveString(SaveStream, reserved, "");

		byte[] returnStream = Stream;
		// Example: if the bound was 200 bytes and 140 were written, a 140-byte copy is returned.
		// An exact fit returns the buffer as is.
		if (SaveStream.position() != Stream.length)
		{
			// 할당된 버퍼의 길이와 실제 데이터의 길이가 다를 경우 실제 데이터의 길이로 리턴함.
			returnStream = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, returnStream, 0, SaveStream.position());
		}
		return returnStream;
	}
	
	/**
	 * Loads the structure data from input stream
	 */
	public void Load(java.io.InputStream Stream) throws java.io.IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
				
		// The identifier is checked before any field is assigned, so a wrong message type leaves
		// this profile unchanged.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (Profile.nMsgID != nTempMsgID)
				throw new XDRException("Profile.Load() - Invalid message identifier");
		}
					
		// Fields are assigned one by one, so a read failure part-way leaves a mix of new and old
		// values.
		this.memberNo = Serializer.LoadLong(LoadStream);
		this.nickname = Serializer.LoadString(LoadStream, "");
		this.validCode = Serializer.LoadString(LoadStream, "");
		this.recentlyPlayedGameNo = Serializer.LoadInt(LoadStream);
		this.exposeOnline = Serializer.LoadBoolean(LoadStream);
		this.lastLoginTime = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
	}

	/**
	 * Loads the structure data from a byte array, returning the number of bytes read
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException {
		// Negative offsets, and offsets at or beyond the array length, are rejected. An empty
		// array therefore never loads.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDR.XDRException("Profile.Load() - Invalid value of offset");

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		// Reading begins at the offset in the caller's array and is big-endian, like the stream
		// path.
		LoadStream.position(xdr_member_function_param_offset);
		
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (Profile.nMsgID != nTempMsgID)
				throw new XDRException("Profile.Load() - Invalid message identifier");
		}
					
		this.memberNo = Serializer.LoadLong(LoadStream);
		this.nickname = Serializer.LoadString(LoadStream, "");
		this.validCode = Serializer.LoadString(LoadStream, "");
		this.recentlyPlayedGameNo = Serializer.LoadInt(LoadStream);
		this.exposeOnline = Serializer.LoadBoolean(LoadStream);
		this.lastLoginTime = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");

		// Returns the bytes consumed from the offset. Example: starting at 16 and ending at 100
		// returns 84.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Must be set before Save or Load and must match on the writing and reading sides. No method
	 * here resets it.
	 */
	public void SetSubMessageFlag(boolean flag) {
		this.bSubMessageFlag = flag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
