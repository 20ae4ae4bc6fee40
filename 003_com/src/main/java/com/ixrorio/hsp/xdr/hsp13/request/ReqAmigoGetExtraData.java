/*
 * Encodes and decodes one request made of a header and five strings (service domain, OAuth
 * provider, game number, member number and opponent), handing each field to the shared XDR
 * Serializer. Every method walks the fields in one fixed order, header first, with the 4-byte
 * message identifier in front unless the sub-message flag is set. GetLength and GetMaxLength size
 * the encoding, the two Save methods write it, and the two Load methods read it back after
 * checking the identifier. The writer and the reader must use the same flag setting.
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

public class ReqAmigoGetExtraData implements IMessage{
  /**
   * Written first on the wire when the sub-message flag is off; GetID returns the same literal, so
   * the two must change together.
   */
  public static final int nMsgID = 161731178;
  public ReqHeader header = new ReqHeader();
  public String serviceDomain;
  public String oauthProvider;
  public String gameNo;
  public String memberNo;
  public String opponent;
  /**
   * When true, the identifier is left out of the length, the write and the read, so the body can
   * sit inside another message. A Load run with a different setting than the Save either takes the
   * first body bytes as the identifier or misses it.
   */
  private boolean bSubMessageFlag = false;
  
  public int GetID(){
    return 161731178; 
  }
  
  public String GetName() {
    return "ReqAmigoGetExtraData";
  }
  
  /**
   * Adds up the field sizes in the same order that Save writes them, so a field added to Save must
   * be added here as well.
   */
  public int GetLength() throws XDRException{
    int nLength = 0;
    
    if(!bSubMessageFlag){
    	nLength += Serializer.GetIntLength(ReqAmigoGetExtraData.nMsgID);
    } 
    
    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetStringLength(this.serviceDomain,"");
    nLength += Serializer.GetStringLength(this.oauthProvider,"");
    nLength += Serializer.GetStringLength(this.gameNo,"");
    nLength += Serializer.GetStringLength(this.memberNo,"");
    nLength += Serializer.GetStringLength(this.opponent,"");
    
    return nLength;
  } 
  
  /**
   * Follows the same walk as GetLength but takes each string's maximum size; Save() sizes its
   * buffer from this total.
   */
  public int GetMaxLength() throws XDRException {
    int nLength = 0;

    if(!bSubMessageFlag){
    	nLength += Serializer.GetIntLength(ReqAmigoGetExtraData.nMsgID);
    } 
    
    nLength += Serializer.GetMessageLength(this.header);
    nLength += Serializer.GetStringMaxLength(this.serviceDomain,"");
    nLength += Serializer.GetStringMaxLength(this.oauthProvider,"");
    nLength += Serializer.GetStringMaxLength(this.gameNo,"");
    nLength += Serializer.GetStringMaxLength(this.memberNo,"");
    nLength += Serializer.GetStringMaxLength(this.opponent,"");
    
    return nLength;
  }
  
  public void Save(OutputStream Stream) throws IOException,XDRException{
    DataOutputStream SaveStream = new DataOutputStream(Stream);
    
    if(!bSubMessageFlag){
    	SaveStream.writeInt(ReqAmigoGetExtraData.nMsgID);
    } 
    
    Serializer.SaveMessage(SaveStream,this.header);
    Serializer.SaveString(SaveStream,this.serviceDomain,"");
    Serializer.SaveString(SaveStream,this.oauthProvider,"");
    Serializer.SaveString(SaveStream,this.gameNo,"");
    Serializer.SaveString(SaveStream,this.memberNo,"");
    Serializer.SaveString(SaveStream,this.opponent,"");
  }

  public byte[] Save() throws IOException,XDRException {
    // The buffer is allocated at the maximum size, and the position after writing gives the count
    // of bytes actually used.
    byte[] Stream = new byte[this.GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);

    if(!bSubMessageFlag){
    	SaveStream.putInt(ReqAmigoGetExtraData.nMsgID);
    } 
    
    Serializer.SaveMessage(SaveStream,this.header);
    Serializer.SaveString(SaveStream,this.serviceDomain,"");
    Serializer.SaveString(SaveStream,this.oauthProvider,"");
    Serializer.SaveString(SaveStream,this.gameNo,"");
    Serializer.SaveString(SaveStream,this.memberNo,"");
    Serializer.SaveString(SaveStream,this.opponent,"");

    // A shorter encoding is cut down to its written prefix: a 120-byte buffer at position 84 gives
    // an 84-byte array, while an exact fit returns the buffer itself.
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
    	// The identifier is checked before any field is read, so a mismatch throws and leaves the
    	// header and the strings as they were.
    	if(ReqAmigoGetExtraData.nMsgID != nTempMsgID){
    		throw new XDRException("ReqAmigoGetExtraData.Load() - Invalid message identifier");
    	}
    } 
    
    Serializer.LoadMessage(LoadStream,this.header);
    this.serviceDomain = Serializer.LoadString(LoadStream,"");
    this.oauthProvider = Serializer.LoadString(LoadStream,"");
    this.gameNo = Serializer.LoadString(LoadStream,"");
    this.memberNo = Serializer.LoadString(LoadStream,"");
    this.opponent = Serializer.LoadString(LoadStream,"");
  }

  public int Load(byte[] Stream,int xdr_member_function_param_offset) throws IOException,XDRException {
    // Rejects negative offsets and any offset at or past the end, so an empty array always fails;
    // a 50-byte array accepts offsets 0 to 49.
    if(xdr_member_function_param_offset >= Stream.length || xdr_member_function_param_offset < 0){
      throw new XDRException("ReqAmigoGetExtraData.Load() - Invalid value of offset");
    }
    
    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(xdr_member_function_param_offset);
    
    if(!bSubMessageFlag){
    	int nTempMsgID = LoadStream.getInt();
    	if(ReqAmigoGetExtraData.nMsgID != nTempMsgID){
    		throw new XDRException("ReqAmigoGetExtraData.Load() - Invalid message identifier");
    	}   	
    } 
    
    Serializer.LoadMessage(LoadStream,this.header);
    this.serviceDomain = Serializer.LoadString(LoadStream,"");
    this.oauthProvider = Serializer.LoadString(LoadStream,"");
    this.gameNo = Serializer.LoadString(LoadStream,"");
    this.memberNo = Serializer.LoadString(LoadStream,"");
    this.opponent = Serializer.LoadString(LoadStream,"");

    // Returns the bytes consumed from the offset: a start of 10 and an end position of 58 give 48,
    // which lets a caller step to whatever follows.
    return (LoadStream.position() - xdr_member_function_param_offset);
  }  
  
  public void SetSubMessageFlag(boolean bFlag){
	  bSubMessageFlag = bFlag;
  }
  
  public boolean GetSubMessageFlag(){
	  return bSubMessageFlag;
  }
}
