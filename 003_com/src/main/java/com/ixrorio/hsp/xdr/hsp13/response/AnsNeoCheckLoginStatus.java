/*
 * Serializes and parses a login-status response: an AnsHeader, a NeoLoginAnsMemberData block and
 * two strings, preceded by a four-byte message ID unless the sub-message flag is set. The
 * byte-array Save sizes its buffer with GetMaxLength and trims it, while the stream Save writes
 * straight through. Both Load forms read the fields back in the order they were written, and the
 * byte-array form also returns the count of bytes consumed.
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

public class AnsNeoCheckLoginStatus implements IMessage {
	/**
	 * Must equal the literals in GetID, Save and Load, which do not refer to this constant.
	 */
	public static final int nMsgID = 212799034;

	public AnsNeoCheckLoginStatus() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 212799034;
	}

	public String GetName() {
		return "AnsNeoCheckLoginStatus";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		// With the flag set, the ID is neither counted, written nor checked, so the message length
		// shrinks by the ID's size.
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(212799034);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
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
		nLength += Serializer.GetStringMaxLength(returnMessage, "");
		nLength += Serializer.GetStringMaxLength(reserved, "");
		return nLength;				
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) {
			SaveStream.writeInt(212799034);
		}
		Serializer.SaveMessage(SaveStream, ((header)));
		Serializer.SaveMessage(SaveStream, ((memberData)));
		Serializer.SaveString(SaveStream, returnMessage, "");
		Serializer.SaveString(SaveStream, reserved, "");
	}

	public byte[] Save() throws IOException, XDRException {
		// The buffer is sized by GetMaxLength and any unused tail is dropped below. For example,
		// 64 bytes reserved and 58 written returns a 58-byte copy.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(212799034);
		}
		Serializer.SaveMessage(SaveStream, ((header)));
		Serializer.SaveMessage(SaveStream, ((memberData)));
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
			// The ID read consumes four bytes even when it mismatches, so after the exception the
			// stream is no longer at the start of this message.
			int nTempMsgID = LoadStream.readInt();
			if (212799034 != nTempMsgID) {
				throw new XDRException(
						"AnsNeoCheckLoginStatus.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, ((header)));
		Serializer.LoadMessage(LoadStream, ((memberData)));
		returnMessage = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws IOException,
			XDRException {
		// Offset must point inside the array. Negative values and values from Stream.length upward
		// throw XDRException before any reading starts.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException(
					"AnsNeoCheckLoginStatus.Load() - Invalid value of offset");
		} else {
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(offset);

			if (!bSubMessageFlag) {
				int nTempMsgID = LoadStream.getInt();
				if (212799034 != nTempMsgID) {
					throw new XDRException(
							"AnsNeoCheckLoginStatus.Load() - Invalid message identifier");
				}
			}
			Serializer.LoadMessage(LoadStream, ((header)));
			Serializer.LoadMessage(LoadStream, ((memberData)));
			returnMessage = Serializer.LoadString(LoadStream, "");
			reserved = Serializer.LoadString(LoadStream, "");
			// Reports consumed bytes relative to offset: 20 when reading starts at 100 and ends at
			// 120.
			return LoadStream.position() - offset;
		}
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	public AnsHeader		header = new AnsHeader();
	public NeoLoginAnsMemberData		memberData = new NeoLoginAnsMemberData();
	/**
	 * Assigned from LoadString on every Load, replacing any earlier value. header and memberData
	 * instead keep their objects and are filled in place.
	 */
	public String		returnMessage;
	public String		reserved;
	private boolean bSubMessageFlag;
}
