/*
 * Holds a member profile of a number, an int, two flags and seven strings, and converts it to and
 * from bytes through Serializer. Unlike the two response classes, it has no header or nested
 * message, so every field is a primitive or a string. Size, save and load all follow one order:
 * memberNo, nickname, validCode, recentlyPlayedGameNo, exposeOnline, lastLoginTime, photoUrl,
 * thumbnailUrl, countryCode, guestLogin, reserved. Changing that order changes the byte layout for
 * both sides. Setting the sub-message flag drops the leading message ID, so the profile can be
 * nested in another message without its own framing.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

public class ExtendedProfile implements IMessage
{
	public static final int nMsgID = 0x0034C8AA;
	/**
	 * Set this before calling any length, Save or Load method, because each of them reads it to
	 * decide whether the ID is present.
	 */
	private boolean bSubMessageFlag = false;
	
	public long memberNo;
	public java.lang.String nickname;
	public java.lang.String validCode;
	public int recentlyPlayedGameNo;
	public boolean exposeOnline;
	public java.lang.String lastLoginTime;
	public java.lang.String photoUrl;
	public java.lang.String thumbnailUrl;
	public java.lang.String countryCode;
	public boolean guestLogin;
	public java.lang.String reserved;

	public ExtendedProfile() {
	}

	public int GetID() {
		return nMsgID;
	}
	public java.lang.String GetName() {
		return "ExtendedProfile";
	}

	public int GetLength() throws XDR.XDRException {
		int nLength = 0;

		if(false == bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		// The long, int and boolean fields use the same length calls here and in GetMaxLength;
		// only the string sizes can differ between the two.
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(nickname,"");
		nLength += Serializer.GetStringLength(validCode,"");
		nLength += Serializer.GetIntLength(recentlyPlayedGameNo);
		nLength += Serializer.GetBooleanLength(exposeOnline);
		nLength += Serializer.GetStringLength(lastLoginTime,"");
		nLength += Serializer.GetStringLength(photoUrl,"");
		nLength += Serializer.GetStringLength(thumbnailUrl,"");
		nLength += Serializer.GetStringLength(countryCode,"");
		nLength += Serializer.GetBooleanLength(guestLogin);
		nLength += Serializer.GetStringLength(reserved,"");

		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException {
		int nLength = 0;

		// The ID is counted in the upper bound too, so the buffer that Save(byte[]) allocates has
		// room for it.
		if(false == bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(nickname,"");
		nLength += Serializer.GetStringMaxLength(validCode,"");
		nLength += Serializer.GetIntLength(recentlyPlayedGameNo);
		nLength += Serializer.GetBooleanLength(exposeOnline);
		nLength += Serializer.GetStringMaxLength(lastLoginTime,"");
		nLength += Serializer.GetStringMaxLength(photoUrl,"");
		nLength += Serializer.GetStringMaxLength(thumbnailUrl,"");
		nLength += Serializer.GetStringMaxLength(countryCode,"");
		nLength += Serializer.GetBooleanLength(guestLogin);
		nLength += Serializer.GetStringMaxLength(reserved,"");

		return nLength;
	}

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDR.XDRException {
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		if(false == bSubMessageFlag) SaveStream.writeInt(nMsgID);

		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, nickname, "");
		Serializer.SaveString(SaveStream, validCode, "");
		// The int sits between two strings, so a reader has to finish nickname and validCode
		// before it reaches recentlyPlayedGameNo.
		Serializer.SaveInt(SaveStream, recentlyPlayedGameNo);
		Serializer.SaveBoolean(SaveStream, exposeOnline);
		Serializer.SaveString(SaveStream, lastLoginTime, "");
		Serializer.SaveString(SaveStream, photoUrl, "");
		Serializer.SaveString(SaveStream, thumbnailUrl, "");
		Serializer.SaveString(SaveStream, countryCode, "");
		Serializer.SaveBoolean(SaveStream, guestLogin);
		Serializer.SaveString(SaveStream, reserved, "");
	}

	public byte[] Save() throws java.io.IOException, XDR.XDRException {
		// Allocates for the largest possible encoding, then trims below. With 120 bytes reserved
		// and 85 written, an 85-byte copy is returned.
		byte[] Stream = new byte[GetMaxLength()];
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		if(false == bSubMessageFlag) SaveStream.putInt(nMsgID);

		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, nickname, "");
		Serializer.SaveString(SaveStream, validCode, "");
		Serializer.SaveInt(SaveStream, recentlyPlayedGameNo);
		Serializer.SaveBoolean(SaveStream, exposeOnline);
		Serializer.SaveString(SaveStream, lastLoginTime, "");
		Serializer.SaveString(SaveStream, photoUrl, "");
		Serializer.SaveString(SaveStream, thumbnailUrl, "");
		Serializer.SaveString(SaveStream, countryCode, "");
		Serializer.SaveBoolean(SaveStream, guestLogin);
		Serializer.SaveString(SaveStream, reserved, "");

		// When the strings reach their maximum size, the whole array is returned without a copy.
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	public void Load(java.io.InputStream Stream) throws java.io.IOException, XDR.XDRException {
		java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

		if(false == bSubMessageFlag) {
			// DataInputStream.readInt throws EOFException if fewer than four bytes remain, so a
			// truncated stream fails before the ID comparison.
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID) {
				throw new XDRException("ExtendedProfile.Load() - Invalid message identifier");
			}
		}

		// Fields are assigned one by one as they are read, so a failure partway leaves the earlier
		// fields updated and the later ones holding their old values.
		memberNo = Serializer.LoadLong(LoadStream);
		nickname = Serializer.LoadString(LoadStream, "");
		validCode = Serializer.LoadString(LoadStream, "");
		recentlyPlayedGameNo = Serializer.LoadInt(LoadStream);
		exposeOnline = Serializer.LoadBoolean(LoadStream);
		lastLoginTime = Serializer.LoadString(LoadStream, "");
		photoUrl = Serializer.LoadString(LoadStream, "");
		thumbnailUrl = Serializer.LoadString(LoadStream, "");
		countryCode = Serializer.LoadString(LoadStream, "");
		guestLogin = Serializer.LoadBoolean(LoadStream);
		reserved = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws java.io.IOException, XDR.XDRException {
		// Refusing offset equal to the length also means a zero-length array can never be loaded.
		if( (offset >= Stream.length) || (offset < 0) ) {
			throw new XDRException("ExtendedProfile.Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if(false == bSubMessageFlag) {
			// ByteBuffer.getInt throws BufferUnderflowException when fewer than four bytes remain
			// after the offset.
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID) {
				throw new XDRException("ExtendedProfile.Load() - Invalid message identifier");
			}
		}

		memberNo = Serializer.LoadLong(LoadStream);
		nickname = Serializer.LoadString(LoadStream, "");
		validCode = Serializer.LoadString(LoadStream, "");
		recentlyPlayedGameNo = Serializer.LoadInt(LoadStream);
		exposeOnline = Serializer.LoadBoolean(LoadStream);
		lastLoginTime = Serializer.LoadString(LoadStream, "");
		photoUrl = Serializer.LoadString(LoadStream, "");
		thumbnailUrl = Serializer.LoadString(LoadStream, "");
		countryCode = Serializer.LoadString(LoadStream, "");
		guestLogin = Serializer.LoadBoolean(LoadStream);
		reserved = Serializer.LoadString(LoadStream, "");


		// This is the count of bytes read from offset, so a caller can place the next message at
		// offset plus this value.
		return LoadStream.position() - offset;
	}

	/**
	 * The flag is not part of the encoded data, so a loader has to set it the same way the saver
	 * did.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}


}
