/*
 * Turns a request made of a header, four strings and a list of opponent strings into bytes and
 * back, using either streams or byte arrays. The two length methods, the two Save methods and the
 * two Load methods all visit the fields in the same sequence, which is what keeps the written and
 * read layouts in agreement. Whether the message ID integer comes first is governed by the private
 * sub-message flag, which the constructor clears and SetSubMessageFlag changes.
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

public class ReqAmigoCancelBlock implements IMessage {

	/**
	 * Prefixes standalone encodings and is verified on load; the methods use the same number as a
	 * literal, so both must change together.
	 */
	public static final int nMsgID = 45125498;

	public ReqAmigoCancelBlock() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqAmigoCancelBlock";
	}

	/**
	 * Adds up the exact size in write order, including the optional ID and 4 bytes for the
	 * opponent count.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(45125498);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(oauthProvider, "");
		nLength += Serializer.GetStringLength(gameNo, "");
		nLength += Serializer.GetStringLength(memberNo, "");
		// Matches the SaveInt of opponents.size() in Save; three opponents add 4 plus their three
		// string lengths.
		nLength += 4;
		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			// The Vector is untyped, so each element is checked and any non-String throws an
			// XDRException.
			if (!(obj instanceof String))
				throw new XDRException((new StringBuilder("ReqAmigoCancelBlock.GetLength() - Invalid element type. Element type must be ")).append("String").append(".").toString());
			nLength += Serializer.GetStringLength((String) obj, "");
		}

		return nLength;
	}

	/**
	 * Uses each string's maximum encoded size, giving the buffer size that Save() allocates.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(45125498);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(oauthProvider, "");
		nLength += Serializer.GetStringMaxLength(gameNo, "");
		nLength += Serializer.GetStringMaxLength(memberNo, "");
		nLength += 4;
		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException((new StringBuilder("ReqAmigoCancelBlock.GetLength() - Invalid element type. Element type must be ")).append("String").append(".").toString());
			nLength += Serializer.GetStringMaxLength((String) obj, "");
		}

		return nLength;
	}

	/**
	 * Writes directly to the given stream; bytes written before an exception from a bad element
	 * are not taken back.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag)
			SaveStream.writeInt(45125498);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oauthProvider, "");
		Serializer.SaveString(SaveStream, gameNo, "");
		Serializer.SaveString(SaveStream, memberNo, "");
		// The count precedes the strings so that Load can read back exactly that many.
		Serializer.SaveInt(SaveStream, opponents.size());
		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException((new StringBuilder("ReqAmigoCancelBlock.GetLength() - Invalid element type. Element type must be ")).append("String").append(".").toString());
			Serializer.SaveString(SaveStream, (String) obj, "");
		}

	}

	/**
	 * Fills a buffer of GetMaxLength bytes and, when fewer were used, returns a copy cut to the
	 * written length, for example 70 of 120; an exact fit returns the buffer itself.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag)
			SaveStream.putInt(45125498);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oauthProvider, "");
		Serializer.SaveString(SaveStream, gameNo, "");
		Serializer.SaveString(SaveStream, memberNo, "");
		Serializer.SaveInt(SaveStream, opponents.size());
		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException((new StringBuilder("ReqAmigoCancelBlock.GetLength() - Invalid element type. Element type must be ")).append("String").append(".").toString());
			Serializer.SaveString(SaveStream, (String) obj, "");
		}

		if (SaveStream.position() != Stream.length) {
			byte result[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else {
			return Stream;
		}
	}

	/**
	 * Reads in the order Save writes, replacing the strings and refilling the existing header
	 * object.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		// With the flag clear, the first int must be the message ID or the load throws before
		// changing any field.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (45125498 != nTempMsgID)
				throw new XDRException((new StringBuilder("ReqAmigoCancelBlock.Load() - Invalid message identifier")).toString());
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oauthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadString(LoadStream, "");
		memberNo = Serializer.LoadString(LoadStream, "");
		// Cleared so that a second load into the same object does not append to the old list.
		opponents.clear();
		// Zero or a negative count leaves the loop unrun and the list empty.
		int opponents_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < opponents_ItemCount; i++) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			opponents.addElement(Item);
		}

	}

	/**
	 * Reads from the offset and returns the bytes consumed, so a caller can continue past this
	 * message in the array.
	 */
	public int Load(byte Stream[], int xdr_member_function_param_offset) throws IOException, XDRException {
		// Offsets below 0 or at or past the array length throw, so an empty array never loads.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException((new StringBuilder("ReqAmigoCancelBlock.Load() - Invalid value of offset")).toString());
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (45125498 != nTempMsgID)
				throw new XDRException((new StringBuilder("ReqAmigoCancelBlock.Load() - Invalid message identifier")).toString());
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oauthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadString(LoadStream, "");
		memberNo = Serializer.LoadString(LoadStream, "");
		opponents.clear();
		int opponents_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < opponents_ItemCount; i++) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			opponents.addElement(Item);
		}

		// E.g. an offset of 0 and a final position of 32 return 32.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Must agree with the other side before Save or Load, because it decides whether the ID
	 * appears in the bytes.
	 */
	public void SetSubMessageFlag(boolean bSetFlag) {
		bSubMessageFlag = bSetFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	private boolean bSubMessageFlag;
	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;
	/**
	 * Untyped Vector that must hold only Strings for the length and Save methods to succeed; Load
	 * adds only Strings.
	 */
	public Vector opponents = new Vector();
}
