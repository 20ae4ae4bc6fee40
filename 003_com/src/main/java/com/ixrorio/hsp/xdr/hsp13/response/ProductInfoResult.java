/*
 * Wraps a list of ProductInfo messages as one binary message. The layout is a 4-byte identifier
 * (unless bSubMessageFlag is set), then an element count, then each element in list order.
 * GetLength, GetMaxLength, both Save overloads and both Load overloads follow this same layout.
 * Load rebuilds the list as new ProductInfo objects. Save() sizes its buffer from GetMaxLength and
 * trims it to the bytes written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public class ProductInfoResult implements IMessage
{
	/**
	 * Identifier of ProductInfoResult message
	 */
	public static final int nMsgID = (int) 160290826;


	/**
	 * Controls only whether the identifier prefix is counted, written and checked. The reader and
	 * the writer must agree on it, or every later position shifts by four bytes.
	 */
	private boolean bSubMessageFlag; // message 하위의 sub message flag

	/**
	 * Field declaration : vector
	 */
	public Vector productInfoList = new Vector();
	/**
	 * Constructor
	 */
	public ProductInfoResult () {
		this.bSubMessageFlag = false;
	}
	
	/**
	 * Returns a message identifier
	 */
	public int GetID() {
		return this.nMsgID;
	}
	
	/**
	 * Returns message name
	 */
	public java.lang.String GetName() {
		return "ProductInfoResult";
	}
	
	/**
	 * Returns a message length
	 */
	public int GetLength() throws XDRException {
		int nLength = 0;
		int nElement = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(ProductInfoResult.nMsgID);


		// Four bytes for the element count. With an empty list, the total is just this plus the
		// identifier when present.
		nLength += (int) 4;
		nElement = productInfoList.size();

		for (int i = 0; i < nElement; i++) {
			Object obj = productInfoList.elementAt(i);
			// Any element that is not an IMessage makes the call throw XDRException. Nothing is
			// skipped.
			if (obj instanceof XDR.IMessage)
				nLength += Serializer.GetMessageLength((IMessage) obj);
			else 
				throw new XDR.XDRException("ProductInfoResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		return nLength;
	}

	/**
	 * Returns the maximum message length
	 */
	public int GetMaxLength() throws XDRException {
		// Gives the same result as GetLength here, because the only variable part is the nested
		// messages and each is sized with GetMessageLength.
		int nLength = 0;
		int nElement = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(ProductInfoResult.nMsgID);


		nLength += (int) 4;
		nElement = productInfoList.size();

		for (int i = 0; i < nElement; i++) {
			Object obj = productInfoList.elementAt(i);
			if (obj instanceof XDR.IMessage)
				nLength += Serializer.GetMessageLength((IMessage) obj);
			else 
				throw new XDR.XDRException("ProductInfoResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		return nLength;
	}
	
	/**
	 * Saves the structure data to output stream
	 */
	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException {
		DataOutputStream SaveStream = new DataOutputStream(Stream);
				
		if (!bSubMessageFlag)
			SaveStream.writeInt(ProductInfoResult.nMsgID);
						
		// The count goes first so Load knows how many nested messages to read back.
		Serializer.SaveInt(SaveStream, productInfoList.size());

		for (int i = 0; i < productInfoList.size(); i++) {
			Object obj = productInfoList.elementAt(i);
			if (obj instanceof XDR.IMessage)
				Serializer.SaveMessage(SaveStream, (IMessage) obj);
			else 
				throw new XDR.XDRException("ProductInfoResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
	}
	
	/**
	 * Saves the structure data to a byte array
	 */
	public byte[] Save() throws java.io.IOException, XDRException {
		// The buffer is sized once from GetMaxLength. A wrapped ByteBuffer cannot grow, so
		// everything written must fit in it.
		byte[] Stream = new byte[GetMaxLength()];
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);
		
		if (!bSubMessageFlag)
			SaveStream.putInt(ProductInfoResult.nMsgID);
						
		Serializer.SaveInt(SaveStream, productInfoList.size());

		for (int i = 0; i < productInfoList.size(); i++) {
			Object obj = productInfoList.elementAt(i);
			if (obj instanceof XDR.IMessage)
				Serializer.SaveMessage(SaveStream, (IMessage) obj);
			else 
				throw new XDR.XDRException("ProductInfoResult.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		byte[] returnStream = Stream;
		// A shorter copy is made only when fewer bytes were written than were allocated. On an
		// exact fit, the allocated array itself is returned.
		if (SaveStream.position() != Stream.length)
		{
			// 할당된 버퍼의 길이와 실제 데이터의 길이가 다를 경우 실제 데이터의 길이로 리턴함.
			returnStream = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, returnStream, 0, SaveStream.position());
		}
		return returnStream;
	}
	
	/**
	 * Loads the structure data from input stream
	 */
	public void Load(java.io.InputStream Stream) throws java.io.IOException, XDRException {
		DataInputStream LoadStream = new DataInputStream(Stream);
				
		// A mismatched identifier throws before the list is cleared, so the old contents stay in
		// place.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (ProductInfoResult.nMsgID != nTempMsgID)
				throw new XDRException("ProductInfoResult.Load() - Invalid message identifier");
		}
					

		// Clearing makes Load replace the list. If reading an element fails, the list keeps the
		// elements read before the failure.
		productInfoList.clear();
		int nCntItem = Serializer.LoadInt(LoadStream);
		ProductInfo Item;

		for (int i = 0; i < nCntItem; i++) {
			Item = new ProductInfo();
			Serializer.LoadMessage(LoadStream, Item);
			productInfoList.addElement(Item);
		}
	}

	/**
	 * Loads the structure data from a byte array, returning the number of bytes read
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException {
		// An offset below zero, or at or past the array end, is rejected. An empty array therefore
		// always fails.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDR.XDRException("ProductInfoResult.Load() - Invalid value of offset");

		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (ProductInfoResult.nMsgID != nTempMsgID)
				throw new XDRException("ProductInfoResult.Load() - Invalid message identifier");
		}
					

		productInfoList.clear();
		int nCntItem = Serializer.LoadInt(LoadStream);
		ProductInfo Item;

		for (int i = 0; i < nCntItem; i++) {
			Item = new ProductInfo();
			Serializer.LoadMessage(LoadStream, Item);
			productInfoList.addElement(Item);
		}

		// Returns the bytes consumed since the offset, so a caller can chain reads from one array.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	public void SetSubMessageFlag(boolean flag) {
		this.bSubMessageFlag = flag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
