/*
 * Encodes and decodes a shorter request message with the same scheme: a leading identifier unless
 * the sub-message flag is set, then the header, service domain, game number, a 64-bit member
 * number, three strings and a nested message, in that fixed order. The length, save and load
 * methods must list these fields identically, because nothing but position tells them apart on the
 * wire. The byte-array forms size a buffer from GetMaxLength and trim it after writing. On load
 * they report how many bytes were consumed from a given offset.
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

@SuppressWarnings("unused")
public class ReqNeoSetOnline implements IMessage {
	public static final int nMsgID = 123449050;

	private boolean bSubMessageFlag;

	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public int gameNo;
	/**
	 * Serialized with the long helpers, unlike gameNo; changing its type changes the width of its
	 * encoding and the position of every later field.
	 */
	public long memberNo;
	public String endpoint;
	public String clientID;
	public String token;
	/**
	 * Created eagerly so that LoadMessage can fill it in place and the length methods have an
	 * object to measure.
	 */
	public NeoLoginReqBiData biData = new NeoLoginReqBiData();

	public ReqNeoSetOnline() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqNeoSetOnline";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(endpoint, "");
		nLength += Serializer.GetStringLength(clientID, "");
		nLength += Serializer.GetStringLength(token, "");
		nLength += Serializer.GetMessageLength(biData);
		return nLength;
	}

	/**
	 * Only the three string lengths differ from GetLength; Save sizes its array from this bound,
	 * so it must never undercount.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(endpoint, "");
		nLength += Serializer.GetStringMaxLength(clientID, "");
		nLength += Serializer.GetStringMaxLength(token, "");
		nLength += Serializer.GetMessageLength(biData);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, endpoint, "");
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveMessage(SaveStream, biData);
	}

	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];

		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, endpoint, "");
		Serializer.SaveString(SaveStream, clientID, "");
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveMessage(SaveStream, biData);

		// Trims to the bytes actually written: a 200-byte bound with 64 bytes written returns a
		// 64-byte copy, while an exact bound returns the array itself without copying.
		if (SaveStream.position() != Stream.length) {
			byte result[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag) {
			// In standalone mode the identifier must come first; a mismatch throws before any
			// field of this object is changed.
			int nTempMsgID = LoadStream.readInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException(
						"ReqNeoSetOnline.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		endpoint = Serializer.LoadString(LoadStream, "");
		clientID = Serializer.LoadString(LoadStream, "");
		token = Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, biData);
	}

	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// Only offsets 0 through Stream.length - 1 pass; an offset at the end of the array or a
		// negative one throws before anything is read.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0) {
	    	throw new XDRException("ReqNeoSetOnline.Load() - Invalid value of offset");
	    }
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);

		LoadStream.position(xdr_member_function_param_offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (nMsgID != nTempMsgID) {
				throw new XDRException("ReqNeoSetOnline.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadInt(LoadStream);
		memberNo = Serializer.LoadLong(LoadStream);
		endpoint = Serializer.LoadString(LoadStream, "");
		clientID = Serializer.LoadString(LoadStream, "");
		token = Serializer.LoadString(LoadStream, "");
		Serializer.LoadMessage(LoadStream, biData);
		// The difference from the starting offset is the encoded size of this message, including
		// the identifier unless the flag is set.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Toggles whether the identifier is part of the encoding; changing it between Save and Load of
	 * the same bytes makes Load misread them.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
