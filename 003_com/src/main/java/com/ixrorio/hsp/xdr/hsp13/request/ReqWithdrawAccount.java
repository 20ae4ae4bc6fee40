/*
 * Encodes and decodes a request made of a request header followed by common login data, each
 * handled by Serializer as a nested message. Both Save paths and both Load paths keep that order.
 * The parts follow a 4-byte message ID unless the sub-message flag is set, and Load(byte[], int)
 * reports how many bytes it consumed.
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

public class ReqWithdrawAccount implements IMessage {
	public static final int nMsgID = 248096634;

	/**
	 * When set, the ID is skipped in the length, the save and the load, so both ends must agree on
	 * it.
	 */
	private boolean bSubMessageFlag = false;

	public ReqHeader header = new ReqHeader();
	public LoginReqCommonData commonData = new LoginReqCommonData();


	public ReqWithdrawAccount() {};

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqWithdrawAccount";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(commonData);
		return nLength;
	}

	/**
	 * Gives the same sum as GetLength, because both parts are sized with GetMessageLength. Save()
	 * allocates its buffer from this value.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(commonData);
	    return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
	    DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
	    Serializer.SaveMessage(SaveStream, header);
	    Serializer.SaveMessage(SaveStream, commonData);
	}
	
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
	    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
	    Serializer.SaveMessage(SaveStream, header);
	    Serializer.SaveMessage(SaveStream, commonData);
		// Returns a trimmed copy only when fewer bytes were written than the buffer holds, and
		// otherwise returns the buffer itself.
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else {
		    return Stream;
		}
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException {
	    DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			// A different ID means the bytes belong to another message type, so loading stops
			// before header or commonData is touched.
			if(nMsgID != nTempMsgID) {
				throw new XDRException("ReqWithdrawAccount.Load() - Invalid message identifier");
			}
		}
	    Serializer.LoadMessage(LoadStream, header);
	    Serializer.LoadMessage(LoadStream, commonData);
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		// Rejects a negative offset, or one at or past the end of the array, before any byte is
		// read.
		if(offset >= Stream.length || offset < 0) {
			throw new XDRException("ReqWithdrawAccount.Load() - Invalid value of offset");
		}
	    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if(!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID) {
				throw new XDRException("ReqWithdrawAccount.Load() - Invalid message identifier");
			}
		}
	    Serializer.LoadMessage(LoadStream, header);
	    Serializer.LoadMessage(LoadStream, commonData);
		// Gives the number of bytes read from offset, so a caller can read the next message
		// straight after it.
		return (LoadStream.position() - offset);
	}
	
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag() { 
		return bSubMessageFlag;
	}
}
