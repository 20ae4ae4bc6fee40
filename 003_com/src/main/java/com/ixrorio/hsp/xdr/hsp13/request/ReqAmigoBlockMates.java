/*
 * Encodes and decodes one request message made of a header, four strings and a list of opponent
 * strings, to and from either a stream or a byte array. GetLength and GetMaxLength walk the fields
 * in the same order that both Save methods write them and both Load methods read them, so adding
 * or moving a field means changing all six methods together. The private sub-message flag, set
 * through SetSubMessageFlag, decides in each of those methods whether the leading message ID
 * integer is counted, written and checked.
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

public class ReqAmigoBlockMates implements IMessage {

	/**
	 * Written first and checked on load unless the sub-message flag is set; GetID returns it, and
	 * the literal copies in the methods below must stay equal to it.
	 */
	public static final int nMsgID = 17777194;

	public ReqAmigoBlockMates() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqAmigoBlockMates";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(17777194);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(oauthProvider, "");
		nLength += Serializer.GetStringLength(gameNo, "");
		nLength += Serializer.GetStringLength(memberNo, "");
		// Four bytes for the opponent count that Save writes with SaveInt ahead of the items; with
		// two opponents the total grows by 4 plus both string lengths.
		nLength += 4;
		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			// The raw Vector accepts any object, so each element is checked here, and a non-String
			// aborts the sum with an XDRException.
			if (!(obj instanceof String))
				throw new XDRException((new StringBuilder("ReqAmigoBlockMates.GetLength() - Invalid element type. Element type must be ")).append("String").append(".").toString());
			nLength += Serializer.GetStringLength((String) obj, "");
		}

		return nLength;
	}

	/**
	 * Same walk as GetLength but with each string's maximum encoded size; Save() uses this sum to
	 * size its buffer before writing anything.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(17777194);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(oauthProvider, "");
		nLength += Serializer.GetStringMaxLength(gameNo, "");
		nLength += Serializer.GetStringMaxLength(memberNo, "");
		nLength += 4;
		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException((new StringBuilder("ReqAmigoBlockMates.GetLength() - Invalid element type. Element type must be ")).append("String").append(".").toString());
			nLength += Serializer.GetStringMaxLength((String) obj, "");
		}

		return nLength;
	}

	/**
	 * Writes straight to the caller's stream, so if a bad opponent element throws partway through,
	 * the bytes already written stay in that stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag)
			SaveStream.writeInt(17777194);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oauthProvider, "");
		Serializer.SaveString(SaveStream, gameNo, "");
		Serializer.SaveString(SaveStream, memberNo, "");
		// The count goes before the items so that Load knows how many strings to read back.
		Serializer.SaveInt(SaveStream, opponents.size());
		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException((new StringBuilder("ReqAmigoBlockMates.GetLength() - Invalid element type. Element type must be ")).append("String").append(".").toString());
			Serializer.SaveString(SaveStream, (String) obj, "");
		}

	}

	/**
	 * Allocates the maximum length, writes into it, then trims: if GetMaxLength gives 100 and 60
	 * bytes are written, a new 60-byte copy is returned, and only an exact fit returns the buffer
	 * itself.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag)
			SaveStream.putInt(17777194);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oauthProvider, "");
		Serializer.SaveString(SaveStream, gameNo, "");
		Serializer.SaveString(SaveStream, memberNo, "");
		Serializer.SaveInt(SaveStream, opponents.size());
		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException((new StringBuilder("ReqAmigoBlockMates.GetLength() - Invalid element type. Element type must be ")).append("String").append(".").toString());
			Serializer.SaveString(SaveStream, (String) obj, "");
		}

		if (SaveStream.position() != Stream.length) {
			byte result[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else {
			return Stream;
		}
	}

	/**
	 * Reads the fields in the order Save writes them, replacing the four strings and refilling the
	 * existing header object.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		// With the flag clear the first int must equal the message ID, otherwise an XDRException
		// stops the load before any field changes.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (17777194 != nTempMsgID)
				throw new XDRException((new StringBuilder("ReqAmigoBlockMates.Load() - Invalid message identifier")).toString());
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oauthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadString(LoadStream, "");
		memberNo = Serializer.LoadString(LoadStream, "");
		// Cleared first so that loading twice into one object does not append to the previous
		// list.
		opponents.clear();
		// A count of zero or a negative count never runs the loop body and leaves opponents empty.
		int opponents_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < opponents_ItemCount; i++) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			opponents.addElement(Item);
		}

	}

	/**
	 * Reads from the given offset and returns how many bytes were consumed, so a caller can step
	 * on to whatever follows in the same array.
	 */
	public int Load(byte Stream[], int xdr_member_function_param_offset) throws IOException, XDRException {
		// Any offset outside 0 to length minus 1 is rejected, which also makes every load from an
		// empty array fail.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException((new StringBuilder("ReqAmigoBlockMates.Load() - Invalid value of offset")).toString());
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (17777194 != nTempMsgID)
				throw new XDRException((new StringBuilder("ReqAmigoBlockMates.Load() - Invalid message identifier")).toString());
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oauthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadString(LoadStream, "");
		memberNo = Serializer.LoadString(LoadStream, "");
		opponents.clear();
		int opponents_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < opponents_ItemCount; i++) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			opponents.addElement(Item);
		}

		// For example, starting at offset 10 and ending at position 70 returns 60.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Must match the peer's setting before Save or Load, because it changes whether the message ID
	 * leads the encoded layout.
	 */
	public void SetSubMessageFlag(boolean bSetFlag) {
		bSubMessageFlag = bSetFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Starts false in the constructor, so a new message is standalone and carries its ID.
	 */
	private boolean bSubMessageFlag;
	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;
	/**
	 * Raw Vector whose elements must all be String for GetLength, GetMaxLength and Save to
	 * succeed; Load adds only Strings to it.
	 */
	public Vector opponents = new Vector();
}
