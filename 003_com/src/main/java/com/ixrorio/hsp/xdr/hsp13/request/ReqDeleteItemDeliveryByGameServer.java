/*
 * Encodes and decodes a request holding only a header and an int game number, optionally preceded
 * by the message-ID int. Both Load forms check that ID and read the fields in the same order the
 * Save forms write them.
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

/**
 * 게임별 아이템 전달을 삭제하기 위한 요청 메시지이다.
 */
public class ReqDeleteItemDeliveryByGameServer implements IMessage {
	public static final int nMsgID = 144391450;
	private boolean bSubMessageFlag;

	/** 요청 메시지 헤더이다. */
	public ReqHeader header = new com.ixrorio.hsp.xdr.hsp13.request.ReqHeader();
	/** 게임 번호이다. */
	public int gameNo;

	public ReqDeleteItemDeliveryByGameServer() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqDeleteItemDeliveryByGameServer";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		// The game number is an int here, so it takes a fixed width instead of a string length.
		nLength += Serializer.GetIntLength(gameNo);
		return nLength;
	}

	/**
	 * Adds up the same calls as GetLength, because no field here has a separate maximum-length
	 * form.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException  {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
	}

	/**
	 * Allocates GetMaxLength bytes and copies down to the written position only if the two differ;
	 * otherwise the array itself is returned.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		if (SaveStream.position() != Stream.length) {
			byte[] newStream = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, newStream, 0, SaveStream.position());
			return newStream;
		} else {
			return Stream;
		}
	}

	/**
	 * A first int other than nMsgID throws before the header or game number is read.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqDeleteItemDeliveryByGameServer.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
	}

	/**
	 * The offset must be in 0 to length minus 1. The result is the bytes read, so an offset of 0
	 * ending at position 12 returns 12.
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException("ReqDeleteItemDeliveryByGameServer.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqDeleteItemDeliveryByGameServer.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
