/*
 * Holds a response made of a header and a list of game-client entries, and turns it into bytes and
 * back. On the wire it is an optional message ID, then the header, then an element count and each
 * list element in list order; GetLength and GetMaxLength add up the same parts. The stream forms
 * of Save and Load wrap the caller's stream in DataOutputStream or DataInputStream, while the
 * array forms work on a ByteBuffer and use its position to trim output or report consumed bytes.
 * Writer and reader must agree on the sub-message flag, since it decides whether the leading ID is
 * present.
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
public class AnsGetReleasedGameClient3ByGameNo implements XDR.IMessage {

	/**
	 * Written as the first int of the message unless the sub-message flag is set; Load reads it
	 * back and throws XDRException on a mismatch.
	 */
	public static final int nMsgID = 257711338;
	/**
	 * Starts false and changes only through SetSubMessageFlag; when true, the ID is left out of
	 * the length, not written and not expected on load.
	 */
	private boolean bSubMessageFlag;
	public com.ixrorio.hsp.xdr.hsp13.response.AnsHeader header;
	/**
	 * Raw Vector: measuring and saving accept any IMessage element and throw XDRException for
	 * anything else, while loading fills it with GameClient3 objects only.
	 */
	public java.util.Vector gameClientList;

	public AnsGetReleasedGameClient3ByGameNo() {
		// Both members are created here so that a fresh object can be measured or saved without
		// meeting null, and Load can fill the header in place.
		header = new com.ixrorio.hsp.xdr.hsp13.response.AnsHeader();
		gameClientList = new java.util.Vector();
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
		return "AnsGetReleasedGameClient3ByGameNo";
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
		// Room for the element count that Save writes just before the elements.
		nLength += 4; /* gameClientList.size() */
		for (int i = 0; i < gameClientList.size(); i++) {
			Object obj = gameClientList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetReleasedGameClient3ByGameNo.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage) obj);
		}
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
		nLength += 4; /* gameClientList.size() */
		for (int i = 0; i < gameClientList.size(); i++) {
			Object obj = gameClientList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetReleasedGameClient3ByGameNo.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage) obj);
		}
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
		Serializer.SaveInt(SaveStream, gameClientList.size());
		for (int i = 0; i < gameClientList.size(); i++) {
			Object obj = gameClientList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetReleasedGameClient3ByGameNo.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage) obj);
		}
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
		Serializer.SaveInt(SaveStream, gameClientList.size());
		for (int i = 0; i < gameClientList.size(); i++) {
			Object obj = gameClientList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException(
						"AnsGetReleasedGameClient3ByGameNo.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage) obj);
		}
		// Only when the writes end short of the GetMaxLength buffer is a copy of the used bytes
		// returned, e.g. a 40-byte buffer with position 36 yields a new 36-byte array; otherwise
		// the buffer itself is returned.
		if( SaveStream.position() != Stream.length ) {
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
			if (AnsGetReleasedGameClient3ByGameNo.nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsGetReleasedGameClient3ByGameNo.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, (IMessage) header);
		// Emptying the list first means a reused object ends up holding only the items of this
		// load, not those left from an earlier one.
		gameClientList.clear();
		// The count read here decides how many GameClient3 items follow; with zero the list stays
		// empty.
		int gameClientList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < gameClientList_ItemCount; i++) {
			GameClient3 Item = new GameClient3();
			Serializer.LoadMessage(LoadStream, (IMessage) Item);
			gameClientList.addElement(Item);
		}

	}

	/**
	 * 
	 * @param Stream buffer to be deserialized
	 * @param offset offset of Stream where would be deserialized from
	 * @throws java.io.IOException 
	 * @throws XDR.XDRException 
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		// Rejects a negative offset and one at or past the array end, so an empty array is always
		// refused before any read.
		if (offset >= Stream.length || offset < 0) {
			throw new XDRException(
					"AnsGetReleasedGameClient3ByGameNo.Load() - Invalid value of offset");
		}

		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);

		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (AnsGetReleasedGameClient3ByGameNo.nMsgID != nTempMsgID) {
				throw new XDRException(
						"AnsGetReleasedGameClient3ByGameNo.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, (IMessage) header);
		gameClientList.clear();
		int gameClientList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i < gameClientList_ItemCount; i++) {
			GameClient3 Item = new GameClient3();
			Serializer.LoadMessage(LoadStream, (IMessage) Item);
			gameClientList.addElement(Item);
		}
		// Returns the bytes consumed from offset, e.g. offset 8 with the reads ending at position
		// 60 gives 52, which tells a caller where the next data starts.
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
