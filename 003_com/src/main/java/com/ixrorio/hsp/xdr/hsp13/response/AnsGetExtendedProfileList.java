/*
 * Carries a response header, an ordered list of long numbers and a map from long keys to nested
 * messages, and converts all of it to and from bytes. On the wire the layout is: the optional
 * message ID, the header, a count followed by that many longs, then a count followed by that many
 * key/message pairs. GetLength and GetMaxLength walk the same structures and apply the same type
 * checks that Save applies. Save(byte[]) sizes its buffer from GetMaxLength and trims it to the
 * bytes actually written. Both Load methods clear and refill the list and the map in place.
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

public class AnsGetExtendedProfileList implements IMessage {
	public static final int nMsgID = 220902298;

	public AnsHeader header;
	/**
	 * The elements must be Long objects; any other element makes the length and Save methods throw
	 * XDRException. Load fills it with Long only.
	 */
	public Vector memberNoList;
	/**
	 * The keys must be Long and the values must implement IMessage. Load always fills the values
	 * with ExtendedProfile instances, whatever type was saved.
	 */
	public HashMap profileMap;

	public AnsGetExtendedProfileList()
	{
		this.header = new AnsHeader();
		this.memberNoList = new Vector();
		this.profileMap = new HashMap();
		this.bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 220902298;
	}
	
	public String GetName()
	{
		return "AnsGetExtendedProfileList";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(220902298);
		}

		nLength += Serializer.GetMessageLength(this.header);

		// element count prefix
		nLength += 4;
		// The size of each element is added only after its type is checked, so one bad element
		// fails the whole size computation instead of being skipped.
		for (int i = 0; i < this.memberNoList.size(); ++i) {
			Object obj = this.memberNoList.elementAt(i);
			if (!(obj instanceof Long)) {
				throw new XDRException("AnsGetExtendedProfileList.GetLength() - Invalid element type. Element type must be Long.");
			}

			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}

		// entry count prefix
		nLength += 4;
		// The keys are copied into a Vector so they can be walked by index. A HashMap keeps no
		// fixed key order, so the entry order on the wire may differ from insertion order.
		Vector vecKeys_profileMap = new Vector(this.profileMap.keySet());
		for (int i = 0; i < vecKeys_profileMap.size(); ++i) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = this.profileMap.get(objKey);

			if (!(objKey instanceof Long)) {
				throw new XDRException("AnsGetExtendedProfileList.GetLength() - Invalid key type. Key must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long)objKey).longValue());

			if (!(objValue instanceof IMessage)) {
				throw new XDRException("AnsGetExtendedProfileList.GetLength() - Invalid value type. Value must be IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage)objValue);
		}
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(220902298);
		}

		nLength += Serializer.GetMessageLength(this.header);

		// element count prefix
		nLength += 4;
		for (int i = 0; i < this.memberNoList.size(); ++i) {
			Object obj = this.memberNoList.elementAt(i);
			if (!(obj instanceof Long)) {
				throw new XDRException("AnsGetExtendedProfileList.GetLength() - Invalid element type. Element type must be Long.");
			}

			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}

		// entry count prefix
		nLength += 4;
		Vector vecKeys_profileMap = new Vector(this.profileMap.keySet());
		for (int i = 0; i < vecKeys_profileMap.size(); ++i) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = this.profileMap.get(objKey);

			if (!(objKey instanceof Long)) {
				throw new XDRException("AnsGetExtendedProfileList.GetLength() - Invalid key type. Key must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long)objKey).longValue());

			if (!(objValue instanceof IMessage)) {
				throw new XDRException("AnsGetExtendedProfileList.GetLength() - Invalid value type. Value must be IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage)objValue);
		}
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!this.bSubMessageFlag) {
			SaveStream.writeInt(AnsGetExtendedProfileList.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);

		// The count is written before the elements so Load knows how many longs to read. An empty
		// list writes just the count, 0.
		Serializer.SaveInt(SaveStream, this.memberNoList.size());
		for (int i = 0; i < this.memberNoList.size(); ++i) {
			Object obj = this.memberNoList.elementAt(i);
			// This check runs while writing, so with an OutputStream the ID, header, count and
			// earlier elements have already gone to the stream when it throws.
			if (!(obj instanceof Long)) {
				throw new XDRException("AnsGetExtendedProfileList.GetLength() - Invalid element type. Element type must be Long.");
			}

			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}

		// The key snapshot fixes both the count written and the order of the pairs. Changing the
		// map during Save would make the two disagree.
		Vector vecKeys_profileMap = new Vector(this.profileMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_profileMap.size());
		for (int i = 0; i < vecKeys_profileMap.size(); ++i) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = this.profileMap.get(objKey);

			if (!(objKey instanceof Long)) {
				throw new XDRException("AnsGetExtendedProfileList.Save() - Invalid key type. Key must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long)objKey).longValue());

			if (!(objValue instanceof IMessage)) {
				throw new XDRException("AnsGetExtendedProfileList.Save() - Invalid value type. Value must be IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage)objValue);
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The buffer comes from GetMaxLength, and the check further down trims it to the real
		// written length.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!this.bSubMessageFlag) {
			SaveStream.putInt(AnsGetExtendedProfileList.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);

		Serializer.SaveInt(SaveStream, this.memberNoList.size());
		for (int i = 0; i < this.memberNoList.size(); ++i) {
			Object obj = this.memberNoList.elementAt(i);
			if (!(obj instanceof Long)) {
				throw new XDRException("AnsGetExtendedProfileList.GetLength() - Invalid element type. Element type must be Long.");
			}

			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}

		Vector vecKeys_profileMap = new Vector(this.profileMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_profileMap.size());
		for (int i = 0; i < vecKeys_profileMap.size(); ++i) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = this.profileMap.get(objKey);

			if (!(objKey instanceof Long)) {
				throw new XDRException("AnsGetExtendedProfileList.Save() - Invalid key type. Key must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long)objKey).longValue());

			if (!(objValue instanceof IMessage)) {
				throw new XDRException("AnsGetExtendedProfileList.Save() - Invalid value type. Value must be IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage)objValue);
		}
		// For example, with a 200-byte estimate and 180 bytes written, a new 180-byte array is
		// returned. When the sizes are equal, the original buffer is returned without a copy.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (AnsGetExtendedProfileList.nMsgID != nTempMsgID) {
				throw new XDRException("AnsGetExtendedProfileList.Load() - Invalid message identifier");
			}		}

		Serializer.LoadMessage(LoadStream, this.header);

			// Clearing first means loading into a reused object replaces its earlier contents
			// instead of appending to them.
			this.memberNoList.clear();
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		// With a count of zero or a negative count, the loop never runs and the list stays empty.
		for (int i = 0; i < memberNoList_ItemCount; ++i) {
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			this.memberNoList.addElement(Item);
		}

			this.profileMap.clear();
		int profileMap_ItemCount = Serializer.LoadInt(LoadStream);

		for (int i = 0; i < profileMap_ItemCount; ++i) {
			Long KeyItem = new Long(Serializer.LoadLong(LoadStream));

			// A fresh ExtendedProfile is created for each entry, so no loaded values share one
			// object.
			ExtendedProfile ValueItem = new ExtendedProfile();
			Serializer.LoadMessage(LoadStream, ValueItem);

			// If the stream holds the same key twice, put keeps the later value and the map ends
			// up smaller than the count read.
			this.profileMap.put(KeyItem, ValueItem);
		}
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// The offset must be between 0 and length-1. For an 8-byte array, an offset of 8 throws
		// before any read.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsGetExtendedProfileList.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (AnsGetExtendedProfileList.nMsgID != nTempMsgID) {
				throw new XDRException("AnsGetExtendedProfileList.Load() - Invalid message identifier");
			}		}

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

			ExtendedProfile ValueItem = new ExtendedProfile();
			Serializer.LoadMessage(LoadStream, ValueItem);

			this.profileMap.put(KeyItem, ValueItem);
		}
		// The result is the number of bytes consumed from the offset, including the ID when the
		// flag is off.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * This must match between the writer and the reader, because it decides whether the leading ID
	 * is written and read.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}

	private boolean bSubMessageFlag;
}
