/*
 * Encodes and decodes a request made of a header and four strings (service domain, OAuth provider,
 * game number and member number) through the XDR Serializer. The length methods, the writers and
 * the readers all visit the fields in the same order, so this order is the wire format and must
 * not differ between them. When the sub-message flag is clear, a 4-byte identifier comes first and
 * is verified on load. Save() allocates a buffer from GetMaxLength and trims it to the bytes
 * actually written.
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

public class ReqAmigoGetMatesLimitCount implements IMessage{
  /**
   * GetID repeats this value as a literal; if only one of them changes, the identifier that is
   * written no longer matches the one reported.
   */
  public static final int nMsgID = 229963754;
  public ReqHeader header = new ReqHeader();
  public String serviceDomain;
  public String oauthProvider;
  public String gameNo;
  public String memberNo;
  /**
   * Shared by every length, save and load method: when true, none of them counts, writes or reads
   * the identifier.
   */
  private boolean bSubMessageFlag = false;
  
  public int GetID(){
    return 229963754; 
  }
  
  public String GetName() {
    return "ReqAmigoGetMatesLimitCount";
  }
  
  /**
   * Gives the exact encoded size by summing the size of each field in write order.
   */
  public int GetLength() throws XDRException{
    int nLength = 0;
    
    if(!bSubMessageFlag){
    	nLength += Serializer.GetIntLength(ReqAmigoGetMatesLimitCount.nMsgID);
    } 
    
    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetStringLength(this.serviceDomain,"");
    nLength += Serializer.GetStringLength(this.oauthProvider,"");
    nLength += Serializer.GetStringLength(this.gameNo,"");
    nLength += Serializer.GetStringLength(this.memberNo,"");
    
    return nLength;
  } 
  
  /**
   * Gives an upper bound that Save() uses to allocate its buffer before writing.
   */
  public int GetMaxLength() throws XDRException {
    int nLength = 0;

    if(!bSubMessageFlag){
    	nLength += Serializer.GetIntLength(ReqAmigoGetMatesLimitCount.nMsgID);
    } 
    
    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetStringMaxLength(this.serviceDomain,"");
    nLength += Serializer.GetStringMaxLength(this.oauthProvider,"");
    nLength += Serializer.GetStringMaxLength(this.gameNo,"");
    nLength += Serializer.GetStringMaxLength(this.memberNo,"");
    
    return nLength;
  }
  
  public void Save(OutputStream Stream) throws IOException,XDRException{
    DataOutputStream SaveStream = new DataOutputStream(Stream);
    
    if(!bSubMessageFlag){
    	// DataOutputStream writes the identifier big-endian, which is the same byte order that
    	// ByteBuffer uses by default in Save(), so both writers produce the same identifier bytes.
    	SaveStream.writeInt(ReqAmigoGetMatesLimitCount.nMsgID);
    } 
    
    Serializer.SaveMessage(SaveStream,this.header);
    Serializer.SaveString(SaveStream,this.serviceDomain,"");
    Serializer.SaveString(SaveStream,this.oauthProvider,"");
    Serializer.SaveString(SaveStream,this.gameNo,"");
    Serializer.SaveString(SaveStream,this.memberNo,"");
  }

  public byte[] Save() throws IOException,XDRException {
    byte[] Stream = new byte[this.GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

    if(!bSubMessageFlag){
    	SaveStream.putInt(ReqAmigoGetMatesLimitCount.nMsgID);
    } 
    
    Serializer.SaveMessage(SaveStream,this.header);
    Serializer.SaveString(SaveStream,this.serviceDomain,"");
    Serializer.SaveString(SaveStream,this.oauthProvider,"");
    Serializer.SaveString(SaveStream,this.gameNo,"");
    Serializer.SaveString(SaveStream,this.memberNo,"");

    // The position shows how much of the buffer was filled; when it is below the allocated size,
    // only that prefix is copied, and when it is equal, the buffer itself is returned.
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
    	// A stream that starts with a different identifier is refused before the header is
    	// touched.
    	if(ReqAmigoGetMatesLimitCount.nMsgID != nTempMsgID){
    		throw new XDRException("ReqAmigoGetMatesLimitCount.Load() - Invalid message identifier");
    	}
    } 
    
    Serializer.LoadMessage(LoadStream,this.header);
    this.serviceDomain = Serializer.LoadString(LoadStream,"");
    this.oauthProvider = Serializer.LoadString(LoadStream,"");
    this.gameNo = Serializer.LoadString(LoadStream,"");
    this.memberNo = Serializer.LoadString(LoadStream,"");
  }

  public int Load(byte[] Stream,int xdr_member_function_param_offset) throws IOException,XDRException {
    // The check runs before the buffer is wrapped; an offset equal to the array length counts as
    // out of range.
    if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0){
      throw new XDRException("ReqAmigoGetMatesLimitCount.Load() - Invalid value of offset");
    }
    
    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(xdr_member_function_param_offset);
    
    if(!bSubMessageFlag){
    	int nTempMsgID = LoadStream.getInt();
    	if(ReqAmigoGetMatesLimitCount.nMsgID != nTempMsgID){
    		throw new XDRException("ReqAmigoGetMatesLimitCount.Load() - Invalid message identifier");
    	}   	
    } 
    
    Serializer.LoadMessage(LoadStream,this.header);
    this.serviceDomain = Serializer.LoadString(LoadStream,"");
    this.oauthProvider = Serializer.LoadString(LoadStream,"");
    this.gameNo = Serializer.LoadString(LoadStream,"");
    this.memberNo = Serializer.LoadString(LoadStream,"");

    // The result is the count of bytes this message took from the offset, not the absolute end
    // position.
    return (LoadStream.position() - xdr_member_function_param_offset);
  }  
  
  public void SetSubMessageFlag(boolean bFlag){
	  bSubMessageFlag = bFlag;
  }
  
  public boolean GetSubMessageFlag(){
	  return bSubMessageFlag;
  }
}
