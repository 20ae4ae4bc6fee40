/*
 * Holds a presence update input, a member number, an int option and two strings, and encodes or
 * decodes it through the XDR Serializer. GetLength and GetMaxLength total the sizes, Save writes
 * and Load reads, all in the order memberNo, settingOption, extraLogic, extraDisplay, led by the
 * message ID unless the sub-message flag is set. Each method must keep that same order so reads
 * line up with what was written.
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

public class PresenceExtraInput implements IMessage {
  /**
   * Sent first as a 4-byte int outside sub-message mode; Load throws XDRException if a different
   * value arrives.
   */
  public static final int nMsgID = 139670298;

  public PresenceExtraInput() {
    super();
  }
  public int GetID() {
    return nMsgID;
  }
  public String GetName() {
    return "PresenceExtraInput";
  }
  public int GetLength() throws XDRException {
    int nLength = 0;
    if(!bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetLongLength(memberNo);
    nLength += Serializer.GetIntLength(settingOption);
    nLength += Serializer.GetStringLength(extraLogic,"");
    nLength += Serializer.GetStringLength(extraDisplay,"");
    return nLength;
  }
  /**
   * Upper bound used by Save() for its buffer; only the two strings use the max-length calls,
   * while memberNo and settingOption count the same as in GetLength.
   */
  public int GetMaxLength() throws XDRException {
    int nLength = 0;
    if(!bSubMessageFlag) {
      nLength += Serializer.GetIntLength(nMsgID);
    }
    nLength += Serializer.GetLongLength(memberNo);
    nLength += Serializer.GetIntLength(settingOption);
    nLength += Serializer.GetStringMaxLength(extraLogic,"");
    nLength += Serializer.GetStringMaxLength(extraDisplay,"");
    return nLength;
  }
  public void Save(OutputStream Stream) throws IOException,XDRException {
    DataOutputStream SaveStream = new DataOutputStream(Stream);
    if(!bSubMessageFlag) {
      SaveStream.writeInt(nMsgID);
    }
    Serializer.SaveLong(SaveStream,memberNo);
    Serializer.SaveInt(SaveStream,settingOption);
    Serializer.SaveString(SaveStream,extraLogic,"");
    Serializer.SaveString(SaveStream,extraDisplay,"");
  }
  /**
   * When fewer bytes are written than allocated, for example 64 of 90, only the first 64 are
   * copied into a fresh array and returned.
   */
  public byte[] Save() throws IOException,XDRException {
    byte Stream[] = new byte[GetMaxLength()];
    ByteBuffer SaveStream = ByteBuffer.wrap(Stream);
    if(!bSubMessageFlag) {
      SaveStream.putInt(nMsgID);
    }
    Serializer.SaveLong(SaveStream,memberNo);
    Serializer.SaveInt(SaveStream,settingOption);
    Serializer.SaveString(SaveStream,extraLogic,"");
    Serializer.SaveString(SaveStream,extraDisplay,"");
    if(SaveStream.position() != Stream.length) {
      byte result[] = new byte[SaveStream.position()];
      System.arraycopy(Stream,0,result,0,SaveStream.position());
      return result;
    }
    return Stream;
  }
  public void Load(InputStream Stream) throws IOException,XDRException {
    DataInputStream LoadStream = new DataInputStream(Stream);
    if(!bSubMessageFlag) {
      int nTempMsgID = LoadStream.readInt();
      if(nMsgID != nTempMsgID) {
        throw new XDRException("PresenceExtraInput.Load() - Invalid message identifier");
      }
    }
    memberNo = Serializer.LoadLong(LoadStream);
    settingOption = Serializer.LoadInt(LoadStream);
    extraLogic = Serializer.LoadString(LoadStream,"");
    extraDisplay = Serializer.LoadString(LoadStream,"");
  }
  /**
   * Offset must lie in 0 to length-1; anything else, including any offset into an empty array,
   * throws before reading.
   */
  public int Load(byte[] Stream,int offset) throws IOException,XDRException {
    if(offset >= Stream.length || offset < 0) {
      throw new XDRException("PresenceExtraInput.Load() - Invalid value of offset");
    }
    ByteBuffer LoadStream = ByteBuffer.wrap(Stream);
    LoadStream.position(offset);
    if(!bSubMessageFlag) {
      int nTempMsgID = LoadStream.getInt();
      if(nMsgID != nTempMsgID) {
        throw new XDRException("PresenceExtraInput.Load() - Invalid message identifier");
      }
    }
    memberNo = Serializer.LoadLong(LoadStream);
    settingOption = Serializer.LoadInt(LoadStream);
    extraLogic = Serializer.LoadString(LoadStream,"");
    extraDisplay = Serializer.LoadString(LoadStream,"");
    // Bytes read since offset, e.g. starting at 0 and ending at 40 returns 40, so the caller can
    // advance through a shared buffer.
    return (LoadStream.position() - offset);
  }
  public void SetSubMessageFlag(boolean bFlag) {
    bSubMessageFlag = bFlag;
  }
  public boolean GetSubMessageFlag() {
    return bSubMessageFlag;
  }
  /**
   * Decides whether the 4-byte ID is written and checked; both ends must use the same setting or
   * memberNo is read from the wrong bytes.
   */
  private boolean bSubMessageFlag = false;
  public long memberNo;
  public int settingOption;
  public String extraLogic;
  public String extraDisplay;
}
