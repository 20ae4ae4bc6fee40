/*
 * Encodes and decodes a response made of an AnsHeader followed by the relationType string, as one
 * XDR message. The length queries, both Save forms and both Load forms handle the fields in the
 * same order: an optional 4-byte message ID, then the header, then the string. bSubMessageFlag
 * starts false and decides whether that leading ID is written and checked, so the writer and the
 * reader must set it the same way.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

public class AnsGetGameRelation implements IMessage {

	/**
	 * Written first and compared on load, so bytes that belong to a different message type fail
	 * fast with an XDRException.
	 */
	public static final int nMsgID = 143034842;
	private boolean bSubMessageFlag;

	public AnsHeader header;
	public String relationType;

	public AnsGetGameRelation() {
		header = new AnsHeader();
		bSubMessageFlag = false;
	}

	public int GetID() { 
		return nMsgID; 
	}

	public String GetName() { 
		return "AnsGetGameRelation"; 
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		// The "" default argument matches the one passed in Save and Load, so the measured size
		// agrees with what is actually written and read.
		nLength += Serializer.GetStringLength(relationType, "");
		return nLength;
	}

	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if ( !bSubMessageFlag )
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetStringMaxLength(relationType, "");
		return nLength;
	}

	public void Save(OutputStream Stream) throws java.io.IOException,XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if ( !bSubMessageFlag )
			SaveStream.writeInt(nMsgID);
		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveString(SaveStream,relationType,"");
	}
	
	public byte[] Save() throws java.io.IOException,XDRException {
		// The buffer is sized by the upper bound and trimmed afterwards: for example, a bound of
		// 40 with 32 bytes written returns a fresh 32-byte copy, while an exact fit returns the
		// buffer itself.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if ( !bSubMessageFlag )
			SaveStream.putInt(nMsgID);
		Serializer.SaveMessage(SaveStream,header);
		Serializer.SaveString(SaveStream,relationType,"");
		if (SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else {
			return Stream;
		}
	}
	
	public void Load(InputStream Stream) throws java.io.IOException,XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
		if ( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.readInt();
			if ( nMsgID != nTempMsgID )
				throw new XDRException(GetName()+".Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream,header);
		relationType = Serializer.LoadString(LoadStream,"");
	}

	public int Load(byte[] Stream, int offset) throws java.io.IOException, XDRException {
		// Only offsets from 0 to length-1 pass this check. The result is the number of bytes
		// consumed: starting at 10 and ending at 58 returns 48, which lets a caller step to the
		// next message.
		if(offset >= Stream.length || offset < 0) {
			throw new XDRException(GetName()+".Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if ( !bSubMessageFlag ) {
			int nTempMsgID = LoadStream.getInt();
			if ( nMsgID != nTempMsgID )
				throw new XDRException(GetName()+".Load() - Invalid message identifier");
		}
		Serializer.LoadMessage(LoadStream,header);
		relationType = Serializer.LoadString(LoadStream,"");
		return LoadStream.position()-offset;
	}

	/**
	 * Set this to true before Save or Load when the message is nested inside another, so that the
	 * ID is skipped on both sides.
	 */
	public void SetSubMessageFlag(boolean in_bSubMessageFlag) {
		bSubMessageFlag = in_bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}
}
