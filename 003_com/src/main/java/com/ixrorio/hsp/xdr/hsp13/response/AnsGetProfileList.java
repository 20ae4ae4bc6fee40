/*
 * Converts a response holding a header, a list of Long member numbers and a map from Long keys to
 * nested messages to and from bytes, in both stream and byte-array forms. The field order is
 * fixed: an optional 4-byte message id, then the header, then an int count followed by each list
 * element, then an int count followed by key/value pairs. GetMaxLength sizes the buffer that the
 * byte-array Save fills. Both Load methods load into the existing header and replace the list and
 * map contents. The sub-message flag must be set the same way on writer and reader, because it
 * alone decides whether the id is present.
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

public class AnsGetProfileList implements IMessage
{

	/**
	 * Written as the leading int of a standalone message and checked on load; the methods below
	 * repeat this literal instead of reading the field, so each use must stay equal to it.
	 */
	public static final int nMsgID = 223005978;

	/**
	 * When true, the message id is neither counted, written nor expected, so the data starts
	 * directly with the header; it starts as false.
	 */
	private boolean bSubMessageFlag;
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw Vector: every element must be a Long, or both length methods and both Save methods throw
	 * XDRException.
	 */
	public Vector memberNoList = new Vector();
	/**
	 * For saving, keys must be Long and values IMessage; values built by Load are always Profile
	 * instances.
	 */
	public HashMap profileMap = new HashMap();



	public AnsGetProfileList()
	{
		bSubMessageFlag = false;
	}



	public int GetID() {
		return nMsgID;
	}



	public String GetName() {
		return "AnsGetProfileList";
	}



	/**
	 * Adds up the size of each field in write order. For example, with the flag off and an empty
	 * list and map, the result is GetIntLength of the id, plus the header length, plus 4, plus 4.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(223005978);
		}

		nLength += Serializer.GetMessageLength(header);

		// Room for the int count written ahead of the list elements.
		nLength += 4;


		for (int i = 0; i < memberNoList.size(); i++) {
			Object obj    = memberNoList.elementAt(i);


			if (!(obj instanceof Long))
				throw new XDRException("AnsGetProfileList.GetLength() - Invalid element type. Element type must be Long.");
			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}



		nLength += 4; // Item count.


		// Keys are copied into a Vector so they can be walked by index; a null value or a non-Long
		// key throws instead of being skipped.
		Vector vecKeys_profileMap = new Vector(profileMap.keySet());
		for (int i = 0; i < vecKeys_profileMap.size(); i++) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = profileMap.get(objKey);

			if (!(objKey instanceof Long))
				throw new XDRException("AnsGetProfileList.GetLength() - Invalid key type. Key must be Long.");

			nLength += Serializer.GetLongLength(((Long)objKey).longValue());

			if (!(objValue instanceof IMessage))
				throw new XDRException("AnsGetProfileList.GetLength() - Invalid value type. Value must be IMessage.");

			nLength += Serializer.GetMessageLength((IMessage)objValue);
		}


		return nLength;
	}


	/**
	 * Computes the same sum as GetLength, so Save() allocates a buffer sized to the current
	 * contents.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(223005978);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += 4;


		for (int i = 0; i < memberNoList.size(); i++) {
			Object obj    = memberNoList.elementAt(i);


			if (!(obj instanceof Long))
				throw new XDRException("AnsGetProfileList.GetLength() - Invalid element type. Element type must be Long.");
			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}



		nLength += 4; // Item count.


		Vector vecKeys_profileMap = new Vector(profileMap.keySet());
		for (int i = 0; i < vecKeys_profileMap.size(); i++) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = profileMap.get(objKey);

			if (!(objKey instanceof Long))
				throw new XDRException("AnsGetProfileList.GetLength() - Invalid key type. Key must be Long.");

			nLength += Serializer.GetLongLength(((Long)objKey).longValue());

			if (!(objValue instanceof IMessage))
				throw new XDRException("AnsGetProfileList.GetLength() - Invalid value type. Value must be IMessage.");

			nLength += Serializer.GetMessageLength((IMessage)objValue);
		}


		return nLength;
	}



	/**
	 * Wraps the stream in a DataOutputStream and writes fields in the order Load reads them. If a
	 * type check fails partway through, the bytes written before it are already on the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		int i;
		if (!bSubMessageFlag) {
			// writeInt is big-endian, which is the order Load expects with readInt.
			SaveStream.writeInt(223005978);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, memberNoList.size());

		for (i = 0; i < memberNoList.size(); i++) {
			Object obj    = memberNoList.elementAt(i);

			if (!(obj instanceof Long))
				throw new XDRException("AnsGetProfileList.GetLength() - Invalid element type. Element type must be Long.");

			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}


		// Entries follow HashMap iteration order, which may vary for equal contents; Load rebuilds
		// a map, so the written order carries no meaning.
		Vector vecKeys_profileMap = new Vector(profileMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_profileMap.size());
		for (i = 0; i < vecKeys_profileMap.size(); i++) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = profileMap.get(objKey);

			if (!(objKey instanceof Long))
				throw new XDRException("AnsGetProfileList.Save() - Invalid key type. Key must be Long.");

			Serializer.SaveLong(SaveStream, ((Long)objKey).longValue());

			if (!(objValue instanceof IMessage))
				throw new XDRException("AnsGetProfileList.Save() - Invalid value type. Value must be IMessage.");

			Serializer.SaveMessage(SaveStream, (IMessage)objValue);
		}

	}


	/**
	 * Allocates GetMaxLength bytes and fills them through a ByteBuffer in the same order as the
	 * stream Save, then returns only the written part.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		int i;
		if (!bSubMessageFlag) {
			// ByteBuffer is big-endian by default, so these id bytes equal what writeInt produces
			// in the stream form.
			SaveStream.putInt(223005978);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, memberNoList.size());

		for (i = 0; i < memberNoList.size(); i++) {
			Object obj    = memberNoList.elementAt(i);

			if (!(obj instanceof Long))
				throw new XDRException("AnsGetProfileList.GetLength() - Invalid element type. Element type must be Long.");

			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}


		Vector vecKeys_profileMap = new Vector(profileMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_profileMap.size());
		for (i = 0; i < vecKeys_profileMap.size(); i++) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = profileMap.get(objKey);

			if (!(objKey instanceof Long))
				throw new XDRException("AnsGetProfileList.Save() - Invalid key type. Key must be Long.");

			Serializer.SaveLong(SaveStream, ((Long)objKey).longValue());

			if (!(objValue instanceof IMessage))
				throw new XDRException("AnsGetProfileList.Save() - Invalid value type. Value must be IMessage.");

			Serializer.SaveMessage(SaveStream, (IMessage)objValue);
		}

		// Copies out just the written prefix when the position stopped short of the allocated
		// length; otherwise it returns the buffer itself.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];

			System.arraycopy( Stream, 0, result, 0,
							SaveStream.position() );
			return result;
		}

		return Stream;
	}



	/**
	 * Reads the fields in the order Save writes them; a wrong id throws before anything else is
	 * read, which leaves the list and map untouched.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		int i;

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (223005978 != nTempMsgID)
				throw new XDRException("AnsGetProfileList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);


		// Clearing first means a reused instance keeps only the loaded entries; a negative count
		// skips the loop and leaves the list empty.
		memberNoList.clear();
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (i = 0; i < memberNoList_ItemCount; i++) {
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}


		profileMap.clear();
		int profileMap_ItemCount = Serializer.LoadInt(LoadStream);
		// Each value is read as a Profile. A repeated key replaces the earlier value, so the map
		// can hold fewer entries than the count.
		for (i = 0; i < profileMap_ItemCount; i++) {
			Long KeyItem = new Long(Serializer.LoadLong(LoadStream));
			Profile ValueItem = new Profile();
			Serializer.LoadMessage(LoadStream, ValueItem);
			profileMap.put(KeyItem, ValueItem);
		}

	}

	/**
	 * Reads one message starting at offset and returns how many bytes it used, so a caller can
	 * step to the next message. An offset outside 0 to Stream.length minus 1 throws XDRException;
	 * too few bytes for the id makes getInt throw BufferUnderflowException.
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		int i;

		if (offset < Stream.length && offset >= 0) {
		} else {
			throw new XDRException("AnsGetProfileList.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);


		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (223005978 != nTempMsgID)
				throw new XDRException("AnsGetProfileList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);


		memberNoList.clear();
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (i = 0; i < memberNoList_ItemCount; i++) {
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}


		profileMap.clear();
		int profileMap_ItemCount = Serializer.LoadInt(LoadStream);
		for (i = 0; i < profileMap_ItemCount; i++) {
			Long KeyItem = new Long(Serializer.LoadLong(LoadStream));
			Profile ValueItem = new Profile();
			Serializer.LoadMessage(LoadStream, ValueItem);
			profileMap.put(KeyItem, ValueItem);
		}

		// The position is absolute within the wrapped array, so subtracting offset gives the
		// length read. For example, offset 10 with final position 58 returns 48.
		return LoadStream.position() - offset;
	}


	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
