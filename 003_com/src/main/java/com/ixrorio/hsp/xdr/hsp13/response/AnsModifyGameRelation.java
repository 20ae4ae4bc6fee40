/*
 * Serializes and parses a response whose only payload is an AnsHeader. An optional four-byte
 * message ID comes first, followed by the header. Save and Load each come in a stream form and a
 * byte-array form, and all of them must agree on that order with GetLength and GetMaxLength. The
 * sub-message flag decides whether the ID is present, and it must be set the same way before
 * saving and before loading.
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

public class AnsModifyGameRelation implements IMessage {
	/**
	 * Same value that GetID returns and that both Save methods write and both Load methods check.
	 * Those methods use the literal rather than this constant, so changing one means changing
	 * every copy in this class.
	 */
	public static final int nMsgID = 119653450;

	public AnsModifyGameRelation() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 119653450;
	}

	public String GetName() {
		return "AnsModifyGameRelation";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(119653450);
		}
		nLength += Serializer.GetMessageLength(header);
		return nLength;
	}
		
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		return nLength;				
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) {
			SaveStream.writeInt(119653450);
		}
		Serializer.SaveMessage(SaveStream, ((header)));
	}

	public byte[] Save() throws IOException, XDRException {
		// The buffer is sized from GetMaxLength and then trimmed below. If 40 bytes are reserved
		// but only 36 are written, a 36-byte copy is returned; otherwise the array itself is
		// returned.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(119653450);
		}
		Serializer.SaveMessage(SaveStream, ((header)));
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
			int nTempMsgID = LoadStream.readInt();
			if (119653450 != nTempMsgID) {
				throw new XDRException(
						"AnsModifyGameRelation.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, ((header)));
	}

	public int Load(byte[] Stream, int offset) throws IOException,
			XDRException {
		// An offset equal to the array length is also rejected, so an empty array always fails
		// here. The return value is the number of bytes consumed: starting at 8 and ending at
		// position 50 gives 42.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException(
					"AnsModifyGameRelation.Load() - Invalid value of offset");
		} else {
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(offset);

			if (!bSubMessageFlag) {
				int nTempMsgID = LoadStream.getInt();
				if (119653450 != nTempMsgID) {
					throw new XDRException(
							"AnsModifyGameRelation.Load() - Invalid message identifier");
				}
			}
			Serializer.LoadMessage(LoadStream, ((header)));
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

	private boolean bSubMessageFlag;
}
