/*
 * Builds and reads one request carrying a header, a service domain string, a provider string, a
 * game number and a list of string ids. The encoding runs header, serviceDomain, oauthProvider,
 * gameNo, then a count and the ids, and GetLength, GetMaxLength, both Save forms and both Load
 * forms must keep that order, or loaded fields shift into the wrong members. Save() allocates from
 * GetMaxLength and cuts the result to the bytes written. One flag, shared by all of them, controls
 * whether the message identifier leads the data.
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

public class ReqGetMemberNoListByOauthIdList implements IMessage {
	public ReqHeader header;
	/**
	 * Unlike the list, this string and oauthProvider are not initialized by the constructor, so
	 * they are null until assigned or loaded.
	 */
	public String serviceDomain;
	public String oauthProvider;
	public int gameNo;
	/**
	 * Only String elements are accepted when sizing or saving; the check runs per element inside
	 * each loop.
	 */
	public Vector oauthIdList;
	public static final int nMsgID = 125032874;
	/**
	 * Default false; a containing message sets it true so this one is encoded without its own
	 * identifier.
	 */
	private boolean bSubMessageFlag;

	public ReqGetMemberNoListByOauthIdList() {
		this.header = new ReqHeader();
		this.oauthIdList = new Vector();
		this.bSubMessageFlag = false;
	}

	public int GetID() {
		return 125032874;
	}

	public String GetName() {
		return "ReqGetMemberNoListByOauthIdList";
	}

	/**
	 * Strings come before gameNo here, matching Save and Load; reordering these additions alone
	 * would not change the total, but reordering the writes would.
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(125032874);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringLength(this.serviceDomain, "");
		nLength += Serializer.GetStringLength(this.oauthProvider, "");
		nLength += Serializer.GetIntLength(this.gameNo);
		// The 4 bytes hold the oauthIdList count that Save emits before the ids.
		nLength += 4;
		for (int i = 0; i < this.oauthIdList.size(); ++i) {
			Object obj = this.oauthIdList.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException(
						"ReqGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
			nLength += Serializer.GetStringLength((String) obj, "");
		}

		return nLength;
	}

	/**
	 * Upper-bound counterpart of GetLength; each string contributes its maximum encoded size, so
	 * the result is at least the size Save() actually writes.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!this.bSubMessageFlag)
			nLength += Serializer.GetIntLength(125032874);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetStringMaxLength(this.serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(this.oauthProvider, "");
		nLength += Serializer.GetIntLength(this.gameNo);
		nLength += 4;
		for (int i = 0; i < this.oauthIdList.size(); ++i) {
			Object obj = this.oauthIdList.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException(
						"ReqGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
			nLength += Serializer.GetStringMaxLength((String) obj, "");
		}

		return nLength;
	}

	/**
	 * Streams the fields in the fixed order; a bad list element throws only after the header, both
	 * strings, gameNo and the count are already written.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!this.bSubMessageFlag)
			SaveStream.writeInt(125032874);
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveString(SaveStream, this.serviceDomain, "");
		Serializer.SaveString(SaveStream, this.oauthProvider, "");
		Serializer.SaveInt(SaveStream, this.gameNo);
		Serializer.SaveInt(SaveStream, this.oauthIdList.size());
		for (int i = 0; i < this.oauthIdList.size(); ++i) {
			Object obj = this.oauthIdList.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException(
						"ReqGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(SaveStream, (String) obj, "");
		}

	}

	/**
	 * Works in memory: the array sized by GetMaxLength receives the same bytes as the stream form,
	 * then it is trimmed below.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!this.bSubMessageFlag)
			SaveStream.putInt(125032874);
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveString(SaveStream, this.serviceDomain, "");
		Serializer.SaveString(SaveStream, this.oauthProvider, "");
		Serializer.SaveInt(SaveStream, this.gameNo);
		Serializer.SaveInt(SaveStream, this.oauthIdList.size());
		for (int i = 0; i < this.oauthIdList.size(); ++i) {
			Object obj = this.oauthIdList.elementAt(i);
			if (!(obj instanceof String))
				throw new XDRException(
						"ReqGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
			Serializer.SaveString(SaveStream, (String) obj, "");
		}

		// Copying is needed only when the bound exceeded the real size; otherwise the filled array
		// is returned as is.
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;

		}

		return Stream;
	}

	/**
	 * The identifier check runs only for standalone messages; with the flag set, reading starts
	 * directly at the header.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (125032874 != nTempMsgID)
				throw new XDRException(
						"ReqGetMemberNoListByOauthIdList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.serviceDomain = Serializer.LoadString(LoadStream, "");
		this.oauthProvider = Serializer.LoadString(LoadStream, "");
		this.gameNo = Serializer.LoadInt(LoadStream);
		// Emptied before reading so ids from an earlier load do not remain mixed with the new
		// ones.
		this.oauthIdList.clear();
		int oauthIdList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < oauthIdList_ItemCount; ++i) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			this.oauthIdList.addElement(Item);
		}

	}

	/**
	 * The offset is validated against the array bounds before wrapping; the return value is the
	 * number of bytes this message occupied from that offset.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset)
			throws IOException, XDRException {
		if ((xdr_member_function_param_offset >= Stream.length)
				|| (xdr_member_function_param_offset < 0))
			throw new XDRException(
					"ReqGetMemberNoListByOauthIdList.Load() - Invalid value of offset");

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		// Reading begins at the offset, so several messages packed into one array can be decoded
		// in turn by adding each returned length.
		LoadStream.position(xdr_member_function_param_offset);
		if (!this.bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (125032874 != nTempMsgID)
				throw new XDRException(
						"ReqGetMemberNoListByOauthIdList.Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream, this.header);
		this.serviceDomain = Serializer.LoadString(LoadStream, "");
		this.oauthProvider = Serializer.LoadString(LoadStream, "");
		this.gameNo = Serializer.LoadInt(LoadStream);
		this.oauthIdList.clear();
		int oauthIdList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < oauthIdList_ItemCount; ++i) {
			String Item = new String(Serializer.LoadString(LoadStream, ""));
			this.oauthIdList.addElement(Item);
		}

		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Set it before sizing, saving or loading, since each of those methods checks it when called.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
