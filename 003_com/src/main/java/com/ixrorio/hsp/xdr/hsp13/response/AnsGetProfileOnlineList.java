/*
 * Converts a response message between objects and a binary layout. The message carries a header, a
 * list of member numbers and a map from member number to a nested message. GetLength and
 * GetMaxLength add up the encoded size. The two Save forms write, in order, the message ID (unless
 * the sub-message flag is set), the header, a count with the Long list, then a count with the
 * key/value pairs. The two Load forms read that same order back and replace the list and map
 * contents. Sender and reader must use the same sub-message flag setting, since it decides whether
 * the leading ID is present.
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

public class AnsGetProfileOnlineList implements IMessage {
	/**
	 * Every method uses this same literal rather than the field, so changing the ID means changing
	 * each occurrence together.
	 */
	public static final int nMsgID = 154638890;
	/**
	 * When true, the leading message ID is left out of the size, the output and the input, as used
	 * when this message is nested inside another.
	 */
	private boolean bSubMessageFlag = false;
	public AnsHeader header;
	/**
	 * Must hold only Long elements; any other type makes GetLength, GetMaxLength and both Save
	 * forms throw XDRException.
	 */
	public Vector memberNoList;
	/**
	 * Keys must be Long and values IMessage for saving, but Load always rebuilds each value as a
	 * ProfileOnline.
	 */
	public HashMap profileMap;

	public AnsGetProfileOnlineList() {
		header = new AnsHeader();
		memberNoList = new Vector();
		profileMap = new HashMap();
	}

	public int GetID() {
		return 154638890;
	}

	public String GetName() {
		return "AnsGetProfileOnlineList";
	}

	/**
	 * Sums the optional ID, the header, one count field per collection and each element's encoded
	 * length; it validates element types on the way, so a bad element fails here before anything
	 * is written.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(154638890);
		}
		nLength += Serializer.GetMessageLength(this.header);
		// The fixed 4 stands for the list's element count, which Save writes ahead of the
		// elements; an empty list still costs these 4 bytes.
		nLength += 4;
		for (int i = 0; i < this.memberNoList.size(); ++i) {
			Object obj = this.memberNoList.elementAt(i);
			if (!(obj instanceof Long)) {
				throw new XDRException(
						"AnsGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long) obj).longValue());
		}

		nLength += 4;
		// Keys are copied into a Vector so the map can be walked by index; order follows HashMap
		// iteration, not insertion.
		Vector vecKeys_profileMap = new Vector(this.profileMap.keySet());
		for (int i = 0; i < vecKeys_profileMap.size(); ++i) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = this.profileMap.get(objKey);
			if (!(objKey instanceof Long)) {
				throw new XDRException(
						"AnsGetProfileOnlineList.GetLength() - Invalid key type. Key must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long) objKey).longValue());
			if (!(objValue instanceof IMessage)) {
				throw new XDRException(
						"AnsGetProfileOnlineList.GetLength() - Invalid value type. Value must be IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage) objValue);
		}
		return nLength;
	}

	/**
	 * Computes exactly the same sum as GetLength; Save() relies on it to size its buffer.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(154638890);
		}
		nLength += Serializer.GetMessageLength(this.header);
		nLength += 4;
		for (int i = 0; i < this.memberNoList.size(); ++i) {
			Object obj = this.memberNoList.elementAt(i);
			if (!(obj instanceof Long)) {
				throw new XDRException(
						"AnsGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long) obj).longValue());
		}

		nLength += 4;
		Vector vecKeys_profileMap = new Vector(this.profileMap.keySet());
		for (int i = 0; i < vecKeys_profileMap.size(); ++i) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = this.profileMap.get(objKey);
			if (!(objKey instanceof Long)) {
				throw new XDRException(
						"AnsGetProfileOnlineList.GetLength() - Invalid key type. Key must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long) objKey).longValue());
			if (!(objValue instanceof IMessage)) {
				throw new XDRException(
						"AnsGetProfileOnlineList.GetLength() - Invalid value type. Value must be IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage) objValue);
		}
		return nLength;
	}

	/**
	 * Writes straight through a DataOutputStream, so an XDRException for a bad element is raised
	 * after earlier fields are already on the stream, leaving partial output.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!this.bSubMessageFlag) {
			SaveStream.writeInt(154638890);
		}
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveInt(SaveStream, this.memberNoList.size());
		for (int i = 0; i < this.memberNoList.size(); ++i) {
			Object obj = this.memberNoList.elementAt(i);
			if (!(obj instanceof Long)) {
				throw new XDRException(
						"AnsGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
		}
		// The pair count comes from the key snapshot, so it matches the number of key/value pairs
		// the loop writes.
		Vector vecKeys_profileMap = new Vector(this.profileMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_profileMap.size());
		for (int i = 0; i < vecKeys_profileMap.size(); ++i) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = this.profileMap.get(objKey);
			if (!(objKey instanceof Long)) {
				throw new XDRException(
						"AnsGetProfileOnlineList.Save() - Invalid key type. Key must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long) objKey).longValue());
			if (!(objValue instanceof IMessage)) {
				throw new XDRException(
						"AnsGetProfileOnlineList.Save() - Invalid value type. Value must be IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage) objValue);
		}
	}

	/**
	 * Encodes into a byte array sized by GetMaxLength, in the same order as the stream form.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!this.bSubMessageFlag) {
			SaveStream.putInt(154638890);
		}
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveInt(SaveStream, this.memberNoList.size());
		for (int i = 0; i < this.memberNoList.size(); ++i) {
			Object obj = this.memberNoList.elementAt(i);
			if (!(obj instanceof Long)) {
				throw new XDRException(
						"AnsGetProfileOnlineList.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
		}
		Vector vecKeys_profileMap = new Vector(this.profileMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_profileMap.size());
		for (int i = 0; i < vecKeys_profileMap.size(); ++i) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = this.profileMap.get(objKey);
			if (!(objKey instanceof Long)) {
				throw new XDRException(
						"AnsGetProfileOnlineList.Save() - Invalid key type. Key must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long) objKey).longValue());
			if (!(objValue instanceof IMessage)) {
				throw new XDRException(
						"AnsGetProfileOnlineList.Save() - Invalid value type. Value must be IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage) objValue);
		}
		// Trims the array when fewer bytes were written than reserved; for example, with 40 bytes
		// reserved and the position at 36, a 36-byte copy is returned.
		if (SaveStream.position() != Stream.length) {
			byte[] tempBytes = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, tempBytes, 0, SaveStream.position());
			return tempBytes;
		}
		return Stream;
	}

	/**
	 * Reads the ID first (unless flagged as a sub-message) and rejects the input if it differs,
	 * before touching the header.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (154638890 != nTempMsgID) {
				throw new XDRException(
						"AnsGetProfileOnlineList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);
		// Clearing first makes a reused object hold only what this input carries instead of
		// appending to old contents.
		this.memberNoList.clear();
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < memberNoList_ItemCount; ++i) {
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			this.memberNoList.addElement(Item);
		}

		// If the input repeats a key, put keeps only the last value, so the map can end up with
		// fewer entries than the count read.
		this.profileMap.clear();
		int profileMap_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < profileMap_ItemCount; ++i) {
			Long KeyItem = new Long(Serializer.LoadLong(LoadStream));
			ProfileOnline ValueItem = new ProfileOnline();

			Serializer.LoadMessage(LoadStream, ValueItem);
			this.profileMap.put(KeyItem, ValueItem);
		}
	}

	/**
	 * Accepts only an offset from 0 up to the array length minus one; reading then starts at that
	 * position in a buffer that wraps the whole array.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		if ((xdr_member_function_param_offset >= Stream.length)
				|| (xdr_member_function_param_offset < 0)) {
			throw new XDRException(
					"AnsGetProfileOnlineList.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (154638890 != nTempMsgID) {
				throw new XDRException(
						"AnsGetProfileOnlineList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.memberNoList.clear();
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < memberNoList_ItemCount; ++i) {
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			this.memberNoList.addElement(Item);
		}

		this.profileMap.clear();
		int profileMap_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < profileMap_ItemCount; ++i) {
			Long KeyItem = new Long(Serializer.LoadLong(LoadStream));
			ProfileOnline ValueItem = new ProfileOnline();

			Serializer.LoadMessage(LoadStream, ValueItem);
			this.profileMap.put(KeyItem, ValueItem);
		}
		// Returns the number of bytes consumed; for example, starting at offset 10 and ending at
		// position 58 gives 48.
		return (LoadStream.position() - xdr_member_function_param_offset);
	}

	/**
	 * Must be set before calling GetLength, Save or Load, since every one of them reads the flag.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
