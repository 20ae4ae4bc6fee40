/*
 * Serializes a request holding a header, four string fields and a list of opponent strings, and
 * rebuilds it from a stream or a byte array. The length methods, both Save overloads and both Load
 * overloads handle the fields in one fixed order, so a change to the layout has to be made in all
 * of them at once. A private sub-message flag, false at construction and changed only through
 * SetSubMessageFlag, controls whether the message ID integer heads the encoding.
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

public class ReqAmigoBlockProposalMates implements IMessage {

	/**
	 * Leads the encoding when the sub-message flag is clear and is compared on load; the methods
	 * repeat it as a literal, so the two must not drift apart.
	 */
	public static final int nMsgID = 127495178;

	public ReqAmigoBlockProposalMates() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqAmigoBlockProposalMates";
	}

	/**
	 * Sums the exact encoded size: the optional ID, the header, each string, 4 bytes for the
	 * opponent count and then every opponent string.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(127495178);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(oauthProvider, "");
		nLength += Serializer.GetStringLength(gameNo, "");
		nLength += Serializer.GetStringLength(memberNo, "");
		// Space for the item count that Save writes ahead of the opponents; an empty list still
		// adds these 4 bytes.
		nLength += 4;
		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			// Elements are checked because the Vector is untyped; one non-String makes the whole
			// calculation throw.
			if (!(obj instanceof String))
				throw new XDRException((new StringBuilder("ReqAmigoBlockProposalMates.GetLength() - Invalid element type. Element type must be ")).append("String").append(".").toString());
			nLength += Serializer.GetStringLength((String) obj, "");
		}

		return nLength;
	}

	/**
	 * Upper bound rather than exact size; Save() relies on it being at least as large as what it
	 * will write.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(127495178);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(oauthProvider, "");
		nLength += Serializer.GetStringMaxLength(gameNo, "");
		nLength += Serializer.GetStringMaxLength(memberNo, "");
		nLength += 4;
		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException((new StringBuilder("ReqAmigoBlockProposalMates.GetLength() - Invalid element type. Element type must be ")).append("String").append(".").toString());
			nLength += Serializer.GetStringMaxLength((String) obj, "");
		}

		return nLength;
	}

	/**
	 * Output goes directly to the caller's stream, so an XDRException from a bad element leaves a
	 * partly written message there.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag)
			SaveStream.writeInt(127495178);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oauthProvider, "");
		Serializer.SaveString(SaveStream, gameNo, "");
		Serializer.SaveString(SaveStream, memberNo, "");
		// Load reads this count first and then exactly that many strings.
		Serializer.SaveInt(SaveStream, opponents.size());
		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException((new StringBuilder("ReqAmigoBlockProposalMates.GetLength() - Invalid element type. Element type must be ")).append("String").append(".").toString());
			Serializer.SaveString(SaveStream, (String) obj, "");
		}

	}

	/**
	 * Writes into a buffer of GetMaxLength bytes and returns a trimmed copy when fewer were used,
	 * for example 48 bytes out of an 80-byte buffer; an exact fit returns the buffer without
	 * copying.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag)
			SaveStream.putInt(127495178);
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oauthProvider, "");
		Serializer.SaveString(SaveStream, gameNo, "");
		Serializer.SaveString(SaveStream, memberNo, "");
		Serializer.SaveInt(SaveStream, opponents.size());
		for (int i = 0; i < opponents.size(); i++) {
			Object obj = opponents.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException((new StringBuilder("ReqAmigoBlockProposalMates.GetLength() - Invalid element type. Element type must be ")).append("String").append(".").toString());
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
	 * Mirrors Save field for field; the header object is refilled in place and the strings are
	 * replaced.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		// When the flag is clear a mismatched leading int throws before any field is touched.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (127495178 != nTempMsgID)
				throw new XDRException((new StringBuilder("ReqAmigoBlockProposalMates.Load() - Invalid message identifier")).toString());
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oauthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadString(LoadStream, "");
		memberNo = Serializer.LoadString(LoadStream, "");
		// Emptied before reading so that reusing the object does not keep opponents from an
		// earlier load.
		opponents.clear();
		// A zero or negative count skips the loop and leaves the list empty.
		int opponents_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < opponents_ItemCount; i++) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			opponents.addElement(Item);
		}

	}

	/**
	 * Starts at the given offset and returns the number of bytes read, letting the caller find
	 * where the next data begins.
	 */
	public int Load(byte Stream[], int xdr_member_function_param_offset) throws IOException, XDRException {
		// Only offsets from 0 to length minus 1 pass, so an empty array always throws here.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException((new StringBuilder("ReqAmigoBlockProposalMates.Load() - Invalid value of offset")).toString());
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (127495178 != nTempMsgID)
				throw new XDRException((new StringBuilder("ReqAmigoBlockProposalMates.Load() - Invalid message identifier")).toString());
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

		// For instance, an offset of 4 and a final position of 54 give 50.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Sender and receiver must agree on this flag, since it decides whether the ID is present in
	 * the bytes.
	 */
	public void SetSubMessageFlag(boolean bSetFlag) {
		bSubMessageFlag = bSetFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	private boolean bSubMessageFlag;
	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;
	/**
	 * Untyped Vector; every element must be a String for the length and Save methods, and Load
	 * fills it only with Strings.
	 */
	public Vector opponents = new Vector();
}
