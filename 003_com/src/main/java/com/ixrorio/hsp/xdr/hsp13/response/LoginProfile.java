/*
 * Carries a login profile of eighteen fields (account and device ids, identity-provider code, id
 * and number, personal details, last-login text, a timestamp and OAuth fields) as a positional
 * binary message. The size, write and read methods each walk the fields in one fixed order,
 * encoding ints, longs and strings through Serializer. bSubMessageFlag controls whether a leading
 * message identifier is present. Adding or reordering a field means changing all six methods
 * together, or data written by one side is misread by the other.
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

/**
 * LoginProfile
 */
public class LoginProfile implements IMessage
{
	/**
	 * Written as the first int when this is not a sub-message and compared on load, so both sides
	 * must use this same value for this message type.
	 */
	public static final int nMsgID = 193659514;
	public int GetID(){ return nMsgID;}
	public String GetName() { return "LoginProfile"; }
	
	//ID
	public long memberNo;
	public String deviceId;
	//IdP
	public int idpCode;
	public String idpId;
	public long idpMemberNo;
	//기타
	public String nickname;
	public String name;
	public String sex;
	public int age;
	public String birth;
	public String phoneNo;
	public String email;
	public String messengerId;
	/**
	 * Kept as a string, unlike timeStamp which is a long, so its format is whatever the sender put
	 * in the text.
	 */
	public String lastLoginTime; //date-time
	public long timeStamp;
	public int oauthProvider;
	public String oauthUserId;
	public String reserved;
	
	/**
	 * When true the identifier is neither counted, written nor checked, letting this profile be
	 * stored inside another message.
	 */
	private boolean bSubMessageFlag;
	
	public LoginProfile()
	{
		bSubMessageFlag = false;
	}
	
	/**
	 * Sums the encoded size of each field in wire order; strings go through GetStringLength, which
	 * is the only way this differs from GetMaxLength.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(GetID());
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(deviceId, "");
		nLength += Serializer.GetIntLength(idpCode);
		nLength += Serializer.GetStringLength(idpId, "");
		nLength += Serializer.GetLongLength(idpMemberNo);
		nLength += Serializer.GetStringLength(nickname, "");
		nLength += Serializer.GetStringLength(name, "");
		nLength += Serializer.GetStringLength(sex, "");
		nLength += Serializer.GetIntLength(age);
		nLength += Serializer.GetStringLength(birth, "");
		nLength += Serializer.GetStringLength(phoneNo, "");
		nLength += Serializer.GetStringLength(email, "");
		nLength += Serializer.GetStringLength(messengerId, "");
		nLength += Serializer.GetStringLength(lastLoginTime, "");
		nLength += Serializer.GetLongLength(timeStamp);
		nLength += Serializer.GetIntLength(oauthProvider);
		nLength += Serializer.GetStringLength(oauthUserId, "");
		nLength += Serializer.GetStringLength(reserved, "");
		
		return nLength;
	}
	/**
	 * Same walk as GetLength but with GetStringMaxLength for strings; Save() allocates its array
	 * from this total, so it must cover every byte the Save calls write.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		
		if(!bSubMessageFlag) nLength += Serializer.GetIntLength(GetID());
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(deviceId, "");
		nLength += Serializer.GetIntLength(idpCode);
		nLength += Serializer.GetStringMaxLength(idpId, "");
		nLength += Serializer.GetLongLength(idpMemberNo);
		nLength += Serializer.GetStringMaxLength(nickname, "");
		nLength += Serializer.GetStringMaxLength(name, "");
		nLength += Serializer.GetStringMaxLength(sex, "");
		nLength += Serializer.GetIntLength(age);
		nLength += Serializer.GetStringMaxLength(birth, "");
		nLength += Serializer.GetStringMaxLength(phoneNo, "");
		nLength += Serializer.GetStringMaxLength(email, "");
		nLength += Serializer.GetStringMaxLength(messengerId, "");
		nLength += Serializer.GetStringMaxLength(lastLoginTime, "");
		nLength += Serializer.GetLongLength(timeStamp);
		nLength += Serializer.GetIntLength(oauthProvider);
		nLength += Serializer.GetStringMaxLength(oauthUserId, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		
		return nLength;
	}
	/**
	 * Wraps the caller's stream in a DataOutputStream that is neither flushed nor closed here, so
	 * the caller keeps ownership of the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if(!bSubMessageFlag) SaveStream.writeInt(GetID());
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, deviceId, "");
		Serializer.SaveInt(SaveStream, idpCode);
		Serializer.SaveString(SaveStream, idpId, "");
		Serializer.SaveLong(SaveStream, idpMemberNo);
		Serializer.SaveString(SaveStream, nickname, "");
		Serializer.SaveString(SaveStream, name, "");
		Serializer.SaveString(SaveStream, sex, "");
		Serializer.SaveInt(SaveStream, age);
		Serializer.SaveString(SaveStream, birth, "");
		Serializer.SaveString(SaveStream, phoneNo, "");
		Serializer.SaveString(SaveStream, email, "");
		Serializer.SaveString(SaveStream, messengerId, "");
		Serializer.SaveString(SaveStream, lastLoginTime, "");
		Serializer.SaveLong(SaveStream, timeStamp);
		Serializer.SaveInt(SaveStream, oauthProvider);
		Serializer.SaveString(SaveStream, oauthUserId, "");
		Serializer.SaveString(SaveStream, reserved, "");
	}
	/**
	 * Same field sequence as the stream Save but into a fixed array; ByteBuffer's default
	 * big-endian order matches DataOutputStream.writeInt, so the identifier bytes come out the
	 * same either way.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if(!bSubMessageFlag) SaveStream.putInt(GetID());
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, deviceId, "");
		Serializer.SaveInt(SaveStream, idpCode);
		Serializer.SaveString(SaveStream, idpId, "");
		Serializer.SaveLong(SaveStream, idpMemberNo);
		Serializer.SaveString(SaveStream, nickname, "");
		Serializer.SaveString(SaveStream, name, "");
		Serializer.SaveString(SaveStream, sex, "");
		Serializer.SaveInt(SaveStream, age);
		Serializer.SaveString(SaveStream, birth, "");
		Serializer.SaveString(SaveStream, phoneNo, "");
		Serializer.SaveString(SaveStream, email, "");
		Serializer.SaveString(SaveStream, messengerId, "");
		Serializer.SaveString(SaveStream, lastLoginTime, "");
		Serializer.SaveLong(SaveStream, timeStamp);
		Serializer.SaveInt(SaveStream, oauthProvider);
		Serializer.SaveString(SaveStream, oauthUserId, "");
		Serializer.SaveString(SaveStream, reserved, "");

		// Trims the array to the bytes actually written when the GetMaxLength estimate was larger;
		// otherwise the original array is returned without copying.
		if(SaveStream.position() != Stream.length) {
			byte result[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		
		return Stream;
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);

		if(!bSubMessageFlag) 
		{
			int nTempMsgID = LoadStream.readInt();
			// The identifier is checked before any field is touched, so a mismatch leaves the
			// previous field values in place.
			if(GetID() != nTempMsgID) throw (new XDRException("LoginProfile.Load() - Invalid message identifier"));
		}
		// Fields carry no tags, only position, so reading one out of order mis-assigns every later
		// value; a failure partway leaves the earlier fields already overwritten.
		this.memberNo = Serializer.LoadLong(LoadStream);
		this.deviceId = Serializer.LoadString(LoadStream, "");
		this.idpCode = Serializer.LoadInt(LoadStream);
		this.idpId = Serializer.LoadString(LoadStream, "");
		this.idpMemberNo = Serializer.LoadLong(LoadStream);
		this.nickname = Serializer.LoadString(LoadStream, "");
		this.name = Serializer.LoadString(LoadStream, "");
		this.sex = Serializer.LoadString(LoadStream, "");
		this.age = Serializer.LoadInt(LoadStream);
		this.birth = Serializer.LoadString(LoadStream, "");
		this.phoneNo = Serializer.LoadString(LoadStream, "");
		this.email = Serializer.LoadString(LoadStream, "");
		this.messengerId = Serializer.LoadString(LoadStream, "");
		this.lastLoginTime = Serializer.LoadString(LoadStream, "");
		this.timeStamp = Serializer.LoadLong(LoadStream);
		this.oauthProvider = Serializer.LoadInt(LoadStream);
		this.oauthUserId = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
	}
	public int Load(byte[] Stream, int offset) throws IOException, XDRException
	{
		// Only offsets from 0 to length-1 are accepted, so an empty array always throws.
		if(offset >= Stream.length || offset < 0) throw (new XDRException("LoginProfile.Load() - Invalid value of offset"));

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if(!bSubMessageFlag) 
		{
			int nTempMsgID = LoadStream.getInt();
			if(GetID() != nTempMsgID) throw (new XDRException("LoginProfile.Load() - Invalid message identifier"));
		}
		// The ByteBuffer wraps the whole array but starts at offset, so bytes before offset are
		// never read.
		this.memberNo = Serializer.LoadLong(LoadStream);
		this.deviceId = Serializer.LoadString(LoadStream, "");
		this.idpCode = Serializer.LoadInt(LoadStream);
		this.idpId = Serializer.LoadString(LoadStream, "");
		this.idpMemberNo = Serializer.LoadLong(LoadStream);
		this.nickname = Serializer.LoadString(LoadStream, "");
		this.name = Serializer.LoadString(LoadStream, "");
		this.sex = Serializer.LoadString(LoadStream, "");
		this.age = Serializer.LoadInt(LoadStream);
		this.birth = Serializer.LoadString(LoadStream, "");
		this.phoneNo = Serializer.LoadString(LoadStream, "");
		this.email = Serializer.LoadString(LoadStream, "");
		this.messengerId = Serializer.LoadString(LoadStream, "");
		this.lastLoginTime = Serializer.LoadString(LoadStream, "");
		this.timeStamp = Serializer.LoadLong(LoadStream);
		this.oauthProvider = Serializer.LoadInt(LoadStream);
		this.oauthUserId = Serializer.LoadString(LoadStream, "");
		this.reserved = Serializer.LoadString(LoadStream, "");
		
		// Bytes consumed from offset: starting at 16 and ending at position 220 returns 204, the
		// value a caller adds to reach the next record.
		return LoadStream.position() - offset;
	}

	/**
	 * Set this before any size, Save or Load call; toggling it between a Save and the matching
	 * Load moves where field data starts by the identifier's width.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) { this.bSubMessageFlag = bSubMessageFlag; }
	public boolean GetSubMessageFlag() { return this.bSubMessageFlag; }
}
