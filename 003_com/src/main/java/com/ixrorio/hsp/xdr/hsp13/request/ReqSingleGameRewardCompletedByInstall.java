/*
 * Encodes and decodes a fixed-layout request message made of a header, an int, a long and another
 * int, which every method writes or reads in that one order. Both length methods sum the same
 * calls, so Save() sizes its buffer from the header plus the three numeric fields. The optional
 * identifier prefix depends on the sub-message flag, which the writer and the reader must agree
 * on.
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

public class ReqSingleGameRewardCompletedByInstall implements IMessage  {
	/**
	 * Prefix checked by both Load methods before any field is read; a mismatch throws and leaves
	 * the fields unchanged.
	 */
	public static final int nMsgID = 192619546;
	private boolean	bSubMessageFlag;

	public ReqHeader header = new ReqHeader();

	public int promotionId;
	public long memberNo;
	public int gameNo;

	public ReqSingleGameRewardCompletedByInstall() {
		bSubMessageFlag = false;
	}

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ReqSingleGameRewardCompletedByInstall";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;

		if( bSubMessageFlag != true ) {
			nLength = nLength + Serializer.GetIntLength( nMsgID );
		}

		nLength = nLength + Serializer.GetMessageLength( header );
		nLength = nLength + Serializer.GetIntLength( promotionId );
		nLength = nLength + Serializer.GetLongLength( memberNo );
		nLength = nLength + Serializer.GetIntLength( gameNo );

		return nLength;
	}

	/**
	 * Matches GetLength because no field here has a separate maximum size; both must stay in step
	 * with the save order.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if( bSubMessageFlag != true ) {
			nLength = nLength + Serializer.GetIntLength( nMsgID );
		}

		nLength = nLength + Serializer.GetMessageLength( header );
		nLength = nLength + Serializer.GetIntLength( promotionId );
		nLength = nLength + Serializer.GetLongLength( memberNo );
		nLength = nLength + Serializer.GetIntLength( gameNo );

		return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException  {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if( bSubMessageFlag != true ) {
			SaveStream.writeInt( nMsgID );
		}

		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveInt( SaveStream, promotionId );
		Serializer.SaveLong( SaveStream, memberNo );
		Serializer.SaveInt( SaveStream, gameNo );
	}

	/**
	 * Sizes the buffer from GetMaxLength and returns a trimmed copy only if fewer bytes were
	 * written.
	 */
	public byte[] Save() throws IOException, XDRException {
		byte Stream[] = new byte[ GetMaxLength() ];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );

		if( bSubMessageFlag != true ) {
			SaveStream.putInt( nMsgID );
		}

		Serializer.SaveMessage( SaveStream, header );
		Serializer.SaveInt( SaveStream, promotionId );
		Serializer.SaveLong( SaveStream, memberNo );
		Serializer.SaveInt( SaveStream, gameNo );

		if( SaveStream.position() != Stream.length ) {
			byte NewStream[] = new byte[ SaveStream.position() ];
			System.arraycopy( Stream, 0, NewStream, 0, SaveStream.position() );

			return NewStream;
		}

		return Stream;
	}

	/**
	 * Reads from the caller's stream at its current position, in the same order Save writes,
	 * overwriting header and the three numeric fields.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if( bSubMessageFlag != true ) {
			// Checking for message identifier.
			int nTempMsgID = LoadStream.readInt();
			if( nMsgID != nTempMsgID ) {
				throw new XDRException("ReqSingleGameRewardCompletedByInstall.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( LoadStream, header );
		promotionId = Serializer.LoadInt( LoadStream );
		memberNo = Serializer.LoadLong( LoadStream );
		gameNo = Serializer.LoadInt( LoadStream );
	}

	/**
	 * Rejects an offset outside 0 to length minus one, and returns how many bytes this message
	 * used; if fewer than four bytes remain, the identifier read throws BufferUnderflowException.
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		if( offset >= Stream.length || offset < 0 ) {
			throw new XDRException("ReqSingleGameRewardCompletedByInstall.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap( Stream );
		LoadStream.position( offset );

		if( bSubMessageFlag != true ) {
			// Checking for message identifier.
			int nTempMsgID = LoadStream.getInt();
			if( nMsgID != nTempMsgID ) {
				throw new XDRException("ReqSingleGameRewardCompletedByInstall.Load() - Invalid message identifier");
			}
		}

		Serializer.LoadMessage( LoadStream, header );
		promotionId = Serializer.LoadInt( LoadStream );
		memberNo = Serializer.LoadLong( LoadStream );
		gameNo = Serializer.LoadInt( LoadStream );

		return LoadStream.position() - offset;
	}

	/**
	 * Must be set before any length, save or load call, since each of them reads it to decide on
	 * the identifier.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

}
