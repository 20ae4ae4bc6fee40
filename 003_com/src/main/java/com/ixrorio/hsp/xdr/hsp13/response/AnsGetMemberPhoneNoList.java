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
import java.util.HashMap;
import java.util.Vector;

/**
 * XDR Message Class 
 */
public class AnsGetMemberPhoneNoList implements IMessage {
	/**
	 * Message ID
	 */
	public static final int nMsgID = 	135063610; 

	/**
	 * Sub Message ID setting Flag (Inner Message member is true, other false)
	 */
	private boolean bSubMessageFlag = false;
	
	/**
	 * Definition of message's property variables
	 */
	public AnsHeader 	header 	= new AnsHeader();
	/**
	 * A list of member Numbers.
	 */
	public Vector 	memberNoList 	= new Vector(); // long items. 
	/**
	 * A map of member number and phone number.
	 */
	public HashMap 	phoneNoMap 	= new HashMap(); // long key, String value.

	
	/**
	 * Get Message ID
	 */	  
	public int GetID() {
		return nMsgID;
	}
		
	/**
	 * Get Message Name
	 */
	public String GetName() {
		return "AnsGetMemberPhoneNoList"; 
	}
	
	/**
	 * Get Message Length
	 * @return Message Length
	 * @throws XDRException Fail to get Length with various reason
	 */
	public int GetLength() throws XDRException {
		int		nLength = 0;
		Object		obj;
		Object		objKey, objValue;
		
		// Size of Message ID
		if(bSubMessageFlag == false) {
			// The message ID is included only for a top-level message; a nested one relies on the
			// outer message to carry the ID, and Save and Load follow the same rule.
			nLength += Serializer.GetIntLength(nMsgID);
		}
		
		// Length of property <header>
	    nLength += Serializer.GetMessageLength(header);
	    
		// Size of count of <memberNoList>
	    nLength += 4;
	
		// Size of all attibutes of <memberNoList>
		for(int i=0;i<memberNoList.size();i++){
			obj = memberNoList.elementAt(i);
		
			if(!(obj instanceof Long)){
			   throw new XDRException("AnsGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
			else{
			   nLength += Serializer.GetLongLength(((Long)obj).longValue());
			}
		}
	
		// Size of count of <phoneNoMap>
	    nLength += 4;
	
		// Size of all attibutes of <phoneNoMap>
		Vector		vecKeys_phoneNoMap = new Vector(phoneNoMap.keySet());

		
		// Keys are walked in HashMap order, which is not stable, but only the total length is
		// summed here, so the result is unaffected.
		for(int i=0;i<vecKeys_phoneNoMap.size();i++){
			objKey = vecKeys_phoneNoMap.elementAt(i);
			objValue = phoneNoMap.get(objKey);
		
			// Keys must be Long and values String, the reverse of the OAuth map; a null key or
			// value fails the instanceof check and is reported as a wrong type.
			if(!(objKey instanceof Long)){
			   throw new XDRException("AnsGetMemberPhoneNoList.GetLength() - Invalid key type. Key must be Long.");
			}
			else{
			   nLength += Serializer.GetLongLength(((Long)objKey).longValue());
			}
		
			if(!(objValue instanceof String)){
			   throw new XDRException("AnsGetMemberPhoneNoList.GetLength() - Invalid value type. Value must be String.");
			}
			else{
			   nLength += Serializer.GetStringLength((String)objValue, "");
			}				   
		}
		
		return nLength;
	}
	
	/**
	 * Get Maximum of Message Length
	 * @return Maximum of Message Length
	 * @throws XDRException Fail to get Length with various reason
	 */	
	public int GetMaxLength() throws XDRException {
		int		nLength = 0;
		Object		obj;
		Object		objKey, objValue;
		
	    // Size of Message ID
	    if(bSubMessageFlag == false) {
	    	nLength +=  Serializer.GetIntLength(nMsgID);
	    }

		// Length of property <header>
	    nLength += Serializer.GetMessageLength(header);
	    
		// Size of count of <memberNoList>
	    nLength += 4;
	
		// Size of all attibutes of <memberNoList>
		for(int i=0;i<memberNoList.size();i++){
			obj = memberNoList.elementAt(i);
		
			if(!(obj instanceof Long)){
			   throw new XDRException("AnsGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
			else{
			   nLength += Serializer.GetLongLength(((Long)obj).longValue());
			}
		}
	
		// Size of count of <phoneNoMap>
	    nLength += 4;
	
		// Size of all attibutes of <phoneNoMap>
		Vector		vecKeys_phoneNoMap = new Vector(phoneNoMap.keySet());

		
		for(int i=0;i<vecKeys_phoneNoMap.size();i++){
			objKey = vecKeys_phoneNoMap.elementAt(i);
			objValue = phoneNoMap.get(objKey);
		
			if(!(objKey instanceof Long)){
			   throw new XDRException("AnsGetMemberPhoneNoList.GetLength() - Invalid key type. Key must be Long.");
			}
			else{
			   nLength += Serializer.GetLongLength(((Long)objKey).longValue());
			}
		
			if(!(objValue instanceof String)){
			   throw new XDRException("AnsGetMemberPhoneNoList.GetLength() - Invalid value type. Value must be String.");
			}
			else{
			   // Phone number strings are sized by their maximum encoded length so the buffer
			   // allocated in Save() is always large enough for them.
			   nLength += Serializer.GetStringMaxLength((String)objValue, "");
			}				
		}
	
		return nLength;
	}
	
	/**
	 * Marshalling to OutputStream
	 * @param Stream message instance will be marshalled to
	 * @throws IOException Fail to operate telegram due to Network Error, Connection close or Wrong input
	 * @throws XDRException Fail to marshalling with various reason
	 */
	public void Save(OutputStream Stream) throws IOException, XDRException {
		DataOutputStream	SaveStream = new DataOutputStream(Stream);
		Object		obj;
		Object		objKey, objValue;
		
	    // Marsalling Message ID
	    if(bSubMessageFlag == false) {
	    	// The field order written here must match both Load methods and both length methods
	    	// exactly; changing one without the others breaks decoding.
	    	SaveStream.writeInt(nMsgID);
	    }
	    
		// marshalling <header>
	    Serializer.SaveMessage(SaveStream, header);		
	    
		// Item count of <memberNoList> marshalling.
	    Serializer.SaveInt(SaveStream, memberNoList.size());
	
		// All items of <memberNoList> marshalling.
		for(int i=0;i<memberNoList.size();i++){
			obj = memberNoList.elementAt(i);
		
			if(!(obj instanceof Long)){
			   throw new XDRException("AnsGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
			else{
			   Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
			}				
		}
	
		// Item count of <phoneNoMap> marshalling.
		Vector		vecKeys_phoneNoMap = new Vector(phoneNoMap.keySet());

	    // The count written comes from the same key snapshot that the loop walks, so the count and
	    // the pairs written always agree.
	    Serializer.SaveInt(SaveStream, vecKeys_phoneNoMap.size());
	
		// All items of <phoneNoMap> marshalling.
		for(int i=0;i<vecKeys_phoneNoMap.size();i++){
			objKey = vecKeys_phoneNoMap.elementAt(i);
			objValue = phoneNoMap.get(objKey);
		
			if(!(objKey instanceof Long)){
			   throw new XDRException("AnsGetMemberPhoneNoList.Save() - Invalid key type. Key must be Long.");
			}
			else{
			   Serializer.SaveLong(SaveStream, ((Long)objKey).longValue());
			}
		
			if(!(objValue instanceof String)){
			   throw new XDRException("AnsGetMemberPhoneNoList.Save() - Invalid value type. Value must be String.");
			}
			else{
			   Serializer.SaveString(SaveStream, (String)objValue, "");
			}				
		}
	}
	
	/**
	 * Marshalling to byte[](serilaze function). It's recommended to use the {@link #Save(OutputStream)} method to improve performance
	 * @return byte[] mashalled message instance
	 * @throws IOException Fail to operate telegram due to Network Error, Connection close or Wrong input
	 * @throws XDRException Fail to marshalling with various reason
	 */
	public byte[] Save() throws IOException, XDRException {
		// The buffer is allocated at the maximum length and trimmed at the end to the bytes
		// actually written.
		byte[] 			Stream =new byte[GetMaxLength()];
		ByteBuffer 		SaveStream 	 = ByteBuffer.wrap(Stream);
		
		Object		obj;
		Object		objKey, objValue;
		
	    // Marsalling Message ID
	    if(bSubMessageFlag == false) {
	    	SaveStream.putInt(nMsgID);	    	
	    }

		// marshalling <header>
	    Serializer.SaveMessage(SaveStream, header);		

		// Item count of <memberNoList> marshalling.
	    Serializer.SaveInt(SaveStream, memberNoList.size());
	
		// All items of <memberNoList> marshalling.
		for(int i=0;i<memberNoList.size();i++){
			obj = memberNoList.elementAt(i);
		
			if(!(obj instanceof Long)){
			   throw new XDRException("AnsGetMemberPhoneNoList.GetLength() - Invalid element type. Element type must be Long.");
			}
			else{
			   Serializer.SaveLong(SaveStream, ((Long)obj).longValue());
			}				
		}
	
		// Item count of <phoneNoMap> marshalling.
		Vector		vecKeys_phoneNoMap = new Vector(phoneNoMap.keySet());

	    Serializer.SaveInt(SaveStream, vecKeys_phoneNoMap.size());
	
		// All items of <phoneNoMap> marshalling.
		for(int i=0;i<vecKeys_phoneNoMap.size();i++){
			objKey = vecKeys_phoneNoMap.elementAt(i);
			objValue = phoneNoMap.get(objKey);
		
			if(!(objKey instanceof Long)){
			   throw new XDRException("AnsGetMemberPhoneNoList.Save() - Invalid key type. Key must be Long.");
			}
			else{
			   Serializer.SaveLong(SaveStream, ((Long)objKey).longValue());
			}
		
			if(!(objValue instanceof String)){
			   throw new XDRException("AnsGetMemberPhoneNoList.Save() - Invalid value type. Value must be String.");
			}
			else{
			   Serializer.SaveString(SaveStream, (String)objValue, "");
			}				
		}

	    // A shorter copy is returned when the encoded strings used less than their maximum;
	    // otherwise the full buffer is returned as is.
	    if(SaveStream.position() != Stream.length) {
	    	byte []result = new byte[SaveStream.position()];
	    	System.arraycopy(Stream, 0, result, 0, SaveStream.position());
	    	return result;
	    }
	    else {
	    	return Stream;
	    }
	}	
	
	/**
	 * Unmarshalling from InputStream(deserilaze function)
	 * @param Stream message unmashall from
	 * @throws IOException Fail to operate telegram due to Network Error, Connection close or Wrong input
	 * @throws XDRException Fail to unmarshalling with various reason
	 */
	public void Load(InputStream Stream) throws IOException, XDRException {
		int		nItem 	= 0;
		int		nTempMsgID  = 0;
		DataInputStream	LoadStream = new DataInputStream(Stream);
	
	    // Tag message ID
	    if(bSubMessageFlag == false) {
	    	nTempMsgID = LoadStream.readInt();	    	
	    	// An ID mismatch means the bytes are a different message, so decoding is rejected
	    	// before any field is filled.
	    	if(nMsgID != nTempMsgID) {
	    		throw new XDRException("AnsGetMemberPhoneNoList.Load() - Invalid message identifier"); 			
	    	}
	    }
	    
		// unmarshalling <header>
		Serializer.LoadMessage(LoadStream, header);

		// Unmarshalling <memberNoList>: Clear member variable.
		memberNoList.clear();
	
		// Get the number of items of vector from stream
		nItem = Serializer.LoadInt(LoadStream);
	
		// All item of <memberNoList> unmarshalling by Item Type.
		for(int i=0;i<nItem;i++){
			Long		Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}
	
		// Unmarshalling <phoneNoMap>: Clear member variable.
		phoneNoMap.clear();
	
		// Get the number of items of hashmap from stream
		nItem = Serializer.LoadInt(LoadStream);
	
		// All item of <phoneNoMap> unmarshalling by Key and Value Type.
		for(int i=0;i<nItem;i++){
			Long		KeyItem = new Long(Serializer.LoadLong(LoadStream));
			String		ValueItem = Serializer.LoadString(LoadStream, "");
			phoneNoMap.put(KeyItem, ValueItem);
		}
	}
	
	/**
	 * Unmarshalling from byte[](deserilaze function). It's recommended to use the {@link #Load(InputStream)} method to improve performance
	 * @param Stream message unmashall from
	 * @param offset Location to retrieve data in binary Array
	 * @return Length unmarshalled message instance
	 * @throws IOException Fail to operate telegram due to Network Error, Connection close or Wrong input
	 * @throws XDRException Fail to unmarshalling with various reason
	 */
	public int Load(byte[] Stream, int offset) throws IOException, XDRException {
		int		nItem 	= 0;
		int		nTempMsgID  = 0;
		ByteBuffer 	LoadStream 	= ByteBuffer.wrap(Stream);
		
		// Only the start offset is validated; a truncated array still fails later, while reading
		// inside the buffer.
		if((offset < Stream.length) && (offset >= 0)) {
			LoadStream.position(offset);
		}
		else {
		    throw new XDRException("AnsGetMemberPhoneNoList.Load() - Invalid value of offset");
		}
	
	    if(bSubMessageFlag == false) {
	    	nTempMsgID = LoadStream.getInt();	    	
	    	if(nMsgID != nTempMsgID) {
	    		throw new XDRException("AnsGetMemberPhoneNoList.Load() - Invalid message identifier"); 			
	    	}
	    }

		// unmarshalling <header>
		Serializer.LoadMessage(LoadStream, header);

		// Unmarshalling <memberNoList>: Clear member variable.
		memberNoList.clear();
	
		// Get the number of items of vector from stream
		nItem = Serializer.LoadInt(LoadStream);
	
		// All item of <memberNoList> unmarshalling by Item Type.
		for(int i=0;i<nItem;i++){
			Long		Item = new Long(Serializer.LoadLong(LoadStream));
			memberNoList.addElement(Item);
		}
	
		// Unmarshalling <phoneNoMap>: Clear member variable.
		phoneNoMap.clear();
	
		// Get the number of items of hashmap from stream
		nItem = Serializer.LoadInt(LoadStream);
	
		// All item of <phoneNoMap> unmarshalling by Key and Value Type.
		for(int i=0;i<nItem;i++){
			Long		KeyItem = new Long(Serializer.LoadLong(LoadStream));
			String		ValueItem = Serializer.LoadString(LoadStream, "");
			phoneNoMap.put(KeyItem, ValueItem);
		}

		// This is the number of bytes consumed, measured from offset rather than from the start of
		// the array, so a caller can move on to the next message.
		int length = (int) LoadStream.position()-offset;
		
		return length;
	}	
	
	/**
	 * Set Submessage Flag 
	 * @param bFlag Value to be set Submessage
	 */		
	public void SetSubMessageFlag(boolean bFlag) {
		bSubMessageFlag = bFlag;
	}
	
	/**
	 * Get Submessage Flag
	 * @return Submessage Flag value of message <code>AnsGetMemberPhoneNoList</code>
	 */		
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}	
}
