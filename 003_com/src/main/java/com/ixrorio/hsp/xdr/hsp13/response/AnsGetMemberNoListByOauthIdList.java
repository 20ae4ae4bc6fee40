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
public class AnsGetMemberNoListByOauthIdList implements IMessage {
	/**
	 * Message ID
	 */
	public static final int nMsgID = 	161637274; 

	/**
	 * Sub Message ID setting Flag (Inner Message member is true, other false)
	 */
	private boolean bSubMessageFlag = false;
	
	/**
	 * Definition of message's property variables
	 */
	public AnsHeader 	header 	= new AnsHeader();
	/**
	 * String list of OAuth IDs
	 */
	public Vector 	oauthIdList 	= new Vector(); // String items. 
	/**
	 * a map of OAuth ID (String) and memberNo (Long)
	 */
	public HashMap 	memberNoMap 	= new HashMap(); // String key, Long value.

	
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
		return "AnsGetMemberNoListByOauthIdList"; 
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
			// The 4-byte message ID is counted only for a top-level message; when this message is
			// nested as a member of another, the outer message carries the ID and this part is
			// skipped, matching Save and Load.
			nLength += Serializer.GetIntLength(nMsgID);
		}
		
		// Length of property <header>
	    nLength += Serializer.GetMessageLength(header);
	    
		// Size of count of <oauthIdList>
	    nLength += 4;
	
		// Size of all attibutes of <oauthIdList>
		for(int i=0;i<oauthIdList.size();i++){
			obj = oauthIdList.elementAt(i);
		
			if(!(obj instanceof String)){
			   throw new XDRException("AnsGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
			}
			else{
			   nLength += Serializer.GetStringLength((String)obj, "");
			}
		}
	
		// Size of count of <memberNoMap>
	    nLength += 4;
	
		// Size of all attibutes of <memberNoMap>
		Vector		vecKeys_memberNoMap = new Vector(memberNoMap.keySet());

		
		// The key order comes from the HashMap key set, so two calls may walk the map in different
		// orders; only the total length matters here, so the order does not change the result.
		for(int i=0;i<vecKeys_memberNoMap.size();i++){
			objKey = vecKeys_memberNoMap.elementAt(i);
			objValue = memberNoMap.get(objKey);
		
			// A null key or value fails these instanceof checks and is reported as a wrong type,
			// so the map must hold no nulls before it can be measured or saved.
			if(!(objKey instanceof String)){
			   throw new XDRException("AnsGetMemberNoListByOauthIdList.GetLength() - Invalid key type. Key must be String.");
			}
			else{
			   nLength += Serializer.GetStringLength((String)objKey, "");
			}
		
			if(!(objValue instanceof Long)){
			   throw new XDRException("AnsGetMemberNoListByOauthIdList.GetLength() - Invalid value type. Value must be Long.");
			}
			else{
			   nLength += Serializer.GetLongLength(((Long)objValue).longValue());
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
	    
		// Size of count of <oauthIdList>
	    nLength += 4;
	
		// Size of all attibutes of <oauthIdList>
		for(int i=0;i<oauthIdList.size();i++){
			obj = oauthIdList.elementAt(i);
		
			if(!(obj instanceof String)){
			   throw new XDRException("AnsGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
			}
			else{
			   // The maximum string length is used here so that the buffer in Save() can never be
			   // too small, whatever the character encoding turns out to need.
			   nLength += Serializer.GetStringMaxLength((String)obj, "");
			}
		}
	
		// Size of count of <memberNoMap>
	    nLength += 4;
	
		// Size of all attibutes of <memberNoMap>
		Vector		vecKeys_memberNoMap = new Vector(memberNoMap.keySet());

		
		for(int i=0;i<vecKeys_memberNoMap.size();i++){
			objKey = vecKeys_memberNoMap.elementAt(i);
			objValue = memberNoMap.get(objKey);
		
			if(!(objKey instanceof String)){
			   throw new XDRException("AnsGetMemberNoListByOauthIdList.GetLength() - Invalid key type. Key must be String.");
			}
			else{
			   nLength += Serializer.GetStringMaxLength((String)objKey, "");
			}
		
			if(!(objValue instanceof Long)){
			   throw new XDRException("AnsGetMemberNoListByOauthIdList.GetLength() - Invalid value type. Value must be Long.");
			}
			else{
			   // A long has a fixed width, so the exact length and the maximum length agree for
			   // the values.
			   nLength += Serializer.GetLongLength(((Long)objValue).longValue());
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
	    	// This order (ID, header, list count and items, map count and pairs) must match both
	    	// Load methods and both length methods byte for byte.
	    	SaveStream.writeInt(nMsgID);
	    }
	    
		// marshalling <header>
	    Serializer.SaveMessage(SaveStream, header);		
	    
		// Item count of <oauthIdList> marshalling.
	    Serializer.SaveInt(SaveStream, oauthIdList.size());
	
		// All items of <oauthIdList> marshalling.
		for(int i=0;i<oauthIdList.size();i++){
			obj = oauthIdList.elementAt(i);
		
			if(!(obj instanceof String)){
			   throw new XDRException("AnsGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
			}
			else{
			   Serializer.SaveString(SaveStream, (String)obj, "");
			}				
		}
	
		// Item count of <memberNoMap> marshalling.
		Vector		vecKeys_memberNoMap = new Vector(memberNoMap.keySet());

	    // The key snapshot is taken once and its size is written as the count, so the number of
	    // pairs written always equals the count the reader expects, as long as the map is not
	    // changed during the call.
	    Serializer.SaveInt(SaveStream, vecKeys_memberNoMap.size());
	
		// All items of <memberNoMap> marshalling.
		for(int i=0;i<vecKeys_memberNoMap.size();i++){
			objKey = vecKeys_memberNoMap.elementAt(i);
			objValue = memberNoMap.get(objKey);
		
			if(!(objKey instanceof String)){
			   throw new XDRException("AnsGetMemberNoListByOauthIdList.Save() - Invalid key type. Key must be String.");
			}
			else{
			   Serializer.SaveString(SaveStream, (String)objKey, "");
			}
		
			if(!(objValue instanceof Long)){
			   throw new XDRException("AnsGetMemberNoListByOauthIdList.Save() - Invalid value type. Value must be Long.");
			}
			else{
			   Serializer.SaveLong(SaveStream, ((Long)objValue).longValue());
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
		// The buffer is sized by the upper bound; when the strings encode shorter than that bound,
		// the unused tail is trimmed at the end.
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

		// Item count of <oauthIdList> marshalling.
	    Serializer.SaveInt(SaveStream, oauthIdList.size());
	
		// All items of <oauthIdList> marshalling.
		for(int i=0;i<oauthIdList.size();i++){
			obj = oauthIdList.elementAt(i);
		
			if(!(obj instanceof String)){
			   throw new XDRException("AnsGetMemberNoListByOauthIdList.GetLength() - Invalid element type. Element type must be String.");
			}
			else{
			   Serializer.SaveString(SaveStream, (String)obj, "");
			}				
		}
	
		// Item count of <memberNoMap> marshalling.
		Vector		vecKeys_memberNoMap = new Vector(memberNoMap.keySet());

	    Serializer.SaveInt(SaveStream, vecKeys_memberNoMap.size());
	
		// All items of <memberNoMap> marshalling.
		for(int i=0;i<vecKeys_memberNoMap.size();i++){
			objKey = vecKeys_memberNoMap.elementAt(i);
			objValue = memberNoMap.get(objKey);
		
			if(!(objKey instanceof String)){
			   throw new XDRException("AnsGetMemberNoListByOauthIdList.Save() - Invalid key type. Key must be String.");
			}
			else{
			   Serializer.SaveString(SaveStream, (String)objKey, "");
			}
		
			if(!(objValue instanceof Long)){
			   throw new XDRException("AnsGetMemberNoListByOauthIdList.Save() - Invalid value type. Value must be Long.");
			}
			else{
			   Serializer.SaveLong(SaveStream, ((Long)objValue).longValue());
			}				
		}

	    // When the exact length is shorter than the reserved maximum, a right-sized copy is
	    // returned so callers never see trailing zero bytes; otherwise the buffer itself is
	    // returned without copying.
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
	    	// A different ID means the bytes belong to another message type, so decoding stops
	    	// before any field is touched.
	    	if(nMsgID != nTempMsgID) {
	    		throw new XDRException("AnsGetMemberNoListByOauthIdList.Load() - Invalid message identifier"); 			
	    	}
	    }
	    
		// unmarshalling <header>
		Serializer.LoadMessage(LoadStream, header);

		// Unmarshalling <oauthIdList>: Clear member variable.
		oauthIdList.clear();
	
		// Get the number of items of vector from stream
		nItem = Serializer.LoadInt(LoadStream);
	
		// All item of <oauthIdList> unmarshalling by Item Type.
		for(int i=0;i<nItem;i++){
			String		Item = new String(Serializer.LoadString(LoadStream, ""));
			oauthIdList.addElement(Item);
		}
	
		// Unmarshalling <memberNoMap>: Clear member variable.
		memberNoMap.clear();
	
		// Get the number of items of hashmap from stream
		nItem = Serializer.LoadInt(LoadStream);
	
		// All item of <memberNoMap> unmarshalling by Key and Value Type.
		for(int i=0;i<nItem;i++){
			String		KeyItem = Serializer.LoadString(LoadStream, "");
			Long		ValueItem = new Long(Serializer.LoadLong(LoadStream));
			memberNoMap.put(KeyItem, ValueItem);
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
		
		// Only the start offset is checked; reading past the end of the array during decoding
		// still fails inside the buffer.
		if((offset < Stream.length) && (offset >= 0)) {
			LoadStream.position(offset);
		}
		else {
		    throw new XDRException("AnsGetMemberNoListByOauthIdList.Load() - Invalid value of offset");
		}
	
	    if(bSubMessageFlag == false) {
	    	nTempMsgID = LoadStream.getInt();	    	
	    	if(nMsgID != nTempMsgID) {
	    		throw new XDRException("AnsGetMemberNoListByOauthIdList.Load() - Invalid message identifier"); 			
	    	}
	    }

		// unmarshalling <header>
		Serializer.LoadMessage(LoadStream, header);

		// Unmarshalling <oauthIdList>: Clear member variable.
		oauthIdList.clear();
	
		// Get the number of items of vector from stream
		nItem = Serializer.LoadInt(LoadStream);
	
		// All item of <oauthIdList> unmarshalling by Item Type.
		for(int i=0;i<nItem;i++){
			String		Item = new String(Serializer.LoadString(LoadStream, ""));
			oauthIdList.addElement(Item);
		}
	
		// Unmarshalling <memberNoMap>: Clear member variable.
		memberNoMap.clear();
	
		// Get the number of items of hashmap from stream
		nItem = Serializer.LoadInt(LoadStream);
	
		// All item of <memberNoMap> unmarshalling by Key and Value Type.
		for(int i=0;i<nItem;i++){
			String		KeyItem = Serializer.LoadString(LoadStream, "");
			Long		ValueItem = new Long(Serializer.LoadLong(LoadStream));
			memberNoMap.put(KeyItem, ValueItem);
		}

		// The return value is the number of bytes consumed from offset, so a caller can step to
		// the next message in the same array; for example, starting at 10 and ending at 58 returns
		// 48.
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
	 * @return Submessage Flag value of message <code>AnsGetMemberNoListByOauthIdList</code>
	 */		
	public boolean GetSubMessageFlag() {
		return bSubMessageFlag;
	}	
}
