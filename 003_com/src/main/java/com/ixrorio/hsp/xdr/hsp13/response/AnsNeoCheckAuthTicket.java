/*
 * Encodes and decodes an auth-ticket response: an AnsHeader followed by flat member fields, namely
 * two longs, one int and ten strings. Every field appears in GetLength, GetMaxLength, both Save
 * methods and both Load methods in one shared order, and that order is the byte layout. An
 * optional four-byte message ID leads the data unless the sub-message flag is set.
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

public class AnsNeoCheckAuthTicket implements IMessage {
	/**
	 * This literal is repeated in GetID, both Save methods and both Load checks, and all copies
	 * must stay equal.
	 */
	public static final int nMsgID = 194868090;

	public AnsNeoCheckAuthTicket() {
		// Starts false, so by default the ID is written on save and checked on load.
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 194868090;
	}

	public String GetName() {
		return "AnsNeoCheckAuthTicket";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(194868090);
		}
		nLength += Serializer.GetMessageLength(header);
		// Each entry mirrors one write in Save, in the same order. A field left out here would
		// make the computed length disagree with the bytes actually written.
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringLength(nickname, "");
		nLength += Serializer.GetStringLength(hId, "");
		nLength += Serializer.GetLongLength(hNo);
		nLength += Serializer.GetStringLength(birthdate, "");
		nLength += Serializer.GetStringLength(gender, "");
		nLength += Serializer.GetIntLength(age);
		nLength += Serializer.GetStringLength(realnameYN, "");
		nLength += Serializer.GetStringLength(oauthProvider, "");
		nLength += Serializer.GetStringLength(oauthId, "");
		nLength += Serializer.GetStringLength(oauthAccessToken, "");
		nLength += Serializer.GetStringLength(photoURL, "");
		nLength += Serializer.GetStringLength(thumbnailURL, "");
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		
		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		// Non-string fields use the same calls as in GetLength and only the strings switch to the
		// max variant, so any gap between the two totals comes from the strings alone.
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetStringMaxLength(nickname, "");
		nLength += Serializer.GetStringMaxLength(hId, "");
		nLength += Serializer.GetLongLength(hNo);
		nLength += Serializer.GetStringMaxLength(birthdate, "");
		nLength += Serializer.GetStringMaxLength(gender, "");
		nLength += Serializer.GetIntLength(age);
		nLength += Serializer.GetStringMaxLength(realnameYN, "");
		nLength += Serializer.GetStringMaxLength(oauthProvider, "");
		nLength += Serializer.GetStringMaxLength(oauthId, "");
		nLength += Serializer.GetStringMaxLength(oauthAccessToken, "");
		nLength += Serializer.GetStringMaxLength(photoURL, "");
		nLength += Serializer.GetStringMaxLength(thumbnailURL, "");

		return nLength;				
	}
	
	

	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) {
			SaveStream.writeInt(194868090);
		}
		Serializer.SaveMessage(SaveStream, ((header)));
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, nickname, "");
		Serializer.SaveString(SaveStream, hId, "");
		// hNo sits between two strings, so its byte position depends on the encoded lengths of
		// nickname and hId before it.
		Serializer.SaveLong(SaveStream, hNo);
		Serializer.SaveString(SaveStream, birthdate, "");
		Serializer.SaveString(SaveStream, gender, "");
		Serializer.SaveInt(SaveStream, age);
		Serializer.SaveString(SaveStream, realnameYN, "");
		Serializer.SaveString(SaveStream, oauthProvider, "");
		Serializer.SaveString(SaveStream, oauthId, "");
		Serializer.SaveString(SaveStream, oauthAccessToken, "");
		Serializer.SaveString(SaveStream, photoURL, "");
		Serializer.SaveString(SaveStream, thumbnailURL, "");
	}

	public byte[] Save() throws IOException, XDRException {
		// Reserves GetMaxLength bytes. With the flag clear the ID goes first, then the header and
		// the same thirteen member fields, after which the array is trimmed to the bytes written.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(194868090);
		}
		Serializer.SaveMessage(SaveStream, ((header)));
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveString(SaveStream, nickname, "");
		Serializer.SaveString(SaveStream, hId, "");
		Serializer.SaveLong(SaveStream, hNo);
		Serializer.SaveString(SaveStream, birthdate, "");
		Serializer.SaveString(SaveStream, gender, "");
		Serializer.SaveInt(SaveStream, age);
		Serializer.SaveString(SaveStream, realnameYN, "");
		Serializer.SaveString(SaveStream, oauthProvider, "");
		Serializer.SaveString(SaveStream, oauthId, "");
		Serializer.SaveString(SaveStream, oauthAccessToken, "");
		Serializer.SaveString(SaveStream, photoURL, "");
		Serializer.SaveString(SaveStream, thumbnailURL, "");
		// For example, 300 bytes reserved and 240 written gives a new 240-byte array. When the two
		// counts match, the buffer is returned without copying.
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
			// A mismatch stops loading before any field is touched, so the object keeps its
			// previous values.
			if (194868090 != nTempMsgID) {
				throw new XDRException(
						"AnsNeoCheckAuthTicket.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, ((header)));
		memberNo = Serializer.LoadLong(LoadStream);
		nickname = Serializer.LoadString(LoadStream, "");
		hId = Serializer.LoadString(LoadStream, "");
		hNo = Serializer.LoadLong(LoadStream);
		birthdate = Serializer.LoadString(LoadStream, "");
		gender = Serializer.LoadString(LoadStream, "");
		// age is read between gender and realnameYN, the same slot Save uses. Reordering only one
		// side would misalign every later string.
		age = Serializer.LoadInt(LoadStream);
		realnameYN = Serializer.LoadString(LoadStream, "");
		oauthProvider = Serializer.LoadString(LoadStream, "");
		oauthId = Serializer.LoadString(LoadStream, "");
		oauthAccessToken = Serializer.LoadString(LoadStream, "");
		photoURL = Serializer.LoadString(LoadStream, "");
		thumbnailURL = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws IOException,
			XDRException {
		// Rejects negative offsets and any offset at or past the end, so a zero-length array
		// always throws before a ByteBuffer is created.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException(
					"AnsNeoCheckAuthTicket.Load() - Invalid value of offset");
		} else {
			ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
			LoadStream.position(offset);

			if (!bSubMessageFlag) {
				int nTempMsgID = LoadStream.getInt();
				if (194868090 != nTempMsgID) {
					throw new XDRException(
							"AnsNeoCheckAuthTicket.Load() - Invalid message identifier");
				}
			}
			Serializer.LoadMessage(LoadStream, ((header)));
			memberNo = Serializer.LoadLong(LoadStream);
			nickname = Serializer.LoadString(LoadStream, "");
			hId = Serializer.LoadString(LoadStream, "");
			hNo = Serializer.LoadLong(LoadStream);
			birthdate = Serializer.LoadString(LoadStream, "");
			gender = Serializer.LoadString(LoadStream, "");
			age = Serializer.LoadInt(LoadStream);
			realnameYN = Serializer.LoadString(LoadStream, "");
			oauthProvider = Serializer.LoadString(LoadStream, "");
			oauthId = Serializer.LoadString(LoadStream, "");
			oauthAccessToken = Serializer.LoadString(LoadStream, "");
			photoURL = Serializer.LoadString(LoadStream, "");
			thumbnailURL = Serializer.LoadString(LoadStream, "");
			// Bytes consumed by this message: for offset 16 and a final position of 180, this
			// returns 164.
			return LoadStream.position() - offset;
		}
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

	/**
	 * Created together with the object so that Load has an instance to fill. This class never
	 * reassigns it.
	 */
	public AnsHeader	header = new AnsHeader();
	public long		memberNo;
	public String	nickname;
	public String	hId;
	public long		hNo;
	public String	birthdate;
	public String	gender;
	public int		age;
	public String	realnameYN;
	public String	oauthProvider;
	public String	oauthId;
	public String	oauthAccessToken;
	public String	photoURL;
	public String	thumbnailURL;

	private boolean bSubMessageFlag;
}
