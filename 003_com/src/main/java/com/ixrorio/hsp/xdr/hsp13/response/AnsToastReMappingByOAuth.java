/*
 * Holds a response made of a header, a member-data message and four strings, and converts it to
 * and from bytes through Serializer. Both nested messages go through the Serializer message calls,
 * and the strings go through its string calls. Length, save and load all follow the order header,
 * memberData, token, oAuthAccessToken, returnMessage, reserved, and a reader on the other side
 * depends on that order. When the sub-message flag is clear, a leading message ID frames the data
 * and is checked on load. The four strings start as null until they are assigned or loaded.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

public class AnsToastReMappingByOAuth implements IMessage
{
	public static final int nMsgID = 0x0EC791DA;
	private boolean bSubMessageFlag = false;
	
	public AnsHeader header = new AnsHeader();
	/**
	 * Load passes this existing instance to LoadMessage and never reassigns the field, so the data
	 * is read into the same object instead of a new one.
	 */
	public ToastLoginAnsMemberData memberData = new ToastLoginAnsMemberData();
	public java.lang.String token;
	public java.lang.String oAuthAccessToken;
	public java.lang.String returnMessage;
	public java.lang.String reserved;

	public AnsToastReMappingByOAuth() {
	}

	public int GetID() {
		return nMsgID;
	}
	public java.lang.String GetName() {
		return "AnsToastReMappingByOAuth";
	}

	/**
	 * Gives the exact size of the current values. GetMaxLength differs only for the strings, where
	 * it asks for their maximum size; the nested messages use the same length call in both.
	 */
	public int GetLength() throws XDR.XDRException {
		int nLength = 0;

		if(false == bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetStringLength(token,"");
		nLength += Serializer.GetStringLength(oAuthAccessToken,"");
		nLength += Serializer.GetStringLength(returnMessage,"");
		nLength += Serializer.GetStringLength(reserved,"");

		return nLength;
	}

	public int GetMaxLength() throws XDR.XDRException {
		int nLength = 0;

		if(false == bSubMessageFlag) nLength += Serializer.GetIntLength(nMsgID);

		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetMessageLength(memberData);
		nLength += Serializer.GetStringMaxLength(token,"");
		nLength += Serializer.GetStringMaxLength(oAuthAccessToken,"");
		nLength += Serializer.GetStringMaxLength(returnMessage,"");
		nLength += Serializer.GetStringMaxLength(reserved,"");

		return nLength;
	}

	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDR.XDRException {
		java.io.DataOutputStream SaveStream = new java.io.DataOutputStream(Stream);

		// The ID goes out before the header, matching the order in which Load reads and checks it.
		if(false == bSubMessageFlag) SaveStream.writeInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, memberData);
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveString(SaveStream, oAuthAccessToken, "");
		Serializer.SaveString(SaveStream, returnMessage, "");
		Serializer.SaveString(SaveStream, reserved, "");
	}

	public byte[] Save() throws java.io.IOException, XDR.XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);

		// ByteBuffer starts big-endian, like DataOutputStream.writeInt, so both save paths write
		// the ID as the same four bytes.
		if(false == bSubMessageFlag) SaveStream.putInt(nMsgID);

		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveMessage(SaveStream, memberData);
		Serializer.SaveString(SaveStream, token, "");
		Serializer.SaveString(SaveStream, oAuthAccessToken, "");
		Serializer.SaveString(SaveStream, returnMessage, "");
		Serializer.SaveString(SaveStream, reserved, "");

		// Trimming keeps callers from sending the unused tail left when the strings are shorter
		// than their maximum size.
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}

		return Stream;
	}

	public void Load(java.io.InputStream Stream) throws java.io.IOException, XDR.XDRException {
		java.io.DataInputStream LoadStream = new java.io.DataInputStream(Stream);

		if(false == bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			// A mismatch stops loading before any field is touched, so a wrong message leaves this
			// object unchanged.
			if(nMsgID != nTempMsgID) {
				throw new XDRException("AnsToastReMappingByOAuth.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, memberData);
		token = Serializer.LoadString(LoadStream, "");
		oAuthAccessToken = Serializer.LoadString(LoadStream, "");
		returnMessage = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");


	}

	public int Load(byte[] Stream, int offset) throws java.io.IOException, XDR.XDRException {
		// A negative offset or one at or past the end is refused before wrapping, since
		// ByteBuffer.position would otherwise throw its own exception.
		if( (offset >= Stream.length) || (offset < 0) ) {
			throw new XDRException("AnsToastReMappingByOAuth.Load() - Invalid value of offset");
		}

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if(false == bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID) {
				throw new XDRException("AnsToastReMappingByOAuth.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage(LoadStream, header);
		Serializer.LoadMessage(LoadStream, memberData);
		token = Serializer.LoadString(LoadStream, "");
		oAuthAccessToken = Serializer.LoadString(LoadStream, "");
		returnMessage = Serializer.LoadString(LoadStream, "");
		reserved = Serializer.LoadString(LoadStream, "");


		// This is the span from offset to the end of the reserved string, so any bytes after it
		// are left for the caller.
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}


}
