/*
 * Encodes and decodes a profile update request: a header, a member number, a game number and four
 * strings. Every path handles the fields in one fixed order, with a four-byte message ID in front
 * unless the sub-message flag is set. The loads read the strings back as nickname, birthDate,
 * gender, then photoURL, so reordering a field in one method alone breaks decoding. The byte-array
 * Save sizes its buffer from the strings' maximum lengths and trims it afterwards.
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

public class ReqSetProfileInfo implements IMessage {
	public static final int nMsgID = 122945802;
	/**
	 * When true, the message ID is skipped on every path so the message can sit inside another;
	 * both sides must set it alike or the fields are misread.
	 */
	private boolean bSubMessageFlag;
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	/**
	 * Each string goes to Serializer with a second argument of "" in every length, save and load
	 * call.
	 */
	public String nickname;
	public String birthDate;
	public String gender;
	public String photoURL;

	public ReqSetProfileInfo() {
		bSubMessageFlag = false;
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public String GetName() {
		return "ReqSetProfileInfo";
	}

	@Override
	public int GetLength() throws XDRException {
		int nLength = 0;

		if( !bSubMessageFlag ){
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(nickname, "");
		nLength += Serializer.GetStringLength(birthDate, "");
		nLength += Serializer.GetStringLength(gender, "");
		nLength += Serializer.GetStringLength(photoURL, "");

		return nLength;
	}

	/**
	 * Differs from GetLength only in using GetStringMaxLength for the strings, which gives the
	 * buffer size Save() reserves; the real encoded size can be smaller.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if( !bSubMessageFlag ){
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(nickname, "");
		nLength += Serializer.GetStringMaxLength(birthDate, "");
		nLength += Serializer.GetStringMaxLength(gender, "");
		nLength += Serializer.GetStringMaxLength(photoURL, "");

		return nLength;
	}

	@Override
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if( !bSubMessageFlag ){
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, nickname, "");
		Serializer.SaveString(SaveStream, birthDate, "");
		Serializer.SaveString(SaveStream, gender, "");
		Serializer.SaveString(SaveStream, photoURL, "");
	}

	@Override
	public byte[] Save() throws IOException, XDRException {
		byte[] xdr_stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(xdr_stream);

		if( !bSubMessageFlag ){
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, nickname, "");
		Serializer.SaveString(SaveStream, birthDate, "");
		Serializer.SaveString(SaveStream, gender, "");
		Serializer.SaveString(SaveStream, photoURL, "");

		// When the strings encode shorter than their reserved maximum, position() stops before the
		// end of the array, and only the written prefix is copied out and returned.
		if( SaveStream.position() != xdr_stream.length ){
			byte[] xdr_stream2 = new byte[SaveStream.position()];
			System.arraycopy(xdr_stream, 0, xdr_stream2, 0, SaveStream.position() );
			return xdr_stream2;
		}

		return xdr_stream;
	}

	@Override
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if( !bSubMessageFlag ){
			int nTempMsgID = LoadStream.readInt();
			// A wrong ID stops the load before the header or any field is overwritten.
			if ( nMsgID != nTempMsgID ){
				throw new XDRException("ReqSetProfileInfo.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		nickname = Serializer.LoadString(LoadStream, "");
		birthDate = Serializer.LoadString(LoadStream, "");
		gender = Serializer.LoadString(LoadStream, "");
		photoURL = Serializer.LoadString(LoadStream, "");
	}

	@Override
	public int Load(byte[] xdr_stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// The offset must lie in [0, length); an offset at or past the end throws XDRException.
		if( xdr_member_function_param_offset < xdr_stream.length && xdr_member_function_param_offset>=0) { } 
		else {throw new XDRException("ReqSetProfileInfo.Load() - Invalid value of offset");}
		ByteBuffer LoadStream = ByteBuffer.wrap(xdr_stream);
		LoadStream.position(xdr_member_function_param_offset);

		if( !bSubMessageFlag ){
			int nTempMsgID = LoadStream.getInt();
			if ( nMsgID != nTempMsgID ){
				throw new XDRException("ReqSetProfileInfo.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		nickname = Serializer.LoadString(LoadStream, "");
		birthDate = Serializer.LoadString(LoadStream, "");
		gender = Serializer.LoadString(LoadStream, "");
		photoURL = Serializer.LoadString(LoadStream, "");

		// Returns the bytes read from the offset, not the absolute position: offset 4 and end 90
		// give 86.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	@Override
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	@Override
	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
