/*
 * Encodes and decodes a response holding a header, a list of friend entries and a separate total
 * count, in the order identifier, header, list, total. The length methods size the same fields
 * that the Save methods write, and the Load methods read them back in that order. bSubMessageFlag
 * decides whether the leading identifier takes part.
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

public class AnsGetLineFriendList implements IMessage {
	public static final int nMsgID = 205710906;
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	/**
	 * Save accepts any IMessage element, but Load always rebuilds entries as LineProfile, so only
	 * LineProfile elements keep their type over a round trip.
	 */
	public Vector friendList = new Vector(); // LineProfile
	/**
	 * Written as its own int after the list; nothing here ties it to friendList.size(), so it can
	 * differ from the number of entries.
	 */
	public int totalFriendCount;

	public AnsGetLineFriendList() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 205710906;
	}

	public String GetName() {
		return "AnsGetLineFriendList";
	}

	/**
	 * Sum of the identifier, the header, a 4-byte count slot, each entry's message length and the
	 * int for totalFriendCount; three entries give id + header + 4 + three entry lengths + int.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		// message identifier
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(205710906);
		}

		// header
		nLength += Serializer.GetMessageLength(header);

		// friendList
		nLength += 4;
		for (int i = 0; i < friendList.size(); i++) {
			Object obj = friendList.elementAt(i);

			if (obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage) obj);
			} else {
				throw new XDRException(
						"AnsGetLineFriendList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		// totalFriendCount
		nLength += Serializer.GetIntLength(totalFriendCount);

		return nLength;
	}

	/**
	 * Same sum as GetLength, since no field here has a separate maximum form; Save() uses it to
	 * size its buffer.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		// message identifier
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(205710906);
		}

		// header
		nLength += Serializer.GetMessageLength(header);

		// friendList
		nLength += 4;
		for (int i = 0; i < friendList.size(); i++) {
			Object obj = friendList.elementAt(i);

			if (obj instanceof IMessage) {
				nLength += Serializer.GetMessageLength((IMessage) obj);
			} else {
				throw new XDRException(
						"AnsGetLineFriendList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		// totalFriendCount
		nLength += Serializer.GetIntLength(totalFriendCount);

		return nLength;
	}

	/**
	 * Writes through a DataOutputStream wrapper; an element that is not an IMessage throws after
	 * the header and earlier entries have already gone to the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		// message identifier
		if (!bSubMessageFlag) {
			SaveStream.writeInt(205710906);
		}

		// header
		Serializer.SaveMessage(SaveStream, header);

		// friendList
		Serializer.SaveInt(SaveStream, friendList.size());
		for (int i = 0; i < friendList.size(); i++) {
			Object obj = friendList.elementAt(i);

			if (obj instanceof IMessage) {
				Serializer.SaveMessage(SaveStream, (IMessage) obj);
			} else {
				throw new XDRException(
						"AnsGetLineFriendList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		// totalFriendCount
		Serializer.SaveInt(SaveStream, totalFriendCount);
	}

	/**
	 * The buffer is sized by GetMaxLength and trimmed to the written position if writing ends
	 * short.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		// message identifier
		if (!bSubMessageFlag) {
			SaveStream.putInt(205710906);
		}

		// header
		Serializer.SaveMessage(SaveStream, header);

		// friendList
		Serializer.SaveInt(SaveStream, friendList.size());
		for (int i = 0; i < friendList.size(); i++) {
			Object obj = friendList.elementAt(i);

			if (obj instanceof IMessage) {
				Serializer.SaveMessage(SaveStream, (IMessage) obj);
			} else {
				throw new XDRException(
						"AnsGetLineFriendList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
		}

		// totalFriendCount
		Serializer.SaveInt(SaveStream, totalFriendCount);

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

		// message identifier
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();

			if (205710906 != nTempMsgID)
				throw new XDRException("AnsGetLineFriendList.Load() - Invalid message identifier");
		}

		// header
		Serializer.LoadMessage(LoadStream, header);

		// friendList
		friendList.clear();
		int friendList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < friendList_ItemCount; i++) {
			// Each entry gets a new LineProfile, so loaded items never share state with objects
			// from an earlier load; the clear() above drops the old ones first.
			LineProfile Item = new LineProfile();
			Serializer.LoadMessage(LoadStream, Item);

			friendList.addElement(Item);
		}

		// totalFriendCount
		totalFriendCount = Serializer.LoadInt(LoadStream);
	}

	/**
	 * Returns the bytes consumed from offset; an offset outside 0..length-1 throws before anything
	 * is read.
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		if (offset >= Stream.length || offset < 0)
			throw new XDRException("AnsGetLineFriendList.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		// message identifier
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (205710906 != nTempMsgID)
				throw new XDRException("AnsGetLineFriendList.Load() - Invalid message identifier");
		}

		// header
		Serializer.LoadMessage(LoadStream, header);

		// friendList
		friendList.clear();
		int friendList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < friendList_ItemCount; i++) {
			LineProfile Item = new LineProfile();
			Serializer.LoadMessage(LoadStream, Item);

			friendList.addElement(Item);
		}

		// totalFriendCount
		totalFriendCount = Serializer.LoadInt(LoadStream);

		return LoadStream.position() - offset;
	}

	/**
	 * Must match the sender's setting, because it controls whether an identifier is expected
	 * before the header.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
