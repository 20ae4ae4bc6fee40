/*
 * Holds one product record and converts it to and from a binary message. The record has a game
 * number, store and product identifiers, a currency, a delete flag, a price, three text fields, a
 * validity start and end, and a list of nested messages. The length methods, both Save overloads
 * and both Load overloads walk the fields in the same fixed order, so that order is the wire
 * layout and must change in all six places together. Unless bSubMessageFlag is set, each message
 * starts with the 4-byte identifier nMsgID, which Load checks. Save() sizes its buffer from
 * GetMaxLength and trims it to the bytes written.
 */
package com.ixrorio.hsp.xdr.hsp13.response;

import XDR.IMessage;
import XDR.Translator.Serializer;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Vector;

public class ProductInfo implements IMessage
{
	/**
	 * Identifier of ProductInfo message
	 */
	public static final int nMsgID = (int) 23448938;


	/**
	 * When true, the leading identifier is left out of the length count, the write and the read.
	 * Set it the same way on the writing and reading side; otherwise the reader's byte positions
	 * shift by four, and the identifier check or the field values go wrong.
	 */
	private boolean bSubMessageFlag; // message 하위의 sub message flag

	/**
	 * Field declaration : int
	 */
	public int gameNo;
	/**
	 * Field declaration : string
	 */
	public String storeId;
	/**
	 * Field declaration : string
	 */
	public String productId;
	/**
	 * Field declaration : string
	 */
	public String currency;
	/**
	 * Field declaration : string
	 */
	public String deleteYn;
	/**
	 * Field declaration : double
	 */
	public double price;
	/**
	 * Field declaration : string
	 */
	public String productName;
	/**
	 * Field declaration : string
	 */
	public String productDescription;
	/**
	 * Field declaration : string
	 */
	public String productInformation;
	/**
	 * Field declaration : long
	 */
	public long validStartDate;
	/**
	 * Field declaration : long
	 */
	public long validEndDate;
	/**
	 * Field declaration : vector
	 */
	public Vector itemInfoList = new Vector();
	/**
	 * Constructor
	 */
	public ProductInfo () {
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
		return "ProductInfo";
	}
	
	/**
	 * Returns a message length
	 */
	public int GetLength() throws XDRException {
		// Sums the encoded size of each field in write order. The value depends on the current
		// field contents and the list, so recompute it after any change.
		int nLength = 0;
		int nElement = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(ProductInfo.nMsgID);

		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(storeId, "");
		nLength += Serializer.GetStringLength(productId, "");
		nLength += Serializer.GetStringLength(currency, "");
		nLength += Serializer.GetStringLength(deleteYn, "");
		nLength += Serializer.GetDoubleLength(price);
		nLength += Serializer.GetStringLength(productName, "");
		nLength += Serializer.GetStringLength(productDescription, "");
		nLength += Serializer.GetStringLength(productInformation, "");
		nLength += Serializer.GetLongLength(validStartDate);
		nLength += Serializer.GetLongLength(validEndDate);

		// Four bytes for the element count that Save writes before the elements. With an empty
		// list, this is all the list adds to the length.
		nLength += (int) 4;
		nElement = itemInfoList.size();

		for (int i = 0; i < nElement; i++) {
			Object obj = itemInfoList.elementAt(i);
			// Only IMessage elements can be sized. Any other object in the raw Vector makes the
			// whole call fail with XDRException instead of being skipped.
			if (obj instanceof XDR.IMessage)
				nLength += Serializer.GetMessageLength((IMessage) obj);
			else 
				throw new XDR.XDRException("ProductInfo.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		return nLength;
	}

	/**
	 * Returns the maximum message length
	 */
	public int GetMaxLength() throws XDRException {
		// Walks the fields the same way as GetLength but takes the maximum string sizes, giving
		// the upper bound that Save() uses to allocate its buffer. Nested elements are still sized
		// with GetMessageLength.
		int nLength = 0;
		int nElement = 0;

		if (!bSubMessageFlag)
			nLength += Serializer.GetIntLength(ProductInfo.nMsgID);

		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(storeId, "");
		nLength += Serializer.GetStringMaxLength(productId, "");
		nLength += Serializer.GetStringMaxLength(currency, "");
		nLength += Serializer.GetStringMaxLength(deleteYn, "");
		nLength += Serializer.GetDoubleLength(price);
		nLength += Serializer.GetStringMaxLength(productName, "");
		nLength += Serializer.GetStringMaxLength(productDescription, "");
		nLength += Serializer.GetStringMaxLength(productInformation, "");
		nLength += Serializer.GetLongLength(validStartDate);
		nLength += Serializer.GetLongLength(validEndDate);

		nLength += (int) 4;
		nElement = itemInfoList.size();

		for (int i = 0; i < nElement; i++) {
			Object obj = itemInfoList.elementAt(i);
			if (obj instanceof XDR.IMessage)
				nLength += Serializer.GetMessageLength((IMessage) obj);
			else 
				throw new XDR.XDRException("ProductInfo.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		return nLength;
	}
	
	/**
	 * Saves the structure data to output stream
	 */
	public void Save(java.io.OutputStream Stream) throws java.io.IOException, XDRException {
		// Wraps the caller's stream on each call. The identifier goes out through writeInt,
		// big-endian, and every other field goes through Serializer in the order Load reads them.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
				
		if (!bSubMessageFlag)
			SaveStream.writeInt(ProductInfo.nMsgID);
						
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, storeId, "");
		Serializer.SaveString(SaveStream, productId, "");
		Serializer.SaveString(SaveStream, currency, "");
		Serializer.SaveString(SaveStream, deleteYn, "");
		Serializer.SaveDouble(SaveStream, price);
		Serializer.SaveString(SaveStream, productName, "");
		Serializer.SaveString(SaveStream, productDescription, "");
		Serializer.SaveString(SaveStream, productInformation, "");
		Serializer.SaveLong(SaveStream, validStartDate);
		Serializer.SaveLong(SaveStream, validEndDate);
		// The count is written first so Load knows how many nested messages follow. The loop then
		// writes each element in list order.
		Serializer.SaveInt(SaveStream, itemInfoList.size());

		for (int i = 0; i < itemInfoList.size(); i++) {
			Object obj = itemInfoList.elementAt(i);
			if (obj instanceof XDR.IMessage)
				Serializer.SaveMessage(SaveStream, (IMessage) obj);
			else 
				throw new XDR.XDRException("ProductInfo.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}
	}
	
	/**
	 * Saves the structure data to a byte array
	 */
	public byte[] Save() throws java.io.IOException, XDRException {
		// A wrapped ByteBuffer cannot grow, so everything written below must fit within the
		// GetMaxLength bound.
		byte[] Stream = new byte[GetMaxLength()];
		java.nio.ByteBuffer SaveStream = java.nio.ByteBuffer.wrap(Stream);
		
		if (!bSubMessageFlag)
			SaveStream.putInt(ProductInfo.nMsgID);
						
		Serializer.SaveInt(SaveStream, gameNo);
		Serializer.SaveString(SaveStream, storeId, "");
		Serializer.SaveString(SaveStream, productId, "");
		Serializer.SaveString(SaveStream, currency, "");
		Serializer.SaveString(SaveStream, deleteYn, "");
		Serializer.SaveDouble(SaveStream, price);
		Serializer.SaveString(SaveStream, productName, "");
		Serializer.SaveString(SaveStream, productDescription, "");
		Serializer.SaveString(SaveStream, productInformation, "");
		Serializer.SaveLong(SaveStream, validStartDate);
		Serializer.SaveLong(SaveStream, validEndDate);
		Serializer.SaveInt(SaveStream, itemInfoList.size());

		for (int i = 0; i < itemInfoList.size(); i++) {
			Object obj = itemInfoList.elementAt(i);
			if (obj instanceof XDR.IMessage)
				Serializer.SaveMessage(SaveStream, (IMessage) obj);
			else 
				throw new XDR.XDRException("ProductInfo.GetLength() - Invalid element type. Element type must be XDR.IMessage.");
		}

		byte[] returnStream = Stream;
		// Example: with a bound of 120 bytes and 95 actually written, a fresh 95-byte copy is
		// returned. When all 120 were used, the buffer itself is returned.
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
				
		// The identifier is checked before any field is assigned, so a wrong message type leaves
		// this object unchanged.
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.readInt();
			if (ProductInfo.nMsgID != nTempMsgID)
				throw new XDRException("ProductInfo.Load() - Invalid message identifier");
		}
					
		// Fields are assigned as they are read. A failure part-way leaves the earlier fields
		// updated and the later ones holding their old values.
		this.gameNo = Serializer.LoadInt(LoadStream);
		this.storeId = Serializer.LoadString(LoadStream, "");
		this.productId = Serializer.LoadString(LoadStream, "");
		this.currency = Serializer.LoadString(LoadStream, "");
		this.deleteYn = Serializer.LoadString(LoadStream, "");
		this.price = Serializer.LoadDouble(LoadStream);
		this.productName = Serializer.LoadString(LoadStream, "");
		this.productDescription = Serializer.LoadString(LoadStream, "");
		this.productInformation = Serializer.LoadString(LoadStream, "");
		this.validStartDate = Serializer.LoadLong(LoadStream);
		this.validEndDate = Serializer.LoadLong(LoadStream);

		// Clearing first makes Load replace the list instead of appending to it. Each nested
		// element is read into a new ItemInfo, so only that type comes back from Load, even though
		// Save accepts any IMessage.
		itemInfoList.clear();
		int nCntItem = Serializer.LoadInt(LoadStream);
		ItemInfo Item;

		for (int i = 0; i < nCntItem; i++) {
			Item = new ItemInfo();
			Serializer.LoadMessage(LoadStream, Item);
			itemInfoList.addElement(Item);
		}
	}

	/**
	 * Loads the structure data from a byte array, returning the number of bytes read
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException {
		// Rejects negative offsets and any offset at or past the end of the array. An empty array
		// therefore always fails here, even with offset 0.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDR.XDRException("ProductInfo.Load() - Invalid value of offset");

		// Reads from the caller's array starting at the offset. A wrapped ByteBuffer reads
		// big-endian by default, matching the stream path.
		java.nio.ByteBuffer LoadStream = java.nio.ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		
		if (!bSubMessageFlag) {
			int nTempMsgID = LoadStream.getInt();
			if (ProductInfo.nMsgID != nTempMsgID)
				throw new XDRException("ProductInfo.Load() - Invalid message identifier");
		}
					
		this.gameNo = Serializer.LoadInt(LoadStream);
		this.storeId = Serializer.LoadString(LoadStream, "");
		this.productId = Serializer.LoadString(LoadStream, "");
		this.currency = Serializer.LoadString(LoadStream, "");
		this.deleteYn = Serializer.LoadString(LoadStream, "");
		this.price = Serializer.LoadDouble(LoadStream);
		this.productName = Serializer.LoadString(LoadStream, "");
		this.productDescription = Serializer.LoadString(LoadStream, "");
		this.productInformation = Serializer.LoadString(LoadStream, "");
		this.validStartDate = Serializer.LoadLong(LoadStream);
		this.validEndDate = Serializer.LoadLong(LoadStream);

		itemInfoList.clear();
		int nCntItem = Serializer.LoadInt(LoadStream);
		ItemInfo Item;

		for (int i = 0; i < nCntItem; i++) {
			Item = new ItemInfo();
			Serializer.LoadMessage(LoadStream, Item);
			itemInfoList.addElement(Item);
		}

		// Returns the bytes consumed from the offset. Example: starting at 10 and ending at
		// position 70 returns 60, which a caller can add to its offset to reach the next message.
		return LoadStream.position() - xdr_member_function_param_offset;
	}

	/**
	 * Set this before any length, Save or Load call. None of those methods resets it.
	 */
	public void SetSubMessageFlag(boolean flag) {
		this.bSubMessageFlag = flag;
	}

	public boolean GetSubMessageFlag() {
		return this.bSubMessageFlag;
	}
}
