/*
 * Carries a response header, an int result code and a list of nested messages, and converts them
 * to and from bytes. The layout is: the optional message ID, the header, the result int, a count,
 * then each nested message. The length methods type-check every element the same way Save does.
 * Save(byte[]) allocates from GetMaxLength and returns a trimmed copy when it wrote less. Load
 * rebuilds the list from the stream, always as PromotionEx instances.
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
import java.util.Vector;

public class AnsGetPromotionList implements IMessage {
	public static final int nMsgID = 229644106;

	public AnsHeader header;
	/**
	 * This value is written and read directly after the header. Moving it would shift every later
	 * field on the wire.
	 */
	public int result;
	/**
	 * The elements must implement IMessage; any other element makes the length and Save methods
	 * throw. Load fills it only with PromotionEx objects.
	 */
	public Vector promotionList;

	public AnsGetPromotionList()
	{
		this.header = new AnsHeader();
		this.promotionList = new Vector();
		this.bSubMessageFlag = false;
	}

	public int GetID()
	{
		return 229644106;
	}
	
	public String GetName()
	{
		return "AnsGetPromotionList";
	}

	public int GetLength() throws XDRException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(229644106);
		}

		nLength += Serializer.GetMessageLength(this.header);
		// The result field is counted here, between the header and the list, matching its position
		// in Save.
		nLength += Serializer.GetIntLength(this.result);

		// element count prefix
		nLength += 4;
		for (int i = 0; i < this.promotionList.size(); ++i) {
			Object obj = this.promotionList.elementAt(i);
			// The elements are checked one at a time, and the first one that is not an IMessage
			// aborts the size computation.
			if (!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetPromotionList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			nLength += Serializer.GetMessageLength((IMessage)obj);
		}
		return nLength;
	}

	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;

		if (!this.bSubMessageFlag) {
			nLength += Serializer.GetIntLength(229644106);
		}

		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetIntLength(this.result);

		// element count prefix
		nLength += 4;
		for (int i = 0; i < this.promotionList.size(); ++i) {
			Object obj = this.promotionList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetPromotionList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			nLength += Serializer.GetMessageLength((IMessage)obj);
		}
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!this.bSubMessageFlag) {
			SaveStream.writeInt(AnsGetPromotionList.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveInt(SaveStream, this.result);

		// The count goes out before the elements, and Load relies on it to know how many nested
		// messages follow.
		Serializer.SaveInt(SaveStream, this.promotionList.size());
		for (int i = 0; i < this.promotionList.size(); ++i) {
			Object obj = this.promotionList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				// With an OutputStream, everything before the bad element has already been written
				// when this throws.
				throw new XDRException("AnsGetPromotionList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
	}

	public byte[] Save() throws IOException, XDRException
	{
		// The buffer is sized from GetMaxLength and trimmed below if the written length turns out
		// smaller.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!this.bSubMessageFlag) {
			SaveStream.putInt(AnsGetPromotionList.nMsgID);
		}

		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveInt(SaveStream, this.result);

		Serializer.SaveInt(SaveStream, this.promotionList.size());
		for (int i = 0; i < this.promotionList.size(); ++i) {
			Object obj = this.promotionList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("AnsGetPromotionList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}

			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
		// For example, with 64 bytes allocated and 52 written, a new 52-byte array is returned.
		// With an exact match, the same array is returned.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (AnsGetPromotionList.nMsgID != nTempMsgID) {
				throw new XDRException("AnsGetPromotionList.Load() - Invalid message identifier");
			}		}

		Serializer.LoadMessage(LoadStream, this.header);
		// The result must be read before the list count, mirroring the order in Save.
		this.result = Serializer.LoadInt(LoadStream);

			// Clearing first makes a reused object end up holding only the loaded elements.
			this.promotionList.clear();
		int promotionList_ItemCount = Serializer.LoadInt(LoadStream);
		// With a count of zero or a negative count, nothing is read and the list stays empty.
		for (int i = 0; i < promotionList_ItemCount; ++i) {
			PromotionEx Item = new PromotionEx();
			Serializer.LoadMessage(LoadStream, Item);

			this.promotionList.addElement(Item);
		}
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// The offset must be between 0 and length-1. For a 16-byte array, offsets -1 and 16 throw
		// immediately.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
			throw new XDRException("AnsGetPromotionList.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (AnsGetPromotionList.nMsgID != nTempMsgID) {
				throw new XDRException("AnsGetPromotionList.Load() - Invalid message identifier");
			}		}

		Serializer.LoadMessage(LoadStream, this.header);
		this.result = Serializer.LoadInt(LoadStream);

			this.promotionList.clear();
		int promotionList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < promotionList_ItemCount; ++i) {
			PromotionEx Item = new PromotionEx();
			Serializer.LoadMessage(LoadStream, Item);

			this.promotionList.addElement(Item);
		}
		// This returns how many bytes this message took, so a caller can step past it within the
		// same array.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Both ends must agree on this flag, because it controls whether the 4-byte ID is present at
	 * the front.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}

	private boolean bSubMessageFlag;
}
