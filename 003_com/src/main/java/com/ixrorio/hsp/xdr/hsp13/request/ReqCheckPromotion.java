/*
 * Serializes and parses a promotion-check request carrying a header, memberNo, gameNo, a
 * gameVersion string and an int deviceInfo. Unless the sub-message flag is set, the message ID is
 * written first as an int. The fields follow in the order header, memberNo, gameNo, gameVersion,
 * deviceInfo. Both Save overloads and both Load overloads use that order, so adding a field means
 * changing all four, plus GetLength and GetMaxLength.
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

public class ReqCheckPromotion implements IMessage {
	public static final int nMsgID =  124486058;
	// fields...
	public ReqHeader header;
	public long memberNo;
	public int gameNo;
	/**
	 * The only variable-length member, and the reason GetLength and GetMaxLength can differ.
	 */
	public String gameVersion;
	public int deviceInfo;
	/**
	 * When set, the message ID is left out of lengths and output and is not expected on input.
	 */
	private boolean bSubMessageFlag;

	public ReqCheckPromotion() {
		bSubMessageFlag = false;
		header = new ReqHeader();
	}

	// IMessage methods...
	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqCheckPromotion";
	}

	/**
	 * Sums each field's Serializer size in write order, sizing the string with GetStringLength.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		// message "header"
		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// member "memberNo"
		nLength += Serializer.GetLongLength(memberNo);
		// member "gameNo"
		nLength += Serializer.GetIntLength(gameNo);
		// member "gameVersion"
		nLength += Serializer.GetStringLength(gameVersion, "");
		// member "deviceInfo"
		nLength += Serializer.GetIntLength(deviceInfo);
		return nLength;
	}

	/**
	 * Uses GetStringMaxLength for gameVersion and is otherwise identical to GetLength; Save()
	 * sizes its buffer with this total.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		// message "header"
		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// member "memberNo"
		nLength += Serializer.GetLongLength(memberNo);
		// member "gameNo"
		nLength += Serializer.GetIntLength(gameNo);
		// member "gameVersion"
		nLength += Serializer.GetStringMaxLength(gameVersion, "");
		// member "deviceInfo"
		nLength += Serializer.GetIntLength(deviceInfo);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException,XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		// message "header"
		if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		// member "memberNo"
		Serializer.SaveLong(SaveStream, memberNo);
		// member "gameNo"
		Serializer.SaveInt(SaveStream, gameNo);
		// member "gameVersion"
		Serializer.SaveString(SaveStream, gameVersion, "");
		// member "deviceInfo"
		Serializer.SaveInt(SaveStream, deviceInfo);
	}

	public byte[] Save() throws IOException,XDRException {
		// Sized from the maximum estimate, so the bytes actually written can be fewer than the
		// array length.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		// message "header"
		if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		// member "memberNo"
		Serializer.SaveLong(SaveStream, memberNo);
		// member "gameNo"
		Serializer.SaveInt(SaveStream, gameNo);
		// member "gameVersion"
		Serializer.SaveString(SaveStream, gameVersion, "");
		// member "deviceInfo"
		Serializer.SaveInt(SaveStream, deviceInfo);
		// Copies out just the written prefix when the buffer is not full; for example, 60
		// allocated and 45 written gives 45 bytes.
		if (SaveStream.position() != Stream.length) {	//if the buffer is not full
	           byte[] result = new byte[SaveStream.position()];
	           System.arraycopy(Stream,0,result,0,SaveStream.position());
	           return result;
        }
        return Stream;
	}

	public void Load(InputStream Stream) throws IOException,XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		int nTempMsgID;
		// message "header"
		if (!bSubMessageFlag) {
			nTempMsgID = LoadStream.readInt();
			// Checks the leading int against nMsgID before reading any field, so a mismatched
			// message leaves all fields untouched.
			if (nMsgID != nTempMsgID) throw new XDRException("ReqCheckPromotion.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		// member "memberNo"
		memberNo = Serializer.LoadLong(LoadStream);
		// member "gameNo"
		gameNo = Serializer.LoadInt(LoadStream);
		// member "gameVersion"
		gameVersion = Serializer.LoadString(LoadStream, "");
		// member "deviceInfo"
		deviceInfo = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException,XDRException {
		// Valid offsets run from 0 to length minus 1, so an offset equal to the length is rejected
		// even though it is not negative.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) throw new XDRException("ReqCheckPromotion.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		int nTempMsgID;
		// message "header"
		if (!bSubMessageFlag) {
			nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) throw new XDRException("ReqCheckPromotion.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		// member "memberNo"
		memberNo = Serializer.LoadLong(LoadStream);
		// member "gameNo"
		gameNo = Serializer.LoadInt(LoadStream);
		// member "gameVersion"
		gameVersion = Serializer.LoadString(LoadStream, "");
		// member "deviceInfo"
		deviceInfo = Serializer.LoadInt(LoadStream);
		// Returns the count of bytes consumed; for example, starting at offset 0 and ending at
		// position 45 returns 45.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Must be set before Save or Load is called, because each call reads the flag to decide
	 * whether the ID is present.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
} //class ends
