/*
 * Encodes and decodes a mail-list request made of a header, a game number, a list of content
 * types, a target-option string, then offset and count ints, all after an optional 4-byte message
 * ID. The list is written as an int count of elements followed by one int per element. The string
 * enters GetLength at its current size but GetMaxLength at its maximum size. Save() allocates its
 * buffer from GetMaxLength and then trims it. Every method repeats the same field order and reads
 * the shared private sub-message flag to decide whether the ID is counted, written and checked.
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

public class ReqGetGameMailList implements IMessage {
	public static final int nMsgID = 36566010;

	private boolean bSubMessageFlag = false;

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	/**
	 * Raw Vector that must hold only Integer elements; sizing and saving throw on any other type.
	 */
	public Vector contentTypeList = new Vector();
	public String targetOption;
	/**
	 * A field of the message, not related to the byte-offset parameter of Load(byte[]).
	 */
	public int offset;
	public int count;

	public ReqGetGameMailList() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqGetGameMailList";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		// Reserves 4 bytes for the element count written before the content types, so an empty
		// list still adds those 4 bytes.
		nLength += 4; //for contentTypeList
		for (int i = 0; i < this.contentTypeList.size(); i++) {
			Object obj = contentTypeList.elementAt(i);
			// A non-Integer element fails the sizing, and with it Save(), before anything is
			// written.
			if (!(obj instanceof Integer)) {
				throw new XDRException("ReqGetGameMailList.GetLength() - Invalid element type. Element type must be Integer.");
			} else {
				nLength += Serializer.GetIntLength(((Integer)contentTypeList.elementAt(i)).intValue());
			}
		}
		nLength += Serializer.GetStringLength(targetOption, "");
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += 4; //for contentTypeList
		for (int i = 0; i < this.contentTypeList.size(); i++) {
			Object obj = contentTypeList.elementAt(i);
			if (!(obj instanceof Integer)) {
				throw new XDRException("ReqGetGameMailList.GetLength() - Invalid element type. Element type must be Integer.");
			} else {
				nLength += Serializer.GetIntLength(((Integer)contentTypeList.elementAt(i)).intValue());
			}
		}
		// The one term that differs from GetLength, so the two results differ only by
		// targetOption's maximum size minus its actual size.
		nLength += Serializer.GetStringMaxLength(targetOption, "");
		nLength += Serializer.GetIntLength(offset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
				// save number of element
		Serializer.SaveInt(SaveStream, this.contentTypeList.size());
		// save elements
		for (int i = 0; i < this.contentTypeList.size(); i++) {
			Object obj = contentTypeList.elementAt(i);
			// The stream form has no earlier sizing pass, so a bad element found here leaves the
			// ID, header, gameNo, the count and the earlier elements already written.
			if (!(obj instanceof Integer)) {
				throw new XDRException("ReqGetGameMailList.GetLength() - Invalid element type. Element type must be Integer.");
			} else {
				Serializer.SaveInt(SaveStream, ((Integer)contentTypeList.elementAt(i)).intValue());
			}
		}
		Serializer.SaveString(SaveStream, targetOption, "");
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);

	}

	public byte[] Save() throws IOException, XDRException {
		byte[] result = null;
		// Sized for the largest encoding of targetOption, so the trim step below usually applies.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
				// save number of element
		Serializer.SaveInt(SaveStream, this.contentTypeList.size());
		// save elements
		for (int i = 0; i < this.contentTypeList.size(); i++) {
			Object obj = contentTypeList.elementAt(i);
			if (!(obj instanceof Integer)) {
				throw new XDRException("ReqGetGameMailList.GetLength() - Invalid element type. Element type must be Integer.");
			} else {
				Serializer.SaveInt(SaveStream, ((Integer)contentTypeList.elementAt(i)).intValue());
			}
		}
		Serializer.SaveString(SaveStream, targetOption, "");
		Serializer.SaveInt(SaveStream, offset);
		Serializer.SaveInt(SaveStream, count);

		// If targetOption encodes 6 bytes below its maximum, the position ends 6 short of the
		// array length and only the written bytes are copied out.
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
				throw new XDRException("ReqGetGameMailList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		int contentTypeList_ItemCount;
		// Clearing first makes a load replace the list; a count of zero or a negative count leaves
		// it empty.
		contentTypeList.clear();
		contentTypeList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < contentTypeList_ItemCount; i++) {
			Integer Item = new Integer(Serializer.LoadInt(LoadStream));
			contentTypeList.addElement(Item);
		}
		// targetOption is read only after the whole list, so a wrong element count shifts the
		// string and both trailing ints.
		targetOption = Serializer.LoadString(LoadStream, "");
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// Only offsets from 0 to length-1 pass; an empty array always throws.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("ReqGetGameMailList.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException("ReqGetGameMailList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		int contentTypeList_ItemCount;
		// Replaces the list rather than adding to it, the same as the stream Load.
		contentTypeList.clear();
		contentTypeList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < contentTypeList_ItemCount; i++) {
			Integer Item = new Integer(Serializer.LoadInt(LoadStream));
			contentTypeList.addElement(Item);
		}
		targetOption = Serializer.LoadString(LoadStream, "");
		offset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);
		// Gives the bytes consumed: starting at offset 4 and ending at position 60 returns 56.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Must match on both sides, since it decides whether the 4-byte ID is written and expected
	 * before the header.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
