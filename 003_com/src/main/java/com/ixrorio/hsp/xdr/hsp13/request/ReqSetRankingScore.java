/*
 * Encodes and decodes a ranking score request: a header, a member number, a game number, a ranking
 * factor, a double score and an extra string. A four-byte message ID leads unless the sub-message
 * flag is set, and the fields follow in a fixed order that every length, save and load method
 * repeats. The byte-array Save reserves a worst-case buffer from GetMaxLength and trims it to what
 * was written.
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

public class ReqSetRankingScore implements IMessage {
	public static final int nMsgID = 179081658;
	/**
	 * When true, no message ID is written, counted or expected, so the message can be embedded;
	 * writer and reader must match.
	 */
	private boolean bSubMessageFlag;
	public ReqHeader header = new ReqHeader();
	public long memberNo;
	public int gameNo;
	public int rankingFactor;
	public double rankingScore;
	public String rankingExtra;

	public ReqSetRankingScore() {
		bSubMessageFlag = false;
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public String GetName() {
		return "ReqSetRankingScore";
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
		nLength += Serializer.GetIntLength(rankingFactor);
		nLength += Serializer.GetDoubleLength(rankingScore);
		nLength += Serializer.GetStringLength(rankingExtra, "");

		return nLength;
	}

	/**
	 * Matches GetLength except that rankingExtra uses GetStringMaxLength, so the buffer Save()
	 * allocates is sized from that string's maximum rather than its actual encoding.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if( !bSubMessageFlag ){
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetIntLength(rankingFactor);
		nLength += Serializer.GetDoubleLength(rankingScore);
		nLength += Serializer.GetStringMaxLength(rankingExtra, "");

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
		Serializer.SaveInt(SaveStream, rankingFactor);
		Serializer.SaveDouble(SaveStream, rankingScore);
		Serializer.SaveString(SaveStream, rankingExtra, "");
	}

	@Override
	public byte[] Save() throws IOException, XDRException {
		byte[] xdr_stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(xdr_stream);

		// putInt is big-endian by default, matching DataOutputStream.writeInt in the stream
		// overload, so both overloads emit the same ID bytes.
		if( !bSubMessageFlag ){
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveLong(SaveStream, memberNo);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, rankingFactor);
		Serializer.SaveDouble(SaveStream, rankingScore);
		Serializer.SaveString(SaveStream, rankingExtra, "");

		// If 60 bytes were reserved and 52 were written, a 52-byte copy is returned.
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
			// The ID is checked before any field is read, so a mismatch throws and leaves this
			// object unchanged.
			int nTempMsgID = LoadStream.readInt();
			if ( nMsgID != nTempMsgID ){
				throw new XDRException("ReqSetRankingScore.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		rankingFactor = Serializer.LoadInt(LoadStream);
		// Fields must be read in the order Save wrote them: long, int, int, double, string.
		rankingScore = Serializer.LoadDouble(LoadStream);
		rankingExtra = Serializer.LoadString(LoadStream, "");
	}

	@Override
	public int Load(byte[] xdr_stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// The offset must lie in [0, length); anything outside throws before reading.
		if( xdr_member_function_param_offset < xdr_stream.length && xdr_member_function_param_offset>=0) { } 
		else {throw new XDRException("ReqSetRankingScore.Load() - Invalid value of offset");}
		ByteBuffer LoadStream = ByteBuffer.wrap(xdr_stream);
		LoadStream.position(xdr_member_function_param_offset);

		if( !bSubMessageFlag ){
			int nTempMsgID = LoadStream.getInt();
			if ( nMsgID != nTempMsgID ){
				throw new XDRException("ReqSetRankingScore.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		memberNo = Serializer.LoadLong(LoadStream);
		gameNo = Serializer.LoadInt(LoadStream);
		rankingFactor = Serializer.LoadInt(LoadStream);
		rankingScore = Serializer.LoadDouble(LoadStream);
		rankingExtra = Serializer.LoadString(LoadStream, "");

		// Returns the bytes consumed: offset 0 ending at position 40 returns 40.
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
