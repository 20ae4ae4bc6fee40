/*
 * Encodes and decodes a request made of a header and a list of game numbers, after an optional
 * 4-byte message ID. The list is written as an int count of elements followed by one int per
 * element. The sizing, saving and loading methods all walk it in that order. Because gameNoList is
 * a raw Vector, each sizing and saving method checks at run time that every element is an Integer
 * and throws XDRException if one is not. The private sub-message flag, shared by every method,
 * decides whether the ID is counted, written and checked.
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
import java.util.Vector;

public class ReqGetGameInfoListByGameNo implements IMessage {
	public static final int nMsgID = 187717370;

	private boolean bSubMessageFlag = false;

	public ReqHeader header = new ReqHeader();
	/**
	 * Raw Vector that must hold only Integer elements: any other type makes sizing and saving
	 * throw, and Load fills it with Integer objects.
	 */
	public Vector gameNoList = new Vector();

	public ReqGetGameInfoListByGameNo() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqGetGameInfoListByGameNo";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		// Reserves 4 bytes for the element count that Save writes before the elements, so even an
		// empty list adds those 4 bytes.
		nLength += 4; //for gameNoList
		for (int i = 0; i < this.gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt(i);
			// A non-Integer element stops the sizing, so Save() fails before it writes anything,
			// because it calls GetMaxLength first.
			if (!(obj instanceof Integer)) {
				throw new XDRException(
						"ReqGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			} else {
				nLength += Serializer.GetIntLength(((Integer) gameNoList
						.elementAt(i)).intValue());
			}
		}
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		// Gives the same sum as GetLength; for three game numbers that is the ID and header, 4 for
		// the count, and three int lengths.
		nLength += 4; //for gameNoList
		for (int i = 0; i < this.gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt(i);
			if (!(obj instanceof Integer)) {
				throw new XDRException(
						"ReqGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			} else {
				nLength += Serializer.GetIntLength(((Integer) gameNoList
						.elementAt(i)).intValue());
			}
		}
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		// save number of element
		Serializer.SaveInt(SaveStream, this.gameNoList.size());
		// save elements
		for (int i = 0; i < this.gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt(i);
			// This stream form writes as it goes, so a bad element found here leaves the ID,
			// header, count and the earlier elements already written to the stream.
			if (!(obj instanceof Integer)) {
				throw new XDRException(
						"ReqGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			} else {
				Serializer.SaveInt(SaveStream, ((Integer) gameNoList
						.elementAt(i)).intValue());
			}
		}
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] result = null;
		// GetMaxLength has already rejected any non-Integer element, so the type check in the loop
		// below cannot fail at this point.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		// save number of element
		Serializer.SaveInt(SaveStream, this.gameNoList.size());
		// save elements
		for (int i = 0; i < this.gameNoList.size(); i++) {
			Object obj = gameNoList.elementAt(i);
			if (!(obj instanceof Integer)) {
				throw new XDRException(
						"ReqGetGameInfoListByGameNo.GetLength() - Invalid element type. Element type must be Integer.");
			} else {
				Serializer.SaveInt(SaveStream, ((Integer) gameNoList
						.elementAt(i)).intValue());
			}
		}
		if (SaveStream.position() != Stream.length) {
			result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
		} else {
			result = Stream;
		}
		return result;
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException(
						"ReqGetGameInfoListByGameNo.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		int gameNoList_ItemCount;
		// Clearing first makes a load replace the list rather than add to it; a count of zero or a
		// negative count leaves the list empty.
		gameNoList.clear();
		gameNoList_ItemCount = Serializer.LoadInt(LoadStream);
		// Each step reads one int, so a count of 3 reads exactly three more ints after the count.
		for (int i = 0; i < gameNoList_ItemCount; i++) {
			Integer Item = new Integer(Serializer.LoadInt(LoadStream));
			gameNoList.addElement(Item);
		}
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		// Offsets outside the array are rejected before any read, including an offset equal to the
		// array length.
		if (xdr_member_function_param_offset >= Stream.length
				|| xdr_member_function_param_offset < 0)
			throw new XDRException(
					"ReqGetGameInfoListByGameNo.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException(
						"ReqGetGameInfoListByGameNo.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		int gameNoList_ItemCount;
		// Like the stream Load, this replaces the list rather than adding to it.
		gameNoList.clear();
		gameNoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < gameNoList_ItemCount; i++) {
			Integer Item = new Integer(Serializer.LoadInt(LoadStream));
			gameNoList.addElement(Item);
		}
		// The returned byte count covers the ID if present, the header, the count and every
		// element.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Must match on the writing and reading sides, or the count and elements are read 4 bytes off.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
