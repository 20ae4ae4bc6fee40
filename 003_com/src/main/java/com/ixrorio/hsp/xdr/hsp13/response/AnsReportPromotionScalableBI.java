/*
 * Holds a response made of a header and one int result and converts it to and from bytes. The
 * layout is the optional message ID, then the header, then result; GetLength and GetMaxLength add
 * the same three sizes, and all Save and Load forms keep that order. The stream forms sit on
 * DataOutputStream or DataInputStream, while the array forms use a ByteBuffer whose position trims
 * the output or gives the consumed count. Writer and reader must share the same sub-message flag,
 * because it decides whether the ID comes first.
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

/**
 * 
 * @see XDR.IMessage
 */
public class AnsReportPromotionScalableBI implements XDR.IMessage {

	/**
	 * Written first when the sub-message flag is off; on load a different int here makes Load
	 * throw XDRException.
	 */
	public static final int nMsgID = 201719434;
	/**
	 * False by default; true removes the ID from the length, from Save and from the Load check.
	 */
	private boolean bSubMessageFlag;
	public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header;
	/**
	 * Plain int placed after the header; it is 0 until set or loaded, since the constructor leaves
	 * it alone.
	 */
	public int result;

	public AnsReportPromotionScalableBI() {
		// Only the header needs creating here, so a fresh object can be measured and saved and
		// Load can fill it in place.
		header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
		bSubMessageFlag = false;
	}

	/**
	 * 
	 * @return int 
	 */
	public int GetID() {
		return nMsgID;
	}

	/**
	 * 
	 * @return String const
	 */
	public String GetName() {
		return "AnsReportPromotionScalableBI";
	}

	/**
	 * 
	 * @return int const
	 * @throws XDR.XDRException 
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(result);
		return nLength;
	}

	/**
	 * 
	 * @return int 
	 * @throws XDR.XDRException 
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if (!bSubMessageFlag) {
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(result);
		return nLength;
	}

	/**
	 * 
	 * @param Stream 
	 * @throws java.io.IOException 
	 * @throws XDR.XDRException 
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if (!bSubMessageFlag) {
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, (IMessage) header);
		Serializer.SaveInt(SaveStream, result);
	}

	/**
	 * 
	 * @return byte[] 
	 * @throws java.io.IOException 
	 * @throws XDR.XDRException 
	 */
	public byte[] Save() throws IOException, XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if (!bSubMessageFlag) {
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, (IMessage) header);
		Serializer.SaveInt(SaveStream, result);
		if( SaveStream.position() != Stream.length ) {
			// This local array named result hides the int field only inside this block; the field
			// was already written on the line before the check.
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy( Stream, 0, result, 0, SaveStream.position() );
			return result;
		}
		return Stream;
	}

	/**
	 * 
	 * @param Stream 
	 * @throws java.io.IOException 
	 * @throws XDR.XDRException 
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (AnsReportPromotionScalableBI.nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsReportPromotionScalableBI.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, (IMessage) header);
		// Read after the header, matching the order in which Save wrote it.
		result = Serializer.LoadInt(LoadStream);

	}

	/**
	 * 
	 * @param Stream buffer to be deserialized
	 * @param offset offset of Stream where would be deserialized from
	 * @throws java.io.IOException 
	 * @throws XDR.XDRException 
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		// A negative offset or one at or past the array end is refused, which rules out any empty
		// array.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException(
					"AnsReportPromotionScalableBI.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (AnsReportPromotionScalableBI.nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsReportPromotionScalableBI.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, (IMessage) header);
		result = Serializer.LoadInt(LoadStream);
		// Bytes consumed from offset, e.g. offset 6 with the reads ending at position 40 returns
		// 34.
		return LoadStream.position() - offset;
	}

	/**
	 * 
	 * @param bSubMessageFlag 
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	/**
	 * 
	 * @return boolean 
	 */
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}

}
