/*
 * Encodes and decodes one request message carrying a header, common login data, an OAuth provider
 * string, nested OAuth data, two string-to-string maps and two trailing strings. GetLength,
 * GetMaxLength, both Save overloads and both Load overloads walk the fields in the same fixed
 * order, and that shared order is the wire format. A reorder or addition in one method must be
 * repeated in all six. The sub-message flag is state shared by every one of them. It decides
 * whether a leading message id is counted, written and expected. Each map is written as an int
 * count followed by key/value string pairs.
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

public class ReqManualLoginByOAuth	implements IMessage
{
	/**
	 * Written as the first int of a top-level message and compared on load. GetID returns the same
	 * literal rather than this field, so the two must be changed together.
	 */
	public static final int nMsgID = 0x024017FA;
	
	public ReqHeader header = new ReqHeader();
	public LoginReqCommonData commonData = new LoginReqCommonData();
	public String oAuthProvider;
	public LoginReqOAuthData oAuthData = new LoginReqOAuthData();
	/**
	 * Raw maps: every key and value must be a String, or the length and save methods throw
	 * XDRException. A null value also fails the instanceof check and throws. Both Load overloads
	 * replace the contents rather than adding to them.
	 */
	public HashMap biData = new HashMap();
	public HashMap extraData = new HashMap();
	public String endpoint;
	public String extraDataInfo;
	/**
	 * False after construction. When true, the id int is left out of the length, the output and
	 * the input, so writer and reader must be set the same way.
	 */
	private boolean bSubMessageFlag;
	
	public ReqManualLoginByOAuth()	{
		bSubMessageFlag = false;
	}
	
	public int GetID() {
		return 0x024017FA;
	}
	
	public String GetName() {
		return "ReqManualLoginByOAuth";
	}
	
	/**
	 * Adds up the encoded size in the same order Save writes. Each map adds 4 bytes for its count
	 * plus its pairs, so two empty maps add 8 bytes in total.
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
		// The key set is copied into a Vector and walked by index. The order follows the HashMap
		// and is unspecified, but Load rebuilds a HashMap and does not depend on it.
		Vector vecKeys_biData = new Vector(biData.keySet());
		for(int i=0; i < vecKeys_biData.size(); i++) {
			Object objKey = vecKeys_biData.elementAt(i);
			Object objValue = biData.get(objKey);
			if(!(objKey instanceof String)) {
				throw new XDRException("ReqManualLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			nLength += Serializer.GetStringLength((String)objKey, "");
			if(!(objValue instanceof String)) {
				throw new XDRException("ReqManualLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
			nLength += Serializer.GetStringLength((String)objValue, "");
		}
		nLength += 4; // # of keys
		Vector vecKeys_extraData = new Vector(extraData.keySet());
		for(int i=0; i < vecKeys_extraData.size(); i++) {
			Object objKey = vecKeys_extraData.elementAt(i);
			Object objValue = extraData.get(objKey);
			if(!(objKey instanceof String)) {
				throw new XDRException("ReqManualLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			nLength += Serializer.GetStringLength((String)objKey, "");
			if(!(objValue instanceof String)) {
				throw new XDRException("ReqManualLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
			nLength += Serializer.GetStringLength((String)objValue, "");
		}
		nLength += Serializer.GetStringLength(endpoint, "");
		nLength += Serializer.GetStringLength(extraDataInfo, "");
		return nLength;
	}
	
	/**
	 * Walks the same fields as GetLength. Only the string fields and map entries switch to the Max
	 * variant, while nested messages are counted with GetMessageLength just as in GetLength. The
	 * byte[] Save sizes its buffer from this result.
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
				throw new XDRException("ReqManualLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			nLength += Serializer.GetStringMaxLength((String)objKey, "");
			if(!(objValue instanceof String)) {
				throw new XDRException("ReqManualLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
			nLength += Serializer.GetStringMaxLength((String)objValue, "");
		}
		nLength += 4; // # of keys
		Vector vecKeys_extraData = new Vector(extraData.keySet());
		for(int i=0; i < vecKeys_extraData.size(); i++) {
			Object objKey = vecKeys_extraData.elementAt(i);
			Object objValue = extraData.get(objKey);
			if(!(objKey instanceof String)) {
				throw new XDRException("ReqManualLoginByOAuth.GetLength() - Invalid key type. Key must be String.");
			}
			nLength += Serializer.GetStringMaxLength((String)objKey, "");
			if(!(objValue instanceof String)) {
				throw new XDRException("ReqManualLoginByOAuth.GetLength() - Invalid value type. Value must be String.");
			}
			nLength += Serializer.GetStringMaxLength((String)objValue, "");
		}
		nLength += Serializer.GetStringMaxLength(endpoint, "");
		nLength += Serializer.GetStringMaxLength(extraDataInfo, "");
		return nLength;
	}
	
	/**
	 * Writes straight to the caller's stream in wire order. Map entries are type-checked as they
	 * are written, so a non-String entry throws after the earlier fields have already gone out.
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
				throw new XDRException("ReqManualLoginByOAuth.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(SaveStream, (String)objKey, "");
			if(!(objValue instanceof String)) {
				throw new XDRException("ReqManualLoginByOAuth.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString(SaveStream, (String)objValue, "");
		}
		Vector vecKeys_extraData = new Vector(extraData.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_extraData.size()); // # of keys
		for(int i=0; i < vecKeys_extraData.size(); i++) {
			Object objKey = vecKeys_extraData.elementAt(i);
			Object objValue = extraData.get(objKey);
			if(!(objKey instanceof String)) {
				throw new XDRException("ReqManualLoginByOAuth.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(SaveStream, (String)objKey, "");
			if(!(objValue instanceof String)) {
				throw new XDRException("ReqManualLoginByOAuth.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString(SaveStream, (String)objValue, "");
		}
		Serializer.SaveString(SaveStream, endpoint, "");
		Serializer.SaveString(SaveStream, extraDataInfo, "");
	}
	
	/**
	 * Encodes into a buffer sized by GetMaxLength through a ByteBuffer, which is big-endian by
	 * default and so matches DataOutputStream, then returns only the bytes actually written.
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
				throw new XDRException("ReqManualLoginByOAuth.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(SaveStream, (String)objKey, "");
			if(!(objValue instanceof String)) {
				throw new XDRException("ReqManualLoginByOAuth.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString(SaveStream, (String)objValue, "");
		}
		Vector vecKeys_extraData = new Vector(extraData.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_extraData.size()); // # of keys
		for(int i=0; i < vecKeys_extraData.size(); i++) {
			Object objKey = vecKeys_extraData.elementAt(i);
			Object objValue = extraData.get(objKey);
			if(!(objKey instanceof String)) {
				throw new XDRException("ReqManualLoginByOAuth.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(SaveStream, (String)objKey, "");
			if(!(objValue instanceof String)) {
				throw new XDRException("ReqManualLoginByOAuth.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString(SaveStream, (String)objValue, "");
		}
		Serializer.SaveString(SaveStream, endpoint, "");
		Serializer.SaveString(SaveStream, extraDataInfo, "");
		// Trims the result to the write position. For example, a 120-byte buffer with 97 bytes
		// written returns a new 97-byte copy, and a fully used buffer is returned as is.
		if(SaveStream.position() != Stream.length) {
			byte tempStream[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, tempStream, 0, SaveStream.position());
			return tempStream;
		} else {
			return Stream;
		}
	}
	
	/**
	 * The id is checked before any field is touched, so a mismatch leaves this object unchanged. A
	 * failure later leaves the fields earlier in the order already replaced.
	 * DataInputStream.readInt throws EOFException on a stream that ends early.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if(nMsgID != nTempMsgID) {
				throw new XDRException("ReqManualLoginByOAuth.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, commonData);
		oAuthProvider = Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, oAuthData);
		int biData_ItemCount;
		// Clearing first means a reused instance ends up with only the streamed entries. If the
		// stream repeats a key, the later pair overwrites the earlier one.
		biData.clear();
		// A count of 0 or any negative count runs no iterations and leaves the map empty.
		biData_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < biData_ItemCount; i++) {
			String KeyItem = Serializer.LoadString(LoadStream, "");
			String ValueItem = Serializer.LoadString(LoadStream, "");
			biData.put(KeyItem, ValueItem);
		}
		int extraData_ItemCount;
		extraData.clear();
		extraData_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < extraData_ItemCount; i++) {
			String KeyItem = Serializer.LoadString(LoadStream, "");
			String ValueItem = Serializer.LoadString(LoadStream, "");
			extraData.put(KeyItem, ValueItem);
		}
		endpoint = Serializer.LoadString(LoadStream, "");
		extraDataInfo = Serializer.LoadString(LoadStream, "");
	}
	
	/**
	 * The offset must lie in [0, Stream.length), or the method throws before reading. It returns
	 * the bytes consumed. For example, starting at offset 10 and finishing at position 85 returns
	 * 75, which a caller can add to reach whatever follows.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("ReqManualLoginByOAuth.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if(!bSubMessageFlag) {
			// ByteBuffer reads throw BufferUnderflowException if fewer bytes remain than a field
			// needs.
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID) {
				throw new XDRException("ReqManualLoginByOAuth.Load() - Invalid message identifier");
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
		int extraData_ItemCount;
		extraData.clear();
		extraData_ItemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < extraData_ItemCount; i++) {
			String KeyItem = Serializer.LoadString(LoadStream, "");
			String ValueItem = Serializer.LoadString(LoadStream, "");
			extraData.put(KeyItem, ValueItem);
		}
		endpoint = Serializer.LoadString(LoadStream, "");
		extraDataInfo = Serializer.LoadString(LoadStream, "");
		return LoadStream.position() - xdr_member_function_param_offset;
	}
	
	/**
	 * Takes effect for every later length, save and load call on this instance.
	 */
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
	
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
