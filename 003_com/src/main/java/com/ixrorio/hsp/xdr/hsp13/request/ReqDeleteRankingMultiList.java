/*
 * Encodes and decodes a request made of a header and a list of nested messages describing rankings
 * to delete, preceded by a 4-byte element count. Writing accepts any IMessage element, but reading
 * always builds DeleteRankingInfo objects, so what comes back is typed by this class rather than
 * by what was saved. All six length, save and load methods use the same field order and honour the
 * sub-message flag for the leading ID.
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

/**
 * 랭킹 데이터를 일괄로 삭제하기 위한 요청 메시지이다.
 */
public class ReqDeleteRankingMultiList implements IMessage {
	public static final int nMsgID = 241096010;
	private boolean bSubMessageFlag;

	/** 요청 메시지 헤더이다. */
	public ReqHeader header = new com.ixrorio.hsp.xdr.hsp13.request.ReqHeader();
	/** 멀티 랭킹 삭제를 위한 랭킹 정보 목록이다. */
	public Vector deleteRankingInfoList = new Vector();

	public ReqDeleteRankingMultiList() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqDeleteRankingMultiList";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		// Covers the element count that Save writes before the nested messages, so an empty list
		// still adds 4.
		nLength += 4;
		for (int i = 0; i < deleteRankingInfoList.size(); i++) {
			Object obj = deleteRankingInfoList.elementAt(i);
			// Any element that is not an IMessage throws here, so the list must hold only message
			// objects before sizing or saving.
			if (!(obj instanceof IMessage)) {
				throw new XDRException("ReqDeleteRankingMultiList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += 4;
		for (int i = 0; i < deleteRankingInfoList.size(); i++) {
			Object obj = deleteRankingInfoList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("ReqDeleteRankingMultiList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			// Nested messages have no separate maximum, so this uses GetMessageLength just as
			// GetLength does. The two sums differ only if the header or elements report changing
			// sizes.
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}
		return nLength;
	}

	/**
	 * Writes the count first, then each element in list order. A bad element throws after earlier
	 * elements are already written to the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException  {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, deleteRankingInfoList.size());
		for (int i = 0; i < deleteRankingInfoList.size(); i++) {
			Object obj = deleteRankingInfoList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("ReqDeleteRankingMultiList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
	}

	/**
	 * Sizes the array from GetMaxLength and returns a shorter copy only when fewer bytes were
	 * written than reserved.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, deleteRankingInfoList.size());
		for (int i = 0; i < deleteRankingInfoList.size(); i++) {
			Object obj = deleteRankingInfoList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("ReqDeleteRankingMultiList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
		if (SaveStream.position() != Stream.length) {
			byte[] newStream = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, newStream, 0, SaveStream.position());
			return newStream;
		} else {
			return Stream;
		}
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqDeleteRankingMultiList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		// Clearing first means a second load replaces the list instead of appending to it.
		deleteRankingInfoList.clear();
		int deleteRankingInfoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < deleteRankingInfoList_ItemCount; ++i) {
			// A fresh DeleteRankingInfo is created for each entry and filled from the stream,
			// whatever element type was used when saving.
			DeleteRankingInfo Item = new DeleteRankingInfo();
			Serializer.LoadMessage(LoadStream, Item);
			deleteRankingInfoList.addElement(Item);
		}
	}

	/**
	 * Rejects an offset outside 0 to length minus 1 and returns the bytes consumed. For example,
	 * starting at 4 and ending at position 40 returns 36.
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException("ReqDeleteRankingMultiList.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqDeleteRankingMultiList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		deleteRankingInfoList.clear();
		int deleteRankingInfoList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < deleteRankingInfoList_ItemCount; ++i) {
			DeleteRankingInfo Item = new DeleteRankingInfo();
			Serializer.LoadMessage(LoadStream, Item);
			deleteRankingInfoList.addElement(Item);
		}
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
