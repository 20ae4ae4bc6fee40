/*
 * Serializes a response made of a header, a Long list and a Long-keyed map of nested messages, to
 * an OutputStream or a byte array, and rebuilds it from an InputStream or a byte array. Save
 * writes and Load reads the same sequence: an id int that is left out for sub-messages, the
 * header, the list count and elements, then the map count and pairs. The byte-array Save relies on
 * GetMaxLength for its buffer size. Loading fills the existing header and clears the list and map
 * before adding what is read.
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

public class AnsGetProfileList2 implements IMessage
{

	/**
	 * Identifies this message on the wire; Save, Load and both length methods use the same number
	 * as a literal.
	 */
	public static final int nMsgID = 182158746;

	/**
	 * Controls whether the id int is present; a reader must use the same setting as the writer, or
	 * it misreads the first four bytes.
	 */
	private boolean bSubMessageFlag;
	public AnsHeader header = new AnsHeader();
	/**
	 * Holds Long elements only; any other type makes sizing and saving throw XDRException.
	 */
	public Vector memberNoList = new Vector();
	/**
	 * Saving needs Long keys and IMessage values; Load always fills it with Profile values.
	 */
	public HashMap profileMap = new HashMap();



	public AnsGetProfileList2()
	{
		bSubMessageFlag = false;
	}



	public int GetID() {
		return nMsgID;
	}



	public String GetName() {
		return "AnsGetProfileList2";
	}



	/**
	 * Sums the id size (unless sub-message), the header size, a 4-byte list count, each element, a
	 * 4-byte map count and each key and value. With the flag on and both collections empty, it is
	 * the header length plus 8.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(182158746);
		}

		nLength += Serializer.GetMessageLength(header);

		// Accounts for the list count int that precedes the elements.
		nLength += 4;


		for (int i = 0; i < memberNoList.size(); i++) {
			Object obj    = memberNoList.elementAt(i);


			if (!(obj instanceof Long))
				throw new XDRException("AnsGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");
			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}



		nLength += 4; // Item count.


		// Snapshot of the keys for indexed access; a non-Long key or a null or non-IMessage value
		// throws.
		Vector vecKeys_profileMap = new Vector(profileMap.keySet());
		for (int i = 0; i < vecKeys_profileMap.size(); i++) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = profileMap.get(objKey);

			if (!(objKey instanceof Long))
				throw new XDRException("AnsGetProfileList2.GetLength() - Invalid key type. Key must be Long.");

			nLength += Serializer.GetLongLength(((Long)objKey).longValue());

			if (!(objValue instanceof IMessage))
				throw new XDRException("AnsGetProfileList2.GetLength() - Invalid value type. Value must be IMessage.");

			nLength += Serializer.GetMessageLength((IMessage)objValue);
		}


		return nLength;
	}


	/**
	 * Repeats the GetLength computation exactly, so Save() gets a buffer matching the current
	 * contents.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(182158746);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += 4;


		for (int i = 0; i < memberNoList.size(); i++) {
			Object obj    = memberNoList.elementAt(i);


			if (!(obj instanceof Long))
				throw new XDRException("AnsGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");
			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}



		nLength += 4; // Item count.


		Vector vecKeys_profileMap = new Vector(profileMap.keySet());
		for (int i = 0; i < vecKeys_profileMap.size(); i++) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = profileMap.get(objKey);

			if (!(objKey instanceof Long))
				throw new XDRException("AnsGetProfileList2.GetLength() - Invalid key type. Key must be Long.");

			nLength += Serializer.GetLongLength(((Long)objKey).longValue());

			if (!(objValue instanceof IMessage))
				throw new XDRException("AnsGetProfileList2.GetLength() - Invalid value type. Value must be IMessage.");

			nLength += Serializer.GetMessageLength((IMessage)objValue);
		}


		return nLength;
	}



	/**
	 * Writes through a DataOutputStream wrapper. A failed type check throws after earlier fields
	 * have already been written.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		int i;
		if (!bSubMessageFlag) {
			// Big-endian, as readInt in Load expects.
			SaveStream.writeInt(182158746);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, memberNoList.size());

		for (i = 0; i < memberNoList.size(); i++) {
			Object obj    = memberNoList.elementAt(i);

			if (!(obj instanceof Long))
				throw new XDRException("AnsGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");

			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}


		// The pair order comes from HashMap iteration and may vary; it does not matter to Load,
		// which puts each pair into a map.
		Vector vecKeys_profileMap = new Vector(profileMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_profileMap.size());
		for (i = 0; i < vecKeys_profileMap.size(); i++) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = profileMap.get(objKey);

			if (!(objKey instanceof Long))
				throw new XDRException("AnsGetProfileList2.Save() - Invalid key type. Key must be Long.");

			Serializer.SaveLong(SaveStream, ((Long)objKey).longValue());

			if (!(objValue instanceof IMessage))
				throw new XDRException("AnsGetProfileList2.Save() - Invalid value type. Value must be IMessage.");

			Serializer.SaveMessage(SaveStream, (IMessage)objValue);
		}

	}


	/**
	 * Fills a GetMaxLength-sized array via ByteBuffer in the same field order as the stream form,
	 * trimming the array if fewer bytes were written.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		int i;
		if (!bSubMessageFlag) {
			// ByteBuffer defaults to big-endian, giving the same id bytes as
			// DataOutputStream.writeInt.
			SaveStream.putInt(182158746);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, memberNoList.size());

		for (i = 0; i < memberNoList.size(); i++) {
			Object obj    = memberNoList.elementAt(i);

			if (!(obj instanceof Long))
				throw new XDRException("AnsGetProfileList2.GetLength() - Invalid element type. Element type must be Long.");

			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}


		Vector vecKeys_profileMap = new Vector(profileMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_profileMap.size());
		for (i = 0; i < vecKeys_profileMap.size(); i++) {
			Object objKey = vecKeys_profileMap.elementAt(i);
			Object objValue = profileMap.get(objKey);

			if (!(objKey instanceof Long))
				throw new XDRException("AnsGetProfileList2.Save() - Invalid key type. Key must be Long.");

			Serializer.SaveLong(SaveStream, ((Long)objKey).longValue());

			if (!(objValue instanceof IMessage))
				throw new XDRException("AnsGetProfileList2.Save() - Invalid value type. Value must be IMessage.");

			Serializer.SaveMessage(SaveStream, (IMessage)objValue);
		}

		// Returns a trimmed copy when fewer bytes were written than allocated; otherwise it
		// returns the allocated array as is.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];

			System.arraycopy( Stream, 0, result, 0,
							SaveStream.position() );
			return result;
		}

		return Stream;
	}



	/**
	 * Checks the id first (unless sub-message), so a wrong id fails before the list and map are
	 * cleared.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		int i;

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (182158746 != nTempMsgID)
				throw new XDRException("AnsGetProfileList2.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);


		// Replaces the old contents; a zero or negative count yields an empty list.
		memberNoList.clear();
		int memberNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (i = 0; i < memberNoList_ItemCount; i++) {
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}


		profileMap.clear();
		int profileMap_ItemCount = Serializer.LoadInt(LoadStream);
		// Values are always built as Profile; a repeated key overwrites the earlier value.
		for (i = 0; i < profileMap_ItemCount; i++) {
			Long KeyItem = new Long(Serializer.LoadLong(LoadStream));
			Profile ValueItem = new Profile();
			Serializer.LoadMessage(LoadStream, ValueItem);
			profileMap.put(KeyItem, ValueItem);
		}

	}

	/**
	 * Loads from offset onward and returns the bytes consumed. The offset must satisfy 0 <= offset
	 * < Stream.length, or XDRException is thrown.
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		int i;

		if (offset < Stream.length && offset >= 0) {
		} else {
			throw new XDRException("AnsGetProfileList2.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);


		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (182158746 != nTempMsgID)
				throw new XDRException("AnsGetProfileList2.Load() - Invalid message identifier");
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

		// Converts the absolute buffer position back into a length relative to offset; starting at
		// 0 and ending at 40 gives 40.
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
