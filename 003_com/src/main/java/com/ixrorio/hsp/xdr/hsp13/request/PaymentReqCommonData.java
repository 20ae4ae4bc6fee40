/*
 * Holds a payment request record, two longs, a string, an int and another string, and encodes or
 * decodes it through the XDR Serializer. Size calculation, both Save forms and both Load forms
 * follow the order txId, memberNo, storeId, gameNo, productId, preceded by the message ID unless
 * the sub-message flag is set. Numbers and strings are interleaved, so a change in any one
 * method's order shifts every later numeric field onto string bytes.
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

public class PaymentReqCommonData implements IMessage {
  /**
   * Leads the encoding as a 4-byte int when not a sub-message, and Load refuses any other leading
   * value with XDRException.
   */
  public static final int nMsgID = 8489674;

  public PaymentReqCommonData() {
    super();
  }
  public int GetID() {
    return nMsgID;
  }
  public String GetName() {
    return "PaymentReqCommonData";
  }
  /**
   * Longs and the int go through the fixed-width length calls, so only storeId and productId make
   * this total change with the current values.
   */
  public int GetLength() throws XDRException {
    int nLength = 0;
    if(!bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetLongLength(txId);
    nLength += Serializer.GetLongLength(memberNo);
    nLength += Serializer.GetStringLength(storeId,"");
    nLength += Serializer.GetIntLength(gameNo);
    nLength += Serializer.GetStringLength(productId,"");
    return nLength;
  }
  public int GetMaxLength() throws XDRException {
    int nLength = 0;
    if(!bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetLongLength(txId);
    nLength += Serializer.GetLongLength(memberNo);
    nLength += Serializer.GetStringMaxLength(storeId,"");
    nLength += Serializer.GetIntLength(gameNo);
    nLength += Serializer.GetStringMaxLength(productId,"");
    return nLength;
  }
  public void Save(OutputStream Stream) throws IOException,XDRException {
    DataOutputStream SaveStream = new DataOutputStream(Stream);
    if(!bSubMessageFlag) {
      SaveStream.writeInt(nMsgID);
    }
    Serializer.SaveLong(SaveStream,txId);
    Serializer.SaveLong(SaveStream,memberNo);
    Serializer.SaveString(SaveStream,storeId,"");
    Serializer.SaveInt(SaveStream,gameNo);
    Serializer.SaveString(SaveStream,productId,"");
  }
  /**
   * Sizes the buffer from GetMaxLength and copies out only the written part when the two differ,
   * e.g. 70 allocated and 52 written returns 52 bytes.
   */
  public byte[] Save() throws IOException,XDRException {
    byte Stream[] = new byte[GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
    if(!bSubMessageFlag) {
      SaveStream.putInt(nMsgID);
    }
    Serializer.SaveLong(SaveStream,txId);
    Serializer.SaveLong(SaveStream,memberNo);
    Serializer.SaveString(SaveStream,storeId,"");
    Serializer.SaveInt(SaveStream,gameNo);
    Serializer.SaveString(SaveStream,productId,"");
    if(SaveStream.position() != Stream.length) {
      byte result[] = new byte[SaveStream.position()];
      System.arraycopy(Stream,0,result,0,SaveStream.position());
      return result;
    }
    return Stream;
  }
  /**
   * Reads in the same order Save writes; an exception midway leaves txId and the other earlier
   * fields already replaced.
   */
  public void Load(InputStream Stream) throws IOException,XDRException {
    DataInputStream LoadStream = new DataInputStream(Stream);
    if(!bSubMessageFlag) {
      int nTempMsgID = LoadStream.readInt();
      if(nMsgID != nTempMsgID) {
        throw new XDRException("PaymentReqCommonData.Load() - Invalid message identifier");
      }
    }
    txId = Serializer.LoadLong(LoadStream);
    memberNo = Serializer.LoadLong(LoadStream);
    storeId = Serializer.LoadString(LoadStream,"");
    gameNo = Serializer.LoadInt(LoadStream);
    productId = Serializer.LoadString(LoadStream,"");
  }
  public int Load(byte[] Stream,int offset) throws IOException,XDRException {
    // Offsets below 0 or at or past the array length throw, so an empty array is always rejected.
    if(offset >= Stream.length || offset < 0) {
      throw new XDRException("PaymentReqCommonData.Load() - Invalid value of offset");
    }
    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(offset);
    if(!bSubMessageFlag) {
      int nTempMsgID = LoadStream.getInt();
      if(nMsgID != nTempMsgID) {
        throw new XDRException("PaymentReqCommonData.Load() - Invalid message identifier");
      }
    }
    txId = Serializer.LoadLong(LoadStream);
    memberNo = Serializer.LoadLong(LoadStream);
    storeId = Serializer.LoadString(LoadStream,"");
    gameNo = Serializer.LoadInt(LoadStream);
    productId = Serializer.LoadString(LoadStream,"");
    // Consumed byte count, e.g. offset 12 ending at position 60 returns 48, which a caller can add
    // to its offset to reach the next item.
    return (LoadStream.position() - offset);
  }
  public void SetSubMessageFlag(boolean bFlag) {
    bSubMessageFlag = bFlag;
  }
  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }
  /**
   * When true, the 4-byte ID is neither written nor expected; writer and reader must match or
   * every field is misread.
   */
  private boolean bSubMessageFlag = false;
  public long txId;
  public long memberNo;
  public String storeId;
  public int gameNo;
  public String productId;
}
