/*
 * Serializes and deserializes a response that carries a header, a list of Long member numbers and
 * two maps from Long keys to Byte values, in one fixed order. GetLength and GetMaxLength sum the
 * encoded sizes, Save writes to a stream or to a byte array, and the two Load overloads read the
 * same layout back. When the sub-message flag is false, the message ID comes first. When it is
 * true, the ID is neither written nor expected, so the writer and the reader must set the flag the
 * same way. Each collection goes on the wire as an int count followed by its entries.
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
import java.util.Vector;

public class AnsGetBothRelationList implements IMessage
{
	/**
	 * Written first by both Save overloads when the message stands alone; both Load overloads
	 * throw XDRException if the first int read differs from it.
	 */
	public static final int nMsgID = 213339370;
	/**
	 * Set to true when the message is embedded in another one: the ID is then dropped from the
	 * size, the output and the input alike.
	 */
	private boolean bSubMessageFlag; 
	public AnsHeader header = new AnsHeader();
	/**
	 * Raw collection: every element must be a Long, or GetLength, GetMaxLength and Save throw
	 * XDRException when they reach it.
	 */
	public java.util.Vector targetMemberNoList;
	/**
	 * Raw map: each key must be a Long and each value a Byte. A null value fails the instanceof
	 * check and raises XDRException.
	 */
	public java.util.HashMap forwardRelationTypeMap;
	/**
	 * Same Long-to-Byte rule as the forward map; its pairs are encoded after the forward map's
	 * pairs.
	 */
	public java.util.HashMap backwardRelationTypeMap;
	

	/*
	 * 생성자
	 */
	public AnsGetBothRelationList()
	{
		//Initilalize 
		targetMemberNoList = new java.util.Vector(); 		forwardRelationTypeMap = new java.util.HashMap(); 		backwardRelationTypeMap = new java.util.HashMap(); 			//Sub message flag
		bSubMessageFlag = false;
	}

	/*
	 * 메시지 ID 를 얻는다.
	 */
	public int GetID()
	{
		return nMsgID;
	}
	
	/*
	 * 메시지 이름을 얻는다.
	 */
	public String GetName()
	{
		return "AnsGetBothRelationList";
	}

	/*
	 * 메시지의 크기를 얻는다.
	 */
	public int GetLength() throws XDRException
	{	
		// The total follows the exact field order that Save writes, so a size taken here matches
		// the bytes Save produces for the same contents.
		int nLength = 0;
		
		if(bSubMessageFlag == false) {
			nLength = Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += 4; // for count
		// For example, two Longs add two Serializer long lengths on top of the count. An empty
		// list contributes only the count.
		for(int i = 0 ; i < targetMemberNoList.size(); ++i){
			Object obj = targetMemberNoList.elementAt(i);
			if(!(obj instanceof Long)){
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}

		nLength += 4; // for count
		// Copying the keys into a Vector fixes one iteration order, so each key is looked up once
		// with get in a stable loop.
		Vector vecKeys_forwardRelationTypeMap = new Vector(forwardRelationTypeMap.keySet());
		for(int i = 0 ; i < vecKeys_forwardRelationTypeMap.size(); ++i){
			Object objKey = vecKeys_forwardRelationTypeMap.elementAt(i);
			Object objValue = forwardRelationTypeMap.get(objKey);
			if(!(objKey instanceof Long)){
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid key type. Key must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long)objKey).longValue());
			if(!(objValue instanceof Byte)){
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid value type. Value must be Byte.");
			}
			nLength += Serializer.GetByteLength(((Byte)objValue).byteValue());
		}

		nLength += 4; // for count
		Vector vecKeys_backwardRelationTypeMap = new Vector(backwardRelationTypeMap.keySet());
		for(int i = 0 ; i < vecKeys_backwardRelationTypeMap.size(); ++i){
			Object objKey = vecKeys_backwardRelationTypeMap.elementAt(i);
			Object objValue = backwardRelationTypeMap.get(objKey);
			if(!(objKey instanceof Long)){
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid key type. Key must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long)objKey).longValue());
			if(!(objValue instanceof Byte)){
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid value type. Value must be Byte.");
			}
			nLength += Serializer.GetByteLength(((Byte)objValue).byteValue());
		}

		
		return nLength;			
	}

	/*
	 * 메시지의 최대 크기를 얻는다.
	 */
	public int GetMaxLength() throws XDRException
	{
		// Adds up exactly the same terms as GetLength. Save() uses this sum to size its buffer
		// before it trims the result.
		int nLength = 0;
		
		if(bSubMessageFlag == false) {
			nLength = Serializer.GetIntLength(nMsgID);
		}

		nLength += Serializer.GetMessageLength(header);

		nLength += 4; // for count
		for(int i = 0 ; i < targetMemberNoList.size(); ++i){
			Object obj = targetMemberNoList.elementAt(i);
			if(!(obj instanceof Long)){
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long)obj).longValue());
		}

		nLength += 4; // for count
		Vector vecKeys_forwardRelationTypeMap = new Vector(forwardRelationTypeMap.keySet());
		for(int i = 0 ; i < vecKeys_forwardRelationTypeMap.size(); ++i){
			Object objKey = vecKeys_forwardRelationTypeMap.elementAt(i);
			Object objValue = forwardRelationTypeMap.get(objKey);
			if(!(objKey instanceof Long)){
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid key type. Key must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long)objKey).longValue());
			if(!(objValue instanceof Byte)){
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid value type. Value must be Byte.");
			}
			nLength += Serializer.GetByteLength(((Byte)objValue).byteValue());
		}

		nLength += 4; // for count
		Vector vecKeys_backwardRelationTypeMap = new Vector(backwardRelationTypeMap.keySet());
		for(int i = 0 ; i < vecKeys_backwardRelationTypeMap.size(); ++i){
			Object objKey = vecKeys_backwardRelationTypeMap.elementAt(i);
			Object objValue = backwardRelationTypeMap.get(objKey);
			if(!(objKey instanceof Long)){
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid key type. Key must be Long.");
			}
			nLength += Serializer.GetLongLength(((Long)objKey).longValue());
			if(!(objValue instanceof Byte)){
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid value type. Value must be Byte.");
			}
			nLength += Serializer.GetByteLength(((Byte)objValue).byteValue());
		}

		
		return nLength;			
	}


	/* 
	 * Stream 에 이 메시지 객체를 직렬화한다.
	 */
	public void Save(OutputStream Stream) throws java.io.IOException, XDRException
	{
		// The DataOutputStream is not closed here, so the caller keeps ownership of the stream. A
		// type error thrown partway through leaves the bytes already written in the stream.
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		// writeInt puts the ID as four big-endian bytes ahead of the header.
		if(bSubMessageFlag == false) {
			SaveStream.writeInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		// The count goes before the elements so that Load knows how many Longs to read back.
		Serializer.SaveInt(SaveStream, targetMemberNoList.size()); // for count
		for(int i = 0; i < targetMemberNoList.size(); ++i) {
			Object obj = targetMemberNoList.elementAt(i);
			if(!(obj instanceof Long)){
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}

		// Pairs go out in HashMap keySet order rather than insertion order. Load puts them back
		// into a map, so the order does not matter when reading.
		Vector vecKeys_forwardRelationTypeMap = new Vector(forwardRelationTypeMap.keySet());
		// The count comes from the key snapshot, so it always equals the number of pairs the loop
		// writes.
		Serializer.SaveInt(SaveStream, vecKeys_forwardRelationTypeMap.size()); // for count
		for(int i = 0 ; i < vecKeys_forwardRelationTypeMap.size(); ++i){
			Object objKey = vecKeys_forwardRelationTypeMap.elementAt(i);
			Object objValue = forwardRelationTypeMap.get(objKey);
			if(!(objKey instanceof Long)){
				throw new XDRException("AnsGetBothRelationList.Save() - Invalid key type. Key must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long)objKey).longValue());
			if(!(objValue instanceof Byte)){
				throw new XDRException("AnsGetBothRelationList.Save() - Invalid value type. Value must be Byte.");
			}
			Serializer.SaveByte(SaveStream, ((Byte)objValue).byteValue());
		}

		Vector vecKeys_backwardRelationTypeMap = new Vector(backwardRelationTypeMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_backwardRelationTypeMap.size()); // for count
		for(int i = 0 ; i < vecKeys_backwardRelationTypeMap.size(); ++i){
			Object objKey = vecKeys_backwardRelationTypeMap.elementAt(i);
			Object objValue = backwardRelationTypeMap.get(objKey);
			if(!(objKey instanceof Long)){
				throw new XDRException("AnsGetBothRelationList.Save() - Invalid key type. Key must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long)objKey).longValue());
			if(!(objValue instanceof Byte)){
				throw new XDRException("AnsGetBothRelationList.Save() - Invalid value type. Value must be Byte.");
			}
			Serializer.SaveByte(SaveStream, ((Byte)objValue).byteValue());
		}

	}

	/* 
	 * Stream 에 이 메시지 객체를 직렬화한다.
	 */
	public byte [] Save() throws java.io.IOException, XDRException
	{
		// The buffer is sized from GetMaxLength. The writes below must not pass that size, or
		// ByteBuffer throws BufferOverflowException.
		byte [] Stream = new byte[(int) GetMaxLength()];
		// ByteBuffer defaults to big-endian, so putInt writes the same ID bytes as
		// DataOutputStream.writeInt in the stream overload.
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

		if(bSubMessageFlag == false) {
			SaveStream.putInt(nMsgID);
		}

		Serializer.SaveMessage(SaveStream, header);

		Serializer.SaveInt(SaveStream, targetMemberNoList.size()); // for count
		for(int i = 0; i < targetMemberNoList.size(); ++i) {
			Object obj = targetMemberNoList.elementAt(i);
			if(!(obj instanceof Long)){
				throw new XDRException("AnsGetBothRelationList.GetLength() - Invalid element type. Element type must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
		}

		Vector vecKeys_forwardRelationTypeMap = new Vector(forwardRelationTypeMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_forwardRelationTypeMap.size()); // for count
		for(int i = 0 ; i < vecKeys_forwardRelationTypeMap.size(); ++i){
			Object objKey = vecKeys_forwardRelationTypeMap.elementAt(i);
			Object objValue = forwardRelationTypeMap.get(objKey);
			if(!(objKey instanceof Long)){
				throw new XDRException("AnsGetBothRelationList.Save() - Invalid key type. Key must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long)objKey).longValue());
			if(!(objValue instanceof Byte)){
				throw new XDRException("AnsGetBothRelationList.Save() - Invalid value type. Value must be Byte.");
			}
			Serializer.SaveByte(SaveStream, ((Byte)objValue).byteValue());
		}

		Vector vecKeys_backwardRelationTypeMap = new Vector(backwardRelationTypeMap.keySet());
		Serializer.SaveInt(SaveStream, vecKeys_backwardRelationTypeMap.size()); // for count
		for(int i = 0 ; i < vecKeys_backwardRelationTypeMap.size(); ++i){
			Object objKey = vecKeys_backwardRelationTypeMap.elementAt(i);
			Object objValue = backwardRelationTypeMap.get(objKey);
			if(!(objKey instanceof Long)){
				throw new XDRException("AnsGetBothRelationList.Save() - Invalid key type. Key must be Long.");
			}
			Serializer.SaveLong(SaveStream, ((Long)objKey).longValue());
			if(!(objValue instanceof Byte)){
				throw new XDRException("AnsGetBothRelationList.Save() - Invalid value type. Value must be Byte.");
			}
			Serializer.SaveByte(SaveStream, ((Byte)objValue).byteValue());
		}

		// If fewer bytes were written than were reserved, the filled prefix is copied into an
		// exact-size array. Otherwise the buffer itself is returned.
		if(SaveStream.position() != Stream.length)
		{
			byte bytes[] = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, bytes, 0, SaveStream.position());
			return bytes;
		}
		return Stream;

	}


	/* 
	 * Stream 에서 이 메시지 객체를 역직렬화한다.
	 */
	public void Load(InputStream Stream) throws java.io.IOException, XDRException
	{
		// Reads in the same order Save writes. readInt throws EOFException if the stream ends
		// before the ID.
		DataInputStream LoadStream = new DataInputStream(Stream);
		int nTempMsgID;

		if(bSubMessageFlag == false) {	
			nTempMsgID = LoadStream.readInt();	
			if(nMsgID != nTempMsgID){
				throw new XDRException("AnsGetBothRelationList.Load() - Invalid message identifier");
			}
		} 

		Serializer.LoadMessage(LoadStream, header);

		// Clearing first means a second Load replaces the contents and does not append to the
		// earlier ones.
		this.targetMemberNoList.clear();
		int targetMemberNoList_itemCount = Serializer.LoadInt(LoadStream);
		// A negative or zero count skips the loop and leaves the list empty.
		for(int i = 0; i < targetMemberNoList_itemCount; i++) {
			Long Item = new Long(Serializer.LoadLong(LoadStream)); 
			this.targetMemberNoList.addElement(Item);
		}

		this.forwardRelationTypeMap.clear();
		int forwardRelationTypeMap_itemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < forwardRelationTypeMap_itemCount; i++) {
			Long KeyItem = new Long(Serializer.LoadLong(LoadStream));
			Byte ValueItem = new Byte(Serializer.LoadByte(LoadStream));
			// A key that repeats in the input overwrites its earlier value, so the map can end up
			// with fewer entries than the count read.
			this.forwardRelationTypeMap.put(KeyItem, ValueItem);
		}

		this.backwardRelationTypeMap.clear();
		int backwardRelationTypeMap_itemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < backwardRelationTypeMap_itemCount; i++) {
			Long KeyItem = new Long(Serializer.LoadLong(LoadStream));
			Byte ValueItem = new Byte(Serializer.LoadByte(LoadStream));
			this.backwardRelationTypeMap.put(KeyItem, ValueItem);
		}

	}

	/* 
	 * array 에 이 메시지 객체를 역직렬화한다.
	 */
	public int Load(byte [] Stream, int xdr_member_function_param_offset) throws java.io.IOException, XDRException
	{
		// Rejects a negative offset or one at or past the end of the array. Reads that run short
		// later raise BufferUnderflowException from ByteBuffer.
		if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0){
			throw new XDRException("AnsGetBothRelationList.Load() - Invalid value of offset");
		}

		// Wrapping shares the caller's array without copying it, and positioning at the offset
		// lets several messages be parsed from one buffer.
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(xdr_member_function_param_offset);
		int nTempMsgID;

		if(bSubMessageFlag == false) {	
			nTempMsgID = LoadStream.getInt();	
			if(nMsgID != nTempMsgID){
				throw new XDRException("AnsGetBothRelationList.Load() - Invalid message identifier");
			}
		} 

		Serializer.LoadMessage(LoadStream, header);

		this.targetMemberNoList.clear();
		int targetMemberNoList_itemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < targetMemberNoList_itemCount; i++) {
			Long Item = new Long(Serializer.LoadLong(LoadStream)); 
			this.targetMemberNoList.addElement(Item);
		}

		this.forwardRelationTypeMap.clear();
		int forwardRelationTypeMap_itemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < forwardRelationTypeMap_itemCount; i++) {
			Long KeyItem = new Long(Serializer.LoadLong(LoadStream));
			Byte ValueItem = new Byte(Serializer.LoadByte(LoadStream));
			this.forwardRelationTypeMap.put(KeyItem, ValueItem);
		}

		this.backwardRelationTypeMap.clear();
		int backwardRelationTypeMap_itemCount = Serializer.LoadInt(LoadStream);
		for(int i = 0; i < backwardRelationTypeMap_itemCount; i++) {
			Long KeyItem = new Long(Serializer.LoadLong(LoadStream));
			Byte ValueItem = new Byte(Serializer.LoadByte(LoadStream));
			this.backwardRelationTypeMap.put(KeyItem, ValueItem);
		}

		// Returns the number of bytes consumed. For example, starting at offset 10 and ending at
		// position 50 returns 40, so the next message begins at offset 50.
		return LoadStream.position()-xdr_member_function_param_offset;

	}

	/*
	 * 메시지가 다른 메시지의 Submessage 여부를 설정한다.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag)
	{
		// Must be set before calling Save, Load or the length methods, because each of them checks
		// the flag to decide whether the ID is included.
		this.bSubMessageFlag = bSubMessageFlag;
	}
	
	/*
	 * 메시지가 다른 메시지의 Submessage 여부를 리턴한다.
	 */
	public boolean GetSubMessageFlag()
	{
		return this.bSubMessageFlag;
	}	
}
