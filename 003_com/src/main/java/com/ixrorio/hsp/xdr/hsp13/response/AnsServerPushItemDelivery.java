/*
 * Encodes and decodes a response describing one item delivery: an AnsHeader, then game, sender,
 * receiver and sequence numbers, the item id, quantity, reason code and a remark. Every field goes
 * through Serializer in one fixed order. GetLength, GetMaxLength, both Save overloads and both
 * Load overloads walk that same order, since the format carries no field tags. A four-byte
 * big-endian message identifier leads the encoding unless bSubMessageFlag is set, and Load rejects
 * a leading int that does not match. The byte-array Save sizes its buffer with GetMaxLength and
 * trims it to the bytes actually written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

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
 * Server Push 아이템 전송 (답변)
 */
public class AnsServerPushItemDelivery implements IMessage {
	public static final int nMsgID = 242384410;
	/**
	 * Shared by the length, save and load paths: true removes the identifier from all three.
	 */
	private boolean bSubMessageFlag;

	public AnsHeader header = new AnsHeader();
	//게임 번호
	public int gameNo;
	//보내는 사람 회원 번호
	public long senderMemberNo;
	//받는 사람 회원 번호
	public long receiverMemberNo;
	//아이템 지급 상세 순번
	public long itemGiveDetailSequence;
	//아이템 ID
	public String itemId;
	//- 아이템 수량
	public int quantity;
	//요청 사유 코드
	public int requestReasonCode;
	//비고
	public String remark;

	public AnsServerPushItemDelivery() {
		bSubMessageFlag = false;
	}

	@Override
	public int GetID() {
		return 242384410;
	}

	@Override
	public String GetName() {
		return "AnsServerPushItemDelivery";
	}

	@Override
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(242384410);
		}
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetLongLength(itemGiveDetailSequence);
		nLength += Serializer.GetStringLength(itemId, "");
		nLength += Serializer.GetIntLength(quantity);
		nLength += Serializer.GetIntLength(requestReasonCode);
		nLength += Serializer.GetStringLength(remark, "");
		return nLength;
	}
	
	/**
	 * Differs from GetLength only for itemId and remark, which use GetStringMaxLength; the numeric
	 * fields are counted the same way in both.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(242384410);
		}
		
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(senderMemberNo);
		nLength += Serializer.GetLongLength(receiverMemberNo);
		nLength += Serializer.GetLongLength(itemGiveDetailSequence);
		nLength += Serializer.GetStringMaxLength(itemId, "");
		nLength += Serializer.GetIntLength(quantity);
		nLength += Serializer.GetIntLength(requestReasonCode);
		nLength += Serializer.GetStringMaxLength(remark, "");
		return nLength;
	}
	
	@Override
	public void Save(OutputStream Stream) throws IOException,XDRException 
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if (!bSubMessageFlag) {
			SaveStream.writeInt(242384410);
		}
		
		// The header comes first and the numeric and string fields follow in declaration order;
		// Load reads them in this exact sequence.
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, senderMemberNo);
		Serializer.SaveLong(SaveStream, receiverMemberNo);
		Serializer.SaveLong(SaveStream, itemGiveDetailSequence);
		Serializer.SaveString(SaveStream, itemId, "");
		Serializer.SaveInt(SaveStream, quantity);
		Serializer.SaveInt(SaveStream, requestReasonCode);
		Serializer.SaveString(SaveStream, remark, "");
	}

	@Override
	public byte[] Save() throws IOException,XDRException 
	{
		// Sized by GetMaxLength, which counts both strings at their upper bound; the unused tail
		// is cut off after writing.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if (!bSubMessageFlag) {
			SaveStream.putInt(242384410);
		}
		
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, senderMemberNo);
		Serializer.SaveLong(SaveStream, receiverMemberNo);
		Serializer.SaveLong(SaveStream, itemGiveDetailSequence);
		Serializer.SaveString(SaveStream, itemId, "");
		Serializer.SaveInt(SaveStream, quantity);
		Serializer.SaveInt(SaveStream, requestReasonCode);
		Serializer.SaveString(SaveStream, remark, "");
		
		// For example, a 200-byte buffer with position 150 yields a new 150-byte array; a buffer
		// filled exactly is returned as is.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			
			return result;
		} else {
			return Stream;
		}
	}
	
	@Override
	public void Load(InputStream Stream) throws IOException,XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		
		if (!bSubMessageFlag) {
			// Reading the identifier consumes four bytes even when it mismatches, so on failure
			// the stream has already advanced.
			int nTempMsgID = LoadStream.readInt();

			if (242384410 != nTempMsgID) {
				throw new XDRException("AnsServerPushItemDelivery.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		// Fields are assigned one by one, so an exception partway through leaves earlier fields
		// updated and later ones holding their prior values.
		this.gameNo = Serializer.LoadInt(LoadStream);
		this.senderMemberNo = Serializer.LoadLong(LoadStream);
		this.receiverMemberNo = Serializer.LoadLong(LoadStream);
		this.itemGiveDetailSequence = Serializer.LoadLong(LoadStream);
		this.itemId = Serializer.LoadString(LoadStream, "");
		this.quantity = Serializer.LoadInt(LoadStream);
		this.requestReasonCode = Serializer.LoadInt(LoadStream);
		this.remark = Serializer.LoadString(LoadStream, "");
	}	

	@Override
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException,XDRException {
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			// Rejects negative offsets and those at or past the end; a zero-length array therefore
			// always fails.
			throw new XDRException("AnsServerPushItemDelivery.Load() - Invalid value of offset");
		}
		
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();

			if (242384410 != nTempMsgID) {
				throw new XDRException("AnsServerPushItemDelivery.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream, header);
		this.gameNo = Serializer.LoadInt(LoadStream);
		this.senderMemberNo = Serializer.LoadLong(LoadStream);
		this.receiverMemberNo = Serializer.LoadLong(LoadStream);
		this.itemGiveDetailSequence = Serializer.LoadLong(LoadStream);
		this.itemId = Serializer.LoadString(LoadStream, "");
		this.quantity = Serializer.LoadInt(LoadStream);
		this.requestReasonCode = Serializer.LoadInt(LoadStream);
		this.remark = Serializer.LoadString(LoadStream, "");
		
		// Bytes consumed, so the offset plus this value points just past this message in the
		// array.
		return LoadStream.position() - xdr_member_function_param_offset;
	}	

	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	@Override
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
} //end class
