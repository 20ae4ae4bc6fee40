/*
 * Serializes and parses a login-status request made of a header, a nested commonData message, a
 * sessionAuthData string and a map of string pairs. Unless the sub-message flag is set, the
 * message ID is written first as an int. The fields follow in a fixed order, and after them come
 * an item count and then each key followed by its value. Every length, save and load method walks
 * that same order. The map is written in the order its key set iterates, and it is rebuilt from
 * scratch on each load.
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
import java.util.HashMap;
import java.util.Vector;

public class ReqCheckLoginStatus implements IMessage {
	public static final int nMsgID =  189206826;
	// fields...
	public ReqHeader header;
	/**
	 * Created in the constructor and never reassigned, so loading fills this existing object.
	 */
	public LoginReqCommonData commonData;
	public String sessionAuthData;
	/**
	 * Raw map whose keys and values must all be non-null Strings; any other entry makes GetLength,
	 * GetMaxLength and Save throw.
	 */
	public HashMap extraData;
	/**
	 * When true, the leading message ID is neither counted, written, read nor checked.
	 */
	private boolean bSubMessageFlag;

	public ReqCheckLoginStatus() {
		bSubMessageFlag = false;
		header = new ReqHeader();
		commonData = new LoginReqCommonData();
		extraData = new HashMap();
	}

	// IMessage methods...
	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public String GetName() {
		return "ReqCheckLoginStatus";
	}

	@Override
	public int GetLength() throws XDRException {
		int nLength = 0;
		// message "header"
		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// message "commonData"
		nLength += Serializer.GetMessageLength(commonData);
		// member "sessionAuthData"
		nLength += Serializer.GetStringLength(sessionAuthData, "");
		// extra map
		nLength += 4; // the item count
		// The keys are copied into a Vector so that they can be walked by index, and each value is
		// fetched from the map.
		Vector vecKeys_extraData = new Vector(extraData.keySet());
		for (int i=0; i < vecKeys_extraData.size(); i++)
		{
			Object objKey = vecKeys_extraData.elementAt(i);
			Object objValue = extraData.get(objKey);
			// A null key also fails this instanceof test, so null keys and null values both throw
			// rather than being written.
			if (!(objKey instanceof String)) throw new XDRException("ReqCheckLoginStatus.GetLength() - Invalid key type. Key must be String.");
			nLength += Serializer.GetStringLength((String)objKey, "");
			if (!(objValue instanceof String)) throw new XDRException("ReqCheckLoginStatus.GetLength() - Invalid value type. Value must be String.");
			nLength += Serializer.GetStringLength((String)objValue, "");
		}
		return nLength;
	}

	/**
	 * Matches GetLength except that strings are sized with GetStringMaxLength, and Save() uses
	 * this total as its buffer size.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		// message "header"
		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// message "commonData"
		nLength += Serializer.GetMessageLength(commonData);
		// member "sessionAuthData"
		nLength += Serializer.GetStringMaxLength(sessionAuthData, "");
		// extra map
		nLength += 4; // the item count
		Vector vecKeys_extraData = new Vector(extraData.keySet());
		for (int i=0; i < vecKeys_extraData.size(); i++)
		{
			Object objKey = vecKeys_extraData.elementAt(i);
			Object objValue = extraData.get(objKey);
			if (!(objKey instanceof String)) throw new XDRException("ReqCheckLoginStatus.GetLength() - Invalid key type. Key must be String.");
			nLength += Serializer.GetStringMaxLength((String)objKey, "");
			if (!(objValue instanceof String)) throw new XDRException("ReqCheckLoginStatus.GetLength() - Invalid value type. Value must be String.");
			nLength += Serializer.GetStringMaxLength((String)objValue, "");
		}
		return nLength;
	}

	@Override
	public void Save(OutputStream Stream) throws IOException,XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		// message "header"
		if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		// message "commonData"
		Serializer.SaveMessage(SaveStream, commonData);
		// member "sessionAuthData"
		Serializer.SaveString(SaveStream, sessionAuthData, "");
		// extra map
		Vector vecKeys_extraData = new Vector(extraData.keySet());
		// save item count
		Serializer.SaveInt(SaveStream, vecKeys_extraData.size());
		// Writes each key and then its value, so the pair count written just above must equal the
		// number of pairs that follow.
		for (int i=0; i < vecKeys_extraData.size(); i++)
		{
			Object objKey = vecKeys_extraData.elementAt(i);
			Object objValue = extraData.get(objKey);
			if (!(objKey instanceof String)) throw new XDRException("ReqCheckLoginStatus.Save() - Invalid key type. Key must be String.");
			Serializer.SaveString(SaveStream, (String)objKey, "");
			if (!(objValue instanceof String)) throw new XDRException("ReqCheckLoginStatus.Save() - Invalid value type. Value must be String.");
			Serializer.SaveString(SaveStream, (String)objValue, "");
		}
	}

	@Override
	public byte[] Save() throws IOException,XDRException {
		// The buffer is sized from GetMaxLength, which sizes every string with the max form, so
		// the bytes written may fall short of it.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		// message "header"
		if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		// message "commonData"
		Serializer.SaveMessage(SaveStream, commonData);
		// member "sessionAuthData"
		Serializer.SaveString(SaveStream, sessionAuthData, "");
		// extra map
		Vector vecKeys_extraData = new Vector(extraData.keySet());
		// save item count
		Serializer.SaveInt(SaveStream, vecKeys_extraData.size());
		for (int i=0; i < vecKeys_extraData.size(); i++)
		{
			Object objKey = vecKeys_extraData.elementAt(i);
			Object objValue = extraData.get(objKey);
			if (!(objKey instanceof String)) throw new XDRException("ReqCheckLoginStatus.Save() - Invalid key type. Key must be String.");
			Serializer.SaveString(SaveStream, (String)objKey, "");
			if (!(objValue instanceof String)) throw new XDRException("ReqCheckLoginStatus.Save() - Invalid value type. Value must be String.");
			Serializer.SaveString(SaveStream, (String)objValue, "");
		}
		// Returns only the bytes actually written; for example, 120 allocated and 97 written gives
		// a 97-byte copy.
		if (SaveStream.position() != Stream.length) {	//if the buffer is not full
	           byte[] result = new byte[SaveStream.position()];
	           System.arraycopy(Stream,0,result,0,SaveStream.position());
	           return result;
        }
        return Stream;
	}

	@Override
	public void Load(InputStream Stream) throws IOException,XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		int nTempMsgID;
		// message "header"
		if (!bSubMessageFlag) {
			nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID) throw new XDRException("ReqCheckLoginStatus.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		// message "commonData"
		Serializer.LoadMessage(LoadStream, commonData);
		// member "sessionAuthData"
		sessionAuthData = Serializer.LoadString(LoadStream, "");
		// extra map
		extraData.clear();
		// The count comes from the input, so a value of zero or less leaves extraData empty.
		int extraData_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i=0; i < extraData_ItemCount; i++) {
			String KeyItem = Serializer.LoadString(LoadStream, "");
			String ValueItem = Serializer.LoadString(LoadStream, "");
			// If a key appears twice in the input, the later value replaces the earlier one, so
			// the map can end up with fewer entries than the count.
			extraData.put(KeyItem, ValueItem);
		}
	}

	@Override
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException,XDRException {
		// Accepts only 0 <= offset < length, so an offset equal to the array length or a negative
		// offset throws before reading.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) throw new XDRException("ReqCheckLoginStatus.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		int nTempMsgID;
		// message "header"
		if (!bSubMessageFlag) {
			nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) throw new XDRException("ReqCheckLoginStatus.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		// message "commonData"
		Serializer.LoadMessage(LoadStream, commonData);
		// member "sessionAuthData"
		sessionAuthData = Serializer.LoadString(LoadStream, "");
		// extra map
		extraData.clear();
		int extraData_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i=0; i < extraData_ItemCount; i++) {
			String KeyItem = Serializer.LoadString(LoadStream, "");
			String ValueItem = Serializer.LoadString(LoadStream, "");
			extraData.put(KeyItem, ValueItem);
		}
		// Returns the number of bytes consumed from the offset, which includes the ID when it was
		// read.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
} //class ends
