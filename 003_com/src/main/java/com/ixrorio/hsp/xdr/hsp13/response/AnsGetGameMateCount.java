/*
 * Encodes and decodes a response that holds a header and a single int count. The message ID is
 * written first unless bSubMessageFlag is set. GetLength and GetMaxLength compute the same size,
 * Save() allocates that much, and both Load forms read the fields back in the order they were
 * written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class AnsGetGameMateCount implements IMessage {
	public static final int nMsgID = 233734410;
	private boolean bSubMessageFlag;

	public AnsGetGameMateCount() {
		this.bSubMessageFlag = false;
	}

	public int GetID() {
		return 233734410;
	}
	public String GetName() {
		return "AnsGetGameMateCount";
	}
	public AnsHeader header = new AnsHeader();
	/**
	 * Written with SaveInt and read with LoadInt, always directly after the header.
	 */
	public int count;

	public int GetLength() throws XDRException {
		int  nLength = 0;
		if (!this.bSubMessageFlag) nLength += XDR.Translator.Serializer.GetIntLength(233734410);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetIntLength( count );
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int  nLength = 0;
		if (!this.bSubMessageFlag) nLength += XDR.Translator.Serializer.GetIntLength(233734410);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += XDR.Translator.Serializer.GetIntLength( count );
		return nLength;
	}

	public void Save( java.io.OutputStream Stream ) throws IOException,XDRException {
		DataOutputStream SaveStream = new DataOutputStream( Stream );
		if (!this.bSubMessageFlag) SaveStream.writeInt(233734410);
		XDR.Translator.Serializer.SaveMessage( SaveStream, header);
		XDR.Translator.Serializer.SaveInt( SaveStream, count );
	}

	/**
	 * Returns a trimmed copy only if the written size differs from GetMaxLength. Otherwise it
	 * returns the buffer itself.
	 */
	public byte[] Save() throws IOException,XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
		if (!this.bSubMessageFlag) SaveStream.putInt(233734410);
		XDR.Translator.Serializer.SaveMessage(SaveStream, header);
		XDR.Translator.Serializer.SaveInt( SaveStream, count );

		if(SaveStream.position() != Stream.length) { 
			byte[] result;
			result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	/**
	 * A mismatched ID throws before the header is read, so header and count keep their previous
	 * values.
	 */
	public void Load( java.io.InputStream Stream ) throws IOException,XDRException {
		DataInputStream LoadStream = new DataInputStream( Stream );
		if (!this.bSubMessageFlag) {
			int nTempMsgID =  LoadStream.readInt();
			if ( AnsGetGameMateCount.nMsgID != nTempMsgID ) {
				throw new XDRException("AnsGetGameMateCount.Load() - Invalid message identifier" );
			}
		}
		XDR.Translator.Serializer.LoadMessage( LoadStream, header);
		count = XDR.Translator.Serializer.LoadInt( LoadStream );
	}

	/**
	 * The offset must be in [0, Stream.length). It returns the bytes consumed: the ID when
	 * standalone, plus the header, plus count.
	 */
	public int Load( byte[] Stream, int offset ) throws IOException,XDRException {
		if(offset >= Stream.length || offset < 0)  {
			throw new XDRException("AnsGetGameMateCount.Load() - Invalid value of offset" );
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (!this.bSubMessageFlag) {
			int nTempMsgID =  LoadStream.getInt();
			if ( AnsGetGameMateCount.nMsgID != nTempMsgID ) {
				throw new XDRException("AnsGetGameMateCount.Load() - Invalid message identifier" );
			}
		}
		XDR.Translator.Serializer.LoadMessage( LoadStream, header);
		count = XDR.Translator.Serializer.LoadInt( LoadStream );
		return LoadStream.position() - offset;
	}

	/**
	 * Must match the peer's setting, or the first four bytes are misread.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
