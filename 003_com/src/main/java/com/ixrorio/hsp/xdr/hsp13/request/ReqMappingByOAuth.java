/*
 * Encodes and decodes a request message made of a header, common login data, an OAuth provider
 * string, nested OAuth data and one string-to-string map. The length, save and load methods share
 * one field order, and that order is the wire format. The sub-message flag decides whether a
 * leading message id is included. The map goes out as an int count followed by key/value string
 * pairs. It matches the first five fields of the manual-login request but ends after the map.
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

public class ReqMappingByOAuth	implements IMessage
{
	/**
	 * Written first and checked on load for a top-level message. GetID repeats the literal, so the
	 * two must stay equal.
	 */
	public static final int nMsgID = 0x0E4E66EA;
	
	public ReqHeader header = new ReqHeader();
	public LoginReqCommonData commonData = new LoginReqCommonData();
	public String oAuthProvider;
	public LoginReqOAuthData oAuthData = new LoginReqOAuthData();
	/**
	 * Every key and value must be a String, and null values fail the check too. The length and
	 * save methods throw XDRException otherwise.
	 */
	public HashMap biData = new HashMap();
	/**
	 * When true, the leading id is not counted, written or expected. The encoding side and the
	 * decoding side must use the same setting.
	 */
	private boolean bSubMessageFlag;
	
	public ReqMappingByOAuth()	{
		bSubMessageFlag = false;
	}
	
	public int GetID() {
		return 0x0E4E66EA;
	}
	
	public String GetName() {
		return "ReqMappingByOAuth";
	}
	
	/**
	 * Sums sizes in save order. The map adds 4 for its count plus each pair, so an empty map adds
	 * exactly 4.
	 */
	public int GetLength() throws XDRException {	
		int nLength = 0;
		if(!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(commonData);
		nLength += Serializer.GetStringLength(oAuthProvider, "");
		nLength += Serializer.GetMessageLength(oAuthData);
		nLength += 4; // # of keys
		Vector vecKeys_biData = new Vector(biData.keySet());
		for(int i=0; i < vecKeys_biData.size(); i++) {
			Object objKey = vecKeys_biData.elementAt(i);
			Object objValue = biData.get(objKey);
			if(!(objKey instanceof String)) {
				throw new XDRException("ReqMappingByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			nLength += Serializer.GetStringLength((String)objKey, "");
			if(!(objValue instanceof String)) {
				throw new XDRException("ReqMappingByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
			nLength += Serializer.GetStringLength((String)objValue, "");
		}
		return nLength;
	}
	
	/**
	 * Same walk as GetLength, with only strings and map entries using the Max variant. The byte[]
	 * Save allocates its buffer from this result.
	 */
	public int GetMaxLength() throws XDRException  {
		int nLength = 0;
		if(!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(commonData);
		nLength += Serializer.GetStringMaxLength(oAuthProvider, "");
		nLength += Serializer.GetMessageLength(oAuthData);
		nLength += 4; // # of keys
		Vector vecKeys_biData = new Vector(biData.keySet());
		for(int i=0; i < vecKeys_biData.size(); i++) {
			Object objKey = vecKeys_biData.elementAt(i);
			Object objValue = biData.get(objKey);
			if(!(objKey instanceof String)) {
				throw new XDRException("ReqMappingByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			nLength += Serializer.GetStringMaxLength((String)objKey, "");
			if(!(objValue instanceof String)) {
				throw new XDRException("ReqMappingByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
			nLength += Serializer.GetStringMaxLength((String)objValue, "");
		}
		return nLength;
	}
	
	/**
	 * Map entries are checked while they are written, so a bad entry throws after the fields
	 * before it have already reached the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, commonData);
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveMessage(SaveStream, oAuthData);
		Vector vecKeys_biData = new Vector(biData.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_biData.size()); // # of keys
		for(int i=0; i < vecKeys_biData.size(); i++) {
			Object objKey = vecKeys_biData.elementAt(i);
			Object objValue = biData.get(objKey);
			if(!(objKey instanceof String)) {
				throw new XDRException("ReqMappingByOAuth.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(SaveStream, (String)objKey, "");
			if(!(objValue instanceof String)) {
				throw new XDRException("ReqMappingByOAuth.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString(SaveStream, (String)objValue, "");
		}
	}
	
	/**
	 * Writes into a buffer of GetMaxLength bytes and returns only the written prefix. For example,
	 * a 60-byte buffer holding 52 written bytes yields a new 52-byte array, and a fully used
	 * buffer is returned itself.
	 */
	public byte[] Save() throws IOException, XDRException {
		// GetMaxLength()를 호출하므로 배열을 넉넉하게 할당하여 MaxLength가 잘못 계산되는 경우 에러가 발생할 수 있습니다.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, commonData);
		Serializer.SaveString(SaveStream, oAuthProvider, "");
		Serializer.SaveMessage(SaveStream, oAuthData);
		Vector vecKeys_biData = new Vector(biData.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_biData.size()); // # of keys
		for(int i=0; i < vecKeys_biData.size(); i++) {
			Object objKey = vecKeys_biData.elementAt(i);
			Object objValue = biData.get(objKey);
			if(!(objKey instanceof String)) {
				throw new XDRException("ReqMappingByOAuth.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(SaveStream, (String)objKey, "");
			if(!(objValue instanceof String)) {
				throw new XDRException("ReqMappingByOAuth.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString(SaveStream, (String)objValue, "");
		}
		if(SaveStream.position() != Stream.length) {
			byte tempStream[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, tempStream, 0, SaveStream.position());
			return tempStream;
		} else {
			return Stream;
		}
	}
	
	/**
	 * A wrong id throws before any field changes. A failure after that leaves the earlier fields
	 * already replaced.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID) {
				throw new XDRException("ReqMappingByOAuth.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, commonData);
		oAuthProvider = Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, oAuthData);
		int biData_ItemCount;
		// Clearing first stops a reused instance from keeping old entries. A duplicated key in the
		// stream keeps the last value, and a count of 0 or less leaves the map empty.
		biData.clear();
		biData_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < biData_ItemCount; i++) {
			String KeyItem = Serializer.LoadString(LoadStream, "");
			String ValueItem = Serializer.LoadString(LoadStream, "");
			biData.put(KeyItem, ValueItem);
		}
	}
	
	/**
	 * Rejects an offset outside [0, Stream.length). It returns the bytes consumed, for example 75
	 * when reading starts at 10 and ends at position 85.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("ReqMappingByOAuth.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if(!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID) {
				throw new XDRException("ReqMappingByOAuth.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, commonData);
		oAuthProvider = Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, oAuthData);
		int biData_ItemCount;
		biData.clear();
		biData_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < biData_ItemCount; i++) {
			String KeyItem = Serializer.LoadString(LoadStream, "");
			String ValueItem = Serializer.LoadString(LoadStream, "");
			biData.put(KeyItem, ValueItem);
		}
		return LoadStream.position() - xdr_member_function_param_offset;
	}
	
	/**
	 * Applies to all later length, save and load calls on this instance.
	 */
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
