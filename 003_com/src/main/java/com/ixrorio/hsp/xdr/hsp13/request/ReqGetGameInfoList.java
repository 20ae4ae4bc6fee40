/*
 * Encodes and decodes a request made of a header and two ints, gameNoOffset and count, in that
 * order, after an optional 4-byte message ID. Sizing, saving and loading each repeat that order.
 * The private sub-message flag is shared by all of these methods and decides whether the ID is
 * counted, written and checked.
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

public class ReqGetGameInfoList implements IMessage {
	public static final int nMsgID = 207163114;

	private boolean bSubMessageFlag = false;

	public ReqHeader header = new ReqHeader();
	public int gameNoOffset;
	public int count;

	public ReqGetGameInfoList() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqGetGameInfoList";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNoOffset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	/**
	 * Adds the same terms as GetLength because no field here has a separate maximum size, yet
	 * Save() still takes its buffer size from this method.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNoOffset);
		nLength += Serializer.GetIntLength(count);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNoOffset);
		Serializer.SaveInt(SaveStream, count);

	}

	/**
	 * Uses the same allocate-then-trim steps as the other messages: the result is a copy only when
	 * the written position stops short of GetMaxLength.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] result = null;
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNoOffset);
		Serializer.SaveInt(SaveStream, count);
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
			// The first 4 bytes must equal nMsgID; any other value fails the load before the
			// header or either int is read.
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException(
						"ReqGetGameInfoList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		gameNoOffset = Serializer.LoadInt(LoadStream);
		// The ints are read in the same order Save writes them; because both are plain ints,
		// swapping them on only one side would exchange their values without any error.
		count = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		// The offset must point inside the array: on a 10-byte array, 0 through 9 pass and 10
		// throws.
		if (xdr_member_function_param_offset >= Stream.length
				|| xdr_member_function_param_offset < 0)
			throw new XDRException(
					"ReqGetGameInfoList.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID)
				throw new XDRException(
						"ReqGetGameInfoList.Load() - Invalid message identifier");
		}

		Serializer.LoadMessage(LoadStream, header);
		gameNoOffset = Serializer.LoadInt(LoadStream);
		count = Serializer.LoadInt(LoadStream);
		// Gives the bytes consumed from the offset: starting at 0 and ending at position 16
		// returns 16.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Changing this between saving and loading the same bytes moves every field by the 4 ID bytes.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
