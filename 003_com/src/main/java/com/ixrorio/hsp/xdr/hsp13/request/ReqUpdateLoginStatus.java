/*
 * Encodes and decodes a login-status request made of a header, nested common data, a session
 * string, a String-to-String map, a member number and two more strings, with an optional leading
 * four-byte identifier. The map goes on the wire as an entry count followed by key and value
 * pairs, and every length and save method walks it through a snapshot of its keys. GetMaxLength
 * sizes the array for the byte-array Save, which trims the result, and both Load overloads read
 * fields in Save's order. The sub-message flag decides whether the identifier is counted, written
 * and checked.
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
import java.util.HashMap;
import java.util.Vector;

public class ReqUpdateLoginStatus implements IMessage {
	/**
	 * Load throws unless the first four bytes equal this value, checked only when the sub-message
	 * flag is clear.
	 */
	public static final int nMsgID = 149977946;
	
	private boolean bSubMessageFlag = false;
	public ReqHeader header = new ReqHeader();
	/**
	 * Sized, written and read as a nested message through Serializer, placed right after the
	 * header.
	 */
	public LoginReqCommonData commonData = new LoginReqCommonData();
	public String sessionAuthData;
	/**
	 * Raw map whose keys and values must all be Strings; any other type makes GetLength,
	 * GetMaxLength and both Save overloads throw XDRException.
	 */
	public HashMap extraData = new HashMap();  
	public long memberNo;
	public String endpoint;
	public String extraDataInfo;



	public ReqUpdateLoginStatus(){
		
	}
	public int GetID(){
		return nMsgID;
	}

	
	
	

	public String GetName(){
		return "ReqUpdateLoginStatus";
	}
	

	public int GetLength() throws XDRException{
		int nLength = 0;
		if(!this.bSubMessageFlag) nLength += Serializer.GetIntLength(ReqUpdateLoginStatus.nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetMessageLength(this.commonData);
		nLength += Serializer.GetStringLength(this.sessionAuthData,"");
			// entry count of extraData
			nLength += 4;
			// The key snapshot fixes the iteration for this walk; pair order follows HashMap
			// iteration, which is not sorted, so Save and the length methods may list pairs in any
			// order.
			Vector vecKeys_extraData = new Vector(this.extraData.keySet());
			for (int i=0; i<vecKeys_extraData.size(); i++) {
				Object objKey = vecKeys_extraData.elementAt(i);
				Object objValue = this.extraData.get(objKey);
				// A null or non-String key fails the instanceof test and aborts the computation;
				// the same holds for values below.
				if(objKey instanceof String){
					nLength += Serializer.GetStringLength((String)objKey,"");
				} else throw new XDRException("ReqUpdateLoginStatus.GetLength() - Invalid key type. Key must be String.");
				if(objValue instanceof String){
					nLength += Serializer.GetStringLength((String)objValue,"");
				} else throw new XDRException("ReqUpdateLoginStatus.GetLength() - Invalid value type. Value must be String.");
			}
			
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetStringLength(this.endpoint,"");
		nLength += Serializer.GetStringLength(this.extraDataInfo,"");
		return nLength;
	}
	
	public int GetMaxLength() throws XDRException{
		int nLength = 0;
		if(!this.bSubMessageFlag) nLength += Serializer.GetIntLength(ReqUpdateLoginStatus.nMsgID);
		nLength += Serializer.GetMessageLength(this.header);
		nLength += Serializer.GetMessageLength(this.commonData);
		nLength += Serializer.GetStringMaxLength(this.sessionAuthData,"");
			// entry count of extraData
			nLength += 4;
			// Same walk as GetLength but each key and value uses the maximum string size, matching
			// what the byte-array Save allocates.
			Vector vecKeys_extraData = new Vector(this.extraData.keySet());
			for (int i=0; i<vecKeys_extraData.size(); i++) {
				Object objKey = vecKeys_extraData.elementAt(i);
				Object objValue = this.extraData.get(objKey);
				if(objKey instanceof String){
					nLength += Serializer.GetStringMaxLength((String)objKey,"");
				} else throw new XDRException("ReqUpdateLoginStatus.GetLength() - Invalid key type. Key must be String.");
				if(objValue instanceof String){
					nLength += Serializer.GetStringMaxLength((String)objValue,"");
				} else throw new XDRException("ReqUpdateLoginStatus.GetLength() - Invalid value type. Value must be String.");
			}
			
		nLength += Serializer.GetLongLength(this.memberNo);
		nLength += Serializer.GetStringMaxLength(this.endpoint,"");
		nLength += Serializer.GetStringMaxLength(this.extraDataInfo,"");
		return nLength;
	}
	
	
	public void Save(OutputStream Stream) throws IOException,XDRException{
		DataOutputStream SaveStream = new DataOutputStream(Stream);
		
		if(!this.bSubMessageFlag) SaveStream.writeInt(ReqUpdateLoginStatus.nMsgID);
		Serializer.SaveMessage(SaveStream, this.header);
		Serializer.SaveMessage(SaveStream, this.commonData);
		Serializer.SaveString(SaveStream, this.sessionAuthData,"");
			Vector vecKeys_extraData = new Vector(this.extraData.keySet());
			// The count comes from the same snapshot the loop iterates, so it always equals the
			// number of pairs written; an empty map writes a count of 0 and no pairs.
			Serializer.SaveInt(SaveStream,vecKeys_extraData.size());
			for (int i=0; i<vecKeys_extraData.size(); i++) {
				Object objKey = vecKeys_extraData.elementAt(i);
				Object objValue = this.extraData.get(objKey);
				// In this stream overload, any bytes written before a bad entry are already in the
				// stream when the exception is thrown.
				if(objKey instanceof String){
					Serializer.SaveString(SaveStream,(String)objKey,"");
				} else throw new XDRException("ReqUpdateLoginStatus.Save() - Invalid key type. Key must be String.");
				if(objValue instanceof String){
					Serializer.SaveString(SaveStream,(String)objValue,"");
				} else throw new XDRException("ReqUpdateLoginStatus.Save() - Invalid value type. Value must be String.");
			}
			
		Serializer.SaveLong(SaveStream, this.memberNo);
		Serializer.SaveString(SaveStream, this.endpoint,"");
		Serializer.SaveString(SaveStream, this.extraDataInfo,"");
			
	}
	
	public byte[] Save() throws IOException,XDRException{
		// GetMaxLength walks the same map first, so a non-String entry throws here before anything
		// is written.
		byte[] Stream = new byte[GetMaxLength()];
		ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
		
		if(!this.bSubMessageFlag) SaveStream.putInt(ReqUpdateLoginStatus.nMsgID);
			Serializer.SaveMessage(SaveStream, this.header);
			Serializer.SaveMessage(SaveStream, this.commonData);
			Serializer.SaveString(SaveStream, this.sessionAuthData,"");
				Vector vecKeys_extraData = new Vector(this.extraData.keySet());
				Serializer.SaveInt(SaveStream,vecKeys_extraData.size());
				for (int i=0; i<vecKeys_extraData.size(); i++) {
					Object objKey = vecKeys_extraData.elementAt(i);
					Object objValue = this.extraData.get(objKey);
					if(objKey instanceof String){
						Serializer.SaveString(SaveStream,(String)objKey,"");
					} else throw new XDRException("ReqUpdateLoginStatus.Save() - Invalid key type. Key must be String.");
					if(objValue instanceof String){
						Serializer.SaveString(SaveStream,(String)objValue,"");
					} else throw new XDRException("ReqUpdateLoginStatus.Save() - Invalid value type. Value must be String.");
				}
				
			Serializer.SaveLong(SaveStream, this.memberNo);
			Serializer.SaveString(SaveStream, this.endpoint,"");
			Serializer.SaveString(SaveStream, this.extraDataInfo,"");
		
		// trim the buffer, sized for the maximum, to the bytes actually written
		if(SaveStream.position() != Stream.length){
			byte[] result = new byte[SaveStream.position()];
			System.arraycopy(Stream, 0, result, 0, SaveStream.position());
			return result;
		}
		
		return Stream;
			
	}
	
	public void Load(InputStream Stream) throws IOException,XDRException{
		DataInputStream LoadStream = new DataInputStream(Stream);

		
		if(!this.bSubMessageFlag){
			int nTempMsgID = LoadStream.readInt();
			if(ReqUpdateLoginStatus.nMsgID == nTempMsgID) {
			} else {
				throw new XDRException("ReqUpdateLoginStatus.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream,this.header);
		Serializer.LoadMessage(LoadStream,this.commonData);
		this.sessionAuthData = Serializer.LoadString(LoadStream,"");
			// Clearing first stops entries from a previous Load on a reused object from surviving
			// into this one.
			this.extraData.clear();			
			// A count of zero or below skips the loop and leaves the map empty.
			int extraData_ItemCount = Serializer.LoadInt(LoadStream);
			for(int i=0;i<extraData_ItemCount;i++){
                String KeyItem = Serializer.LoadString(LoadStream,"");
                String ValueItem = Serializer.LoadString(LoadStream,"");
                // If the same key appears twice in the input, the later pair overwrites the
                // earlier one.
                this.extraData.put(KeyItem,ValueItem);
        	}
        
			
		this.memberNo = Serializer.LoadLong(LoadStream);
		this.endpoint = Serializer.LoadString(LoadStream,"");
		this.extraDataInfo = Serializer.LoadString(LoadStream,"");
			
	}
	
	
	public int Load(byte[] Stream, int offset) throws IOException,XDRException{
		// Rejects offsets below zero or at or beyond the array end, so an empty array always
		// throws.
		if(!(offset < Stream.length && offset >= 0)){
			throw new XDRException("ReqUpdateLoginStatus.Load() - Invalid value of offset");
		}
		ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
		LoadStream.position(offset);
		
		if(!this.bSubMessageFlag){
			int nTempMsgID = LoadStream.getInt();
			if(ReqUpdateLoginStatus.nMsgID == nTempMsgID) {
			} else {
				throw new XDRException("ReqUpdateLoginStatus.Load() - Invalid message identifier");
			}
		}
		
		Serializer.LoadMessage(LoadStream,this.header);
		Serializer.LoadMessage(LoadStream,this.commonData);
		this.sessionAuthData = Serializer.LoadString(LoadStream,"");
			// Cleared before reading, so the map ends up holding only the pairs from this input.
			this.extraData.clear();			
			int extraData_ItemCount = Serializer.LoadInt(LoadStream);
			for(int i=0;i<extraData_ItemCount;i++){
                String KeyItem = Serializer.LoadString(LoadStream,"");
                String ValueItem = Serializer.LoadString(LoadStream,"");
                this.extraData.put(KeyItem,ValueItem);
        	}
        
			
		this.memberNo = Serializer.LoadLong(LoadStream);
		this.endpoint = Serializer.LoadString(LoadStream,"");
		this.extraDataInfo = Serializer.LoadString(LoadStream,"");
		// Returns the bytes consumed, e.g. offset 8 ending at position 120 gives 112.
		return LoadStream.position()-offset;
		
	}
	

	/**
	 * Must match between writer and reader, since it adds or removes the four identifier bytes
	 * ahead of every field.
	 */
	public void SetSubMessageFlag(boolean bSubMessageFlag){
		this.bSubMessageFlag = bSubMessageFlag;
	}
	public boolean GetSubMessageFlag(){
		return this.bSubMessageFlag;
	}
	
	
	
	
}
