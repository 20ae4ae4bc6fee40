/*
 * Carries a login response made of an AnsHeader, a NeoLoginAnsMemberData block and three strings,
 * and converts it to and from bytes. Each Save writes an optional four-byte message ID and then
 * the fields in a fixed order, and each Load reads them back in that same order. A field added to
 * one method must therefore be added at the same position in every save, load and length method.
 * Nested messages are filled in place, while strings are replaced by the values read.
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

public class AnsNeoAutoLogin implements IMessage {
	public static final int nMsgID = 23274282;

	public AnsNeoAutoLogin() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 23274282;
	}

	public String GetName() {
		return "AnsNeoAutoLogin";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(23274282);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetStringLength(oAuthAccessToken, "");
		nLength += Serializer.GetStringLength(returnMessage, "");
		nLength += Serializer.GetStringLength(reserved, "");
		return nLength;
	}
		
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		// Strings use the max-length variant here. Save() relies on this total to reserve its
		// buffer before trimming the result to the bytes actually written.
		nLength += Serializer.GetStringMaxLength(oAuthAccessToken, "");
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		return nLength;				
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) {
			// DataOutputStream and ByteBuffer both write ints big-endian, so the stream and array
			// forms of Save produce the same leading ID bytes.
			SaveStream.writeInt(23274282);
		}
		Serializer.SaveMessage(SaveStream, ((header)));
		Serializer.SaveMessage(SaveStream, ((memberData)));
		Serializer.SaveString(SaveStream, oAuthAccessToken, "");
		Serializer.SaveString(SaveStream, returnMessage, "");
		Serializer.SaveString(SaveStream, reserved, "");
	}

	public byte[] Save() throws IOException, XDRException {
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(23274282);
		}
		Serializer.SaveMessage(SaveStream, ((header)));
		Serializer.SaveMessage(SaveStream, ((memberData)));
		Serializer.SaveString(SaveStream, oAuthAccessToken, "");
		Serializer.SaveString(SaveStream, returnMessage, "");
		Serializer.SaveString(SaveStream, reserved, "");
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag) {
			// When the flag is clear, the first int must match this message's ID. readInt raises
			// EOFException if the stream ends before four bytes arrive.
			int nTempMsgID = LoadStream.readInt();
			if (23274282 != nTempMsgID) {
				throw new XDRException(
						"AnsNeoAutoLogin.Load() - Invalid message identifier");
			}
		}
		// header and memberData are passed in and never reassigned, so the loaded values end up in
		// the existing objects and any references held elsewhere see them.
		Serializer.LoadMessage(LoadStream, ((header)));
		Serializer.LoadMessage(LoadStream, ((memberData)));
		oAuthAccessToken = Serializer.LoadString(LoadStream, "");
		returnMessage = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws IOException,
			XDRException {
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException(
					"AnsNeoAutoLogin.Load() - Invalid value of offset");
		} else {
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(offset);

			if (!bSubMessageFlag) {
				int nTempMsgID = LoadStream.getInt();
				if (23274282 != nTempMsgID) {
					throw new XDRException(
							"AnsNeoAutoLogin.Load() - Invalid message identifier");
				}
			}
			Serializer.LoadMessage(LoadStream, ((header)));
			Serializer.LoadMessage(LoadStream, ((memberData)));
			oAuthAccessToken = Serializer.LoadString(LoadStream, "");
			returnMessage = Serializer.LoadString(LoadStream, "");
			reserved = Serializer.LoadString(LoadStream, "");
			// Returns how many bytes this message occupied from offset, so a caller can step to
			// whatever follows it in the same array.
			return LoadStream.position() - offset;
		}
	}

	/**
	 * With true, no ID is written or checked. A reader whose flag is still clear would take the
	 * first four field bytes as the ID and fail the identifier check.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public AnsHeader		header = new AnsHeader();
	public NeoLoginAnsMemberData		memberData = new NeoLoginAnsMemberData();
	public String		oAuthAccessToken;
	public String		returnMessage;
	public String		reserved;
	private boolean bSubMessageFlag;
}
