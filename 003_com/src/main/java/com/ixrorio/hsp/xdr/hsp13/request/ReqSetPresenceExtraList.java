/*
 * Encodes and decodes a request made of a header, a game number and a variable-length list of
 * nested messages. The list goes on the wire as an element count followed by each element in
 * order, and a four-byte message ID leads unless the sub-message flag is set. Writing accepts any
 * IMessage element, but reading always rebuilds the elements as PresenceExtraInput, so saved
 * elements are read back with that layout.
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
import java.util.Vector;

public class ReqSetPresenceExtraList implements IMessage {
	public static final int nMsgID = 158580858;
	private boolean bSubMessageFlag;
	public ReqHeader header = new ReqHeader();
	public int gameNo;
	/**
	 * Raw Vector: every element must be an IMessage, or the length and save methods throw
	 * XDRException. Load replaces its contents.
	 */
	public Vector presenceExtraInputList = new Vector();

	public ReqSetPresenceExtraList() {
		bSubMessageFlag = false;
	}

	@Override
	public int GetID() {
		return nMsgID;
	}

	@Override
	public String GetName() {
		return "ReqSetPresenceExtraList";
	}

	@Override
	public int GetLength() throws XDRException {
		int nLength = 0;

		if( !bSubMessageFlag ){
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		// Reserves room for the element count that Save writes ahead of the elements.
		nLength += 4;
		for(int i=0; i<presenceExtraInputList.size(); i++){
			Object obj = presenceExtraInputList.elementAt(i);
			// The check runs on each element, so one non-IMessage anywhere fails the whole length
			// computation.
			if (!(obj instanceof IMessage)) {
				throw new XDRException("ReqSetPresenceExtraList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}

		return nLength;
	}

	/**
	 * Sums the same terms as GetLength, so Save() sizes its buffer to the exact encoded size.
	 */
	public int GetMaxLength() throws XDRException {
		int nLength = 0;

		if( !bSubMessageFlag ){
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetMessageLength(header);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += 4;
		for(int i=0; i<presenceExtraInputList.size(); i++){
			Object obj = presenceExtraInputList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("ReqSetPresenceExtraList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			nLength += Serializer.GetMessageLength((IMessage)obj);
		}

		return nLength;
	}

	@Override
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);

		if( !bSubMessageFlag ){
			SaveStream.writeInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		// The count comes before the elements so a reader knows how many to load; an empty list
		// writes only the count.
		Serializer.SaveInt(SaveStream, presenceExtraInputList.size());
		for(int i=0; i<presenceExtraInputList.size(); i++){
			Object obj = presenceExtraInputList.elementAt(i);
			// Elements ahead of a bad one are already written to the stream when this throws, so
			// the output is left partial.
			if (!(obj instanceof IMessage)) {
				throw new XDRException("ReqSetPresenceExtraList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}
	}

	@Override
	public byte[] Save() throws IOException, XDRException {
		byte[] xdr_stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(xdr_stream);

		if( !bSubMessageFlag ){
			SaveStream.putInt(nMsgID);
		}
		Serializer.SaveMessage(SaveStream, header);
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveInt(SaveStream, presenceExtraInputList.size());
		for(int i=0; i<presenceExtraInputList.size(); i++){
			Object obj = presenceExtraInputList.elementAt(i);
			if (!(obj instanceof IMessage)) {
				throw new XDRException("ReqSetPresenceExtraList.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
			}
			Serializer.SaveMessage(SaveStream, (IMessage)obj);
		}

		// Trims to the bytes actually written whenever that is fewer than the reserved length.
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
			if ( nMsgID != nTempMsgID ){
				throw new XDRException("ReqSetPresenceExtraList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		// Clearing first keeps elements from an earlier load, or ones the caller added, from
		// staying alongside the decoded ones.
		presenceExtraInputList.clear();
		// A count of zero or below runs no iterations and leaves the list empty.
		int presenceExtraInputList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i< presenceExtraInputList_ItemCount; i++) {
			// A new instance is made for each element, so every list entry is a separate object.
			PresenceExtraInput Item = new PresenceExtraInput();
			Serializer.LoadMessage(LoadStream, Item);
			presenceExtraInputList.addElement(Item);
		}
	}

	@Override
	public int Load(byte[] xdr_stream, int xdr_member_function_param_offset) throws IOException, XDRException {
		// The offset must lie in [0, length); anything else throws before the buffer is touched.
		if( xdr_member_function_param_offset < xdr_stream.length && xdr_member_function_param_offset>=0) { } 
		else {throw new XDRException("ReqSetPresenceExtraList.Load() - Invalid value of offset");}
		ByteBuffer LoadStream = ByteBuffer.wrap(xdr_stream);
		LoadStream.position(xdr_member_function_param_offset);

		if( !bSubMessageFlag ){
			int nTempMsgID = LoadStream.getInt();
			if ( nMsgID != nTempMsgID ){
				throw new XDRException("ReqSetPresenceExtraList.Load() - Invalid message identifier");
			}
		}
		Serializer.LoadMessage(LoadStream, header);
		gameNo = Serializer.LoadInt(LoadStream);
		presenceExtraInputList.clear();
		int presenceExtraInputList_ItemCount = Serializer.LoadInt(LoadStream);
		for (int i = 0; i< presenceExtraInputList_ItemCount; i++) {
			PresenceExtraInput Item = new PresenceExtraInput();
			Serializer.LoadMessage(LoadStream, Item);
			presenceExtraInputList.addElement(Item);
		}

		// Returns the bytes consumed: offset 8 with an end position of 48 gives 40.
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
