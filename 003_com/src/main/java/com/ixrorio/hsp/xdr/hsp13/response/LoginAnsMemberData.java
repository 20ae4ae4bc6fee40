/*
 * Holds a member record of a long, eight strings and a string-to-string map, and converts it to
 * and from a binary message. The length, Save and Load methods keep one fixed field order:
 * memberNo, then the six strings from birth to thumbnailURL, then the additionalData map, then
 * idType and token. The map is encoded as an int count followed by key and value pairs. Because
 * the map is a raw HashMap, the sizing and saving methods check that every key and value is a
 * String and throw XDRException otherwise. bSubMessageFlag controls the 4-byte nMsgID header on
 * both sides, so the reader needs the setting the writer used.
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
import java.util.HashMap;
import java.util.Vector;

public class LoginAnsMemberData implements IMessage{

	public LoginAnsMemberData() {}	

	// identifier of instance
	public static final int nMsgID = 151583994;
	
	// name of instance (string)
	public String GetName() {
		return "LoginAnsMemberData";
	}

	// item list ****************************
	public long memberNo;
	public String birth;
	public String oAuthProvider;
	public String oAuthUserID;
	public String oAuthUserNickName;
	public String photoURL;
	public String thumbnailURL;
	/**
	 * Raw HashMap that must hold only String keys and String values; each Load empties and refills
	 * it.
	 */
	public HashMap additionalData = new HashMap();
	public String idType;
	public String token;
	//****************************************

	public int GetID() {
		return nMsgID;
	}
		
	public int GetLength() throws XDRException {
		int nLength = 0;
				
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
				
		nLength += Serializer.GetLongLength(memberNo);
		
		nLength += Serializer.GetStringLength(birth,"");
		nLength += Serializer.GetStringLength(oAuthProvider,"");
		nLength += Serializer.GetStringLength(oAuthUserID,"");
		nLength += Serializer.GetStringLength(oAuthUserNickName,"");
		nLength += Serializer.GetStringLength(photoURL,"");
		nLength += Serializer.GetStringLength(thumbnailURL,"");
		
		// 4 bytes for the pair count written ahead of the entries.
		nLength += 4;
		// Keys are copied into a Vector so each can be fetched by index; a null key, or a key
		// mapped to null, fails the String checks below and throws.
		Vector vecKeys_additionalData = new Vector(additionalData.keySet());
		Object objKey = null;
		Object objValue = null;
		for (int i = 0; i < vecKeys_additionalData.size(); i++) {
			objKey = vecKeys_additionalData.elementAt(i);
			objValue = additionalData.get(objKey);
			if (!(objKey instanceof String)) {
				throw new XDRException("LoginAnsMemberData.GetLength() - Invalid key type. Key must be String.");
			}
			nLength += Serializer.GetStringLength((String)objKey, "");
			if (!(objValue instanceof String)) {
				throw new XDRException("LoginAnsMemberData.GetLength() - Invalid value type. Value must be String.");
			}
			nLength += Serializer.GetStringLength((String)objValue, "");
		}
		
		nLength += Serializer.GetStringLength(idType,"");
		nLength += Serializer.GetStringLength(token,"");
		
		
		
		return nLength;
	}
	
	/**
	 * Same walk as GetLength but with Serializer's per-string upper bound; Save() sizes its buffer
	 * with this value.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		
		nLength += Serializer.GetLongLength(memberNo);
		
		nLength += Serializer.GetStringMaxLength(birth,"");
		nLength += Serializer.GetStringMaxLength(oAuthProvider,"");
		nLength += Serializer.GetStringMaxLength(oAuthUserID,"");
		nLength += Serializer.GetStringMaxLength(oAuthUserNickName,"");
		nLength += Serializer.GetStringMaxLength(photoURL,"");
		nLength += Serializer.GetStringMaxLength(thumbnailURL,"");
		
		nLength += 4;
		Vector vecKeys_additionalData = new Vector(additionalData.keySet());
		Object objKey = null;
		Object objValue = null;
		for (int i = 0; i < vecKeys_additionalData.size(); i++) {
			objKey = vecKeys_additionalData.elementAt(i);
			objValue = additionalData.get(objKey);
			if (!(objKey instanceof String)) {
				throw new XDRException("LoginAnsMemberData.GetLength() - Invalid key type. Key must be String.");
			}
			nLength += Serializer.GetStringMaxLength((String)objKey, "");
			if (!(objValue instanceof String)) {
				throw new XDRException("LoginAnsMemberData.GetLength() - Invalid value type. Value must be String.");
			}
			nLength += Serializer.GetStringMaxLength((String)objValue, "");
		}
		
		nLength += Serializer.GetStringMaxLength(idType,"");
		nLength += Serializer.GetStringMaxLength(token,"");
		
		
		
		return nLength;
		
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {		
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		
		Serializer.SaveLong(SaveStream,memberNo);
		
		Serializer.SaveString(SaveStream,birth,"");
		Serializer.SaveString(SaveStream,oAuthProvider,"");
		Serializer.SaveString(SaveStream,oAuthUserID,"");
		Serializer.SaveString(SaveStream,oAuthUserNickName,"");
		Serializer.SaveString(SaveStream,photoURL,"");
		Serializer.SaveString(SaveStream,thumbnailURL,"");
		
		// The count and the pairs come from one key snapshot, so the count written always equals
		// the number of pairs that follow, e.g. a map with 3 entries yields 3 and then six
		// strings.
		Vector vecKeys_additionalData = new Vector(additionalData.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_additionalData.size());
		Object objKey = null;
		Object objValue = null;
		for (int i = 0; i < vecKeys_additionalData.size(); i++) {
			objKey = vecKeys_additionalData.elementAt(i);
			objValue = additionalData.get(objKey);
			// A failed check throws after the earlier fields and pairs have already been written
			// to the stream.
			if (!(objKey instanceof String)) {
				throw new XDRException("LoginAnsMemberData.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(SaveStream,(String)objKey, "");
			if (!(objValue instanceof String)) {
				throw new XDRException("LoginAnsMemberData.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString(SaveStream,(String)objValue, "");
		}
		
		Serializer.SaveString(SaveStream,idType,"");
		Serializer.SaveString(SaveStream,token,"");
		
		
	}
	
	public byte[] Save() throws IOException, XDRException {
		// Throws before writing anything if a map key or value is not a String, because
		// GetMaxLength performs the same checks.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		
		Serializer.SaveLong(SaveStream,memberNo);
		
		Serializer.SaveString(SaveStream,birth,"");
		Serializer.SaveString(SaveStream,oAuthProvider,"");
		Serializer.SaveString(SaveStream,oAuthUserID,"");
		Serializer.SaveString(SaveStream,oAuthUserNickName,"");
		Serializer.SaveString(SaveStream,photoURL,"");
		Serializer.SaveString(SaveStream,thumbnailURL,"");
		
		Vector vecKeys_additionalData = new Vector(additionalData.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_additionalData.size());
		Object objKey = null;
		Object objValue = null;
		for (int i = 0; i < vecKeys_additionalData.size(); i++) {
			objKey = vecKeys_additionalData.elementAt(i);
			objValue = additionalData.get(objKey);
			if (!(objKey instanceof String)) {
				throw new XDRException("LoginAnsMemberData.Save() - Invalid key type. Key must be String.");
			}
			Serializer.SaveString(SaveStream,(String)objKey, "");
			if (!(objValue instanceof String)) {
				throw new XDRException("LoginAnsMemberData.Save() - Invalid value type. Value must be String.");
			}
			Serializer.SaveString(SaveStream,(String)objValue, "");
		}
		
		Serializer.SaveString(SaveStream,idType,"");
		Serializer.SaveString(SaveStream,token,"");
		
		
		// Returns a trimmed copy when fewer bytes than the bound were written; otherwise it
		// returns the buffer itself.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else {
			return Stream;
		}
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		int nTempMsgID = 0;
		if (!bSubMessageFlag) {
			nTempMsgID = LoadStream.readInt();

			// A mismatched identifier stops the Load before any field is assigned, so the fields
			// keep their earlier values.
			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("LoginAnsMemberData.Load() - Invalid message identifier");
			}
		}

		
		memberNo = Serializer.LoadLong(LoadStream);
		
		birth = Serializer.LoadString(LoadStream,"");
		oAuthProvider = Serializer.LoadString(LoadStream,"");
		oAuthUserID = Serializer.LoadString(LoadStream,"");
		oAuthUserNickName = Serializer.LoadString(LoadStream,"");
		photoURL = Serializer.LoadString(LoadStream,"");
		thumbnailURL = Serializer.LoadString(LoadStream,"");
		
		// Emptied first so that entries from a previous Load do not mix with the new ones.
		additionalData.clear();
		int additionalData_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < additionalData_ItemCount; i++)
		{
			String KeyItem = Serializer.LoadString(LoadStream, "");			
			String ValueItem = Serializer.LoadString(LoadStream, "");			
			// A repeated key overwrites the earlier pair, so the map can end with fewer entries
			// than the count read; a count of zero or less reads no pairs.
			additionalData.put(KeyItem, ValueItem);
		}
		
		// These two strings come after the map, so they are read correctly only if the pair count
		// matched the number of pairs written.
		idType = Serializer.LoadString(LoadStream,"");
		token = Serializer.LoadString(LoadStream,"");
		
		
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		// Rejects a start outside the array before wrapping it; this also rejects any empty array.
		if (offset >= Stream.length || offset < 0)
		{
			throw new XDRException("LoginAnsMemberData.Load() - Invalid value of offset");
		}

		// The wrapped buffer shares the caller's array and starts big-endian, matching the header
		// written by both Save methods.
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		
		LoadStream.position(offset);
		
		int nTempMsgID = 0;
		if (!bSubMessageFlag) {
			nTempMsgID = LoadStream.getInt();

			if (nMsgID != nTempMsgID)
			{
				throw new XDRException("LoginAnsMemberData.Load() - Invalid message identifier");
			}
		}

		
		memberNo = Serializer.LoadLong(LoadStream);
		
		birth = Serializer.LoadString(LoadStream,"");
		oAuthProvider = Serializer.LoadString(LoadStream,"");
		oAuthUserID = Serializer.LoadString(LoadStream,"");
		oAuthUserNickName = Serializer.LoadString(LoadStream,"");
		photoURL = Serializer.LoadString(LoadStream,"");
		thumbnailURL = Serializer.LoadString(LoadStream,"");
		
		additionalData.clear();
		int additionalData_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < additionalData_ItemCount; i++)
		{
			String KeyItem = Serializer.LoadString(LoadStream, "");			
			String ValueItem = Serializer.LoadString(LoadStream, "");			
			additionalData.put(KeyItem, ValueItem);
		}
		
		idType = Serializer.LoadString(LoadStream,"");
		token = Serializer.LoadString(LoadStream,"");
		

		// Bytes consumed from offset, so offset plus this value is where any following data
		// starts.
		return LoadStream.position() - offset;

	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
	

	/**
	 * Defaults to false; set it to true to leave out the identifier when writing and to skip it
	 * when reading.
	 */
	private boolean bSubMessageFlag = false;
}
