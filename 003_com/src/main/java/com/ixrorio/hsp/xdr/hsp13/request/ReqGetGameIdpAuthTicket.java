/*
 * Encodes and decodes a request holding a header, a game number, a member number and an IDP code,
 * either through streams or through byte arrays. Both length methods and both Save and Load forms
 * walk the same order: the optional 4-byte message ID, then header, gameNo, memberNo and idpCode.
 * A change to one of them must be matched in all the others. bSubMessageFlag is the one switch
 * they share: when it is set, the ID is not counted, not written and not checked, so the writing
 * side and the reading side must use the same setting.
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

public class ReqGetGameIdpAuthTicket implements IMessage {
	public static final int nMsgID = 26365114;

	private boolean bSubMessageFlag = false;

	public ReqHeader header = new ReqHeader();
	public int gameNo;
	public long memberNo;
	public String idpCode;

	public ReqGetGameIdpAuthTicket() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqGetGameIdpAuthTicket";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		// Counts the encoded size idpCode has now, while GetMaxLength counts its maximum size, so
		// the two sums can differ only in this term.
		nLength += Serializer.GetStringLength(idpCode, "");
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		// Save() sizes its buffer from this sum, so the string enters at its maximum size rather
		// than its current encoded size.
		nLength += Serializer.GetStringMaxLength(idpCode, "");
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) {
			// DataOutputStream.writeInt writes the ID as 4 big-endian bytes, the same layout as
			// putInt on the default-order ByteBuffer in Save().
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, idpCode, "");

	}

	public byte[] Save() throws IOException, XDRException {
		byte[] result = null;
		// The array is sized from GetMaxLength, so the data written into it may end before the
		// array does.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, idpCode, "");
		// Trims only when needed: if 40 bytes were written into a 48-byte array, a 40-byte copy is
		// returned; if exactly 48 were written, the array itself is returned.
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
			// A wrong ID stops the load before any field changes; a failure further on leaves the
			// fields read up to that point already overwritten.
			if (nMsgID != nTempMsgID)
				throw new XDRException(
						"ReqGetGameIdpAuthTicket.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		idpCode = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		// Only offsets from 0 to length-1 pass, so an empty array always throws here; whether
		// enough bytes follow the offset is not checked at this point.
		if (xdr_member_function_param_offset >= Stream.length
				|| xdr_member_function_param_offset < 0)
			throw new XDRException(
					"ReqGetGameIdpAuthTicket.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException(
						"ReqGetGameIdpAuthTicket.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		idpCode = Serializer.LoadString(LoadStream, "");
		// Returns the number of bytes consumed, not the end position: starting at offset 8 and
		// stopping at position 50 gives 42, which is the step needed to reach whatever follows
		// this message.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * The writer and the reader must set this the same way, because it decides whether the 4-byte
	 * ID comes first in the data.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
