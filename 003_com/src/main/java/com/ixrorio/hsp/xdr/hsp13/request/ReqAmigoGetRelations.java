/*
 * Encodes and decodes a request made of a header, four strings (service domain, OAuth provider,
 * game number and member number) and a variable list of opponent strings, using the XDR
 * Serializer. The list goes last on the wire as a 4-byte count followed by one string per element.
 * Length, save and load all follow this order, and a 4-byte identifier comes first unless the
 * sub-message flag is set. Every method that walks the list requires each element to be a String
 * and throws XDRException on the first element that is not.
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

public class ReqAmigoGetRelations implements IMessage{
  public static final int nMsgID = 111268122;
  public ReqHeader header = new ReqHeader();
  public String serviceDomain;
  public String oauthProvider;
  public String gameNo;
  public String memberNo;
  /**
   * Raw Vector: elements are only type-checked when sized or saved, so an element that is not a
   * String is accepted here and fails later.
   */
  public Vector opponents = new Vector();
  /**
   * When true, all six length, save and load methods skip the identifier, and both ends must agree
   * on the setting.
   */
  private boolean bSubMessageFlag = false;
  
  public int GetID(){
    return 111268122; 
  }
  
  public String GetName() {
    return "ReqAmigoGetRelations";
  }
  
  public int GetLength() throws XDRException{
    int nLength = 0;
    
    if(!bSubMessageFlag){
    	nLength += Serializer.GetIntLength(ReqAmigoGetRelations.nMsgID);
    } 
    
    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetStringLength(this.serviceDomain,"");
    nLength += Serializer.GetStringLength(this.oauthProvider,"");
    nLength += Serializer.GetStringLength(this.gameNo,"");
    nLength += Serializer.GetStringLength(this.memberNo,"");
    // The element count always takes four bytes, even for an empty list; two opponents add four
    // plus the size of each of their strings.
    nLength += 4; //array record count length

    for(int i=0; i<this.opponents.size();i++){
	final Object obj = this.opponents.elementAt(i);      
	// Any non-String element stops the sizing with XDRException.
	if(obj instanceof String){
	  nLength += Serializer.GetStringLength((String)obj,"");
	}else{
	  throw new XDRException("ReqAmigoGetRelations.GetLength() - Invalid element type. Element type must be String.");
	}    
    }
    return nLength;
  } 
  
  public int GetMaxLength() throws XDRException {
    int nLength = 0;

    if(!bSubMessageFlag){
    	nLength += Serializer.GetIntLength(ReqAmigoGetRelations.nMsgID);
    } 
    
    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetStringMaxLength(this.serviceDomain,"");
    nLength += Serializer.GetStringMaxLength(this.oauthProvider,"");
    nLength += Serializer.GetStringMaxLength(this.gameNo,"");
    nLength += Serializer.GetStringMaxLength(this.memberNo,"");
    nLength += 4; //array record count length

    // Sums each element's maximum string size, so Save() gets a buffer large enough for the whole
    // list.
    for(int i=0; i<this.opponents.size();i++){
	final Object obj = this.opponents.elementAt(i);      
	if(obj instanceof String){
	  nLength += Serializer.GetStringMaxLength((String)obj,"");
	}else{
	  throw new XDRException("ReqAmigoGetRelations.GetLength() - Invalid element type. Element type must be String.");
	}    
    }
    return nLength;
  }
  
  public void Save(OutputStream Stream) throws IOException,XDRException{
    DataOutputStream SaveStream = new DataOutputStream(Stream);
    
    if(!bSubMessageFlag){
    	SaveStream.writeInt(ReqAmigoGetRelations.nMsgID);
    } 
    
    Serializer.SaveMessage(SaveStream,this.header);
    Serializer.SaveString(SaveStream,this.serviceDomain,"");
    Serializer.SaveString(SaveStream,this.oauthProvider,"");
    Serializer.SaveString(SaveStream,this.gameNo,"");
    Serializer.SaveString(SaveStream,this.memberNo,"");

    // The count is written before the elements, and Load reads exactly that many strings after it.
    Serializer.SaveInt(SaveStream,this.opponents.size());
    for(int i=0; i<this.opponents.size();i++){
	final Object obj = this.opponents.elementAt(i);      
	// If an element is not a String, the exception comes after the header, the strings, the count
	// and the earlier elements have already reached the stream, so the output holds a partial
	// message.
	if(obj instanceof String){
	  Serializer.SaveString(SaveStream,(String)obj,"");
	}else{
	  throw new XDRException("ReqAmigoGetRelations.GetLength() - Invalid element type. Element type must be String.");
       }    
    }
  }

  public byte[] Save() throws IOException,XDRException {
    // The buffer is sized from GetMaxLength, which throws on a non-String element before any bytes
    // are written.
    byte[] Stream = new byte[this.GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

    if(!bSubMessageFlag){
    	SaveStream.putInt(ReqAmigoGetRelations.nMsgID);
    } 
    
    Serializer.SaveMessage(SaveStream,this.header);
    Serializer.SaveString(SaveStream,this.serviceDomain,"");
    Serializer.SaveString(SaveStream,this.oauthProvider,"");
    Serializer.SaveString(SaveStream,this.gameNo,"");
    Serializer.SaveString(SaveStream,this.memberNo,"");

    Serializer.SaveInt(SaveStream,this.opponents.size());
    for(int i=0; i<this.opponents.size();i++){
	final Object obj = this.opponents.elementAt(i);      
	if(obj instanceof String){
	  Serializer.SaveString(SaveStream,(String)obj,"");
	}else{
	  throw new XDRException("ReqAmigoGetRelations.GetLength() - Invalid element type. Element type must be String.");
       }    
    }

    // Trims the buffer to the position reached, so the returned array holds only the encoded
    // bytes.
    if(SaveStream.position() != Stream.length){
      byte[] result = new byte[SaveStream.position()];
      System.arraycopy(Stream,0,result,0,SaveStream.position());
      return result;
    }  
    return Stream;
  }
  
  public void Load(InputStream Stream) throws IOException, XDRException{
    DataInputStream LoadStream = new DataInputStream(Stream);
    
    if(!bSubMessageFlag){
    	int nTempMsgID = LoadStream.readInt();
    	if(ReqAmigoGetRelations.nMsgID != nTempMsgID){
    		throw new XDRException("ReqAmigoGetRelations.Load() - Invalid message identifier");
    	}
    } 
    
    Serializer.LoadMessage(LoadStream,this.header);
    this.serviceDomain = Serializer.LoadString(LoadStream,"");
    this.oauthProvider = Serializer.LoadString(LoadStream,"");
    this.gameNo = Serializer.LoadString(LoadStream,"");
    this.memberNo = Serializer.LoadString(LoadStream,"");

    int opponents_ItemCount = 0;

    // Clearing first makes the list hold exactly the elements decoded from this message instead of
    // adding them to earlier contents.
    this.opponents.clear();
    // The loop runs as many times as the stored count; a count of zero or below leaves the list
    // empty.
    opponents_ItemCount = Serializer.LoadInt(LoadStream);
    for(int i=0; i<opponents_ItemCount;i++){
      // Each decoded string is added as its own element, in the order it was written.
      String Item = new String(Serializer.LoadString(LoadStream,""));
      this.opponents.addElement(Item); 
    }
  }

  public int Load(byte[] Stream,int xdr_member_function_param_offset) throws IOException,XDRException {
    // Negative offsets and offsets at or past the array length are rejected before any read.
    if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0){
      throw new XDRException("ReqAmigoGetRelations.Load() - Invalid value of offset");
    }
    
    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(xdr_member_function_param_offset);
    
    if(!bSubMessageFlag){
    	int nTempMsgID = LoadStream.getInt();
    	if(ReqAmigoGetRelations.nMsgID != nTempMsgID){
    		throw new XDRException("ReqAmigoGetRelations.Load() - Invalid message identifier");
    	}   	
    } 
    
    Serializer.LoadMessage(LoadStream,this.header);
    this.serviceDomain = Serializer.LoadString(LoadStream,"");
    this.oauthProvider = Serializer.LoadString(LoadStream,"");
    this.gameNo = Serializer.LoadString(LoadStream,"");
    this.memberNo = Serializer.LoadString(LoadStream,"");

    int opponents_ItemCount = 0;

    // The list is cleared after the identifier check, so an identifier mismatch leaves the earlier
    // opponents in place.
    this.opponents.clear();
    opponents_ItemCount = Serializer.LoadInt(LoadStream);
    for(int i=0; i<opponents_ItemCount;i++){
      String Item = new String(Serializer.LoadString(LoadStream,""));
      this.opponents.addElement(Item); 
    }

    // Returns the number of bytes read from the offset, including the count and every element
    // string.
    return (LoadStream.position() - xdr_member_function_param_offset);
  }  
  
  /**
   * Changes only the identifier handling; the header, strings and opponent list keep their
   * encoding.
   */
  public void SetSubMessageFlag(boolean bFlag){
	  bSubMessageFlag = bFlag;
  }
  
  public boolean GetSubMessageFlag(){
	  return bSubMessageFlag;
  }
}
