/*
 * Encodes and decodes a paged list request: a header, four strings, then two longs, with an
 * integer identifier in front unless the sub-message flag is set. GetLength and GetMaxLength size
 * the encoding. Save writes it to a stream or a trimmed byte array, and Load reads it back into
 * the public fields from a stream or from an offset in an array. All six follow one field order,
 * so the longs must stay after memberNo in each of them.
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

public class ReqAmigoFolloweesList implements IMessage {
	/**
	 * The class repeats this value as a literal, so GetID, Save and Load do not follow edits made
	 * only here.
	 */
	public static final int nMsgID = 77937290;

	/**
	 * When true, the identifier is skipped on both write and read, so both ends must use the same
	 * setting or later fields are misaligned.
	 */
	private boolean bSubMessageFlag;

	/**
	 * Load fills this instance in place instead of assigning a new header, so it must not be null.
	 */
	public ReqHeader header = new ReqHeader();
	public String serviceDomain;
	public String oauthProvider;
	public String gameNo;
	public String memberNo;
	/**
	 * Saved and loaded after the strings and before count; the two longs are never checked against
	 * each other or against zero.
	 */
	public long offsetNum;
	public long count;

	public ReqAmigoFolloweesList() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return 77937290;
	}

	public String GetName() {
		return "ReqAmigoFolloweesList";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(77937290);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringLength(serviceDomain, "");
		nLength += Serializer.GetStringLength(oauthProvider, "");
		nLength += Serializer.GetStringLength(gameNo, "");
		nLength += Serializer.GetStringLength(memberNo, "");
		nLength += Serializer.GetLongLength(offsetNum);
		nLength += Serializer.GetLongLength(count);
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(77937290);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(serviceDomain, "");
		nLength += Serializer.GetStringMaxLength(oauthProvider, "");
		nLength += Serializer.GetStringMaxLength(gameNo, "");
		nLength += Serializer.GetStringMaxLength(memberNo, "");
		nLength += Serializer.GetLongLength(offsetNum);
		nLength += Serializer.GetLongLength(count);
		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
		// The stream is neither flushed nor closed here and stays the caller's.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag) {
			SaveStream.writeInt(77937290);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oauthProvider, "");
		Serializer.SaveString(SaveStream, gameNo, "");
		Serializer.SaveString(SaveStream, memberNo, "");
		Serializer.SaveLong(SaveStream, offsetNum);
		Serializer.SaveLong(SaveStream, count);
	}

	public byte[] Save() throws IOException, XDRException {
		// Unlike the strings, the two longs add the same amount to both size methods, so only the
		// strings make the buffer larger than the result.
		byte Stream[] = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag) {
			SaveStream.putInt(77937290);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveString(SaveStream, serviceDomain, "");
		Serializer.SaveString(SaveStream, oauthProvider, "");
		Serializer.SaveString(SaveStream, gameNo, "");
		Serializer.SaveString(SaveStream, memberNo, "");
		Serializer.SaveLong(SaveStream, offsetNum);
		Serializer.SaveLong(SaveStream, count);
		// The array is trimmed to the bytes actually written; 70 of 96 returns a 70-byte copy,
		// while an exact fit returns the buffer itself.
		if (SaveStream.position() != Stream.length) {
			 byte[] result = new byte[SaveStream.position()];
			 System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
			 return result;
		} else {
			return Stream;
		}
	}

	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag) {
			// The identifier is checked before anything is assigned, so a wrong identifier leaves
			// the earlier field values untouched.
			int nTempMsgID = LoadStream.readInt();
			if (77937290 != nTempMsgID) {
				throw new XDRException(
						"ReqAmigoFolloweesList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oauthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadString(LoadStream, "");
		memberNo = Serializer.LoadString(LoadStream, "");
		offsetNum = Serializer.LoadLong(LoadStream);
		count = Serializer.LoadLong(LoadStream);
	}

	public int Load(byte Stream[], int offset) throws IOException, XDRException {
		// Any offset outside 0 to length minus one throws, which includes every offset into an
		// empty array.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException(
					"ReqAmigoFolloweesList.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (77937290 != nTempMsgID) {
				throw new XDRException(
						"ReqAmigoFolloweesList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		serviceDomain = Serializer.LoadString(LoadStream, "");
		oauthProvider = Serializer.LoadString(LoadStream, "");
		gameNo = Serializer.LoadString(LoadStream, "");
		memberNo = Serializer.LoadString(LoadStream, "");
		offsetNum = Serializer.LoadLong(LoadStream);
		count = Serializer.LoadLong(LoadStream);
		// Returns how far the read advanced; from offset 4 to position 90 it returns 86, letting a
		// caller find the next item.
		return LoadStream.position() - offset;
	}

	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
