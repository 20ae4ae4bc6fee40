/*
 * Encodes and decodes one delivery result message as a fixed sequence of binary fields through the
 * XDR Serializer helpers, either onto a stream or into a byte array. GetLength and GetMaxLength
 * walk the public fields in the same order that both Save methods write them and both Load methods
 * read them, so a field added, removed or reordered must be changed in all six methods together.
 * Each Vector is written as a count followed by its elements, and an element of the wrong type
 * aborts with an XDRException. The private sub-message flag, read by every one of these methods,
 * decides whether a four-byte message ID leads the encoding.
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
import java.util.Vector;

// <guide> YourClassName = DeliveryResponse2, MessageID = 13943146
public class DeliveryResponse2 implements IMessage {

	/**
	 * Written as the first four bytes of a top-level encoding and compared on load; a mismatch
	 * makes either Load method throw before any field is overwritten.
	 */
	public static final int nMsgID = 13943146;
	
	
	/**
	 * Both identity methods return constants, so every instance reports the same ID and name
	 * regardless of its contents.
	 */
	public int GetID() { return nMsgID; } 
	public String GetName() { return "DeliveryResponse2"; } 
	
	
	public long deliveryTxId;
	
	
	public long memberNo;
	
	public int gameNo;
	
	public String requester;
	
	public int eventNo;
	
	
	public String deliveryStatus;
	
	public int code;
	
	public long currentTime;
	
	public String message;
	
	/**
	 * Raw Vector that must hold only Long values; GetLength, GetMaxLength and both Save methods
	 * throw an XDRException on any other element, including null, since null fails the instanceof
	 * check.
	 */
	public Vector itemDeliverySequences = new Vector();
	
	/**
	 * Holds Strings only. This and the other item vectors are each written with their own count,
	 * so nothing in this class requires them to have the same size.
	 */
	public Vector itemIds = new Vector();
	
	/**
	 * Holds Integer values only; any other element type makes length calculation and saving throw.
	 */
	public Vector itemQuantities = new Vector();
	
	public Vector itemGiveReasonCodes = new Vector();
	
	public Vector itemGiveReasonKeys = new Vector();
	
	
	public String deliveryReceipt;
	
	
	public String compactJsonResult;
   
	/**
	 * Holds Strings only and forms the last block of the encoding, after the two standalone
	 * strings declared above it.
	 */
	public Vector itemGiveInfos = new Vector();


	/**
	 * A new message starts with the flag off, so it writes and expects the message ID header until
	 * SetSubMessageFlag(true) is called.
	 */
	public DeliveryResponse2() { 
		bSubMessageFlag = false; 
	}
	
	
	/**
	 * Sums the encoded size of each field in the order the Save methods write them, sizing each
	 * string by its actual encoded length rather than its maximum.
	 */
	public int GetLength() throws XDRException
	{
		int nLength = 0;
		// The ID header is counted only for a top-level message, the same condition Save and Load
		// use to write or read it.
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetLongLength(deliveryTxId);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringLength(requester,"");
		nLength += Serializer.GetIntLength(eventNo);
		nLength += Serializer.GetStringLength(deliveryStatus,"");
		nLength += Serializer.GetIntLength(code);
		nLength += Serializer.GetLongLength(currentTime);
		nLength += Serializer.GetStringLength(message,"");
		// Four bytes for the element count that precedes each vector, so an empty vector still
		// costs four bytes. Example: three Longs cost 4 plus three GetLongLength results.
		nLength += 4;
		for (int i=0; i<itemDeliverySequences.size(); i++) {
			Object obj = itemDeliverySequences.elementAt(i);
			if (obj instanceof Long) {
				nLength += Serializer.GetLongLength(((Long)obj).longValue());
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		nLength += 4;
		for (int i=0; i<itemIds.size(); i++) {
			Object obj = itemIds.elementAt(i);
			if (obj instanceof String) {
				nLength += Serializer.GetStringLength((String)obj,"");
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += 4;
		for (int i=0; i<itemQuantities.size(); i++) {
			Object obj = itemQuantities.elementAt(i);
			if (obj instanceof Integer) {
				nLength += Serializer.GetIntLength(((Integer)obj).intValue());
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		nLength += 4;
		for (int i=0; i<itemGiveReasonCodes.size(); i++) {
			Object obj = itemGiveReasonCodes.elementAt(i);
			if (obj instanceof String) {
				nLength += Serializer.GetStringLength((String)obj,"");
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += 4;
		for (int i=0; i<itemGiveReasonKeys.size(); i++) {
			Object obj = itemGiveReasonKeys.elementAt(i);
			if (obj instanceof String) {
				nLength += Serializer.GetStringLength((String)obj,"");
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		// These two strings sit between the reason-key vector and itemGiveInfos, the same position
		// they take in Save and Load.
		nLength += Serializer.GetStringLength(deliveryReceipt,"");
		nLength += Serializer.GetStringLength(compactJsonResult,"");
		nLength += 4;
		for (int i=0; i<itemGiveInfos.size(); i++) {
			Object obj = itemGiveInfos.elementAt(i);
			if (obj instanceof String) {
				nLength += Serializer.GetStringLength((String)obj,"");
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		return nLength;
	}
	
	
	/**
	 * Same walk as GetLength, but strings are sized with GetStringMaxLength, giving the upper
	 * bound that Save() allocates before it writes.
	 */
	public int GetMaxLength() throws XDRException
	{
		int nLength = 0;
		if (!bSubMessageFlag)
		{
			nLength += Serializer.GetIntLength(nMsgID);
		}
		nLength += Serializer.GetLongLength(deliveryTxId);
		nLength += Serializer.GetLongLength(memberNo);
		nLength += Serializer.GetIntLength(gameNo);
		nLength += Serializer.GetStringMaxLength(requester,"");
		nLength += Serializer.GetIntLength(eventNo);
		nLength += Serializer.GetStringMaxLength(deliveryStatus,"");
		nLength += Serializer.GetIntLength(code);
		nLength += Serializer.GetLongLength(currentTime);
		nLength += Serializer.GetStringMaxLength(message,"");
		// Count prefix as in GetLength; Long and Integer elements use the same size functions in
		// both methods, so only strings can make the two totals differ.
		nLength += 4;
		for (int i=0; i<itemDeliverySequences.size(); i++) {
			Object obj = itemDeliverySequences.elementAt(i);
			if (obj instanceof Long) {
				nLength += Serializer.GetLongLength(((Long)obj).longValue());
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		nLength += 4;
		for (int i=0; i<itemIds.size(); i++) {
			Object obj = itemIds.elementAt(i);
			if (obj instanceof String) {
				nLength += Serializer.GetStringMaxLength((String)obj,"");
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += 4;
		for (int i=0; i<itemQuantities.size(); i++) {
			Object obj = itemQuantities.elementAt(i);
			if (obj instanceof Integer) {
				nLength += Serializer.GetIntLength(((Integer)obj).intValue());
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		nLength += 4;
		for (int i=0; i<itemGiveReasonCodes.size(); i++) {
			Object obj = itemGiveReasonCodes.elementAt(i);
			if (obj instanceof String) {
				nLength += Serializer.GetStringMaxLength((String)obj,"");
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += 4;
		for (int i=0; i<itemGiveReasonKeys.size(); i++) {
			Object obj = itemGiveReasonKeys.elementAt(i);
			if (obj instanceof String) {
				nLength += Serializer.GetStringMaxLength((String)obj,"");
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		nLength += Serializer.GetStringMaxLength(deliveryReceipt,"");
		nLength += Serializer.GetStringMaxLength(compactJsonResult,"");
		nLength += 4;
		for (int i=0; i<itemGiveInfos.size(); i++) {
			Object obj = itemGiveInfos.elementAt(i);
			if (obj instanceof String) {
				nLength += Serializer.GetStringMaxLength((String)obj,"");
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		return nLength;
	}
	
	
	/**
	 * Writes the message straight to the given stream without computing a length first; an element
	 * of the wrong type throws partway through, after the earlier fields have already been written
	 * to the stream.
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException
	{
		// Wrapping lets writeInt emit the ID as four big-endian bytes, the form
		// DataInputStream.readInt in Load(InputStream) reads back.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = nMsgID;
			SaveStream.writeInt(nTempMsgID);
		}
		Serializer.SaveLong(SaveStream,deliveryTxId);
		Serializer.SaveLong(SaveStream,memberNo);
		Serializer.SaveInt(SaveStream,gameNo);
		Serializer.SaveString(SaveStream,requester,"");
		Serializer.SaveInt(SaveStream,eventNo);
		Serializer.SaveString(SaveStream,deliveryStatus,"");
		Serializer.SaveInt(SaveStream,code);
		Serializer.SaveLong(SaveStream,currentTime);
		Serializer.SaveString(SaveStream,message,"");
		// The element count goes out before the elements so a reader knows how many to read; both
		// Load methods read it with LoadInt at this same position.
		Serializer.SaveInt(SaveStream,itemDeliverySequences.size());
		for (int i=0; i<itemDeliverySequences.size(); i++) {
			Object obj = itemDeliverySequences.elementAt(i);
			if (obj instanceof Long) {
				Serializer.SaveLong(SaveStream,((Long)obj).longValue());
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveInt(SaveStream,itemIds.size());
		for (int i=0; i<itemIds.size(); i++) {
			Object obj = itemIds.elementAt(i);
			if (obj instanceof String) {
				Serializer.SaveString(SaveStream,(String)obj,"");
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		Serializer.SaveInt(SaveStream,itemQuantities.size());
		for (int i=0; i<itemQuantities.size(); i++) {
			Object obj = itemQuantities.elementAt(i);
			if (obj instanceof Integer) {
				Serializer.SaveInt(SaveStream,((Integer)obj).intValue());
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		Serializer.SaveInt(SaveStream,itemGiveReasonCodes.size());
		for (int i=0; i<itemGiveReasonCodes.size(); i++) {
			Object obj = itemGiveReasonCodes.elementAt(i);
			if (obj instanceof String) {
				Serializer.SaveString(SaveStream,(String)obj,"");
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		Serializer.SaveInt(SaveStream,itemGiveReasonKeys.size());
		for (int i=0; i<itemGiveReasonKeys.size(); i++) {
			Object obj = itemGiveReasonKeys.elementAt(i);
			if (obj instanceof String) {
				Serializer.SaveString(SaveStream,(String)obj,"");
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		Serializer.SaveString(SaveStream,deliveryReceipt,"");
		Serializer.SaveString(SaveStream,compactJsonResult,"");
		Serializer.SaveInt(SaveStream,itemGiveInfos.size());
		for (int i=0; i<itemGiveInfos.size(); i++) {
			Object obj = itemGiveInfos.elementAt(i);
			if (obj instanceof String) {
				Serializer.SaveString(SaveStream,(String)obj,"");
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
			}
		}
	}
	
	
	/**
	 * Builds the encoding in memory: allocates GetMaxLength bytes, writes every field into a
	 * ByteBuffer over that array, then returns only the bytes actually written.
	 */
	public byte[] Save() throws IOException, XDRException
	{
		byte[] Stream = new byte[GetMaxLength()];
		// ByteBuffer.wrap defaults to big-endian order, so putInt below produces the same four ID
		// bytes as writeInt in the stream version.
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = nMsgID;
			SaveStream.putInt(nTempMsgID);
		}
		Serializer.SaveLong(SaveStream,deliveryTxId);
		Serializer.SaveLong(SaveStream,memberNo);
		Serializer.SaveInt(SaveStream,gameNo);
		Serializer.SaveString(SaveStream,requester,"");
		Serializer.SaveInt(SaveStream,eventNo);
		Serializer.SaveString(SaveStream,deliveryStatus,"");
		Serializer.SaveInt(SaveStream,code);
		Serializer.SaveLong(SaveStream,currentTime);
		Serializer.SaveString(SaveStream,message,"");
		Serializer.SaveInt(SaveStream,itemDeliverySequences.size());
		for (int i=0; i<itemDeliverySequences.size(); i++) {
			Object obj = itemDeliverySequences.elementAt(i);
			if (obj instanceof Long) {
				Serializer.SaveLong(SaveStream,((Long)obj).longValue());
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be Long.");
			}
		}
		Serializer.SaveInt(SaveStream,itemIds.size());
		for (int i=0; i<itemIds.size(); i++) {
			Object obj = itemIds.elementAt(i);
			if (obj instanceof String) {
				Serializer.SaveString(SaveStream,(String)obj,"");
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		Serializer.SaveInt(SaveStream,itemQuantities.size());
		for (int i=0; i<itemQuantities.size(); i++) {
			Object obj = itemQuantities.elementAt(i);
			if (obj instanceof Integer) {
				Serializer.SaveInt(SaveStream,((Integer)obj).intValue());
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be Integer.");
			}
		}
		Serializer.SaveInt(SaveStream,itemGiveReasonCodes.size());
		for (int i=0; i<itemGiveReasonCodes.size(); i++) {
			Object obj = itemGiveReasonCodes.elementAt(i);
			if (obj instanceof String) {
				Serializer.SaveString(SaveStream,(String)obj,"");
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		Serializer.SaveInt(SaveStream,itemGiveReasonKeys.size());
		for (int i=0; i<itemGiveReasonKeys.size(); i++) {
			Object obj = itemGiveReasonKeys.elementAt(i);
			if (obj instanceof String) {
				Serializer.SaveString(SaveStream,(String)obj,"");
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		Serializer.SaveString(SaveStream,deliveryReceipt,"");
		Serializer.SaveString(SaveStream,compactJsonResult,"");
		Serializer.SaveInt(SaveStream,itemGiveInfos.size());
		for (int i=0; i<itemGiveInfos.size(); i++) {
			Object obj = itemGiveInfos.elementAt(i);
			if (obj instanceof String) {
				Serializer.SaveString(SaveStream,(String)obj,"");
			}
			else {
				throw new XDRException("DeliveryResponse2.GetLength() - Invalid element type. Element type must be String.");
			}
		}
		// If the strings encoded shorter than their maximum, the unused tail is dropped by
		// copying. Example: GetMaxLength gives 200 and writing stops at position 150, so a new
		// 150-byte array holding bytes 0 to 149 is returned.
		if (SaveStream.position() != Stream.length)
		{
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream,0,result,0,SaveStream.position());
			return result;
		}
		else
		{
			// Only when writing filled the buffer exactly is the allocated array itself returned,
			// without a copy.
			return Stream;
		}
	}
	
	
	/**
	 * Reads fields in the exact order Save writes them, overwriting the current values; if reading
	 * fails midway, the fields read so far keep their new values while the rest keep their old
	 * ones.
	 */
	public void Load(InputStream Stream) throws IOException, XDRException
	{
		DataInputStream LoadStream = new DataInputStream(Stream);
		if (!bSubMessageFlag)
		{
			// Consumed only for a top-level message; the reader's flag must match the writer's,
			// otherwise the leading bytes would be taken as the wrong field.
			int nTempMsgID = LoadStream.readInt();
			
			// invalid Msg ID
			if (nMsgID != nTempMsgID)
				throw new XDRException("DeliveryResponse2.Load() - Invalid message identifier");
		}
		deliveryTxId = (long)Serializer.LoadLong(LoadStream);
		memberNo = (long)Serializer.LoadLong(LoadStream);
		gameNo = (int)Serializer.LoadInt(LoadStream);
		requester = Serializer.LoadString(LoadStream,"");
		eventNo = (int)Serializer.LoadInt(LoadStream);
		deliveryStatus = Serializer.LoadString(LoadStream,"");
		code = (int)Serializer.LoadInt(LoadStream);
		currentTime = (long)Serializer.LoadLong(LoadStream);
		message = Serializer.LoadString(LoadStream,"");
		{
			// Clearing first makes the vector hold only the loaded elements, so reusing one
			// instance for several loads does not accumulate items.
			itemDeliverySequences.clear();
			// Count read from the input; a zero or negative count runs the loop no times and
			// leaves the vector empty.
			int itemDeliverySequences_ItemCount = Serializer.LoadInt(LoadStream);
			for (int i=0; i<itemDeliverySequences_ItemCount; i++)
			{
				// Elements are boxed into Long so they pass the instanceof check when this message
				// is saved again.
				Long Item = new Long((long)Serializer.LoadLong(LoadStream));
				itemDeliverySequences.addElement(Item);
			}
		}
		{
			itemIds.clear();
			int itemIds_ItemCount = Serializer.LoadInt(LoadStream);
			for (int i=0; i<itemIds_ItemCount; i++)
			{
				String Item = new String(Serializer.LoadString(LoadStream,""));
				itemIds.addElement(Item);
			}
		}
		{
			itemQuantities.clear();
			int itemQuantities_ItemCount = Serializer.LoadInt(LoadStream);
			for (int i=0; i<itemQuantities_ItemCount; i++)
			{
				Integer Item = new Integer((int)Serializer.LoadInt(LoadStream));
				itemQuantities.addElement(Item);
			}
		}
		{
			itemGiveReasonCodes.clear();
			int itemGiveReasonCodes_ItemCount = Serializer.LoadInt(LoadStream);
			for (int i=0; i<itemGiveReasonCodes_ItemCount; i++)
			{
				String Item = new String(Serializer.LoadString(LoadStream,""));
				itemGiveReasonCodes.addElement(Item);
			}
		}
		{
			itemGiveReasonKeys.clear();
			int itemGiveReasonKeys_ItemCount = Serializer.LoadInt(LoadStream);
			for (int i=0; i<itemGiveReasonKeys_ItemCount; i++)
			{
				String Item = new String(Serializer.LoadString(LoadStream,""));
				itemGiveReasonKeys.addElement(Item);
			}
		}
		// Standalone strings after the fifth vector, matching their place in GetLength and both
		// Save methods.
		deliveryReceipt = Serializer.LoadString(LoadStream,"");
		compactJsonResult = Serializer.LoadString(LoadStream,"");
		{
			itemGiveInfos.clear();
			int itemGiveInfos_ItemCount = Serializer.LoadInt(LoadStream);
			for (int i=0; i<itemGiveInfos_ItemCount; i++)
			{
				String Item = new String(Serializer.LoadString(LoadStream,""));
				itemGiveInfos.addElement(Item);
			}
		}
	}
	
	
	/**
	 * Decodes a message starting at the given offset of the array and returns how many bytes it
	 * consumed, which tells a caller where any following data begins.
	 */
	public int Load(byte[] Stream, int xdr_member_function_param_offset) throws IOException, XDRException
	{
		// The offset must lie inside the array: an offset equal to the array length, a negative
		// one, or any offset into an empty array is rejected before reading.
		if (xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0)
			throw new XDRException("DeliveryResponse2.Load() - Invalid value of offset");
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		// Reading starts at the offset rather than index 0, so the message may follow other data
		// in the same array.
		LoadStream.position(xdr_member_function_param_offset);
		if (!bSubMessageFlag)
		{
			int nTempMsgID = LoadStream.getInt();
			
			// invalid Msg ID
			if (nMsgID != nTempMsgID)
				throw new XDRException("DeliveryResponse2.Load() - Invalid message identifier");
		}
		deliveryTxId = (long)Serializer.LoadLong(LoadStream);
		memberNo = (long)Serializer.LoadLong(LoadStream);
		gameNo = (int)Serializer.LoadInt(LoadStream);
		requester = Serializer.LoadString(LoadStream,"");
		eventNo = (int)Serializer.LoadInt(LoadStream);
		deliveryStatus = Serializer.LoadString(LoadStream,"");
		code = (int)Serializer.LoadInt(LoadStream);
		currentTime = (long)Serializer.LoadLong(LoadStream);
		message = Serializer.LoadString(LoadStream,"");
		{
			itemDeliverySequences.clear();
			int itemDeliverySequences_ItemCount = Serializer.LoadInt(LoadStream);
			for (int i=0; i<itemDeliverySequences_ItemCount; i++)
			{
				Long Item = new Long((long)Serializer.LoadLong(LoadStream));
				itemDeliverySequences.addElement(Item);
			}
		}
		{
			itemIds.clear();
			int itemIds_ItemCount = Serializer.LoadInt(LoadStream);
			for (int i=0; i<itemIds_ItemCount; i++)
			{
				String Item = new String(Serializer.LoadString(LoadStream,""));
				itemIds.addElement(Item);
			}
		}
		{
			itemQuantities.clear();
			int itemQuantities_ItemCount = Serializer.LoadInt(LoadStream);
			for (int i=0; i<itemQuantities_ItemCount; i++)
			{
				Integer Item = new Integer((int)Serializer.LoadInt(LoadStream));
				itemQuantities.addElement(Item);
			}
		}
		{
			itemGiveReasonCodes.clear();
			int itemGiveReasonCodes_ItemCount = Serializer.LoadInt(LoadStream);
			for (int i=0; i<itemGiveReasonCodes_ItemCount; i++)
			{
				String Item = new String(Serializer.LoadString(LoadStream,""));
				itemGiveReasonCodes.addElement(Item);
			}
		}
		{
			itemGiveReasonKeys.clear();
			int itemGiveReasonKeys_ItemCount = Serializer.LoadInt(LoadStream);
			for (int i=0; i<itemGiveReasonKeys_ItemCount; i++)
			{
				String Item = new String(Serializer.LoadString(LoadStream,""));
				itemGiveReasonKeys.addElement(Item);
			}
		}
		deliveryReceipt = Serializer.LoadString(LoadStream,"");
		compactJsonResult = Serializer.LoadString(LoadStream, "");
		{
			itemGiveInfos.clear();
			int itemGiveInfos_ItemCount = Serializer.LoadInt(LoadStream);
			for (int i=0; i<itemGiveInfos_ItemCount; i++)
			{
				String Item = new String(Serializer.LoadString(LoadStream,""));
				itemGiveInfos.addElement(Item);
			}
		}

		// Bytes consumed, measured from the offset. Example: offset 10 and final position 110
		// return 100, while offset 0 returns the plain encoded size.
		return (LoadStream.position() - xdr_member_function_param_offset);
	}
	
	
	/**
	 * When true, the four-byte message ID is left out of the length, not written by either Save
	 * and not read by either Load; writer and reader must use the same setting.
	 */
	private boolean bSubMessageFlag;
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		this.bSubMessageFlag = bSubMessageFlag;
	}
	public boolean GetSubMessageFlag()
	{
		return bSubMessageFlag;
	}

}
