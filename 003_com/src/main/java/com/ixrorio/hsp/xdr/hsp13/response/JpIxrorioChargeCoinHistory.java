/*
 * Defines a wire message that carries one charge-coin history record: three sequence/type strings,
 * a payment amount, the current balance, four tiered balances, four tiered deducted amounts, a run
 * of descriptive strings, two int counts and a reserved string. GetLength and GetMaxLength size
 * the message, the two Save overloads write it to a stream or a byte array, and the two Load
 * overloads read it back into the public fields. All six walk the fields in one fixed order, and
 * that order is the wire format. The shared bSubMessageFlag decides whether the leading message id
 * is written, counted and expected.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;

/**
 * Fields are public and unvalidated; whatever a caller sets is passed to Serializer as is, and
 * Load overwrites every one of them.
 */
public class JpIxrorioChargeCoinHistory implements IMessage {
	/**
	 * Message id
	 */
	static public final int nMsgID = 226297706;

	/**
	 * Returns the same constant that Save writes first and Load checks, unless the sub-message
	 * flag is set.
	 */
	public int GetID() {
		return nMsgID;
	}

	public java.lang.String GetName() {
		return "JpIxrorioChargeCoinHistory";
	}

	/**
	 * When true, the message id is left out of length, save and load alike. The writer and the
	 * reader must use the same setting, or the reader will take the first four field bytes as an
	 * id, or the first field as missing its id.
	 */
	private boolean bSubMessageFlag = false;

	/**
	 * Set this before calling any length, Save or Load method, since each of them reads the flag
	 * at call time.
	 */
	public void SetSubMessageFlag(boolean bSetFlag) {
		bSubMessageFlag = bSetFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * 결제-패키지 Seq.
	 */
	public java.lang.String pkgSeq;

	/**
	 * 결제 Seq.
	 */
	public java.lang.String paySeq;

	/**
	 * 결제 형태
	 */
	public java.lang.String trType;

	/**
	 * 결제액
	 */
	public long payAmt;

	/**
	 * 현재 잔액
	 */
	public long coinBal;

	/**
	 * 현재 1단계잔액
	 */
	public long chrg1Bal;

	/**
	 * 현재 2단계잔액
	 */
	public long chrg2Bal;

	/**
	 * 현재 3단계잔액
	 */
	public long chrg3Bal;

	/**
	 * 현재 4단계잔액
	 */
	public long chrg4Bal;

	/**
	 * 1단계로 부터 차감된 금액
	 */
	public long chrg1Amt;

	/**
	 * 2단계로 부터 차감된 금액
	 */
	public long chrg2Amt;

	/**
	 * 3단계로 부터 차감된 금액
	 */
	public long chrg3Amt;

	/**
	 * 4단계로 부터 차감된 금액
	 */
	public long chrg4Amt;

	/**
	 * 결제 수단 ID
	 */
	public java.lang.String pgId;

	/**
	 * CP ID
	 */
	public java.lang.String cpId;

	/**
	 * 메모
	 */
	public java.lang.String memo;

	/**
	 * 관리자 ID
	 */
	public java.lang.String mgrId;

	/**
	 * 아이템 ID
	 */
	public java.lang.String itemId;

	/**
	 * 아이템명
	 */
	public java.lang.String title;

	/**
	 * 결제 완료시간
	 */
	public java.lang.String payDttm;

	/**
	 * 결제 취소 구분자
	 */
	public java.lang.String cancelFg;

	/**
	 * 충전/환불상품 ID
	 */
	public java.lang.String chargeItemId;

	/**
	 * 결제 통화 코드
	 */
	public java.lang.String currency;

	/**
	 * 충전위치 코드
	 */
	public java.lang.String location;

	/**
	 * 인증번호
	 */
	public java.lang.String authNo;

	/**
	 * 인증날짜
	 */
	public java.lang.String authDttm;

	/**
	 * 전체 리스트 수
	 */
	public int rowCnt;

	/**
	 * 페이지 정보의 전체 수
	 */
	public int totalCnt;

	/**
	 * 예비 필드
	 */
	public java.lang.String reserved;

	/**
	 * Sums the per-field sizes from Serializer in wire order, plus the id size when the flag is
	 * clear; any field added to Save or Load must be added here in the same position.
	 */
	public int GetLength() throws XDR.XDRException {
		int nLength = 0;
		// Matches the id guard in Save and Load, so the computed size covers exactly what those
		// methods write.
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		// pkgSeq
		nLength += Serializer.GetStringLength(pkgSeq, "");
		// paySeq
		nLength += Serializer.GetStringLength(paySeq, "");
		// trType
		nLength += Serializer.GetStringLength(trType, "");
		// payAmt
		nLength += Serializer.GetLongLength(payAmt);
		// coinBal
		nLength += Serializer.GetLongLength(coinBal);
		// chrg1Bal
		nLength += Serializer.GetLongLength(chrg1Bal);
		// chrg2Bal
		nLength += Serializer.GetLongLength(chrg2Bal);
		// chrg3Bal
		nLength += Serializer.GetLongLength(chrg3Bal);
		// chrg4Bal
		nLength += Serializer.GetLongLength(chrg4Bal);
		// chrg1Amt
		nLength += Serializer.GetLongLength(chrg1Amt);
		// chrg2Amt
		nLength += Serializer.GetLongLength(chrg2Amt);
		// chrg3Amt
		nLength += Serializer.GetLongLength(chrg3Amt);
		// chrg4Amt
		nLength += Serializer.GetLongLength(chrg4Amt);
		// pgId
		nLength += Serializer.GetStringLength(pgId, "");
		// cpId
		nLength += Serializer.GetStringLength(cpId, "");
		// memo
		nLength += Serializer.GetStringLength(memo, "");
		// mgrId
		nLength += Serializer.GetStringLength(mgrId, "");
		// itemId
		nLength += Serializer.GetStringLength(itemId, "");
		// title
		nLength += Serializer.GetStringLength(title, "");
		// payDttm
		nLength += Serializer.GetStringLength(payDttm, "");
		// cancelFg
		nLength += Serializer.GetStringLength(cancelFg, "");
		// chargeItemId
		nLength += Serializer.GetStringLength(chargeItemId, "");
		// currency
		nLength += Serializer.GetStringLength(currency, "");
		// location
		nLength += Serializer.GetStringLength(location, "");
		// authNo
		nLength += Serializer.GetStringLength(authNo, "");
		// authDttm
		nLength += Serializer.GetStringLength(authDttm, "");
		// rowCnt
		nLength += Serializer.GetIntLength(rowCnt);
		// totalCnt
		nLength += Serializer.GetIntLength(totalCnt);
		// reserved
		nLength += Serializer.GetStringLength(reserved, "");
		// Strings are sized with GetStringLength while GetMaxLength uses GetStringMaxLength;
		// numbers use the same helpers in both.
		return nLength;
	}

	/**
	 * Upper bound used by Save() to allocate its buffer; it differs from GetLength only in using
	 * the max-length helper for the strings, so it must stay at least as large as what Save
	 * writes.
	 */
	public int GetMaxLength() throws XDR.XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		// pkgSeq
		nLength += Serializer.GetStringMaxLength(pkgSeq, "");
		// paySeq
		nLength += Serializer.GetStringMaxLength(paySeq, "");
		// trType
		nLength += Serializer.GetStringMaxLength(trType, "");
		// payAmt
		nLength += Serializer.GetLongLength(payAmt);
		// coinBal
		nLength += Serializer.GetLongLength(coinBal);
		// chrg1Bal
		nLength += Serializer.GetLongLength(chrg1Bal);
		// chrg2Bal
		nLength += Serializer.GetLongLength(chrg2Bal);
		// chrg3Bal
		nLength += Serializer.GetLongLength(chrg3Bal);
		// chrg4Bal
		nLength += Serializer.GetLongLength(chrg4Bal);
		// chrg1Amt
		nLength += Serializer.GetLongLength(chrg1Amt);
		// chrg2Amt
		nLength += Serializer.GetLongLength(chrg2Amt);
		// chrg3Amt
		nLength += Serializer.GetLongLength(chrg3Amt);
		// chrg4Amt
		nLength += Serializer.GetLongLength(chrg4Amt);
		// pgId
		nLength += Serializer.GetStringMaxLength(pgId, "");
		// cpId
		nLength += Serializer.GetStringMaxLength(cpId, "");
		// memo
		nLength += Serializer.GetStringMaxLength(memo, "");
		// mgrId
		nLength += Serializer.GetStringMaxLength(mgrId, "");
		// itemId
		nLength += Serializer.GetStringMaxLength(itemId, "");
		// title
		nLength += Serializer.GetStringMaxLength(title, "");
		// payDttm
		nLength += Serializer.GetStringMaxLength(payDttm, "");
		// cancelFg
		nLength += Serializer.GetStringMaxLength(cancelFg, "");
		// chargeItemId
		nLength += Serializer.GetStringMaxLength(chargeItemId, "");
		// currency
		nLength += Serializer.GetStringMaxLength(currency, "");
		// location
		nLength += Serializer.GetStringMaxLength(location, "");
		// authNo
		nLength += Serializer.GetStringMaxLength(authNo, "");
		// authDttm
		nLength += Serializer.GetStringMaxLength(authDttm, "");
		// rowCnt
		nLength += Serializer.GetIntLength(rowCnt);
		// totalCnt
		nLength += Serializer.GetIntLength(totalCnt);
		// reserved
		nLength += Serializer.GetStringMaxLength(reserved, "");
		return nLength;
	}

	/**
	 * Writes through a DataOutputStream wrapper that is neither flushed nor closed here, so the
	 * caller keeps ownership of the stream.
	 */
	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDR.XDRException {
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		// Write message id
		if (!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);

		// From here the order is fixed: three strings, ten longs, thirteen strings, two ints, then
		// reserved. Load reads in exactly this sequence, so any reordering breaks compatibility
		// with existing data.
		Serializer.SaveString(SaveStream, pkgSeq, "");
		Serializer.SaveString(SaveStream, paySeq, "");
		Serializer.SaveString(SaveStream, trType, "");
		Serializer.SaveLong(SaveStream, payAmt);
		Serializer.SaveLong(SaveStream, coinBal);
		Serializer.SaveLong(SaveStream, chrg1Bal);
		Serializer.SaveLong(SaveStream, chrg2Bal);
		Serializer.SaveLong(SaveStream, chrg3Bal);
		Serializer.SaveLong(SaveStream, chrg4Bal);
		Serializer.SaveLong(SaveStream, chrg1Amt);
		Serializer.SaveLong(SaveStream, chrg2Amt);
		Serializer.SaveLong(SaveStream, chrg3Amt);
		Serializer.SaveLong(SaveStream, chrg4Amt);
		Serializer.SaveString(SaveStream, pgId, "");
		Serializer.SaveString(SaveStream, cpId, "");
		Serializer.SaveString(SaveStream, memo, "");
		Serializer.SaveString(SaveStream, mgrId, "");
		Serializer.SaveString(SaveStream, itemId, "");
		Serializer.SaveString(SaveStream, title, "");
		Serializer.SaveString(SaveStream, payDttm, "");
		Serializer.SaveString(SaveStream, cancelFg, "");
		Serializer.SaveString(SaveStream, chargeItemId, "");
		Serializer.SaveString(SaveStream, currency, "");
		Serializer.SaveString(SaveStream, location, "");
		Serializer.SaveString(SaveStream, authNo, "");
		Serializer.SaveString(SaveStream, authDttm, "");
		// rowCnt and totalCnt are written as ints, unlike the longs above; changing either type
		// changes the byte layout.
		Serializer.SaveInt(SaveStream, rowCnt);
		Serializer.SaveInt(SaveStream, totalCnt);
		Serializer.SaveString(SaveStream, reserved, "");
	}

	/**
	 * Builds the message in a single array sized by GetMaxLength and trims it to the bytes
	 * actually used. ByteBuffer.wrap is big-endian by default, matching DataOutputStream.writeInt,
	 * so both Save overloads put the id in the same byte order.
	 */
	public byte[] Save() throws java.io.IOException, XDR.XDRException {
		// If GetMaxLength ever undercounts, a put past the end of the ByteBuffer throws
		// BufferOverflowException instead of growing the array.
		byte[] Stream = new byte[GetMaxLength()];
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		// Write message id
		if (!bSubMessageFlag)
			SaveStream.putInt(nMsgID);

		Serializer.SaveString(SaveStream, pkgSeq, "");
		Serializer.SaveString(SaveStream, paySeq, "");
		Serializer.SaveString(SaveStream, trType, "");
		Serializer.SaveLong(SaveStream, payAmt);
		Serializer.SaveLong(SaveStream, coinBal);
		Serializer.SaveLong(SaveStream, chrg1Bal);
		Serializer.SaveLong(SaveStream, chrg2Bal);
		Serializer.SaveLong(SaveStream, chrg3Bal);
		Serializer.SaveLong(SaveStream, chrg4Bal);
		Serializer.SaveLong(SaveStream, chrg1Amt);
		Serializer.SaveLong(SaveStream, chrg2Amt);
		Serializer.SaveLong(SaveStream, chrg3Amt);
		Serializer.SaveLong(SaveStream, chrg4Amt);
		Serializer.SaveString(SaveStream, pgId, "");
		Serializer.SaveString(SaveStream, cpId, "");
		Serializer.SaveString(SaveStream, memo, "");
		Serializer.SaveString(SaveStream, mgrId, "");
		Serializer.SaveString(SaveStream, itemId, "");
		Serializer.SaveString(SaveStream, title, "");
		Serializer.SaveString(SaveStream, payDttm, "");
		Serializer.SaveString(SaveStream, cancelFg, "");
		Serializer.SaveString(SaveStream, chargeItemId, "");
		Serializer.SaveString(SaveStream, currency, "");
		Serializer.SaveString(SaveStream, location, "");
		Serializer.SaveString(SaveStream, authNo, "");
		Serializer.SaveString(SaveStream, authDttm, "");
		Serializer.SaveInt(SaveStream, rowCnt);
		Serializer.SaveInt(SaveStream, totalCnt);
		Serializer.SaveString(SaveStream, reserved, "");

		// Position below capacity means the strings used less than their maximum, so a copy of
		// exactly position bytes is returned; for example, 300 bytes allocated and 212 written
		// gives a 212-byte result.
		if (SaveStream.position() != Stream.length) {
			byte[] toRet = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, toRet, 0, SaveStream.position());
			return toRet;
		}
		// Reached only when the writes filled the buffer exactly, so the full array is returned
		// without copying.
		return Stream;
	}

	/**
	 * Reads fields straight into this object in Save's order. A short stream surfaces as an
	 * EOFException from readInt, or as an exception from Serializer, and fields assigned before
	 * that point keep their new values.
	 */
	public void Load(java.io.InputStream Stream) throws java.io.IOException, XDR.XDRException {
		java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

		// Checked before any field is touched, so a wrong id leaves the object unchanged.
		if (!bSubMessageFlag) {
			// Read message id
			int nTempMsgID;
			nTempMsgID = LoadStream.readInt();
			// Rejects data written for a different message type or with the sub-message flag set
			// differently, throwing XDRException.
			if (JpIxrorioChargeCoinHistory.nMsgID != nTempMsgID)
				throw new XDR.XDRException("JpIxrorioChargeCoinHistory.Load() - Invalid message identifier");
		}

		pkgSeq = Serializer.LoadString(LoadStream, "");
		paySeq = Serializer.LoadString(LoadStream, "");
		trType = Serializer.LoadString(LoadStream, "");
		payAmt = Serializer.LoadLong(LoadStream);
		coinBal = Serializer.LoadLong(LoadStream);
		chrg1Bal = Serializer.LoadLong(LoadStream);
		chrg2Bal = Serializer.LoadLong(LoadStream);
		chrg3Bal = Serializer.LoadLong(LoadStream);
		chrg4Bal = Serializer.LoadLong(LoadStream);
		chrg1Amt = Serializer.LoadLong(LoadStream);
		chrg2Amt = Serializer.LoadLong(LoadStream);
		chrg3Amt = Serializer.LoadLong(LoadStream);
		chrg4Amt = Serializer.LoadLong(LoadStream);
		pgId = Serializer.LoadString(LoadStream, "");
		cpId = Serializer.LoadString(LoadStream, "");
		memo = Serializer.LoadString(LoadStream, "");
		mgrId = Serializer.LoadString(LoadStream, "");
		itemId = Serializer.LoadString(LoadStream, "");
		title = Serializer.LoadString(LoadStream, "");
		payDttm = Serializer.LoadString(LoadStream, "");
		cancelFg = Serializer.LoadString(LoadStream, "");
		chargeItemId = Serializer.LoadString(LoadStream, "");
		currency = Serializer.LoadString(LoadStream, "");
		location = Serializer.LoadString(LoadStream, "");
		authNo = Serializer.LoadString(LoadStream, "");
		authDttm = Serializer.LoadString(LoadStream, "");
		rowCnt = Serializer.LoadInt(LoadStream);
		totalCnt = Serializer.LoadInt(LoadStream);
		reserved = Serializer.LoadString(LoadStream, "");
	}

	/**
	 * Decodes starting at the given offset and returns the number of bytes consumed, so a caller
	 * can advance to the next message in the same array.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDR.XDRException {
		// Offsets from 0 to length−1 are accepted. An offset equal to the length is rejected even
		// though nothing could be read there, and an empty array always fails this check.
		if ((xdr_member_function_param_offset >= Stream.length) || (xdr_member_function_param_offset < 0))
			throw new XDR.XDRException("JpIxrorioChargeCoinHistory.Load() - Invalid value of offset");
		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		// Moving the position, rather than slicing, keeps absolute positions, which the return
		// value below relies on.
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag) {
			// Read message id
			int nTempMsgID;
			// getInt throws BufferUnderflowException if fewer than four bytes remain after the
			// offset.
			nTempMsgID = LoadStream.getInt();
			if (JpIxrorioChargeCoinHistory.nMsgID != nTempMsgID)
				throw new XDR.XDRException("JpIxrorioChargeCoinHistory.Load() - Invalid message identifier");
		}

		// Same field order as Save() and the stream Load; on an underflow partway through, the
		// fields already read stay assigned.
		pkgSeq = Serializer.LoadString(LoadStream, "");
		paySeq = Serializer.LoadString(LoadStream, "");
		trType = Serializer.LoadString(LoadStream, "");
		payAmt = Serializer.LoadLong(LoadStream);
		coinBal = Serializer.LoadLong(LoadStream);
		chrg1Bal = Serializer.LoadLong(LoadStream);
		chrg2Bal = Serializer.LoadLong(LoadStream);
		chrg3Bal = Serializer.LoadLong(LoadStream);
		chrg4Bal = Serializer.LoadLong(LoadStream);
		chrg1Amt = Serializer.LoadLong(LoadStream);
		chrg2Amt = Serializer.LoadLong(LoadStream);
		chrg3Amt = Serializer.LoadLong(LoadStream);
		chrg4Amt = Serializer.LoadLong(LoadStream);
		pgId = Serializer.LoadString(LoadStream, "");
		cpId = Serializer.LoadString(LoadStream, "");
		memo = Serializer.LoadString(LoadStream, "");
		mgrId = Serializer.LoadString(LoadStream, "");
		itemId = Serializer.LoadString(LoadStream, "");
		title = Serializer.LoadString(LoadStream, "");
		payDttm = Serializer.LoadString(LoadStream, "");
		cancelFg = Serializer.LoadString(LoadStream, "");
		chargeItemId = Serializer.LoadString(LoadStream, "");
		currency = Serializer.LoadString(LoadStream, "");
		location = Serializer.LoadString(LoadStream, "");
		authNo = Serializer.LoadString(LoadStream, "");
		authDttm = Serializer.LoadString(LoadStream, "");
		rowCnt = Serializer.LoadInt(LoadStream);
		totalCnt = Serializer.LoadInt(LoadStream);
		reserved = Serializer.LoadString(LoadStream, "");
		// Bytes consumed equals the end position minus the start offset; for example, starting at
		// 10 and ending at 150 returns 140, and the caller's next message begins at 150.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

}
