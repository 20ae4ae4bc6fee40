/*
 * Encodes and decodes one achievement entry made of an id, a name and a detail name, an int score,
 * two icon URL strings, an achieved flag and a reserved string, in that order. GetLength and
 * GetMaxLength differ only in how they size the strings. Save() allocates by GetMaxLength and
 * trims to what it writes. Both Load overloads check the 4-byte message ID and then read the
 * fields back in the same order, and the ID is skipped everywhere when the sub-message flag is
 * set.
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

public class AchieveItem implements IMessage {
	public static final int nMsgID = 88911658;

	/**
	 * When set, the ID is neither counted, written nor read, so the saving and loading sides must
	 * use the same value.
	 */
	private boolean bSubMessageFlag = false;

	public String achieveId;
	public String achieveName;
	public String achieveDetailName;
	/**
	 * The primitive fields start at 0 and false, so an item that was never loaded still has
	 * defined values to encode. The string fields start null.
	 */
	public int achieveScore = 0;
	public String achievedIconUrl;
	public String unachievedIconUrl;
	public boolean achieved = false;
	public String reserved;


	public AchieveItem() {};

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AchieveItem";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetStringLength(achieveId, "");
		nLength += Serializer.GetStringLength(achieveName, "");
		nLength += Serializer.GetStringLength(achieveDetailName, "");
		// The int and the boolean are sized by the same calls in both length methods. Only the
		// strings switch to a separate maximum in GetMaxLength.
		nLength += Serializer.GetIntLength(achieveScore);
		nLength += Serializer.GetStringLength(achievedIconUrl, "");
		nLength += Serializer.GetStringLength(unachievedIconUrl, "");
		nLength += Serializer.GetBooleanLength(achieved);
		nLength += Serializer.GetStringLength(reserved, "");
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetStringMaxLength(achieveId, "");
		nLength += Serializer.GetStringMaxLength(achieveName, "");
		nLength += Serializer.GetStringMaxLength(achieveDetailName, "");
		nLength += Serializer.GetIntLength(achieveScore);
		nLength += Serializer.GetStringMaxLength(achievedIconUrl, "");
		nLength += Serializer.GetStringMaxLength(unachievedIconUrl, "");
		nLength += Serializer.GetBooleanLength(achieved);
		nLength += Serializer.GetStringMaxLength(reserved, "");
	    return nLength;
	}

	/**
	 * Writes the eight fields in the order the length methods count them. Any change here must be
	 * mirrored in both Load overloads and in both length methods.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
	    DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
	    Serializer.SaveString(SaveStream, achieveId, "");
	    Serializer.SaveString(SaveStream, achieveName, "");
	    Serializer.SaveString(SaveStream, achieveDetailName, "");
	    Serializer.SaveInt(SaveStream, achieveScore);
	    Serializer.SaveString(SaveStream, achievedIconUrl, "");
	    Serializer.SaveString(SaveStream, unachievedIconUrl, "");
	    Serializer.SaveBoolean(SaveStream, achieved);
	    Serializer.SaveString(SaveStream, reserved, "");
	}
	
	public byte[] Save() throws IOException, XDRException {
		// The buffer is sized from GetMaxLength and cut down after writing. For example, a maximum
		// of 200 with 150 bytes written returns a 150-byte copy.
		byte[] Stream = new byte[GetMaxLength()];
	    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		// ByteBuffer's default big-endian order matches DataOutputStream.writeInt, so the ID bytes
		// are the same on both Save paths.
		if(!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
	    Serializer.SaveString(SaveStream, achieveId, "");
	    Serializer.SaveString(SaveStream, achieveName, "");
	    Serializer.SaveString(SaveStream, achieveDetailName, "");
	    Serializer.SaveInt(SaveStream, achieveScore);
	    Serializer.SaveString(SaveStream, achievedIconUrl, "");
	    Serializer.SaveString(SaveStream, unachievedIconUrl, "");
	    Serializer.SaveBoolean(SaveStream, achieved);
	    Serializer.SaveString(SaveStream, reserved, "");
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else {
		    return Stream;
		}
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException {
	    DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			// A wrong ID means another message type, so no field is assigned.
			if(nMsgID != nTempMsgID) {
				throw new XDRException("AchieveItem.Load() - Invalid message identifier");
			}
		}
	    achieveId = Serializer.LoadString(LoadStream, "");
	    achieveName = Serializer.LoadString(LoadStream, "");
	    achieveDetailName = Serializer.LoadString(LoadStream, "");
	    // The score and the flag sit between strings exactly where Save wrote them. Reading a
	    // field out of order shifts every later read.
	    achieveScore = Serializer.LoadInt(LoadStream);
	    achievedIconUrl = Serializer.LoadString(LoadStream, "");
	    unachievedIconUrl = Serializer.LoadString(LoadStream, "");
	    achieved = Serializer.LoadBoolean(LoadStream);
	    reserved = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		// Offsets below zero or at or past the array length are rejected. With a 64-byte array,
		// offset 64 throws.
		if(offset >= Stream.length || offset < 0) {
			throw new XDRException("AchieveItem.Load() - Invalid value of offset");
		}
	    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if(!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID) {
				throw new XDRException("AchieveItem.Load() - Invalid message identifier");
			}
		}
	    achieveId = Serializer.LoadString(LoadStream, "");
	    achieveName = Serializer.LoadString(LoadStream, "");
	    achieveDetailName = Serializer.LoadString(LoadStream, "");
	    achieveScore = Serializer.LoadInt(LoadStream);
	    achievedIconUrl = Serializer.LoadString(LoadStream, "");
	    unachievedIconUrl = Serializer.LoadString(LoadStream, "");
	    achieved = Serializer.LoadBoolean(LoadStream);
	    reserved = Serializer.LoadString(LoadStream, "");
		// Returns the bytes consumed from offset. Starting at 20 and ending at 170 returns 150,
		// where the next message begins.
		return (LoadStream.position() - offset);
	}
	
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag() { 
		return bSubMessageFlag;
	}
}
