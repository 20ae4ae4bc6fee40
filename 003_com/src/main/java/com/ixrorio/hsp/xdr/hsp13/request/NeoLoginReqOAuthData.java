/*
 * Holds one login request carrying OAuth-style values and converts it to and from a binary form
 * through the XDR Serializer. GetLength and GetMaxLength add up encoded sizes, the two Save
 * methods write the fields, and the two Load methods read them back into the public fields. All
 * six walk the same fixed field order, led by the message ID unless the sub-message flag is set. A
 * field added, removed or moved must therefore change in all six together, or sizes and reads fall
 * out of step with what was written.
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

public class NeoLoginReqOAuthData implements IMessage {
  /**
   * Written first as a 4-byte int when the sub-message flag is off; both Load methods compare the
   * incoming int with it and throw XDRException on any other value.
   */
  public static final int nMsgID = 102784586;

  public NeoLoginReqOAuthData() {
    super();
  }
  public int GetID() {
    return nMsgID;
  }
  public String GetName() {
    return "NeoLoginReqOAuthData";
  }
  /**
   * Sums the Serializer size of each field in wire order, counting the message ID only when not a
   * sub-message; nothing is cached, so the result follows the current field values.
   */
  public int GetLength() throws XDRException {
    int nLength = 0;
    if(!bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetIntLength(version);
    nLength += Serializer.GetStringLength(verifier,"");
    nLength += Serializer.GetStringLength(consumerKey,"");
    nLength += Serializer.GetStringLength(nonce,"");
    nLength += Serializer.GetStringLength(signatureMethod,"");
    nLength += Serializer.GetStringLength(signature,"");
    nLength += Serializer.GetStringLength(token,"");
    nLength += Serializer.GetStringLength(timestamp,"");
    nLength += Serializer.GetStringLength(tokenSecret,"");
    nLength += Serializer.GetStringLength(consumerKeySecret,"");
    nLength += Serializer.GetStringLength(refreshToken,"");
    nLength += Serializer.GetLongLength(tokenExpireTime);
    nLength += Serializer.GetStringLength(reserved,"");
    return nLength;
  }
  /**
   * Same sum as GetLength but with GetStringMaxLength for strings; Save() sizes its buffer from
   * this, so it must never come out smaller than what Save() writes.
   */
  public int GetMaxLength() throws XDRException {
    int nLength = 0;
    if(!bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetIntLength(version);
    nLength += Serializer.GetStringMaxLength(verifier,"");
    nLength += Serializer.GetStringMaxLength(consumerKey,"");
    nLength += Serializer.GetStringMaxLength(nonce,"");
    nLength += Serializer.GetStringMaxLength(signatureMethod,"");
    nLength += Serializer.GetStringMaxLength(signature,"");
    nLength += Serializer.GetStringMaxLength(token,"");
    nLength += Serializer.GetStringMaxLength(timestamp,"");
    nLength += Serializer.GetStringMaxLength(tokenSecret,"");
    nLength += Serializer.GetStringMaxLength(consumerKeySecret,"");
    nLength += Serializer.GetStringMaxLength(refreshToken,"");
    nLength += Serializer.GetLongLength(tokenExpireTime);
    nLength += Serializer.GetStringMaxLength(reserved,"");
    return nLength;
  }
  /**
   * Writes through a DataOutputStream wrapper that is neither flushed nor closed here, so the
   * caller keeps ownership of the underlying stream.
   */
  public void Save(OutputStream Stream) throws IOException,XDRException {
    DataOutputStream SaveStream = new DataOutputStream(Stream);
    if(!bSubMessageFlag) {
      SaveStream.writeInt(nMsgID);
    }
    Serializer.SaveInt(SaveStream,version);
    Serializer.SaveString(SaveStream,verifier,"");
    Serializer.SaveString(SaveStream,consumerKey,"");
    Serializer.SaveString(SaveStream,nonce,"");
    Serializer.SaveString(SaveStream,signatureMethod,"");
    Serializer.SaveString(SaveStream,signature,"");
    Serializer.SaveString(SaveStream,token,"");
    Serializer.SaveString(SaveStream,timestamp,"");
    Serializer.SaveString(SaveStream,tokenSecret,"");
    Serializer.SaveString(SaveStream,consumerKeySecret,"");
    Serializer.SaveString(SaveStream,refreshToken,"");
    Serializer.SaveLong(SaveStream,tokenExpireTime);
    Serializer.SaveString(SaveStream,reserved,"");
  }
  /**
   * Fills a buffer of GetMaxLength bytes and trims it afterwards: a 120-byte buffer with 90 bytes
   * written returns a new 90-byte copy, while an exact fit returns the buffer itself.
   */
  public byte[] Save() throws IOException,XDRException {
    byte Stream[] = new byte[GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
    if(!bSubMessageFlag) {
      SaveStream.putInt(nMsgID);
    }
    Serializer.SaveInt(SaveStream,version);
    Serializer.SaveString(SaveStream,verifier,"");
    Serializer.SaveString(SaveStream,consumerKey,"");
    Serializer.SaveString(SaveStream,nonce,"");
    Serializer.SaveString(SaveStream,signatureMethod,"");
    Serializer.SaveString(SaveStream,signature,"");
    Serializer.SaveString(SaveStream,token,"");
    Serializer.SaveString(SaveStream,timestamp,"");
    Serializer.SaveString(SaveStream,tokenSecret,"");
    Serializer.SaveString(SaveStream,consumerKeySecret,"");
    Serializer.SaveString(SaveStream,refreshToken,"");
    Serializer.SaveLong(SaveStream,tokenExpireTime);
    Serializer.SaveString(SaveStream,reserved,"");
    if(SaveStream.position() != Stream.length) {
      byte result[] = new byte[SaveStream.position()];
      System.arraycopy(Stream,0,result,0,SaveStream.position());
      return result;
    }
    return Stream;
  }
  /**
   * Fields are assigned one by one in write order, so an exception partway leaves earlier fields
   * replaced and later ones holding their old values.
   */
  public void Load(InputStream Stream) throws IOException,XDRException {
    DataInputStream LoadStream = new DataInputStream(Stream);
    if(!bSubMessageFlag) {
      int nTempMsgID = LoadStream.readInt();
      if(nMsgID != nTempMsgID) {
        throw new XDRException("NeoLoginReqOAuthData.Load() - Invalid message identifier");
      }
    }
    version = Serializer.LoadInt(LoadStream);
    verifier = Serializer.LoadString(LoadStream,"");
    consumerKey = Serializer.LoadString(LoadStream,"");
    nonce = Serializer.LoadString(LoadStream,"");
    signatureMethod = Serializer.LoadString(LoadStream,"");
    signature = Serializer.LoadString(LoadStream,"");
    token = Serializer.LoadString(LoadStream,"");
    timestamp = Serializer.LoadString(LoadStream,"");
    tokenSecret = Serializer.LoadString(LoadStream,"");
    consumerKeySecret = Serializer.LoadString(LoadStream,"");
    refreshToken = Serializer.LoadString(LoadStream,"");
    tokenExpireTime = Serializer.LoadLong(LoadStream);
    reserved = Serializer.LoadString(LoadStream,"");
  }
  public int Load(byte[] Stream,int offset) throws IOException,XDRException {
    // Offsets outside 0 to length-1 are rejected, so an empty array, or an offset equal to the
    // length, always throws before anything is read.
    if(offset >= Stream.length || offset < 0) {
      throw new XDRException("NeoLoginReqOAuthData.Load() - Invalid value of offset");
    }
    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(offset);
    if(!bSubMessageFlag) {
      int nTempMsgID = LoadStream.getInt();
      if(nMsgID != nTempMsgID) {
        throw new XDRException("NeoLoginReqOAuthData.Load() - Invalid message identifier");
      }
    }
    version = Serializer.LoadInt(LoadStream);
    verifier = Serializer.LoadString(LoadStream,"");
    consumerKey = Serializer.LoadString(LoadStream,"");
    nonce = Serializer.LoadString(LoadStream,"");
    signatureMethod = Serializer.LoadString(LoadStream,"");
    signature = Serializer.LoadString(LoadStream,"");
    token = Serializer.LoadString(LoadStream,"");
    timestamp = Serializer.LoadString(LoadStream,"");
    tokenSecret = Serializer.LoadString(LoadStream,"");
    consumerKeySecret = Serializer.LoadString(LoadStream,"");
    refreshToken = Serializer.LoadString(LoadStream,"");
    tokenExpireTime = Serializer.LoadLong(LoadStream);
    reserved = Serializer.LoadString(LoadStream,"");
    // Bytes consumed from offset: with offset 8 and a final position of 60 this returns 52, which
    // lets a caller step past this message inside a larger buffer.
    return (LoadStream.position() - offset);
  }
  /**
   * Writer and reader must set the same value; if only one side skips the 4-byte ID, every later
   * field is read from the wrong position.
   */
  public void SetSubMessageFlag(boolean bFlag) {
    bSubMessageFlag = bFlag;
  }
  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }
  private boolean bSubMessageFlag = false;
  /**
   * Callers set and read these fields directly; the wire order comes from the Save and Load
   * bodies, not from these declarations.
   */
  public int version;
  public String verifier;
  public String consumerKey;
  public String nonce;
  public String signatureMethod;
  public String signature;
  public String token;
  /**
   * Carried as a string, not a number, so it goes through the same string encoding as the text
   * fields around it.
   */
  public String timestamp;
  public String tokenSecret;
  public String consumerKeySecret;
  public String refreshToken;
  public long tokenExpireTime;
  public String reserved;
}
