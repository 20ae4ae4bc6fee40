/*
 * Carries the answer to a profile-detail request and converts it to and from a flat binary form.
 * The same fixed field order is used throughout: a header, a profile, flags, strings and numbers,
 * then three counted lists, and a trailing string. The length methods size that form, the two Save
 * methods write it, and the two Load methods read it back. The shared bSubMessageFlag decides in
 * all of them whether a leading message identifier is part of the form, so writer and reader must
 * agree on it.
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
import java.util.Vector;

public class AnsGetProfileDetail implements IMessage {
	/**
	 * Written as the first int of a top-level message; both Load methods compare the first int
	 * they read against this value.
	 */
	public static final int nMsgID = 140591610;

	/**
	 * When true, the identifier is neither counted, written nor read, so this object's bytes start
	 * directly with the header.
	 */
	private boolean bSubMessageFlag = false;

	public AnsHeader header = new AnsHeader();
	public Profile profile = new Profile();
	public boolean nicknameChanged;
	public String todayWord;
	public boolean exposeGender;
	public String gender;
	public boolean exposeAge;
	public byte age;
	public int adminGameNo;
	public String phoneNo;
	/**
	 * Untyped list; the length and Save methods accept only IMessage elements here and throw
	 * XDRException on anything else, while Load fills it with IdpInfo objects.
	 */
	public Vector idpInfoList = new Vector();
	/**
	 * Same rule as idpInfoList; Load fills it with PunishInfo objects.
	 */
	public Vector punishInfoList = new Vector();
	/**
	 * Holds Integer elements only; each is written as one int.
	 */
	public Vector playedGameNoList = new Vector();
	public String gameUserData;
	public AnsGetProfileDetail() {
		bSubMessageFlag = false;

	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "AnsGetProfileDetail";
	}

	/**
	 * Sums the serialized size of every field in the same order Save writes them, so any field
	 * added to Save must be added here at the same position.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(profile);
		nLength += Serializer.GetBooleanLength(nicknameChanged);
		nLength += Serializer.GetStringLength(todayWord, "");
		nLength += Serializer.GetBooleanLength(exposeGender);
		nLength += Serializer.GetStringLength(gender, "");
		nLength += Serializer.GetBooleanLength(exposeAge);
		nLength += Serializer.GetByteLength(age);
		nLength += Serializer.GetIntLength(adminGameNo);
		nLength += Serializer.GetStringLength(phoneNo, "");
		// Four bytes for the element count that Save writes before the elements, so an empty list
		// still adds 4.
		nLength += 4;
		for (int i = 0; i < idpInfoList.size(); i++) {
			Object obj = idpInfoList.elementAt(i);
			if (obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage)obj);
			} else {
				throw new XDRException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		nLength += 4;
		for (int i = 0; i < punishInfoList.size(); i++) {
			Object obj = punishInfoList.elementAt(i);
			if (obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage)obj);
			} else {
				throw new XDRException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		// Count prefix for the game number list; with three Integer elements this block adds 4
		// plus three int lengths.
		nLength += 4;
		for (int i = 0; i < playedGameNoList.size(); i++) {
			Object obj = playedGameNoList.elementAt(i);
			if (obj instanceof Integer) {
				nLength += Serializer.GetIntLength(((Integer)obj).intValue());
			} else {
				throw new XDRException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		nLength += Serializer.GetStringLength(gameUserData, "");

		return nLength;
	}

	/**
	 * Return the maximum size bytes which are necessary to serialize this object.
	 * Caution : this function may not be accurate length.
	 */
	public int GetMaxLength() throws XDRException {
		// Differs from GetLength only in using the maximum string lengths; Save() allocates its
		// buffer from this value, so it must not be smaller than the bytes actually written.
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(profile);
		nLength += Serializer.GetBooleanLength(nicknameChanged);
		nLength += Serializer.GetStringMaxLength(todayWord, "");
		nLength += Serializer.GetBooleanLength(exposeGender);
		nLength += Serializer.GetStringMaxLength(gender, "");
		nLength += Serializer.GetBooleanLength(exposeAge);
		nLength += Serializer.GetByteLength(age);
		nLength += Serializer.GetIntLength(adminGameNo);
		nLength += Serializer.GetStringMaxLength(phoneNo, "");
		nLength += 4;
		for (int i = 0; i < idpInfoList.size(); i++) {
			Object obj = idpInfoList.elementAt(i);
			if (obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage)obj);
			} else {
				throw new XDRException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		nLength += 4;
		for (int i = 0; i < punishInfoList.size(); i++) {
			Object obj = punishInfoList.elementAt(i);
			if (obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage)obj);
			} else {
				throw new XDRException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		nLength += 4;
		for (int i = 0; i < playedGameNoList.size(); i++) {
			Object obj = playedGameNoList.elementAt(i);
			if (obj instanceof Integer) {
				nLength += Serializer.GetIntLength(((Integer)obj).intValue());
			} else {
				throw new XDRException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		nLength += Serializer.GetStringMaxLength(gameUserData, "");

		return nLength;
	}

	/**
	 * Save this object to specified output stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		// The identifier and fields go straight to the caller's stream in the same order GetLength
		// counts them.
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		//Save the message identifier.
		if (!bSubMessageFlag) {
			// writeInt puts four bytes in big-endian order, the same layout ByteBuffer uses by
			// default in the other Save.
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, profile);
		Serializer.SaveBoolean(SaveStream, nicknameChanged);
		Serializer.SaveString(SaveStream, todayWord, "");
		Serializer.SaveBoolean(SaveStream, exposeGender);
		Serializer.SaveString(SaveStream, gender, "");
		Serializer.SaveBoolean(SaveStream, exposeAge);
		Serializer.SaveByte(SaveStream, age);
		Serializer.SaveInt(SaveStream, adminGameNo);
		Serializer.SaveString(SaveStream, phoneNo, "");
		// The count is written before the elements so Load knows how many items to read back.
		Serializer.SaveInt(SaveStream, idpInfoList.size());
		for (int i = 0; i < idpInfoList.size(); i++) {
			Object obj = idpInfoList.elementAt(i);
			if (obj instanceof IMessage) {
				Serializer.SaveMessage(SaveStream, (IMessage)obj);
			} else {
				throw new XDRException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		Serializer.SaveInt(SaveStream, punishInfoList.size());
		for (int i = 0; i < punishInfoList.size(); i++) {
			Object obj = punishInfoList.elementAt(i);
			if (obj instanceof IMessage) {
				Serializer.SaveMessage(SaveStream, (IMessage)obj);
			} else {
				throw new XDRException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		Serializer.SaveInt(SaveStream, playedGameNoList.size());
		for (int i = 0; i < playedGameNoList.size(); i++) {
			Object obj = playedGameNoList.elementAt(i);
			if (obj instanceof Integer) {
				Serializer.SaveInt(SaveStream, ((Integer)obj).intValue());
			} else {
				throw new XDRException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		Serializer.SaveString(SaveStream, gameUserData, "");
	}

	/**
	 * Save this object and return a byte buffer containing the serialized data of this object.
	 */
	public byte[] Save() throws IOException, XDRException {
		// The array is sized from the upper bound rather than the exact length, so it may be
		// larger than needed and is trimmed below.
		byte[] Stream = new byte[GetMaxLength()];
		// A freshly wrapped ByteBuffer is big-endian and starts at position 0, so its position
		// after the last write equals the number of bytes produced.
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		//Save the message identifier.
		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, profile);
		Serializer.SaveBoolean(SaveStream, nicknameChanged);
		Serializer.SaveString(SaveStream, todayWord, "");
		Serializer.SaveBoolean(SaveStream, exposeGender);
		Serializer.SaveString(SaveStream, gender, "");
		Serializer.SaveBoolean(SaveStream, exposeAge);
		Serializer.SaveByte(SaveStream, age);
		Serializer.SaveInt(SaveStream, adminGameNo);
		Serializer.SaveString(SaveStream, phoneNo, "");
		Serializer.SaveInt(SaveStream, idpInfoList.size());
		for (int i = 0; i < idpInfoList.size(); i++) {
			Object obj = idpInfoList.elementAt(i);
			if (obj instanceof IMessage) {
				Serializer.SaveMessage(SaveStream, (IMessage)obj);
			} else {
				throw new XDRException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		Serializer.SaveInt(SaveStream, punishInfoList.size());
		for (int i = 0; i < punishInfoList.size(); i++) {
			Object obj = punishInfoList.elementAt(i);
			if (obj instanceof IMessage) {
				Serializer.SaveMessage(SaveStream, (IMessage)obj);
			} else {
				throw new XDRException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}
		Serializer.SaveInt(SaveStream, playedGameNoList.size());
		for (int i = 0; i < playedGameNoList.size(); i++) {
			Object obj = playedGameNoList.elementAt(i);
			if (obj instanceof Integer) {
				Serializer.SaveInt(SaveStream, ((Integer)obj).intValue());
			} else {
				throw new XDRException("AnsGetProfileDetail.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		Serializer.SaveString(SaveStream, gameUserData, "");
		// Trim the buffer to correct size.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	/**
	 * Load an object from an input stream.
	*/
	public void Load(InputStream Stream) throws IOException, XDRException {
		// Reads fields in exactly the order Save writes them; header and profile are loaded into
		// the existing instances rather than new ones.
		DataInputStream LoadStream = new DataInputStream(Stream);

		//Load message identifier.
		if (!bSubMessageFlag) {
			// The identifier is checked before any field is changed, so a mismatch leaves the
			// object as it was.
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsGetProfileDetail.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, profile);
		nicknameChanged = Serializer.LoadBoolean(LoadStream);
		todayWord = Serializer.LoadString(LoadStream, "");
		exposeGender = Serializer.LoadBoolean(LoadStream);
		gender = Serializer.LoadString(LoadStream, "");
		exposeAge = Serializer.LoadBoolean(LoadStream);
		age = Serializer.LoadByte(LoadStream);
		adminGameNo = Serializer.LoadInt(LoadStream);
		phoneNo = Serializer.LoadString(LoadStream, "");
		// Clearing first makes the list hold only the items read now; fields read before a later
		// failure keep their new values.
		idpInfoList.clear();
		// A count of zero or a negative count reads no items, since the loop condition fails at
		// once.
		int idpInfoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < idpInfoList_ItemCount; i++) {
			// A new IdpInfo per element, so loaded items never share state with each other.
			IdpInfo Item = new IdpInfo();
			Serializer.LoadMessage(LoadStream, Item);
			idpInfoList.addElement(Item);
		}
		punishInfoList.clear();
		int punishInfoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < punishInfoList_ItemCount; i++) {
			PunishInfo Item = new PunishInfo();
			Serializer.LoadMessage(LoadStream, Item);
			punishInfoList.addElement(Item);
		}
		playedGameNoList.clear();
		int playedGameNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < playedGameNoList_ItemCount; i++) {
			// Each game number is boxed so it fits the untyped Vector and passes the Integer check
			// when saved again.
			Integer Item = new Integer(Serializer.LoadInt(LoadStream));
			playedGameNoList.addElement(Item);
		}
		gameUserData = Serializer.LoadString(LoadStream, "");
	}

	/**
	 * Load an object from a byte buffer.
	 * Return value : The number of bytes that were actually read
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// The offset must lie inside the array; an offset equal to the length is rejected, so an
		// empty array always fails here.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsGetProfileDetail.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		// Reading starts at the offset, so the byte count returned at the end is measured from
		// there.
		LoadStream.position(xdr_member_function_param_offset);

		//Load message identifier.
		if (!bSubMessageFlag) {
			// getInt reads four big-endian bytes, matching how Save writes the identifier.
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("AnsGetProfileDetail.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, profile);
		nicknameChanged = Serializer.LoadBoolean(LoadStream);
		todayWord = Serializer.LoadString(LoadStream, "");
		exposeGender = Serializer.LoadBoolean(LoadStream);
		gender = Serializer.LoadString(LoadStream, "");
		exposeAge = Serializer.LoadBoolean(LoadStream);
		age = Serializer.LoadByte(LoadStream);
		adminGameNo = Serializer.LoadInt(LoadStream);
		phoneNo = Serializer.LoadString(LoadStream, "");
		// Same list handling as the stream Load: clear, read the count, then read that many items.
		idpInfoList.clear();
		int idpInfoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < idpInfoList_ItemCount; i++) {
			IdpInfo Item = new IdpInfo();
			Serializer.LoadMessage(LoadStream, Item);
			idpInfoList.addElement(Item);
		}
		punishInfoList.clear();
		int punishInfoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < punishInfoList_ItemCount; i++) {
			PunishInfo Item = new PunishInfo();
			Serializer.LoadMessage(LoadStream, Item);
			punishInfoList.addElement(Item);
		}
		playedGameNoList.clear();
		int playedGameNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < playedGameNoList_ItemCount; i++) {
			Integer Item = new Integer(Serializer.LoadInt(LoadStream));
			playedGameNoList.addElement(Item);
		}
		gameUserData = Serializer.LoadString(LoadStream, "");
		// Returns the bytes consumed; for example starting at offset 10 and ending at position 110
		// gives 100, which a caller can add to the offset to read the next message.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Set this to true when the object is written or read as part of an enclosing message, so the
	 * identifier prefix is dropped; set it before calling any length, Save or Load method.
	 */
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
