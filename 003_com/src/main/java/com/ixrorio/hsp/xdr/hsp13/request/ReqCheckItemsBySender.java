/*
 * Serializes and parses one fixed-layout request carrying a header, a long sentMemberNo and an int
 * gameNo. Unless the sub-message flag is set, the output starts with the message ID as an int. The
 * fields follow in a fixed order: header, sentMemberNo, gameNo. The two Save overloads and the two
 * Load overloads all use that order, and GetLength and GetMaxLength size it.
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

public class ReqCheckItemsBySender implements IMessage {
	/**
	 * Written first on save and compared on load, but only while the sub-message flag is false.
	 */
	public static final int nMsgID =  14757530;
	// fields...
	public ReqHeader header;
	public long sentMemberNo;
	public int gameNo;
	/**
	 * When true, every length, save and load path skips the leading message ID, so the bytes hold
	 * only the fields.
	 */
	private boolean bSubMessageFlag;

	public ReqCheckItemsBySender() {
		bSubMessageFlag = false;
		header = new ReqHeader();
	}

	// IMessage methods...
	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqCheckItemsBySender";
	}

	/**
	 * Sums the Serializer size of each part in the same order Save writes them, counting the ID
	 * only when it is actually written.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		// message "header"
		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// member "sentMemberNo"
		nLength += Serializer.GetLongLength(sentMemberNo);
		// member "gameNo"
		nLength += Serializer.GetIntLength(gameNo);
		return nLength;
	}

	/**
	 * Adds up the same terms as GetLength, because this message has no string or map members whose
	 * size could differ.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		// message "header"
		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// member "sentMemberNo"
		nLength += Serializer.GetLongLength(sentMemberNo);
		// member "gameNo"
		nLength += Serializer.GetIntLength(gameNo);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException,XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		// message "header"
		if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		// member "sentMemberNo"
		Serializer.SaveLong(SaveStream, sentMemberNo);
		// member "gameNo"
		Serializer.SaveInt(SaveStream, gameNo);
	}

	public byte[] Save() throws IOException,XDRException {
		// The buffer is sized up front from GetMaxLength, so the writes below must not go past
		// that total.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		// message "header"
		if (!bSubMessageFlag) SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream, header);
		// member "sentMemberNo"
		Serializer.SaveLong(SaveStream, sentMemberNo);
		// member "gameNo"
		Serializer.SaveInt(SaveStream, gameNo);
		// If fewer bytes were written than allocated, only the written prefix is returned; for
		// example, 40 allocated and 32 written gives a 32-byte copy.
		if (SaveStream.position() != Stream.length) {	//if the buffer is not full
	           byte[] result = new byte[SaveStream.position()];
	           System.arraycopy(Stream,0,result,0,SaveStream.position());
	           return result;
        }
        return Stream;
	}

	public void Load(InputStream Stream) throws IOException,XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		int nTempMsgID;
		// message "header"
		if (!bSubMessageFlag) {
			nTempMsgID = LoadStream.readInt();
			// Rejects bytes that belong to another message type before any field is overwritten.
			if (nMsgID != nTempMsgID) throw new XDRException("ReqCheckItemsBySender.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		// member "sentMemberNo"
		sentMemberNo = Serializer.LoadLong(LoadStream);
		// member "gameNo"
		gameNo = Serializer.LoadInt(LoadStream);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException,XDRException {
		// The offset must satisfy 0 <= offset < length, so an empty array is always rejected.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) throw new XDRException("ReqCheckItemsBySender.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		int nTempMsgID;
		// message "header"
		if (!bSubMessageFlag) {
			nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) throw new XDRException("ReqCheckItemsBySender.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, header);
		// member "sentMemberNo"
		sentMemberNo = Serializer.LoadLong(LoadStream);
		// member "gameNo"
		gameNo = Serializer.LoadInt(LoadStream);
		// Returns the bytes consumed from the offset; for example, starting at 8 and ending at 40
		// returns 32, which lets a caller step to the next message.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
} //class ends
