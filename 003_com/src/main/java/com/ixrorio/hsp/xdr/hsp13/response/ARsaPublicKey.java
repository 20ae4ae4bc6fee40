/*
 * Encodes and decodes a response that holds two strings, rsaN and then rsaE, after a 4-byte
 * message ID that is left out when the sub-message flag is set. Save() allocates a buffer of the
 * GetMaxLength size and trims it to the bytes written. Both Load overloads check the ID and read
 * the strings in the same order, and the array overload returns how many bytes it used.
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

public class ARsaPublicKey implements IMessage {
	public static final int nMsgID = 29448570;

	/**
	 * When true, the ID is skipped in every length, save and load method, so both ends must match.
	 */
	private boolean bSubMessageFlag = false;

	public String rsaN;
	public String rsaE;


	public ARsaPublicKey() {};

	public int GetID() {
		return nMsgID;
	}

	public String GetName() {
		return "ARsaPublicKey";
	}

	public int GetLength() throws XDRException {
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetStringLength(rsaN, "");
		nLength += Serializer.GetStringLength(rsaE, "");
		return nLength;
	}

	/**
	 * Sums GetStringMaxLength for both strings rather than GetStringLength. Save() allocates this
	 * many bytes and drops whatever it does not fill.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;
		if(!bSubMessageFlag)
			nLength += Serializer.GetIntLength(nMsgID);
		nLength += Serializer.GetStringMaxLength(rsaN, "");
		nLength += Serializer.GetStringMaxLength(rsaE, "");
	    return nLength;
	}

	public void Save(OutputStream Stream) throws IOException, XDRException {
	    DataOutputStream SaveStream = new DataOutputStream(Stream);
		if(!bSubMessageFlag)
			SaveStream.writeInt(nMsgID);
	    // rsaN is written before rsaE and Load reads them in that order, so swapping these two
	    // lines changes the wire format.
	    Serializer.SaveString(SaveStream, rsaN, "");
	    Serializer.SaveString(SaveStream, rsaE, "");
	}
	
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
	    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if(!bSubMessageFlag)
			SaveStream.putInt(nMsgID);
	    Serializer.SaveString(SaveStream, rsaN, "");
	    Serializer.SaveString(SaveStream, rsaE, "");
		// Trims only when fewer bytes were written than allocated. For example, a 300-byte buffer
		// with 270 bytes written returns a 270-byte copy.
		if(SaveStream.position() != Stream.length) {
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		} else {
		    return Stream;
		}
	}
	
	public void Load(InputStream Stream) throws IOException, XDRException {
	    DataInputStream LoadStream = new DataInputStream(Stream);
		if(!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			// A mismatched ID stops the load before either string is assigned.
			if(nMsgID != nTempMsgID) {
				throw new XDRException("ARsaPublicKey.Load() - Invalid message identifier");
			}
		}
	    rsaN = Serializer.LoadString(LoadStream, "");
	    rsaE = Serializer.LoadString(LoadStream, "");
	}

	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		// Rejects negative offsets and any offset at or past the end of the array before reading.
		if(offset >= Stream.length || offset < 0) {
			throw new XDRException("ARsaPublicKey.Load() - Invalid value of offset");
		}
	    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if(!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if(nMsgID != nTempMsgID) {
				throw new XDRException("ARsaPublicKey.Load() - Invalid message identifier");
			}
		}
	    rsaN = Serializer.LoadString(LoadStream, "");
	    rsaE = Serializer.LoadString(LoadStream, "");
		// Gives the bytes consumed from offset, for example 270 when reading starts at 0 and ends
		// at position 270.
		return (LoadStream.position() - offset);
	}
	
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	public boolean GetSubMessageFlag() { 
		return bSubMessageFlag;
	}
}
