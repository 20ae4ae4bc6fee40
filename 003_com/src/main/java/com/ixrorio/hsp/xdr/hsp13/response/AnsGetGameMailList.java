/*
 * Encodes and decodes a response that carries a header, a list of Mail records and an int
 * totalCount. Each size, save and load method follows the same order: the optional message ID, the
 * header, the list count, each mail as a nested message, and then totalCount. bSubMessageFlag, set
 * through SetSubMessageFlag, decides whether the leading ID is written and checked, and both ends
 * must use the same value.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Vector;

public class AnsGetGameMailList implements IMessage {
	public static final int nMsgID = 138532346;
	/**
	 * When true, no message ID is written or read. It starts as false in the constructor.
	 */
	private boolean bSubMessageFlag;

	public AnsGetGameMailList() {
		this.bSubMessageFlag = false;
	}

	public int GetID() {
		return 138532346;
	}
	public String GetName() {
		return "AnsGetGameMailList";
	}
	public AnsHeader header = new AnsHeader();
	/**
	 * Elements must be IMessage instances to be sized or saved, otherwise XDRException is thrown.
	 * Load fills it only with Mail objects.
	 */
	public Vector mailList = new Vector();
	/* com.ixrorio.hsp.xdr.hsp13.response.Mail */
	public int totalCount;

	/**
	 * The size is the optional ID, plus the header, plus 4 for the list count, plus each mail's
	 * nested length, plus totalCount.
	 */
	public int GetLength() throws XDRException {
		int  nLength = 0;
		if (!this.bSubMessageFlag) nLength += XDR.Translator.Serializer.GetIntLength(138532346);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		// A fixed 4 for the list count that is written ahead of the mails.
		nLength += 4;
		for( int i = 0; i < mailList.size(); i++) {
			Object obj = mailList.elementAt( i );

			if (!(obj instanceof IMessage)) { 
				throw new XDRException("AnsGetGameMailList.GetLength() - Invalid element type. Element type must be XDR.IMessage."); 
			}

			nLength += XDR.Translator.Serializer.GetMessageLength( (IMessage)obj );
		}
		// totalCount is kept apart from mailList.size(). Nothing here ties the two together, so it
		// may differ from the number of mails carried.
		nLength += XDR.Translator.Serializer.GetIntLength( totalCount );
		return nLength;
	}

	/**
	 * Identical to GetLength. Save() allocates exactly this many bytes before writing.
	 */
	public int GetMaxLength() throws XDRException {
		int  nLength = 0;
		if (!this.bSubMessageFlag) nLength += XDR.Translator.Serializer.GetIntLength(138532346);
		nLength += XDR.Translator.Serializer.GetMessageLength(header);
		nLength += 4;
		for( int i = 0; i < mailList.size(); i++) {
			Object obj = mailList.elementAt( i );

			if (!(obj instanceof IMessage)) { 
				throw new XDRException("AnsGetGameMailList.GetLength() - Invalid element type. Element type must be XDR.IMessage."); 
			}

			nLength += XDR.Translator.Serializer.GetMessageLength( (IMessage)obj );
		}
		nLength += XDR.Translator.Serializer.GetIntLength( totalCount );
		return nLength;
	}

	/**
	 * A failing element check throws after the header and the count are already in the caller's
	 * stream.
	 */
	public void Save( java.io.OutputStream Stream ) throws IOException,XDRException {
		DataOutputStream SaveStream = new DataOutputStream( Stream );
		if (!this.bSubMessageFlag) SaveStream.writeInt(138532346);
		XDR.Translator.Serializer.SaveMessage( SaveStream, header);
		XDR.Translator.Serializer.SaveInt( SaveStream, mailList.size() );
		for( int i = 0; i < mailList.size(); i++) {
			Object obj = mailList.elementAt( i );
			if (!(obj instanceof IMessage)) { 
				throw new XDRException("AnsGetGameMailList.GetLength() - Invalid element type. Element type must be XDR.IMessage."); 
			}
			XDR.Translator.Serializer.SaveMessage(SaveStream,(IMessage)obj);
		}
		// totalCount follows the list, so a reader must decode every mail before it reaches this
		// value.
		XDR.Translator.Serializer.SaveInt( SaveStream, totalCount );
	}

	/**
	 * Returns the filled buffer itself, or a copy trimmed to the written position when fewer bytes
	 * were used than GetMaxLength reported.
	 */
	public byte[] Save() throws IOException,XDRException {
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap( Stream );
		if (!this.bSubMessageFlag) SaveStream.putInt(138532346);
		XDR.Translator.Serializer.SaveMessage(SaveStream, header);
		XDR.Translator.Serializer.SaveInt( SaveStream, mailList.size() );
		for( int i = 0; i < mailList.size(); i++) {
			Object obj = mailList.elementAt( i );
			if (!(obj instanceof IMessage)) { 
				throw new XDRException("AnsGetGameMailList.GetLength() - Invalid element type. Element type must be XDR.IMessage."); 
			}
			XDR.Translator.Serializer.SaveMessage(SaveStream,(IMessage)obj);
		}
		XDR.Translator.Serializer.SaveInt( SaveStream, totalCount );

		if(SaveStream.position() != Stream.length) { 
			byte[] result;
			result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		return Stream;
	}

	public void Load( java.io.InputStream Stream ) throws IOException,XDRException {
		DataInputStream LoadStream = new DataInputStream( Stream );
		if (!this.bSubMessageFlag) {
			int nTempMsgID =  LoadStream.readInt();
			if ( AnsGetGameMailList.nMsgID != nTempMsgID ) {
				throw new XDRException("AnsGetGameMailList.Load() - Invalid message identifier" );
			}
		}
		XDR.Translator.Serializer.LoadMessage( LoadStream, header);
		// Cleared before reading, so a loaded object holds only the mails decoded here. A failure
		// partway leaves the list partly filled and totalCount unchanged.
		mailList.clear();
		int mailList_ItemCount = XDR.Translator.Serializer.LoadInt( LoadStream );
		for( int i = 0; i < mailList_ItemCount; i++) {
			Mail Item = new Mail();
			XDR.Translator.Serializer.LoadMessage( LoadStream, Item);
			mailList.addElement( Item );
		}
		totalCount = XDR.Translator.Serializer.LoadInt( LoadStream );
	}

	/**
	 * Returns the bytes consumed from offset. The offset must be in [0, Stream.length), otherwise
	 * XDRException is thrown before anything is read.
	 */
	public int Load( byte[] Stream, int offset ) throws IOException,XDRException {
		if(offset >= Stream.length || offset < 0)  {
			throw new XDRException("AnsGetGameMailList.Load() - Invalid value of offset" );
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		if (!this.bSubMessageFlag) {
			int nTempMsgID =  LoadStream.getInt();
			if ( AnsGetGameMailList.nMsgID != nTempMsgID ) {
				throw new XDRException("AnsGetGameMailList.Load() - Invalid message identifier" );
			}
		}
		XDR.Translator.Serializer.LoadMessage( LoadStream, header);
		mailList.clear();
		int mailList_ItemCount = XDR.Translator.Serializer.LoadInt( LoadStream );
		for( int i = 0; i < mailList_ItemCount; i++) {
			Mail Item = new Mail();
			XDR.Translator.Serializer.LoadMessage( LoadStream, Item);
			mailList.addElement( Item );
		}
		totalCount = XDR.Translator.Serializer.LoadInt( LoadStream );
		return LoadStream.position() - offset;
	}

	/**
	 * Must match the setting used by the other side. A mismatch makes the reader treat the ID as
	 * header data, or the header as the ID.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag) {
		this.bSubMessageFlag = bSubMessageFlag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
