/*
 * Holds one message as public fields and converts it to and from a positional binary form. There
 * are two matching paths: DataOutputStream and DataInputStream over a stream, and ByteBuffer over
 * a byte array. Every length, save and load method walks the fields in one fixed order: nine
 * scalar fields, then five Vectors each preceded by an element count, then two closing strings. A
 * sub-message flag, read by all of them, decides whether a leading message id is written and
 * checked. Save() sizes its buffer with GetMaxLength and trims it, and Load(byte[], int) returns
 * how many bytes it consumed.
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

/**
 * The field order used by the methods below is the wire order. Reordering, adding or removing a
 * field means changing GetLength, GetMaxLength, both Save methods and both Load methods the same
 * way, or encoded data will be misread.
 */
public class DeliveryResponse implements IMessage {

	/**
	 * Written as the first int of a top-level message and compared on load, so changing it makes
	 * existing encoded messages fail Load with an invalid message identifier.
	 */
	public final static int nMsgID = 5277354;
	public long deliveryTxId;
	public long memberNo;
	public int gameNo;
	public String requester;
	public int eventNo;
	public String deliveryStatus;
	public int code;
	public long currentTime;
	public String message;
	/**
	 * The Vectors are untyped, but the length and save methods accept one element type per Vector:
	 * Long here, String for itemIds, Integer for itemQuantities and String for both reason
	 * Vectors. Any other element, null included since it fails instanceof, raises XDRException.
	 */
	public Vector itemDeliverySequences = new Vector();
	public Vector itemIds = new Vector();
	public Vector itemQuantities = new Vector();
	public Vector itemGiveReasonCodes = new Vector();
	public Vector itemGiveReasonKeys = new Vector();
	public String deliveryReceipt;
	public String compactJsonResult;
	/**
	 * When true, the id prefix is left out on both write and read, so writer and reader must agree
	 * on it. It starts false, which makes a new instance a top-level message.
	 */
	private boolean bSubMessageFlag;

	public DeliveryResponse() {
		super();
		bSubMessageFlag = false;
	}

	/**
	 * Returns the same id that Save writes first and Load checks.
	 */
	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "DeliveryResponse";
	}

	/**
	 * Sums the encoded size of every field in the order Save writes them, so each term here must
	 * match one write in Save.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!(bSubMessageFlag)) {
			// Counts the id prefix only in the case where Save would write it.
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetLongLength(deliveryTxId);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		// Strings are measured through Serializer with the same default argument that Save and
		// Load pass, so all three must change together.
		nLength += Serializer.GetStringLength(requester, "");
		nLength += Serializer.GetIntLength(eventNo);
		nLength += Serializer.GetStringLength(deliveryStatus, "");
		nLength += Serializer.GetIntLength(code);
		nLength += Serializer.GetLongLength(currentTime);
		nLength += Serializer.GetStringLength(message, "");
		// The fixed 4 covers the int element count that Save writes before each Vector. With all
		// five Vectors empty, these prefixes alone add 20 bytes.
		nLength += 4;
		for (int i = 0; i < itemDeliverySequences.size(); ++i) {
			Object obj = itemDeliverySequences.elementAt(i);
			// Checking the type here, before Save runs, lets a bad element be reported before any
			// bytes are written whenever the length is computed first.
			if (!(obj instanceof Long)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long) obj).longValue());
		}
		nLength += 4;
		for (int i = 0; i < itemIds.size(); ++i) {
			Object obj = itemIds.elementAt(i);
			if (!(obj instanceof String)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be String.");
			}
			nLength += Serializer.GetStringLength((String) obj, "");
		}
		nLength += 4;
		for (int i = 0; i < itemQuantities.size(); ++i) {
			Object obj = itemQuantities.elementAt(i);
			if (!(obj instanceof Integer)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be Integer.");
			}
			nLength += Serializer.GetIntLength(((Integer) obj).intValue());
		}
		nLength += 4;
		for (int i = 0; i < itemGiveReasonCodes.size(); ++i) {
			Object obj = itemGiveReasonCodes.elementAt(i);
			if (!(obj instanceof String)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be String.");
			}
			nLength += Serializer.GetStringLength((String) obj, "");
		}
		nLength += 4;
		for (int i = 0; i < itemGiveReasonKeys.size(); ++i) {
			Object obj = itemGiveReasonKeys.elementAt(i);
			if (!(obj instanceof String)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be String.");
			}
			nLength += Serializer.GetStringLength((String) obj, "");
		}
		nLength += Serializer.GetStringLength(deliveryReceipt, "");
		nLength += Serializer.GetStringLength(compactJsonResult, "");

		return nLength;
	}

	/**
	 * Same walk as GetLength, but strings are measured with GetStringMaxLength, giving the size
	 * Save() allocates up front. Ints and longs count the same in both methods.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!(bSubMessageFlag)) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetLongLength(deliveryTxId);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(requester, "");
		nLength += Serializer.GetIntLength(eventNo);
		nLength += Serializer.GetStringMaxLength(deliveryStatus, "");
		nLength += Serializer.GetIntLength(code);
		nLength += Serializer.GetLongLength(currentTime);
		nLength += Serializer.GetStringMaxLength(message, "");
		// The count prefix is still a fixed 4 bytes here, matching the SaveInt of the Vector size
		// in both Save methods.
		nLength += 4;
		for (int i = 0; i < itemDeliverySequences.size(); ++i) {
			Object obj = itemDeliverySequences.elementAt(i);
			if (!(obj instanceof Long)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long) obj).longValue());
		}
		nLength += 4;
		for (int i = 0; i < itemIds.size(); ++i) {
			Object obj = itemIds.elementAt(i);
			if (!(obj instanceof String)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be String.");
			}
			nLength += Serializer.GetStringMaxLength((String) obj, "");
		}
		nLength += 4;
		for (int i = 0; i < itemQuantities.size(); ++i) {
			Object obj = itemQuantities.elementAt(i);
			if (!(obj instanceof Integer)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be Integer.");
			}
			nLength += Serializer.GetIntLength(((Integer) obj).intValue());
		}
		nLength += 4;
		for (int i = 0; i < itemGiveReasonCodes.size(); ++i) {
			Object obj = itemGiveReasonCodes.elementAt(i);
			if (!(obj instanceof String)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be String.");
			}
			nLength += Serializer.GetStringMaxLength((String) obj, "");
		}
		nLength += 4;
		for (int i = 0; i < itemGiveReasonKeys.size(); ++i) {
			Object obj = itemGiveReasonKeys.elementAt(i);
			if (!(obj instanceof String)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be String.");
			}
			nLength += Serializer.GetStringMaxLength((String) obj, "");
		}
		nLength += Serializer.GetStringMaxLength(deliveryReceipt, "");
		nLength += Serializer.GetStringMaxLength(compactJsonResult, "");

		return nLength;
	}

	/**
	 * Writes big-endian through a DataOutputStream wrapped around the caller's stream, which is
	 * neither flushed nor closed here. An element of the wrong type throws partway through, after
	 * the earlier fields have already reached the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!(bSubMessageFlag)) {
			// writeInt puts the id out as exactly 4 bytes, matching the readInt that
			// Load(InputStream) performs.
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveLong(SaveStream, deliveryTxId);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, requester, "");
		Serializer.SaveInt(SaveStream, eventNo);
		Serializer.SaveString(SaveStream, deliveryStatus, "");
		Serializer.SaveInt(SaveStream, code);
		Serializer.SaveLong(SaveStream, currentTime);
		Serializer.SaveString(SaveStream, message, "");
		// Each Vector goes out as its size followed by its elements. Load reads this size back to
		// know how many elements follow.
		Serializer.SaveInt(SaveStream, itemDeliverySequences.size());
		for (int i = 0; i < itemDeliverySequences.size(); ++i) {
			Object obj = itemDeliverySequences.elementAt(i);
			if (!(obj instanceof Long)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
		}
		Serializer.SaveInt(SaveStream, itemIds.size());
		for (int i = 0; i < itemIds.size(); ++i) {
			Object obj = itemIds.elementAt(i);
			if (!(obj instanceof String)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(SaveStream, (String) obj, "");
		}
		Serializer.SaveInt(SaveStream, itemQuantities.size());
		for (int i = 0; i < itemQuantities.size(); ++i) {
			Object obj = itemQuantities.elementAt(i);
			if (!(obj instanceof Integer)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be Integer.");
			}
			Serializer.SaveInt(SaveStream, ((Integer) obj).intValue());
		}
		Serializer.SaveInt(SaveStream, itemGiveReasonCodes.size());
		for (int i = 0; i < itemGiveReasonCodes.size(); ++i) {
			Object obj = itemGiveReasonCodes.elementAt(i);
			if (!(obj instanceof String)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(SaveStream, (String) obj, "");
		}
		Serializer.SaveInt(SaveStream, itemGiveReasonKeys.size());
		for (int i = 0; i < itemGiveReasonKeys.size(); ++i) {
			Object obj = itemGiveReasonKeys.elementAt(i);
			if (!(obj instanceof String)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(SaveStream, (String) obj, "");
		}
		Serializer.SaveString(SaveStream, deliveryReceipt, "");
		Serializer.SaveString(SaveStream, compactJsonResult, "");

	}

	/**
	 * Encodes into a fresh array of GetMaxLength bytes through a ByteBuffer, then returns only the
	 * written prefix. The layout is identical to Save(OutputStream).
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		// A wrapped ByteBuffer is big-endian by default, the same byte order DataOutputStream
		// uses, so both Save methods produce the same bytes.
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);
		if (!(bSubMessageFlag)) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveLong(SaveStream, deliveryTxId);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, requester, "");
		Serializer.SaveInt(SaveStream, eventNo);
		Serializer.SaveString(SaveStream, deliveryStatus, "");
		Serializer.SaveInt(SaveStream, code);
		Serializer.SaveLong(SaveStream, currentTime);
		Serializer.SaveString(SaveStream, message, "");
		Serializer.SaveInt(SaveStream, itemDeliverySequences.size());
		for (int i = 0; i < itemDeliverySequences.size(); ++i) {
			Object obj = itemDeliverySequences.elementAt(i);
			if (!(obj instanceof Long)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long) obj).longValue());
		}
		Serializer.SaveInt(SaveStream, itemIds.size());
		for (int i = 0; i < itemIds.size(); ++i) {
			Object obj = itemIds.elementAt(i);
			if (!(obj instanceof String)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(SaveStream, (String) obj, "");
		}
		Serializer.SaveInt(SaveStream, itemQuantities.size());
		for (int i = 0; i < itemQuantities.size(); ++i) {
			Object obj = itemQuantities.elementAt(i);
			if (!(obj instanceof Integer)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be Integer.");
			}
			Serializer.SaveInt(SaveStream, ((Integer) obj).intValue());
		}
		Serializer.SaveInt(SaveStream, itemGiveReasonCodes.size());
		for (int i = 0; i < itemGiveReasonCodes.size(); ++i) {
			Object obj = itemGiveReasonCodes.elementAt(i);
			if (!(obj instanceof String)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(SaveStream, (String) obj, "");
		}
		Serializer.SaveInt(SaveStream, itemGiveReasonKeys.size());
		for (int i = 0; i < itemGiveReasonKeys.size(); ++i) {
			Object obj = itemGiveReasonKeys.elementAt(i);
			if (!(obj instanceof String)) {
				throw new XDRException("DeliveryResponse.GetLength() - Invalid element type. Element type must be String.");
			}
			Serializer.SaveString(SaveStream, (String) obj, "");
		}
		Serializer.SaveString(SaveStream, deliveryReceipt, "");
		Serializer.SaveString(SaveStream, compactJsonResult, "");

		// The maximum can exceed what was actually written. For example, a 120-byte buffer with
		// position 100 is copied into a new 100-byte array, while an exact fit returns the buffer
		// itself without copying.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else
			return Stream;
	}

	/**
	 * Reads fields in the order Save wrote them and assigns each one as it goes. A failure partway
	 * therefore leaves earlier fields replaced and later ones unchanged.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		// The DataInputStream wraps the caller's stream and is not closed, so the stream stays
		// open for whatever follows the message.
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!(bSubMessageFlag)) {
			int nTempMsgID = LoadStream.readInt();
			// A top-level message must start with this class's id. Input of another message type
			// fails here, before any field is changed.
			if (nMsgID != nTempMsgID) {
				throw new XDRException("DeliveryResponse.Load() - Invalid message identifier");
			}
		}

		deliveryTxId = Serializer.LoadLong(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		requester = Serializer.LoadString(LoadStream, "");
		eventNo = Serializer.LoadInt(LoadStream);
		deliveryStatus = Serializer.LoadString(LoadStream, "");
		code = Serializer.LoadInt(LoadStream);
		currentTime = Serializer.LoadLong(LoadStream);
		message = Serializer.LoadString(LoadStream, "");
		// Clearing first makes a load replace the Vector's contents instead of appending to what
		// an earlier load or the caller left in it.
		itemDeliverySequences.clear();
		// The count written by Save sets how many element reads follow. The loop runs exactly that
		// many reads.
		int itemDeliverySequences_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < itemDeliverySequences_ItemCount; ++i) {
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			itemDeliverySequences.addElement(Item);
		}
		itemIds.clear();
		int itemIds_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < itemIds_ItemCount; ++i) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			itemIds.addElement(Item);
		}
		itemQuantities.clear();
		int itemQuantities_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < itemQuantities_ItemCount; ++i) {
			Integer Item = new Integer(Serializer.LoadInt(LoadStream));
			itemQuantities.addElement(Item);
		}
		itemGiveReasonCodes.clear();
		int itemGiveReasonCodes_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < itemGiveReasonCodes_ItemCount; ++i) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			itemGiveReasonCodes.addElement(Item);
		}
		itemGiveReasonKeys.clear();
		int itemGiveReasonKeys_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < itemGiveReasonKeys_ItemCount; ++i) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			itemGiveReasonKeys.addElement(Item);
		}
		deliveryReceipt = Serializer.LoadString(LoadStream, "");
		compactJsonResult = Serializer.LoadString(LoadStream, "");

	}

	/**
	 * Decodes from the array starting at the given offset and returns the number of bytes
	 * consumed, so a caller can move on to whatever follows in the same array.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// The offset must lie between 0 and the array length minus one, so an empty array always
		// throws here before any field changes.
		if (!(xdr_member_function_param_offset < Stream.length && xdr_member_function_param_offset >= 0)) {
			throw new XDRException("DeliveryResponse.Load() - Invalid value of offset");
		}
		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		// Positioning at the offset, rather than slicing the array, keeps positions absolute,
		// which is why the return value subtracts the offset.
		LoadStream.position(xdr_member_function_param_offset);
		if (!(bSubMessageFlag)) {
			// getInt reads 4 big-endian bytes, matching the id that Save() puts at the start with
			// putInt.
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("DeliveryResponse.Load() - Invalid message identifier");
			}
		}

		deliveryTxId = Serializer.LoadLong(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		requester = Serializer.LoadString(LoadStream, "");
		eventNo = Serializer.LoadInt(LoadStream);
		deliveryStatus = Serializer.LoadString(LoadStream, "");
		code = Serializer.LoadInt(LoadStream);
		currentTime = Serializer.LoadLong(LoadStream);
		message = Serializer.LoadString(LoadStream, "");
		// As in the stream version, each Vector is cleared before its elements are read, so a
		// reused instance holds only the newly loaded elements.
		itemDeliverySequences.clear();
		int itemDeliverySequences_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < itemDeliverySequences_ItemCount; ++i) {
			Long Item = new Long(Serializer.LoadLong(LoadStream));
			itemDeliverySequences.addElement(Item);
		}
		itemIds.clear();
		int itemIds_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < itemIds_ItemCount; ++i) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			itemIds.addElement(Item);
		}
		itemQuantities.clear();
		int itemQuantities_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < itemQuantities_ItemCount; ++i) {
			Integer Item = new Integer(Serializer.LoadInt(LoadStream));
			itemQuantities.addElement(Item);
		}
		itemGiveReasonCodes.clear();
		int itemGiveReasonCodes_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < itemGiveReasonCodes_ItemCount; ++i) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			itemGiveReasonCodes.addElement(Item);
		}
		itemGiveReasonKeys.clear();
		int itemGiveReasonKeys_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < itemGiveReasonKeys_ItemCount; ++i) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			itemGiveReasonKeys.addElement(Item);
		}
		deliveryReceipt = Serializer.LoadString(LoadStream, "");
		compactJsonResult = Serializer.LoadString(LoadStream, "");

		// For example, starting at offset 10 and ending at position 74 returns 64. That is the
		// encoded length of this message, including its id when the flag is false.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Must be set before any length, save or load call, since each of those methods reads the flag
	 * to decide about the id prefix.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

}
