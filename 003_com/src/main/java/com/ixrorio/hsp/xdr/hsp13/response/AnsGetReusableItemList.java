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

public class AnsGetReusableItemList implements IMessage {

    /**
     * Load checks this ID unless the message is nested.
     */
    @Override
	public int GetID() { return nMsgID; }

	@Override
	public String GetName() { return "AnsGetReusableItemList"; }

	public AnsGetReusableItemList() {
		// Standalone by default, so the ID is written first.
		bSubMessageFlag = false;
	}

	/**
	 * 메시지 식별자
	 */
	public static final int nMsgID = 5769402;

	/**
	 * Library에서 사용하는 멤버변수 입니다.
	 */
	private boolean bSubMessageFlag;

	/**
	 * 사용자요청 결과
	 */
	public AnsHeader header = new AnsHeader();
	/**
	 * 사용자요청 결과
	 */
	public ItemGiveDetailResult itemGiveDetailResult = new ItemGiveDetailResult();

	/**
	 * Length of message
	 */
	@Override
	public int GetLength() throws XDR.XDRException
	{
		int nLength = 0;

		// As in Save, the ID's length counts only for a top-level message.
		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(itemGiveDetailResult);
		return nLength;
	}

	/**
	 * Length of message
	 */
	public int GetMaxLength() throws XDR.XDRException
	{
		int nLength = 0;

		if (!bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(itemGiveDetailResult);
		return nLength;
	}

	/**
	 * Save message to raw format.
	 */
	@Override
	public void Save(OutputStream Stream) throws IOException, XDRException {
		// Wraps the OutputStream in a DataOutputStream.
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		// Message ID
		if (!bSubMessageFlag) SaveStream.writeInt(nMsgID);

		// Save member variables.
		Serializer.SaveMessage(SaveStream, header);
		// The header always comes before itemGiveDetailResult; Load reads them in the same order.
		Serializer.SaveMessage(SaveStream, itemGiveDetailResult);
	}

	/**
	 * Save message to raw format.
	 */
	@Override
	public byte[] Save() throws IOException, XDRException {
		// Sized from GetMaxLength, which counts the ID, the header and itemGiveDetailResult.
		byte[] Stream = new byte[GetMaxLength()];

		// Converts the byte-array to ByteBuffer.
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		// Message ID
		if (!bSubMessageFlag) SaveStream.putInt(nMsgID);

		// Save member variables.
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, itemGiveDetailResult);

		// Trims the result if the nested messages wrote fewer bytes than were reserved.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	/**
	 * Parses message from raw format.
	 */
	@Override
	public void Load(InputStream Stream) throws IOException, XDRException {
		// Converts InputStream to DataInputStream.
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag)
		{
			int lID = LoadStream.readInt();
			if (nMsgID != lID) throw new XDR.XDRException("AnsGetReusableItemList.Load() - Invalid message identifier");
		}

		// Load member variables
		Serializer.LoadMessage(LoadStream, header);
		// Fills the existing itemGiveDetailResult instance rather than replacing it.
		Serializer.LoadMessage(LoadStream, itemGiveDetailResult);
	}

	/**
	 * Parses message from raw format.
	 */
	@Override
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// Rejects negative offsets and offsets at or past the end, including any offset into an
		// empty array.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDR.XDRException("AnsGetReusableItemList.Load() - Invalid value of offset");

		// Converts the byte-array to ByteBuffer.
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		// Start reading at the given offset.
		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag)
		{
			int lID = LoadStream.getInt();
			if (nMsgID != lID) throw new XDR.XDRException("AnsGetReusableItemList.Load() - Invalid message identifier");
		}

		// Load member variables
		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, itemGiveDetailResult);

		// Bytes read from the offset, e.g. offset 0 and position 120 gives 120.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	@Override
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}
}
